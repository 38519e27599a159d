/*
 * Loads an existing feed post by id, fills an edit form with its media, text, visibility and
 * scrapbook answers, and sends the edited post back through FeedPostActionViewModel. The stored
 * formatted description, where tagged users are span elements, is parsed back into mention chips
 * in a spyglass mention field. On save, those chips are turned back into span markup plus a
 * comma-separated list of tagged ids. Images move from gallery or camera through cropping and a
 * preview screen, and videos through a duration check and compression; both are uploaded to
 * Cloudinary before their URLs join mediaList, which the media adapter shares. The screen's
 * origin, createPostFrom, decides which visibility choices appear, where mention candidates are
 * loaded from and how the screen closes after a save.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.databinding.CreateFeedPostFragmentBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMemberViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.scrapbookView.AddScrapbookDetailFragment;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the callbacks of the child screens it opens (media adapter, multi-select list, image
 * preview, camera, scrapbook detail form) and the spyglass interfaces that drive mention
 * suggestions. Each child holds a reference to this fragment and reports back through these
 * methods.
 */
public class EditFeedPostFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback,
        MultiSelectUserFragment.MultiSelectItemCallback, ViewProfilePicFragment.ProfilePicClickListeners,
        QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager,
        PersonMentionAdapter.SearchItemViewCallback, AddScrapbookDetailFragment.ScrapbookDetailCallback, CameraFragmentCallback {

    /**
     * Mention tokenizer settings: '@' starts an explicit query and only a space breaks words. A
     * query may span two words, so a first and last name such as "Ann Lee" can still match, and
     * the threshold is one character.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    /**
     * Class name, passed to CameraFragment as the caller tag.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Tags handed to MultiSelectUserFragment. onMultiSelectItemClick routes the group tag's result
     * into selectedGroups and any other tag's result into shareWith.
     */
    private String TAG_GROUP = "TAG_GROUP";
    private String TAG_USERS = "TAG_USERS";
    private String TAG_STUDENTS = "TAG_STUDENTS";
    /**
     * Sole bucket name used when mention suggestion results are delivered.
     */
    private String BUCKET = "BUCKET_USERS";
    private MediaFilesAdapter adapter;
    private CustomDialog imagePickerDialog;
    private CreateFeedPostFragmentBinding binding;
    private FeedPostActionViewModel viewModel;
    private SharedPrefsHandler prefs;
    private CustomDialog videoPickerDialog;
    private CustomDialog videoUploadProgressDialog;
    /**
     * Request codes matched in onActivityResult; they must stay distinct from each other and from
     * the crop result code checked there.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;
    private int REQUEST_TAKE_CAMERA_VIDEO = 1;
    private int GALLERY = 2, CAMERA = 3;
    private PersonMentionAdapter userMentionsAdapter;
    private SpinnerRowItemDropdownAdapter visibilityAdapter, postTypeAdapter;
    private AddDeleteMemberViewModel groupMemberViewModel;
    private List<GroupUser> usersList = new ArrayList<>();
    /**
     * Origin of the screen, the id it was opened for (used as the group id for group posts and
     * member lookups) and the id of the post being edited; all three are read from the arguments.
     */
    private String currentPhotoPath, createPostFrom = "", createPostForId = "", postId = "";
    private String currentVideoPath;
    /**
     * Media rows shown in the horizontal list. The same list object is handed to
     * MediaFilesAdapter, so changing it and calling notifyDataSetChanged redraws it. Rows added
     * here hold the hosted URL as their name.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    private List<RowItem> postVisibilityList = new ArrayList<>();
    private List<RowItem> postTypeList = new ArrayList<>();
    private List<String> cloudinaryImagesList = new ArrayList<>();
    private List<String> videoPaths = new ArrayList<>();
    private List<GroupUser> taggedUsersList = new ArrayList<>();
    /**
     * Visibility code sent with the post, the comma-separated groups chosen in the multi-select
     * screen, and the five scrapbook detail answers.
     */
    private String postVisibility = "", selectedGroups = "", strWhy = "", strWhere = "", strWhen = "", strWhat = "", strWho = "";
    /**
     * Users or students chosen for individual or student visibility, as returned by the
     * multi-select screen.
     */
    private String shareWith = "";
    private boolean isMediaTypeImage = false, isLocalMedia = false;
    /**
     * True at start and reset by setPostDetails, so the next visibility selection event is
     * swallowed instead of opening a picker.
     */
    private boolean isFirstCall = true;
    private FeedPostUpdateCallback postUpdateCallback;
    /**
     * -1 means no feed position was given, and the update callback is then skipped.
     */
    private int postPosition = -1;
    /**
     * Set by the compression error callback and read by the success callback to choose between the
     * compressed file and the original.
     */
    private boolean isErrorOnCompress = false;
    /**
     * Id of the running video upload, kept so the cancel button can abort it; empty while none is
     * known.
     */
    private String videoUploadRequestId = "";
    HashMap<Integer, Mentionable> usermMentions = new HashMap<>();
    /**
     * Work buffers for converting between plain text with mention chips and span markup; the
     * conversion methods consume both from the front, piece by piece.
     */
    private String originalDescriptionText = "", formattedDescriptionText = "";
    /**
     * Path to upload as soon as the view is built; empty means nothing is uploaded.
     */
    private String mediaPath = "";

    /**
     * Packs the four values into the arguments bundle under the keys onCreateView reads back; pass
     * -1 as postPosition when no feed row needs refreshing.
     */
    public static Fragment newInstance(
            String createPostFrom,
            String createPostForId,
            String postId,
            int postPosition) {
        Fragment fragment = new EditFeedPostFragment();
        Bundle args = new Bundle();
        args.putString("createPostFrom", createPostFrom);
        args.putString("createPostForId", createPostForId);
        args.putString("postId", postId);
        args.putInt("postPosition", postPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.create_feed_post_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        Bundle args = getArguments();
        if (args != null) {
            createPostFrom = args.getString("createPostFrom");
            postId = args.getString("postId");
            createPostForId = args.getString("createPostForId");
            postPosition = args.getInt("postPosition");
        } else {
            createPostFrom = "";
            postId = "";
            createPostForId = "";
            postPosition = -1;
        }
        prefs = new SharedPrefsHandler(getActivity());
        // Order matters: initView creates the view model that the later steps use. getPostDetails
        // runs last because the loaded post overwrites the defaults set by the earlier steps.
        initView();
        setClickListeners();
        setPostVisibilityAdapter();
        initUserTagging();
        getPostDetails();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * Sets the edit titles, gets the view model and attaches MediaFilesAdapter over mediaList in a
     * horizontal list. The group-type flag passed to the adapter is true unless the screen was
     * opened from ViewGroupFragment.
     */
    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.edit_post));
        binding.txtPostTitle.setText(getResources().getString(R.string.edit_post));
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        boolean isGroupType = !createPostFrom.equalsIgnoreCase("ViewGroupFragment");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        adapter = new MediaFilesAdapter(getActivity(), isLocalMedia, new ArrayList<>(), mediaList, isGroupType, true, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Uploads a preset path right away when one is held; with the empty default nothing
        // happens.
        if(mediaPath.trim().length() > 0){
            addMediaToList(mediaPath, isMediaTypeImage);
        }
    }

    /**
     * Wires the description field to this fragment as token receiver and suggestion visibility
     * manager, clears both description fields and starts with the suggestion list hidden. The
     * adapter built here is replaced on each query by onReceiveSuggestionsResult.
     */
    private void initUserTagging() {
        usersList.clear();
        binding.edtDescription.setQueryTokenReceiver(this);
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));
        binding.edtDescription.setText("");
        binding.edtNormalDescription.setText("");
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        displaySuggestions(false);
    }

    /**
     * Hooks up the image and video pickers, the share-with picker and the save button. Each click
     * also blocks repeat clicks and plays the tap animation.
     */
    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Opens the user picker with the current shareWith preselected; the result comes
                // back in onMultiSelectItemClick.
                Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, EditFeedPostFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction().
                        add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });
        binding.btnCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                createPost();
            }
        });
        // Keeps the scroll view from taking touches while the description field scrolls its own
        // text. Returning false lets the field still handle the event.
        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * The callback receives each loaded or saved post together with postPosition, so a feed list
     * can refresh that row.
     */
    public void setPostUpdateCallback(FeedPostUpdateCallback callback) {
        this.postUpdateCallback = callback;
    }

    /**
     * Builds the visibility spinner and picks its choices from the screen's origin. A group post
     * is fixed to code 3 with the group id and all pickers hidden. A scrapbook post gets the
     * scrapbook choices, and any other post gets the general choices plus the student post-type
     * spinner. The starting code 2 is replaced by updateVisibilityList with the first choice of
     * whichever list it loads.
     */
    private void setPostVisibilityAdapter() {
        postVisibility = "2";
        visibilityAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, postVisibilityList);
        binding.spnPostVisibility.setAdapter(visibilityAdapter);

        // Opened from a group: the post can only target that group, so the visibility and
        // scrapbook controls are hidden and the group id from the arguments becomes the selection.
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.GONE);
            binding.spnPostType.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.GONE);
            binding.layoutScrapbookDetail.setVisibility(View.GONE);
            postVisibility = "3";
            selectedGroups = createPostForId;
            updateVisibilityList(false);
        } else if (createPostFrom.equalsIgnoreCase("ScrapbookFragment")) {
            handleViewForStudent();
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.VISIBLE);
            binding.spnPostType.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.VISIBLE);
            binding.layoutScrapbookDetail.setVisibility(View.GONE);
            postVisibility = "4";
            selectedGroups = "";
            // updateVisibilityList sets postVisibility to the first scrapbook choice, so after
            // this branch that code is held, not 4.
            updateVisibilityList(true);
        } else {
            binding.spnPostType.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.GONE);
            binding.layoutScrapbookDetail.setVisibility(View.GONE);
            handleViewForStudent();
            updateVisibilityList(false);
        }

        // The spinner reports a selection even when the same row is picked again, so reselecting
        // group, students or individual reopens its picker. The first event after the list is
        // filled or set in code is swallowed through isFirstCall.
        binding.spnPostVisibility.setOnItemSelectedEvenIfUnchangedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            // Rows with a blank name are ignored; a position outside the list
                            // throws, and the exception is only logged.
                            RowItem rowItem = postVisibilityList.get(position);
                            if (rowItem.getName().trim().length() > 0) {
                                if (!isFirstCall) {
                                    postVisibility = rowItem.getCode();
                                    // Codes 3, 4 and 6 each need a concrete selection, so each
                                    // opens MultiSelectUserFragment with its own tag and current
                                    // selection. The result returns through
                                    // onMultiSelectItemClick, and createPost refuses to save while
                                    // that selection is empty.
                                    if (postVisibility.equalsIgnoreCase("3")) {
                                        Fragment fragment = MultiSelectUserFragment.newInstance(TAG_GROUP, selectedGroups, EditFeedPostFragment.this);
                                        getActivity().getSupportFragmentManager().beginTransaction().
                                                add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                                    } else if (postVisibility.equalsIgnoreCase("4")) {
                                        Fragment fragment = MultiSelectUserFragment.newInstance(TAG_STUDENTS, shareWith, EditFeedPostFragment.this);
                                        getActivity().getSupportFragmentManager().beginTransaction().
                                                add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                                    } else if (postVisibility.equalsIgnoreCase("6")) {
                                        Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith, EditFeedPostFragment.this);
                                        getActivity().getSupportFragmentManager().beginTransaction().
                                                add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                                    }
                                } else {
                                    isFirstCall = false;
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // An empty code passes createPost's selection checks, since those only
                        // look at codes 3, 4 and 6.
                        postVisibility = "";
                    }

                });
    }

    /**
     * Only users whose stored type is student get the post-type spinner (home code 0, scrapbook
     * code 1) and the tappable scrapbook header; for anyone else both are hidden. Switching to
     * home clears the scrapbook answers and restores the general choices, while switching to
     * scrapbook loads the scrapbook choices.
     */
    private void handleViewForStudent() {
        if (prefs.getUserType().equalsIgnoreCase("student")) {
            postTypeList.clear();
            postTypeList.add(new RowItem(getString(R.string.home), "0"));
            postTypeList.add(new RowItem(getString(R.string.scrapbook), "1"));
            // Tapping the scrapbook header toggles the detail panel between shown and gone.
            binding.layoutScrapbookW.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (binding.layoutScrapbookDetail.getVisibility() == View.VISIBLE) {
                        binding.layoutScrapbookDetail.setVisibility(View.GONE);
                    } else {
                        binding.layoutScrapbookDetail.setVisibility(View.VISIBLE);
                    }
                }
            });
            postTypeAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, postTypeList);
            binding.spnPostType.setAdapter(postTypeAdapter);
            binding.spnPostType.setOnItemSelectedEvenIfUnchangedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                RowItem rowItem = postTypeList.get(position);
                                if (rowItem.getName().trim().length() > 0) {
                                    // Code 0 is the home row, which drops every scrapbook answer
                                    // before the general list returns.
                                    if (rowItem.getCode().equalsIgnoreCase("0")) {
                                        resetScrapbookFields();
                                        updateVisibilityList(false);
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
                            //Do Nothing
                        }

                    });
        } else {
            binding.spnPostType.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.GONE);
        }
    }

    /**
     * Refills postVisibilityList in place (the visibility adapter shares it), resets
     * postVisibility to the first entry and reloads mention candidates for the chosen scope. The
     * entry order fixes the spinner positions that setPostDetails maps codes to: the general list
     * holds 2, 1, 5, 6, 3 at positions 0 to 4, and the scrapbook list holds 7, 4 at positions 0
     * and 1.
     */
    private void updateVisibilityList(boolean isScrapbook) {
        postVisibilityList.clear();
        if (isScrapbook) {
            binding.layoutScrapbookW.setVisibility(View.VISIBLE);
            postVisibilityList.add(new RowItem(getString(R.string.only_me), "7"));
            postVisibilityList.add(new RowItem(getString(R.string.students), "4"));
            postVisibility = postVisibilityList.get(0).getCode();
            getMembersList(true);
        } else {
            binding.layoutScrapbookW.setVisibility(View.GONE);
            postVisibilityList.add(new RowItem(getString(R.string.everyone), "2"));
            postVisibilityList.add(new RowItem(getString(R.string.followers), "1"));
            postVisibilityList.add(new RowItem(getString(R.string.mutual), "5"));
            postVisibilityList.add(new RowItem(getString(R.string.individual), "6"));
            postVisibilityList.add(new RowItem(getString(R.string.group), "3"));
            postVisibility = postVisibilityList.get(0).getCode();
            getMembersList(false);
        }
        // Must follow the refill, or the spinner keeps drawing the old rows.
        visibilityAdapter.notifyDataSetChanged();
    }

    /**
     * Observers are attached before the fetch starts, so the loaded post is not missed. Each
     * observer sets its LiveData back to null after use, because LiveData hands its last value to
     * any new observer. Without that, a recreated view would apply the same post again or repeat
     * the navigation.
     */
    private void getPostDetails() {
        viewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    setPostDetails(feedPost);
                    if (postUpdateCallback != null && postPosition != -1) {
                        postUpdateCallback.onPostUpdated(feedPost, postPosition);
                    }
                    // Mention candidates come from the post's group for group visibility, and
                    // otherwise from the scrapbook or general search list.
                    if(feedPost.getPostVisibility().equalsIgnoreCase("3")){
                        getGroupMemberList();
                    } else if (feedPost.isScrapbook()) {
                        getMembersList(true);
                    } else {
                        getMembersList(false);
                    }
                    viewModel.postDetailLiveData.setValue(null);
                }
            }
        });
        // Fired after a save. The edited post goes to the feed callback, then the screen closes:
        // one back-stack entry is popped for the four known origins, and the whole back stack is
        // cleared for any other origin.
        viewModel.updatePostDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    setPostDetails(feedPost);
                    if (postUpdateCallback != null && postPosition != -1) {
                        postUpdateCallback.onPostUpdated(feedPost, postPosition);
                    }
                    if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
                        getFragmentManager().popBackStack();
                    } else if (createPostFrom.equalsIgnoreCase("ScrapbookFragment")) {
                        getFragmentManager().popBackStack();
                    } else if (createPostFrom.equalsIgnoreCase("ProfileFragment")) {
                        getFragmentManager().popBackStack();
                    } else if (createPostFrom.equalsIgnoreCase("FeedPostCommentsFragment")) {
                        getFragmentManager().popBackStack();
                    } else {
                        CommonUtils.clearFragmentBackStack(getActivity());
                    }
                    viewModel.updatePostDetailLiveData.setValue(null);
                }
            }
        });
        // The progress dialog is shown and hidden through these callbacks; the post itself arrives
        // through postDetailLiveData, observed above.
        viewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String error) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Copies a loaded post into the form: media rows, scrapbook answers, visibility, share list
     * and description. isFirstCall is set before the spinner is moved, so the selection made in
     * code does not open a picker.
     */
    private void setPostDetails(FeedPost feedPost) {
        mediaList.clear();
        mediaList.addAll(feedPost.getMediaFiles());
        adapter.notifyDataSetChanged();
        binding.edtNormalDescription.setText("");
        binding.edtDescription.setText("");
        strWhy = feedPost.getStrWhy();
        strWhy = feedPost.getStrWhy();
        strWhere = feedPost.getStrWhere();
        strWhen = feedPost.getStrWhen();
        strWhat = feedPost.getStrWhat();
        strWho = feedPost.getStrWho();
        postVisibility = feedPost.getPostVisibility();
        isFirstCall = true;
        try {
            // Maps each visibility code to its row in the list built by updateVisibilityList. For
            // example, code 3 (group) is position 4 of the general list and code 7 is position 0
            // of the scrapbook list. Codes 1 and 4 both map to position 1 because they live in
            // different lists.
            if (postVisibility.trim().equalsIgnoreCase("1")) { updateSpinnerSelection(1); }
            else if (postVisibility.trim().equalsIgnoreCase("2")) {
                updateSpinnerSelection(0);
            } else if (postVisibility.trim().equalsIgnoreCase("3")) {
                updateSpinnerSelection(4);
            } else if (postVisibility.trim().equalsIgnoreCase("4")) {
                updateSpinnerSelection(1);
            } else if (postVisibility.trim().equalsIgnoreCase("5")) {
                updateSpinnerSelection(2);
            } else if (postVisibility.trim().equalsIgnoreCase("6")) {
                updateSpinnerSelection(3);
            } else if (postVisibility.trim().equalsIgnoreCase("7")) {
                updateSpinnerSelection(0);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        binding.edtWhat.setText(strWhat);
        binding.edtWhen.setText(strWhen);
        binding.edtWhere.setText(strWhere);
        binding.edtWho.setText(strWho);
        binding.edtWhy.setText(strWhy);
        // A group post keeps the group id from the arguments as its target, whatever the loaded
        // post holds.
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.GONE);
            postVisibility = "3";
            selectedGroups = createPostForId;
        } else if (createPostFrom.equalsIgnoreCase("ProfileFragment") && feedPost.isScrapbook()) {
            handleViewForStudent();
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.VISIBLE);
            binding.spnPostType.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.VISIBLE);
            binding.layoutScrapbookDetail.setVisibility(View.GONE);
            selectedGroups = "";
            // updateVisibilityList overwrites postVisibility with the first scrapbook code, so the
            // loaded code is saved around the call and put back.
            String savedVisibility = postVisibility;
            updateVisibilityList(true);
            postVisibility = savedVisibility;
        } else {
            selectedGroups = createPostForId;
        }
        shareWith = feedPost.getSharedWithUsers();
        // If the only shared id is the current user's, the share list starts empty instead.
        if (shareWith.trim().equalsIgnoreCase(prefs.getUserId())) {
            shareWith = "";
        }
        // A formatted description containing span tags is rebuilt piece by piece into plain text
        // and mention chips. Without spans, the formatted text is shown as is; without any
        // formatted text, the plain description is shown.
        if (feedPost.getFormattedDescription().trim().length() > 0) {
            formattedDescriptionText = feedPost.getFormattedDescription();
            // Counts closing tags. The -1 limit keeps trailing empty strings, so markup that ends
            // with a tag still counts: "a</span>" splits into ["a", ""], a count of 1, where the
            // default split gives ["a"] and a count of 0.
            int count = formattedDescriptionText.split("</span>", -1).length - 1;
            if (count > 0) {
                // Each call consumes at most one tag and the text before it. The loop runs once
                // per tagged user, and the extra call after it appends whatever text follows the
                // last tag.
                for (int i = 0; i < feedPost.getTaggedUsers().size(); i++) {
                    setTaggedUserToString();
                }
                setTaggedUserToString();
            } else {
                binding.edtDescription.setText(feedPost.getFormattedDescription());
            }
        } else {
            binding.edtDescription.setText(feedPost.getDescription());
        }
        // Group visibility hides every visibility and post-type control and loads the group's
        // members as mention candidates.
        if (postVisibility.equalsIgnoreCase("3")) {
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.GONE);
            binding.spnPostType.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.GONE);
            binding.layoutScrapbookDetail.setVisibility(View.GONE);
            getGroupMemberList();
        }
    }

    /**
     * Falls back to the first row when the list is shorter than the requested position, as when a
     * general-list position meets the two-row scrapbook list.
     */
    private void updateSpinnerSelection(int position) {
        if (postVisibilityList.size() > position) {
            binding.spnPostVisibility.setSelection(position);
        } else {
            binding.spnPostVisibility.setSelection(0);
        }
    }

    /**
     * Takes the next piece off formattedDescriptionText and appends it to the description field:
     * plain text as is, and a span tag as a mention chip built from its id and name. The offsets
     * 22, 26 and 7 are the lengths of the opening prefix, of the text between id and name, and of
     * the closing tag. For example, with hi <span class="tag" id="42"
     * contenteditable="false">Ann</span> there, one call appends "hi ", inserts a chip for id 42
     * named Ann and leaves " there" for the next call.
     */
    private void setTaggedUserToString() {
        if (formattedDescriptionText.trim().length() == 0) { return; }
        try {

            int openTageIndx = formattedDescriptionText.indexOf("<span class=\"tag\" id=\"");
            int userIdEnd = formattedDescriptionText.indexOf("\" contenteditable=\"false\">");
            int closeTageIndx = formattedDescriptionText.indexOf("</span>");
            // No tag is left, so the rest is plain text; the buffer is emptied and later calls
            // return at once.
            if (openTageIndx == -1) {
                if (formattedDescriptionText.trim().length() > 0) {
                    binding.edtDescription.append(formattedDescriptionText);
                }
                formattedDescriptionText = "";
            } else if (openTageIndx == 0) {
                String userId = formattedDescriptionText.substring(openTageIndx + 22, userIdEnd);
                String userName = formattedDescriptionText.substring(userIdEnd + 26, closeTageIndx);
                GroupUser taggedUser = new GroupUser(userId, userName);
                // The tag holds one name string, so the last name is blanked.
                taggedUser.setLastName("");
                binding.edtDescription.insertMentionWithoutToken(taggedUser);
                if (formattedDescriptionText.length() >= closeTageIndx + 7) {
                    formattedDescriptionText = formattedDescriptionText.substring(closeTageIndx + 7, formattedDescriptionText.length());
                }
            } else {
                try {
                    // The text before the tag is appended first; the tag is then parsed from the
                    // shortened buffer, where it now starts at index 0.
                    if (formattedDescriptionText.length() >= openTageIndx) {
                        binding.edtDescription.append(formattedDescriptionText.substring(0, openTageIndx));
                        formattedDescriptionText = formattedDescriptionText.substring(openTageIndx, formattedDescriptionText.length());
                    }
                    int tagStart = formattedDescriptionText.indexOf("<span class=\"tag\" id=\"");
                    int tagIdEnd = formattedDescriptionText.indexOf("\" contenteditable=\"false\">");
                    int tageEnd = formattedDescriptionText.indexOf("</span>");
                    try {
                        String userId = formattedDescriptionText.substring(tagStart + 22, tagIdEnd);
                        String userName = formattedDescriptionText.substring(tagIdEnd + 26, tageEnd);
                        GroupUser taggedUser = new GroupUser(userId, userName);
                        taggedUser.setLastName("");
                        binding.edtDescription.insertMentionWithoutToken(taggedUser);
                        if (formattedDescriptionText.length() >= tageEnd + 7) {
                            formattedDescriptionText = formattedDescriptionText.substring(tageEnd + 7, formattedDescriptionText.length());
                        }
                    } catch (Exception exception) {
                        LogUtil.e(exception.getMessage());
                    }
                } catch (Exception exception) {
                    LogUtil.e(exception.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Validates before saving: a post needs text or media, and group, students and individual
     * visibility (codes 3, 4 and 6) each need a selection. If the checks pass, the five scrapbook
     * answers are read fresh from their fields, replacing anything onNewScrapbookDetail stored.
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
            strWhy = binding.edtWhy.getText().toString().trim();
            strWhere = binding.edtWhere.getText().toString().trim();
            strWhen = binding.edtWhen.getText().toString().trim();
            strWhat = binding.edtWhat.getText().toString().trim();
            strWho = binding.edtWho.getText().toString().trim();
            // The progress dialog is opened here only when media is attached; the save callbacks
            // in postDataToServer hide it either way.
            if (mediaList.size() == 0) {
                postDataToServer();
            } else {
                CommonUtils.showProgressDialog(getActivity());
                postDataToServer();
            }
        }
    }

    /**
     * Turns the description into the two forms sent to the server: the plain text, and formatted
     * text in which each mention chip becomes a span tag carrying the user's id. Mention ids are
     * also joined with commas, for example "42,57" for two chips.
     */
    private void postDataToServer() {
        StringBuilder ids = new StringBuilder();
        // originalDescriptionText holds the unconsumed rest of the plain text; getTaggedUserString
        // eats it from the front, one mention at a time, in span order.
        originalDescriptionText = binding.edtDescription.getText().toString();
        formattedDescriptionText = "";
        List<MentionSpan> mentionSpans = binding.edtDescription.getMentionsText().getMentionSpans();
        for (int i = 0; i < mentionSpans.size(); i++) {
            LogUtil.d("SELECTED IDS: " + mentionSpans.get(i).getMention().getSuggestibleId());
            // A comma goes before every id except the first.
            if (ids.toString().trim().length() == 0) {
                ids.append(mentionSpans.get(i).getMention().getSuggestibleId());
            } else {
                ids.append(",");
                ids.append(mentionSpans.get(i).getMention().getSuggestibleId());
            }
            getTaggedUserString(mentionSpans.get(i).getMention());
        }
        // The null call appends the text after the last mention, preceded by one space.
        getTaggedUserString(null);
        // Strips the leading space the null call adds when there were no mentions: "hello" becomes
        // " hello" and then "hello" again.
        if (formattedDescriptionText.length() > 0) {
            char firstChar = formattedDescriptionText.charAt(0);
            if (firstChar == ' ') {
                formattedDescriptionText = formattedDescriptionText.substring(1);
            }
        }
        // Newlines become <br> tags in the markup.
        formattedDescriptionText = formattedDescriptionText.replace("\n", "<br>");
        // Spaces outside mention spans become &nbsp; so the server keeps them, while spaces inside
        // a span are left alone. The lookahead matches when a later </span> is reached without
        // passing another <span, which means the space sits inside a tag. For example, in `hi
        // <span class="tag" ...>Ann Lee</span>`, only the space after "hi" is replaced. This must
        // run after the newline replacement, because `.` does not match '\n' and a raw newline
        // would stop the lookahead.
        formattedDescriptionText = formattedDescriptionText.replaceAll("( )(?!(.(?!<span))*</span>)", "&nbsp;");
        // Sends the plain text straight from the field, not the consumed buffer, together with the
        // formatted text, visibility, media rows, tagged ids, groups, scrapbook answers and share
        // list.
        viewModel.updateExistingFeedPost(postId, binding.edtDescription.getText().toString(), formattedDescriptionText, postVisibility, mediaList,
                ids.toString(), selectedGroups, strWhy, strWhere, strWhen, strWhat, strWho, shareWith, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                    }
                });
    }

    /**
     * Moves text from originalDescriptionText into formattedDescriptionText up to and including
     * the given mention, written as a span tag; with null, it moves all remaining text behind one
     * space. Mentions must arrive in text order, because each lookup searches only what is left.
     * For example, with "hi Ann Lee there" and a chip for Ann Lee with id 42, start is 3, so "hi "
     * and the tag are appended and " there" remains for the null call.
     */
    private void getTaggedUserString(Mentionable user) {
        // Nothing left to move, so later calls, including the final null call, add nothing.
        if (originalDescriptionText.trim().length() == 0) {
            return;
        }
        try {
            if (user != null) {
                int start = originalDescriptionText.indexOf(user.getSuggestiblePrimaryText().trim());
                if (start == 0) {
                    String tag = "<span class=\"tag\" id=\"" + user.getSuggestibleId() + "\" contenteditable=\"false\">" + user.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + tag;
                    // A mention that is the whole remaining text empties the buffer.
                    if (user.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(user.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                } else {
                    // Text between the previous point and this mention is copied unchanged before
                    // the tag.
                    if (originalDescriptionText.length() >= start) {
                        String subString = originalDescriptionText.substring(0, start);
                        formattedDescriptionText = formattedDescriptionText + subString;
                    }
                    String tag = "<span class=\"tag\" id=\"" + user.getSuggestibleId() + "\" contenteditable=\"false\">" + user.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + tag;
                    originalDescriptionText = originalDescriptionText.substring(start + user.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } else {
                formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception exception) {
            LogUtil.e(exception.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Clears the scrapbook answers and the share list, both in the fields and on screen, and hides
     * the scrapbook panel and share controls. Used when a student switches the post type back to
     * home.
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
    }

    /**
     * Offers gallery or camera for an image. The gallery needs read-storage permission and the
     * camera needs camera permission. When either is missing, the combined camera-and-storage
     * group is requested with code 100 or 101, and onRequestPermissionsResult resumes the same
     * action once it is granted.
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
     * Same choice for video, using codes 102 and 103, so the matching action resumes after the
     * permission prompt.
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
     * Picks an image from the media store; the result returns to onActivityResult under GALLERY
     * and goes on to cropping.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent pictureActionIntent = null;
        pictureActionIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pictureActionIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pictureActionIntent, GALLERY);
    }

    /**
     * Opens the in-app camera for a photo (the second argument is false here and true in
     * takeVideoFromCamera). The capture returns through onMediaSelected, not through
     * onActivityResult.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(EditFeedPostFragment.this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Asks any app that can return video content; the result comes back under
     * REQUEST_TAKE_GALLERY_VIDEO.
     */
    private void openVideoGallery() {
        videoPickerDialog.dismiss();
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
    }

    private void takeVideoFromCamera() {
        videoPickerDialog.dismiss();
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) fragment).setCameraCallback(EditFeedPostFragment.this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Each request code retries the action that asked for it. Only the first entry of grantResults
     * is checked, so the first permission of the group decides, and an empty result counts as
     * denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles results from the pickers and the cropper. Images here pass through cropping, whose
     * result opens a preview screen; only the preview's upload button adds the image, through
     * onUploadProfilePicClick. Videos are checked for duration and then compressed and uploaded
     * through addMediaToList.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        } else if (resultCode == Activity.RESULT_OK) {
            // A picked video is read through the content resolver and copied into a cache file,
            // because addMediaToList works on a file path and the picked URI is a content
            // reference.
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri selectedVideoUri = data.getData();
                boolean isAllowedDuration = CommonUtils.checkVideoUploadDuration(getActivity(), selectedVideoUri.toString());
                if (isAllowedDuration) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().
                                openFileDescriptor(selectedVideoUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        InputStream inputStream = new FileInputStream(fileDescriptor);
                        byte[] jsonData = null;
                        jsonData = VideoUtil.readImageVideoBinaryStream(inputStream);
                        File tempFile = VideoUtil.createVideoFileCache(getActivity());
                        boolean isWritten = VideoUtil.writeImageVideoFile(tempFile, jsonData);
                        if (isWritten) {
                            currentVideoPath = tempFile.getAbsolutePath();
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
                // On Android 10 and later, the captured file is checked through a FileProvider
                // content URI built from currentVideoPath; older versions query the returned URI
                // for its file path with getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri videoUri = Uri.fromFile(new File(currentVideoPath));
                    Uri videoContentUri = FileProvider.getUriForFile(getActivity(),
                            "com.torsaria.fileprovider", new File(currentVideoPath));
                    boolean isAllowedDuration = CommonUtils.checkVideoUploadDuration2(getActivity(), videoContentUri);
                    if (isAllowedDuration) {
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri selectedVideoUri = data.getData();
                    boolean isAllowedDuration = CommonUtils.checkVideoUploadDuration(getActivity(), selectedVideoUri.toString());
                    if (isAllowedDuration) {
                        String videoUrl = getPath(getActivity(), selectedVideoUri);
                        currentVideoPath = videoUrl;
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
                if (data != null) {
                    try {
                        Uri contentURI = data.getData();
                        CropImage.activity(contentURI).setAllowRotation(false).
                                setAllowFlipping(false).start(getContext(), EditFeedPostFragment.this);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            } else if (requestCode == CAMERA) {
                try {
                    Uri contentUri = Uri.parse(currentPhotoPath);
                    String compressedFilePath = ImageUtil.compressImage(getActivity(), contentUri.toString());
                    CropImage.activity(Uri.fromFile(new File(compressedFilePath))).setAllowRotation(false).
                            setAllowFlipping(false).start(getContext(), EditFeedPostFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 203) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == -1) {
                    Uri resultUri = result.getUri();
                    String path = ImageUtil.getRealPathFromURI(getActivity(), resultUri.toString());
                    Fragment frag = ViewProfilePicFragment.newInstance(this, path, true, true);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, frag).
                            addToBackStack(frag.getClass().getSimpleName()).commit();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    LogUtil.e(error.getMessage());
                }
            }
        }
    }

    /**
     * Uploads one local file and appends a media row once its hosted URL is known. Images go
     * straight to Cloudinary; videos are compressed first and then handed to
     * uploadVideoToCloudinary.
     */
    private void addMediaToList(final String path, boolean isImage) {
        if (isImage) {
            CloudinaryHelper helper = new CloudinaryHelper();
            helper.uploadImageResource(path, "YOUR_IMAGE_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String url) {
                    CommonUtils.hideProgressDialog();
                    LogUtil.d(url);
                    // The row's name is the hosted URL and its code is empty. Images added here
                    // are flagged selected, while uploadVideoToCloudinary flags videos as not
                    // selected. Height and width come from the local file.
                    RowItem rowItem = new RowItem(url, "");
                    rowItem.setSelected(true);
                    rowItem.setImageHeight(ImageUtil.getImageHeight(path));
                    rowItem.setImageWidth(ImageUtil.getImageWidth(path));
                    mediaList.add(rowItem);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    LogUtil.e(error);
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + error, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            // Reset for each compression, so an earlier failure does not force the original file
            // to be uploaded this time.
            isErrorOnCompress = false;
            try {
                FileUtil.encodeVideo(getActivity(), path, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + error);
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");
                        try {
                            // Uploads output.mp4 from the cache directory when it exists and no
                            // error was reported, and otherwise the original file. The same
                            // fallback to the original applies when compression cannot start or
                            // this check throws.
                            File mediaStorageDirSec = new File(getActivity().getCacheDir(), "output.mp4");
                            if (mediaStorageDirSec.exists() && !isErrorOnCompress) {
                                uploadVideoToCloudinary(mediaStorageDirSec.getAbsolutePath());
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
                LogUtil.e(e.getMessage());
                uploadVideoToCloudinary(path);
            }
        }
    }

    /**
     * Starts the upload and shows a cancellable progress dialog once the helper reports a request
     * id. Progress values are truncated to int and skipped after the dialog is gone. On finish, a
     * row with the hosted URL and the local file's height and width is added.
     */
    private void uploadVideoToCloudinary(String path) {
        Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded), Toast.LENGTH_SHORT).show();
        CloudinaryHelper helper = new CloudinaryHelper();
        helper.uploadVideoResource(path, "YOUR_VIDEO_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestId) {
                // Kept so the dialog's cancel button can abort this exact request.
                videoUploadRequestId = requestId;
                showUploadProgressAlert();
            }

            @Override
            public void onProgressUpdate(double progress) {
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) progress);
                }
            }

            @Override
            public void onFinish(String url) {
                RowItem rowItem = new RowItem(url, "");
                rowItem.setImageHeight(CommonUtils.getVideoDimensionFromPath(getActivity(), path, true));
                rowItem.setImageWidth(CommonUtils.getVideoDimensionFromPath(getActivity(), path, false));
                rowItem.setSelected(false);
                mediaList.add(rowItem);
                adapter.notifyDataSetChanged();
                hideUploadProgressAlert();
            }

            @Override
            public void onError(String error) {
                hideUploadProgressAlert();
                Toast.makeText(getActivity(), "Cloudinary Error: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the media store DATA column of the first row for the URI. Returns null when the query
     * gives no cursor or when anything throws.
     */
    public String getPath(Context context, Uri uri) {
        try {
            Cursor cursor = null;
            final String column = MediaStore.MediaColumns.DATA;
            final String[] projection = {column};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
            return null;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Returns null for a null URI or when FileUtil cannot resolve it.
     */
    private String getVideoPathFromGallery(Uri selectedVideoUri) {
        if (selectedVideoUri == null) {
            return null;
        }
        try {
            String tempPath = FileUtil.getVideoPath(getActivity(), selectedVideoUri);
            return tempPath;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Loads mention candidates, from either the scrapbook or the general list, and replaces
     * usersList with each non-null result. getSuggestions filters this list as the user types.
     */
    private void getMembersList(boolean isScrapbook) {
        viewModel.getSearchList(isScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess() {

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> groupUsers) {
                if (groupUsers != null) {
                    usersList.clear();
                    usersList.addAll(groupUsers);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads the members of the group createPostForId as mention candidates. The observer is
     * attached before the request, so the answer is not missed.
     */
    private void getGroupMemberList() {
        viewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> listData) {
                if (listData != null) {
                    usersList.clear();
                    usersList.addAll(listData);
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
            public void onError(String error) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Both overloads remove by position. ArrayList.remove throws IndexOutOfBoundsException for a
     * bad position; the general catch logs it and the list stays unchanged.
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
     * Opens the preview for a row that has a URL. A blank code marks the media as local for the
     * preview, as with rows added by this screen, whose code is empty.
     */
    @Override
    public void onEditImageClicked(RowItem item, int position) {
        if (item != null && item.getName().trim().length() > 0) {
            boolean isLocal = false;
            if (item.getCode().trim().length() <= 0) {
                isLocal = true;
            }
            Fragment fragment = ViewProfilePicFragment.newInstance(this, item.getName().trim(), true, isLocal);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).
                    addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onMediaCaptionClicked(RowItem item, int position) {
        showCaptionAlert(item, position);
    }

    @Override
    public void onCloseProfilePicClick(String path) {
        getFragmentManager().popBackStack();
    }

    /**
     * Preview confirmed: close it and upload the image, which adds its row when the upload
     * finishes.
     */
    @Override
    public void onUploadProfilePicClick(String path) {
        getFragmentManager().popBackStack();
        addMediaToList(path, true);
    }

    /**
     * For the group and profile origins, the activity header is shown while this screen is resumed
     * and hidden again on pause or destroy.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        shouldHandleHeaderVisibility(true);
    }

    /**
     * hideHeader true hides the activity's title layout, which is touched only when the screen was
     * opened from ViewGroupFragment or ProfileFragment. Both branches show the mention-aware
     * description field and hide the plain one.
     */
    private void shouldHandleHeaderVisibility(boolean hideHeader) {
        View headerLayout = getActivity().findViewById(R.id.layoutTitle);
        if (headerLayout != null && (createPostFrom.equalsIgnoreCase("ViewGroupFragment") || createPostFrom.equalsIgnoreCase("ProfileFragment"))) {
            if (hideHeader) {
                headerLayout.setVisibility(View.GONE);
            } else {
                headerLayout.setVisibility(View.VISIBLE);
            }
        }
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.edtNormalDescription.setVisibility(View.GONE);
            binding.edtDescription.setVisibility(View.VISIBLE);
        } else {
            binding.edtNormalDescription.setVisibility(View.GONE);
            binding.edtDescription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A group selection replaces selectedGroups; any other tag (students or users) replaces
     * shareWith. The formatted string and the count are not kept.
     */
    @Override
    public void onMultiSelectItemClick(String selectedItems, String formattedString, int itemCount, String tag) {
        LogUtil.d("selectedItems: " + selectedItems);
        if (tag.equalsIgnoreCase(TAG_GROUP)) {
            selectedGroups = selectedItems;
        } else {
            shareWith = selectedItems;
        }
    }

    /**
     * Stores the answers from the scrapbook detail form; createPost later rereads them from the
     * on-screen fields.
     */
    @Override
    public void onNewScrapbookDetail(String what, String when, String where, String who, String why) {
        this.strWhat = what;
        this.strWhen = when;
        this.strWhere = where;
        this.strWho = who;
        this.strWhy = why;
    }

    /**
     * Suggestions are computed synchronously and delivered at once through
     * onReceiveSuggestionsResult. The single returned bucket tells the library which result to
     * expect.
     */
    @Override
    public List<String> onQueryReceived(QueryToken queryToken) {
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> suggestions = getSuggestions(queryToken);
        SuggestionsResult result = new SuggestionsResult(queryToken, suggestions);
        onReceiveSuggestionsResult(result, BUCKET);
        return buckets;
    }

    /**
     * Only tokens that begin with @ get suggestions. Matching is a case-insensitive prefix test on
     * each candidate's display text: the keywords "an" match "Ann Lee" but not "Dan".
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String prefix = queryToken.getKeywords().toLowerCase(); //Prefix
        List<GroupUser> suggestions = new ArrayList<>();
        if(queryToken.getTokenString().startsWith("@")){
            if(usersList != null){
                for (GroupUser user : usersList) {
                    if (user.getSuggestiblePrimaryText().toLowerCase().startsWith(prefix)) {
                        suggestions.add(user);
                    }
                }
            }
        }
        return suggestions;
    }

    /**
     * A fresh adapter holding just the matches replaces the old one, and the list is shown only
     * when there is at least one match.
     */
    @Override
    public void onReceiveSuggestionsResult(SuggestionsResult result, String bucket) {
        List<?> mentionables = result.getSuggestions();
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
        displaySuggestions(mentionables != null && mentionables.size() > 0);
    }

    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            binding.recyclerViewMention.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewMention.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isDisplayingSuggestions() {
        return binding.recyclerViewMention.getVisibility() == View.VISIBLE;
    }

    /**
     * Turns the chosen user into a chip, empties and hides the list, then adds a space so further
     * typing is not read as part of the mention query.
     */
    @Override
    public void onSearchItemViewClick(GroupUser user, int position) {
        binding.edtDescription.insertMention(user);
        binding.recyclerViewMention.swapAdapter(new PersonMentionAdapter(getActivity(), new ArrayList<>(), this), true);
        displaySuggestions(false);
        binding.edtDescription.append(" ");
        binding.edtDescription.requestFocus();
    }

    /**
     * The dialog cannot be closed by back or outside taps, so the user can close it only with its
     * cancel button. That button stops both the view model's request and the Cloudinary upload by
     * its stored id.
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
            public void onNegativeClick() {
                hideUploadProgressAlert();
                viewModel.cancelVideoUploadRequest();
                // An empty id means the helper has not reported one yet; it is cleared after
                // cancelling so it is not reused.
                if (videoUploadRequestId.trim().length() > 0) {
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }
            }

            @Override
            public void onPositiveClick() {
            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * Nulls the field so later progress callbacks find no dialog and skip their update.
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
     * Edits one media caption in a dialog prefilled with the capitalized current caption. Update
     * writes the text into the adapter at the given position.
     */
    private void showCaptionAlert(RowItem item, int position) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.update_caption_));
        dialog.setDescription("");
        dialog.setPositiveText(getResources().getString(R.string.update));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(true);
        dialog.setEditTextDescription(CommonUtils.capitalizeString(item.getCaption()));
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

    /**
     * Called by the in-app camera, whose fragment is popped first. A photo goes to the cropper, or
     * straight to upload when the cropper cannot start. A video is checked for duration through a
     * FileProvider URI before compression and upload.
     */
    @Override
    public void onMediaSelected(String path, String folderName, boolean isImage) {
        getFragmentManager().popBackStack();
        if (isImage) {
            try {
                CropImage.activity(Uri.fromFile(new File(path))).setAllowRotation(false).
                        setAllowFlipping(false).start(getContext(), EditFeedPostFragment.this);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addMediaToList(path, isImage);
            }
        } else {
            Uri videoContentUri = FileProvider.getUriForFile(getActivity(),
                    "com.torsaria.fileprovider", new File(path));
            boolean isAllowedDuration = CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), videoContentUri, true);
            if (isAllowedDuration) {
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

}
