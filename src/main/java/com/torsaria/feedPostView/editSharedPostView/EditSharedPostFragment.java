/*
 * Edits an existing shared feed post. It loads the post by postId through FeedPostActionViewModel
 * and fills the description, turning stored span markup back into mentions. It also fills the
 * visibility spinner and the five scrapbook text fields, then submits the changes. Data comes in
 * through postDetailLiveData into setPostDetails and goes out through postDataToServer, which
 * turns mentions back into span markup and calls updateExistingSharedPost; the reply on
 * updatePostDetailLiveData goes to the FeedPostUpdateCallback and the fragment pops itself. Images
 * reach mediaList after crop and preview, while videos are first uploaded with CloudinaryHelper
 * and stored as the returned URL. Fields such as postVisibility, selectedGroups, shareWith and the
 * two description buffers are shared by these methods, and onCreateView sets them up in a fixed
 * order.
 */
package com.torsaria.feedPostView.editSharedPostView;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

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
import androidx.fragment.app.FragmentManager;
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
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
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
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible;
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
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is its own callback target in several roles: media row clicks, the multi-select
 * picker, the image preview, the mention tokenizer and suggestion list, and the custom camera.
 * Each child screen it opens reports back through one of these methods.
 */
public class EditSharedPostFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback,
        MultiSelectUserFragment.MultiSelectItemCallback, ViewProfilePicFragment.ProfilePicClickListeners, QueryTokenReceiver,
        SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback,
        CameraFragmentCallback {

    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    private String TAG = getClass().getSimpleName();
    /**
     * Passed to MultiSelectUserFragment as its navigation tag; onMultiSelectItemClick compares the
     * returned tag with this value to tell a group choice from a user choice.
     */
    private String TAG_GROUP = "TAG_GROUP";
    private String TAG_USERS = "TAG_USERS";
    /**
     * Single bucket name used by onQueryReceived; every suggestion result is reported under this
     * one bucket.
     */
    private String BUCKET = "BUCKET_USERS";
    /**
     * Request code for the video chooser opened in openVideoGallery; onActivityResult matches on
     * it.
     */
    static final int REQUEST_TAKE_GALLERY_VIDEO = 0;
    static final int REQUEST_TAKE_CAMERA_VIDEO = 1;
    /**
     * GALLERY is the request code for the image pick intent. CAMERA is only tested in
     * onActivityResult.
     */
    static final int GALLERY = 2, CAMERA = 3;
    private CustomDialog videoPickerDialog, imagePickerDialog;
    private PersonMentionAdapter userMentionsAdapter;
    /**
     * Pool of users offered as mention suggestions. initUserTagging clears it and one of the two
     * member fetches refills it; getSuggestions filters it per query.
     */
    private List<GroupUser> usersList = new ArrayList<>();

    private CreateFeedPostFragmentBinding binding;

    private FeedPostUpdateCallback postUpdateCallback;
    private SharedPrefsHandler prefs;
    /**
     * Media rows handed to MediaFilesAdapter and also sent with the update. Rows whose selected
     * flag is true were added as images. Rows with an empty code and no selected flag are
     * collected into videoPaths on submit.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    private List<RowItem> postVisibilityList = new ArrayList<>();
    private SpinnerRowItemDropdownAdapter visibilityAdapter;
    private List<String> cloudinaryImagesList = new ArrayList<>();
    /**
     * Rebuilt on every submit by postDataToServer from the rows of mediaList, so it never keeps
     * entries from an earlier attempt.
     */
    private List<String> videoPaths = new ArrayList<>();
    private MediaFilesAdapter adapter;
    private List<GroupUser> taggedUsersList = new ArrayList<>();
    /**
     * postVisibility holds a code string; the spinner maps "2", "1", "5" and "6" to its four
     * labels, and "3" goes with a group selection in selectedGroups. createPostForId doubles as
     * the group id when the screen is opened from a group.
     */
    private String postVisibility = "", createPostFrom = "", createPostForId = "", sharedPostGroupType = "", sharedPostGroupId = "";
    /**
     * Adapter position of the post in the caller's list; -1 means the caller gets no onPostUpdated
     * callback after saving.
     */
    private int postPosition = -1;
    private FeedPostActionViewModel viewModel;
    private String currentPhotoPath, currentVideoPath;
    private String mediaPath = "";
    private String selectedGroups = "";
    private String strWhy = "";
    private String strWhere = "";
    private String strWhen = "";
    private String strWhat = "";
    private String strWho = "";
    private String shareWith = "";
    private boolean isMediaTypeImage = false, isLocalMedia = false;

    /**
     * The visibility spinner fires once for a programmatic selection. While this flag is true that
     * event is swallowed, so loading a post does not clear the scrapbook fields or open a picker.
     * setPostDetails sets it back to true before it moves the spinner.
     */
    private boolean isFirstCall = true;

    private String postId = "";

    HashMap<Integer, Mentionable> usermMentions = new HashMap<>();

    /**
     * Builds the fragment with its six arguments in a Bundle under the same keys that onCreateView
     * reads back. postPosition is stored as an int so that -1 survives.
     */
    public static Fragment newInstance(String createPostFrom, String createPostForId, String sharedPostGroupType,
                                       String sharedPostGroupId, String postId, int postPosition) {
        Fragment fragment = new EditSharedPostFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createPostFrom", createPostFrom);
        bundle.putString("createPostForId", createPostForId);
        bundle.putString("postId", postId);
        bundle.putInt("postPosition", postPosition);
        bundle.putString("sharedPostGroupType", sharedPostGroupType);
        bundle.putString("sharedPostGroupId", sharedPostGroupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Id of the running Cloudinary video upload, set in onStart. The cancel button of the progress
     * dialog uses it and then resets it to empty.
     */
    private String videoUploadRequestId = "";

    /**
     * The calls below must keep their order: initView creates the view model and media adapter
     * that later steps use; the visibility spinner list must exist before getPostDetails, whose
     * result selects a spinner position; initUserTagging also needs the view model for its member
     * fetch.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.create_feed_post_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Without arguments every routing field falls back to empty and postPosition to -1, so no
        // update callback is fired and no group mode is used.
        Bundle extras = getArguments();
        if (extras != null) {
            createPostFrom = extras.getString("createPostFrom");
            postId = extras.getString("postId");
            createPostForId = extras.getString("createPostForId");
            postPosition = extras.getInt("postPosition");
            sharedPostGroupType = extras.getString("sharedPostGroupType");
            sharedPostGroupId = extras.getString("sharedPostGroupId");
        } else {
            createPostFrom = "";
            postId = "";
            createPostForId = "";
            postPosition = -1;
            sharedPostGroupType = "";
            sharedPostGroupId = "";
        }
        prefs = new SharedPrefsHandler(getActivity());
        initView();
        setClickListeners();
        setPostVisibilityAdapter();
        shouldHideLayouts();
        initUserTagging();
        getPostDetails();
        return view;
    }

    /**
     * Sets the edit titles, creates the view model scoped to this fragment and attaches a
     * horizontal media strip to mediaList.
     */
    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.edit_post));
        binding.txtPostTitle.setText(getResources().getString(R.string.edit_post));
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        adapter = new MediaFilesAdapter(getActivity(), isLocalMedia, new ArrayList<>(), mediaList,
                false, true, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Adds a pre-set media path only when mediaPath is not blank.
        if (mediaPath.trim().length() > 0) {
            addMediaToList(mediaPath, isMediaTypeImage);
        }
    }

    /**
     * Hides the add-media area and the media strip. mediaList is still filled from the loaded post
     * and sent back unchanged unless rows are added or removed through the other flows.
     */
    private void shouldHideLayouts() {
        binding.layoutAddMedia.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Wires the description field to this fragment as token receiver and suggestion manager, then
     * loads the users that can be mentioned.
     */
    private void initUserTagging() {
        usersList.clear();
        binding.edtDescription.setQueryTokenReceiver(this);
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        displaySuggestions(false);
        // For a post shared into a "closed" or "private" group, only that group's members can be
        // mentioned; createPostForId is used as the group id. In every other case the general user
        // search list is loaded.
        if (sharedPostGroupType.equalsIgnoreCase("closed") || sharedPostGroupType.equalsIgnoreCase("private")) {
            getGroupMemberList(createPostForId);
        } else {
            getMembersList(false);
        }
    }

    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImageSelectAlert();
                // preventMultipleClicks is called after the dialog is shown, so it guards against
                // repeat taps opening further dialogs.
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            }
        });
        binding.ivVideoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVideoSelectAlert();
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            }
        });
        binding.btnShareWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Opens the user multi-select with the current shareWith ids preselected; the
                // choice comes back through onMultiSelectItemClick under TAG_USERS.
                Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith,
                        EditSharedPostFragment.this);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
            }
        });
        binding.btnCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                createPost();
            }
        });

        // Stops the surrounding scroll view from taking touch events while the finger is on the
        // description, so a long description can scroll inside its own field. Returning false lets
        // the EditText still handle the touch for cursor placement and typing.
        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * The caller sets this after creating the fragment; when it stays null a saved post is not
     * reported back, but the screen still closes.
     */
    public void setPostUpdateCallback(FeedPostUpdateCallback postUpdateCallback) {
        this.postUpdateCallback = postUpdateCallback;
    }

    /**
     * Hides the post type and scrapbook controls and defaults visibility to "2". It then fills the
     * spinner with four entries, in order "2", "1", "5", "6", at positions 0 to 3.
     */
    private void setPostVisibilityAdapter() {
        postVisibility = "2";
        binding.spnPostType.setVisibility(View.GONE);
        binding.layoutScrapbookW.setVisibility(View.GONE);
        // When opened from a group screen the visibility controls are hidden and the post is fixed
        // to group visibility "3", using createPostForId as the only selected group.
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostType.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.GONE);
            binding.layoutScrapbookW.setVisibility(View.GONE);
            postVisibility = "3";
            selectedGroups = createPostForId;
        }
        postVisibilityList.clear();
        postVisibilityList.add(new RowItem(getString(R.string.everyone), "2"));
        postVisibilityList.add(new RowItem(getString(R.string.followers), "1"));
        postVisibilityList.add(new RowItem(getString(R.string.mutual), "5"));
        postVisibilityList.add(new RowItem(getString(R.string.individual), "6"));
        visibilityAdapter = new SpinnerRowItemDropdownAdapter(getActivity(),
                R.layout.item_register_country_state, postVisibilityList);
        binding.spnPostVisibility.setAdapter(visibilityAdapter);
        // This listener also fires when the same entry is selected again, so choosing "Individual"
        // twice reopens the user picker.
        binding.spnPostVisibility.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    RowItem item = postVisibilityList.get(position);
                    if (item.getName().trim().length() > 0) {
                        // The first event after a programmatic selection only clears isFirstCall;
                        // later events are taken as user choices.
                        if (!isFirstCall) {
                            postVisibility = item.getCode();
                            // Visibility "3" opens the group picker with the current
                            // selectedGroups preselected and clears the scrapbook fields, which
                            // also empties shareWith.
                            if (postVisibility.equalsIgnoreCase("3")) {
                                Fragment fragment = MultiSelectUserFragment.newInstance(TAG_GROUP, selectedGroups,
                                        EditSharedPostFragment.this);
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.container, fragment)
                                        .addToBackStack(fragment.getClass().getSimpleName())
                                        .commit();
                                resetScrapbookFields();
                            } else if (postVisibility.equalsIgnoreCase("6")) {
                                resetScrapbookFields();
                                Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith,
                                        EditSharedPostFragment.this);
                                getActivity().getSupportFragmentManager().beginTransaction()
                                        .add(R.id.container, fragment)
                                        .addToBackStack(fragment.getClass().getSimpleName())
                                        .commit();
                            } else {
                                // Any other visibility clears the scrapbook fields and hides their
                                // detail area.
                                resetScrapbookFields();
                                binding.layoutScrapbookDetail.setVisibility(View.GONE);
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Registers both observers before starting the fetch, so the post detail reply is not missed.
     * Each observer sets its LiveData to null after use; a later observer on the same view model
     * then receives null, which the null checks ignore, instead of the same post again.
     */
    private void getPostDetails() {
        viewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    setPostDetails(feedPost);
                    EditSharedPostFragment.this.viewModel.postDetailLiveData.setValue(null);
                }
            }
        });

        viewModel.updatePostDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    // Reports the updated post only when a callback was set and a real list
                    // position was passed in.
                    if (postUpdateCallback != null && postPosition != -1) {
                        postUpdateCallback.onPostUpdated(feedPost, postPosition);
                    }
                    // Closes this screen once the server has accepted the update.
                    getFragmentManager().popBackStack();
                    EditSharedPostFragment.this.viewModel.updatePostDetailLiveData.setValue(null);
                }
            }
        });

        // Loads the post by postId; the progress dialog is hidden on both success and error, and
        // the data itself arrives through postDetailLiveData.
        viewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Copies the loaded post into the screen: media rows, scrapbook fields, visibility, groups,
     * share list and the description, which is rebuilt from its span markup.
     */
    private void setPostDetails(FeedPost feedPost) {
        mediaList.clear();
        mediaList.addAll(feedPost.getMediaFiles());
        // The adapter is refreshed here because mediaList has been replaced in place.
        adapter.notifyDataSetChanged();

        binding.edtDescription.setText("");
        strWhy = feedPost.getStrWhy();
        strWhy = feedPost.getStrWhy();
        strWhere = feedPost.getStrWhere();
        strWhen = feedPost.getStrWhen();
        strWhat = feedPost.getStrWhat();
        strWho = feedPost.getStrWho();
        postVisibility = feedPost.getPostVisibility();
        // Reset so the spinner event caused by updateSpinnerSelection below is swallowed and does
        // not clear the fields set here.
        this.isFirstCall = true;
        // Maps the stored code to a spinner position: "1" to 1, "2" to 0, "5" to 2, "6" to 3. For
        // "3" position 4 is asked for, but the list has 4 entries (size 4 is not greater than 4),
        // so updateSpinnerSelection selects 0.
        try {
            if (postVisibility.trim().equalsIgnoreCase("1")) {
                updateSpinnerSelection(1);
            }

            if (postVisibility.trim().equalsIgnoreCase("2")) {
                updateSpinnerSelection(0);
            }

            if (postVisibility.trim().equalsIgnoreCase("3")) {
                updateSpinnerSelection(4);
            }

            if (postVisibility.trim().equalsIgnoreCase("5")) {
                updateSpinnerSelection(2);
            }

            if (postVisibility.trim().equalsIgnoreCase("6")) {
                updateSpinnerSelection(3);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        // In a group screen the loaded group ids are ignored and the post stays tied to the
        // current group; otherwise the post's own group ids are kept for resubmission.
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.GONE);
            postVisibility = "3";
            selectedGroups = createPostForId;
        } else {
            selectedGroups = feedPost.getGroupIds();
        }
        binding.edtWhat.setText(strWhat);
        binding.edtWhen.setText(strWhen);
        binding.edtWhere.setText(strWhere);
        binding.edtWho.setText(strWho);
        binding.edtWhy.setText(strWhy);

        // If the post is shared only with the current user, shareWith is cleared, so that id is
        // not sent back as a recipient.
        shareWith = feedPost.getSharedWithUsers();
        if (shareWith.trim().equalsIgnoreCase(prefs.getUserId())) {
            shareWith = "";
        }
        formattedDescriptionText = feedPost.getSharedText();
        // The number of "</span>" pieces gives the number of mention tags. For example "Hi
        // <span…>Ann</span> there" splits into 2 parts, so totalSplit is 1. The loop runs once,
        // appending "Hi " and inserting Ann as a mention, and the call after the loop appends the
        // remaining " there".
        String[] temp = formattedDescriptionText.split("</span>", -1);
        int totalSplit = temp.length - 1;
        if (totalSplit > 0) {
            for (int i = 0; i < totalSplit; i++) {
                setTaggedUserToString();
            }
            setTaggedUserToString();
        } else {
            binding.edtDescription.setText(formattedDescriptionText);
        }
    }

    /**
     * Falls back to the first entry when the position is beyond the spinner list, so an unknown
     * index never reaches setSelection.
     */
    private void updateSpinnerSelection(int position) {
        if (postVisibilityList.size() > position) {
            binding.spnPostVisibility.setSelection(position);
        } else {
            binding.spnPostVisibility.setSelection(0);
        }
    }

    /**
     * Consumes the front of formattedDescriptionText step by step. Each call appends either plain
     * text, or the text before one mention tag plus that mention, or a mention tag at the very
     * start. It then cuts the used part off, so setPostDetails can call it once per tag and once
     * more for the tail.
     */
    private void setTaggedUserToString() {
        if (formattedDescriptionText.trim().length() == 0) {
            return;
        }
        try {
            String tagSpan2_start_tag = "<span class=\"tag\" id=\"";
            int tag_index_1 = formattedDescriptionText.indexOf(tagSpan2_start_tag);

            String tagSpan2_mid_tag = "\" contenteditable=\"false\">";
            int tag_index_2 = formattedDescriptionText.indexOf(tagSpan2_mid_tag);

            String tagSpan2_end_tag = "</span>";
            int tag_index_3 = formattedDescriptionText.indexOf(tagSpan2_end_tag);

            // With no tag left, the rest is plain text: it is appended and the buffer is emptied,
            // so further calls return at once.
            if (tag_index_1 == -1) {    //no span indicates text part only
                if (formattedDescriptionText.trim().length() > 0) {
                    binding.edtDescription.append(formattedDescriptionText);
                }
                formattedDescriptionText = "";
            } else {
                String strItem, strName, strID;
                // Mention tag at position 0: the id sits between the start tag and the mid tag,
                // and the display name between the mid tag and "</span>".
                if (tag_index_1 == 0) {
                    // 22 is the length of tagSpan2_start_tag, so the id substring starts right
                    // after the opening quote of id.
                    strID = formattedDescriptionText.substring(tag_index_1 + 22, tag_index_2);
                    strName = formattedDescriptionText.substring(tag_index_2 + tagSpan2_mid_tag.length(), tag_index_3);
                    // The name from the markup becomes the first name and the last name is set
                    // empty, so the mention shows exactly the stored text.
                    GroupUser groupUser = new GroupUser(strID, strName);
                    groupUser.setLastName("");
                    binding.edtDescription.insertMentionWithoutToken(groupUser);

                    // Drops the consumed tag; the length check keeps substring inside the string.
                    if (formattedDescriptionText.length() >= tag_index_3 + tagSpan2_end_tag.length()) {
                        formattedDescriptionText = formattedDescriptionText.substring(tag_index_3 + tagSpan2_end_tag.length(),
                                formattedDescriptionText.length());
                    }
                } else {
                    // Text before the first tag is appended as plain text and cut off, so the tag
                    // then sits at position 0. The indexes are searched again on the shortened
                    // string before the mention is parsed.
                    if (formattedDescriptionText.length() >= tag_index_1) {
                        strItem = formattedDescriptionText.substring(0, tag_index_1);
                        binding.edtDescription.append(strItem);
                        formattedDescriptionText = formattedDescriptionText.substring(tag_index_1, formattedDescriptionText.length());
                    }

                    if (tag_index_1 != -1) {
                        try {
                            tag_index_1 = formattedDescriptionText.indexOf(tagSpan2_start_tag);
                            tag_index_2 = formattedDescriptionText.indexOf(tagSpan2_mid_tag);
                            tag_index_3 = formattedDescriptionText.indexOf(tagSpan2_end_tag);
                            strID = formattedDescriptionText.substring(tag_index_1 + 22, tag_index_2);
                            strName = formattedDescriptionText.substring(tag_index_2 + tagSpan2_mid_tag.length(), tag_index_3);

                            GroupUser groupUser = new GroupUser(strID, strName);
                            groupUser.setLastName("");
                            binding.edtDescription.insertMentionWithoutToken(groupUser);
                            if (formattedDescriptionText.length() >= tag_index_3 + tagSpan2_end_tag.length()) {
                                formattedDescriptionText = formattedDescriptionText.substring(tag_index_3 + tagSpan2_end_tag.length(),
                                        formattedDescriptionText.length());
                            }
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
        // Logs originalDescriptionText.
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Checks run in order and only the first failing one shows a message: a post needs text or at
     * least one media row; visibility "3" needs a group; "4" and "6" need at least one recipient
     * in shareWith.
     */
    private void createPost() {
        if (TextUtils.isEmpty(binding.edtDescription.getText().toString().trim())
                && mediaList.size() == 0) {
            Toast.makeText(getActivity(), R.string.post_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("3")
                && selectedGroups.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_group, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("4")
                && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_student, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("6")
                && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_user, Toast.LENGTH_SHORT).show();
        } else {
            // The scrapbook values are read from their fields only at submit time, so edits made
            // after loading are what gets sent.
            strWhy = binding.edtWhy.getText().toString().trim();
            strWhere = binding.edtWhere.getText().toString().trim();
            strWhen = binding.edtWhen.getText().toString().trim();
            strWhat = binding.edtWhat.getText().toString().trim();
            strWho = binding.edtWho.getText().toString().trim();
            // The progress dialog is shown before the request only when media rows are present.
            // postDataToServer hides it on success or error.
            if (mediaList.size() == 0) {
                postDataToServer();
            } else {
                CommonUtils.showProgressDialog(getActivity());
                postDataToServer();
            }
        }
    }


    /**
     * Turns the mention-bearing description into stored markup and sends the update. taggingUsers
     * collects the mention ids joined by commas, for example "12,40" for two mentions.
     * formattedDescriptionText is built by getTaggedUserString while mentions are taken in the
     * order the editor reports them.
     */
    private void postDataToServer() {
        StringBuilder taggingUsers = new StringBuilder();
        // originalDescriptionText is the plain text still to be consumed; formattedDescriptionText
        // starts empty and grows as each mention is matched.
        originalDescriptionText = binding.edtDescription.getText().toString().trim();
        formattedDescriptionText = "";
        List<MentionSpan> mentionSpans = binding.edtDescription.getMentionsText().getMentionSpans();
        for (int i = 0; i < mentionSpans.size(); i++) {     // loop for each user tagged in description
            LogUtil.d("SELECTED IDS: " + mentionSpans.get(i).getMention().getSuggestibleId());
            if (taggingUsers.toString().trim().length() == 0) {
                taggingUsers.append(mentionSpans.get(i).getMention().getSuggestibleId());
            } else {
                taggingUsers.append(",");
                taggingUsers.append(mentionSpans.get(i).getMention().getSuggestibleId());
            }
            getTaggedUserString(mentionSpans.get(i).getMention());
        }
        // A final call with null appends whatever plain text is left after the last mention.
        getTaggedUserString(null);
        videoPaths.clear();

        // Rows with no selected flag and an empty code, such as those addMediaToList creates for
        // uploaded videos, are also listed by name in videoPaths.
        for (int i = 0; i < mediaList.size(); i++) {
            if (!mediaList.get(i).isSelected() && mediaList.get(i).getCode().trim().length() == 0) {
                videoPaths.add(mediaList.get(i).getName());
            }
        }
        viewModel.updateExistingSharedPost(postId, formattedDescriptionText, postVisibility,
                mediaList, videoPaths, taggingUsers.toString(),
                selectedGroups, strWhy, strWhere, strWhen, strWhat, strWho, shareWith,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String message) {
                        CommonUtils.hideProgressDialog();
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                    }
                });
    }

    /**
     * Working buffers for converting between the plain description and its span markup;
     * getTaggedUserString, setTaggedUserToString and postDataToServer all read and change them.
     */
    private String originalDescriptionText = "", formattedDescriptionText = "";

    /**
     * Called once per mention and then once with null. For a mention it finds the first occurrence
     * of the mention's text in the remaining description. It adds any text before it unchanged
     * plus a span tag carrying the id and name, then cuts the description past the mention.
     */
    private void getTaggedUserString(@Nullable Mentionable user) {
        if (originalDescriptionText.trim().length() == 0) {
            return;
        }
        try {
            if (user != null) {
                int start_index_actual_data = originalDescriptionText.indexOf(user.getSuggestiblePrimaryText().trim());
                // Mention at the very start: only the tag is appended. If the mention is all that
                // remains, the buffer is emptied instead of cut.
                if (start_index_actual_data == 0) {
                    String str = "<span class=\"tag\" id=\"" + user.getSuggestibleId() + "\" contenteditable=\"false\">"
                            + user.getSuggestiblePrimaryText().trim() + "</span>";

                    formattedDescriptionText = formattedDescriptionText + str;
                    if (user.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(user.getSuggestiblePrimaryText().length(),
                                originalDescriptionText.length());
                    }
                } else {
                    if (originalDescriptionText.length() >= start_index_actual_data) {
                        formattedDescriptionText = formattedDescriptionText + originalDescriptionText.substring(0, start_index_actual_data);
                    }

                    String str = "<span class=\"tag\" id=\"" + user.getSuggestibleId() + "\" contenteditable=\"false\">"
                            + user.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + str;
                    originalDescriptionText = originalDescriptionText.substring(start_index_actual_data + user.getSuggestiblePrimaryText().trim().length(),
                            originalDescriptionText.length());

                }
            } else {
                // The leftover text is added after a single space, so " there" ends up as "
                // there" in the markup; the buffer is then emptied.
                formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Clears both the stored scrapbook values and their fields, empties shareWith and hides the
     * share-with controls, so a visibility change never keeps recipients or details from the old
     * choice.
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
     * Gallery needs storage permission (request 100) and camera needs camera permission (request
     * 101). When the permission is granted after asking, onRequestPermissionsResult repeats the
     * same action.
     */
    private void showImageSelectAlert() {
        imagePickerDialog = new CustomDialog(getActivity());
        imagePickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imagePickerDialog.setTitle(getResources().getString(R.string.course_image));
        imagePickerDialog.setDescription(getResources().getString(R.string.upload_image_from));
        imagePickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        imagePickerDialog.setNegativeText(getResources().getString(R.string.camera));
        imagePickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, 101);
                }
            }
        });
        imagePickerDialog.show();
    }

    /**
     * Same pattern for video: gallery uses request 102 with storage permission, camera uses
     * request 103 with camera permission.
     */
    private void showVideoSelectAlert() {
        videoPickerDialog = new CustomDialog(getActivity());
        videoPickerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        videoPickerDialog.setTitle(getResources().getString(R.string.module_video));
        videoPickerDialog.setDescription(getResources().getString(R.string.upload_video_from));
        videoPickerDialog.setPositiveText(getResources().getString(R.string.gallery));
        videoPickerDialog.setNegativeText(getResources().getString(R.string.camera));
        videoPickerDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.READ_STORAGE)) {
                    openVideoGallery();
                } else {
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 102);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.CAMERA)) {
                    takeVideoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, 103);
                }
            }
        });
        videoPickerDialog.show();
    }

    /**
     * Opens the system image picker; its result comes back under GALLERY and goes to cropping.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent cameraIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(cameraIntent, GALLERY);
    }

    /**
     * Opens the custom camera in photo mode on top of this screen; the captured file comes back
     * through onMediaSelected.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(EditSharedPostFragment.this);
            transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Any video type is offered through a chooser; the result comes back under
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

    /**
     * Same camera fragment as for photos, with the video flag set; the recording also returns
     * through onMediaSelected.
     */
    private void takeVideoFromCamera() {
        videoPickerDialog.dismiss();
        try {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) fragment).setCameraCallback(EditSharedPostFragment.this);
            transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }

    }

    /**
     * A request counts as granted only when a first result exists and equals PERMISSION_GRANTED;
     * an empty result array, as after an interrupted request, shows the denial message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 102:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission,
                            Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A cancelled result is dropped at once; every handled branch below also requires RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                // The picked video is checked for length and then copied byte by byte into a cache
                // file, so the upload works from a real file path instead of a content URI. Any
                // failure while reading or writing shows the upload error message.
                Uri videoUri = data.getData();
                if (CommonUtils.checkVideoUploadDuration(getActivity(), videoUri.toString())) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(videoUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        byte[] blob = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));
                        File file = VideoUtil.createVideoFileCache(getActivity());
                        boolean isStored = VideoUtil.writeImageVideoFile(file, blob);
                        if (isStored) {
                            currentVideoPath = file.getAbsolutePath();
                            if (currentVideoPath != null) {
                                addMediaToList(currentVideoPath, false);
                            } else {
                                Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // show warn message
                            Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
                // On Android Q and later the recorded file at currentVideoPath is checked through
                // a FileProvider URI, since direct file URIs cannot be shared there. Older
                // versions resolve the returned URI to a path with getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    File f = new File(currentVideoPath);
                    Uri contentUri = Uri.fromFile(f);
                    Uri photoURI = FileProvider.getUriForFile(getActivity(),
                            "com.torsaria.fileprovider", new File(currentVideoPath));
                    if (CommonUtils.checkVideoUploadDuration2(getActivity(), photoURI)) {
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Uri videoUri = data.getData();
                    if (CommonUtils.checkVideoUploadDuration(getActivity(), videoUri.toString())) {
                        currentVideoPath = getPath(getActivity(), videoUri);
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
                // A picked image is sent to the cropper; its result returns to this fragment and
                // is handled in the branch that reads CropImage.getActivityResult.
                if (data != null) {
                    try {
                        Uri contentUri = data.getData();

                        CropImage.activity(contentUri)
                                .setAllowRotation(false)
                                .setAllowFlipping(false)
                                .start(getContext(), this);
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                }
            } else if (requestCode == CAMERA) {
                // The photo at currentPhotoPath is compressed first and the compressed file is
                // what gets cropped.
                try {
                    Uri contentUri = Uri.parse(currentPhotoPath);
                    String selectedImagePath = ImageUtil.compressImage(getActivity(), contentUri.toString());
                    CropImage.activity(Uri.fromFile(new File(selectedImagePath)))
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .start(getContext(), this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (requestCode == 203) {
                // After cropping, the image is compressed again and shown in
                // ViewProfilePicFragment; it is only added to the post when the user confirms
                // there, through onUploadProfilePicClick.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUri();
                    String selectedImagePath = ImageUtil.compressImage(getActivity(), resultUri.toString());
                    Fragment fragment = ViewProfilePicFragment.newInstance(EditSharedPostFragment.this,
                            selectedImagePath, true, true);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commit();
                } else if (resultCode == 204) {
                    Exception error = result.getError();
                    LogUtil.e(error.getMessage());
                }
            }
        }
    }

    /**
     * Images are appended at once as rows flagged selected. Videos are uploaded first and appended
     * only when Cloudinary returns their URL; on error nothing is added.
     */
    private void addMediaToList(String path, boolean isMediaTypeImage) {
        if (isMediaTypeImage) {
            RowItem photoItem = new RowItem(path, "");
            photoItem.setSelected(isMediaTypeImage);
            mediaList.add(photoItem);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded),
                    Toast.LENGTH_SHORT).show();
            // The upload runs in the background and reports back through the listener; progress
            // and cancel go through the dialog from showUploadProgressAlert.
            new CloudinaryHelper().uploadVideoResource(path, "YOUR_UPLOAD_PRESET", new CloudinaryVideoListener() {
                @Override
                public void onStart(String requestId) {
                    // The request id is kept so the cancel button can stop this exact upload.
                    videoUploadRequestId = requestId;
                    showUploadProgressAlert();
                }

                @Override
                public void onProgressUpdate(double progress) {
                    // After the dialog is hidden the field is null, so late progress events are
                    // ignored.
                    if (videoUploadProgressDialog != null) {
                        videoUploadProgressDialog.setUploadProgress((int) progress);
                    }
                }

                @Override
                public void onFinish(String url) {
                    // The stored row holds the remote URL, and its selected flag is false because
                    // isMediaTypeImage is false on this path.
                    RowItem photoItem = new RowItem(url, "");
                    photoItem.setSelected(isMediaTypeImage);
                    adapter.notifyDataSetChanged();
                    mediaList.add(photoItem);
                    hideUploadProgressAlert();
                }

                @Override
                public void onError(String error) {
                    hideUploadProgressAlert();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Resolves a content URI to a file path through the DATA column of the first row. It returns
     * null when the query gives no cursor or when any step throws.
     */
    public String getPath(Context context, Uri uri) {
        String result = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
        return result;
    }

    /**
     * Returns null for a null URI or when FileUtil throws, so callers only need a null check.
     */
    private String getVideoPathFromGallery(Uri uri) {
        if (uri == null) return null;
        try {
            return FileUtil.getVideoPath(getActivity(), uri);
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
            return null;
        }
    }

    /**
     * The observer replaces the whole suggestion pool each time a member list arrives for the
     * group.
     */
    private void getGroupMemberList(String groupID) {
        viewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> model) {
                if (model != null) {
                    usersList.clear();
                    usersList.addAll(model);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
        // Starts the member request for the given group id; the list itself arrives through
        // groupMembersLiveDataList.
        viewModel.taggingGroupMembers(groupID, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * The progress callbacks are left empty, so this search runs without a progress dialog; its
     * result arrives through the LiveData returned by getSearchList.
     */
    private void getMembersList(boolean isRefreshing) {
        viewModel.getSearchList(isRefreshing, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String message) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                })
                .observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
                    @Override
                    public void onChanged(List<GroupUser> model) {
                        if (model != null) {
                            // Results are added to the pool without clearing it; initUserTagging
                            // clears usersList before this fetch starts.
                            usersList.addAll(model);
                            userMentionsAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Removes the row at the given position; an out-of-range position only ends in a log entry and
     * leaves the list unchanged.
     */
    @Override
    public void onDeleteMediaClicked(int position) {
        try {
            mediaList.remove(position);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException ex) {
            LogUtil.e(ex.getMessage());
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Same removal as the single-argument variant; the row object is not used, only its position.
     */
    @Override
    public void onDeleteMediaClicked(RowItem rowItem, int position) {
        try {
            mediaList.remove(position);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException ex) {
            LogUtil.e(ex.getMessage());
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * A row with an empty code is treated as a local file and one with a code as remote media; the
     * preview fragment is opened with that flag.
     */
    @Override
    public void onEditImageClicked(RowItem rowItem, int position) {
        if (rowItem != null && rowItem.getName().trim().length() > 0) {
            boolean isLocalImage;
            if (rowItem.getCode().trim().length() > 0) {
                isLocalImage = false;
            } else {
                isLocalImage = true;
            }
            Fragment fragment = ViewProfilePicFragment.newInstance(EditSharedPostFragment.this,
                    rowItem.getName().trim(), true, isLocalImage);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * Closing the preview just removes it; nothing is added.
     */
    @Override
    public void onCloseProfilePicClick(String path) {
        getFragmentManager().popBackStack();
    }

    /**
     * Confirming the preview removes it and appends the path as an image row.
     */
    @Override
    public void onUploadProfilePicClick(String path) {
        getFragmentManager().popBackStack();
        addMediaToList(path, true);
    }

    /**
     * Leaving or destroying the screen passes true, and returning passes false. For group and
     * profile entry points this hides the activity header on pause and shows it on resume.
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
     * The header is touched only when it exists in the activity and the screen was opened from
     * ViewGroupFragment or ProfileFragment. In every case the plain description field is hidden
     * and the mention-enabled one is shown.
     */
    private void shouldHandleHeaderVisibility(boolean shouldShowHeader) {
        View headerView = getActivity().findViewById(R.id.layoutTitle);
        if (headerView != null) {
            if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")
                    || createPostFrom.equalsIgnoreCase("ProfileFragment")) {
                if (shouldShowHeader) {
                    headerView.setVisibility(View.GONE);
                } else {
                    headerView.setVisibility(View.VISIBLE);
                }
            }
        }
        binding.edtNormalDescription.setVisibility(View.GONE);
        binding.edtDescription.setVisibility(View.VISIBLE);
    }

    /**
     * Group picks replace selectedGroups. Any other tag is taken as a user pick, which replaces
     * shareWith and shows the chosen names on the share button.
     */
    @Override
    public void onMultiSelectItemClick(String selectedItems, String selectedItemNames, int position,
                                       String navFromTag) {
        LogUtil.d("selectedItems: " + selectedItems);
        if (navFromTag.equalsIgnoreCase(TAG_GROUP)) {
            this.selectedGroups = selectedItems;
        } else {
            shareWith = selectedItems;
            binding.btnShareWith.setText(selectedItemNames);
        }
    }

    /**
     * Suggestions are computed synchronously from the local pool and pushed straight to
     * onReceiveSuggestionsResult; the returned bucket list tells the tokenizer which bucket to
     * expect.
     */
    @NonNull
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> returnList = getSuggestions(queryToken);
        SuggestionsResult result = new SuggestionsResult(queryToken, returnList);
        onReceiveSuggestionsResult(result, BUCKET);

        return buckets;
    }

    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String query = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();

        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser user : usersList) {
                    if (user.getSuggestiblePrimaryText().toLowerCase().startsWith(query))
                        suggestions.add(user);
                }
            }
        }
        return suggestions;
    }

    /**
     * A new adapter is built for every result and swapped in; the list is shown only when at least
     * one suggestion exists.
     */
    @Override
    public void onReceiveSuggestionsResult(SuggestionsResult result, String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
        boolean display = suggestions != null && suggestions.size() > 0;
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
     * The visibility of the suggestion list is the only state the tokenizer reads back.
     */
    @Override
    public boolean isDisplayingSuggestions() {
        return (binding.recyclerViewMention.getVisibility() == View.VISIBLE);
    }

    /**
     * After a user is picked, the mention is inserted, the list is emptied and hidden, and focus
     * goes back to the description so typing can continue.
     */
    @Override
    public void onSearchItemViewClick(GroupUser user, int position) {
        binding.edtDescription.insertMention(user);
        binding.recyclerViewMention.swapAdapter(new PersonMentionAdapter(getActivity(),
                new ArrayList<>(), this), true);
        displaySuggestions(false);
        binding.edtDescription.requestFocus();
    }

    /**
     * Non-null only while an upload dialog is showing; hideUploadProgressAlert sets it back to
     * null.
     */
    private CustomDialog videoUploadProgressDialog;

    /**
     * Builds a dialog that cannot be dismissed by back or outside touch. Its only button cancels
     * the upload, and it starts at 0 progress.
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

            // Cancel hides the dialog, asks the view model to cancel, and cancels the Cloudinary
            // request when an id was recorded, then forgets that id.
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
     * Resets progress, closes the dialog and drops the reference, so a later call does nothing.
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
     * Called by the custom camera. The camera is removed first. A photo goes to cropping, and if
     * the cropper cannot start it is added directly. A video is checked for length through a
     * FileProvider URI and then uploaded.
     */
    @Override
    public void onMediaSelected(String mediaPath, String caption, boolean isMediaTypeImage) {
        getFragmentManager().popBackStack();
        if (isMediaTypeImage) {
            try {
                CropImage.activity(Uri.fromFile(new File(mediaPath)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
                addMediaToList(mediaPath, isMediaTypeImage);
            }
        } else {
            Uri photoURI = FileProvider.getUriForFile(getActivity(),
                    "com.torsaria.fileprovider", new File(mediaPath));
            if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), photoURI, true)) {
                currentVideoPath = mediaPath;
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
     * Captions are not edited on this screen, so caption taps are ignored.
     */
    @Override
    public void onMediaCaptionClicked(RowItem rowItem, int position) {
    }
}
