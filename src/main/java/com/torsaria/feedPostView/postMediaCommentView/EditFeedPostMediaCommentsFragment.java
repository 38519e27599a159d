/*
 * Lets a user edit an existing comment or reply. It loads the stored HTML text into a
 * mention-aware editor, lets the user tag people and attach images or videos, then sends the
 * rewritten HTML back through FeedMediaActionViewModel. updateCommentText must run before the view
 * is created, and setCommentPost and setPostUpdateCallback before the edit result arrives, because
 * those fields are read then. setPostDetails parses span tags in formattedDescriptionText into
 * mention spans, and postDataToServer walks the mentions to rebuild the same markup in that same
 * field. Picked or captured media goes through cropping or compression to a Cloudinary upload, and
 * the returned URL is added to mediaList.
 */
package com.torsaria.feedPostView.postMediaCommentView;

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

import com.torsaria.R;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.databinding.CreateFeedPostFragmentBinding;
import com.torsaria.feedPostView.FeedMediaActionViewModel;
import com.torsaria.feedPostView.FeedPostActionViewModel;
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
 * Screen for editing one comment or reply. It implements the media-strip, multi-select,
 * image-preview, mention-suggestion, scrapbook and camera callbacks so that each flow reports back
 * here.
 */
public class EditFeedPostMediaCommentsFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback, MultiSelectUserFragment.MultiSelectItemCallback, ViewProfilePicFragment.ProfilePicClickListeners, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback, AddScrapbookDetailFragment.ScrapbookDetailCallback, CameraFragmentCallback {
    /**
     * Passed to CameraFragment.newInstance to identify this screen as the caller.
     */
    private String TAG = getClass().getSimpleName();
    private String TAG_GROUP = "TAG_GROUP";
    private String TAG_USERS = "TAG_USERS";
    private String TAG_STUDENTS = "TAG_STUDENTS";
    /**
     * Single suggestion bucket name that onQueryReceived returns and onReceiveSuggestionsResult
     * receives.
     */
    private String BUCKET = "BUCKET_USERS";

    private CreateFeedPostFragmentBinding binding;

    private SharedPrefsHandler prefs;

    private FeedPostUpdateCallback postUpdateCallback;
    private FeedPostActionViewModel.onResponseReceived commentResponseReceived, replyResponseReceived;
    private MediaFilesAdapter adapter;
    private CustomDialog imagePickerDialog, videoPickerDialog, videoUploadProgressDialog;
    /**
     * postVisibility starts empty and is only compared in createPost. The other three are filled
     * from the arguments in onCreateView.
     */
    private String postVisibility = "", createPostFrom = "", createPostForId = "", commentId = "";
    private String currentPhotoPath, currentVideoPath;
    /**
     * True sends the edit through editCommentOfMedia, false through editReplyOfComment.
     */
    private boolean isComment = true;
    /**
     * Position of the edited item in the caller's list. The value -1 means none, and in that case
     * updatePostDetailLiveData reports nothing to the callback.
     */
    private int commentPosition = -1;
    private String mediaPath = "";
    private String selectedGroups = "";
    private String shareWith = "";
    private boolean isMediaTypeImage = false;
    private FeedMediaActionViewModel viewModel;
    private AddDeleteMemberViewModel groupMemberViewModel;
    /**
     * isErrorOnCompress is set by the compression error callback and read by its success callback
     * to choose between the compressed and the original file.
     */
    private boolean isLocalMedia = false, isErrorOnCompress = false;
    /**
     * Cloudinary request id of the running video upload. The cancel button uses it to abort that
     * upload, then blanks it.
     */
    private String videoUploadRequestId = "";
    HashMap<Integer, Mentionable> usermMentions = new HashMap<>();


    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0, REQUEST_TAKE_CAMERA_VIDEO = 1, GALLERY = 2, CAMERA = 3;

    /**
     * Taggable people fetched by getMembersList or getGroupMemberList. getSuggestions filters this
     * list on each '@' query.
     */
    private List<GroupUser> usersList = new ArrayList<>();
    private PersonMentionAdapter userMentionsAdapter;
    /**
     * Uploaded media items. Every add or remove is followed by adapter.notifyDataSetChanged so the
     * horizontal strip redraws.
     */
    private List<RowItem> mediaList = new ArrayList<>();


    /**
     * Stores all five values in the arguments Bundle, which the framework keeps when it recreates
     * the fragment. onCreateView reads them back with the same keys.
     */
    public static Fragment newInstance(String createPostFrom, String createPostForId, String commentId, boolean isComment, int commentPosition) {
        Fragment fragment = new EditFeedPostMediaCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createPostFrom", createPostFrom);
        bundle.putString("createPostForId", createPostForId);
        bundle.putString("commentId", commentId);
        bundle.putBoolean("isComment", isComment);
        bundle.putInt("commentPosition", commentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig
            .Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is shared with post creation, so initView hides the parts that do not apply
        // to editing.
        binding = DataBindingUtil.inflate(inflater, R.layout.create_feed_post_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments, the screen acts as a comment edit from "normal_post" with no list
        // position.
        Bundle bundle = getArguments();
        if (bundle != null) {
            createPostFrom = bundle.getString("createPostFrom");
            commentId = bundle.getString("commentId");
            createPostForId = bundle.getString("createPostForId");
            isComment = bundle.getBoolean("isComment");
            commentPosition = bundle.getInt("commentPosition");
        }
        // Defaults
        else {
            createPostFrom = "normal_post";
            commentId = "";
            createPostForId = "";
            isComment = true;
            commentPosition = -1;
        }
        // The order of calls matters. initView creates viewModel, which initUserTagging and
        // setLiveDataObserver use. setPostDetails runs after initUserTagging has installed the
        // tokenizer and suggestion manager, and it inserts mentions into edtDescription.
        prefs = new SharedPrefsHandler(getActivity());
        initView();
        setClickListeners();
        initUserTagging();
        setLiveDataObserver();
        setPostDetails();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    /**
     * Hides the title, visibility, type, scrapbook and add-media controls, sets the edit title and
     * creates the view model and media strip.
     */
    private void initView() {
        binding.txtPostTitle.setVisibility(View.GONE);
        binding.txtTitleVisibility.setVisibility(View.GONE);
        binding.spnPostVisibility.setVisibility(View.GONE);
        binding.spnPostType.setVisibility(View.GONE);
        binding.layoutScrapbookW.setVisibility(View.GONE);
        binding.layoutScrapbookDetail.setVisibility(View.GONE);

        binding.layoutAddMedia.setVisibility(View.GONE);
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.edit));

        // Scoped to this fragment, so the LiveData observed below belongs to this screen only.
        viewModel = ViewModelProviders.of(this).get(FeedMediaActionViewModel.class);

        // Set adapter with empty media list
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // mediaList is handed to the adapter here. Later changes to mediaList are shown through
        // notifyDataSetChanged.
        adapter = new MediaFilesAdapter(getActivity(), isLocalMedia, new ArrayList<>(), mediaList, false, true, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        binding.recyclerView.setHasFixedSize(true);

        // Add media if a path is already set
        if (mediaPath.trim().length() > 0) {
            // Only runs when mediaPath holds a non-blank path. The field starts empty.
            addMediaToList(mediaPath, isMediaTypeImage);
        }
    }

    /**
     * Connects edtDescription to the tokenizer and to this class as query receiver and suggestion
     * manager, then starts loading the people who can be tagged.
     */
    private void initUserTagging() {
        usersList.clear();
        binding.edtDescription.setQueryTokenReceiver(this);
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));

        // Both editors are cleared here, and setPostDetails refills edtDescription afterwards.
        binding.edtDescription.setText("");
        binding.edtNormalDescription.setText("");

        // Starts with usersList. The member observers notify this adapter when the list fills.
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        displaySuggestions(false);

        // The origin decides the tag source. "group_post" loads members of group createPostForId,
        // "scrapbook_post" asks for students only, and every other value asks for the general
        // list.
        if (createPostFrom.equalsIgnoreCase("public_group_post")) {
            getMembersList(false);
        } else if (createPostFrom.equalsIgnoreCase("group_post")) {
            getGroupMemberList();
        } else if (createPostFrom.equalsIgnoreCase("scrapbook_post")) {
            getMembersList(true);
        } else {
            getMembersList(false);
        }
    }

    /**
     * Wires the image and video pickers, the submit button and the editor's scroll behaviour.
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

        binding.btnCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Validation happens in createPost. Nothing is sent if a check fails.
                createPost();
            }
        });

        // This will allow to scroll edittext
        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the ScrollView from taking drags inside the editor, so long text can
                // scroll. Returning false leaves normal EditText touch handling in place.
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Stores the callback that receives the updated item, plus the response listeners passed to
     * editCommentOfMedia and editReplyOfComment.
     */
    public void setPostUpdateCallback(FeedPostUpdateCallback postUpdateCallback, FeedPostActionViewModel.onResponseReceived commentResponseReceived,
                                      FeedPostActionViewModel.onResponseReceived replyResponseReceived) {
        this.postUpdateCallback = postUpdateCallback;
        this.commentResponseReceived = commentResponseReceived;
        this.replyResponseReceived = replyResponseReceived;
    }

    /**
     * Turns the stored HTML into plain text while keeping the mention span tags for
     * setPostDetails. For example, "a<br>b&nbsp;c<div>d</div>" becomes "a\nb cd ". It must be
     * called before onCreateView, because setPostDetails reads the result there.
     */
    public void updateCommentText(String text) {
        // The replacements run left to right, so each one sees the output of the one before.
        formattedDescriptionText = text.replace("<br>", "\n").replace("&nbsp;", " ").
                replace("<div>", "").replace("</div>", " ");
    }

    /**
     * mainComment is the parent post whose reply list is patched when a reply edit succeeds.
     * replyPosition is the index of that reply, or -1.
     */
    private FeedPost mainComment;
    private int replyPosition = -1;

    /**
     * Both values are used only by the updateCommentDetailLiveData observer. While replyPosition
     * stays -1, no update is reported for comment results.
     */
    public void setCommentPost(FeedPost comment, int replyPosition) {
        this.mainComment = comment;
        this.replyPosition = replyPosition;
    }

    /**
     * Each observer handles a successful edit once. It reports the result, closes this screen,
     * then posts null so the stored value cannot be delivered again. The null delivery is skipped
     * by the null check.
     */
    private void setLiveDataObserver() {
        viewModel.updatePostDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    if (postUpdateCallback != null) {
                        // Skips the callback when no list position was given, but the screen still
                        // closes.
                        if (commentPosition != -1) {
                            postUpdateCallback.onPostUpdated(feedPost, commentPosition);
                        }
                    }
                    // Closes this screen before the LiveData value is cleared.
                    getFragmentManager().popBackStack();
                    viewModel.updatePostDetailLiveData.setValue(null);
                }
            }
        });

        // Get updated comment list
        viewModel.updateCommentDetailLiveData.observe(getViewLifecycleOwner(), new Observer<Comment>() {
            @Override
            public void onChanged(Comment comment) {
                if (comment != null) {
                    if (postUpdateCallback != null) {
                        // Only reply edits with a known parent and index are reported. For
                        // example, with replyPosition 2 and four replies, replies[2] becomes the
                        // edited comment and the whole parent is sent to the callback.
                        if (mainComment != null && replyPosition != -1) {
                            // The size check keeps an index at or past the end from throwing. The
                            // parent is still reported, unchanged.
                            if (mainComment.getComment().getReplies().size() > replyPosition)
                                mainComment.getComment().getReplies().set(replyPosition, comment);
                            postUpdateCallback.onPostUpdated(mainComment, commentPosition);
                        }
                    }
                    getFragmentManager().popBackStack();
                    viewModel.updateCommentDetailLiveData.setValue(null);
                }
            }
        });
    }

    /**
     * Rebuilds the editor from formattedDescriptionText, turning each span tag into a mention and
     * the text around the tags into plain text.
     */
    private void setPostDetails() {
        binding.edtNormalDescription.setText("");
        binding.edtDescription.setText("");
        // Counts "</span>" tags. The -1 limit keeps trailing empty pieces, so for
        // "a<tag1></span>b<tag2></span>" split gives 3 pieces and totalCount is 2.
        int totalCount = formattedDescriptionText.split("</span>", -1).length - 1;
        if (totalCount > 0) {
            // Each call consumes at most one tag, together with any text before it.
            for (int i = 0; i < totalCount; i++) {
                setTaggedUserToString();
            }
            // This extra call appends the text left after the last tag. For "... </span> ok", it
            // adds " ok".
            setTaggedUserToString();
        }else{
            // Without tags the text is shown as is.
            binding.edtDescription.setText(formattedDescriptionText);
        }
    }

    /**
     * Holds the comment text as span markup. setPostDetails consumes it from the front, and
     * postDataToServer rebuilds it before sending.
     */
    private String formattedDescriptionText = "";

    /**
     * Consumes the front of formattedDescriptionText. It appends any leading plain text, then
     * turns the first span tag into a mention. Once no tag is left, it appends the remainder and
     * empties the field.
     */
    private void setTaggedUserToString() {
        // Once the text is used up, the extra calls from setPostDetails do nothing.
        if (formattedDescriptionText.trim().length() == 0) return;
        try {
            // All three searches run from the start of the string, so they find the first tag.
            // Their offsets are lengths of the literals: 30 characters for the opening part up to
            // the id, 26 for the part from the id's closing quote to '>', and 7 for "</span>".
            int nameStartIndex = formattedDescriptionText.indexOf("<span class=\"comment-tag\" id=\"");
            int idEndIndex = formattedDescriptionText.indexOf("\" contenteditable=\"false\">");
            int endTagIndex = formattedDescriptionText.indexOf("</span>");

            // No tag left, append the rest as plain text
            if (nameStartIndex == -1) {
                // Whitespace-only remainders are dropped rather than appended.
                if (formattedDescriptionText.trim().length() > 0) {
                    binding.edtDescription.append(formattedDescriptionText);
                }
                formattedDescriptionText = "";
            }
            // Tag at the start
            else if (nameStartIndex == 0) {
                // For `<span class="comment-tag" id="7" contenteditable="false">Ann</span> hi`,
                // the id is "7" (from 30 to idEndIndex) and the name is "Ann" (from idEndIndex+26
                // to endTagIndex).
                String id = formattedDescriptionText.substring(nameStartIndex + 30, idEndIndex);
                // The tag holds a single name, so the user is built with that name and an empty
                // last name before insertion.
                String name = formattedDescriptionText.substring(idEndIndex + 26, endTagIndex);
                GroupUser groupUser = new GroupUser(id, name);
                groupUser.setLastName("");
                binding.edtDescription.insertMentionWithoutToken(groupUser);
                // Drops the consumed tag. For the example above, " hi" remains for the next call.
                if (formattedDescriptionText.length() >= endTagIndex + 7) {
                    formattedDescriptionText = formattedDescriptionText.substring(endTagIndex + 7, formattedDescriptionText.length());
                }
            }
            // Text before the tag
            else {
                // Moves the text before the tag into the editor, then cuts the string so it starts
                // at the tag.
                if (formattedDescriptionText.length() >= nameStartIndex) {
                    binding.edtDescription.append(formattedDescriptionText.substring(0, nameStartIndex));
                    formattedDescriptionText = formattedDescriptionText.substring(nameStartIndex, formattedDescriptionText.length());
                }
                // Get User tag
                nameStartIndex = formattedDescriptionText.indexOf("<span class=\"comment-tag\" id=\"");
                // The indexes are searched again because the cut shifted every position.
                idEndIndex = formattedDescriptionText.indexOf("\" contenteditable=\"false\">");
                endTagIndex = formattedDescriptionText.indexOf("</span>");
                // A malformed tag makes substring throw. This inner catch logs it and leaves the
                // string as cut, so the next call sees the tag at index 0.
                try {
                    String id = formattedDescriptionText.substring(nameStartIndex + 30, idEndIndex);
                    String name = formattedDescriptionText.substring(idEndIndex + 26, endTagIndex);
                    GroupUser groupUser = new GroupUser(id, name);
                    groupUser.setLastName("");
                    binding.edtDescription.insertMentionWithoutToken(groupUser);
                    if (formattedDescriptionText.length() >= endTagIndex + 7) {
                        formattedDescriptionText = formattedDescriptionText.substring(endTagIndex + 7, formattedDescriptionText.length());
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Plain editor text that getTaggedUserString consumes mention by mention while building
     * formattedDescriptionText.
     */
    private String originalDescriptionText = "";

    /**
     * Checks run in order. Empty text with no media is rejected first, then the visibility codes
     * that need selected groups, students or users. Only a passing edit reaches postDataToServer.
     */
    private void createPost() {
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(binding.edtDescription.getText().toString().trim()) && mediaList.size() == 0) {
            Toast.makeText(getActivity(), R.string.post_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("3") && selectedGroups.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_group, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("4") && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_student, Toast.LENGTH_SHORT).show();
        } else if (postVisibility.equalsIgnoreCase("6") && shareWith.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_user, Toast.LENGTH_SHORT).show();
        } else {
            postDataToServer();
        }
    }

    /**
     * Converts the editor's mention spans back to span markup in formattedDescriptionText, builds
     * the comma-separated tagged ids, and sends both with commentId.
     */
    private void postDataToServer() {
        StringBuilder selectedIds = new StringBuilder();
        // Get original text
        originalDescriptionText = binding.edtDescription.getText().toString().trim();
        // Also Convert it into Original string with span tags
        formattedDescriptionText = "";
        // Get Selected tags
        List<MentionSpan> mentions = binding.edtDescription.getMentionsText().getMentionSpans();
        // For mentions with ids 7 and 12, selectedIds becomes "7,12". The first id has no leading
        // comma because the builder is still blank.
        for (int i = 0; i < mentions.size(); i++) {
            LogUtil.d("SELECTED IDS: " + mentions.get(i).getMention().getSuggestibleId());
            if (selectedIds.toString().trim().length() == 0)
                selectedIds.append(mentions.get(i).getMention().getSuggestibleId());
            else
                selectedIds.append(",").append(mentions.get(i).getMention().getSuggestibleId());
            // Each call moves the text up to and including this mention's name. This assumes the
            // spans come in text order, because names are found by indexOf in the text that is
            // left.
            getTaggedUserString(mentions.get(i).getMention());
        }
        // The null call appends whatever plain text follows the last mention.
        getTaggedUserString(null);

        // The same text, id and tagged ids go to the comment or the reply endpoint. The listeners
        // come from setPostUpdateCallback, and the result comes back through the LiveData
        // observers.
        if (isComment) {
            viewModel.editCommentOfMedia(formattedDescriptionText, commentId, selectedIds.toString(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess() {

                }
            }, commentResponseReceived);
        } else {
            viewModel.editReplyOfComment(formattedDescriptionText, commentId, selectedIds.toString(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess() {

                }
            }, replyResponseReceived);
        }
    }

    /**
     * Moves text from originalDescriptionText to formattedDescriptionText. With a mention, it adds
     * the text before the mention's name, then the span tag. With null, it adds the rest as is.
     * For example, "Ann hi" with mention Ann gives the span for Ann and leaves " hi", which the
     * null call appends.
     */
    private void getTaggedUserString(Mentionable mention) {
        // Once the plain text is used up, later calls add nothing.
        if (originalDescriptionText.trim().length() == 0) return;
        try {
            if (mention != null) {
                // This finds the first occurrence in the remaining text. If the name is missing,
                // startIndex is -1, the substring in the else branch throws, and the catch logs
                // it. That mention gets no span, and the text stays for later calls.
                int startIndex = originalDescriptionText.indexOf(mention.getSuggestiblePrimaryText().trim());
                // When tagged name at first
                if (startIndex == 0) {
                    String tempText = "<span class=\"comment-tag\" id=\"" + mention.getSuggestibleId() +
                            "\" contenteditable=\"false\">" + mention.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText += tempText;
                    // A mention that is the whole remaining text empties the source, so the final
                    // null call adds nothing.
                    if (mention.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        // Drops the name from the front. What is left, such as " hi", waits for
                        // the next mention or the final flush.
                        originalDescriptionText = originalDescriptionText.substring(mention.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                } else {
                    // Add String before that
                    if (originalDescriptionText.length() >= startIndex)
                        formattedDescriptionText += originalDescriptionText.substring(0, startIndex);
                    // Add Part
                    String tempText = "<span class=\"comment-tag\" id=\"" + mention.getSuggestibleId() +
                            "\" contenteditable=\"false\">" + mention.getSuggestiblePrimaryText().trim() + "</span>";
                    // The plain text before the name was added first, so the span lands where the
                    // name stood.
                    formattedDescriptionText += tempText;
                    //Trim original string
                    originalDescriptionText = originalDescriptionText.substring(startIndex + mention.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } // Add all String As it
            else {
                // The final flush. It copies the rest unchanged and empties the source.
                formattedDescriptionText += originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Get member list for user tagging
     */
    private void getMembersList(boolean fStudentsOnly) {
        // getSearchList returns LiveData. Each non-null list replaces usersList, and the mention
        // adapter is refreshed.
        viewModel.getSearchList(fStudentsOnly, new CustomProgressDialog.ProgressDialogHandler() {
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
            public void onChanged(List<GroupUser> userList) {
                if (userList != null) {
                    usersList.clear();
                    usersList.addAll(userList);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Get member list of this group for user tagging
     */
    private void getGroupMemberList() {
        // Without a group id nothing is requested, so there are no tag suggestions.
        if (createPostForId.trim().length() == 0) return;
        // The observer is registered before the request starts, so the response cannot arrive
        // unseen.
        viewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> teacherMembers) {
                if (teacherMembers != null) {
                    usersList.clear();
                    usersList.addAll(teacherMembers);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });

        // The progress dialog shows while the group members load and hides on success or error.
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
     * Builds a dialog where the positive button picks from the gallery and the negative button
     * opens the camera. Each checks its permission first and otherwise asks with its own request
     * code.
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
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    // Request code 100 means gallery photo. onRequestPermissionsResult resumes
                    // this action once the permission is granted.
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    // Request code 101 means camera photo.
                    requestPermissions(PermissionHandler.CAMERA_STORAGE, 101);
                }
            }
        });
        imagePickerDialog.show();
    }

    /**
     * Same pattern as the image dialog, for video. It uses request code 102 for the video gallery
     * and 103 for the video camera.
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
     * Dismisses the picker dialog, then opens the system image picker. The result arrives in
     * onActivityResult under GALLERY.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        //call android default gallery
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * Opens the in-app camera for a photo on top of this screen. The capture comes back through
     * onMediaSelected, which also pops the camera.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The second argument is false here and true in takeVideoFromCamera. That is the only
            // difference between the photo and video camera launches.
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Opens a chooser for any video content. The result arrives under REQUEST_TAKE_GALLERY_VIDEO.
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
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, true, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Resumes the action that asked for permission when the first result is granted. Otherwise it
     * shows a toast. An empty grant array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 102: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 103: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Routes every picker and crop result. A cancel returns at once, and only RESULT_OK results
     * are handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Cancelled by the user
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                // A gallery video is checked for duration, copied whole into a cache file through
                // memory, and that copy's path is uploaded.
                Uri video = result.getData();

                if (CommonUtils.checkVideoUploadDuration(getActivity(), video.toString())) {
                    try {
                        ParcelFileDescriptor videoAsset = getActivity().getContentResolver().openFileDescriptor(video, "r");
                        FileDescriptor fd = videoAsset.getFileDescriptor();
                        FileInputStream videoInputStream = new FileInputStream(fd);

                        byte[] data = VideoUtil.readImageVideoBinaryStream(videoInputStream);
                        File videoFile = VideoUtil.createVideoFileCache(getActivity());

                        if (VideoUtil.writeImageVideoFile(videoFile, data)) {
                            // From here on the upload uses the cache copy, not the picked content
                            // URI.
                            currentVideoPath = videoFile.getAbsolutePath();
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
                // From Android Q the video path is already in currentVideoPath and is checked
                // through a FileProvider URI. Older versions resolve the path from the returned
                // URI with getPath.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Uri.fromFile(new File(currentVideoPath));
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(currentVideoPath));
                    if (CommonUtils.checkVideoUploadDuration2(getActivity(), contentUri)) {
                        if (currentVideoPath != null)
                            addMediaToList(currentVideoPath, false);
                        else
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                } else {
                    Uri video = result.getData();
                    if (CommonUtils.checkVideoUploadDuration(getActivity(), video.toString())) {
                        // getPath can return null. The toast below covers that case.
                        currentVideoPath = getPath(getActivity(), video);
                        if (currentVideoPath != null)
                            addMediaToList(currentVideoPath, false);
                        else
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == GALLERY) {
                // The picked image goes to the cropper with rotation and flipping off. The crop
                // result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                if (result != null) {
                    try {
                        CropImage.activity(result.getData())
                                .setAllowRotation(false)
                                .setAllowFlipping(false)
                                .start(getContext(), this);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            } else if (requestCode == CAMERA) {
                try {
                    // Compresses the photo at currentPhotoPath first, then crops the compressed
                    // copy.
                    Uri uri = Uri.parse(currentPhotoPath);
                    String compressedImagePath = ImageUtil.compressImage(getActivity(), uri.toString());
                    CropImage.activity(Uri.fromFile(new File(compressedImagePath)))
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .start(getContext(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // A successful crop opens ViewProfilePicFragment with the cropped file's real
                // path. Its upload button calls onUploadProfilePicClick, which uploads the image.
                CropImage.ActivityResult resultCropped = CropImage.getActivityResult(result);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = resultCropped.getUri();
                    // Show the cropped image for upload
                    Fragment cropFragment = ViewProfilePicFragment.newInstance(this, ImageUtil.getRealPathFromURI(getActivity(), resultUri.toString()), true, true);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, cropFragment).
                            addToBackStack(cropFragment.getClass().getSimpleName()).commit();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    LogUtil.e(resultCropped.getError().getMessage());
                }
            }
        }
    }

    /**
     * Images upload straight to Cloudinary. Videos are compressed first, and the original file is
     * used whenever compression fails or throws.
     */
    private void addMediaToList(final String mediaPath, final boolean isImage) {
        if (isImage) {
            new CloudinaryHelper().uploadImageResource(mediaPath, "YOUR_IMAGE_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String url) {
                    // The width and height come from the local file, and the URL comes from
                    // Cloudinary.
                    CommonUtils.hideProgressDialog();
                    LogUtil.d(url);
                    RowItem item = new RowItem(url, "");
                    item.setSelected(true);
                    item.setImageHeight(ImageUtil.getImageHeight(mediaPath));
                    item.setImageWidth(ImageUtil.getImageWidth(mediaPath));
                    mediaList.add(item);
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
            // The flag is reset so that an earlier failed compression does not change this run's
            // choice of file.
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            isErrorOnCompress = false;
            try {
                // Callbacks report progress. onSuccess decides which file to upload.
                FileUtil.encodeVideo(getActivity(), mediaPath, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + error);
                        // onSuccess reads this flag to fall back to the original file.
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");
                        try {
                            // The compressor's output is expected at cacheDir/output.mp4. If that
                            // file is absent or an error was flagged, the original path is
                            // uploaded.
                            File output = new File(getActivity().getCacheDir(), "output.mp4");
                            if (output.exists() && !isErrorOnCompress) {
                                uploadVideoToCloudinary(output.getAbsolutePath());
                            } else {
                                uploadVideoToCloudinary(mediaPath);
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            uploadVideoToCloudinary(mediaPath);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                // Compression could not start, so the original file is uploaded.
                uploadVideoToCloudinary(mediaPath);
            }
        }
    }

    /**
     * Uploads one video and shows a progress dialog that can cancel it. The resulting URL is added
     * to mediaList.
     */
    private void uploadVideoToCloudinary(String mediaPath) {
        Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded), Toast.LENGTH_SHORT).show();
        new CloudinaryHelper().uploadVideoResource(mediaPath, "YOUR_VIDEO_UPLOAD_PRESET", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestID) {
                // The id is kept so the dialog's cancel button can abort this request.
                videoUploadRequestId = requestID;
                showUploadProgressAlert();
            }

            @Override
            public void onProgressUpdate(double progress) {
                // Progress events that arrive after the dialog is closed are ignored, because
                // hideUploadProgressAlert nulls the field.
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) progress);
                }
            }

            @Override
            public void onFinish(String url) {
                // Video items are added with selected false. Image items from addMediaToList use
                // true.
                RowItem item = new RowItem(url, "");
                item.setSelected(false);
                mediaList.add(item);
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
     * Get actual video path from content uri
     */
    public String getPath(Context context, Uri uri) {
        // Reads the DATA column of the first row. It returns null when the query gives no cursor
        // or throws.
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor;

            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            } else
                return null;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * This is to get video path from gallery
     */
    private String getVideoPathFromGallery(Uri video) {
        // Returns null for a null URI or when FileUtil throws. Otherwise it uses FileUtil's path.
        if (video == null) {
            return null;
        }
        try {
            return FileUtil.getVideoPath(getActivity(), video);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Removes by index and redraws. An out-of-range index throws inside the try, is logged, and
     * leaves the list unchanged.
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
     * Same as the position-only overload. The item argument is not used.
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

    @Override
    public void onMediaCaptionClicked(RowItem item, int position) {
    }


    @Override
    public void onEditImageClicked(RowItem item, int position) {
        // Blank or null items are ignored.
        if (item != null && item.getName().trim().length() > 0) {
            // Items whose code is blank open with isActualPath true.
            boolean isActualPath = item.getCode().trim().length() > 0 ? false : true;

            Fragment viewFragment = ViewProfilePicFragment.newInstance(this, item.getName().trim(), true, isActualPath);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewFragment).
                    addToBackStack(viewFragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Closes the preview without adding anything.
     */
    @Override
    public void onCloseProfilePicClick(String url) {
        getFragmentManager().popBackStack();
    }

    /**
     * Closes the preview, then uploads the shown image and adds it to the strip.
     */
    @Override
    public void onUploadProfilePicClick(String url) {
        getFragmentManager().popBackStack();
        addMediaToList(url, true);
    }

    /**
     * Calls shouldHandleHeaderVisibility with true on pause and destroy, and with false on resume.
     * The keyboard is hidden when leaving.
     */
    @Override
    public void onPause() {
        super.onPause();
        shouldHandleHeaderVisibility(true);
        CommonUtils.hideKeyboard(getActivity());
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
     * Only for the "ViewGroupFragment" and "ProfileFragment" origins: true hides the activity's
     * layoutTitle and false shows it. Whatever the origin, edtDescription is shown and
     * edtNormalDescription hidden.
     */
    private void shouldHandleHeaderVisibility(boolean isResume) {
        View layoutTitle = getActivity().findViewById(R.id.layoutTitle);
        if (layoutTitle != null && (createPostFrom.equalsIgnoreCase("ViewGroupFragment") || createPostFrom.equalsIgnoreCase("ProfileFragment"))) {
            if (isResume) {
                layoutTitle.setVisibility(View.GONE);
            } else {
                layoutTitle.setVisibility(View.VISIBLE);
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
     * Picks from TAG_GROUP fill selectedGroups. Any other type fills shareWith. createPost checks
     * both.
     */
    @Override
    public void onMultiSelectItemClick(String items, String value, int sectionId, String selectedType) {
        LogUtil.d("selectedItems: " + items);
        if (selectedType.equalsIgnoreCase(TAG_GROUP)) {
            selectedGroups = items;
        } else {
            shareWith = items;
        }
    }

    @Override
    public void onNewScrapbookDetail(String date, String name, String description, String eventName, String eventPlace) {
    }

    /**
     * Answers each query synchronously. It filters the current users, pushes the result straight
     * to onReceiveSuggestionsResult, and returns the single bucket it used.
     */
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> userMatches = getSuggestions(queryToken);

        onReceiveSuggestionsResult(new SuggestionsResult(queryToken, userMatches), BUCKET);
        return buckets;
    }

    /**
     * Matches case-insensitively on the start of each user's primary text. For example, "an"
     * matches "Ann" but not "Joann".
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String query = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();
        // Tokens that do not start with '@' produce no suggestions.
        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser person : usersList) {
                    if (person.getSuggestiblePrimaryText().toLowerCase().startsWith(query)) {
                        suggestions.add(person);
                    }
                }
            }
        }
        return suggestions;
    }


    /**
     * Replaces the suggestion list with a new adapter built from this result. The cast holds
     * because getSuggestions only builds GroupUser lists.
     */
    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), (List<GroupUser>) suggestions, this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
        // The list is shown only when there is at least one match.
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
        // Suggestions count as displayed exactly when the mention list is visible.
        return (binding.recyclerViewMention.getVisibility() == View.VISIBLE);
    }

    /**
     * Inserts the chosen person as a mention, swaps in an empty suggestion adapter, hides the list
     * and returns focus to the editor.
     */
    @Override
    public void onSearchItemViewClick(GroupUser teacherMember, int position) {
        binding.edtDescription.insertMention(teacherMember);
        binding.recyclerViewMention.swapAdapter(new PersonMentionAdapter(getActivity(), new ArrayList<>(), this), true);
        displaySuggestions(false);
        binding.edtDescription.requestFocus();
    }


    /**
     * Builds a dialog that cannot be dismissed by back or outside taps. Its only button is Cancel,
     * which hides the dialog and cancels both the view-model request and the Cloudinary upload by
     * its id.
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
                // A blank id means no upload has started or it was already cancelled.
                if (videoUploadRequestId.trim().length() > 0) {
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }
            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * Nulls the field after closing so that later progress callbacks skip the dialog and a second
     * hide does nothing.
     */
    private void hideUploadProgressAlert() {
        if (videoUploadProgressDialog != null) {
            videoUploadProgressDialog.setUploadProgress(0);
            videoUploadProgressDialog.dismiss();
            videoUploadProgressDialog.cancel();
            videoUploadProgressDialog = null;
        }
    }

    @Override
    public void onMediaSelected(String filePath, String fileName, boolean isImage) {
        // Pops the camera fragment before handling the capture.
        getFragmentManager().popBackStack();
        if (isImage) {
            try {
                // Photos go to the cropper. If the cropper cannot start, the uncropped file is
                // uploaded directly.
                CropImage.activity(Uri.fromFile(new File(filePath)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addMediaToList(filePath, isImage);
            }
        } else {
            // Videos must pass the duration check on their FileProvider URI before compression and
            // upload.
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(filePath));
            if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), contentUri, true)) {
                currentVideoPath = filePath;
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
