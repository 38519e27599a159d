/*
 * Builds the screen for composing a feed post: a description with @-mention suggestions, attached
 * images and videos, a visibility choice and, for student users, a scrapbook mode with
 * what/when/where/who/why fields. Picked or captured images are cropped and previewed, videos are
 * checked and compressed, and both are then uploaded through CloudinaryHelper; the path each
 * upload returns becomes a RowItem in mediaList, which the horizontal MediaFilesAdapter shows.
 * Child fragments opened on R.id.container (multi-select pickers, camera, image preview) call back
 * through the interfaces this class implements and write into shared fields such as
 * selectedGroups, shareWith and the str* scrapbook fields. On submit, createPost checks those
 * fields, postDataToServer turns the mention spans into an HTML description, and
 * FeedPostActionViewModel sends the post before the fragment pops back or swaps in a feed screen.
 */
package com.torsaria.feedPostView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.databinding.CreateFeedPostFragmentBinding;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMemberViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.homeFeedView.HomeFeedFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.scrapbookView.AddScrapbookDetailFragment;
import com.torsaria.scrapbookView.ScrapbookFragment;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CloudinaryUtils.CloudinaryImageListener;
import com.torsaria.utility.CloudinaryUtils.CloudinaryVideoListener;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.VideoUtil;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.userMentionUtils.PersonMentionAdapter;
import com.linkedin.android.spyglass.mentions.MentionSpan;
import com.linkedin.android.spyglass.mentions.Mentionable;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The implemented interfaces let the mention-enabled description field, the media adapter and the
 * child fragments call back into this fragment; the callbacks store their results in the fields
 * below, so those values outlive the child screen that set them.
 */
public class CreateFeedPostFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback, MultiSelectUserFragment.MultiSelectItemCallback, ViewProfilePicFragment.ProfilePicClickListeners, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback, AddScrapbookDetailFragment.ScrapbookDetailCallback, CameraFragmentCallback {

    /**
     * Created in onCreateView; every view access goes through it, so helpers that touch the layout
     * can only run after inflation.
     */
    private CreateFeedPostFragmentBinding binding;
    /**
     * Assigned in initView and scoped to this fragment through ViewModelProviders.of(this), so it
     * must exist before any member lookup or post request is made.
     */
    private FeedPostActionViewModel viewModel;
    /**
     * Passed to CameraFragment.newInstance as the caller's tag for both photo and video capture.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Handed to MultiSelectUserFragment and returned in onMultiSelectItemClick; TAG_GROUP results
     * go to selectedGroups, while TAG_USERS and TAG_STUDENTS results both go to shareWith.
     */
    private String TAG_GROUP = "TAG_GROUP", TAG_USERS = "TAG_USERS", TAG_STUDENTS = "TAG_STUDENTS";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; they must differ from
     * each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, which shares the same
     * callback. Permission requests use the separate codes 100 to 103.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0, REQUEST_TAKE_CAMERA_VIDEO = 1, GALLERY = 2, CAMERA = 3;
    /**
     * currentVideoPath holds the local video file handed to addMediaToList; currentPhotoPath is
     * read by the CAMERA result branch.
     */
    private String currentPhotoPath, currentVideoPath;
    /**
     * Mention candidates, refilled by getMembersList or getGroupMemberList and filtered by
     * getSuggestions on each @-query.
     */
    private List<GroupUser> usersList = new ArrayList<>();
    /**
     * Shared by reference with MediaFilesAdapter, so each add or remove here must be followed by
     * notifyDataSetChanged; the same list is sent with the post.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    /**
     * Both spinner lists are cleared and refilled in place so the adapters built on them see the
     * new rows after notifyDataSetChanged.
     */
    private List<RowItem> postTypeList = new ArrayList<>();
    private List<RowItem> postVisibilityList = new ArrayList<>();
    private List<String> cloudinaryImagesList = new ArrayList<>();
    private List<String> videoPaths = new ArrayList<>();
    private List<GroupUser> taggedUsersList = new ArrayList<>();

    /**
     * postVisibility holds the code of the chosen visibility row; createPostFrom picks the group,
     * scrapbook, profile or default flow; selectedGroups holds the ids returned by the group
     * picker.
     */
    private String postVisibility = "", createPostFrom = "", createPostForId = "", mediaPath = "", selectedGroups = "";
    /**
     * Filled from onNewScrapbookDetail and overwritten from the scrapbook edit texts in createPost
     * just before sending.
     */
    private String strWhy = "", strWhere = "", strWhen = "", strWhat = "", strWho = "";
    /**
     * isErrorOnCompress is cleared at the start of each video compression and set by its onError,
     * so onSuccess can decide which file to upload.
     */
    private boolean isMediaTypeImage = false, isLocalMedia = false, isErrorOnCompress = false;
    /**
     * Id of the running video upload, kept so the cancel button of the progress dialog can stop
     * it.
     */
    private String videoUploadRequestId = "";
    private CustomDialog imagePickerDialog, videoPickerDialog, videoUploadProgressDialog;

    private SharedPrefsHandler prefs;
    private SpinnerRowItemDropdownAdapter postTypeAdapter;
    private SpinnerRowItemDropdownAdapter visibilityAdapter;
    private PersonMentionAdapter userMentionsAdapter;
    /**
     * Called in onDestroy only when a post request has been sent.
     */
    private SearchViewFragment.RefreshPageListener refreshPageListener;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Ids returned by the student or individual user picker; also passed back to the picker so
     * earlier choices show as selected.
     */
    private String shareWith = "";
    /**
     * A mention token starts at '@', words break on spaces, at most two words count as the query
     * keywords and the threshold is one character; getSuggestions then answers only tokens that
     * begin with '@'.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    /**
     * The single suggestion bucket, returned from onQueryReceived and passed with each suggestion
     * result.
     */
    private final static String BUCKET = "BUCKET_USERS";
    private MediaFilesAdapter adapter;
    private AddDeleteMemberViewModel groupMemberViewModel;
    /**
     * Working buffers for getTaggedUserString: originalDescriptionText shrinks as each mention is
     * consumed while formattedDescriptionText grows with escaped text and tag spans.
     */
    String originalDescriptionText = "";
    String formattedDescriptionText = "";

    /**
     * Set once a post request is sent; onDestroy then asks the previous page to refresh.
     */
    private boolean shouldRefreshLastPage = false;

    /**
     * The arguments are read back in onCreateView. createPostFrom is compared with
     * "ViewGroupFragment", "ScrapbookFragment" and "ProfileFragment"; a non-empty mediaPath is
     * uploaded as soon as the view is built; createPostForId serves as the group id when posting
     * from a group.
     */
    public static Fragment newInstance(String createPostFrom, String mediaPath, boolean isMediaTypeImage, boolean isLocalMedia, String createPostForId) {
        Fragment fragment = new CreateFeedPostFragment();
        Bundle args = new Bundle();
        args.putString("createPostFrom", createPostFrom);
        args.putString("mediaPath", mediaPath);
        args.putBoolean("isMediaTypeImage", isMediaTypeImage);
        args.putBoolean("isLocalMedia", isLocalMedia);
        args.putString("createPostForId", createPostForId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is bound to this fragment's lifecycle so LiveData-backed layout expressions
        // update.
        binding = DataBindingUtil.inflate(inflater, R.layout.create_feed_post_fragment, container, false);
        binding.setLifecycleOwner(this);
        // Without arguments every field falls back to an empty string or false, so the later
        // equalsIgnoreCase and trim calls have values to work on.
        if (getArguments() != null) {
            createPostFrom = getArguments().getString("createPostFrom");
            mediaPath = getArguments().getString("mediaPath");
            isMediaTypeImage = getArguments().getBoolean("isMediaTypeImage", false);
            isLocalMedia = getArguments().getBoolean("isLocalMedia", false);
            createPostForId = getArguments().getString("createPostForId");
        } else {
            createPostFrom = "";
            mediaPath = "";
            isMediaTypeImage = false;
            isLocalMedia = false;
            createPostForId = "";
        }
        // Order matters: prefs must exist before handleViewForStudent reads the user type, and
        // initView creates the view model that updateVisibilityList and initUserTagging use for
        // member lookups.
        prefs = new SharedPrefsHandler(getActivity());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        initView();
        setClickListeners();
        setPostVisibilityAdapter();
        initUserTagging();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return binding.getRoot();
    }

    /**
     * Set by the opening screen; the listener runs from onDestroy after a post has been sent.
     */
    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.create_post));
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // The private option is passed as false only when posting inside a group.
        boolean showPrivateOption = (!createPostFrom.equalsIgnoreCase("ViewGroupFragment")) ? true : false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The adapter receives mediaList itself, so uploads and deletions here show up after
        // notifyDataSetChanged; this fragment is its callback for delete, edit and caption clicks.
        adapter = new MediaFilesAdapter(getActivity(), isLocalMedia, mediaList, new ArrayList<>(), showPrivateOption, true, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Media passed in through newInstance is uploaded straight away and appears in the strip
        // once the upload finishes.
        if (mediaPath.trim().length() > 0) {
            addMediaToList(mediaPath, isMediaTypeImage);
        }
    }

    private void initUserTagging() {
        // usersList is cleared first because the mention adapter is built on it and later loads
        // replace its contents.
        usersList.clear();
        binding.edtDescription.setQueryTokenReceiver(this);
        // The tokenizer finds @-queries in the text, and this fragment both answers them and shows
        // or hides the suggestion list.
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        // The suggestion list starts hidden and only appears once a query yields matches.
        displaySuggestions(false);

        // In a group only that group's members can be mentioned; elsewhere the general member list
        // is loaded with the non-student flag.
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            getGroupMemberList();
        } else {
            getMembersList(false);
        }
    }

    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens first and the button is then guarded against repeated taps; the
                // video button below uses the same sequence.
                showImageSelectAlert();
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            }
        });
        binding.ivVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVideoSelectAlert();
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            }
        });
        binding.btnShareWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // The picker is seeded with the current shareWith ids; its result returns through
                // onMultiSelectItemClick with TAG_USERS.
                Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, CreateFeedPostFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });
        binding.btnCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // createPost runs its checks before anything is sent.
                createPost();
            }
        });
        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Stops the surrounding scroll view from taking the gesture so the description can
                // scroll its own text; returning false still lets the edit text handle the touch.
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void setPostVisibilityAdapter() {
        // "2" is the code of the first entry that updateVisibilityList adds for normal posts.
        postVisibility = "2";
        // Runs before the visibility adapter is built; for students it also sets up the post type
        // spinner, whose listener later calls updateVisibilityList.
        handleViewForStudent();
        // visibilityAdapter must exist before updateVisibilityList runs, because that method calls
        // notifyDataSetChanged on it.
        visibilityAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, postVisibilityList);
        binding.spnPostVisibility.setAdapter(visibilityAdapter);
        // Group posts hide all visibility controls and fix the code to "3" with selectedGroups set
        // to the group id, so createPost's group check passes without a picker.
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostType.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.GONE);
            postVisibility = "3";
            selectedGroups = createPostForId;
        } else {
            updateVisibilityList(false);
        }
        // Every selection re-reads the row, so choosing Group, Students or Individual opens the
        // matching picker seeded with the current ids.
        binding.spnPostVisibility.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    RowItem item = postVisibilityList.get(position);
                    // Rows with a blank name are ignored, leaving postVisibility unchanged.
                    if (item.getName().trim().length() > 0) {
                        postVisibility = item.getCode();
                        // Codes "3", "4" and "6" open pickers; the TAG_GROUP picker writes
                        // selectedGroups, while the TAG_STUDENTS and TAG_USERS pickers both write
                        // shareWith. Any other code hides the scrapbook detail section.
                        if (postVisibility.equalsIgnoreCase("3")) {
                            Fragment fragment = MultiSelectUserFragment.newInstance(TAG_GROUP, selectedGroups, CreateFeedPostFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                        } else if (postVisibility.equalsIgnoreCase("4")) {
                            Fragment fragment = MultiSelectUserFragment.newInstance(TAG_STUDENTS, shareWith, CreateFeedPostFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                        } else if (postVisibility.equalsIgnoreCase("6")) {
                            Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, CreateFeedPostFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                        } else {
                            binding.layoutScrapbookDetail.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Only student users outside a group see the post type spinner, with Home as code "0" and
     * Scrapbook as code "1"; everyone else gets both the spinner and the scrapbook header hidden.
     */
    private void handleViewForStudent() {
        if (prefs.getUserType().equalsIgnoreCase("student") && !createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.spnPostType.setVisibility(View.VISIBLE);
            binding.layoutScrapbookW.setVisibility(View.VISIBLE);
            postTypeList.clear();
            postTypeList.add(new RowItem(getString(R.string.home), "0"));
            postTypeList.add(new RowItem(getString(R.string.scrapbook), "1"));

            // Tapping the scrapbook header toggles the detail section between visible and gone.
            binding.layoutScrapbookW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (binding.layoutScrapbookDetail.getVisibility() == View.VISIBLE) {
                        binding.layoutScrapbookDetail.setVisibility(View.GONE);
                    } else {
                        binding.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                    }
                }
            });
            postTypeAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, postTypeList);
            binding.spnPostType.setAdapter(postTypeAdapter);
            binding.spnPostType.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        RowItem item = postTypeList.get(position);
                        if (item.getName().trim().length() > 0) {
                            // Home ("0") restores the normal visibility list and clears all
                            // scrapbook input; any other code switches to the scrapbook list.
                            if (item.getCode().equalsIgnoreCase("0")) {
                                updateVisibilityList(false);
                                resetScrapbookFields();
                            } else {
                                updateVisibilityList(true);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            binding.spnPostType.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the visibility rows in place and resets postVisibility to the first row's code, "7"
     * for scrapbook or "2" otherwise, selecting row 0. Example: switching to scrapbook leaves two
     * rows, only me ("7") and students ("4"), with postVisibility "7". The member list is then
     * reloaded with the student flag matching the mode.
     */
    private void updateVisibilityList(boolean isScrapbook) {
        postVisibilityList.clear();
        if (isScrapbook) {
            binding.layoutScrapbookW.setVisibility(View.VISIBLE);
            postVisibilityList.add(new RowItem(getString(R.string.only_me), "7"));
            postVisibilityList.add(new RowItem(getString(R.string.students), "4"));
            postVisibility = postVisibilityList.get(0).getCode();
            binding.spnPostVisibility.setSelection(0);
            getMembersList(true);
        } else {
            binding.layoutScrapbookW.setVisibility(View.GONE);
            postVisibilityList.add(new RowItem(getString(R.string.everyone), "2"));
            postVisibilityList.add(new RowItem(getString(R.string.followers), "1"));
            postVisibilityList.add(new RowItem(getString(R.string.mutual), "5"));
            postVisibilityList.add(new RowItem(getString(R.string.individual), "6"));
            postVisibilityList.add(new RowItem(getString(R.string.group), "3"));
            postVisibility = postVisibilityList.get(0).getCode();
            binding.spnPostVisibility.setSelection(0);
            getMembersList(false);
        }
        // The adapter is notified only after the list has been rebuilt, so the spinner never shows
        // a half-filled list.
        visibilityAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order and the first failure shows a toast and stops. A post needs text or at
     * least one media row, so blank text with one uploaded image passes; codes "3", "4" and "6"
     * also need picked groups, students or users.
     */
    private void createPost() {
        if (TextUtils.isEmpty(binding.edtDescription.getText().toString().trim()) && mediaList.size() == 0) {
            Toast.makeText(getActivity(), R.string.post_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("3") && selectedGroups.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_group, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("4") && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_student, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("6") && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_user, Toast.LENGTH_SHORT).show();
        } else {
            // The edit texts are read at submit, so they take precedence over values stored
            // earlier by onNewScrapbookDetail.
            strWhy = binding.edtWhy.getText().toString().trim();
            strWhere = binding.edtWhere.getText().toString().trim();
            strWhen = binding.edtWhen.getText().toString().trim();
            strWhat = binding.edtWhat.getText().toString().trim();
            strWho = binding.edtWho.getText().toString().trim();
            if (mediaList.size() == 0) {
                postDataToServer();
            } else {
                postDataToServer();
            }
        }
    }

    // Moves the text up to the given mention into the formatted text, with the mention as an HTML tag span
    private void getTaggedUserString(Mentionable mention){

        // Returns when nothing is left, so the final null call adds nothing when the text ended
        // with a mention.
        if(originalDescriptionText.trim().length() == 0){
            return;
        }

        try {
            if (mention != null) {
                // The trimmed mention text is looked up only in the text left after earlier
                // mentions. If it is missing, indexOf gives -1, the substring in the else branch
                // throws, and the catch logs it with both buffers unchanged for this mention.
                int index = originalDescriptionText.indexOf(mention.getSuggestiblePrimaryText().trim());
                // At index 0 the mention starts the remaining text, so only its tag span is
                // appended.
                if (index == 0) {
                    // The id and the display text are HTML-escaped inside a span marked not
                    // editable, the form the post body stores for mentions.
                    String tag = "<span class=\"tag\" id=\""+TextUtils.htmlEncode(String.valueOf(mention.getSuggestibleId()))+ "\" contenteditable=\"false\">" + TextUtils.htmlEncode(mention.getSuggestiblePrimaryText().trim()) + "</span>";
                    formattedDescriptionText = formattedDescriptionText + tag;
                    // If the mention is all that remains (after trimming), the buffer empties;
                    // otherwise its length is cut from the front. Example: remaining "Ann Lee hi"
                    // with mention "Ann Lee" leaves " hi".
                    if(mention.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()){
                        originalDescriptionText = "";
                    }else{
                        originalDescriptionText = originalDescriptionText.substring(mention.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                }else{
                    // The escaped text before the mention is appended behind a space, then the
                    // tag, and the buffer keeps what follows the mention. Example: remaining "hi
                    // Ann there" with mention "Ann" at index 3 appends " hi " and the tag and
                    // leaves " there".
                    if(originalDescriptionText.length() >= index) {
                        String subString = originalDescriptionText.substring(0, index);
                        formattedDescriptionText = formattedDescriptionText +" "+ TextUtils.htmlEncode(subString);
                    }
                    String tag = "<span class=\"tag\" id=\""+TextUtils.htmlEncode(String.valueOf(mention.getSuggestibleId()))+ "\" contenteditable=\"false\">" + TextUtils.htmlEncode(mention.getSuggestiblePrimaryText().trim()) + "</span>";
                    formattedDescriptionText = formattedDescriptionText + tag;
                    originalDescriptionText = originalDescriptionText.substring(index+ mention.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
             } else {
                // The null call flushes whatever text follows the last mention, escaped and behind
                // a space.
                formattedDescriptionText = formattedDescriptionText + " "+ TextUtils.htmlEncode(originalDescriptionText);
                originalDescriptionText = "";
            }
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }

        LogUtil.d(originalDescriptionText);
    }


    /**
     * Snapshots the description twice: descriptionText is sent as plain text, while
     * originalDescriptionText is consumed to build the HTML form. Each step searches only text
     * after the previous mention, so the conversion relies on the spans arriving in the order they
     * appear in the text.
     */
    private void postDataToServer() {
        StringBuilder mentionIds = new StringBuilder();
        originalDescriptionText = binding.edtDescription.getText().toString();
        String descriptionText = originalDescriptionText;
        formattedDescriptionText = "";
        List<MentionSpan> mentions = binding.edtDescription.getMentionsText().getMentionSpans();
        for (int i = 0; i < mentions.size(); i++) {
            LogUtil.d("SELECTED IDS: " + mentions.get(i).getMention().getSuggestibleId());
            // The first id goes in bare and later ones follow a comma, so ids 12 and 40 give
            // "12,40".
            if(mentionIds.toString().trim().length() == 0){
                mentionIds.append(mentions.get(i).getMention().getSuggestibleId());
            }else{
                mentionIds.append(",");
                mentionIds.append(mentions.get(i).getMention().getSuggestibleId());
            }
            getTaggedUserString(mentions.get(i).getMention());
        }
        // After the loop a null call appends any trailing text.
        getTaggedUserString(null);
        // Set as soon as sending starts, so onDestroy asks for a refresh whatever the request's
        // outcome.
        shouldRefreshLastPage = true;

            // Drops the single leading space the first plain-text chunk receives.
            if(formattedDescriptionText.length() > 0 && formattedDescriptionText.charAt(0) == ' '){
                formattedDescriptionText = formattedDescriptionText.substring(1);
            }
            // Newlines become <br> before the space replacement, which matters because the regex's
            // '.' does not match a newline.
            String finalText = formattedDescriptionText.replace("\n","<br>");
            // Spaces outside of tag spans become non-breaking spaces
            finalText = finalText.replaceAll("( )(?!(.(?!<span))*</span>)", "&nbsp;");
            // Example: `hi there<span class="tag" ...>Ann</span>` becomes `hi&nbsp;there<span
            // class="tag" ...>Ann</span>`; spaces in the span attributes and in the mention text
            // reach "</span>" before any further "<span", so they stay as plain spaces.
            formattedDescriptionText = finalText;
            // The request gets the plain and HTML descriptions, the visibility code, the media
            // rows, the comma-joined mention ids, the group ids, the five scrapbook fields and
            // shareWith.
            viewModel.createNewFeedPost(descriptionText, finalText, postVisibility, mediaList, mentionIds.toString(), selectedGroups, strWhy, strWhere, strWhen, strWhat, strWho, shareWith, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String errorMessage) {
                    // On error only the progress dialog closes; the user stays on this screen with
                    // all input intact.
                    CommonUtils.hideProgressDialog();
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                    // Posts from a group, scrapbook or profile simply pop back. Otherwise the
                    // container is replaced with the scrapbook screen for the scrapbook codes "4"
                    // and "7" (footer index 1) or with the home feed (footer index 0); the cast
                    // assumes MainActivity hosts this fragment.
                    if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
                        getFragmentManager().popBackStack();
                    } else if (createPostFrom.equalsIgnoreCase("ScrapbookFragment")) {
                        getFragmentManager().popBackStack();
                    } else if (createPostFrom.equalsIgnoreCase("ProfileFragment")) {
                        getFragmentManager().popBackStack();
                    } else {
                        if (postVisibility.equalsIgnoreCase("4") || postVisibility.equalsIgnoreCase("7")) {
                            getFragmentManager().popBackStack();
                            getFragmentManager().beginTransaction().replace(R.id.container, ScrapbookFragment.newInstance()).commit();
                            ((MainActivity) getActivity()).changeFooterSelectedItem(1);
                        } else {
                            getFragmentManager().popBackStack();
                            getFragmentManager().beginTransaction().replace(R.id.container, HomeFeedFragment.newInstance("")).commit();
                            ((MainActivity) getActivity()).changeFooterSelectedItem(0);
                        }
                    }
                }
            });
    }

    /**
     * Clears the scrapbook values and their inputs, hides the share-with controls and reloads the
     * non-student member list.
     */
    private void resetScrapbookFields() {
        strWhy = "";
        strWhere = "";
        strWhen = "";
        strWhat = "";
        strWho = "";
        shareWith = "";
        binding.edtWhy.setText("");
        binding.edtWhere.setText("");
        binding.edtWhen.setText("");
        binding.edtWhat.setText("");
        binding.edtWho.setText("");
        binding.btnShareWith.setText("");
        binding.layoutScrapbookDetail.setVisibility(View.GONE);
        binding.txtShareWith.setVisibility(View.GONE);
        binding.btnShareWith.setVisibility(View.GONE);
        getMembersList(false);
    }

    /**
     * The positive button opens the gallery if storage can be read and the negative one the camera
     * if allowed; otherwise the permissions are requested with code 100 or 101, and
     * onRequestPermissionsResult resumes the chosen action.
     */
    private void showImageSelectAlert() {
        imagePickerDialog = new CustomDialog(getActivity());
        imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imagePickerDialog.setTitle(getResources().getString(R.string.post_image));
        imagePickerDialog.setDescription(getResources().getString(R.string.upload_image_from));
        imagePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        imagePickerDialog.setNegativeText(getResources().getString(R.string.camera));
        imagePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 101);
                }
            }
        });
        imagePickerDialog.show();
    }

    /**
     * Same flow as the image dialog, resuming through permission codes 102 (gallery) and 103
     * (camera).
     */
    private void showVideoSelectAlert() {
        videoPickerDialog = new CustomDialog(getActivity());
        videoPickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        videoPickerDialog.setTitle(getResources().getString(R.string.post_video));
        videoPickerDialog.setDescription(getResources().getString(R.string.upload_video_from));
        videoPickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        videoPickerDialog.setNegativeText(getResources().getString(R.string.camera));
        videoPickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    openVideoGallery();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 102);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takeVideoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 103);
                }
            }
        });
        videoPickerDialog.show();
    }

    /**
     * Also called from onRequestPermissionsResult, so it depends on imagePickerDialog still
     * holding the dialog shown earlier. The pick returns to onActivityResult with GALLERY.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureActionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pictureActionIntent, GALLERY);
    }

    /**
     * The in-app camera is added on top of this screen; its result comes back through
     * onMediaSelected rather than onActivityResult.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(CreateFeedPostFragment.this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The chooser result arrives as REQUEST_TAKE_GALLERY_VIDEO; like choosePhotoFromGallery, this
     * relies on the dialog field set by showVideoSelectAlert.
     */
    private void openVideoGallery() {
        videoPickerDialog.dismiss();
        Intent galleryIntent = new Intent();
        galleryIntent.setType("video/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(galleryIntent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }

    /**
     * Opens the same camera fragment as takePhotoFromCamera, differing only in the second
     * argument; the recording returns through onMediaSelected.
     */
    private void takeVideoFromCamera() {
        videoPickerDialog.dismiss();
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) fragment).setCameraCallback(CreateFeedPostFragment.this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Each code reruns the action that waited for permission; only the first grant result is
     * checked, and a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 102:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openVideoGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    takeVideoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Cancelled results are dropped at once, and only RESULT_OK is processed below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                // A gallery video passes the duration check, then is read through a file
                // descriptor into memory and written to a cache file, giving addMediaToList a real
                // file path to compress; a failed write or any exception shows a toast.
                Uri videoFileUri = data.getData();
                if (CommonUtils.checkVideoUploadDuration(getActivity(), videoFileUri.toString())) {
                    try {
                        ParcelFileDescriptor mInputPFD = getActivity().getContentResolver().openFileDescriptor(videoFileUri, "r");
                        FileDescriptor fileDescriptor = mInputPFD.getFileDescriptor();
                        byte[] b = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));
                        File selectedVideoFile = VideoUtil.createVideoFileCache(getActivity());
                        boolean _selectedVideoFile = VideoUtil.writeImageVideoFile(selectedVideoFile, b);
                        if (_selectedVideoFile) {
                            currentVideoPath = selectedVideoFile.getAbsolutePath();
                            if (currentVideoPath != null) {
                                addMediaToList(currentVideoPath, false);
                            } else {
                                Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
                // From Android Q the recorded file at currentVideoPath is checked through a
                // FileProvider content URI; on older versions the returned URI is resolved to a
                // path with getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri videoUri = Uri.fromFile(new File(currentVideoPath));
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(currentVideoPath));
                    if (CommonUtils.checkVideoUploadDuration2(getActivity(), contentUri)) {
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri videoFileUri = data.getData();
                    if (CommonUtils.checkVideoUploadDuration(getActivity(), videoFileUri.toString())) {
                        currentVideoPath = getPath(getActivity(), videoFileUri);
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == GALLERY) {
                // A picked image goes to the cropper, which is started for this fragment, so its
                // result returns here with the crop request code.
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        CropImage.activity(uri).setAllowRotation(false).setAllowFlipping(false).start(getContext(), this);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            } else if (requestCode == CAMERA) {
                // Logs the photo path as an analytics event, compresses the image and crops the
                // compressed copy; any failure is logged as an analytics event instead.
                try {
                    Bundle eventParam = new Bundle();
                    eventParam.putString("CurrentPhotoPathD", currentPhotoPath);
                    mFirebaseAnalytics.logEvent("select_content", eventParam);
                    Uri uri = Uri.parse(currentPhotoPath);
                    String photoFile = ImageUtil.compressImage(getActivity(), uri.toString());
                    Uri photouri = Uri.fromFile(new File(photoFile));
                    Log.e("photouri2", uri.toString());
                    Log.e("photofile2", photoFile);
                    Log.e("photouri2", photouri.toString());
                    CropImage.activity(photouri).setAllowRotation(false).setAllowFlipping(false).start(getContext(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle eventParam = new Bundle();
                    eventParam.putString("ExceptionOnResultF", e.getMessage());
                    mFirebaseAnalytics.logEvent("select_content", eventParam);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropped image opens in a preview; it is uploaded only when the user confirms
                // there, through onUploadProfilePicClick.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = result.getUri();
                    Fragment fragment = ViewProfilePicFragment.newInstance(this, ImageUtil.getRealPathFromURI(getActivity(), uri.toString()), true, true);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    LogUtil.e(error.getMessage());
                }
            }
        }
    }


    /**
     * Images upload straight away; videos are compressed first and then passed to
     * uploadVideoToCloudinary. Rows are added only when an upload finishes.
     */
    private void addMediaToList(String path, boolean isImage) {
        if (isImage) {
            new CloudinaryHelper().uploadImageResource(path, "YOUR_IMAGE_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String imagePath) {
                    CommonUtils.hideProgressDialog();
                    LogUtil.d(imagePath);
                    // The uploaded path is both the name and the code; image rows are marked
                    // selected, and their size is measured from the local file, not the upload.
                    RowItem row = new RowItem(imagePath, imagePath);
                    row.setSelected(true);
                    row.setImageHeight(ImageUtil.getImageHeight(path));
                    row.setImageWidth(ImageUtil.getImageWidth(path));
                    mediaList.add(row);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String errorMessage) {
                    LogUtil.e(errorMessage);
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The error flag is cleared for each video so an earlier failure does not affect this
            // one.
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), path, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String errorMessage) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + errorMessage);
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");
                        try {
                            // The compressed copy is read from output.mp4 in the cache directory
                            // and used only if it exists and no error was flagged; otherwise the
                            // original file is uploaded. When only onError is reported, nothing is
                            // uploaded from this handler.
                            File videoFile = new File(getActivity().getCacheDir(), "output.mp4");
                            if (videoFile.exists() && !isErrorOnCompress) {
                                uploadVideoToCloudinary(videoFile.getAbsolutePath());
                            } else {
                                uploadVideoToCloudinary(path);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            uploadVideoToCloudinary(path);
                        }
                    }
                });
            } catch (Exception e) {
                // If compression cannot start, the original file is uploaded uncompressed.
                LogUtil.e(e.getMessage());
                uploadVideoToCloudinary(path);
            }
        }
    }

    /**
     * The upload start stores the request id and shows the progress dialog; progress is truncated
     * to a whole percent; on finish a row with the returned path and the local file's dimensions
     * is added unselected and the dialog closes.
     */
    private void uploadVideoToCloudinary(String filePath){
        Toast.makeText(getActivity(),getString(R.string.please_wait_while_the_video_is_uploaded), Toast.LENGTH_SHORT).show();
        new CloudinaryHelper().uploadVideoResource(filePath, "YOUR_VIDEO_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestIdVideo) {
                videoUploadRequestId = requestIdVideo;
                showUploadProgressAlert();
            }

            @Override
            public void onProgressUpdate(double percentage) {
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) percentage);
                }
            }

            @Override
            public void onFinish(String videoPath) {
                RowItem row = new RowItem(videoPath, videoPath);
                row.setImageHeight(CommonUtils.getVideoDimensionFromPath(getActivity(),filePath,true));
                row.setImageWidth(CommonUtils.getVideoDimensionFromPath(getActivity(),filePath,false));
                row.setSelected(false);
                adapter.notifyDataSetChanged();
                mediaList.add(row);
                hideUploadProgressAlert();
            }

            @Override
            public void onError(String errorMessage) {
                hideUploadProgressAlert();
                Toast.makeText(getActivity(), "Cloudinary Error: " + errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the DATA column of the first row for the URI; returns null when no cursor comes back
     * or the query throws.
     */
    public String getPath(Context context, Uri uri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int columnPosition = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(columnPosition);
            }
            return null;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * A null URI gives null; otherwise the lookup goes to FileUtil, and any exception is logged
     * and gives null.
     */
    private String getVideoPathFromGallery(Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        try {
            return FileUtil.getVideoPath(getActivity(), imageUri);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Loads mention candidates, student members when isStudent is true; the handler callbacks do
     * nothing, so no progress dialog appears. Non-null results replace usersList, and the observer
     * is tied to the view lifecycle.
     */
    private void getMembersList(boolean isStudent) {
        viewModel.getSearchList(isStudent, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String errorMessage) {

            }

            @Override
            public void onSuccess() {

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> users) {
                if (users != null) {
                    usersList.clear();
                    usersList.addAll(users);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The observer is attached before the load starts; taggingGroupMembers fetches members of the
     * group in createPostForId, which arrive through groupMembersLiveDataList while a progress
     * dialog is shown.
     */
    private void getGroupMemberList() {
        viewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> groupUsers) {
                if (groupUsers != null) {
                    usersList.clear();
                    usersList.addAll(groupUsers);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.taggingGroupMembers(createPostForId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMessage) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * The camera fragment is popped first. Images go to the cropper, or straight to upload if
     * starting it fails; videos must pass the duration check before compression and upload.
     */
    @Override
    public void onMediaSelected(String path, String rootPath, boolean isImage) {
        getFragmentManager().popBackStack();
        if (isImage) {
            try {
                File imgFile = new File(path);
                CropImage.activity(Uri.fromFile(imgFile)).setAllowRotation(false).setAllowFlipping(false).start(getContext(), this);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addMediaToList(path, isImage);
            }
        } else {
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(path));
            if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), contentUri, true)) {
                currentVideoPath = path;
                if (currentVideoPath != null) {
                    addMediaToList(currentVideoPath, false);
                } else {
                    Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Removes the row at the given position; an exception such as a stale position is logged and
     * the list stays as it was.
     */
    @Override
    public void onDeleteMediaClicked(int position) {
        try {
            mediaList.remove(position);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Same removal as the position-only overload; the item argument is not used.
     */
    @Override
    public void onDeleteMediaClicked(RowItem item, int position) {
        try {
            mediaList.remove(position);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Rows with a non-blank name open the preview with that stored path; confirming there goes
     * through onUploadProfilePicClick.
     */
    @Override
    public void onEditImageClicked(RowItem item, int position) {
        if(item != null && item.getName().trim().length() > 0) {
            Fragment fragment = ViewProfilePicFragment.newInstance(CreateFeedPostFragment.this, item.getName().trim(), true, true);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Opens the caption dialog for the tapped row.
     */
    @Override
    public void onMediaCaptionClicked(RowItem item, int position) {
        showCaptionAlert(item, position);
    }

    /**
     * Closing the preview just pops it; nothing is uploaded.
     */
    @Override
    public void onCloseProfilePicClick(String imagePath) {
        getFragmentManager().popBackStack();
    }

    /**
     * The preview is popped before the image upload begins.
     */
    @Override
    public void onUploadProfilePicClick(String imagePath) {
        getFragmentManager().popBackStack();
        addMediaToList(imagePath, true);
    }

    /**
     * onPause and onDestroy call the header helper with true, and onResume calls it with false.
     */
    @Override
    public void onPause() {
        super.onPause();
        shouldHandleHeaderVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        shouldHandleHeaderVisibility(false);
    }

    /**
     * The refresh only happens if a post was sent and a listener was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRefreshLastPage && refreshPageListener != null) {
            refreshPageListener.refreshPage();
        }
        shouldHandleHeaderVisibility(true);
    }

    /**
     * Only for group or profile origins does it switch the activity's layoutTitle, to gone for
     * true and visible for false. In every case edtNormalDescription is hidden and the
     * mention-enabled edtDescription shown; getActivity() must be non-null.
     */
    private void shouldHandleHeaderVisibility(boolean shouldShow) {
        View view = getActivity().findViewById(R.id.layoutTitle);
        if (view != null && (createPostFrom.equalsIgnoreCase("ViewGroupFragment") || createPostFrom.equalsIgnoreCase("ProfileFragment"))) {
            if (shouldShow) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        if(createPostFrom.equalsIgnoreCase("ViewGroupFragment")){
            binding.edtNormalDescription.setVisibility(View.GONE);
            binding.edtDescription.setVisibility(View.VISIBLE);
        }else{
            binding.edtNormalDescription.setVisibility(View.GONE);
            binding.edtDescription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the ids are kept; names and position are ignored, and since students and individual
     * users share shareWith, switching between those codes keeps the earlier ids.
     */
    @Override
    public void onMultiSelectItemClick(String ids, String names, int position, String tag) {
        LogUtil.d("selectedItems: " + ids);
        if (tag.equalsIgnoreCase(TAG_GROUP)) {
            selectedGroups = ids;
        } else {
            shareWith = ids;
        }
    }

    /**
     * Stores the scrapbook detail; createPost later overwrites these from the edit texts.
     */
    @Override
    public void onNewScrapbookDetail(String what, String when, String where, String who, String why) {
        strWhat = what;
        strWhen = when;
        strWhere = where;
        strWho = who;
        strWhy = why;
    }

    /**
     * Answers the query synchronously by filtering usersList and delivering the result at once,
     * then returns the single bucket.
     */
    @Override
    public List<String> onQueryReceived(QueryToken queryToken) {
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> tempList = getSuggestions(queryToken);
        onReceiveSuggestionsResult(new SuggestionsResult(queryToken, tempList), BUCKET);
        return buckets;
    }

    /**
     * Case-insensitive prefix match of the keywords against each user's primary text, and only for
     * tokens starting with '@'; for example a query of "jo" keeps users whose primary text starts
     * with "jo".
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String prefix = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();
        String originalString = queryToken.getTokenString();
        if (originalString.startsWith("@")) {
            if (usersList != null) {
                for (GroupUser p : usersList) {
                    if (p.getSuggestiblePrimaryText().toLowerCase().startsWith(prefix)) {
                        suggestions.add(p);
                    }
                }
            }
        }
        return suggestions;
    }

    /**
     * A fresh adapter over the matches is swapped in each time, leaving usersList untouched; the
     * list is shown only if there is at least one match.
     */
    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends com.linkedin.android.spyglass.suggestions.interfaces.Suggestible> ments = result.getSuggestions();
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
        boolean display = ments != null && ments.size() > 0;
        displaySuggestions(display);
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            binding.recyclerViewMention.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewMention.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility of the list is the only record of whether suggestions are showing.
     */
    @Override
    public boolean isDisplayingSuggestions() {
        return binding.recyclerViewMention.getVisibility() == View.VISIBLE;
    }

    /**
     * Inserts the mention span, swaps in an empty adapter and hides the list; the appended space
     * is the word break character, so further typing starts a new word outside the mention.
     */
    @Override
    public void onSearchItemViewClick(GroupUser user, int position) {
        binding.edtDescription.insertMention(user);
        binding.recyclerViewMention.swapAdapter(new PersonMentionAdapter(getActivity(), new ArrayList<>(),CreateFeedPostFragment.this), true);
        displaySuggestions(false);
        binding.edtDescription.append(" ");
        binding.edtDescription.requestFocus();
    }

    /**
     * The dialog cannot be dismissed by back or outside taps and shows only a cancel button, which
     * closes it, cancels the view model request and stops the upload by its stored id, then clears
     * that id.
     */
    private void showUploadProgressAlert() {
        videoUploadProgressDialog = new CustomDialog(getActivity());
        videoUploadProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        videoUploadProgressDialog.setTitle(getResources().getString(R.string.uploading_video));
        videoUploadProgressDialog.setDescription(getResources().getString(R.string.please_wait_while_the_video_is_uploaded));
        videoUploadProgressDialog.showPositiveButton(false);
        videoUploadProgressDialog.setNegativeText(getResources().getString(R.string.cancel));
        videoUploadProgressDialog.showProgressBar(true);
        videoUploadProgressDialog.setUploadProgress(0);
        videoUploadProgressDialog.setCancelable(false);
        videoUploadProgressDialog.setCanceledOnTouchOutside(false);
        videoUploadProgressDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onNegativeClick() {
                hideUploadProgressAlert();
                viewModel.cancelVideoUploadRequest();
                if (videoUploadRequestId.trim().length() > 0) {
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }
            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * The field is nulled after dismissing so later progress updates, which check for null, are
     * ignored.
     */
    private void hideUploadProgressAlert() {
        if (videoUploadProgressDialog != null) {
            videoUploadProgressDialog.setUploadProgress(0);
            videoUploadProgressDialog.dismiss();
            videoUploadProgressDialog.cancel();
            videoUploadProgressDialog = null;
        }
    }

    /**
     * The dialog is prefilled with the row's caption, capitalized; Add hands the edited text to
     * the adapter for that position and Cancel just closes.
     */
    private void showCaptionAlert(RowItem rowItem, int position) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.add_caption_));
        dialog.setDescription("");
        dialog.setPositiveText("Add");
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(true);
        dialog.setEditTextDescription(CommonUtils.capitalizeString(rowItem.getCaption()));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                adapter.updateCaption(dialog.getEditTextDescription(), position);
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
