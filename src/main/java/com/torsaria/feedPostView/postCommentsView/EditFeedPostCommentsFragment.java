/*
 * Lets a user edit an existing comment on a feed post, or a reply to a comment, reusing the
 * create-post layout with its title, visibility, post-type, scrapbook and add-media sections
 * hidden. The host passes ids through newInstance, the stored comment HTML through
 * updateCommentText, and callbacks through setPostUpdateCallback and setCommentPost, all before
 * the view is built; onCreateView then turns the comment-tag spans in that HTML back into mentions
 * in the editor. Typing "@" filters a member list loaded in advance to offer mention suggestions.
 * On submit, postDataToServer rebuilds the span HTML from the editor's mentions and sends it
 * through FeedPostActionViewModel, whose LiveData results notify the host and pop this fragment.
 * Media paths (gallery, CameraFragment, cropping, compression, Cloudinary upload) fill mediaList,
 * but the edit requests send only the text, the tag ids and commentId.
 */
package com.torsaria.feedPostView.postCommentsView;

import android.annotation.SuppressLint;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.adapters.MediaFilesAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.common.model.FeedPost;
import com.torsaria.common.viewHolders.MediaFilesViewHolder;
import com.torsaria.databinding.CreateFeedPostFragmentBinding;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link EditFeedPostCommentsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class EditFeedPostCommentsFragment extends Fragment implements MediaFilesViewHolder.MediaFileAdapterCallback, MultiSelectUserFragment.MultiSelectItemCallback, ViewProfilePicFragment.ProfilePicClickListeners, QueryTokenReceiver, SuggestionsResultListener,
        SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback, AddScrapbookDetailFragment.ScrapbookDetailCallback, CameraFragmentCallback {
    /**
     * Simple class name, passed to CameraFragment.newInstance as its first argument whenever the
     * camera is opened.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Compared in onMultiSelectItemClick: a matching tag stores the selection in selectedGroups,
     * and any other tag stores it in shareWith.
     */
    private String TAG_GROUP = "TAG_GROUP";
    private String TAG_USERS = "TAG_USERS";
    private String TAG_STUDENTS = "TAG_STUDENTS";
    /**
     * Read by the CAMERA result branch, which parses it as a URI and compresses the image before
     * cropping.
     */
    private String currentPhotoPath;
    /**
     * Local path of the last chosen or recorded video; each video branch sets it before calling
     * addMediaToList, and the camera-video branch reads it on API 29 and above.
     */
    private String currentVideoPath;
    private SharedPrefsHandler prefs;
    private FeedPostActionViewModel viewModel;
    private CustomDialog imagePickerDialog;
    private CustomDialog videoPickerDialog;
    /**
     * The single suggestion bucket name; onQueryReceived returns it as the only bucket and tags
     * its result with it.
     */
    private String BUCKET = "BUCKET_USERS";
    /**
     * Mention tokenizer settings for edtDescription: only a space breaks words, "@" starts an
     * explicit mention, a query may span up to two keywords, and the threshold is one character.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    private MediaFilesAdapter adapter;
    private CreateFeedPostFragmentBinding binding;
    /**
     * Request codes for startActivityForResult. onActivityResult tells gallery video, camera
     * video, gallery image and camera image results apart by these values, so they must stay
     * distinct from one another and from CropImage's request code.
     */
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;
    private int REQUEST_TAKE_CAMERA_VIDEO = 1;
    private int GALLERY = 2;
    private int CAMERA = 3;
    private AddDeleteMemberViewModel groupMemberViewModel;
    /**
     * Members loaded for mention suggestions. The member-list observers replace its contents in
     * place, and getSuggestions filters it.
     */
    private List<GroupUser> usersList = new ArrayList<>();
    /**
     * Uploaded media rows shown by adapter. The adapter, the upload callbacks and the delete
     * callbacks all work on this same list instance.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    private PersonMentionAdapter userMentionsAdapter;
    /**
     * createPostFrom picks the member source and the header handling, createPostForId is the group
     * id used for group member lookup, and commentId is the id sent with the edit request.
     */
    private String postVisibility = "", createPostFrom = "", createPostForId = "", commentId = "";
    /**
     * Chooses between editCommentOfPost and editReplyOfComment in postDataToServer; stays true
     * when no arguments are given.
     */
    private boolean isComment = true;
    /**
     * Position reported to postUpdateCallback. With -1 the post-level observer skips the callback
     * and only closes the screen.
     */
    private int commentPosition = -1;
    private String mediaPath = "", selectedGroups = "", shareWith = "";
    /**
     * isErrorOnCompress is reset before each video compression and set by its error callback. When
     * an error was reported, onSuccess uploads the original file instead of the cache output.
     */
    private boolean isMediaTypeImage = false, isLocalMedia = false, isErrorOnCompress = false;
    /**
     * Id of the running Cloudinary video upload, kept so the progress dialog's cancel button can
     * stop it; empty when there is nothing to cancel.
     */
    private String videoUploadRequestId = "";
    /**
     * Non-null only while the upload progress dialog is showing; progress updates are ignored
     * while it is null.
     */
    private CustomDialog videoUploadProgressDialog;
    HashMap<Integer, Mentionable> usermMentions = new HashMap<>();
    /**
     * Plain editor text still waiting to be converted. getTaggedUserString consumes it from the
     * front as it matches mentions.
     */
    private String originalDescriptionText = "";
    /**
     * Holds comment HTML in two phases. On load it holds the text from updateCommentText, which
     * setTaggedUserToString consumes; on submit it holds the HTML that getTaggedUserString
     * rebuilds and that is sent to the server.
     */
    private String formattedDescriptionText = "";
    private FeedPostUpdateCallback postUpdateCallback;
    /**
     * Parent comment whose replies list receives the edited reply; set together with replyPosition
     * through setCommentPost.
     */
    private FeedPost mainComment;
    /**
     * Index of the edited reply within mainComment's replies; -1 skips the reply update.
     */
    private int replyPosition = -1;
    /**
     * Response handlers passed straight through to the view model's comment and reply edit calls.
     */
    private FeedPostActionViewModel.onResponseReceived commentResponseReceived;
    private FeedPostActionViewModel.onResponseReceived replyResponseReceived;

    public EditFeedPostCommentsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the arguments in a Bundle so they survive fragment recreation. onCreateView reads
     * them back: commentId becomes the id of the edited item and commentPosition the position
     * reported back to the host.
     */
    public static Fragment newInstance(String createPostFrom, String createPostForId, String commentId,
                                       boolean isComment, int commentPosition) {
        Fragment fragment = new EditFeedPostCommentsFragment();
        Bundle args = new Bundle();
        args.putString("createPostFrom", createPostFrom);
        args.putString("createPostForId", createPostForId);
        args.putString("commentId", commentId);
        args.putBoolean("isComment", isComment);
        args.putInt("commentPosition", commentPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.create_feed_post_fragment, container, false);
        View itemView = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Without arguments the fields fall back to a normal post with an empty id and no
        // position, so suggestions still load through getMembersList(false).
        Bundle bundle = getArguments();
        if (bundle != null) {
            createPostFrom = bundle.getString("createPostFrom");
            commentId = bundle.getString("commentId");
            createPostForId = bundle.getString("createPostForId");
            isComment = bundle.getBoolean("isComment");
            commentPosition = bundle.getInt("commentPosition");
        } else {
            createPostFrom = "normal_post";
            commentId = "";
            createPostForId = "";
            isComment = true;
            commentPosition = -1;
        }
        // The order of these calls matters. initView creates viewModel, which initUserTagging and
        // setLiveDataObserver use, and initUserTagging empties the editor before setPostDetails
        // refills it from formattedDescriptionText.
        prefs = new SharedPrefsHandler(getActivity());
        initView();
        setClickListeners();
        initUserTagging();
        setLiveDataObserver();
        setPostDetails();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return itemView;
    }

    /**
     * Hides the parts of the shared create-post layout that an edit cannot change, sets the header
     * title to the edit string, and wires a horizontal media list backed by mediaList.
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
        // Scoped to this fragment rather than to the activity.
        viewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,
                false);
        adapter = new MediaFilesAdapter(getActivity(), isLocalMedia, new ArrayList<>(), mediaList, false, true ,this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setLayoutManager(mLayoutManager1);
        binding.recyclerView.setHasFixedSize(true);
        // Adds a starting media item only when mediaPath is non-blank; the field starts empty.
        if (mediaPath.trim().length() > 0) {
            addMediaToList(mediaPath, isMediaTypeImage);
        }
    }

    /**
     * Connects edtDescription to the spyglass mention handling: the tokenizer finds "@" queries,
     * and this fragment answers them through onQueryReceived and shows or hides the suggestion
     * list. The member source depends on createPostFrom: group posts load that group's members,
     * scrapbook posts load the student list, and any other value loads the general list.
     */
    private void initUserTagging() {
        usersList.clear();
        binding.edtDescription.setQueryTokenReceiver(this);
        binding.edtDescription.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtDescription.setSuggestionsVisibilityManager(this);
        binding.edtDescription.setHint(getResources().getString(R.string.write_something_to_post));
        binding.edtDescription.setText("");
        binding.edtNormalDescription.setText("");
        // The adapter is built on usersList itself, so the loaders refresh it by changing that
        // list in place and calling notifyDataSetChanged.
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        displaySuggestions(false);
        if(createPostFrom.equalsIgnoreCase("public_group_post")){
            getMembersList(false);
        } else if(createPostFrom.equalsIgnoreCase("group_post")){
            getGroupMemberList();
        } else if(createPostFrom.equalsIgnoreCase("scrapbook_post")){
            getMembersList(true);
        } else {
            getMembersList(false);
        }
    }

    /**
     * Each button first blocks repeat taps through preventMultipleClicks and then plays the tap
     * animation. The submit button runs createPost's checks before any request is sent.
     */
    private void setClickListeners(){
        binding.ivImgUpload.setOnClickListener(view -> {
            showImageSelectAlert();
            CommonUtils.preventMultipleClicks(view);
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
        });
        binding.ivVideoUpload.setOnClickListener(view -> {
            showVideoSelectAlert();
            CommonUtils.preventMultipleClicks(view);
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
        });
        binding.btnCreatePost.setOnClickListener(view -> {
            CommonUtils.preventMultipleClicks(view);
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            createPost();
        });
        // Stops the enclosing scroll view from taking over drags that start in the editor, so long
        // text scrolls inside the editor. Returning false leaves the touch to the editor's own
        // handling.
        binding.edtDescription.setOnTouchListener((v, event) -> {
            //TOUCH TO VIEW THE CONTENT
            binding.scrollView.requestDisallowInterceptTouchEvent(true);
            return false;
        });

    }

    /**
     * Call before submitting. postUpdateCallback may stay null, in which case the observers only
     * close the screen; the two response handlers go straight into the view model calls.
     */
    public void setPostUpdateCallback(FeedPostUpdateCallback postUpdateCallback, FeedPostActionViewModel.onResponseReceived commentResponseReceived, FeedPostActionViewModel.onResponseReceived replyResponseReceived) {
        this.postUpdateCallback = postUpdateCallback;
        this.commentResponseReceived = commentResponseReceived;
        this.replyResponseReceived = replyResponseReceived;
    }

    /**
     * Turns the server's HTML line breaks, non-breaking spaces and div wrappers into plain text,
     * so only the mention spans remain for setPostDetails to parse. For example, "a<br>b&nbsp;c"
     * becomes "a\nb c".
     */
    public void updateCommentText(String commentDescription) {
        // Must run before onCreateView, because setPostDetails reads formattedDescriptionText
        // while the view is built. "</div>" becomes a space while "<div>" vanishes, so
        // "<div>a</div><div>b</div>" becomes "a b ".
        commentDescription = commentDescription.replace("<br>", "\n").replace("&nbsp;", " ").replace("<div>", "").replace("</div>", " ");
        this.formattedDescriptionText = commentDescription;
    }

    /**
     * Needed only for reply edits. Without it, updateCommentDetailLiveData results just close the
     * screen without notifying the host.
     */
    public void setCommentPost(FeedPost mainComment, int position) {
        this.mainComment = mainComment;
        this.replyPosition = position;
    }

    private void setLiveDataObserver() {
        // Post-level result: hands the updated item to the host at commentPosition and leaves the
        // screen. Setting the value back to null matters because LiveData replays its last value
        // to new observers, which would otherwise report and pop again.
        viewModel.updatePostDetailLiveData.observe(getViewLifecycleOwner(), newFeed -> {
            if (newFeed != null) {
                if (postUpdateCallback != null && commentPosition != -1) {
                    postUpdateCallback.onPostUpdated(newFeed, commentPosition);
                }
                getFragmentManager().popBackStack();
                viewModel.updatePostDetailLiveData.setValue(null);
            }
        });
        viewModel.updateCommentDetailLiveData.observe(getViewLifecycleOwner(), editReplyComment -> {
            if (editReplyComment != null) {
                if (postUpdateCallback != null && mainComment != null && replyPosition != -1) {
                    // An out-of-range replyPosition leaves the replies untouched, but the parent
                    // is still reported.
                    if (mainComment.getComment().getReplies().size() > replyPosition) {
                        mainComment.getComment().getReplies().set(replyPosition, editReplyComment);
                    }
                    // The whole parent comment is reported at commentPosition, so the host
                    // receives the comment along with its updated replies.
                    postUpdateCallback.onPostUpdated(mainComment, commentPosition);
                }
                getFragmentManager().popBackStack();
                viewModel.updateCommentDetailLiveData.setValue(null);
            }
        });

    }

    /**
     * Splitting on "</span>" with limit -1 keeps trailing empty parts, so the number of parts
     * minus one equals the number of closing tags; "a<span …>x</span>b" gives two parts and one
     * span. Each setTaggedUserToString call consumes one span and the text before it, and the
     * extra final call appends whatever text follows the last span.
     */
    private void setPostDetails(){
        binding.edtNormalDescription.setText("");
        binding.edtDescription.setText("");
        final String demoString = formattedDescriptionText;
        String[] separated = demoString.split("</span>", -1);
        int spanCount = separated.length-1;
        if(spanCount > 0){
            for(int i = 0; i<spanCount; i++){
                setTaggedUserToString();
            }
            setTaggedUserToString();
        } else{
            // With no closing tags the text goes in unchanged and carries no mentions.
            binding.edtDescription.setText(formattedDescriptionText);
        }
    }

    /**
     * Consumes the front of formattedDescriptionText: plain text up to the first comment-tag span
     * is appended, the span becomes a mention inserted without a typed token, and the consumed
     * part is cut off. The offsets 30, 26 and 7 are the lengths of the span opening through id=",
     * of the closing quote through ">", and of "</span>". For example, "hi <span
     * class="comment-tag" id="7" contenteditable="false">Ann</span> there" appends "hi ", inserts
     * Ann with id 7, and leaves " there" for the next call.
     */
    private void setTaggedUserToString(){
        if(formattedDescriptionText.trim().length() == 0){
            return;
        }
        try{
            // All three searches start at index 0, which is why the last branch trims the text to
            // begin at the first span before it reads the id and name.
            int firstSpan = formattedDescriptionText.indexOf("<span class=\"comment-tag\" id=\"");
            int firstSpanAfter = formattedDescriptionText.indexOf("\" contenteditable=\"false\">");
            int firstSpanEnd = formattedDescriptionText.indexOf("</span>");
            // No span is left, so the rest is plain text; clearing the field makes any later call
            // return at once.
            if(firstSpan == -1){
                if(formattedDescriptionText.trim().length() > 0){
                    binding.edtDescription.append(formattedDescriptionText);
                }
                formattedDescriptionText = "";
            } else if(firstSpan == 0){
                try{
                    String userId = formattedDescriptionText.substring(firstSpan+30, firstSpanAfter);
                    String userName = formattedDescriptionText.substring(firstSpanAfter+26, firstSpanEnd);
                    GroupUser gender = new GroupUser(userId, userName);
                    gender.setLastName("");
                    binding.edtDescription.insertMentionWithoutToken(gender);
                    // Drops everything through "</span>" (7 characters) so the next call starts
                    // just after this mention.
                    formattedDescriptionText = formattedDescriptionText.substring(firstSpanEnd+7, formattedDescriptionText.length());
                } catch (Exception e){
                    // A malformed span is logged and left in the text, so later calls meet it
                    // again.
                    LogUtil.e(e.getMessage());
                }
            } else{
                // Text before the span is appended as plain text and cut off, so the indices found
                // next refer to the same span starting at position 0.
                if(formattedDescriptionText.length() >= firstSpan){
                    binding.edtDescription.append(formattedDescriptionText.substring(0, firstSpan));
                    formattedDescriptionText = formattedDescriptionText.substring(firstSpan, formattedDescriptionText.length());
                }
                firstSpan = formattedDescriptionText.indexOf("<span class=\"comment-tag\" id=\"");
                firstSpanAfter = formattedDescriptionText.indexOf("\" contenteditable=\"false\">");
                firstSpanEnd = formattedDescriptionText.indexOf("</span>");
                try{
                    String userId = formattedDescriptionText.substring(firstSpan+30, firstSpanAfter);
                    String userName = formattedDescriptionText.substring(firstSpanAfter+26, firstSpanEnd);
                    GroupUser gender = new GroupUser(userId, userName);
                    gender.setLastName("");
                    binding.edtDescription.insertMentionWithoutToken(gender);
                    // Trims past the span only when the text is long enough; at exactly that
                    // length the remainder becomes empty.
                    if(formattedDescriptionText.length() >= firstSpanEnd+7){
                        formattedDescriptionText = formattedDescriptionText.substring(firstSpanEnd+7, formattedDescriptionText.length());
                    }
                } catch (Exception e){
                    LogUtil.e(e.getMessage());
                }

            }
        } catch (Exception e){
            LogUtil.e(e.getMessage());
        }

        LogUtil.d(originalDescriptionText);
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty text with no
     * media, then visibility "3" with a blank selectedGroups, then "4" or "6" with a blank
     * shareWith. The edit is sent only when all of them pass.
     */
    private void createPost(){
        if(TextUtils.isEmpty(binding.edtDescription.getText().toString().trim())
                && mediaList.size() == 0){
            Toast.makeText(getActivity(), R.string.post_cannot_be_empty, Toast.LENGTH_SHORT).show();
        } else if(postVisibility.equalsIgnoreCase("3") && selectedGroups.trim().length() == 0){
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_group, Toast.LENGTH_SHORT).show();
        } else if(postVisibility.equalsIgnoreCase("4") && shareWith.trim().length() == 0){
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_student, Toast.LENGTH_SHORT).show();
        } else if(postVisibility.equalsIgnoreCase("6") && shareWith.trim().length() == 0){
            Toast.makeText(getActivity(), R.string.please_select_atleast_one_user, Toast.LENGTH_SHORT).show();
        } else{
            postDataToServer();
        }

    }

    /**
     * Rebuilds comment HTML from the editor. The trimmed text is copied to
     * originalDescriptionText, and each mention span, in the order getMentionSpans returns, goes
     * through getTaggedUserString, which appends the text before it and the span itself; the final
     * null call appends the rest. The mention ids are joined with commas, e.g. "7,9", and sent
     * with the HTML and commentId.
     */
    private void postDataToServer(){
        StringBuilder tags = new StringBuilder();
        originalDescriptionText = binding.edtDescription.getText().toString().trim();
        formattedDescriptionText = "";
        List<MentionSpan> list = binding.edtDescription.getMentionsText().getMentionSpans();
        for (int i = 0; i < list.size(); i++) {
            LogUtil.d("SELECTED IDS: " + list.get(i).getMention().getSuggestibleId());
            // Checking for an empty builder puts commas only between ids, never before the first.
            if(tags.toString().trim().length() == 0){
                tags.append(list.get(i).getMention().getSuggestibleId());
            } else{
                tags.append(",");
                tags.append(list.get(i).getMention().getSuggestibleId());
            }

            // Each mention is found by searching for its text in the remaining string, so the
            // conversion relies on spans arriving in text order.
            getTaggedUserString(list.get(i).getMention());

        }
        getTaggedUserString(null);
        // isComment picks the request. The progress handlers are empty, so no progress UI shows
        // here; outcomes reach the screen through the passed response handlers and the LiveData
        // observers.
        if(isComment){
            viewModel.editCommentOfPost(formattedDescriptionText, commentId, tags.toString(), new CustomProgressDialog.ProgressDialogHandler() {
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
            viewModel.editReplyOfComment(formattedDescriptionText, commentId, tags.toString(), new CustomProgressDialog.ProgressDialogHandler() {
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
     * Appends to formattedDescriptionText the plain text before the given mention, then the
     * mention as a comment-tag span, and trims originalDescriptionText past it. With null, the
     * rest is appended as is. Failures are logged, and the partial result is kept.
     */
    private void getTaggedUserString(Mentionable user){
        if(originalDescriptionText.trim().length() == 0){
            return;
        }
        try {
            if (user != null) {
                // firstSpan 0 means the remaining text begins with this mention; otherwise the
                // text before it is copied first.
                int firstSpan = originalDescriptionText.indexOf(user.getSuggestiblePrimaryText().trim());
                if (firstSpan == 0) {
                    String finalString = "<span class=\"comment-tag\" id=\"" + user.getSuggestibleId() + "\" contenteditable=\"false\">" +
                            user.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + finalString;
                    // When the mention is all that remains, the remainder is cleared instead of
                    // cut.
                    if (user.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(user.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                } else {
                    if (originalDescriptionText.length() >= firstSpan) {
                        formattedDescriptionText = formattedDescriptionText + originalDescriptionText.substring(0, firstSpan);
                    }
                    String finalString = "<span class=\"comment-tag\" id=\"" + user.getSuggestibleId() + "\" contenteditable=\"false\">" +
                            user.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + finalString;
                    // Example: with "hi Ann there" and mention Ann with id 7, firstSpan is 3, "hi
                    // " and the span are appended, and " there" remains for the final null call.
                    originalDescriptionText = originalDescriptionText.substring(firstSpan + user.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } else {
                // Null marks the end: the text after the last mention is appended unchanged and
                // the remainder cleared.
                formattedDescriptionText = formattedDescriptionText + originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception e){
            LogUtil.e(e.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Loads the mention candidates; isStudent is true only for scrapbook posts. The returned
     * LiveData is observed with the view lifecycle, and each non-null list replaces usersList's
     * contents in place.
     */
    private void getMembersList(boolean isStudent){
        viewModel.getSearchList(isStudent, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess() {

            }
        }).observe(getViewLifecycleOwner(), usersList -> {
            if(usersList != null){
                this.usersList.clear();
                this.usersList.addAll(usersList);
                userMentionsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Needs the group id in createPostForId; without it no members load and suggestions stay
     * empty. The observer is attached before the request starts, and the request shows a progress
     * dialog that both success and error hide.
     */
    private void getGroupMemberList(){
        if(createPostForId.trim().length() == 0){
            return;
        }
        viewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), usersList -> {
            if(usersList != null){
                this.usersList.clear();
                this.usersList.addAll(usersList);
                userMentionsAdapter.notifyDataSetChanged();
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
     * The positive button is the gallery and the negative button the camera. Each checks its
     * permission first; if it is missing, the camera-and-storage group is requested with code 100
     * or 101, and onRequestPermissionsResult resumes the same action once it is granted.
     */
    @SuppressLint("RestrictedApi")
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
     * Same pattern as the image picker, for video, using request codes 102 for the gallery and 103
     * for the camera.
     */
    @SuppressLint("RestrictedApi")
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
     * Dismisses the picker first. The picked image returns to onActivityResult under GALLERY and
     * goes on to cropping.
     */
    private void choosePhotoFromGallery() {
        imagePickerDialog.dismiss();
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(photoPickerIntent, GALLERY);


    }

    /**
     * Opens CameraFragment over this screen in R.id.container and adds it to the back stack. The
     * captured file comes back through onMediaSelected, not onActivityResult. A failing
     * transaction is logged and nothing opens.
     */
    private void takePhotoFromCamera() {
        imagePickerDialog.dismiss();
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            ft.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Offers a chooser so any app that handles video content can return one; the result arrives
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
     * Opens the same CameraFragment as for photos; the isImage flag in onMediaSelected tells which
     * kind came back.
     */
    private void takeVideoFromCamera() {
        videoPickerDialog.dismiss();
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            ft.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

    }

    /**
     * Resumes the action tied to each request code only when the first result is granted. An empty
     * result array, as when the request is interrupted, counts as denied and shows a toast.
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
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 102: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openVideoGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 103: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeVideoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Routes results by request code: gallery video is copied to a cache file, camera video is
     * checked for duration, gallery and camera images go to cropping, and the crop result opens a
     * preview that uploads on confirm.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so a picker the user backed out of does nothing.
        if (resultCode == 0) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
                // The picked video is read fully into memory and written to a new cache file, so
                // later steps work on a local path instead of the content URI.
                Uri selectedImageUri = data.getData();
                if (CommonUtils.checkVideoUploadDuration(getActivity(), selectedImageUri.toString())) {
                    try {
                        ParcelFileDescriptor parcelFileDescriptor =
                                getActivity().getContentResolver().openFileDescriptor(selectedImageUri, "r");
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();

                        FileInputStream vInputStream = new FileInputStream(fileDescriptor);
                        byte[] videoBytes = VideoUtil.readImageVideoBinaryStream(vInputStream);
                        File file = VideoUtil.createVideoFileCache(getActivity());
                        if(VideoUtil.writeImageVideoFile(file, videoBytes)){
                            currentVideoPath = file.getAbsolutePath();

                            if(currentVideoPath != null){
                                addMediaToList(currentVideoPath, false);
                            } else{
                                Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                            }
                        } else{
                            Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to upload video", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                }

            } else if (requestCode == REQUEST_TAKE_CAMERA_VIDEO) {
                // On API 29 and above the recorded file is checked through a FileProvider content
                // URI built from currentVideoPath; below that, the path is looked up from the
                // returned URI's data column.
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri uri = Uri.fromFile(new File(currentVideoPath));
                    Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(currentVideoPath));
                    if (CommonUtils.checkVideoUploadDuration2(getActivity(), contentUri)) {
                        if(currentVideoPath != null){
                            addMediaToList(currentVideoPath, false);
                        } else{
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Uri selectedVidUri = data.getData();
                    if (CommonUtils.checkVideoUploadDuration(getActivity(), selectedVidUri.toString())) {
                        currentVideoPath = getPath(getActivity(), selectedVidUri);
                        if(currentVideoPath != null){
                            addMediaToList(currentVideoPath, false);
                        } else{
                            Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (requestCode == GALLERY) {
                if (data != null) {
                    try{
                        CropImage.activity(data.getData())
                                .setAllowRotation(false)
                                .setAllowFlipping(false)
                                .start(getContext(), this);
                    } catch (Exception e){
                        LogUtil.e(e.getMessage());
                    }
                }


            } else if (requestCode == CAMERA) {
                try {
                    // The captured photo is compressed before cropping, and the crop starts from
                    // the compressed file.
                    Uri selectedImageUri = Uri.parse(currentPhotoPath);
                    String compressedFilePath = ImageUtil.compressImage(getActivity(), selectedImageUri.toString());
                    CropImage.activity(Uri.fromFile(new File(compressedFilePath)))
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .start(getContext(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropped image is shown in ViewProfilePicFragment; the upload happens only
                // when the user confirms there, through onUploadProfilePicClick.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    Fragment fragment = ViewProfilePicFragment.newInstance(this, ImageUtil.getRealPathFromURI(getActivity(), resultUri.toString()), true, true);
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // A crop error is logged and nothing is added.
                    Exception error = result.getError();
                    LogUtil.e(error.getMessage());
                }
            }
        }

    }

    /**
     * Images upload straight to Cloudinary and are added with their local dimensions; videos are
     * compressed first and then passed to uploadVideoToCloudinary. Rows are added only when an
     * upload succeeds, so mediaList holds remote paths.
     */
    private void addMediaToList(String path, boolean isImage) {
        if(isImage){
            CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
            cloudinaryHelper.uploadImageResource(path, "mxaxbx6l", new CloudinaryImageListener() {
                @Override
                public void onStart() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onFinish(String cloudinaryPath) {
                    CommonUtils.hideProgressDialog();
                    LogUtil.d(cloudinaryPath);
                    RowItem rowItem = new RowItem(cloudinaryPath, "");
                    rowItem.setSelected(true);
                    // Height and width come from the local file, because the row holds only the
                    // returned remote path.
                    rowItem.setImageHeight(ImageUtil.getImageHeight(path));
                    rowItem.setImageWidth(ImageUtil.getImageWidth(path));
                    mediaList.add(rowItem);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    CommonUtils.hideProgressDialog();
                    Toast.makeText(getActivity(), "Cloudinary Error: " + message, Toast.LENGTH_SHORT).show();
                }
            });

        } else{
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_compressed), Toast.LENGTH_SHORT).show();
            // Reset first because the flag outlives each attempt; a stale true would make the next
            // successful compression upload the original file.
            isErrorOnCompress = false;
            try{
                FileUtil.encodeVideo(getActivity(), path, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String error) {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: "+error);
                        isErrorOnCompress = true;
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");
                        try{
                            // The compressed output is read from the fixed cache name output.mp4.
                            // It is used only if it exists and no error was reported; otherwise
                            // the original path is uploaded.
                            File file = new File(getActivity().getCacheDir(),"output.mp4");
                            if(file.exists() && !isErrorOnCompress){
                                uploadVideoToCloudinary(file.getAbsolutePath());
                            } else{
                                uploadVideoToCloudinary(path);
                            }
                        } catch(Exception e){
                            LogUtil.e(e.getMessage());
                            uploadVideoToCloudinary(path);
                        }
                    }
                });
            } catch (Exception e){
                // If compression cannot even start, the original file is uploaded uncompressed.
                LogUtil.e(e.getMessage());
                uploadVideoToCloudinary(path);
            }

        }


    }

    /**
     * Shows the progress dialog once the upload starts, feeds it whole percentages (42.7 shows as
     * 42), and on success adds an unselected row with the remote path.
     */
    private void uploadVideoToCloudinary(String path){
        Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_video_is_uploaded), Toast.LENGTH_SHORT).show();
        CloudinaryHelper cloudinaryHelper = new CloudinaryHelper();
        cloudinaryHelper.uploadVideoResource(path, "zdygbprt", new CloudinaryVideoListener() {
            @Override
            public void onStart(String requestId) {
                // Stored before the dialog appears so its cancel button can stop this request.
                videoUploadRequestId = requestId;
                showUploadProgressAlert();
            }

            @Override
            public void onProgressUpdate(double percentage) {
                if (videoUploadProgressDialog != null) {
                    videoUploadProgressDialog.setUploadProgress((int) percentage);
                }
            }

            @Override
            public void onFinish(String cloudinaryPath) {
                RowItem rowItem = new RowItem(cloudinaryPath, "");
                rowItem.setSelected(false);
                mediaList.add(rowItem);
                adapter.notifyDataSetChanged();
                hideUploadProgressAlert();
            }

            @Override
            public void onError(String message) {
                hideUploadProgressAlert();
                Toast.makeText(getActivity(), "Cloudinary Error: " + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the data column of the first row for the URI, or null if the query gives no cursor
     * or anything throws; the caller treats null as a video it cannot use.
     */
    public String getPath(Context context, Uri uri) {
        try {
            String result = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
            }
            return result;
        } catch (Exception e){
            LogUtil.e(e.getMessage());
            return null;
        }
    }

    /**
     * Returns null for a null URI or for any failure inside FileUtil.getVideoPath.
     */
    private String getVideoPathFromGallery(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            return FileUtil.getVideoPath(getActivity(), uri);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * Removes by index and refreshes the whole list. An out-of-range position makes ArrayList
     * throw IndexOutOfBoundsException, which the general catch logs, leaving the list unchanged.
     */
    @Override
    public void onDeleteMediaClicked(int position) {
        try{
            mediaList.remove(position);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e){
            LogUtil.e(e.getMessage());
        } catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Same removal as the index-only overload; the row argument is not consulted.
     */
    @Override
    public void onDeleteMediaClicked(RowItem model, int position) {
        try{
            mediaList.remove(position);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e){
            LogUtil.e(e.getMessage());
        } catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * A row's name holds the media path. A non-empty code marks remote media and an empty code
     * local media, and that flag goes to the preview fragment. Rows with a blank name do nothing.
     */
    @Override
    public void onEditImageClicked(RowItem data, int position) {
        if (data != null && data.getName().trim().length() > 0) {
            boolean isLocalMedia = false;
            if (data.getCode().trim().length() > 0) {
                isLocalMedia = false;
            } else {
                isLocalMedia = true;
            }
            Fragment fragment = ViewProfilePicFragment.newInstance(this, data.getName().trim(), true, isLocalMedia);
            FragmentTransaction ft = this.getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onMediaCaptionClicked(RowItem data, int position) {

    }

    /**
     * Closing the preview only pops it, and the cropped image is discarded.
     */
    @Override
    public void onCloseProfilePicClick(String path) {
        getFragmentManager().popBackStack();
    }

    /**
     * Pops the preview first, then uploads the confirmed path as an image.
     */
    @Override
    public void onUploadProfilePicClick(String path) {
        getFragmentManager().popBackStack();
        addMediaToList(path, true);
    }

    /**
     * Runs on every pause, so leaving the screen hides the keyboard and applies the header rule
     * with true.
     */
    @Override
    public void onPause() {
        super.onPause();
        shouldHandleHeaderVisibility(true);
        CommonUtils.hideKeyboard(getActivity());
    }

    /**
     * Applies the header rule with false each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        shouldHandleHeaderVisibility(false);
    }

    /**
     * Applies the header rule with true once more as the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shouldHandleHeaderVisibility(true);
    }

    /**
     * true hides the activity's layoutTitle and false shows it, but only when createPostFrom is
     * ViewGroupFragment or ProfileFragment. Both branches of the second check show the mention
     * editor and hide the plain one, so every call ends with edtDescription visible.
     */
    private void shouldHandleHeaderVisibility(boolean isVisible){
        View headerTab = getActivity().findViewById(R.id.layoutTitle);
        if(headerTab != null && (createPostFrom.equalsIgnoreCase("ViewGroupFragment") || createPostFrom.equalsIgnoreCase("ProfileFragment"))) {
            if (isVisible) {
                headerTab.setVisibility(View.GONE);
            } else {
                headerTab.setVisibility(View.VISIBLE);
            }
        }

        if(createPostFrom.equalsIgnoreCase("ViewGroupFragment")){
            binding.edtNormalDescription.setVisibility(View.GONE);
            binding.edtDescription.setVisibility(View.VISIBLE);
        } else{
            binding.edtNormalDescription.setVisibility(View.GONE);
            binding.edtDescription.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the display names, not listIds, as the selection; createPost only checks that they
     * are non-blank.
     */
    @Override
    public void onMultiSelectItemClick(String name, String listIds, int listSize, String tag) {
        LogUtil.d("selectedItems: "+name);
        if(tag.equalsIgnoreCase(TAG_GROUP)){
            selectedGroups = name;
        } else{
            shareWith = name;
        }
    }

    /**
     * Answers the tokenizer synchronously: suggestions are computed from the member list already
     * loaded and delivered at once through onReceiveSuggestionsResult, and the single bucket name
     * is returned.
     */
    @Override
    public List<String> onQueryReceived(@NonNull QueryToken queryToken) {
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> suggestions = getSuggestions(queryToken);
        SuggestionsResult result = new SuggestionsResult(queryToken, suggestions);
        onReceiveSuggestionsResult(result, BUCKET);
        return buckets;
    }

    /**
     * Only tokens typed with "@" produce suggestions. Members whose display text starts with the
     * keywords, ignoring case, are returned in list order; for "an", both "Ann" and "Andrew" match
     * but "Joan" does not.
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String prefix = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();
        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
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
     * Builds a new adapter for each result and swaps it in, recycling the old rows; the list shows
     * only when there is at least one match. The field then points at this result adapter, not the
     * member-list one.
     */
    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<?> users = result.getSuggestions();
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
        displaySuggestions(users != null && users.size() > 0);
    }

    /**
     * The visibility of recyclerViewMention is what isDisplayingSuggestions reads, so the two
     * always agree.
     */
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
     * Inserts the picked member as a mention at the current query token, then clears and hides the
     * suggestions with an empty adapter and gives focus back to the editor.
     */
    @Override
    public void onSearchItemViewClick(GroupUser item, int position) {
        binding.edtDescription.insertMention(item);
        PersonMentionAdapter adapter = new PersonMentionAdapter(getActivity(), new ArrayList<>(), this);
        binding.recyclerViewMention.swapAdapter(adapter, true);
        displaySuggestions(false);
        binding.edtDescription.requestFocus();
    }

    /**
     * The dialog cannot be dismissed with back or an outside tap, and its only button cancels.
     * Cancel closes the dialog, asks the view model to cancel, and stops the Cloudinary request if
     * an id was received, clearing the id so a second cancel does nothing.
     */
    @SuppressLint("RestrictedApi")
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
                if(videoUploadRequestId.trim().length() > 0){
                    CloudinaryHelper.cancelUploadRequest(videoUploadRequestId);
                    videoUploadRequestId = "";
                }
            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * Resets the progress and nulls the field, so later progress callbacks skip the dialog and
     * repeated calls do nothing.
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
     * Result from CameraFragment: the camera is popped first. Images go to cropping, or upload
     * directly if the cropper cannot start; videos must pass a duration check through a
     * FileProvider URI before addMediaToList.
     */
    @Override
    public void onMediaSelected(String path, String tags, boolean isImage) {
        getFragmentManager().popBackStack();
        if(isImage){
            try{
                CropImage.activity(Uri.fromFile(new File(path)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e){
                LogUtil.e(e.getMessage());
                addMediaToList(path, isImage);
            }
        } else {
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.torsaria.fileprovider", new File(path));
            if (CommonUtils.checkClassroomVideoUploadDuration2(getActivity(), contentUri, true)) {
                currentVideoPath = path;
                if(currentVideoPath != null){
                    addMediaToList(currentVideoPath, false);
                } else{
                    Toast.makeText(getActivity(), R.string.not_able_to_select_video, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), R.string.post_max_video_size_message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Scrapbook details do not apply to an edit, so this callback is empty.
     */
    @Override
    public void onNewScrapbookDetail(String semesterName, String batchName, String yearName, String scrapbookId, String sortOrder) {

    }
}
