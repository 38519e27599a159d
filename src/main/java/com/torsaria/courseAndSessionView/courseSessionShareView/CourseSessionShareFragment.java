/*
 * Lets the user share a course or a session as a post. onCreateView reads the caller name, the
 * share type and the target id from the arguments, then loads that course or session from the
 * server to show its name, summary, fee, images and videos. The user writes a description with
 * @mentions, picks a visibility and recipients through MultiSelectUserFragment, and may attach
 * images (cropped, then previewed) or videos (uploaded first, then kept as their returned URL). On
 * submit, the mention spans are turned into an HTML description and a comma-joined id list, and
 * the result goes to FeedPostActionViewModel.shareCourseSession. Callbacks from pickers, the
 * camera, the preview and the upload helper all write into shared fields (mediaList,
 * postVisibility, selectedGroups, shareWith), and createPost reads those fields.
 */
package com.torsaria.courseAndSessionView.courseSessionShareView;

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
import android.text.Html;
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

import com.torsaria.R;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.adapters.HorizontalImagesAdapter;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.databinding.CourseSessionShareFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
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
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;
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
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the callback interfaces of every screen and helper it opens: the media list, the
 * multi-select picker, the image preview, the mention tokenizer and suggestion list, the search
 * rows and the custom camera. Those screens report back to this instance.
 */
public class CourseSessionShareFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback,
        MultiSelectUserFragment.MultiSelectItemCallback, ViewProfilePicFragment.ProfilePicClickListeners,
        QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback,
        CameraFragmentCallback {
    private CourseSessionShareFragmentBinding binding;
    private FeedPostActionViewModel viewModel;
    private MediaFilesAdapter adapter;
    private SpinnerRowItemDropdownAdapter visibilityAdapter;
    /**
     * Kept as fields so that the gallery and camera actions, which also run from
     * onRequestPermissionsResult, can dismiss the dialog that started them.
     */
    private CustomDialog imagePickerDialog, videoPickerDialog;
    private PersonMentionAdapter userMentionsAdapter;
    private HorizontalImagesAdapter imagesAdapter;
    /**
     * Supplies the auth token that courseDetail and sessionDetail put in the request header.
     */
    private SharedPrefsHandler prefs;

    /**
     * Members that the mention suggestions are filtered from. getMembersList refills it, and
     * getSuggestions reads it on every query.
     */
    private List<GroupUser> usersList = new ArrayList<>();
    /**
     * Media attached to the post. isSelected true marks a local image path. isSelected false marks
     * a video whose name is the URL returned by the upload.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    /**
     * Options shown in the visibility spinner. Each RowItem code is the visibility value sent to
     * the server, and updateVisibilityList rebuilds the list in place.
     */
    private List<RowItem> postVisibilityList = new ArrayList<>();
    private List<String> cloudinaryImagesList = new ArrayList<>();
    private List<String> videoPaths = new ArrayList<>();
    private List<GroupUser> taggedUsersList = new ArrayList<>();
    /**
     * Images and videos of the loaded course or session shown in the horizontal list. isSelected
     * is true for images and false for videos, which is how the detail parsers mark them.
     */
    private List<RowItem> imagesList = new ArrayList<>();

    /**
     * postVisibility holds the code of the chosen visibility option. createPostFrom names the
     * calling screen. shareType decides between course and session. createPostForId is the id of
     * that course or session.
     */
    private String postVisibility = "", createPostFrom = "", shareType = "", createPostForId = "", mediaPath = "";
    private String TAG = getClass().getSimpleName();
    /**
     * Tags passed to MultiSelectUserFragment and returned in onMultiSelectItemClick. They let the
     * callback tell a group selection apart from a people selection.
     */
    private String TAG_GROUP = "TAG_GROUP";
    private String TAG_USERS = "TAG_USERS";
    private String TAG_STUDENTS = "TAG_STUDENTS";
    /**
     * The single suggestion bucket name. onQueryReceived returns it and uses it when it delivers
     * its own results.
     */
    private String BUCKET = "BUCKET_USERS";
    /**
     * Comma-style id string returned by the group picker. createPost refuses to send when
     * visibility is "3" and this is blank.
     */
    private String selectedGroups = "";
    /**
     * Ids returned by the user or student picker. It is passed back to the picker so earlier
     * choices stay selected, and it is sent with the post.
     */
    private String shareWith = "";
    private String currentVideoPath;
    private String currentPhotoPath;
    private boolean isMediaTypeImage = false, isLocalMedia = false;
    /**
     * Request id from the upload helper's onStart. The Cancel button of the progress dialog uses
     * it and then clears it.
     */
    private String videoUploadRequestId = "";

    /**
     * Request codes for startActivityForResult. They must stay distinct from each other and from
     * the crop library's code, because onActivityResult branches on them.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;
    private int REQUEST_TAKE_CAMERA_VIDEO = 1;
    private int GALLERY = 2;
    private int CAMERA = 3;
    /**
     * Working buffers for building the HTML description. getTaggedUserString consumes
     * originalDescriptionText from the front and appends to formattedDescriptionText.
     */
    private String originalDescriptionText = "";
    private String formattedDescriptionText = "";
    private String title = "";
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    /**
     * Non-null only while an upload dialog is showing. hideUploadProgressAlert sets it back to
     * null, so progress updates that arrive later are ignored.
     */
    private CustomDialog videoUploadProgressDialog;

    /**
     * Stores the three values under the keys that onCreateView reads back. Any shareParentType
     * other than "course" (case-insensitive) later loads a session.
     */
    public static Fragment newInstance(String createPostFrom, String shareParentType, String parentId) {
        Fragment fragment = new CourseSessionShareFragment();
        Bundle args = new Bundle();
        args.putString("createPostFrom", createPostFrom);
        args.putString("shareType", shareParentType);
        args.putString("createPostForId", parentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching. The container adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.course_session_share_fragment, container, false);

        View view = binding.getRoot();
        // Lets layout expressions that observe LiveData follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        Bundle bundle = getArguments();
        // Without arguments every field becomes an empty string, so the later equalsIgnoreCase
        // checks run on a non-null value and fall into their default branches.
        if (bundle != null) {
            createPostFrom = bundle.getString("createPostFrom");
            shareType = bundle.getString("shareType");
            createPostForId = bundle.getString("createPostForId");
        } else {
            createPostFrom = "";
            shareType = "";
            createPostForId = "";
        }
        prefs = new SharedPrefsHandler(getActivity());
        // initView must run first because it creates viewModel. setPostVisibilityAdapter and
        // initUserTagging both call getMembersList, which goes through viewModel.
        initView();
        setClickListeners();
        setPostVisibilityAdapter();
        setImagesAdapter();
        initUserTagging();
        // Only "course" (case-insensitive) loads course details. Any other share type, the empty
        // default included, loads session details.
        if(shareType.equalsIgnoreCase("course")){
            courseDetail(createPostForId);
        }else {
            sessionDetail(createPostForId);
        }

        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.share_with));
        // The ViewModel is scoped to this fragment, so the share and member requests belong to
        // this screen only.
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        List<String> links = new ArrayList<>();
        // The adapter holds mediaList itself. Each change to mediaList is followed by
        // notifyDataSetChanged so the strip shows it.
        adapter = new MediaFilesAdapter(getActivity(), isLocalMedia, mediaList, links, false, true, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        // Pre-loads a media path if one is set before the view is built. While mediaPath is empty
        // nothing is added.
        if (mediaPath.trim().length() > 0) {
            addMediaToList(mediaPath, isMediaTypeImage);
        }
    }

    /**
     * Connects the mention edit text to this fragment. Typed tokens come to onQueryReceived, the
     * tokenizer splits them by tokenizerConfig, and this fragment shows and hides the suggestion
     * list.
     */
    private void initUserTagging() {
        usersList.clear();
        binding.edtDescription.setQueryTokenReceiver(this);
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        // Starts with the suggestion list hidden, so it only appears once a query returns matches.
        displaySuggestions(false);

        // Loads the general member list (not the students list) that the mention suggestions are
        // matched against.
        getMembersList(false);
    }

    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is opened before preventMultipleClicks disables the view, so the tap
                // still takes effect.
                showImageSelectAlert();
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
        // Opens the user picker with the current shareWith so earlier picks show as selected. The
        // picker is added over this screen and put on the back stack, so Back returns here with
        // this state kept, and the choice arrives in onMultiSelectItemClick.
        binding.btnShareWith.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith,
                        CourseSessionShareFragment.this);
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
        // Stops the surrounding ScrollView from taking drags that start in the description, so a
        // long description can scroll inside its own field.
        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the touch to the edit text, so cursor placement and focus
                // still work.
                return false;
            }
        });
    }

    /**
     * Sets the visibility spinner and adjusts it to the calling screen. The default code is "2",
     * which updateVisibilityList puts first.
     */
    private void setPostVisibilityAdapter() {
        postVisibility = "2";
        visibilityAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, postVisibilityList);
        binding.spnPostVisibility.setAdapter(visibilityAdapter);
        updateVisibilityList(false);
        // When opened from a group, the spinner is hidden and the post is fixed to group
        // visibility "3". The group's own id becomes selectedGroups, so createPost's group check
        // passes without a picker.
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.txtTitleVisibility.setVisibility(View.GONE);
            binding.spnPostVisibility.setVisibility(View.GONE);
            postVisibility = "3";
            selectedGroups = createPostForId;
        } else if (createPostFrom.equalsIgnoreCase("MyCoursesFragment")
                || createPostFrom.equalsIgnoreCase("ViewMoreCoursesAndSessionsFragment")) {
            binding.layoutAddMedia.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
        } else
            updateVisibilityList(false);

        binding.spnPostVisibility.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    RowItem rowItem = postVisibilityList.get(i);
                    // Rows with a blank name are ignored, and postVisibility keeps its previous
                    // value.
                    if (rowItem.getName().trim().length() > 0) {
                        postVisibility = rowItem.getCode();
                        if (postVisibility.equalsIgnoreCase("3")) {
                            Fragment fragment = MultiSelectUserFragment.newInstance(TAG_GROUP, selectedGroups,
                                    CourseSessionShareFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.container, fragment)
                                    .addToBackStack(fragment.getClass().getSimpleName())
                                    .commit();
                        }
                        else if (postVisibility.equalsIgnoreCase("4")) {
                            // Code "4" exists only in the student list. It reuses shareWith, so
                            // the student and individual pickers share one selection field.
                            Fragment fragment = MultiSelectUserFragment.newInstance(TAG_STUDENTS, shareWith,
                                    CourseSessionShareFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.container, fragment)
                                    .addToBackStack(fragment.getClass().getSimpleName())
                                    .commit();
                        }
                        else if (postVisibility.equalsIgnoreCase("6")) {
                            Fragment fragment = MultiSelectUserFragment.newInstance(TAG_USERS, shareWith,
                                    CourseSessionShareFragment.this);
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .add(R.id.container, fragment)
                                    .addToBackStack(fragment.getClass().getSimpleName())
                                    .commit();
                        } else {
                            // Any code without a picker ("1", "2", "5" or "7") only hides the
                            // scrapbook detail layout.
                            binding.layoutScrapbookDetail.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shows the loaded course or session media, which courseDetail or sessionDetail fill later.
     * The flag tells the adapter whether the media belong to a course.
     */
    private void setImagesAdapter() {
        imagesAdapter = new HorizontalImagesAdapter(TAG, getContext(), imagesList, shareType.equalsIgnoreCase("course"),false);
        binding.recyclerViewImages.enableHorizontalScroll(true, getActivity());
        binding.recyclerViewImages.setAdapter(imagesAdapter);
        binding.recyclerViewImages.startScrolling(imagesAdapter);
    }

    /**
     * Rebuilds the spinner options. The student set has codes "7" and "4". The general set has
     * codes "2", "1", "5", "6" and "3". postVisibility resets to the first code and the member
     * list is refetched with the matching flag.
     */
    private void updateVisibilityList(boolean isStudentVisible) {
        postVisibilityList.clear();
        if (isStudentVisible) {
            postVisibilityList.add(new RowItem(getString(R.string.only_me), "7"));
            postVisibilityList.add(new RowItem(getString(R.string.students), "4"));
            postVisibility = postVisibilityList.get(0).getCode();
            binding.spnPostVisibility.setSelection(0);
            getMembersList(true);
        } else {
            postVisibilityList.add(new RowItem(getString(R.string.everyone), "2"));
            postVisibilityList.add(new RowItem(getString(R.string.followers), "1"));
            postVisibilityList.add(new RowItem(getString(R.string.mutual), "5"));
            postVisibilityList.add(new RowItem(getString(R.string.individual), "6"));
            postVisibilityList.add(new RowItem(getString(R.string.group), "3"));
            postVisibility = postVisibilityList.get(0).getCode();
            binding.spnPostVisibility.setSelection(0);
            getMembersList(false);
        }
        // Called after the list and the selection change so the spinner redraws with the new rows.
        visibilityAdapter.notifyDataSetChanged();
    }

    /**
     * Refuses to send a group post with no group chosen and shows a toast instead. Any other
     * visibility, including "6" or "4" with an empty shareWith, goes on to postDataToServer.
     */
    private void createPost() {
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            String description = binding.edtNormalDescription.getText().toString().trim();
        }else {
            String description = binding.edtDescription.getText().toString().trim();
        }
        if (postVisibility.equalsIgnoreCase("3") && selectedGroups.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_group, Toast.LENGTH_SHORT).show();
        } else
            postDataToServer();
    }

    /**
     * Turns one mention into HTML. It finds the mention's display name in the text still left,
     * appends the text before it and a tagged span, and drops both from the left text. With
     * mention null it appends whatever text is left. For "Hi Ann and Bo" with Ann then Bo: first
     * formatted is " Hi " + span(Ann) and the left text is " and Bo", then "  and " + span(Bo) is
     * appended and the left text becomes empty.
     */
    private void getTaggedUserString(Mentionable mention) {
        // Once the whole text has been consumed, later calls, including the final null call,
        // change nothing.
        if (originalDescriptionText.trim().length() == 0)
            return;

        try {
            if (mention != null) {
                // indexOf finds the first occurrence. This is why mentions must arrive in text
                // order: otherwise an earlier plain copy of the same name could be matched
                // instead.
                int startIndex = originalDescriptionText.indexOf(mention.getSuggestiblePrimaryText().trim());
                // A mention at the very start adds no text before it. If the name is the whole
                // remaining text, the buffer is emptied instead of cut.
                if (startIndex == 0) {
                    String name = "<span class=\"tag\" id=\"" + mention.getSuggestibleId() +
                            "\" contenteditable=\"false\">";
                    name += mention.getSuggestiblePrimaryText().trim();
                    name += "</span>";
                    formattedDescriptionText = formattedDescriptionText + name;
                    if (mention.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(mention.getSuggestiblePrimaryText().length(),
                                originalDescriptionText.length());
                    }
                } else {
                    // If the name is not found, startIndex is -1. substring then throws, the catch
                    // logs it, and the buffers keep what was already appended.
                    if (originalDescriptionText.length() >= startIndex) {
                        String text = originalDescriptionText.substring(0, startIndex);
                        formattedDescriptionText = formattedDescriptionText + " " + text;
                    }

                    String name = "<span class=\"tag\" id=\"" + mention.getSuggestibleId() +
                            "\" contenteditable=\"false\">";
                    name += mention.getSuggestiblePrimaryText().trim();
                    name += "</span>";
                    formattedDescriptionText = formattedDescriptionText + name;
                    // Cuts by the trimmed name length, so text right after the name, such as a
                    // trailing space, stays for the next call.
                    originalDescriptionText = originalDescriptionText.substring(startIndex + mention.getSuggestiblePrimaryText().trim().length(),
                            originalDescriptionText.length());
                }
            } else {
                //add remaining text
                formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }

        LogUtil.d(originalDescriptionText);
    }

    /**
     * Builds the request fields and sends the share. The mention-aware description is used unless
     * the screen came from a group, where a plain text field is used and the HTML buffer is not
     * rebuilt.
     */
    private void postDataToServer() {
        StringBuilder taggedUserIds = new StringBuilder();
        String description = "";
        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            description = binding.edtNormalDescription.getText().toString().trim();
        } else {
            description = binding.edtDescription.getText().toString().trim();
            originalDescriptionText = description;
            formattedDescriptionText = "";
            // Copies the spans and sorts them by their start offset in the text. The ids and the
            // HTML then follow reading order, which getTaggedUserString needs because it consumes
            // the text left to right.
            List<MentionSpan> mentionSpans = new ArrayList<>(binding.edtDescription.getMentionsText().getMentionSpans());
            Collections.sort(mentionSpans, (a, b) -> Integer.compare(binding.edtDescription.getText().getSpanStart(a), binding.edtDescription.getText().getSpanStart(b)));

            for (int i = 0; i < mentionSpans.size(); i++) {
                LogUtil.d("SELECTED IDS: " + mentionSpans.get(i).getMention().getSuggestibleId());
                // Joins ids with commas without a leading comma, for example "7,9". Mentioning the
                // same user twice lists the id twice.
                if(taggedUserIds.toString().trim().length() == 0){
                    taggedUserIds.append(mentionSpans.get(i).getMention().getSuggestibleId());
                }else {
                    taggedUserIds.append(",");
                    taggedUserIds.append(mentionSpans.get(i).getMention().getSuggestibleId());
                }
                getTaggedUserString(mentionSpans.get(i).getMention());
            }
            //add the remaining text
            getTaggedUserString(null);
        }

        // Cleared before each fill so that repeated submits don't pile up entries. It collects the
        // names of the video entries (isSelected false).
        videoPaths.clear();
        for (int i = 0; i < mediaList.size(); i++) {
            if (!mediaList.get(i).isSelected()) {
                videoPaths.add(mediaList.get(i).getName());
            }
        }

        // Sends the HTML description and the plain description together with visibility, tagged
        // ids, groups and recipients. The handler only hides the progress dialog on error and
        // closes this screen on success.
        viewModel.shareCourseSession(createPostForId ,shareType, formattedDescriptionText, description, postVisibility, taggedUserIds.toString(),
                selectedGroups, shareWith, new CustomProgressDialog.ProgressDialogHandler() {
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
                        // A screen left since the request was sent is off the stack already.
                        if (getActivity() == null) {
                            return;
                        }
                        getFragmentManager().popBackStack();
                    }
                });
    }

    private void showImageSelectAlert() {
        // Positive opens the gallery and negative opens the camera. Each checks its permission
        // first, and if it is missing asks with code 100 or 101, which onRequestPermissionsResult
        // maps back to the same action.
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

    private void showVideoSelectAlert() {
        // Same layout as the image dialog, but for video. Permission requests use codes 102 and
        // 103 so the result handler can repeat the video action.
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
                } else
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 102);
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(),
                        PermissionHandler.CAMERA)) {
                    takeVideoFromCamera();
                } else
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, 103);
            }
        });
        videoPickerDialog.show();
    }

    /**
     * Expects imagePickerDialog to be set, which holds because this is reached only from that
     * dialog or from a permission result it started. The picked image comes back under GALLERY and
     * goes to the crop screen.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(i, GALLERY);
    }

    /**
     * Opens the in-app camera over this screen instead of an external camera intent. The captured
     * file comes back through onMediaSelected, and failures such as a missing fragment manager are
     * only logged.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            transaction.add(R.id.container, fragment).
                    addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Any app that can return video content may answer through the chooser. The result comes back
     * under REQUEST_TAKE_GALLERY_VIDEO.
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
     * Opens the same camera screen as takePhotoFromCamera, but with true as the second argument
     * where the photo path passes false. The recorded file also comes back through
     * onMediaSelected.
     */
    private void takeVideoFromCamera() {
        videoPickerDialog.dismiss();
        try {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            transaction.add(R.id.container, fragment).
                    addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Only the first grant result is checked. An empty result array, as when the request is
     * interrupted, is treated as a denial and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or crop leaves every list unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            // A gallery video is checked for duration, read fully into memory and written to a new
            // cache file. addMediaToList then gets a plain file path it can upload. Any failure
            // while copying shows "Unable to upload video".
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                Uri selectedImageUri = data.getData();
                // Videos over the allowed duration are rejected with the size message, and nothing
                // is copied.
                if (CommonUtils.checkVideoUploadDuration(getActivity(), selectedImageUri.toString())) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(selectedImageUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        byte[] bytes = VideoUtil.readImageVideoBinaryStream(new FileInputStream(fileDescriptor));
                        File box = VideoUtil.createVideoFileCache(getActivity());
                        boolean isSuccess = VideoUtil.writeImageVideoFile(box, bytes);
                        if (isSuccess) {
                            currentVideoPath = box.getAbsolutePath();

                            if (currentVideoPath != null) {
                                addMediaToList(currentVideoPath, false);
                            } else {
                                Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                    }
                } else
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
            } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
                // On Android 10 and later the duration check reads currentVideoPath through the
                // app's FileProvider URI. Below that, the path is resolved from the returned URI
                // with getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri videoFileUri = Uri.fromFile(new File(currentVideoPath));
                    Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(currentVideoPath));
                    if (CommonUtils.checkVideoUploadDuration2(getActivity(), uriForFile)) {
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                } else {
                    Uri selectedImageUri = data.getData();
                    if (CommonUtils.checkVideoUploadDuration(getActivity(), selectedImageUri.toString())) {
                        currentVideoPath = getPath(getActivity(), selectedImageUri);
                        if (currentVideoPath != null) {
                            addMediaToList(currentVideoPath, false);
                        } else {
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == GALLERY) {
                // The crop is started with this fragment, so its result returns here under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE. Rotation and flipping are turned off in the
                // crop screen.
                if (data != null) {
                    try {
                        CropImage.activity(data.getData())
                                .setAllowRotation(false)
                                .setAllowFlipping(false)
                                .start(getContext(), CourseSessionShareFragment.this);
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                }

            } else if (requestCode == CAMERA) {
                try {
                    // The camera photo is compressed before cropping. Any failure here, such as a
                    // missing path, is printed and nothing is attached.
                    Uri contentURI = Uri.parse(currentPhotoPath);
                    String compressedPath = ImageUtil.compressImage(getActivity(), contentURI.toString());
                    CropImage.activity(Uri.fromFile(new File(compressedPath)))
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .start(getContext(), CourseSessionShareFragment.this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }  else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    // The cropped image is compressed again and shown in the preview screen. It is
                    // only attached when the user confirms there, in onUploadProfilePicClick.
                    Uri resultUri = result.getUri();
                    String compressedPath = ImageUtil.compressImage(getActivity(), resultUri.toString());
                    Fragment fragment = ViewProfilePicFragment.newInstance(CourseSessionShareFragment.this,
                            compressedPath, true, true);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.container, fragment)
                            .addToBackStack(fragment.getClass().getSimpleName())
                            .commit();

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Exception error = result.getError();
                    LogUtil.e(error.getMessage());
                }
            }
        }
    }

    /**
     * Images are attached at once as local paths. Videos are uploaded first and attached only when
     * the upload finishes, with the returned URL as both name and code. A failed upload attaches
     * nothing.
     */
    private void addMediaToList(String mediaLocalPath, boolean isImage) {
        if (isImage) {
            RowItem item = new RowItem(mediaLocalPath, "");
            item.setSelected(isImage);
            mediaList.add(item);
            adapter.notifyDataSetChanged();
        } else {
            // The toast appears before the upload starts. The progress dialog follows once the
            // helper reports onStart.
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded),
                    Toast.LENGTH_SHORT).show();
            CloudinaryHelper helper = new CloudinaryHelper();
            helper.uploadVideoResource(mediaLocalPath, "your_upload_preset",
                    new CloudinaryVideoListener() {
                        @Override
                        public void onStart(String requestId) {
                            // Saved before the dialog opens so that the dialog's Cancel button can
                            // stop this exact upload.
                            videoUploadRequestId = requestId;
                            showUploadProgressAlert();
                        }

                        @Override
                        public void onProgressUpdate(double percentageUploaded) {
                            if (videoUploadProgressDialog != null) {
                                // The percentage is cut to a whole number, for example 42.7
                                // becomes 42.
                                videoUploadProgressDialog.setUploadProgress((int) percentageUploaded);
                            }
                        }

                        @Override
                        public void onFinish(String videoCloudUrl) {
                            RowItem item = new RowItem(videoCloudUrl, videoCloudUrl);
                            item.setSelected(isImage);
                            adapter.notifyDataSetChanged();
                            mediaList.add(item);
                            hideUploadProgressAlert();
                        }

                        @Override
                        public void onError(String error) {
                            hideUploadProgressAlert();
                        }
                    });
        }
    }

    /**
     * Looks up the file path of a content URI through its DATA column and returns the first row.
     * It returns null when the query gives no cursor or anything fails, including an empty cursor,
     * where reading the first row throws.
     */
    public String getPath(Context context, Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else
                return null;
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
            return null;
        }
    }

    /**
     * Returns null for a null URI or when FileUtil throws, so callers only need a null check.
     */
    private String getVideoPathFromGallery(Uri selectedImageUri) {
        if (selectedImageUri == null)
            return null;
        else {
            try {
                return FileUtil.getVideoPath(getActivity(), selectedImageUri);
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
                return null;
            }
        }
    }

    /**
     * The handler callbacks do nothing. Results arrive through the returned LiveData, which is
     * observed with the view's lifecycle, so updates stop once the view is destroyed.
     */
    private void getMembersList(boolean isStudentsVisible) {
        viewModel.getSearchList(isStudentsVisible, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {

            }

        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(@Nullable List<GroupUser> users) {
                if (users != null) {
                    // Each reply replaces usersList, which backs the mention suggestions.
                    usersList.clear();
                    usersList.addAll(users);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Removes by position. A stale position makes ArrayList throw IndexOutOfBoundsException, which
     * the general Exception clause catches and logs, and the list stays unchanged.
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
     * Same removal as the position-only overload. The row item is not used, so only the position
     * decides what is removed.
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

    @Override
    public void onEditImageClicked(RowItem rowItem, int position) {
        // Opens the preview for the item's stored path. Items with a blank name are ignored.
        if (rowItem != null && rowItem.getName().trim().length() > 0) {
            Fragment fragment = ViewProfilePicFragment.newInstance(this, rowItem.getName().trim(),
                    true, true);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    /**
     * Closing the preview only pops it. Nothing is added to the media list.
     */
    @Override
    public void onCloseProfilePicClick(String selectedImagePath) {
        getFragmentManager().popBackStack();
    }

    /**
     * The preview is popped first, and then the image path is attached as a new image entry.
     */
    @Override
    public void onUploadProfilePicClick(String selectedImagePath) {
        getFragmentManager().popBackStack();

        addMediaToList(selectedImagePath, true);
    }

    /**
     * Passing true hides the activity header. It runs on pause and on destroy, and onResume passes
     * false to show the header again while this screen is visible.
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
     * The header is changed only when it exists and the caller was the group or profile screen.
     * The description field is switched every time: the plain field for groups and the mention
     * field for everything else.
     */
    private void shouldHandleHeaderVisibility(boolean isVisible) {
        View headerView = getActivity().findViewById(R.id.layoutTitle);
        if (headerView != null && (createPostFrom.equalsIgnoreCase("ViewGroupFragment") ||
                createPostFrom.equalsIgnoreCase("ProfileFragment"))) {
            if (isVisible) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        }

        if (createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
            binding.edtNormalDescription.setVisibility(View.VISIBLE);
            binding.edtDescription.setVisibility(View.GONE);
        } else {
            binding.edtNormalDescription.setVisibility(View.GONE);
            binding.edtDescription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Group picks go to selectedGroups. Both user and student picks go to shareWith. The names and
     * position are not used.
     */
    @Override
    public void onMultiSelectItemClick(String itemId, String itemsNames, int pos, String tag) {
        LogUtil.d("selectedItems: " + itemId);
        if (tag.equalsIgnoreCase(TAG_GROUP)) {
            selectedGroups = itemId;
        }else{
            shareWith = itemId;
        }

    }

    /**
     * Suggestions are computed here synchronously and delivered before returning. The returned
     * list names the one bucket the mention library should expect.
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
     * Only tokens that start with "@" get suggestions. A user matches when the name, lowercased,
     * starts with the keywords, for example "an" matches "Anna" but not "Joanne". Empty keywords
     * match every user.
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String keywords = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();
        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser word : usersList) {
                    if (word.getSuggestiblePrimaryText().toLowerCase().startsWith(keywords)) {
                        suggestions.add(word);
                    }
                }
            }
        }
        return suggestions;
    }

    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();
        // A new adapter is built for each result, and swapAdapter with true drops and recycles the
        // old rows so no stale matches stay on screen.
        userMentionsAdapter = new PersonMentionAdapter(getActivity(),
                result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
        // The list stays hidden when there are no matches, so an "@" that matches nobody shows
        // nothing.
        displaySuggestions(suggestions != null && suggestions.size() > 0);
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
        // Reads the state from the list's visibility, so it matches whatever displaySuggestions
        // last set.
        return binding.recyclerViewMention.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onSearchItemViewClick(GroupUser groupUser, int position) {
        // Replaces the query being typed with a mention span for this user. postDataToServer later
        // reads that span for its id and name.
        binding.edtDescription.insertMention(groupUser);
        // Clears the list with an empty adapter so old matches don't come back before the next
        // query.
        binding.recyclerViewMention.swapAdapter(new PersonMentionAdapter(getActivity(), new ArrayList<>(), this), true);
        displaySuggestions(false);
        binding.edtDescription.requestFocus();
    }

    /**
     * The dialog can't be dismissed by Back or an outside tap, and it has no positive button.
     * Cancel is the only way to stop the upload from here.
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
                // Hides the dialog, cancels through the ViewModel, and cancels the upload helper's
                // request if an id was recorded. The id is then cleared so a second cancel does
                // nothing.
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
     * Safe to call more than once, because after the first call the field is null and the body is
     * skipped.
     */
    private void hideUploadProgressAlert() {
        if (videoUploadProgressDialog != null) {
            videoUploadProgressDialog.setUploadProgress(0);
            videoUploadProgressDialog.dismiss();
            videoUploadProgressDialog.cancel();
            videoUploadProgressDialog = null;
        }
    }

    private void courseDetail(String id) {
        // Sends the request asynchronously with the saved token in the "Token " header scheme.
        // Both callbacks run after the call returns, by which time the screen may be gone.
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getCourseDetail("Token " + prefs.getToken(), id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A screen left since the request was sent is detached: the answer is dropped.
                if (getActivity() == null) {
                    return;
                }

                try {
                    // Retrofit leaves the body null for unsuccessful HTTP codes. That case goes to
                    // the 401 check below.
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        // Only a "success" statusType fills the screen. A missing detail or course
                        // object leaves the views empty and shows no message.
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObj = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (detailObj != null) {
                                JSONObject courseObj = detailObj.has("course") ? detailObj.getJSONObject("course") : null;
                                if (courseObj != null) {
                                    // A course without a "price" object throws JSONException here.
                                    // The catch logs it, and none of the views are filled.
                                    JSONObject priceObj = courseObj.getJSONObject("price");

                                    binding.txtName.setText(CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(courseObj, "course_name")));
                                    title = CommonUtils.checkKeyStringExists(courseObj, "course_name");
                                    binding.txtSummary.setText(CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(courseObj, "course_description")));
                                    String currency = CommonUtils.checkKeyStringExists(courseObj, "currency");
                                    String price = "";

                                    if (currency.equalsIgnoreCase("INR")) {
                                        price = CommonUtils.checkKeyStringExists(priceObj, "price");
                                    } else {
                                        price = CommonUtils.checkKeyStringExists(priceObj, "price");
                                    }
                                    // For example, currency_symbol "$" and price "20" give "$ 20".
                                    // Html.fromHtml lets an HTML entity used as the symbol show as
                                    // its character.
                                    String feeString = CommonUtils.checkKeyStringExists(courseObj, "currency_symbol") + " " + price;

                                    binding.txtFee.setText(Html.fromHtml(feeString));

                                    // Cleared first so that a repeated load replaces the media
                                    // instead of adding to it.
                                    imagesList.clear();

                                    JSONArray images = courseObj.getJSONArray("course_images");
                                    for (int i = 0; i < images.length(); i++) {
                                        JSONObject obj = images.getJSONObject(i);
                                        RowItem item = new RowItem(CommonUtils.checkKeyStringExists(obj, "course_image_url"),
                                                CommonUtils.checkKeyStringExists(obj, "id"));
                                        item.setSelected(true);
                                        imagesList.add(item);
                                    }

                                    JSONArray videos = courseObj.getJSONArray("course_videos");
                                    for (int i = 0; i < videos.length(); i++) {
                                        // JSON null entries and non-object entries in the video
                                        // array are skipped, so only objects with a URL become
                                        // video rows.
                                        Object obj = videos.get(i);
                                        if (obj != null && !obj.toString().trim().equalsIgnoreCase("null")) {
                                            if(obj instanceof JSONObject){
                                                JSONObject videoObj = videos.getJSONObject(i);
                                                RowItem item = new RowItem(CommonUtils.checkKeyStringExists(videoObj, "course_video_url"),
                                                        CommonUtils.checkKeyStringExists(videoObj, "id"));
                                                item.setSelected(false);
                                                imagesList.add(item);
                                            }
                                        }
                                    }

                                    imagesAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // The server's message is shown when present. Otherwise the toast
                            // shows the unexpected statusType, such as "Error Code: fail".
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A 401 sends the user back to login. Other codes show a toast with the
                        // numeric code appended.
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(getActivity());
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                LogUtil.e(t.getMessage());
                // The failure is logged before the attach check, so it is recorded even when the
                // screen has already been left.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same request and parsing flow as courseDetail, but for sessions: keys use the "session"
     * prefix, and the price key depends on the currency.
     */
    private void sessionDetail(String id) {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.getSessionDetail("Token " + prefs.getToken(), id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A detached screen drops the answer, as in courseDetail.
                if (getActivity() == null) {
                    return;
                }

                try {
                    if (response.body() != null) {
                        String responseString = response.body().string();
                        LogUtil.d(responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusType = jsonObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            JSONObject detailObj = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (detailObj != null) {
                                JSONObject sessionObj = detailObj.has("session") ? detailObj.getJSONObject("session") : null;
                                if (sessionObj != null) {
                                    JSONObject priceObj = sessionObj.getJSONObject("session_price");

                                    binding.txtName.setText(CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(sessionObj, "session_title")));
                                    title = CommonUtils.checkKeyStringExists(sessionObj, "session_title");
                                    binding.txtSummary.setText(CommonUtils.capitalizeString(CommonUtils.checkKeyStringExists(sessionObj, "session_description")));
                                    String currency = CommonUtils.checkKeyStringExists(sessionObj, "currency");
                                    String price = "";

                                    // A currency of "INR" in any letter case reads "inr_price".
                                    // Any other currency, including a missing one, reads
                                    // "usd_price".
                                    if (currency.equalsIgnoreCase("INR")) {
                                        price = CommonUtils.checkKeyStringExists(priceObj, "inr_price");
                                    } else {
                                        price = CommonUtils.checkKeyStringExists(priceObj, "usd_price");
                                    }
                                    String feeString = CommonUtils.checkKeyStringExists(sessionObj, "currency_symbol") + " " + price;

                                    binding.txtFee.setText(Html.fromHtml(feeString));

                                    imagesList.clear();

                                    // A missing "session_images" or "session_videos" array throws
                                    // JSONException. By then the name, summary and fee are already
                                    // set.
                                    JSONArray images = sessionObj.getJSONArray("session_images");
                                    for (int i = 0; i < images.length(); i++) {
                                        JSONObject obj = images.getJSONObject(i);
                                        RowItem item = new RowItem(CommonUtils.checkKeyStringExists(obj, "session_image_url"),
                                                CommonUtils.checkKeyStringExists(obj, "id"));
                                        item.setSelected(true);
                                        imagesList.add(item);
                                    }

                                    JSONArray videos = sessionObj.getJSONArray("session_videos");
                                    for (int i = 0; i < videos.length(); i++) {
                                        Object obj = videos.get(i);
                                        if (obj != null && !obj.toString().trim().equalsIgnoreCase("null")) {
                                            if(obj instanceof JSONObject){
                                                JSONObject videoObj = videos.getJSONObject(i);
                                                RowItem item = new RowItem(CommonUtils.checkKeyStringExists(videoObj, "session_video_url"),
                                                        CommonUtils.checkKeyStringExists(videoObj, "id"));
                                                item.setSelected(false);
                                                imagesList.add(item);
                                            }
                                        }
                                    }

                                    imagesAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            String message = "";
                            if (jsonObject.has("message")) {
                                message = jsonObject.getString("message");
                            } else {
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (response.code() == 401) {
                            CommonUtils.redirectToLogin(getActivity());
                        } else {
                            LogUtil.d("INVALID RESPONSE");
                            Toast.makeText(getActivity(), getString(R.string.something_went_wrong_error_code) + response.code(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                LogUtil.e(t.getMessage());
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The camera screen is popped first so that the crop screen or the upload dialog opens over
     * this screen.
     */
    @Override
    public void onMediaSelected(String filePath, String mediaType, boolean isImage) {
        getFragmentManager().popBackStack();
        if (isImage) {
            // Captured images go through the crop screen like gallery images. If the crop screen
            // can't be started, the uncropped file is attached as it is.
            try {
                CropImage.activity(Uri.fromFile(new File(filePath)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), CourseSessionShareFragment.this);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addMediaToList(filePath, isImage);
            }
        } else {
            // Captured videos are checked for duration through a FileProvider URI and then
            // uploaded through addMediaToList. Videos that are too long are rejected with the size
            // message.
            Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(filePath));
            if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), uriForFile, true)) {
                currentVideoPath = filePath;
                if (currentVideoPath != null) {
                    addMediaToList(currentVideoPath, false);
                } else {
                    Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Captions are not handled on this screen. The method is here only because the media adapter
     * callback requires it.
     */
    @Override
    public void onMediaCaptionClicked(RowItem rowItem, int position) {

    }
}
