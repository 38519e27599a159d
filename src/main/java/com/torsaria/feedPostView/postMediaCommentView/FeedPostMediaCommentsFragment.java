/*
 * Shows the comment thread of one media item as a pull-to-dismiss bottom sheet, lets the user add
 * comments and replies with @-mentions, and keeps the thread current. getPostDetail fetches the
 * media detail and then the first page of comments. The first page lands in homeFeedList through
 * the commentsLiveDataList observer, and Paginate then asks for later pages through the shared
 * fields offset, limit, loadingInProgress and hasLoadedAllItems. When the server answers a create,
 * like, edit or delete request, emitDataToSocket passes an action code to the host activity.
 * Socket events come back through updatePostFromSocket, which patches rows in place, and
 * showNewNotificationPopUp, which only refreshes counts and shows a banner that reloads everything
 * when tapped. getPostDetail is first called at the end of setPostDetailObserver, after every
 * observer is registered, and media count changes go to the caller through
 * FeedPostMediaUpdateCallback together with the caller's list position.
 */
package com.torsaria.feedPostView.postMediaCommentView;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.view.MotionEventCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.FeedMediaCommentsFragmentBinding;
import com.torsaria.feedPostView.FeedMediaActionViewModel;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentCallback;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMemberViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.PullDismissLayout;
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
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//T This fragment-> This fragment is used to see the list of all comments of a particular post.
//->Extending BottomSheetDialogFragment means this fragment will be used as a bottom sheet like layout.
//->Implementing FeedPostCallback, PostCommentCallback i.e. this fragment has the access of callback methods of coming layouts.


//T This fragment has 4 types of comment:
// 1. Add comments.
// 2. View comments.
// 3. Reply to a comment.
// 4. View replies

public class FeedPostMediaCommentsFragment extends BottomSheetDialogFragment implements FeedPostCallback, PostCommentCallback, QueryTokenReceiver, SuggestionsResultListener,
        SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback, FeedPostUpdateCallback, PullDismissLayout.Listener {

//T ViewModel
    private FeedPostActionViewModel feedPostViewModel;
    /**
     * Holds the media view model. It owns every LiveData this fragment observes and handles every
     * request except getCommentReplyWithId, which the socket handlers send through
     * feedPostViewModel.
     */
    private FeedMediaActionViewModel feedPostActionViewModel;

//T Adapter -> Used to show the list data in recyclerview.
    private FeedPostMediaCommentsAdapter mAdapter;

    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    /**
     * Passed as the last FeedPost constructor argument when a comment that arrived by socket is
     * wrapped into a row for homeFeedList.
     */
    private final int TYPE_COMMENT = 3;

    /**
     * Set in onCreateView. The public socket entry points check it for null, so they return
     * without doing anything until the view exists.
     */
    private FeedMediaCommentsFragmentBinding binding;
    private AddDeleteMemberViewModel groupMemberViewModel;
    /**
     * Created in onCreateView. The socket handlers compare its user id with the author id of each
     * fetched comment or reply to set the ownership flag.
     */
    private SharedPrefsHandler prefs;

    /**
     * Optional. Every use is guarded by a null check. It receives the updated media with
     * postPosition whenever counts change, and a dismiss signal from onDestroy.
     */
    private FeedPostMediaUpdateCallback postUpdateCallback;

    /**
     * Replaced by a new adapter holding only the matches on every suggestion result. The instance
     * built in initUserTagging shows the full usersList only until the first query.
     */
    private PersonMentionAdapter userMentionsAdapter;
    /**
     * Mention queries split words on spaces and start at an explicit '@'. With at most two
     * keywords, a query can span one space, such as a first and last name typed after the '@'.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();

    /**
     * True while a finger is on the title bar. While it is true, onShouldInterceptTouchEvent
     * returns false, the same answer it gives when the list shows its first row.
     */
    private boolean didTouchHeader = false;

//T pagination variable.
    private int limit = 20; // The number of comments to be loaded in one request.
    /**
     * Advanced by limit in onLoadMore before each page request and rolled back when that request
     * fails. initRecyclerView and getPostDetail reset it to 0.
     */
    private int offset = 0; // The offset value from where the comments will be loaded.
    /**
     * Raised when a page request starts showing progress and lowered on success or error. Paginate
     * reads it through isLoading to avoid overlapping requests.
     */
    private boolean loadingInProgress = false; // To push the call to load next 20 comments.
    /**
     * Set by the comments observer when it receives an empty page and reset to false on every
     * reload. Paginate stops calling onLoadMore while it is true.
     */
    private boolean hasLoadedAllItems = false;
    /**
     * Replaced by each media detail result and by like results. Its comment count is also changed
     * locally on create and delete, and the changed object goes to postUpdateCallback.
     */
    private RowItem mediaItem; // The media whose comments are shown.
    /**
     * Built in getPaginationList after the first page succeeds, and unbound at the start of each
     * reload so the earlier instance stops triggering page loads.
     */
    private Paginate paginate;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Passed to the adapter's constructor. Each add, clear or set here is followed by an adapter
     * notify. The socket handlers write the like, comment and share counts to row 0 and start
     * their comment searches at row 1.
     */
    private List<FeedPost> homeFeedList = new ArrayList<>(); // T List to store list of all comment of a specific post.
    /**
     * Only its keys are consulted: a 'post_comment' socket event whose comment id is already a key
     * adds no row. Ids go in from loaded pages, from this device's new comments and from socket
     * inserts.
     */
    private HashMap<String, Integer> commentsMap = new HashMap<>(); // T A Hashmap to store the position of a specific comment.
    /**
     * Keys are reply ids already handled from 'post_comment_reply' socket events, so a repeated
     * event for the same reply does not append it a second time.
     */
    private HashMap<String, Integer> repliesMap = new HashMap<>();// T A Hashmap to store the position of a specific reply.
    private String createPostFrom = "";  // it define that from which action this post create if member then member name & group then group name .etc
    private String postId = "", mediaId = ""; // Ids of the post and of the media being commented on.
    private int postPosition = 0; // Position of this media in the caller's list.
    private boolean isPostOwner = false; // Whether the current user is the owner of the post.
    private boolean isFromGroup = false; // This shows whether from group or not.
    private boolean isFromCommentCount = false; // If this is true that means the count number of comments of a post is clicked.
    /**
     * Cleared one second after the first page is handled. The layout-change listener and the
     * comments observer only auto-scroll and open the keyboard while it is still true.
     */
    private boolean isFirstLoad = true; // T Used to show the keyboard the first time and scroll the list according to its comment count.
    private String replyId = ""; // It stores the comment id of which reply is being added.
    private int commentPosition = -1; // It stores the position of the comment of which reply is being added.
    /**
     * Filled either with the group's members or with the general search list, depending on the
     * media's visibility. getSuggestions filters it by name prefix for each mention query.
     */
    private List<GroupUser> usersList = new ArrayList<>(); // User list for tagging
    /**
     * The single bucket name returned for every mention query. onQueryReceived answers under it
     * synchronously.
     */
    private String BUCKET = "BUCKET_USERS";

    /**
     * Set from the visibility in each media detail result and passed, together with groupId, to
     * the edit fragment for comments and replies.
     */
    private String postType = TYPE_NORMAL_POST; //t defines which type of post.
    private String groupId = ""; // groupID.
    public static final String TYPE_GROUP_POST = "group_post";
    public static final String TYPE_PUBLIC_GROUP_POST = "public_group_post";
    public static final String TYPE_NORMAL_POST = "normal_post";
    public static final String TYPE_SCRAPBOOK_POST = "scrapbook_post";

    /**
     * Working copy of the typed text. getTaggedUserString eats it from the front while it splices
     * in mention spans, and formattedDescriptionText collects the text that is sent to the server.
     */
    String originalDescriptionText = "";
    String formattedDescriptionText = "";
    private int notificationCount = 0;

//T This block is used for getting the parameter passed via a bundle from other module.
//T createPostFrom - > Calling fragment, postId -> Post Id , mediaId -> Media Id, position -> position of this media in the caller's list, isFromGroup -> Flag for Group, ifFromCommentCount -> on which variable it is clicked.
    public static Fragment newInstance(String createPostFrom, String postId, String mediaId, int position, boolean isFromGroup, boolean ifFromCommentCount) {
        // All arguments travel in the Bundle, so the framework can recreate the fragment with
        // them. onCreateView reads them back under the same keys, with the flag stored as
        // "isFromCommentCount".
        Fragment fragment = new FeedPostMediaCommentsFragment();
        Bundle args = new Bundle();
        args.putString("createPostFrom", createPostFrom);
        args.putString("postId", postId);
        args.putString("mediaId", mediaId);
        args.putInt("position", position);
        args.putBoolean("isFromGroup", isFromGroup);
        args.putBoolean("isFromCommentCount", ifFromCommentCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments, hides the host's header and footer, locks phones to portrait, then
     * wires the list, the buttons, the reply banner, the observers and the mention input in that
     * order. setPostDetailObserver needs the view models created by initRecyclerView, and it ends
     * by requesting the media and its comments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.feed_media_comments_fragment, container, false);
        // Lets the data-bound views in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        View view = binding.getRoot();

        //T Fetching the parameters via getArguments and storing in a local variable.
        if (getArguments() != null) {
            createPostFrom = getArguments().getString("createPostFrom");
            postId = getArguments().getString("postId");
            mediaId = getArguments().getString("mediaId");
            postPosition = getArguments().getInt("position");
            isFromGroup = getArguments().getBoolean("isFromGroup");
            isFromCommentCount = getArguments().getBoolean("isFromCommentCount");
        } else {
            // Without arguments every id is empty, and the media detail and comment requests below
            // are still made, with an empty mediaId.
            createPostFrom = "";
            postId = "";
            mediaId = "";
            postPosition = 0;
            isFromGroup = false;
            isFromCommentCount = false;
        }

//T It clear the focus on an editTextBox or other UI element by hiding the keyboard.
        CommonUtils.hideKeyboard(getActivity());
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultHeader(true);// To hide Header
            ((MainActivity) getActivity()).hideDefaultFooter(true); // To hide the footer
            // Tablets keep their current orientation. Other devices stay in portrait until
            // onDismissed or onDestroy switches back to sensor rotation.
            if(!CommonUtils.isTablet(getActivity())){
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

//T Calling each method which is having the implementations of specific functionalities.
        prefs = new SharedPrefsHandler(getActivity());
        initRecyclerView();
        setClickListeners();
        handleReplyDetailView();
        setPostDetailObserver();
        initUserTagging();

        return view;
    }

    /**
     * Hides the soft keyboard whenever the sheet pauses, for example when the report or edit
     * fragment is added on top of it.
     */
    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(getActivity());
    }

//T PostUpdateCallback interface.
    public void setPostUpdateCallback(FeedPostMediaUpdateCallback postCallback) {
        this.postUpdateCallback = postCallback;
    }

    /**
     * May be called before the view exists. It empties the rows and both id maps and keeps the
     * given media, so local count changes have an object to update before the first detail result
     * replaces it.
     */
    public void setPostDetail(RowItem postDetail) {
        homeFeedList.clear();
        commentsMap.clear();
        repliesMap.clear();
        this.mediaItem = postDetail;
    }

//T Function to update the comment limit.
    public void updateCommentLimit(int limit) {
        // Values of zero or less are ignored. Any limit other than 20 makes the first page scroll
        // to the last comment and expand its replies, and onLoadMore switches back to 20. Example:
        // with 35, the first page covers offsets 0 to 34 and the next page starts at 35 with 20
        // items.
        if (limit > 0) {
            this.limit = limit;
        }
    }

    //-> initRecyclerView() -> will initialize the recyclerView.
    private void initRecyclerView() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultHeader(true);
            ((MainActivity) getActivity()).hideDefaultFooter(true);
        }
        // The pull layout reports a finished dismiss gesture to onDismissed and asks
        // onShouldInterceptTouchEvent during drags.
        binding.pullDismissLayout.setListener(this);

//T Initialising the pagination variable and setting them to false.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        // Unbinds any earlier Paginate from the RecyclerView so it stops triggering loads before a
        // new one is built after the first page.
        if (paginate != null) paginate.unbind();

        homeFeedList.clear();
        commentsMap.clear();
        repliesMap.clear();
//T Initialising the viewModels according to the functionalities.
        feedPostViewModel = ViewModelProviders.of(FeedPostMediaCommentsFragment.this).get(FeedPostActionViewModel.class);
        // Both view models are scoped to this fragment, so they last as long as it does and a new
        // fragment instance gets new ones.
        feedPostActionViewModel = ViewModelProviders.of(FeedPostMediaCommentsFragment.this).get(FeedMediaActionViewModel.class);

        //t Initialising the adapter that will show the comments.
        mAdapter = new FeedPostMediaCommentsAdapter(getContext(), TAG, homeFeedList, isFromGroup, this, this);
        //t Setting the adapter to the recyclerViews
        binding.recyclerView.setAdapter(mAdapter);
        //T This is to avoid flickering of the elements in a recyclerView
        binding.recyclerView.setItemAnimator(null);

//T Setting the listener to the recyclerViews.
        //T When the list shrinks during the first load (e.g. the keyboard opens), scroll to the last comment.
        binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            // A smaller bottom edge means the list got shorter. During the first load, unless the
            // sheet was opened from the comment count, the last comment is scrolled back into view
            // 100 ms later, once the new layout has settled.
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                if (bottom < oldBottom) {
                    if (isFirstLoad && !isFromCommentCount) {
                        binding.recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Guards the index, because size minus one is -1 when the list is
                                // empty.
                                if (homeFeedList.size() > 0) {
                                    binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                                }
                            }
                        }, 100);
                    }
                }
            }
        });

        binding.layoutTitle.performClick();
        // Every event on the title bar is consumed. DOWN, MOVE and CANCEL mark the header as
        // touched, and UP and POINTER_UP clear the mark. onShouldInterceptTouchEvent also clears
        // it 20 ms after each check.
        binding.layoutTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int action = MotionEventCompat.getActionMasked(motionEvent);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE: {
                        didTouchHeader = true;
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        didTouchHeader = false;
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        didTouchHeader = true;
                        return true;
                    }
                    case MotionEvent.ACTION_POINTER_UP: {
                        didTouchHeader = false;
                        return true;
                    }
                }
                return true;
            }
        });
    }

//T Setting the click Listeners
    private void setClickListeners() {
        binding.txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        // Tapping the new-data banner reloads the media and its comments from offset 0, discards
        // the current rows and hides the banner.
        binding.txtNewDataAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPostDetail(true);
            }
        });

        // With no network, a toast is shown and the typed text stays in the box. Otherwise the
        // mentions are converted, the comment is sent and the box is emptied.
        binding.ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    // Mention ids are joined with commas in the order of the spans. For example,
                    // mentions with ids 7 and 9 give "7,9".
                    StringBuilder taggedIds = new StringBuilder();
                    originalDescriptionText = binding.edtTagMessage.getText().toString().trim();
                    formattedDescriptionText = "";
                    List<MentionSpan> list = binding.edtTagMessage.getMentionsText().getMentionSpans();
                    // Each mention span is spliced in order by getTaggedUserString, which consumes
                    // originalDescriptionText from the front. The final call with null then
                    // appends whatever plain text is left.
                    for (int i = 0; i < list.size(); i++) {
                        LogUtil.d("SELECTED IDS: " + list.get(i).getMention().getSuggestibleId());
                        if (taggedIds.toString().trim().length() == 0) {
                            taggedIds.append(list.get(i).getMention().getSuggestibleId());
                        } else {
                            taggedIds.append(",").append(list.get(i).getMention().getSuggestibleId());
                        }

                        getTaggedUserString(list.get(i).getMention());
                    }
                    getTaggedUserString(null);
                    // createNewComment returns at once on text that trims to empty, so a blank box
                    // sends no request even though the box is cleared.
                    createNewComment(formattedDescriptionText, taggedIds.toString());
                    binding.edtTagMessage.setText("");
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
                // Hiding the keyboard, the tap animation and the click throttling happen on every
                // tap, whether or not anything was sent.
                CommonUtils.hideKeyboard(getActivity());
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
            }
        });

        // Leaves reply mode. An empty replyId makes the next send a top-level comment and hides
        // the reply banner.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                replyId = "";
                commentPosition = -1;
                handleReplyDetailView();
            }
        });
    }

//T User Tagging.
    private void initUserTagging() {
        // The mention input asks this fragment both for suggestions and to show or hide them. The
        // list starts hidden, and usersList stays empty until a member request returns.
        usersList.clear();
        binding.edtTagMessage.setQueryTokenReceiver(this);
        binding.edtTagMessage.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtTagMessage.setSuggestionsVisibilityManager(this);
        binding.edtTagMessage.setHint(getResources().getString(R.string.type_here));
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);
        displaySuggestions(false);
    }

    /**
     * Builds formattedDescriptionText piece by piece. Each call finds the mention's text in the
     * remaining input, appends the plain text before it and an HTML span carrying the mention id,
     * then drops both from the front. Example: remaining "hi Ann ok" with mention "Ann" appends "
     * hi " and the span, which leaves " ok", and the null call then appends "  ok". An exception
     * is logged and leaves both strings as they were at that point.
     */
    private void getTaggedUserString(Mentionable mentionable) {
        // Once the working copy is used up, further calls add nothing.
        if (originalDescriptionText.trim().length() == 0) {
            return;
        }
        try {
            if (mentionable != null) {
                int startIndex = originalDescriptionText.indexOf(mentionable.getSuggestiblePrimaryText().trim());
                // When the mention opens the remaining text, there is no plain text to copy. If
                // the mention is the whole remaining text, nothing is left afterwards.
                if (startIndex == 0) {
                    String userTagSpan = "<span class=\"comment-tag\" id=\"" + mentionable.getSuggestibleId() + "\" contenteditable=\"false\">" + mentionable.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + userTagSpan;
                    if (mentionable.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(mentionable.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                } else {
                    if (originalDescriptionText.length() >= startIndex)
                        formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText.substring(0, startIndex);
                    String userTagSpan = "<span class=\"comment-tag\" id=\"" + mentionable.getSuggestibleId() + "\" contenteditable=\"false\">" + mentionable.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText = formattedDescriptionText + userTagSpan;
                    originalDescriptionText = originalDescriptionText.substring(startIndex + mentionable.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } else {
                // Null marks the end: the leftover plain text is appended after a space and the
                // working copy is emptied.
                formattedDescriptionText = formattedDescriptionText + " " + originalDescriptionText;
                originalDescriptionText = "";
            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * replyId is the only switch for reply mode. When it is empty the banner is hidden; otherwise
     * the input is focused and the keyboard is shown.
     */
    private void handleReplyDetailView() {
        if (replyId.trim().length() == 0) {
            binding.layoutReplyDetail.setVisibility(View.GONE);
        } else {
            binding.layoutReplyDetail.setVisibility(View.VISIBLE);
            binding.edtTagMessage.requestFocus();
            CommonUtils.showKeyboard(getActivity(), binding.edtTagMessage);
        }
    }

    /**
     * Picks the request from replyId: an empty id posts a comment on the media, and any other id
     * posts a reply to that comment. Neither response callback touches homeFeedList; they only
     * forward the server's answer to the socket.
     */
    private void createNewComment(String comment, String taggedIds) {
        if (comment.trim().length() == 0) {
            return;
        }
        if (replyId.trim().length() == 0) {
            feedPostActionViewModel.createComment(postId, mediaId, comment, taggedIds, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onSuccess() {
                }
            }, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The new comment's id from the response goes out with action code 11 and
                        // the raw response. A response that does not parse as JSON is logged and
                        // nothing is emitted.
                        emitDataToSocket(11, postId, mediaId, CommonUtils.checkKeyStringExists(jsonObject, "id"), "", response);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }

                }
            });
        } else {
            feedPostActionViewModel.replyOnComment(mediaId, replyId, comment, taggedIds, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    // Only replies show a blocking progress dialog. Top-level comments are posted
                    // without one.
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
            }, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // A reply notification carries the parent comment id in the comment slot
                        // and the new reply id in the reply slot.
                        emitDataToSocket(13, postId, mediaId, replyId, CommonUtils.checkKeyStringExists(jsonObject, "id"), response);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });
        }
    }

//T Observer for post detail.
    private void setPostDetailObserver() {
        // Each media detail result sets the post type and the source of mention users. Visibility
        // "3" stores groupId and loads group members when the group is private or the sheet came
        // from ViewGroupFragment, and the general list otherwise. "4" and "7" load the general
        // list with the flag set to true, and any other value loads it with false.
        feedPostActionViewModel.mediaDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost postDetail) {
                if (postDetail != null) {
                    if (postDetail.getMedia() != null) {
                        if (postDetail.getMedia().getPostVisibility().equalsIgnoreCase("3")) {
                            groupId = postDetail.getMedia().getGroupId();
                            if (postDetail.getMedia().isPrivateGroup() || createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
                                postType = TYPE_GROUP_POST;
                                getGroupMemberList(groupId);
                            } else {
                                postType = TYPE_PUBLIC_GROUP_POST;
                                getMembersList(false);
                            }
                        } else if (postDetail.getMedia().getPostVisibility().equalsIgnoreCase("4") || postDetail.getMedia().getPostVisibility().equalsIgnoreCase("7")) {
                            getMembersList(true);
                            postType = TYPE_SCRAPBOOK_POST;
                        } else {
                            getMembersList(false);
                            postType = TYPE_NORMAL_POST;
                        }

                        // The fresh media replaces mediaItem before the caller is told, so later
                        // local count changes start from the server's values.
                        mediaItem = postDetail.getMedia();
                        if (postUpdateCallback != null) {
                            postUpdateCallback.onPostMediaUpdated(postDetail.getMedia(), postPosition);
                        }
                    } else {
                        // Without media, the post is treated as normal and the general user list
                        // is still loaded for mentions.
                        getMembersList(false);
                        postType = TYPE_NORMAL_POST;
                    }
                }
            }
        });

        // Like results replace mediaItem only when a caller is registered and the result carries
        // media, and then they are passed straight to that caller.
        feedPostActionViewModel.mediaLikedLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost == null) {
                    return;
                }

                if (postUpdateCallback != null) {
                    if (feedPost.getMedia() != null) {
                        mediaItem = feedPost.getMedia();
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
            }
        });

//T Observer for post comment list.
        feedPostActionViewModel.commentsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<FeedPost>>() {
            // Pages are appended to homeFeedList, and an empty page marks the end for Paginate.
            // The value is reset to null at the end, so the same page is not appended again when
            // LiveData re-delivers its latest value to a new observer.
            @Override
            public void onChanged(List<FeedPost> feedPostList) {
                if (feedPostList == null) {
                    return;
                }

//T If the comment list is greater than 0 then add all comments to the required list and notify the adapter.
                if (feedPostList.size() > 0) {
                    homeFeedList.addAll(feedPostList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    hasLoadedAllItems = true;
                }
//t then scroll the list according the new comments added.
                if (isFirstLoad && !isFromCommentCount) {
                    // On first open, unless the sheet was opened from the comment count, the list
                    // moves to the newest comment and the keyboard opens. One second later
                    // isFirstLoad clears, and later pages no longer move the list.
                    try {
                        //TO scroll the list if there is no comment this will prevent app from crashing
                        if (homeFeedList.size() > 0) {
                            binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                        }

                        binding.edtTagMessage.requestFocus();
                        CommonUtils.showKeyboard(getActivity());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFirstLoad = false;
                            }
                        }, 1000);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
//t Add all the comments to the hash map to avoid repeated entries.
                for (int i = 0; i < feedPostList.size(); i++) {
                    // Rows without a comment are skipped. The stored keys are what the socket
                    // handler checks to avoid adding a comment twice.
                    if (feedPostList.get(i).getComment() != null)
                        commentsMap.put(feedPostList.get(i).getComment().getId(), i);
                }
//T The comment list is emptied after added to the required list.
                feedPostActionViewModel.commentsLiveDataList.setValue(null);
            }
        });

//T Observer for newly created comment
        feedPostActionViewModel.newCommentLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost == null) {
                    return;
                }


                // Read before the add, so notifyItemInserted gets the new row's index. For
                // example, with 12 rows the comment is inserted at 12.
                int position = homeFeedList.size();

                // The caller's comment count goes up by one locally instead of waiting for a
                // refresh from the server.
                if (postUpdateCallback != null && mediaItem != null) {
                      int count = mediaItem.getCommentCount() + 1;
                      mediaItem.setCommentCount(count);
                      postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                }

//T Add the newly created comment to the list and notify the adapter and then scroll the list to newly added comment.
                homeFeedList.add(feedPost);
                mAdapter.notifyItemInserted(position);
                binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);


//T The variable storing the response on receiving the new comment is emptied.
                feedPostActionViewModel.newCommentLiveData.setValue(null);

                // Registering the id makes a later 'post_comment' socket event for this same
                // comment add no second row.
                if (feedPost.getComment() != null) {
                    commentsMap.put(feedPost.getComment().getId(), commentsMap.size() + 1);
                }
            }
        });


        // A new reply ends reply mode and triggers a full reload from offset 0, so the reply
        // appears through the normal comment pages instead of being inserted here.
        feedPostActionViewModel.newReplyLiveData.observe(getViewLifecycleOwner(), new Observer<Comment>() {
            @Override
            public void onChanged(Comment comment) {
                if (comment == null) {
                    return;
                }
//T If the new reply is added then this variables are reset to their initial values and reply view is updated accordingly.
                replyId = "";
                commentPosition = -1;
                handleReplyDetailView();

                feedPostActionViewModel.newReplyLiveData.setValue(null);

                getPostDetail(true);
            }
        });
        getPostDetail(false); // Calling function getPostDetail once we have add the observer.
    }


    /**
     * Each non-null result from the search list replaces usersList completely and refreshes the
     * mention adapter. The boolean argument is forwarded unchanged to getSearchList.
     */
    private void getMembersList(boolean isSetTypeVisible) {
        feedPostActionViewModel.getSearchList(isSetTypeVisible, new CustomProgressDialog.ProgressDialogHandler() {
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
            public void onChanged(List<GroupUser> groupUsers) {
                if (groupUsers == null) {
                    return;
                }
                usersList.clear();
                usersList.addAll(groupUsers);
                userMentionsAdapter.notifyDataSetChanged();
            }
        });
    }

//t Get Group member for show in mention user list
    private void getGroupMemberList(String groupId) {
        // The observer is attached first and then the request for that group's members is made
        // with a progress dialog. Each non-null member list replaces usersList completely.
        feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> groupMemberList) {
                if (groupMemberList == null) {
                    return;
                }
                usersList.clear();
                usersList.addAll(groupMemberList);
                userMentionsAdapter.notifyDataSetChanged();
            }
        });
        feedPostActionViewModel.taggingGroupMembers(groupId, new CustomProgressDialog.ProgressDialogHandler() {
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

//T This function is called to fetch the details of a particular post and the comments list.
    private void getPostDetail(boolean isGetNewData) {
//T Initialising the pagination variables and setting them to false.
        offset = 0;
        // Resets paging so the reload starts again at offset 0, and unbinds the old Paginate so a
        // new one can be built after the first page.
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null) paginate.unbind();
//T If to get new data its true then all the previous values are clear.
        if (isGetNewData) {
            // A forced reload drops all rows and both id maps, so every comment and reply is
            // treated as new when the pages arrive.
            homeFeedList.clear();
            commentsMap.clear();
            repliesMap.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (homeFeedList.size() > 0) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Any reload hides the new-data banner and resets its counter.
        hideNotificationPopUp();

//T Fetch the details of this media.
        feedPostActionViewModel.getMediaDetail(mediaId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            // Comments are requested only after the media detail request reports success. On error
            // the progress dialog closes and the comments are not fetched.
            @Override
            public void onSuccess() {
                getPostCommentsList(false); //T Then calling getPostCommentsList function to get the list of comments of this media.
            }
        });
    }

    /**
     * Requests one page at the current offset and limit. The page itself arrives through
     * commentsLiveDataList. isNewCommentAdded only decides whether a progress dialog is shown, and
     * getPostDetail passes false.
     */
    private void getPostCommentsList(boolean isNewCommentAdded) {
        feedPostActionViewModel.getMediaComments(mediaId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                if (isNewCommentAdded) {
                    CommonUtils.showProgressDialog(getActivity());
                }
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                // A custom first-page size set by updateCommentLimit scrolls to the last comment
                // and opens its replies if it has any. This happens 100 ms later, so the new rows
                // are laid out first.
                if (limit != 20) {
                    binding.recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (homeFeedList.size() > 0) {
                                binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                                if (homeFeedList.get(homeFeedList.size() - 1).getComment().getReplies() != null && homeFeedList.get(homeFeedList.size() - 1).getComment().getReplies().size() > 0) {
                                    mAdapter.expandCommentReplies(homeFeedList.size() - 1);
                                }
                            }
                        }
                    }, 100);
                }
                // Paginate is attached only after the first page succeeds, with a one-second
                // delay, so the first page is never requested twice at offset 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }
        });
    }

    private void getPaginationList() {

        // Paginate calls onLoadMore when the user scrolls within 2 items of the end, unless
        // isLoading or hasLoadedAllItems returns true. No loading row is added to the adapter.
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
                    @Override
                    public void onLoadMore() {
                        //T Whenever Paginate calls this method it will update the offset value and will fetch the list of next 20 comments.
                        LogUtil.d("PAGINATION!!! " + offset);
                        // The offset moves forward before the request. With a limit of 20 the
                        // pages start at 0, 20 and 40; after a first page of 35 the next one
                        // starts at 35 and asks for 20.
                        offset = offset + limit;
                        if (limit != 20) {
                            limit = 20;
                        }
                        feedPostActionViewModel.getMediaComments(mediaId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                // loadingInProgress rises only when the request signals progress,
                                // so isLoading stays false until then.
                                loadingInProgress=true;
                            }
                            @Override
                            public void onError(String message) {
                                // A failed page rolls the offset back, so the same page is
                                // requested again on the next trigger.
                                offset = offset - limit;
                                loadingInProgress=false;
                            }
                            @Override
                            public void onSuccess() {
                                loadingInProgress=false;
                            }
                        });
                    }
                    //t returns the variable (loadingInProgress) if it is true there means currently we are requesting for next comment list.
                    @Override
                    public boolean isLoading() {
                        LogUtil.d("LOADING NOW");
                        return loadingInProgress;
                    }
                    //t returns the variable (hasLoadedAllItems) if it is true there means currently we don't have anymore items in the list.
                    @Override
                    public boolean hasLoadedAllItems() {
                        LogUtil.d("LOADING STOP");
                        return hasLoadedAllItems; // This var is false by default so that we can get all comments.
                    }
                }).setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

//T This Overriding methods "overriding" the default methods declared in the PostCommentCallback.java file (implemented above).
    //T Set the comment liked status by interacting with ViewModel.
    @Override
    public void onCommentLikeButtonClick(FeedPost feedPost, int position) {
        // The row is redrawn with feedPost before the request, and feedPost's current liked state
        // is the one sent. The socket hears action code 14 only after success, and an error leaves
        // the redrawn row unchanged.
        mAdapter.updateItemAtPosition(position, feedPost);
        feedPostActionViewModel.likeUnlikeComment(feedPost.getComment().getId(), feedPost.getComment().isLiked(), true, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess() {
                emitDataToSocket(14, postId, mediaId, feedPost.getComment().getId(), "", "");
            }
        });
    }

    @Override
    public void onCommentReplyClick(FeedPost feedPost, int position) {
        // Expands the reply list of that comment and scrolls the list to its row.
        mAdapter.expandCommentReplies(position);
        binding.recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onCommentWriteReplyClick(FeedPost feedPost, int position) {
        // At five or more replies, the write-reply action does nothing, so no more than five
        // replies can be added to one comment from this screen.
        if (feedPost.getComment().getReplies().size() >= 5)
            return;

         String name = CommonUtils.capitalizeString(feedPost.getComment().getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getComment().getUser().getLastName()) ;
         binding.txtReplyName.setText(name);
         commentPosition = position;
         // Storing the comment id turns the next send into a reply. handleReplyDetailView then
         // shows the banner with the author's capitalised name.
         replyId = feedPost.getComment().getId();
         handleReplyDetailView();
         binding.recyclerView.scrollToPosition(position);
    }

    @Override
    public void onCommentMenuButtonClick(FeedPost feedPost, View view, int position) {
        // Differs from the reply popup call only in its reply position of 0 and its flag of true
        // instead of false.
        CommonUtils.showCommentPopupMenu(getActivity(), view, feedPost, position, 0, true, this);
    }

    @Override
    public void onCommentMenuOptionClick(FeedPost feedPost, int position, int menuId) {
        // Report removes the row when the report screen calls back. Edit opens an editor whose
        // first response callback emits action code 16. Delete removes the row, emits action code
        // 18 and lowers the caller's comment count.
        switch (menuId) {
            case R.id.action_report:
                // The removal uses the position handed back by the report screen, not the one
                // captured when the menu opened.
                Fragment fragment = ReportAbuseFragment.newInstance(feedPost.getComment().getId(), "comment", position, (reportType, reportText, pos) -> {
                    mAdapter.removeItemAtPosition(pos);
                });
                getFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
                break;
            case R.id.action_edit:
                // The editor gets postType and groupId from the latest media detail, plus the
                // comment id and row position. The fourth argument is true here and false for
                // reply edits.
                fragment = EditFeedPostMediaCommentsFragment.newInstance(postType, groupId, feedPost.getComment().getId(), true, position);
                EditFeedPostMediaCommentsFragment editFeedPostCommentsFragment = (EditFeedPostMediaCommentsFragment) fragment;
                // The first response callback handles comment edits and the second handles reply
                // edits. For a comment, only the first one emits.
                editFeedPostCommentsFragment.setPostUpdateCallback(this, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            emitDataToSocket(16, postId, mediaId, feedPost.getComment().getId(), "", response);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {

                    }
                });
                editFeedPostCommentsFragment.updateCommentText(feedPost.getComment().getComment());
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
                break;
            case R.id.action_delete:

                feedPostActionViewModel.deleteCommentOfMedia(feedPost.getComment().getId(), true, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess() {
                        emitDataToSocket(18, postId, mediaId, feedPost.getComment().getId(), "", "");
                        mAdapter.removeItemAtPosition(position);

                        if (postUpdateCallback != null && mediaItem != null) {
                            // The count never goes below 0: for example, 3 becomes 2 and 0 stays
                            // 0.
                            int count = mediaItem.getCommentCount() > 0 ? mediaItem.getCommentCount() - 1 : 0;
                            mediaItem.setCommentCount(count);
                            postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onReplyLikeButtonClick(FeedPost feedPost, int position, int replyPosition) {
        // Unlike comment likes, the row is not redrawn here. After success the socket gets action
        // code 15 with both the comment id and the reply id.
        feedPostActionViewModel.likeUnlikeComment(feedPost.getComment().getReplies().get(replyPosition).getId(), feedPost.getComment().getReplies().get(replyPosition).isLiked(), false, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void onSuccess() {
                emitDataToSocket(15, postId, mediaId, feedPost.getComment().getId(), feedPost.getComment().getReplies().get(replyPosition).getId(), "");
            }
        });
    }

    @Override
    public void onReplyCommentCountClick(FeedPost feedPost, int position, int replyPosition) {
        // Replying to a reply still replies to the parent comment. replyId takes the comment's id
        // while the banner shows the reply author's name, and the same five-reply limit applies.
        if (feedPost.getComment().getReplies().size() >= 5)
            return;

        String name = CommonUtils.capitalizeString(feedPost.getComment().getReplies().get(replyPosition).getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getComment().getReplies().get(replyPosition).getUser().getLastName()) ;
        binding.txtReplyName.setText(name);
        commentPosition = position;
        replyId = feedPost.getComment().getId();
        handleReplyDetailView();
        binding.recyclerView.scrollToPosition(position);

    }

    @Override
    public void onReplyMenuButtonClick(FeedPost feedPost, View view, int position, int replyPosition) {
        CommonUtils.showCommentPopupMenu(getActivity(), view, feedPost, position, replyPosition, false, this);
    }

    @Override
    public void onReplyMenuOptionClick(FeedPost feedPost, int position, int menuId, int replyPosition) {
        // Report drops the reply from feedPost and redraws its comment row. Edit emits action code
        // 17 through the second callback. Delete emits action code 19, calls removeItemAtPosition
        // with the comment's row and then reloads everything from offset 0.
        switch (menuId) {
            case R.id.action_report:
                Fragment fragment = ReportAbuseFragment.newInstance(feedPost.getComment().getReplies().get(replyPosition).getId(), "comment", position, (reportType, reportText, pos) -> {
                    feedPost.getComment().getReplies().remove(replyPosition);
                    mAdapter.updateItemAtPosition(pos, feedPost);
                });
                getFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
                break;
            case R.id.action_edit:
                fragment = EditFeedPostMediaCommentsFragment.newInstance(postType, groupId, feedPost.getComment().getReplies().get(replyPosition).getId(), false, position);
                EditFeedPostMediaCommentsFragment editFeedPostCommentsFragment = (EditFeedPostMediaCommentsFragment) fragment;
                editFeedPostCommentsFragment.setPostUpdateCallback(this, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            emitDataToSocket(17, postId, mediaId, feedPost.getComment().getId(), feedPost.getComment().getReplies().get(replyPosition).getId(), response);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
                editFeedPostCommentsFragment.updateCommentText(feedPost.getComment().getReplies().get(replyPosition).getComment());
                // Passes the editor the parent FeedPost and the reply's index within it, alongside
                // the reply text set just above.
                editFeedPostCommentsFragment.setCommentPost(feedPost, replyPosition);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commit();
                break;
            case R.id.action_delete:
                feedPostActionViewModel.deleteCommentOfMedia(feedPost.getComment().getReplies().get(replyPosition).getId(), false, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess() {
                        emitDataToSocket(19, postId, mediaId, feedPost.getComment().getId(), feedPost.getComment().getReplies().get(replyPosition).getId(), "");
                        mAdapter.removeItemAtPosition(position);
                        getPostDetail(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onPostUpdated(FeedPost feedPost, int position) {
        // Replaces the row at position with the given post and redraws it.
        mAdapter.updateItemAtPosition(position, feedPost);
    }

    /**
     * These FeedPostCallback methods have empty bodies, so the post-level events they stand for
     * are ignored on this screen.
     */
    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost feedPost, int position, boolean isSetTypeVisible) {

    }

    @Override
    public void onPostCommentButtonClick(FeedPost feedPost, int position, boolean isMyPost) {

    }

    @Override
    public void onPostAdvertisementClick(FeedPost feedPost, int position) {
    }

    @Override
    public void onPostAdvertisementVisible(FeedPost feedPost, int position) {
    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem feedPost, int position) {

    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostGroupNameClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostSharedGroupNameClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostMenuButtonClick(FeedPost feedPost, View view, int position) {

    }

    @Override
    public void onPostMenuOptionClick(FeedPost feedPost, int position, int menuId) {

    }

    @Override
    public void onPostMediaClick(FeedPost feedPost, int position, int mediaPosition) {

    }

    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostLikeButtonClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostLikeCommentShareCountChanged(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost feedPost, View view, int position) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost feedPost, int position, int menuId) {

    }

    @Override
    public void onPostShareButtonClick(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostDeleted(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostDescriptionClick(FeedPost feedPost, int position) {

    }

//T This function is called through Interface QueryTokenReceiver-> it will be called every time a text is created in a comment.
    @Override
    public List<String> onQueryReceived(QueryToken queryToken) {
        // Suggestions are computed synchronously and handed straight to onReceiveSuggestionsResult
        // before the single-bucket list is returned to the mention input.
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> suggestions = getSuggestions(queryToken);
        SuggestionsResult result = new SuggestionsResult(queryToken, suggestions);
        onReceiveSuggestionsResult(result, BUCKET);
        return buckets;
    }

    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        // Matches case-insensitively on the start of each user's display text, and a token that
        // does not start with '@' matches nobody. For example, "an" matches "Anna Lee" but not
        // "Joanne".
        String prefix = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();
        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser person : usersList) {
                    if (person.getSuggestiblePrimaryText().toLowerCase().startsWith(prefix)) {
                        suggestions.add(person);
                    }
                }
            }
        }
        return suggestions;
    }

    @Override
    public void onReceiveSuggestionsResult(SuggestionsResult result, String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();

        // A new adapter holding only the matches is swapped in each time. The true argument has
        // RecyclerView remove and recycle the old item views.
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);

//T Choose whether to display the suggestions layout or not, based on the query results.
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

    @Override
    public boolean isDisplayingSuggestions() {
        // The mention list's visibility is the only record of whether suggestions are shown.
        return binding.recyclerViewMention.getVisibility() == View.VISIBLE;
    }

//T onSearchItem click- When an item is clicked from the list of users(while commenting) (i.e the item is inserted in the comment text and added to the list of users)
    @Override
    public void onSearchItemViewClick(GroupUser suggestible, int positionNumber) {

        // Inserts the chosen user as a mention span, then empties and hides the suggestion list so
        // the next query starts clean, and puts focus back on the input.
        binding.edtTagMessage.insertMention(suggestible);
        binding.recyclerViewMention.swapAdapter(new PersonMentionAdapter(getActivity(), new ArrayList<>(), this), true);
        displaySuggestions(false);
        binding.edtTagMessage.requestFocus();
    }

    /**
     * Forwards to the host only when it is MainActivity; with any other host the change is not
     * broadcast. The action codes sent from this class are 11 and 13 through 19.
     */
    private void emitDataToSocket(int action,
                                  String postId,
                                  String mediaId,
                                  String commentId,
                                  String replyId,
                                  String data) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(action, mediaId, commentId, replyId, data);
        }
    }

    /**
     * Applies a socket event for this post to the rows on screen. It ignores empty data, other
     * posts, calls made before the view exists and an empty list. Comment and reply bodies are
     * fetched again with getCommentReplyWithId, while like counts and deletions are applied
     * straight from the payload. Any exception is logged and the event is dropped.
     */
    public void updatePostFromSocket(String data) {
        if (binding == null) {
            return;
        }
        if (homeFeedList == null || homeFeedList.size() <= 0) {
            return;
        }
        try {
            if (data.trim().length() == 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject(data);

            // Filters by post_id, while showNewNotificationPopUp filters by media_id.
            if (!postId.equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "post_id"))) {
                return;
            }

            String socketAction = CommonUtils.checkKeyStringExists(jsonObject, "action");

            if (socketAction.equalsIgnoreCase("post_like") || socketAction.equalsIgnoreCase("post_share")) {
                if (homeFeedList.size() > 0) {
                    // Row 0 takes the like, comment and share counts from the payload. A missing
                    // key yields whatever checkKeyIntExists returns for it.
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));

                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(0);
                    }
                }

            } else if (socketAction.equalsIgnoreCase("post_comment") || socketAction.equalsIgnoreCase("comment_update")) {
                int position = 0;

                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));

                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(position);
                    }
                }

                // The comment id comes from the payload's 'comment' key, and the full comment with
                // its replies is then fetched before any row changes.
                String commentId = CommonUtils.checkKeyStringExists(jsonObject, "comment");

                feedPostViewModel.getCommentReplyWithId(commentId, true, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Without a "detail" object or an inner "comment" object in the
                            // response, nothing changes.
                            JSONObject details = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (details != null) {
                                JSONObject commentObject = details.has("comment") ? details.getJSONObject("comment") : null;
                                if (commentObject != null) {
                                    JSONObject userObject = commentObject.getJSONObject("user");
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObject, "id"),
                                            CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(userObject, "username"),
                                            CommonUtils.checkKeyStringExists(userObject, "email"),
                                            CommonUtils.checkKeyStringExists(userObject, "phone"),
                                            CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                            CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"),
                                            "");
                                    Comment comment = new Comment(CommonUtils.checkKeyStringExists(commentObject, "id"),
                                            user,
                                            CommonUtils.checkKeyStringExists(commentObject, "comment"),
                                            CommonUtils.checkKeyStringExists(commentObject, "created_at"),
                                            CommonUtils.checkKeyStringExists(commentObject, "updated_at"));
                                    // Ownership is decided by comparing the author id with the
                                    // signed-in user's id from prefs, ignoring case.
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                    comment.setLikeCount(CommonUtils.checkKeyIntExists(commentObject, "likes_count"));
                                    comment.setLiked(CommonUtils.checkKeyBooleanExists(commentObject, "is_liked"));
                                    int position = 0;
                                    // A response without a comment_reply array throws here, and
                                    // the catch below drops the whole update.
                                    JSONArray arrayReplies = commentObject.getJSONArray("comment_reply");
                                    List<Comment> comments = new ArrayList<>();
                                    for (int i = 0; i < arrayReplies.length(); i++) {
                                        JSONObject jsonObjectReply = arrayReplies.getJSONObject(i);
                                        JSONObject replyUserObject = jsonObjectReply.getJSONObject("user");
                                        GroupUser replyUser = new GroupUser(CommonUtils.checkKeyStringExists(replyUserObject, "id"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "last_name"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "username"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "email"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "phone"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "profile_type"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "profile_picture_url"),
                                                "");
                                        Comment commentReply = new Comment(CommonUtils.checkKeyStringExists(jsonObjectReply, "id"),
                                                replyUser,
                                                CommonUtils.checkKeyStringExists(jsonObjectReply, "comment"),
                                                CommonUtils.checkKeyStringExists(jsonObjectReply, "created_at"),
                                                CommonUtils.checkKeyStringExists(jsonObjectReply, "updated_at"));
                                        commentReply.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(replyUserObject, "id")));
                                        commentReply.setLikeCount(CommonUtils.checkKeyIntExists(jsonObjectReply, "likes_count"));
                                        commentReply.setLiked(CommonUtils.checkKeyBooleanExists(jsonObjectReply, "is_liked"));
                                        comments.add(commentReply);
                                    }
                                    comment.setReplies(comments);

                                    // A new comment is appended only when its id is not yet a key
                                    // in commentsMap. The map records the new row's index after
                                    // the insert.
                                    if (socketAction.equalsIgnoreCase("post_comment") && !commentsMap.containsKey(comment.getId())) {
                                        FeedPost feedPost = new FeedPost("",
                                                null,
                                                "",
                                                "",
                                                "",
                                                0,
                                                0,
                                                0,
                                                "",
                                                "",
                                                "",
                                                false,
                                                "",
                                                new ArrayList<>(),
                                                false,
                                                false, false, TYPE_COMMENT);
                                        feedPost.setComment(comment);
                                        homeFeedList.add(feedPost);
                                        mAdapter.notifyItemInserted(homeFeedList.size() - 1);
                                        commentsMap.put(comment.getId(), homeFeedList.size() - 1);
                                    }

                                    if (socketAction.equalsIgnoreCase("comment_update")) {
                                        // The search starts at 1 because row 0 holds the counts.
                                        // If no row matches, position stays 0 and only row 0 is
                                        // redrawn.
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(comment.getId())) {
                                                homeFeedList.get(i).setComment(comment);
                                                position = i;
                                                break;
                                            }
                                        }
                                        if (mAdapter != null) {
                                            mAdapter.notifyItemChanged(position);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (socketAction.equalsIgnoreCase("comment_like")) {
                int position = 0;
                // Only the first row whose comment id matches gets the new like count. If none
                // matches, row 0 is redrawn unchanged.
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        homeFeedList.get(i).getComment().setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_like_count"));
                        position = i;
                        break;
                    }
                }

                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
            } else if (socketAction.equalsIgnoreCase("comment_delete")) {
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));

                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(0);
                    }
                }

                // Finds the deleted comment's row starting from row 1. When no row has that id,
                // position stays 0.
                int position = 0;
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        position = i;
                        break;
                    }
                }

                if (mAdapter != null) {
                    mAdapter.removeItemAtPosition(position);
                }
            } else if (socketAction.equalsIgnoreCase("post_comment_reply") || socketAction.equalsIgnoreCase("comment_reply_edit")) {
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));

                    if (mAdapter != null) {
                        mAdapter.notifyItemChanged(0);
                    }
                }

                // For replies, the payload's 'comment_reply' key names the reply to fetch, and its
                // 'comment_id' key later picks the parent row.
                feedPostViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(jsonObject, "comment_reply"), false, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            JSONObject details = responseObject.has("detail") ? responseObject.getJSONObject("detail") : null;
                            if (details != null) {
                                JSONObject commentObject = details.has("comment") ? details.getJSONObject("comment") : null;
                                if (commentObject != null) {
                                    String commentId = CommonUtils.checkKeyStringExists(commentObject, "id");
                                    JSONObject userObject = commentObject.getJSONObject("user");
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObject, "id"),
                                            CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(userObject, "username"),
                                            CommonUtils.checkKeyStringExists(userObject, "email"),
                                            CommonUtils.checkKeyStringExists(userObject, "phone"),
                                            CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                            CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"),
                                            "");
                                    Comment comment = new Comment(CommonUtils.checkKeyStringExists(commentObject, "id"),
                                            user,
                                            CommonUtils.checkKeyStringExists(commentObject, "comment"),
                                            CommonUtils.checkKeyStringExists(commentObject, "created_at"),
                                            CommonUtils.checkKeyStringExists(commentObject, "updated_at"));
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                    comment.setLikeCount(CommonUtils.checkKeyIntExists(commentObject, "likes_count"));
                                    comment.setLiked(CommonUtils.checkKeyBooleanExists(commentObject, "is_liked"));

                                    if (socketAction.equalsIgnoreCase("post_comment_reply")) {
                                        int position = 0;
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                                                position = i;
                                                break;
                                            }
                                        }

                                        // A reply is appended only when its parent row is found
                                        // and the reply id is new. repliesMap records the id
                                        // either way, with position 0 when no parent was found.
                                        if (position > 0) {
                                            if (!repliesMap.containsKey(comment.getId())) {
                                                homeFeedList.get(position).getComment().getReplies().add(comment);
                                                mAdapter.notifyItemChanged(position);
                                            }
                                        }
                                        repliesMap.put(comment.getId(), position);
                                    } else if (socketAction.equalsIgnoreCase("comment_reply_edit")) {
                                        int position = 0;
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                                                position = i;
                                                break;
                                            }
                                        }

                                        // Every reply in the parent's list whose id matches the
                                        // fetched reply's id is replaced by the fetched reply.
                                        for (int i = 0; i < homeFeedList.get(position).getComment().getReplies().size(); i++) {
                                            if (homeFeedList.get(position).getComment().getReplies().get(i).getId().equalsIgnoreCase(commentId)) {
                                                homeFeedList.get(position).getComment().getReplies().set(i, comment);
                                            }
                                        }
                                        mAdapter.notifyItemChanged(position);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (socketAction.equalsIgnoreCase("comment_reply_like")) {
                int position = 0;
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        position = i;
                        break;
                    }
                }
                // Only the first matching reply gets the new like count, and then the parent row
                // is redrawn.
                for (int i = 0; i < homeFeedList.get(position).getComment().getReplies().size(); i++) {
                    if (homeFeedList.get(position).getComment().getReplies().get(i).getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_reply_id"))) {
                        homeFeedList.get(position).getComment().getReplies().get(i).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_reply_like_count"));
                        break;
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(position);
                }
            } else if (socketAction.equalsIgnoreCase("comment_reply_delete")) {
                int position = 0;
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        position = i;
                        break;
                    }
                }
                // A value of -1 means the reply is not in the list; in that case nothing is
                // removed and the second redraw is skipped.
                int replyPosition = -1;
                for (int i = 0; i < homeFeedList.get(position).getComment().getReplies().size(); i++) {
                    if (homeFeedList.get(position).getComment().getReplies().get(i).getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_reply_id"))) {
                        replyPosition = i;
                        break;
                    }
                }
                mAdapter.notifyItemChanged(position);
                if (replyPosition != -1) {
                    homeFeedList.get(position).getComment().getReplies().remove(replyPosition);
                }
                if (mAdapter != null && replyPosition != -1) {
                    mAdapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Handles socket events for this media while the sheet is open, without changing any rows.
     * Like and share events only refresh mediaItem's counts and tell the caller. 'post_comment'
     * and 'comment_delete' also refresh the counts and show the new-data banner, and the other
     * comment and reply events only show the banner.
     */
    public void showNewNotificationPopUp(String data) {
        if (binding == null) {
            return;
        }
        try {
            if (data.trim().length() == 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject(data);

            // Events for any other media are ignored, even when they belong to the same post.
            if (!mediaId.equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "media_id"))) {
                return;
            }

            String socketAction = CommonUtils.checkKeyStringExists(jsonObject, "action");

            if (socketAction.equalsIgnoreCase("post_like") || socketAction.equalsIgnoreCase("post_share")) {
                if (mediaItem != null) {
                     mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                     mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                     mediaItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                     if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                     }
                }
            } else if (socketAction.equalsIgnoreCase("post_comment") || socketAction.equalsIgnoreCase("comment_delete")) {
                    if (mediaItem != null) {
                         mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                         mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                         mediaItem.setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                         if (postUpdateCallback != null) {
                            postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                         }
                    }
                    showNewNotificationPopUp();
            } else if (socketAction.equalsIgnoreCase("comment_update") ||
                    socketAction.equalsIgnoreCase("post_comment_reply") ||
                    socketAction.equalsIgnoreCase("comment_reply_edit") ||
                    socketAction.equalsIgnoreCase("comment_like") ||
                    socketAction.equalsIgnoreCase("comment_reply_like") ||
                    socketAction.equalsIgnoreCase("comment_reply_delete")) {
                    showNewNotificationPopUp();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Tapping the banner calls getPostDetail(true), which hides the banner again.
     */
    public void showNewNotificationPopUp(){
        if (binding != null) {
            binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_comment));
            binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    public void hideNotificationPopUp(){
        if (binding != null) {
            binding.txtNewDataAvailable.setVisibility(View.GONE);
            notificationCount = 0;
        }
    }

    /**
     * Pull-to-dismiss closes the sheet through the back stack and switches back to sensor
     * rotation. onDestroy resets rotation the same way when the sheet is closed in other ways.
     */
    @Override
    public void onDismissed() {
        getFragmentManager().popBackStack();
        if(getActivity() instanceof  MainActivity){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Holds the last answer given to the pull layout. It is recomputed on every call.
     */
    private boolean blockEvents;
    @Override
    public boolean onShouldInterceptTouchEvent() {
        // Returns false when the list is empty, when its first row is fully visible, or when the
        // touch began on the header, and true otherwise. For example, a list scrolled down to row
        // 5 with no header touch gives true.
        if (homeFeedList.size() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                blockEvents = false;
            } else if (didTouchHeader) {
                blockEvents = false;
            } else {
                blockEvents = true;
            }
        } else {
            blockEvents = false;
        }
        // Clears didTouchHeader 20 ms after each check, so a header touch stops counting soon
        // after the gesture is checked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                didTouchHeader = false;
            }
        }, 20);
        return blockEvents;
    }

//T On Destroy method -> Notify the caller that the comments were dismissed and restore the screen orientation.
    @Override
     public void onDestroy() {
        // The caller is told about the dismissal before the superclass teardown runs, and sensor
        // rotation is switched back on afterwards.
        if (postUpdateCallback != null) {
            postUpdateCallback.onPostMediaCommentDismiss();
        }
        super.onDestroy();
        if(getActivity() instanceof  MainActivity){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
