/*
 * Shows one feed post and its comment thread in a single list, with the post in row 0 and one
 * comment in each later row. The user can write comments or replies with @-mentions, and the
 * thread is kept in step with server calls and live socket events. On view creation the fragment
 * reads its arguments, builds the list and adapter, wires click listeners and LiveData observers,
 * then loads the post detail. A successful detail load fetches the first page of comments, and
 * pagination for later pages is bound a second after that. Local changes are pushed out through
 * the update callback, MainActivity's home feed and emitDataToSocket, while incoming socket events
 * either patch rows in place or only raise a "new data" banner.
 */
package com.torsaria.feedPostView.postCommentsView;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.FeedPostCommentsFragmentBinding;
import com.torsaria.feedPostView.EditFeedPostFragment;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.editSharedPostView.EditSharedPostFragment;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentCallback;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
import com.torsaria.feedPostView.postShareView.FeedPostShareFragment;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMemberViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.scrapbookView.ScrapbookDetailFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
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
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for post clicks, comment clicks, mention queries, suggestion visibility and
 * post updates. The adapter, the mention adapter and the editor fragments it opens all report back
 * to this one instance.
 */
public class FeedPostCommentsFragment extends Fragment implements FeedPostCallback, PostCommentCallback,
        QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback, FeedPostUpdateCallback {

    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    /**
     * View type for comment rows that are built here from socket data. A row with this type is
     * appended in updatePostFromSocket when a "post_comment" event brings a comment that is not
     * yet listed.
     */
    private final int TYPE_COMMENT = 3;
    private FeedPostCommentsFragmentBinding binding;
    /**
     * Page size for comment requests. A caller can raise it through updateCommentLimit before the
     * first load. Any value other than 20 turns on the scroll-to-end and expand step after the
     * first page, and the first onLoadMore sets it back to 20.
     */
    private int limit = 20;
    /**
     * Start index of the next comment page. Every full reload sets it back to 0, onLoadMore moves
     * it forward before requesting, and a failed page request moves it back.
     */
    private int offset = 0;
    /**
     * Reported to Paginate through isLoading, so no second page request starts while one is
     * running. It is set only from the page request's progress handler.
     */
    private boolean loadingInProgress = false;
    /**
     * Set once a comments page comes back empty, which makes Paginate stop calling onLoadMore.
     * Each full reload clears it again.
     */
    private boolean hasLoadedAllItems = false;
    private final String TAG = getClass().getSimpleName();
    /**
     * Rows shown by the adapter, which received this list when it was built. Index 0 holds the
     * post itself and each later index holds a FeedPost wrapping one comment, so every loop that
     * searches comments starts at 1.
     */
    private List<FeedPost> homeFeedList = new ArrayList<>();
    /**
     * Comment ids that have already been seen. Only its keys are read here, to keep a socket
     * "post_comment" event from adding a comment row a second time.
     */
    private HashMap<String, Integer> commentsMap = new HashMap<>();
    /**
     * Reply ids already added from socket events. Only its keys are read, so a repeated
     * "post_comment_reply" event does not append the same reply twice.
     */
    private HashMap<String, Integer> repliesMap = new HashMap<>();

    private FeedPostActionViewModel feedPostActionViewModel;

    /**
     * Name of the screen that opened this one, passed to the adapter and to child screens. The
     * post detail observer overwrites it with "Admin" or "WelcomePost" for the matching post
     * kinds, and that value stays for later edits and media views.
     */
    private String createPostFrom = "";
    private String postId = "";
    /**
     * Position of this post in the caller's list. It is handed back on every onPostUpdated or
     * onPostDeleted call so the caller can find its own copy of the post.
     */
    private int postPosition = 0;
    private boolean isPostOwner = false;
    private boolean isFromGroup = false;
    private FeedPostCommentsAdapter mAdapter;
    private Paginate paginate;
    private SharedPrefsHandler prefs;
    /**
     * True when the screen was opened from a comment count. In that case the first-load steps are
     * skipped: the scroll to the last comment, the app bar collapse and the keyboard opening.
     */
    private boolean isFromCommentCount = false;
    /**
     * Stays true until one second after the first comments page arrives. While it is true, the
     * layout listener scrolls to the end whenever the list shrinks, for example when the keyboard
     * opens.
     */
    private boolean isFirstLoad = true;
    /**
     * Id of the comment being replied to, or empty when the input writes a new top-level comment.
     * createNewComment and handleReplyDetailView both branch on whether it is empty after
     * trimming.
     */
    private String replyId = "";
    private int commentPosition = -1;
    private PersonMentionAdapter userMentionsAdapter;
    /**
     * Users that mention suggestions are drawn from. It is filled by getMembersList or
     * getGroupMemberList, depending on the post kind, and filtered by getSuggestions.
     */
    private List<GroupUser> usersList = new ArrayList<>();
    /**
     * The single bucket name used for mention suggestions. onQueryReceived reports it back and
     * uses it again when handing results to onReceiveSuggestionsResult.
     */
    private String BUCKET = "BUCKET_USERS";
    /**
     * Tokenizer rules for the mention input: words break at spaces, "@" explicitly starts a
     * mention query, and a query can cover at most two words, so names like "Ann Lee" can be
     * matched.
     */
    private final static WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig
            .Builder()
            .setWordBreakChars(" ")
            .setExplicitChars("@")
            .setMaxNumKeywords(2)
            .setThreshold(1)
            .build();
    private AddDeleteMemberViewModel groupMemberViewModel;
    private FeedPostUpdateCallback postUpdateCallback;
    /**
     * Post kind passed to EditFeedPostCommentsFragment. The post detail observer sets it to the
     * normal, group, public group or scrapbook value, together with the matching member list
     * request.
     */
    private String postType = TYPE_NORMAL_POST;
    /**
     * Id of the group the post is shared to. It is set only for posts whose visibility field is
     * "3", and otherwise stays empty; edit and share screens receive it.
     */
    private String groupId = "";
    public static final String TYPE_NORMAL_POST = "normal_post";
    public static final String TYPE_GROUP_POST = "group_post";
    public static final String TYPE_SCRAPBOOK_POST = "scrapbook_post";
    public static final String TYPE_PUBLIC_GROUP_POST = "public_group_post";
    private FeedPost replyComment;
    /**
     * Working buffers for getTaggedUserString while a comment is sent. This one holds the typed
     * text that has not been consumed yet, and the next one holds the markup built so far.
     */
    String originalDescriptionText = "";
    String formattedDescriptionText = "";
    /**
     * Only reset to 0 in hideNotificationPopUp; no shown code reads it.
     */
    private int notificationCount = 0;
    /**
     * Set when the "new data" banner is shown. The next comments page then scrolls to row 2, or to
     * row 1 if only one comment exists, and clears the flag.
     */
    private boolean shouldScrollToComments = false;

    /**
     * Creates the fragment with its five arguments stored in a Bundle under the keys that
     * onCreateView reads back. The postId given here is the one used for every detail, comment and
     * socket lookup.
     */
    public static Fragment newInstance(String createPostFrom, String postId, int position, boolean isFromGroup, boolean isFromCommentCount) {
        Fragment fragment = new FeedPostCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("createPostFrom", createPostFrom);
        bundle.putString("postId", postId);
        bundle.putInt("position", position);
        bundle.putBoolean("isFromGroup", isFromGroup);
        bundle.putBoolean("isFromCommentCount", isFromCommentCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the data-bound layout. Making the fragment the binding's lifecycle owner lets
        // any LiveData bound in the layout update with the fragment's lifecycle.
        binding = DataBindingUtil.inflate(inflater, R.layout.feed_post_comments_fragment, container, false);
        binding.setLifecycleOwner(this);

        // Copies the creation arguments into fields. Without arguments the same defaults as the
        // field initialisers are used, so postId is empty and the detail request is made with an
        // empty id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            createPostFrom = bundle.getString("createPostFrom");
            postId = bundle.getString("postId");
            postPosition = bundle.getInt("position");
            isFromGroup = bundle.getBoolean("isFromGroup");
            isFromCommentCount = bundle.getBoolean("isFromCommentCount");
            Log.e("1", createPostFrom);
            Log.e("2", postId);
            Log.e("3", String.valueOf(postPosition));
            if (isFromGroup)
                Log.e("4", "true");
            if (isFromCommentCount)
                Log.e("5", "true");
        } else {
            createPostFrom = "";
            postId = "";
            postPosition = 0;
            isFromGroup = false;
            isFromCommentCount = false;
        }

        // Closes any keyboard left open by the previous screen, and sets the parent layout to hide
        // it on start.
        CommonUtils.hideKeyboard(getActivity());
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        prefs = new SharedPrefsHandler(getActivity());
        // The order matters here. initRecyclerView creates feedPostActionViewModel, which the
        // click handlers and observers use, and setPostDetailObserver registers every observer
        // before its final getPostDetail call starts the first fetch.
        initRecyclerView();
        setClickListeners();
        handleReplyDetailView();
        setPostDetailObserver();
        // Tagging is set up last. The member lists that feed suggestions are only requested once
        // post detail arrives through the observer registered just above.
        initUserTagging();

        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(getActivity());
    }

    /**
     * Registers the listener that receives this post's updates and deletions. It may stay null,
     * and every use checks for null first.
     */
    public void setPostUpdateCallback(FeedPostUpdateCallback callback) {
        this.postUpdateCallback = callback;
    }

    /**
     * Replaces the rows with this post alone and clears both id maps, without notifying the
     * adapter. initRecyclerView clears the list again when the view is created, so a post set
     * before onCreateView is not kept.
     */
    public void setPostDetail(FeedPost feedPost) {
        homeFeedList.clear();
        commentsMap.clear();
        repliesMap.clear();
        homeFeedList.add(feedPost);
    }

    /**
     * Sets the first page size. A zero or negative value is ignored and 20 is kept.
     */
    public void updateCommentLimit(int page) {
        if (page > 0)
            limit = page;
    }

    /**
     * Resets paging state, unbinds any previous Paginate and empties the rows and maps before the
     * new adapter is built over homeFeedList. The view model is scoped to this fragment, so it
     * keeps its data across view recreation for as long as the fragment lives.
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.comments));
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null)
            paginate.unbind();
        homeFeedList.clear();
        commentsMap.clear();
        repliesMap.clear();
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // The fragment is passed twice, once as the post click callback and once as the comment
        // click callback.
        mAdapter = new FeedPostCommentsAdapter(getContext(), createPostFrom, homeFeedList, isFromGroup, this, this);
        binding.recyclerView.setAdapter(mAdapter);
        // With no item animator, notifyItemChanged redraws a row at once instead of animating
        // between the old and new content.
        binding.recyclerView.setItemAnimator(null);

        // A smaller bottom than before means the list got shorter, as when the keyboard opens.
        // During the first load the list then scrolls to the last row after 100 ms, so the newest
        // comment stays in view above the input.
        binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    if (isFirstLoad && !isFromCommentCount) {
                        binding.recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The size is checked inside the delayed task because the rows can
                                // change during the 100 ms wait.
                                if (homeFeedList.size() > 0) {
                                    binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                                }
                            }
                        }, 100);
                    }
                }
            }
        });

        // Pull-to-refresh does a full reload: it resets paging, drops every row and both maps,
        // redraws the empty list, then fetches the post and the first page again without the
        // progress dialog.
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CommonUtils.playRefreshStartSound(getActivity());
                offset = 0;
                loadingInProgress = false;
                hasLoadedAllItems = false;
                if (paginate != null)
                    paginate.unbind();
                homeFeedList.clear();
                commentsMap.clear();
                repliesMap.clear();
                // The adapter has to be told at once that the list it shows was emptied, before
                // the reload puts rows back.
                mAdapter.notifyDataSetChanged();
                getPostDetail(false);
            }
        });
    }

    private void setClickListeners() {
        // Tapping the "new data" banner keeps only the post row, drops every comment row, shows
        // the refresh spinner and reloads. getPostDetail(false) then calls notifyDataSetChanged
        // because row 0 is still there. The id maps are not cleared here.
        binding.txtNewDataAvailable.setOnClickListener(view -> {
            List<FeedPost> feedPostList = new ArrayList<>();
            if (homeFeedList.size() > 0)
                feedPostList.add(homeFeedList.get(0));
            homeFeedList.clear();
            homeFeedList.addAll(feedPostList);
            binding.swipeRefreshView.setRefreshing(true);
            getPostDetail(false);
        });

        // Sends the typed comment. The mention spans give a comma-separated id list, for example
        // "7,12" for two mentions, and the typed text is rewritten into markup with each mention
        // wrapped in a span element that carries its id. Nothing is sent when the network is
        // unavailable; only a toast is shown.
        binding.ivSend.setOnClickListener(view -> {
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                StringBuilder builder = new StringBuilder();
                // The trimmed text is what getTaggedUserString consumes. The formatted buffer is
                // reset so that markup from an earlier send does not carry over.
                originalDescriptionText = binding.edtTagMessage.getText().toString().trim();
                formattedDescriptionText = "";
                List<MentionSpan> spans = binding.edtTagMessage.getMentionsText().getMentionSpans();
                for (int i = 0; i < spans.size(); i++) {
                    LogUtil.d("SELECTED IDS: " + spans.get(i).getMention().getSuggestibleId());
                    // The builder is empty only before the first id, so a comma is put only
                    // between ids, never in front of the first.
                    if (builder.toString().trim().length() == 0) {
                        builder.append(spans.get(i).getMention().getSuggestibleId());
                    } else {
                        builder.append(",");
                        builder.append(spans.get(i).getMention().getSuggestibleId());
                    }
                    // Mentions are handled in span order. Each call moves the text up to and
                    // including that mention into the markup, and the final call with null appends
                    // whatever text is left after the last mention.
                    getTaggedUserString(spans.get(i).getMention());
                }
                getTaggedUserString(null);
                // Sends the markup together with the id list. createNewComment returns without a
                // request when the markup is blank, which happens when only whitespace was typed.
                createNewComment(formattedDescriptionText, builder.toString());
                // The input is cleared as soon as the request starts, not when it succeeds.
                binding.edtTagMessage.setText("");
            } else {
                Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
            }
            // These steps run whether or not the network was available: the keyboard closes, the
            // button animates, and repeated taps are blocked.
            CommonUtils.hideKeyboard(getActivity());
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            CommonUtils.preventMultipleClicks(view);
        });

        // Leaves reply mode. With replyId empty again, the next send creates a top-level comment
        // and the reply header is hidden.
        binding.ivCancel.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            CommonUtils.preventMultipleClicks(view);
            replyId = "";
            commentPosition = -1;
            handleReplyDetailView();
        });
    }

    /**
     * Connects the mention input to this fragment, which acts both as the query receiver and as
     * the suggestion visibility manager, and starts with an empty user list and the suggestion
     * list hidden.
     */
    private void initUserTagging() {
        usersList.clear();
        binding.edtTagMessage.setQueryTokenReceiver(this);
        binding.edtTagMessage.setTokenizer(new WordTokenizer(tokenizerConfig));
        binding.edtTagMessage.setSuggestionsVisibilityManager(this);
        binding.edtTagMessage.setHint(getResources().getString(R.string.type_here));

        // onReceiveSuggestionsResult replaces this adapter, so later notify calls made through
        // userMentionsAdapter reach whichever suggestion adapter was swapped in last.
        userMentionsAdapter = new PersonMentionAdapter(getContext(), usersList, this);
        binding.recyclerViewMention.setAdapter(userMentionsAdapter);

        displaySuggestions(false);
    }

    /**
     * Moves text from the front of originalDescriptionText into formattedDescriptionText. A
     * mention becomes a span element and the text before it is appended as plain text. Example:
     * "hi Ann Lee ok" with mention "Ann Lee" gives startIndex 3, so " hi " plus the span is
     * appended and " ok" remains. The final null call then appends "  ok".
     */
    private void getTaggedUserString(Mentionable mentionable) {
        // After all the text has been consumed, later calls do nothing, including the closing call
        // with null.
        if (originalDescriptionText.trim().length() == 0) {
            return;
        }
        try {
            if (mentionable != null) {
                // Finds the first occurrence in the text that is still unconsumed. If it is
                // absent, indexOf gives -1, substring(0, -1) throws, the catch logs it, and both
                // buffers stay as they were for that mention.
                int startIndex = originalDescriptionText.indexOf(mentionable.getSuggestiblePrimaryText().trim());
                // The mention starts the remaining text, so no plain text goes before its span.
                if (startIndex == 0) {
                    String tagString = "<span class=\"comment-tag\" id=\"" + mentionable.getSuggestibleId() + "\" contenteditable=\"false\">" + mentionable.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText += tagString;

                    // If the mention is all that remains, the remaining text is emptied. Otherwise
                    // the mention's characters are cut from the front.
                    if (mentionable.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(mentionable.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                } else {
                    // The plain text before the mention is appended with a leading space, then the
                    // span. The remaining text then starts right after the mention's trimmed text.
                    if (originalDescriptionText.length() >= startIndex) {
                        formattedDescriptionText += " " + originalDescriptionText.substring(0, startIndex);
                    }

                    String tagString = "<span class=\"comment-tag\" id=\"" + mentionable.getSuggestibleId() + "\" contenteditable=\"false\">" + mentionable.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText += tagString;
                    originalDescriptionText = originalDescriptionText.substring(startIndex + mentionable.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } else {
                // Called with null at the end of a send, this appends the leftover text after a
                // space and marks everything consumed.
                formattedDescriptionText += " " + originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception e) {
            // Any failure while splitting the text is only logged, and the markup built so far is
            // still sent.
            LogUtil.e(e.getMessage());
        }

        LogUtil.d(originalDescriptionText);
    }

    /**
     * Shows the reply header and opens the keyboard on the input only while a reply target is set.
     * Otherwise the header is hidden.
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
     * Sends a new top-level comment when replyId is empty, or a reply to that comment otherwise.
     * The new row itself comes through newCommentLiveData or newReplyLiveData, and the response
     * here is used only to tell other clients through emitDataToSocket.
     */
    private void createNewComment(String commentText, String taggedUserIds) {
        if (commentText.trim().length() == 0) {
            return;
        }
        // A top-level comment is sent without the progress dialog, since all three progress
        // handlers are empty.
        if (replyId.trim().length() == 0) {
            feedPostActionViewModel.createComment(postId, commentText, taggedUserIds, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String errorMsg) {

                }

                @Override
                public void onSuccess() {

                }
            }, newCommentData -> {
                // The response is parsed for the new comment's id, which is emitted with action
                // code 4 and the post id. If the response cannot be parsed, the emit is skipped
                // and only a log line is written.
                try {
                    JSONObject jsonObject = new JSONObject(newCommentData);
                    emitDataToSocket(4, postId, CommonUtils.checkKeyStringExists(jsonObject, "id"), "", newCommentData);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            });
        } else {
            // A reply is sent under the comment held in replyId, with the progress dialog shown
            // while it runs.
            feedPostActionViewModel.replyOnComment(replyId, commentText, taggedUserIds, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String errorMsg) {
                    CommonUtils.hideProgressDialog();
                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                }
            }, newCommentData -> {
                // The lambda reads the replyId field when it runs, not when the request started.
                // It emits action code 2 with the parent comment id and the new reply's id.
                try {
                    JSONObject jsonObject = new JSONObject(newCommentData);
                    emitDataToSocket(2, postId, replyId, CommonUtils.checkKeyStringExists(jsonObject, "id"), newCommentData);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            });
        }
    }

    /**
     * Registers the five LiveData observers on the view lifecycle, so they stop with the view, and
     * then starts the first detail load. Every observer updates homeFeedList and then notifies the
     * adapter.
     */
    private void setPostDetailObserver() {
        // Post detail becomes row 0. It also sets ownership, fixes createPostFrom and postType,
        // passes the post outward, and requests the user list that mentions are drawn from.
        feedPostActionViewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(@Nullable FeedPost feedPost) {
                if (feedPost != null) {
                    // On the first load the post is added as row 0. Later loads replace row 0 in
                    // place, so the comment rows after it keep their positions.
                    if (homeFeedList.size() == 0) {
                        homeFeedList.add(feedPost);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        homeFeedList.set(0, feedPost);
                        mAdapter.notifyItemChanged(0);
                    }

                    createPostFrom = feedPost.isAdvertisement() || feedPost.isAutoGenerated() ? "Admin" : createPostFrom;
                    createPostFrom = feedPost.isBirthdayPost() || feedPost.isWelcomePost() ? "WelcomePost" : createPostFrom;

                    if (feedPost.getUser() != null) {
                        // The post is owned when its user id equals the stored user id, ignoring
                        // case. The adapter gets the result so it can choose which menu options to
                        // show.
                        isPostOwner = prefs.getUserId().equalsIgnoreCase(feedPost.getUser().getId());
                        mAdapter.setPostOwner(isPostOwner);
                        // The refreshed post is sent to the caller and to MainActivity's home
                        // feed, so both show the same counts as this screen.
                        if (postUpdateCallback != null)
                            postUpdateCallback.onPostUpdated(feedPost, postPosition);
                        if (getActivity() instanceof MainActivity) {
                            LogUtil.e("UPDATE POST: Found MainActivity");
                            ((MainActivity) getActivity()).updateHomeFeedPost(feedPost);
                        } else {
                            LogUtil.e("UPDATE POST: MainActivity not found");
                        }
                        // Posts whose visibility field is "3" carry a group in their share-with
                        // id. Private or Closed groups, and any post opened from
                        // ViewGroupFragment, take mentions from that group's members; other groups
                        // use the general list.
                        if (feedPost.getPostVisibility().equalsIgnoreCase("3")) {
                            groupId = feedPost.getShareWithId();
                            if (feedPost.getSharedPostGroupType().equalsIgnoreCase("Private")
                                    || feedPost.getSharedPostGroupType().equalsIgnoreCase("Closed")
                                    || createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
                                postType = TYPE_GROUP_POST;
                                getGroupMemberList(groupId);
                            } else {
                                postType = TYPE_PUBLIC_GROUP_POST;
                                getMembersList(false);
                            }
                        } else if (feedPost.isScrapbook()) {
                            // Scrapbook posts ask the general search list in its scrapbook mode.
                            getMembersList(true);
                            postType = TYPE_SCRAPBOOK_POST;
                        } else {
                            getMembersList(false);
                            postType = TYPE_NORMAL_POST;
                        }
                    }
                }
            }
        });

        // Like results only travel outward, to the caller and to MainActivity. Row 0 was already
        // changed by the adapter when the like was tapped.
        feedPostActionViewModel.postLikedLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(@Nullable FeedPost feedPost) {
                if (feedPost != null) {
                    if (postUpdateCallback != null)
                        postUpdateCallback.onPostUpdated(feedPost, postPosition);
                    if (getActivity() instanceof MainActivity) {
                        LogUtil.e("UPDATE POST: Found MainActivity");
                        ((MainActivity) getActivity()).updateHomeFeedPost(feedPost);
                    } else {
                        LogUtil.e("UPDATE POST: MainActivity not found");
                    }
                }
            }
        });

        // Each comments page is appended after the rows already present, and an empty page stops
        // pagination. The LiveData is set back to null after handling; a re-registered observer
        // would otherwise get the last page again and append it a second time.
        feedPostActionViewModel.commentsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<FeedPost>>() {
            @Override
            public void onChanged(@Nullable List<FeedPost> feedPostList) {
                if (feedPostList != null) {
                    if (feedPostList.size() > 0) {
                        homeFeedList.addAll(feedPostList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasLoadedAllItems = true;
                    }
                    // Setting null calls this observer once more, and the null check at the top
                    // makes that call do nothing.
                    feedPostActionViewModel.commentsLiveDataList.setValue(null);

                    // Only on the first load, and only when not opened from a comment count:
                    // collapse the app bar, scroll to the last row, and open the keyboard on the
                    // input. isFirstLoad is cleared a second later, which gives the layout
                    // listener that window to scroll again as the keyboard opens.
                    if (isFirstLoad && !isFromCommentCount) {
                        binding.appbar.setExpanded(false, true);
                        if (homeFeedList.size() > 0)
                            binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);

                        binding.edtTagMessage.requestFocus();
                        CommonUtils.showKeyboard(getActivity());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isFirstLoad = false;
                            }
                        }, 1000);
                    }

                    //Create Map for comments
                    for (int i = 0; i < feedPostList.size(); i++) {
                        // The map stores the comment id against its index within the delivered
                        // page. Only the keys are later checked, to skip duplicate socket
                        // comments.
                        if (feedPostList.get(i).getComment() != null)
                            commentsMap.put(feedPostList.get(i).getComment().getId(), i);
                    }
                    // Set by the banner. Example: with the post and one comment the list has 2
                    // rows, so it scrolls to row 1; with more comments it scrolls to row 2.
                    if (shouldScrollToComments) {
                        if (homeFeedList.size() > 2) {
                            binding.recyclerView.smoothScrollToPosition(2);
                        } else if (homeFeedList.size() > 1) {
                            binding.recyclerView.smoothScrollToPosition(1);
                        }
                        shouldScrollToComments = false;
                    }
                }
            }
        });

        // A comment created here is appended as the last row and the list scrolls to it. The
        // post's comment count goes up by one first, for example from 4 to 5, and is passed to the
        // caller and MainActivity.
        feedPostActionViewModel.newCommentLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                if (feedPost != null) {
                    if (homeFeedList.size() > 0) {
                        int totalComments = homeFeedList.get(0).getCommentsCount() + 1;
                        homeFeedList.get(0).setCommentsCount(totalComments);
                        mAdapter.notifyItemChanged(0);
                        if (postUpdateCallback != null)
                            postUpdateCallback.onPostUpdated(homeFeedList.get(0), postPosition);
                        if (getActivity() instanceof MainActivity) {
                            LogUtil.e("UPDATE POST: Found MainActivity");
                            ((MainActivity) getActivity()).updateHomeFeedPost(homeFeedList.get(0));
                        } else {
                            LogUtil.e("UPDATE POST: MainActivity not found");
                        }
                    }
                    homeFeedList.add(feedPost);
                    mAdapter.notifyItemInserted(homeFeedList.size() - 1);
                    binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                    // Cleared after use so the same new comment is not appended again on a later
                    // observation.
                    feedPostActionViewModel.newCommentLiveData.setValue(null);
                    // Records the id, so a socket "post_comment" event for this same comment does
                    // not add a second row.
                    if (feedPost.getComment() != null)
                        commentsMap.put(feedPost.getComment().getId(), commentsMap.size() + 1);
                }
            }
        });

        // A successful reply leaves reply mode and reloads everything with the progress dialog.
        // getPostDetail(true) clears the rows first, so the reply shows up inside its refetched
        // comment.
        feedPostActionViewModel.newReplyLiveData.observe(getViewLifecycleOwner(), new Observer<Comment>() {
            @Override
            public void onChanged(@Nullable Comment comment) {
                if (comment != null) {
                    replyId = "";
                    commentPosition = -1;
                    handleReplyDetailView();
                    feedPostActionViewModel.newReplyLiveData.setValue(null);
                    getPostDetail(true);
                }
            }
        });
        getPostDetail(false);
    }

    /**
     * Requests the user list for mention suggestions and replaces usersList each time a non-null
     * list arrives. Each call observes the LiveData that this request returns.
     */
    private void getMembersList(boolean isScrapbook) {
        feedPostActionViewModel.getSearchList(isScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess() {

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> list) {
                if (list != null) {
                    usersList.clear();
                    usersList.addAll(list);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Loads a group's members for mentions. The observer is registered before the request starts,
     * so the result cannot come in before there is something listening.
     */
    private void getGroupMemberList(String groupId) {
        feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(@Nullable List<GroupUser> list) {
                if (list != null) {
                    usersList.clear();
                    usersList.addAll(list);
                    userMentionsAdapter.notifyDataSetChanged();
                }
            }
        });
        feedPostActionViewModel.taggingGroupMembers(groupId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Reloads the post and then its first comments page. Paging state is always reset. With
     * showLoader the rows and maps are cleared and a progress dialog is shown; without it,
     * existing rows are only redrawn. The "new data" banner is hidden in both cases.
     */
    private void getPostDetail(boolean showLoader) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null)
            paginate.unbind();

        // Clearing without notifying here relies on the detail observer, which calls
        // notifyDataSetChanged when it adds row 0 to the empty list.
        if (showLoader) {
            homeFeedList.clear();
            commentsMap.clear();
            repliesMap.clear();
        } else if (homeFeedList.size() > 0 && mAdapter != null)
            mAdapter.notifyDataSetChanged();
        // The banner goes away because this reload brings in whatever it announced.
        hideNotificationPopUp();
        feedPostActionViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                if (showLoader)
                    CommonUtils.showProgressDialog(getActivity());
            }

            // On failure only the dialog and the refresh spinner are stopped; no comment page is
            // requested.
            @Override
            public void onError(String errorMsg) {
                if (showLoader)
                    CommonUtils.hideProgressDialog();
                binding.swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess() {
                if (showLoader)
                    CommonUtils.hideProgressDialog();
                binding.swipeRefreshView.setRefreshing(false);
                // Comments are fetched only after the post detail succeeds, so row 0 is normally
                // present before comment rows are appended.
                getPostCommentsList(false);
            }
        });
    }

    /**
     * Fetches one page of comments with the current limit and offset. The rows arrive through
     * commentsLiveDataList rather than through this handler, which only manages the dialog and
     * what happens after success.
     */
    private void getPostCommentsList(boolean showLoader) {
        feedPostActionViewModel.getPostComments(postId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                if (showLoader)
                    CommonUtils.showProgressDialog(getActivity());
            }

            // The dialog is hidden even when showLoader was false, and pagination is not bound
            // after a failure.
            @Override
            public void onError(String errorMsg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                // A custom first page size means the screen should open at the newest comment.
                // After 100 ms the list collapses the app bar, scrolls to the last row, and
                // expands that row's replies when it has at least one.
                if (limit != 20) {
                    binding.recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (homeFeedList.size() > 0) {
                                binding.appbar.setExpanded(false, true);
                                binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);

                                // Both the comment and its reply list are checked for null before
                                // the size is read, so a row with no comment, such as the post
                                // row, is skipped.
                                if (homeFeedList.get(homeFeedList.size() - 1).getComment() != null && homeFeedList.get(homeFeedList.size() - 1).getComment().getReplies() != null) {
                                    if (homeFeedList.get(homeFeedList.size() - 1).getComment().getReplies().size() > 0) {
                                        mAdapter.expandCommentReplies(homeFeedList.size() - 1);
                                    }
                                }
                            }
                        }
                    }, 100);
                }

                // Pagination is bound one second after the first page succeeds, which gives the
                // observer's appended rows time to reach the list before Paginate measures how
                // close the end is.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Binds Paginate to the list. It calls onLoadMore when the user scrolls within 2 rows of the
     * end, unless a load is running or the last page was empty. No loading row is added, so
     * adapter positions match homeFeedList.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                // The offset moves forward by the limit that was used for the previous page, and
                // the limit is reset to 20 only after that. Example: a first page of 35 gives
                // offset 35, then limit 20, so the request asks for 20 comments from 35.
                offset = offset + limit;

                if (limit != 20) {
                    limit = 20;
                }

                feedPostActionViewModel.getPostComments(postId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure the offset moves back by the current limit. Example: offset
                        // 40 becomes 60 before the request, and a failure brings it back to 40, so
                        // the same page is asked for again next time.
                        offset = offset - limit;
                        loadingInProgress = false;
                    }

                    @Override
                    public void onSuccess() {
                        loadingInProgress = false;
                    }
                });
            }

            @Override
            public boolean isLoading() {
                LogUtil.d("LOADING NOW");
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                LogUtil.d("LOADING STOP");
                return hasLoadedAllItems;
            }
        })
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

    /**
     * Opens the post's popup menu. Its selection comes back through onPostMenuOptionClick.
     */
    @Override
    public void onPostMenuButtonClick(FeedPost feedPost, View view, int position) {
        CommonUtils.showPopupMenu(getActivity(), view, feedPost, position, this);
    }

    /**
     * Handles the post menu. Hide and delete close this screen on success. Edit opens the matching
     * editor with this fragment as its update listener. Untag updates the adapter and passes the
     * post outward. Report opens the report screen.
     */
    @Override
    public void onPostMenuOptionClick(FeedPost feedPost, int position, int itemId) {
        switch (itemId) {
            case R.id.action_hide:
                feedPostActionViewModel.hidePostFromFeed(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess() {
                        getFragmentManager().popBackStack();
                    }
                });
                break;
            case R.id.action_edit:
                // A post shared by another user is edited in the shared-post editor, which also
                // gets the group type and the share-with id.
                if (feedPost.getSharedByUser() != null) {
                    Fragment fragment_p = EditSharedPostFragment.newInstance(TAG, groupId, feedPost.getSharedPostGroupType(), feedPost.getShareWithId(), feedPost.getId(), postPosition);
                    ((EditSharedPostFragment) fragment_p).setPostUpdateCallback(this);
                    getFragmentManager().beginTransaction().add(R.id.container, fragment_p).addToBackStack(fragment_p.getClass().getSimpleName()).commit();
                } else {
                    // A scrapbook caller's name is passed on so the editor knows its origin; any
                    // other caller is passed as this fragment's name.
                    Fragment fragment = EditFeedPostFragment.newInstance(createPostFrom.equalsIgnoreCase("ScrapbookFragment") ? createPostFrom : TAG, groupId, feedPost.getId(), postPosition);
                    ((EditFeedPostFragment) fragment).setPostUpdateCallback(this);
                    getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
                break;
            case R.id.action_delete:
                showActionAlert(getString(R.string.delete), getString(R.string.delete_feed_post_confirmation), feedPost, position, false);
                break;
            case R.id.action_untag:
                feedPostActionViewModel.untagUserFromPost(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess() {
                        // Untag changes the row twice: once when the request succeeds, and again
                        // with the post returned by the server.
                        mAdapter.untagItemAtPosition(position);
                    }
                }, new FeedPostActionViewModel.UpdateUntagModelValue() {
                    @Override
                    public void onUserUntagged(FeedPost feedPost) {
                        mAdapter.updateUntagItemAtPosition(position, feedPost);
                        if (postUpdateCallback != null)
                            postUpdateCallback.onPostUpdated(feedPost, postPosition);
                        if (getActivity() instanceof MainActivity) {
                            LogUtil.e("UPDATE POST: Found MainActivity");
                            ((MainActivity) getActivity()).updateHomeFeedPost(feedPost);
                        } else {
                            LogUtil.e("UPDATE POST: MainActivity not found");
                        }
                    }
                });
                break;
            case R.id.action_report:
                // The report callback pops the back stack once, leaving the report screen.
                Fragment fragment = ReportAbuseFragment.newInstance(feedPost.getId(), "status", position, (message, reportId, position1) -> {
                    getFragmentManager().popBackStack();
                });
                getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                break;
        }
    }

    @Override
    public void onPostDescriptionClick(FeedPost feedPost, int position) {
        if (feedPost.getShareType().equalsIgnoreCase("course")) {
            Fragment courseFragment = ViewCourseFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, courseFragment).addToBackStack(courseFragment.getClass().getSimpleName()).commit();
        } else if (feedPost.getShareType().equalsIgnoreCase("session")) {
            Fragment courseFragment = ViewSessionFragment.newInstance(feedPost.getRedirectionId());
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, courseFragment).addToBackStack(courseFragment.getClass().getSimpleName()).commit();
        } else if (feedPost.isAutoGenerated() && feedPost.getRedirectionId().trim().length() > 0) {
            Fragment groupFragment = ViewGroupFragment.newInstance(feedPost.getRedirectionId(), true);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, groupFragment).addToBackStack(groupFragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onPostMediaClick(FeedPost feedPost, int position, int mediaIndex) {
        String tag = feedPost.isAdvertisement() || feedPost.isAutoGenerated() ? "Admin" : TAG;
        tag = feedPost.isBirthdayPost() || feedPost.isWelcomePost() ? "WelcomePost" : tag;
        // The media viewer's update callbacks are all empty, so actions taken there do not change
        // this screen.
        Fragment mediaFragment = ViewPagerFragment.newInstance(createPostFrom.equalsIgnoreCase("ViewGroupFragment") ? "ViewGroupFragment" : tag, feedPost.getMediaFiles(), feedPost.getId(), position, 0, true, feedPost.isAdmin(), new ViewPagerFragment.MediaPostUpdateCallback() {
            @Override
            public void onMediaScreenDismiss() {

            }

            @Override
            public void onMediaPostReported() {

            }

            @Override
            public void onMediaUnfollowClicked() {

            }

            @Override
            public void updateFeedPostCounters(RowItem rowItem) {

            }

            @Override
            public void updateMediaList(List<RowItem> list) {

            }
        });
        getFragmentManager().beginTransaction().add(R.id.container, mediaFragment).addToBackStack(mediaFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostAdvertisementVisible(FeedPost feedPost, int position) {

    }

    @Override
    public void onPostAdvertisementClick(FeedPost feedPost, int position) {

    }

    /**
     * The like is shown in the adapter before the request is sent, and nothing reverts it on error
     * because onError is empty. On success, action code 3 is emitted with the post id.
     */
    @Override
    public void onPostLikeButtonClick(FeedPost feedPost, int position) {
        mAdapter.changeLikeStatusAtPosition(position, !feedPost.isPostLiked());
        feedPostActionViewModel.likePostFromFeed(feedPost.getId(), feedPost.isPostLiked(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onSuccess() {
                emitDataToSocket(3, postId, "", "", "");
            }
        });
    }

    @Override
    public void onPostLikeCommentShareCountChanged(FeedPost feedPost, int position) {

    }

    /**
     * Tapping comment on the post row only focuses the input and opens the keyboard, since the
     * comment input is already on this screen.
     */
    @Override
    public void onPostCommentButtonClick(FeedPost feedPost, int position, boolean isFromCount) {
        binding.edtTagMessage.requestFocus();
        CommonUtils.showKeyboard(getActivity(), binding.edtTagMessage);
    }

    /**
     * Opens the list of users who liked or shared the post, depending on which count was tapped.
     * This fragment receives its updates and is given the post to show.
     */
    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost feedPost, int position, boolean isPostLikeCount) {
        Fragment likedUsersFragment;
        if (isPostLikeCount) {
            likedUsersFragment = LikedUsersFragment.newInstance(feedPost.getId(), LikedUsersFragment.TYPE_STATUS, position);
        } else {
            likedUsersFragment = LikedUsersFragment.newInstance(feedPost.getId(), LikedUsersFragment.TYPE_SHARED, position);
        }
        ((LikedUsersFragment) likedUsersFragment).setPostUpdateCallback(this);
        ((LikedUsersFragment) likedUsersFragment).setPostDetail(feedPost);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, likedUsersFragment).addToBackStack(likedUsersFragment.getClass().getSimpleName()).commit();
    }

    /**
     * Opens the share screen with replace, not add. When sharing succeeds, action code 9 is
     * emitted with the id parsed from the response rather than with this post's id.
     */
    @Override
    public void onPostShareButtonClick(FeedPost feedPost, int position) {
        Fragment fragment = FeedPostShareFragment.newInstance(TAG, feedPost.getId(), groupId);
        ((FeedPostShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    emitDataToSocket(9, CommonUtils.checkKeyStringExists(jsonObject, "id"), "", "", response);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
        // replace removes this fragment's view from the container while the share screen is open.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost feedPost, int position) {

    }

    /**
     * Opens the group that the post was shared to, using its share-with id.
     */
    @Override
    public void onPostSharedGroupNameClick(FeedPost feedPost, int position) {
        Fragment fragment = ViewGroupFragment.newInstance(feedPost.getShareWithId(), false);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Opens the group named on the post, using its shared group id with the whitespace trimmed.
     */
    @Override
    public void onPostGroupNameClick(FeedPost feedPost, int position) {
        Fragment fragment = ViewGroupFragment.newInstance(feedPost.getSharedGroupId().trim(), false);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Opens the scrapbook detail screen, passing the five "what, when, where, who, why" text
     * fields.
     */
    @Override
    public void onPostScrapbookDetailClick(FeedPost feedPost, int position) {
        Fragment fragment = ScrapbookDetailFragment.newInstance(feedPost.getStrWhat(), feedPost.getStrWhen(), feedPost.getStrWhere(), feedPost.getStrWho(), feedPost.getStrWhy());
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost feedPost, View view, int position) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost feedPost, int position, int itemId) {

    }

    /**
     * The adapter shows the new like state first, and the request then sends the comment's id and
     * liked flag with true, which marks it as a comment rather than a reply. Action code 0 is
     * emitted on success.
     */
    @Override
    public void onCommentLikeButtonClick(FeedPost feedPost, int position) {
        mAdapter.updateItemAtPosition(position, feedPost);
        feedPostActionViewModel.likeUnlikeComment(feedPost.getComment().getId(), feedPost.getComment().isLiked(), true, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onSuccess() {
                emitDataToSocket(0, postId, feedPost.getComment().getId(), "", "");
            }
        });
    }

    /**
     * Expands the comment's replies and scrolls to that comment's row.
     */
    @Override
    public void onCommentReplyClick(FeedPost feedPost, int position) {
        mAdapter.expandCommentReplies(position);
        binding.recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Reply mode is entered only while the comment has fewer than 5 replies. With 5 or more the
     * tap is ignored, so no reply target is set.
     */
    @Override
    public void onCommentWriteReplyClick(FeedPost feedPost, int position) {
        if (feedPost.getComment().getReplies().size() >= 5)
            return;
        // The reply header shows the comment author's first and last name, each capitalised,
        // joined by a space.
        String commentNameTxt = CommonUtils.capitalizeString(feedPost.getComment().getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getComment().getUser().getLastName());
        binding.txtReplyName.setText(commentNameTxt);
        commentPosition = position;
        replyId = feedPost.getComment().getId();
        handleReplyDetailView();
        binding.recyclerView.scrollToPosition(position);
    }

    /**
     * Opens the comment menu. Reply position 0 with true marks the comment itself as the target,
     * not one of its replies.
     */
    @Override
    public void onCommentMenuButtonClick(FeedPost feedPost, View view, int position) {
        CommonUtils.showCommentPopupMenu(getActivity(), view, feedPost, position, 0, true, this);
    }

    /**
     * Handles the comment menu. Edit opens the comment editor and emits action code 7 when it
     * reports back. Delete removes the row and lowers the post's count. Report removes the row at
     * the position the report screen returns.
     */
    @Override
    public void onCommentMenuOptionClick(FeedPost feedPost, int position, int itemId) {
        switch (itemId) {
            case R.id.action_edit:
                // The editor gets postType and groupId, which tell it where mention suggestions
                // come from, and true, which marks a top-level comment.
                Fragment fragment = EditFeedPostCommentsFragment.newInstance(postType, groupId, feedPost.getComment().getId(), true, position);
                ((EditFeedPostCommentsFragment) fragment).setPostUpdateCallback(this, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            emitDataToSocket(7, postId, feedPost.getComment().getId(), "", response);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {

                    }
                });
                ((EditFeedPostCommentsFragment) fragment).updateCommentText(feedPost.getComment().getComment());
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                break;
            case R.id.action_delete:
                feedPostActionViewModel.deleteCommentOfPost(feedPost.getComment().getId(), true, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess() {
                        // After a delete, action code 5 is emitted with the comment id, and the
                        // row is removed.
                        emitDataToSocket(5, postId, feedPost.getComment().getId(), "", "");
                        mAdapter.removeItemAtPosition(position);
                        if (homeFeedList.size() > 0) {
                            // The comment count goes down by one but never below zero. For
                            // example, 3 becomes 2 and 0 stays 0. The new count is then passed
                            // outward like other post updates.
                            int totalComments = homeFeedList.get(0).getCommentsCount();
                            if (totalComments > 0)
                                totalComments -= 1;
                            else
                                totalComments = 0;
                            homeFeedList.get(0).setCommentsCount(totalComments);
                            mAdapter.notifyItemChanged(0);
                            if (postUpdateCallback != null)
                                postUpdateCallback.onPostUpdated(homeFeedList.get(0), postPosition);
                            if (getActivity() instanceof MainActivity) {
                                LogUtil.e("UPDATE POST: Found MainActivity");
                                ((MainActivity) getActivity()).updateHomeFeedPost(homeFeedList.get(0));
                            } else {
                                LogUtil.e("UPDATE POST: MainActivity not found");
                            }
                        }
                    }
                });
                break;
            case R.id.action_report:
                Fragment fragment1 = ReportAbuseFragment.newInstance(feedPost.getComment().getId(), "comment", position, (message, reportId, position1) -> {
                    mAdapter.removeItemAtPosition(position1);
                });
                getFragmentManager().beginTransaction().add(R.id.container, fragment1).addToBackStack(fragment1.getClass().getSimpleName()).commit();
                break;
        }
    }

    /**
     * A reply like sends the reply's id and liked flag with false, which marks it as a reply. No
     * row is changed here. On success, action code 1 is emitted with the parent comment id and the
     * reply id.
     */
    @Override
    public void onReplyLikeButtonClick(FeedPost feedPost, int position, int replyPosition) {
        feedPostActionViewModel.likeUnlikeComment(feedPost.getComment().getReplies().get(replyPosition).getId(), feedPost.getComment().getReplies().get(replyPosition).isLiked(), false, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String errorMsg) {
            }

            @Override
            public void onSuccess() {
                emitDataToSocket(1, postId, feedPost.getComment().getId(), feedPost.getComment().getReplies().get(replyPosition).getId(), "");
            }
        });
    }

    /**
     * Replying to a reply shows the reply author's name but targets the parent comment's id, so
     * the new reply joins the same comment. The same 5-reply limit applies.
     */
    @Override
    public void onReplyCommentCountClick(FeedPost feedPost, int position, int replyPosition) {
        if (feedPost.getComment().getReplies().size() >= 5)
            return;
        String commentNameTxt = CommonUtils.capitalizeString(feedPost.getComment().getReplies().get(replyPosition).getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getComment().getReplies().get(replyPosition).getUser().getLastName());
        binding.txtReplyName.setText(commentNameTxt);
        commentPosition = position;
        replyId = feedPost.getComment().getId();
        handleReplyDetailView();
        binding.recyclerView.scrollToPosition(position);
    }

    /**
     * Opens the reply menu. The reply position and false tell it that a reply, not the comment, is
     * the target.
     */
    @Override
    public void onReplyMenuButtonClick(FeedPost feedPost, View view, int position, int replyPosition) {
        CommonUtils.showCommentPopupMenu(getActivity(), view, feedPost, position, replyPosition, false, this);
    }

    @Override
    public void onReplyMenuOptionClick(FeedPost feedPost, int position, int itemId, int replyPosition) {
        switch (itemId) {
            case R.id.action_edit:
                // The editor gets the reply's id with false, which marks a reply. Only the second
                // response callback acts, emitting action code 8 with the reply id.
                Fragment fragment = EditFeedPostCommentsFragment.newInstance(postType, groupId, feedPost.getComment().getReplies().get(replyPosition).getId(), false, position);
                ((EditFeedPostCommentsFragment) fragment).setPostUpdateCallback(this, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The parsed object is not read; if the response is not a JSON object,
                            // the parse throws and the emit is skipped.
                            JSONObject jsonObject = new JSONObject(response);
                            emitDataToSocket(8, postId, "", feedPost.getComment().getReplies().get(replyPosition).getId(), response);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
                ((EditFeedPostCommentsFragment) fragment).updateCommentText(feedPost.getComment().getReplies().get(replyPosition).getComment());
                ((EditFeedPostCommentsFragment) fragment).setCommentPost(feedPost, replyPosition);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                break;
            case R.id.action_delete:
                feedPostActionViewModel.deleteCommentOfPost(feedPost.getComment().getReplies().get(replyPosition).getId(), false, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess() {
                        emitDataToSocket(6, postId, feedPost.getComment().getId(), feedPost.getComment().getReplies().get(replyPosition).getId(), "");
                        // After a reply is deleted, action code 6 is emitted, the row at that
                        // position is removed, and everything is reloaded with the progress
                        // dialog. The reload clears all rows anyway.
                        mAdapter.removeItemAtPosition(position);
                        getPostDetail(true);
                    }
                });
                break;
            case R.id.action_report:
                Fragment fragment1 = ReportAbuseFragment.newInstance(feedPost.getComment().getReplies().get(replyPosition).getId(), "comment", position, (message, reportId, position1) -> {
                    // A reported reply is removed from the comment's reply list, and the row at
                    // the position returned by the report screen is redrawn.
                    feedPost.getComment().getReplies().remove(replyPosition);
                    mAdapter.updateItemAtPosition(position1, feedPost);
                });
                getFragmentManager().beginTransaction().add(R.id.container, fragment1).addToBackStack(fragment1.getClass().getSimpleName()).commit();
                break;
        }
    }

    /**
     * Called by editors opened from this screen. The row is updated here and the same post and
     * position are passed to this screen's own listener.
     */
    @Override
    public void onPostUpdated(FeedPost feedPost, int position) {
        mAdapter.updateItemAtPosition(position, feedPost);
        if (postUpdateCallback != null)
            postUpdateCallback.onPostUpdated(feedPost, position);
    }

    /**
     * The post was deleted from a child screen, so the caller is told and this screen is popped.
     */
    @Override
    public void onPostDeleted(FeedPost feedPost, int position) {
        if (postUpdateCallback != null)
            postUpdateCallback.onPostDeleted(feedPost, position);
        getFragmentManager().popBackStack();
    }

    /**
     * Suggestions are worked out right away from usersList and delivered here directly, so one
     * bucket is returned and no later result is awaited.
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
     * Matches only "@" queries. A user matches when the start of their display text, lowercased,
     * equals the lowercased keywords. For example, "jo" matches "John Doe" but not "Mary Jones".
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String prefix = queryToken.getKeywords().toLowerCase();
        List<GroupUser> suggestions = new ArrayList<>();
        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser suggestion : usersList) {
                    if (suggestion.getSuggestiblePrimaryText().toLowerCase().startsWith(prefix)) {
                        suggestions.add(suggestion);
                    }
                }
            }
        }
        return suggestions;
    }

    /**
     * Each result gets a new adapter, swapped in with its old views recycled. The list is shown
     * only when the result holds at least one user.
     */
    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        List<? extends Suggestible> suggestions = result.getSuggestions();
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
        displaySuggestions(suggestions != null && suggestions.size() > 0);
    }

    /**
     * Toggles the suggestion list, which the mention input uses to show or hide suggestions.
     */
    @Override
    public void displaySuggestions(boolean display) {
        if (display) {
            binding.recyclerViewMention.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerViewMention.setVisibility(View.GONE);
        }
    }

    /**
     * The visible state of the suggestion list view is the only record of whether suggestions are
     * on screen.
     */
    @Override
    public boolean isDisplayingSuggestions() {
        return binding.recyclerViewMention.getVisibility() == View.VISIBLE;
    }

    /**
     * Puts the picked user into the input as a mention, swaps in an empty adapter so no stale rows
     * remain, hides the list and gives focus back to the input.
     */
    @Override
    public void onSearchItemViewClick(GroupUser searchItem, int position) {
        binding.edtTagMessage.insertMention(searchItem);
        PersonMentionAdapter emptyAdapter = new PersonMentionAdapter(getActivity(), new ArrayList<>(), this);
        binding.recyclerViewMention.swapAdapter(emptyAdapter, true);
        displaySuggestions(false);
        binding.edtTagMessage.requestFocus();
    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem searchItem, int position) {

    }

    /**
     * Builds a confirmation dialog in report mode or delete mode; in this class it is only called
     * for deletion. Report mode dismisses only when a reason was typed. Delete mode dismisses,
     * deletes the post, and on success tells the caller and pops this screen.
     */
    private void showActionAlert(String title, String description, FeedPost feedPost, int pos, boolean isReportAction) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        if (isReportAction) {
            dialog.setPositiveText(getResources().getString(R.string.update));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.delete));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        // The text field appears only in report mode, prefilled with the post's shared text.
        dialog.showEditText(isReportAction);
        dialog.setEditTextDescription(feedPost.getSharedText());
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isReportAction) {
                        // In report mode an empty reason keeps the dialog open and shows a toast;
                        // no request is made in either case.
                        if (!(dialog.getEditTextDescription().length() == 0)) {
                            dialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(), R.string.please_enter_reason_to_report, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        dialog.dismiss();
                        feedPostActionViewModel.deletePostFromFeed(feedPost.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onError(String errorMsg) {

                            }

                            @Override
                            public void onSuccess() {
                                if (postUpdateCallback != null)
                                    postUpdateCallback.onPostDeleted(feedPost, postPosition);
                                getFragmentManager().popBackStack();
                            }
                        });
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Forwards an action code and ids to MainActivity to send to other clients. When the host
     * activity is not MainActivity, nothing is sent.
     */
    private void emitDataToSocket(int action, String postId, String commentId, String replyId, String replyData) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(action, postId, commentId, replyId, replyData);
        }
    }

    /**
     * Applies a socket event to this screen in place. The event is ignored when the view or rows
     * are missing, when it is blank, or when its post_id is a different post. Counter events
     * rewrite row 0. Comment events are fetched again by id, then added, replaced or patched in
     * their row. Parse or lookup failures are caught and logged.
     */
    public void updatePostFromSocket(String eventData) {
        if (binding == null || homeFeedList == null || homeFeedList.size() == 0)
            return;
        try {
            if (eventData.trim().length() == 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject(eventData);
            if (!postId.equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "post_id"))) {
                return;
            }
            String postAction = CommonUtils.checkKeyStringExists(jsonObject, "action");
            // Like and share events carry all three counters, and row 0 takes them as sent.
            if (postAction.equalsIgnoreCase("post_like") || postAction.equalsIgnoreCase("post_share")) {
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                    if (mAdapter != null)
                        mAdapter.notifyItemChanged(0);
                }
            } else if (postAction.equalsIgnoreCase("comment_delete")) {
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                    if (mAdapter != null)
                        mAdapter.notifyItemChanged(0);
                }
                // This local shadows the commentPosition field, so the reply target set for the
                // input is not changed. It stays 0 when no comment matches.
                int commentPosition = 0;
                // Each row from index 1 on is expected to hold a comment, since the search calls
                // getComment on it directly.
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        commentPosition = i;
                        break;
                    }
                }
                // position 0 is the post itself; only remove a comment that was found
                if (mAdapter != null && commentPosition > 0)
                    mAdapter.removeItemAtPosition(commentPosition);
            } else if (postAction.equalsIgnoreCase("post_comment")) {
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                    if (mAdapter != null)
                        mAdapter.notifyItemChanged(0);
                }
                //Get Comment and create model and set it in comments list
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"), true, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject jsonObject1 = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (jsonObject1 != null) {
                                JSONObject jsonObject2 = jsonObject1.has("comment") ? jsonObject1.getJSONObject("comment") : null;
                                if (jsonObject2 != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("user");
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject3, "id"), CommonUtils.checkKeyStringExists(jsonObject3, "first_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "last_name"), CommonUtils.checkKeyStringExists(jsonObject3, "username"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "email"), CommonUtils.checkKeyStringExists(jsonObject3, "phone"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "profile_type"), CommonUtils.checkKeyStringExists(jsonObject3, "profile_picture_url"), "");

                                    Comment comment = new Comment(CommonUtils.checkKeyStringExists(jsonObject2, "id"), user, CommonUtils.checkKeyStringExists(jsonObject2, "comment"),
                                            CommonUtils.checkKeyStringExists(jsonObject2, "created_at"), CommonUtils.checkKeyStringExists(jsonObject2, "updated_at"));
                                    // Ownership is worked out locally by comparing the comment's
                                    // user id with the stored user id, ignoring case.
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject3, "id")));
                                    comment.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject2, "likes_count"));
                                    comment.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject2, "is_liked"));
                                    List<Comment> replyList = new ArrayList<>();
                                    // getJSONArray throws when "comment_reply" is missing, which
                                    // drops the whole event into the catch, so nothing is added.
                                    JSONArray repliesArray = jsonObject2.getJSONArray("comment_reply");
                                    for (int j = 0; j < repliesArray.length(); j++) {
                                        JSONObject replyObject = repliesArray.getJSONObject(j);
                                        JSONObject replyUserObject = replyObject.getJSONObject("user");
                                        GroupUser replyUser = new GroupUser(CommonUtils.checkKeyStringExists(replyUserObject, "id"), CommonUtils.checkKeyStringExists(replyUserObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "last_name"), CommonUtils.checkKeyStringExists(replyUserObject, "username"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "email"), CommonUtils.checkKeyStringExists(replyUserObject, "phone"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "profile_type"), CommonUtils.checkKeyStringExists(replyUserObject, "profile_picture_url"), "");

                                        Comment replyComment = new Comment(CommonUtils.checkKeyStringExists(replyObject, "id"), replyUser, CommonUtils.checkKeyStringExists(replyObject, "comment"),
                                                CommonUtils.checkKeyStringExists(replyObject, "created_at"), CommonUtils.checkKeyStringExists(replyObject, "updated_at"));
                                        replyComment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(replyUserObject, "id")));
                                        replyComment.setLikeCount(CommonUtils.checkKeyIntExists(replyObject, "likes_count"));
                                        replyComment.setLiked(CommonUtils.checkKeyBooleanExists(replyObject, "is_liked"));
                                        replyList.add(replyComment);
                                    }
                                    comment.setReplies(replyList);
                                    if (postAction.equalsIgnoreCase("post_comment") && !commentsMap.containsKey(comment.getId())) {
                                        // A nearly empty FeedPost of the comment row type only
                                        // wraps the comment, which is all the adapter needs to
                                        // draw a comment row.
                                        FeedPost feedPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, TYPE_COMMENT);
                                        feedPost.setComment(comment);
                                        homeFeedList.add(feedPost);
                                        mAdapter.notifyItemInserted(homeFeedList.size() - 1);
                                        commentsMap.put(comment.getId(), homeFeedList.size() - 1);
                                    }
                                    int updateIndex = 0;
                                    if (postAction.equalsIgnoreCase("comment_update")) {
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(comment.getId())) {
                                                homeFeedList.get(i).setComment(comment);
                                                updateIndex = i;
                                                break;
                                            }
                                        }
                                        if (mAdapter != null)
                                            mAdapter.notifyItemChanged(updateIndex);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (postAction.equalsIgnoreCase("comment_update")) {
                // An edited comment is fetched again, and the row whose comment id matches gets
                // the new Comment. When no row matches, updateIndex stays 0 and only row 0 is
                // redrawn.
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"), true, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONObject jsonObject1 = jsonObject.has("detail") ? jsonObject.getJSONObject("detail") : null;
                            if (jsonObject1 != null) {
                                JSONObject jsonObject2 = jsonObject1.has("comment") ? jsonObject1.getJSONObject("comment") : null;
                                if (jsonObject2 != null) {
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("user");
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject3, "id"), CommonUtils.checkKeyStringExists(jsonObject3, "first_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "last_name"), CommonUtils.checkKeyStringExists(jsonObject3, "username"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "email"), CommonUtils.checkKeyStringExists(jsonObject3, "phone"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "profile_type"), CommonUtils.checkKeyStringExists(jsonObject3, "profile_picture_url"), "");

                                    Comment comment = new Comment(CommonUtils.checkKeyStringExists(jsonObject2, "id"), user, CommonUtils.checkKeyStringExists(jsonObject2, "comment"),
                                            CommonUtils.checkKeyStringExists(jsonObject2, "created_at"), CommonUtils.checkKeyStringExists(jsonObject2, "updated_at"));
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject3, "id")));
                                    comment.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject2, "likes_count"));
                                    comment.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject2, "is_liked"));
                                    List<Comment> replyList = new ArrayList<>();
                                    JSONArray repliesArray = jsonObject2.getJSONArray("comment_reply");
                                    for (int j = 0; j < repliesArray.length(); j++) {
                                        JSONObject replyObject = repliesArray.getJSONObject(j);
                                        JSONObject replyUserObject = replyObject.getJSONObject("user");
                                        GroupUser replyUser = new GroupUser(CommonUtils.checkKeyStringExists(replyUserObject, "id"), CommonUtils.checkKeyStringExists(replyUserObject, "first_name"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "last_name"), CommonUtils.checkKeyStringExists(replyUserObject, "username"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "email"), CommonUtils.checkKeyStringExists(replyUserObject, "phone"),
                                                CommonUtils.checkKeyStringExists(replyUserObject, "profile_type"), CommonUtils.checkKeyStringExists(replyUserObject, "profile_picture_url"), "");

                                        Comment replyComment = new Comment(CommonUtils.checkKeyStringExists(replyObject, "id"), replyUser, CommonUtils.checkKeyStringExists(replyObject, "comment"),
                                                CommonUtils.checkKeyStringExists(replyObject, "created_at"), CommonUtils.checkKeyStringExists(replyObject, "updated_at"));
                                        replyComment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(replyUserObject, "id")));
                                        replyComment.setLikeCount(CommonUtils.checkKeyIntExists(replyObject, "likes_count"));
                                        replyComment.setLiked(CommonUtils.checkKeyBooleanExists(replyObject, "is_liked"));
                                        replyList.add(replyComment);
                                    }
                                    comment.setReplies(replyList);
                                    if (postAction.equalsIgnoreCase("post_comment") && !commentsMap.containsKey(comment.getId())) {
                                        FeedPost feedPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, TYPE_COMMENT);
                                        feedPost.setComment(comment);
                                        homeFeedList.add(feedPost);
                                        mAdapter.notifyItemInserted(homeFeedList.size() - 1);
                                        commentsMap.put(comment.getId(), homeFeedList.size() - 1);
                                    }
                                    // The match is by the id of the fetched comment, so the row
                                    // keeps its position while its content is swapped.
                                    int updateIndex = 0;
                                    if (postAction.equalsIgnoreCase("comment_update")) {
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(comment.getId())) {
                                                homeFeedList.get(i).setComment(comment);
                                                updateIndex = i;
                                                break;
                                            }
                                        }
                                        if (mAdapter != null)
                                            mAdapter.notifyItemChanged(updateIndex);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (postAction.equalsIgnoreCase("post_comment_reply")) {
                // A new reply is fetched by the event's "comment_reply" id and added to the reply
                // list of the comment named by "comment_id". Replies are not nested further, so
                // they are parsed without a reply array.
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(jsonObject, "comment_reply"), false, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String data) {
                        try {
                            JSONObject responseObject = new JSONObject(data);
                            JSONObject jsonObject1 = responseObject.has("detail") ? responseObject.getJSONObject("detail") : null;
                            if (jsonObject1 != null) {
                                JSONObject jsonObject2 = jsonObject1.has("comment") ? jsonObject1.getJSONObject("comment") : null;
                                if (jsonObject2 != null) {
                                    // This local holds the fetched reply's id and shadows the
                                    // replyId field used for composing replies.
                                    String replyId = CommonUtils.checkKeyStringExists(jsonObject2, "id");
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("user");
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject3, "id"), CommonUtils.checkKeyStringExists(jsonObject3, "first_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "last_name"), CommonUtils.checkKeyStringExists(jsonObject3, "username"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "email"), CommonUtils.checkKeyStringExists(jsonObject3, "phone"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "profile_type"), CommonUtils.checkKeyStringExists(jsonObject3, "profile_picture_url"), "");

                                    Comment comment = new Comment(CommonUtils.checkKeyStringExists(jsonObject2, "id"), user, CommonUtils.checkKeyStringExists(jsonObject2, "comment"),
                                            CommonUtils.checkKeyStringExists(jsonObject2, "created_at"), CommonUtils.checkKeyStringExists(jsonObject2, "updated_at"));
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject3, "id")));
                                    comment.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject2, "likes_count"));
                                    comment.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject2, "is_liked"));

                                    if (postAction.equalsIgnoreCase("post_comment_reply")) {
                                        int updateIndex = 0;
                                        // The parent comment is found by scanning rows from 1. A
                                        // result of 0 means it is not on screen, and no reply is
                                        // added.
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                                                updateIndex = i;
                                                break;
                                            }
                                        }
                                        if (updateIndex > 0) {
                                            // The reply is added only when its id has not been
                                            // seen, so a repeated event does not duplicate it.
                                            if (!repliesMap.containsKey(comment.getId())) {
                                                homeFeedList.get(updateIndex).getComment().getReplies().add(comment);
                                                mAdapter.notifyItemChanged(updateIndex);
                                            }
                                        }
                                        // The id is recorded even when the parent was not found.
                                        repliesMap.put(comment.getId(), updateIndex);
                                    } else if (postAction.equalsIgnoreCase("comment_reply_edit")) {
                                        int updateIndex = 0;
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                                                updateIndex = i;
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < homeFeedList.get(updateIndex).getComment().getReplies().size(); i++) {
                                            if (homeFeedList.get(updateIndex).getComment().getReplies().get(i).getId().equalsIgnoreCase(replyId)) {
                                                homeFeedList.get(updateIndex).getComment().getReplies().set(i, comment);
                                            }
                                        }
                                        mAdapter.notifyItemChanged(updateIndex);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (postAction.equalsIgnoreCase("comment_reply_edit")) {
                // An edited reply is fetched again, and every reply under the event's parent
                // comment that has the same id is replaced by the new Comment.
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(jsonObject, "comment_reply"), false, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String data) {
                        try {
                            JSONObject responseObject = new JSONObject(data);
                            JSONObject jsonObject1 = responseObject.has("detail") ? responseObject.getJSONObject("detail") : null;
                            if (jsonObject1 != null) {
                                JSONObject jsonObject2 = jsonObject1.has("comment") ? jsonObject1.getJSONObject("comment") : null;
                                if (jsonObject2 != null) {
                                    String replyId = CommonUtils.checkKeyStringExists(jsonObject2, "id");
                                    JSONObject jsonObject3 = jsonObject2.getJSONObject("user");
                                    GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(jsonObject3, "id"), CommonUtils.checkKeyStringExists(jsonObject3, "first_name"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "last_name"), CommonUtils.checkKeyStringExists(jsonObject3, "username"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "email"), CommonUtils.checkKeyStringExists(jsonObject3, "phone"),
                                            CommonUtils.checkKeyStringExists(jsonObject3, "profile_type"), CommonUtils.checkKeyStringExists(jsonObject3, "profile_picture_url"), "");

                                    Comment comment = new Comment(CommonUtils.checkKeyStringExists(jsonObject2, "id"), user, CommonUtils.checkKeyStringExists(jsonObject2, "comment"),
                                            CommonUtils.checkKeyStringExists(jsonObject2, "created_at"), CommonUtils.checkKeyStringExists(jsonObject2, "updated_at"));
                                    comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject3, "id")));
                                    comment.setLikeCount(CommonUtils.checkKeyIntExists(jsonObject2, "likes_count"));
                                    comment.setLiked(CommonUtils.checkKeyBooleanExists(jsonObject2, "is_liked"));

                                    if (postAction.equalsIgnoreCase("post_comment_reply")) {
                                        int updateIndex = 0;
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                                                updateIndex = i;
                                                break;
                                            }
                                        }
                                        if (updateIndex > 0) {
                                            if (!repliesMap.containsKey(comment.getId())) {
                                                homeFeedList.get(updateIndex).getComment().getReplies().add(comment);
                                                mAdapter.notifyItemChanged(updateIndex);
                                            }
                                        }
                                        repliesMap.put(comment.getId(), updateIndex);
                                    } else if (postAction.equalsIgnoreCase("comment_reply_edit")) {
                                        // The parent row is found first, and the reply list is
                                        // then searched for the reply's id.
                                        int updateIndex = 0;
                                        for (int i = 1; i < homeFeedList.size(); i++) {
                                            if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                                                updateIndex = i;
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < homeFeedList.get(updateIndex).getComment().getReplies().size(); i++) {
                                            if (homeFeedList.get(updateIndex).getComment().getReplies().get(i).getId().equalsIgnoreCase(replyId)) {
                                                homeFeedList.get(updateIndex).getComment().getReplies().set(i, comment);
                                            }
                                        }
                                        mAdapter.notifyItemChanged(updateIndex);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (postAction.equalsIgnoreCase("comment_like")) {
                // Only the comment's like count is updated, from "comment_like_count". The current
                // user's own liked flag is not changed by another client's event.
                int updateIndex = 0;
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        updateIndex = i;
                        // The loop stops at the first match, and only that row is redrawn.
                        homeFeedList.get(i).getComment().setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_like_count"));
                        break;
                    }
                }
                if (mAdapter != null)
                    mAdapter.notifyItemChanged(updateIndex);
            } else if (postAction.equalsIgnoreCase("comment_reply_like")) {
                // The parent comment is found first, then the reply whose id matches
                // "comment_reply_id", and that reply's count is set from
                // "comment_reply_like_count".
                int updateIndex = 0;
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        updateIndex = i;
                        break;
                    }
                }
                for (int j = 0; j < homeFeedList.get(updateIndex).getComment().getReplies().size(); j++) {
                    if (homeFeedList.get(updateIndex).getComment().getReplies().get(j).getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_reply_id"))) {
                        homeFeedList.get(updateIndex).getComment().getReplies().get(j).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_reply_like_count"));
                        break;
                    }
                }
                if (mAdapter != null)
                    mAdapter.notifyItemChanged(updateIndex);
            } else if (postAction.equalsIgnoreCase("comment_reply_delete")) {
                // The parent comment is found and then the index of the reply to delete. position
                // stays -1 when the reply is not listed, in which case nothing is removed.
                int updateIndex = 0;
                for (int i = 1; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_id"))) {
                        updateIndex = i;
                        break;
                    }
                }
                int position = -1;
                for (int j = 0; j < homeFeedList.get(updateIndex).getComment().getReplies().size(); j++) {
                    if (homeFeedList.get(updateIndex).getComment().getReplies().get(j).getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "comment_reply_id"))) {
                        position = j;
                        break;
                    }
                }
                // The row is redrawn before the removal, and once more after it when a reply was
                // removed.
                mAdapter.notifyItemChanged(updateIndex);
                if (position != -1)
                    homeFeedList.get(updateIndex).getComment().getReplies().remove(position);
                if (mAdapter != null && position != -1)
                    mAdapter.notifyItemChanged(updateIndex);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * An alternative to updatePostFromSocket that leaves the comment rows alone. Counter events
     * rewrite row 0 and are passed to the caller. Comment events show the "new data" banner, which
     * the user taps to reload.
     */
    public void showNewNotificationPopUp(String eventData) {
        if (binding == null || homeFeedList == null || homeFeedList.size() == 0)
            return;
        try {
            if (eventData.trim().length() == 0) {
                return;
            }
            JSONObject jsonObject = new JSONObject(eventData);
            if (!postId.equalsIgnoreCase(CommonUtils.checkKeyStringExists(jsonObject, "post_id"))) {
                return;
            }
            String postAction = CommonUtils.checkKeyStringExists(jsonObject, "action");
            // Like and share events update the counters without showing the banner, since the
            // comment rows are unchanged.
            if (postAction.equalsIgnoreCase("post_like") || postAction.equalsIgnoreCase("post_share")) {
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                    if (mAdapter != null)
                        mAdapter.notifyItemChanged(0);
                    if (postUpdateCallback != null)
                        postUpdateCallback.onPostUpdated(homeFeedList.get(0), postPosition);
                }
            } else if (postAction.equalsIgnoreCase("comment_delete")) {
                // A deleted comment changes the counters on row 0 and also raises the banner,
                // because the comment rows on screen are now out of date.
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                    if (mAdapter != null)
                        mAdapter.notifyItemChanged(0);
                    if (postUpdateCallback != null)
                        postUpdateCallback.onPostUpdated(homeFeedList.get(0), postPosition);
                }
                // The banner is raised for every comment-level event, so a later tap reloads the
                // comment rows.
                showNewNotificationPopUp();
            } else if (postAction.equalsIgnoreCase("post_comment")) {
                if (homeFeedList.size() > 0) {
                    homeFeedList.get(0).setLikeCount(CommonUtils.checkKeyIntExists(jsonObject, "likes_count"));
                    homeFeedList.get(0).setCommentsCount(CommonUtils.checkKeyIntExists(jsonObject, "comment_count"));
                    homeFeedList.get(0).setShareCount(CommonUtils.checkKeyIntExists(jsonObject, "share_count"));
                    if (mAdapter != null)
                        mAdapter.notifyItemChanged(0);
                    if (postUpdateCallback != null)
                        postUpdateCallback.onPostUpdated(homeFeedList.get(0), postPosition);
                }
                showNewNotificationPopUp();
            } else if (postAction.equalsIgnoreCase("comment_update") || postAction.equalsIgnoreCase("post_comment_reply") || postAction.equalsIgnoreCase("comment_reply_edit")
                    || postAction.equalsIgnoreCase("comment_like") || postAction.equalsIgnoreCase("comment_reply_like") || postAction.equalsIgnoreCase("comment_reply_delete")) {
                showNewNotificationPopUp();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Shows the banner and flags the next comments page to scroll to the first comments. It does
     * nothing once the view is gone.
     */
    public void showNewNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_comment));
            binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
            shouldScrollToComments = true;
        }
    }

    /**
     * Hides the banner and resets the counter. getPostDetail calls this at the start of every
     * reload.
     */
    public void hideNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setVisibility(View.GONE);
            notificationCount = 0;
        }
    }
}
