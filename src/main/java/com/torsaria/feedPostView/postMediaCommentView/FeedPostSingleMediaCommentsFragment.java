/*
 * Shows the comments of one media post in a pull-to-dismiss sheet and lets the user add comments
 * and replies with @mentions. onCreateView wires the list, buttons and observers, then
 * getPostDetail starts a chain: the post detail loads first, its success loads the first comment
 * page, and Paginate is attached a second later for further pages. Results arrive through
 * FeedPostActionViewModel LiveData observers, which append to homeFeedList, the list the adapter
 * also holds. Like, comment and share counts are copied onto the post's first media file and sent
 * to the host through FeedPostMediaUpdateCallback and MainActivity. Live events either patch the
 * list in updatePostFromSocket or only show a "new comment" banner in showNewNotificationPopUp.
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

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.model.Comment;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.FeedMediaCommentsFragmentBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostUpdateCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostCommentCallback;
import com.torsaria.feedPostView.postCommentsView.EditFeedPostCommentsFragment;
import com.torsaria.feedPostView.postCommentsView.FeedPostCommentsAdapter;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.addDeleteMembers.AddDeleteMemberViewModel;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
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

/**
 * Acts as the callback target for the comments adapter, the mention edit text, the mention
 * suggestion list, the edit-comment screen and the pull-dismiss layout. The post-level
 * FeedPostCallback methods further down have empty bodies; only the comment, reply, mention and
 * dismiss callbacks do work. Most state is kept in fields, because the LiveData observers, the
 * network callbacks and the socket handlers all read and change it at different times.
 */
public class FeedPostSingleMediaCommentsFragment extends Fragment implements FeedPostCallback, PostCommentCallback, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager, PersonMentionAdapter.SearchItemViewCallback, FeedPostUpdateCallback, PullDismissLayout.Listener {
    /**
     * The value of postType is chosen from these strings in the post detail observer. It is then
     * passed to EditFeedPostCommentsFragment.newInstance together with groupId when a comment or
     * reply is edited.
     */
    public static final String TYPE_NORMAL_POST = "normal_post";

    public static final String TYPE_SCRAPBOOK_POST = "scrapbook_post";
    public static final String TYPE_GROUP_POST = "group_post";
    public static final String TYPE_PUBLIC_GROUP_POST = "public_group_post";

    /**
     * Words are split on spaces only, and "@" marks an explicit mention. A query may hold up to
     * two keywords, so a first and last name typed after "@" stay one query. A threshold of 1 lets
     * a query start after a single character.
     */
    private static final WordTokenizerConfig tokenizerConfig = new WordTokenizerConfig.Builder().setWordBreakChars(" ").setExplicitChars("@").setMaxNumKeywords(2).setThreshold(1).build();
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_SEARCH = 1;
    /**
     * Passed as the last FeedPost constructor argument when a comment row is built from a socket
     * payload in updatePostFromSocket.
     */
    private final int TYPE_COMMENT = 3;
    private FeedMediaCommentsFragmentBinding binding;
    private FeedPostCommentsAdapter mAdapter;
    private PersonMentionAdapter userMentionsAdapter;
    private SharedPrefsHandler prefs;
    private FeedPostActionViewModel feedPostActionViewModel;
    private AddDeleteMemberViewModel groupMemberViewModel;
    /**
     * Holds the last value returned by onShouldInterceptTouchEvent.
     */
    private boolean blockEvents;
    /**
     * Set while a finger is down on the title bar, by the touch listener in initRecyclerView.
     * onShouldInterceptTouchEvent reads it and clears it 20 ms after each check.
     */
    private boolean didTouchHeader = false;
    /**
     * Comment page size for the next request. updateCommentLimit can make the first page larger,
     * and onLoadMore sets it back to 20. For example, with a limit of 35 the first page covers
     * offsets 0 to 34, the next load uses offset 35 and limit 20, and the load after that uses
     * offset 55.
     */
    private int limit = 20;
    private int offset = 0;
    /**
     * Both flags are read by the Paginate callbacks. loadingInProgress stops overlapping loads,
     * and hasLoadedAllItems becomes true once a comment page comes back empty.
     */
    private boolean loadingInProgress = false;
    private boolean hasLoadedAllItems = false;
    private Paginate paginate;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * The adapter gets this same list instance in initRecyclerView. It must therefore be changed
     * in place (clear, add, remove) and never reassigned, or the adapter would keep showing the
     * old list.
     */
    private List<FeedPost> homeFeedList = new ArrayList<>();
    /**
     * Maps comment id to an index. Elsewhere only containsKey is used on it, to keep a socket
     * "post_comment" event from adding a comment that is already listed.
     */
    private HashMap<String, Integer> commentsMap = new HashMap<>();
    /**
     * Maps reply id to the index of its parent comment. updatePostFromSocket uses containsKey on
     * it so the same reply is not added twice.
     */
    private HashMap<String, Integer> repliesMap = new HashMap<>();
    private RowItem mediaItem;
    /**
     * createPostFrom goes to the adapter at construction. The detail observer later overwrites the
     * field with "Admin" or "WelcomePost"; that new value is seen only by code here that reads the
     * field, such as the ViewGroupFragment check.
     */
    private String createPostFrom = "", postId = "", mediaId = "";
    /**
     * postPosition comes from the arguments and is handed back unchanged with every
     * onPostMediaUpdated call, so the host can find its row.
     */
    private int postPosition = 0;
    private boolean isPostOwner = false, isFromGroup = false, isFromCommentCount = false;
    private boolean isFirstLoad = true;
    /**
     * An empty replyId means the next send creates a top-level comment. Otherwise it holds the id
     * of the comment being replied to, and the reply bar is shown. commentPosition keeps that
     * comment's row, or -1 when there is none.
     */
    private String replyId = "";
    private int commentPosition = -1;
    /**
     * Mention candidates. getMembersList or getGroupMemberList refill it in place, and
     * getSuggestions filters it by prefix.
     */
    private List<GroupUser> usersList = new ArrayList<>();
    /**
     * The single bucket name that onQueryReceived reports for every query and that
     * onReceiveSuggestionsResult is called with.
     */
    private String BUCKET = "BUCKET_USERS";
    private FeedPostMediaUpdateCallback postUpdateCallback;
    private String postType = TYPE_NORMAL_POST, groupId = "";
    /**
     * mainPost is the last post detail delivered by postDetailLiveData. Every counter update
     * copies its values onto its first media file.
     */
    private FeedPost replyComment, mainPost;
    /**
     * Working buffers for getTaggedUserString. The original text is used up from left to right
     * while the formatted text grows with plain parts and mention spans.
     */
    String originalDescriptionText = "", formattedDescriptionText = "";
    private int notificationCount = 0;

    public FeedPostSingleMediaCommentsFragment() {
    }

    /**
     * Stores every value under a string key in the arguments Bundle, and onCreateView reads them
     * back with the same keys. isFromCommentCount turns off the first-load scroll to the last
     * comment and the automatic keyboard.
     */
    public static Fragment newInstance(String createPostFrom, String postId, String mediaId, int postPosition, boolean isFromGroup, boolean isFromCommentCount) {
        FeedPostSingleMediaCommentsFragment fragment = new FeedPostSingleMediaCommentsFragment();
        Bundle args = new Bundle();
        args.putString("createPostFrom", createPostFrom);
        args.putString("postId", postId);
        args.putString("mediaId", mediaId);
        args.putInt("position", postPosition);
        args.putBoolean("isFromGroup", isFromGroup);
        args.putBoolean("isFromCommentCount", isFromCommentCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.feed_media_comments_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments, every field falls back to an empty string, zero or false, so later
        // string calls on postId and createPostFrom do not meet null.
        Bundle args = getArguments();
        if (args != null) {
            createPostFrom = args.getString("createPostFrom");
            postId = args.getString("postId");
            mediaId = args.getString("mediaId");
            postPosition = args.getInt("position");
            isFromGroup = args.getBoolean("isFromGroup");
            isFromCommentCount = args.getBoolean("isFromCommentCount");
        } else {
            createPostFrom = "";
            postId = "";
            mediaId = "";
            postPosition = 0;
            isFromGroup = false;
            isFromCommentCount = false;
        }
        CommonUtils.hideKeyboard(getActivity());
        // The host's header and footer are hidden, and phones are locked to portrait. onDismissed
        // and onDestroy set the orientation back to sensor.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultHeader(true);
            ((MainActivity) getActivity()).hideDefaultFooter(true);
            if (!CommonUtils.isTablet(getActivity()))
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        prefs = new SharedPrefsHandler(getActivity());
        // The order matters here: initRecyclerView creates the view model and adapter that
        // setPostDetailObserver uses, and setPostDetailObserver ends by starting the first network
        // request.
        initRecyclerView();
        setClickListeners();
        handleReplyDetailView();
        setPostDetailObserver();
        initUserTagging();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(getActivity());
    }

    /**
     * The host gets onPostMediaUpdated with the refreshed first media item whenever counts change.
     * It gets onPostMediaCommentDismiss from onDestroy.
     */
    public void setPostUpdateCallback(FeedPostMediaUpdateCallback callback) {
        this.postUpdateCallback = callback;
    }

    /**
     * Clears all loaded comments and both id maps, and keeps the given item as mediaItem. The
     * observers later replace mediaItem with mainPost's first media file.
     */
    public void setPostDetail(RowItem item) {
        homeFeedList.clear();
        commentsMap.clear();
        repliesMap.clear();
        this.mediaItem = item;
    }

    /**
     * Values of zero or less are ignored. Any value other than 20 changes the first page: after it
     * loads, getPostCommentsList scrolls to the last comment and opens its replies.
     */
    public void updateCommentLimit(int limit) {
        if (limit > 0) {
            this.limit = limit;
        }
    }

    /**
     * Resets the paging state and any earlier Paginate binding before building a new adapter, so a
     * second call starts from offset 0 with empty lists.
     */
    private void initRecyclerView() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultHeader(true);
            ((MainActivity) getActivity()).hideDefaultFooter(true);
        }

        binding.pullDismissLayout.setListener(this);
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null) {
            paginate.unbind();
        }
        homeFeedList.clear();
        commentsMap.clear();
        repliesMap.clear();
        // ViewModelProviders.of(this) scopes the view model to this fragment, so its LiveData
        // outlives view recreation but not the fragment.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        mAdapter = new FeedPostCommentsAdapter(getContext(), createPostFrom, homeFeedList, isFromGroup, this, this);
        binding.recyclerView.setAdapter(mAdapter);
        // With no item animator, the frequent notifyItemChanged calls from socket updates redraw
        // rows right away, without change animations.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // the list got shorter (e.g. keyboard opened): keep the last comment in view on first load
                if (bottom < oldBottom) {
                    if (isFirstLoad && !isFromCommentCount) {
                        binding.recyclerView.postDelayed(() -> {
                            if (homeFeedList.size() > 0) {
                                binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                            }
                        }, 100);
                    }
                }
            }
        });

        // The listener returns true for every event, so the title bar consumes its own touches. It
        // only records whether a finger is down: down, move and cancel set didTouchHeader, while
        // up and pointer-up clear it.
        binding.layoutTitle.performClick();
        binding.layoutTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        didTouchHeader = true;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        didTouchHeader = true;
                        return true;
                    case MotionEvent.ACTION_CANCEL:
                        didTouchHeader = true;
                        return true;
                    case MotionEvent.ACTION_UP:
                        didTouchHeader = false;
                        return true;
                    case MotionEvent.ACTION_POINTER_UP:
                        didTouchHeader = false;
                        return true;
                    default:
                        return true;
                }
            }
        });
    }

    private void setClickListeners() {
        // Leaving through Done pops this fragment from the back stack, the same way a completed
        // pull-dismiss does.
        binding.txtDone.setOnClickListener(view -> getFragmentManager().popBackStack());

        // The banner is shown for live events that are not patched into the list. Tapping it runs
        // a full reload with the current list cleared.
        binding.txtNewDataAvailable.setOnClickListener(view -> getPostDetail(true));

        // Send reads the mention spans in the order the library returns them. It builds a
        // comma-separated id list and feeds each mention, then null, to getTaggedUserString to
        // produce the HTML text. For example, "Hi Ann Lee, welcome" with one mention "Ann Lee" of
        // id 7 gives ids "7" and the text " Hi <span …id=\"7\"…>Ann Lee</span> , welcome".
        binding.ivSend.setOnClickListener(view -> {
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                StringBuilder ids = new StringBuilder();
                originalDescriptionText = binding.edtTagMessage.getText().toString().trim();
                formattedDescriptionText = "";
                List<MentionSpan> spans = binding.edtTagMessage.getMentionsText().getMentionSpans();
                for (int i = 0; i < spans.size(); i++) {
                    LogUtil.d("SELECTED IDS: " + spans.get(i).getMention().getSuggestibleId());
                    // The first id is added without a comma and later ones with a leading comma,
                    // so ids 7 and 9 become "7,9".
                    if (ids.toString().trim().length() == 0) {
                        ids.append(spans.get(i).getMention().getSuggestibleId());
                    } else {
                        ids.append(",").append(spans.get(i).getMention().getSuggestibleId());
                    }
                    getTaggedUserString(spans.get(i).getMention());
                }
                // The final call with null adds the text that follows the last mention.
                getTaggedUserString(null);
                createNewComment(formattedDescriptionText, ids.toString());
                // The box is cleared as soon as the request is started. The new comment row comes
                // later from newCommentLiveData, or from a reload after a reply.
                binding.edtTagMessage.setText("");
            } else {
                Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
            }
            CommonUtils.hideKeyboard(getActivity());
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            // The animation and preventMultipleClicks run in both branches, so the button reacts
            // even when there is no network.
            CommonUtils.preventMultipleClicks(view);
        });

        // Cancelling a reply clears the target and hides the reply bar. The next send then posts a
        // top-level comment.
        binding.ivCancel.setOnClickListener(view -> {
            view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
            CommonUtils.preventMultipleClicks(view);
            replyId = "";
            commentPosition = -1;
            handleReplyDetailView();
        });
    }

    /**
     * This fragment becomes the query receiver and the suggestion-visibility manager for the
     * mention edit text. The suggestion list starts hidden and uses usersList, which stays empty
     * until a member list loads.
     */
    private void initUserTagging() {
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
     * Works on originalDescriptionText, which must hold the trimmed input, and appends to
     * formattedDescriptionText. It finds the mention's display name, adds any text before it with
     * a leading space, adds a span carrying the mention id, and cuts the processed part from the
     * input. If the name is not found, indexOf gives -1 and substring throws; the catch only logs,
     * so that mention adds nothing.
     */
    private void getTaggedUserString(Mentionable mentionable) {
        if (originalDescriptionText.trim().length() == 0)
            return;
        try {
            String tag = "";
            if (mentionable != null) {
                int index = originalDescriptionText.indexOf(mentionable.getSuggestiblePrimaryText().trim());
                // At index 0 no plain text comes before the name. If the name is the whole
                // remaining input, nothing is left; otherwise the name's length is cut from the
                // front.
                if (index == 0) {
                    //TAGGED NAME IS IN THE START OF SENTENCE
                    tag = "<span class=\"comment-tag\" id=\"" + mentionable.getSuggestibleId() + "\" contenteditable=\"false\">" + mentionable.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText += tag;
                    if (mentionable.getSuggestiblePrimaryText().trim().length() == originalDescriptionText.trim().length()) {
                        originalDescriptionText = "";
                    } else {
                        originalDescriptionText = originalDescriptionText.substring(mentionable.getSuggestiblePrimaryText().length(), originalDescriptionText.length());
                    }
                } else {
                    //TAGGED NAME IS IN THE MIDDLE OF OR END OF SENTENCE
                    if (originalDescriptionText.length() >= index) {
                        String firstPart = originalDescriptionText.substring(0, index);
                        formattedDescriptionText += " " + firstPart;
                    }
                    tag = "<span class=\"comment-tag\" id=\"" + mentionable.getSuggestibleId() + "\" contenteditable=\"false\">" + mentionable.getSuggestiblePrimaryText().trim() + "</span>";
                    formattedDescriptionText += tag;
                    originalDescriptionText = originalDescriptionText.substring(index + mentionable.getSuggestiblePrimaryText().trim().length(), originalDescriptionText.length());
                }
            } else {
                // Closing call: whatever is left after the last mention, or the whole input when
                // there are no mentions, is added after a space.
                formattedDescriptionText += " " + originalDescriptionText;
                originalDescriptionText = "";
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        LogUtil.d(originalDescriptionText);
    }

    /**
     * Called after every change to replyId. A non-empty id shows the reply bar and moves focus and
     * the keyboard to the message box, so the user can type the reply at once.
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
     * Blank text is dropped with no request. The value of replyId at this moment decides whether a
     * comment is made on postId or a reply on the stored comment id. Each success passes the
     * returned id and the raw response to emitDataToSocket.
     */
    private void createNewComment(String description, String selectedIds) {
        if (description.trim().length() == 0)
            return;
        if (replyId.trim().length() == 0) {
            // No progress dialog is shown for a new comment. The newCommentLiveData observer adds
            // the row, raises the count and scrolls.
            feedPostActionViewModel.createComment(postId, description, selectedIds, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onSuccess() {
                }
            }, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        //MANUAL SOCKET TRIGGER
                        emitDataToSocket(4, postId, CommonUtils.checkKeyStringExists(object, "id"), "", response);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });
        } else {
            // Replies show a progress dialog while the request runs. The newReplyLiveData observer
            // then clears the reply state and reloads the whole comment list.
            feedPostActionViewModel.replyOnComment(replyId, description, selectedIds, new CustomProgressDialog.ProgressDialogHandler() {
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
            }, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        //MANUAL SOCKET TRIGGER
                        emitDataToSocket(2, postId, replyId, CommonUtils.checkKeyStringExists(object, "id"), response);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Registers five observers tied to the view lifecycle and then requests the post detail.
     * Several observers set their LiveData back to null after use; LiveData gives its last value
     * to any new observer, so this keeps the same comments from being added again when the view is
     * recreated.
     */
    private void setPostDetailObserver() {
        feedPostActionViewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost item) {
                if (item != null) {
                    mainPost = item;
                    // The second assignment runs after the first, so a birthday or welcome post
                    // ends up as "WelcomePost" even when it is also an advertisement.
                    createPostFrom = !item.isAdvertisement() && !item.isAutoGenerated() ? createPostFrom : "Admin";
                    createPostFrom = !item.isBirthdayPost() && !item.isWelcomePost() ? createPostFrom : "WelcomePost";
                    if (item.getUser() != null) {
                        // The post owner is found by comparing the logged-in user id from
                        // preferences with the post author's id, ignoring case. The adapter needs
                        // this flag when drawing comment rows.
                        isPostOwner = prefs.getUserId().equalsIgnoreCase(item.getUser().getId());
                        mAdapter.setPostOwner(isPostOwner);
                        // Like state and the like, comment and share counts are copied from the
                        // post onto its first media file, and the host is told with the original
                        // postPosition. Posts without media files skip this step.
                        if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                            mediaItem = mainPost.getMediaFiles().get(0);
                            mediaItem.setLiked(mainPost.isPostLiked());
                            mediaItem.setLikeCount(mainPost.getLikeCount());
                            mediaItem.setCommentCount(mainPost.getCommentsCount());
                            mediaItem.setShareCount(mainPost.getShareCount());
                            if (postUpdateCallback != null) {
                                postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                            }
                        }
                        //UPDATE HOME FRAGMENT
                        if (getActivity() instanceof MainActivity) {
                            LogUtil.e("UPDATE POST: Found MainActivity");
                            ((MainActivity) getActivity()).updateHomeFeedPost(item);
                        } else {
                            LogUtil.e("UPDATE POST: MainActivity not found");
                        }
                        // The mention source follows the post's visibility. When it equals "3",
                        // groupId comes from getShareWithId. Private or closed groups, or posts
                        // opened from ViewGroupFragment, tag group members. Other posts search
                        // users, with a scrapbook flag for scrapbook posts.
                        if (item.getPostVisibility().equalsIgnoreCase("3")) {
                            groupId = item.getShareWithId();
                            if (item.getSharedPostGroupType().equalsIgnoreCase("Private") || item.getSharedPostGroupType().equalsIgnoreCase("Closed") || createPostFrom.equalsIgnoreCase("ViewGroupFragment")) {
                                postType = TYPE_GROUP_POST;
                                getGroupMemberList(item.getShareWithId());
                            } else {
                                postType = TYPE_PUBLIC_GROUP_POST;
                                getMembersList(false);
                            }
                        } else if (item.isScrapbook()) {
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

        // The media counters come from mainPost, not from the delivered item, while the delivered
        // item is what goes to MainActivity's home feed.
        feedPostActionViewModel.postLikedLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost item) {
                if (item != null) {
                    if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                        mediaItem = mainPost.getMediaFiles().get(0);
                        mediaItem.setLiked(mainPost.isPostLiked());
                        mediaItem.setLikeCount(mainPost.getLikeCount());
                        mediaItem.setCommentCount(mainPost.getCommentsCount());
                        mediaItem.setShareCount(mainPost.getShareCount());
                        if (postUpdateCallback != null) {
                            postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                        }
                    }
                    //UPDATE HOME FRAGMENT
                    if (getActivity() instanceof MainActivity) {
                        LogUtil.e("UPDATE POST: Found MainActivity");
                        ((MainActivity) getActivity()).updateHomeFeedPost(item);
                    } else {
                        LogUtil.e("UPDATE POST: MainActivity not found");
                    }
                }
            }
        });

        // A non-empty page is added to the end of the list. An empty page sets hasLoadedAllItems,
        // which tells Paginate to stop.
        feedPostActionViewModel.commentsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<FeedPost>>() {
            @Override
            public void onChanged(List<FeedPost> commentsList) {
                if (commentsList != null) {
                    if (commentsList.size() > 0) {
                        homeFeedList.addAll(commentsList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasLoadedAllItems = true;
                    }
                    feedPostActionViewModel.commentsLiveDataList.setValue(null);
                    // Only on the first page, and not when opened from a comment count, does the
                    // list jump to the newest comment and show the keyboard. isFirstLoad is
                    // cleared one second later, which also ends the layout-change auto-scroll.
                    if (isFirstLoad && !isFromCommentCount) {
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
                    }

                    // The stored value is the index inside this page, not inside homeFeedList.
                    // Only the keys are read later, so it works as a set of comment ids that are
                    // already loaded.
                    for (int i = 0; i < commentsList.size(); i++) {
                        if (commentsList.get(i).getComment() != null) {
                            commentsMap.put(commentsList.get(i).getComment().getId(), i);
                        }
                    }
                }
            }
        });

        // Adds the user's own new comment and raises mainPost's count by one before copying the
        // counters to the media item. The comment id goes into commentsMap, so the socket
        // "post_comment" event for the same comment is skipped in updatePostFromSocket.
        feedPostActionViewModel.newCommentLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost item) {
                if (item != null) {
                    if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                        int commentCount = mainPost.getCommentsCount() + 1;
                        mainPost.setCommentsCount(commentCount);
                        mediaItem = mainPost.getMediaFiles().get(0);
                        mediaItem.setLiked(mainPost.isPostLiked());
                        mediaItem.setLikeCount(mainPost.getLikeCount());
                        mediaItem.setCommentCount(mainPost.getCommentsCount());
                        mediaItem.setShareCount(mainPost.getShareCount());
                        if (postUpdateCallback != null) {
                            postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                        }
                    }
                    homeFeedList.add(item);
                    mAdapter.notifyItemInserted(homeFeedList.size() - 1);
                    binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                    feedPostActionViewModel.newCommentLiveData.setValue(null);
                    if (item.getComment() != null) {
                        commentsMap.put(item.getComment().getId(), commentsMap.size() + 1);
                    }
                }
            }
        });
        // A reply is not patched into its parent row. Instead the reply target is cleared and the
        // whole post and its comment list are reloaded with the list emptied first.
        feedPostActionViewModel.newReplyLiveData.observe(getViewLifecycleOwner(), new Observer<Comment>() {
            @Override
            public void onChanged(Comment item) {
                if (item != null) {
                    replyId = "";
                    commentPosition = -1;
                    handleReplyDetailView();
                    feedPostActionViewModel.newReplyLiveData.setValue(null);
                    getPostDetail(true);
                }
            }
        });
        // Starts the load chain: post detail first, then the first comment page in its success
        // handler.
        getPostDetail(false);
    }

    /**
     * The returned LiveData is observed on the view lifecycle. The result replaces the contents of
     * usersList in place, which is the list the mention adapter from initUserTagging holds.
     */
    private void getMembersList(boolean isScrapbook) {
        feedPostActionViewModel.getSearchList(isScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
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
     * The observer is registered before the request starts, so a result that arrives quickly is
     * still seen. A progress dialog covers the request.
     */
    private void getGroupMemberList(String groupId) {
        feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> list) {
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
     * Resets paging and unbinds Paginate before reloading. Passing true empties the list and both
     * id maps, so the pages that come back do not duplicate loaded comments. The new-data banner
     * is hidden because this reload shows the newest data.
     */
    private void getPostDetail(boolean isFromNotification) {
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null) {
            paginate.unbind();
        }
        if (isFromNotification) {
            homeFeedList.clear();
            commentsMap.clear();
            repliesMap.clear();
        } else {
            if (homeFeedList.size() > 0) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        hideNotificationPopUp();
        feedPostActionViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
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
                // The progress dialog shown for the detail request stays up here.
                // getPostCommentsList hides it when the first page succeeds or fails.
                getPostCommentsList(false);
            }
        });
    }

    /**
     * Here it is always called with false, so the loader from the detail request covers both
     * steps. Success hides the loader and attaches pagination one second later.
     */
    private void getPostCommentsList(boolean showLoader) {
        feedPostActionViewModel.getPostComments(postId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                if (showLoader)
                    CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String error) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
                // A first page size other than 20 comes from updateCommentLimit. After 100 ms the
                // list scrolls to the last comment and opens its replies when it has any.
                if (limit != 20) {
                    binding.recyclerView.postDelayed(() -> {
                        if (homeFeedList.size() > 0) {
                            binding.recyclerView.smoothScrollToPosition(homeFeedList.size() - 1);
                            if (homeFeedList.get(homeFeedList.size() - 1).getComment().getReplies() != null && homeFeedList.get(homeFeedList.size() - 1).getComment().getReplies().size() > 0) {
                                mAdapter.expandCommentReplies(homeFeedList.size() - 1);
                            }
                        }
                    }, 100);
                }
                // Paginate is attached only after the first page is in place, so it does not judge
                // the scroll position of a list that is still empty.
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
     * Each load moves offset forward by the page size that was just used, then sets the size back
     * to 20. If a request fails, offset goes back by the current limit. For example, offset 20
     * with limit 20 becomes 40, and an error sets it back to 20. New rows arrive through the
     * commentsLiveDataList observer.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!! " + offset);
                offset += limit;
                if (limit != 20)
                    limit = 20;
                feedPostActionViewModel.getPostComments(postId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String error) {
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
        }).setLoadingTriggerThreshold(2).addLoadingListItem(false).build();
    }

    private void editCommentAlert(String title, String subTitle, FeedPost item, int parentCommentPosition, int replyCommentPosition, boolean isFirst, boolean isComment) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(subTitle);
        if (isFirst) {
            dialog.setPositiveText(getResources().getString(R.string.update));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.delete));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(isFirst);
        if (isComment) {
            dialog.setEditTextDescription(item.getComment().getComment());
        } else {
            dialog.setEditTextDescription(item.getComment().getReplies().get(replyCommentPosition).getComment());
        }

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isFirst) {
                        if (dialog.getEditTextDescription().length() == 0) {
                            Toast.makeText(getActivity(), R.string.comment_cannot_be_empty, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                            if (isComment) {
                                String commentId = item.getComment().getId();
                            } else {
                                String commentId = item.getComment().getReplies().get(replyCommentPosition).getId();
                            }
                        }
                    } else {
                        dialog.dismiss();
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

    private void showActionAlert(String title, String subTitle, FeedPost item, boolean isFirst) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(subTitle);
        if (isFirst) {
            dialog.setPositiveText(getResources().getString(R.string.report));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.delete));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(isFirst);
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isFirst) {
                        if (dialog.getEditTextDescription().length() == 0) {
                            Toast.makeText(getActivity(), R.string.please_enter_reason_to_report, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                        feedPostActionViewModel.deletePostFromFeed(item.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess() {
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

    private void hideDefaultFooter(boolean hide) {
        View footerLayout = getActivity().findViewById(R.id.layoutFooter);
        if (footerLayout != null) {
            if (hide) {
                footerLayout.setVisibility(View.GONE);
            } else {
                footerLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The comments list here contains no post rows, so the post-level callbacks that follow are
     * left empty.
     */
    @Override
    public void onPostMenuButtonClick(FeedPost item, View view, int position) {

    }

    @Override
    public void onPostMenuOptionClick(FeedPost item, int position, int itemId) {

    }

    @Override
    public void onPostMediaClick(FeedPost item, int menuPosition, int mediaPosition) {

    }

    @Override
    public void onPostLikeButtonClick(FeedPost item, int position) {

    }

    @Override
    public void onPostShareButtonClick(FeedPost item, int position) {

    }

    @Override
    public void onPostUndoUnFollowButtonClick(FeedPost item, int position) {

    }

    @Override
    public void onPostScrapbookDetailClick(FeedPost item, int scrapBookPosition) {

    }

    @Override
    public void onPostLikedSharedUsersButtonClick(FeedPost item, int position, boolean isLiked) {

    }

    @Override
    public void onPostCommentButtonClick(FeedPost item, int position, boolean isReadAll) {

    }

    @Override
    public void onPostCommentMenuButtonClick(FeedPost item, View view, int position) {

    }

    @Override
    public void onPostCommentMenuOptionClick(FeedPost item, int position, int itemId) {

    }

    @Override
    public void onPostDescriptionClick(FeedPost item, int position) {

    }

    @Override
    public void onPostGroupNameClick(FeedPost item, int position) {

    }

    @Override
    public void onPostSharedGroupNameClick(FeedPost item, int position) {

    }

    @Override
    public void onPostDeleted(FeedPost item, int position) {

    }

    @Override
    public void onPostAdvertisementClick(FeedPost item, int position) {

    }

    @Override
    public void onPostAdvertisementVisible(FeedPost item, int position) {

    }

    @Override
    public void onPostLikeCommentShareCountChanged(FeedPost item, int parentCommentPosition) {

    }

    /**
     * The row is redrawn from the item before the request, so the like shows at once. The request
     * sends the isLiked value the item carries when this runs. Only on success is the event sent
     * to MainActivity with the post and comment ids.
     */
    @Override
    public void onCommentLikeButtonClick(FeedPost item, int position) {
        //UPDATE LIKE//
        mAdapter.updateItemAtPosition(position, item);
        feedPostActionViewModel.likeUnlikeComment(item.getComment().getId(), item.getComment().isLiked(), true, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess() {
                emitDataToSocket(3, item.getId(), item.getComment().getId(), "", "");
            }
        });
    }

    /**
     * Opening the replies and scrolling to the parent keep the expanded thread in view.
     */
    @Override
    public void onCommentReplyClick(FeedPost item, int position) {
        mAdapter.expandCommentReplies(position);
        binding.recyclerView.smoothScrollToPosition(position);
    }

    /**
     * Returns silently when the comment already has five or more replies. Otherwise the author's
     * name goes into the reply bar, and the comment becomes the reply target for the next send.
     */
    @Override
    public void onCommentWriteReplyClick(FeedPost item, int position) {
        if (item.getComment().getReplies().size() >= 5)
            return;
        String name = CommonUtils.capitalizeString(item.getComment().getUser().getFirstName()) + " " + CommonUtils.capitalizeString(item.getComment().getUser().getLastName());
        binding.txtReplyName.setText(name);
        commentPosition = position;
        replyId = item.getComment().getId();
        handleReplyDetailView();
        binding.recyclerView.scrollToPosition(position);
    }

    /**
     * Passes 0 as the reply position and true to mark a top-level comment. The chosen option comes
     * back through onCommentMenuOptionClick.
     */
    @Override
    public void onCommentMenuButtonClick(FeedPost item, View view, int position) {
        CommonUtils.showCommentPopupMenu(getActivity(), view, item, position, 0, true, this);
    }

    /**
     * Delete removes the row only after the server confirms, then lowers the post's comment count.
     * Edit opens EditFeedPostCommentsFragment on top, and its response is sent on to MainActivity.
     * Report opens ReportAbuseFragment, whose completion removes the reported row.
     */
    @Override
    public void onCommentMenuOptionClick(FeedPost item, int position, int itemId) {
        if (itemId == R.id.action_delete) {
            feedPostActionViewModel.deleteCommentOfPost(item.getComment().getId(), true, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onSuccess() {
                    mAdapter.removeItemAtPosition(position);
                    if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                        // The count never goes below zero: 5 becomes 4, while 0 stays 0.
                        int commentCount = mainPost.getCommentsCount() > 0 ? (mainPost.getCommentsCount() - 1) : 0;
                        mainPost.setCommentsCount(commentCount);
                        mediaItem = mainPost.getMediaFiles().get(0);
                        mediaItem.setLiked(mainPost.isPostLiked());
                        mediaItem.setLikeCount(mainPost.getLikeCount());
                        mediaItem.setCommentCount(mainPost.getCommentsCount());
                        mediaItem.setShareCount(mainPost.getShareCount());
                        if (postUpdateCallback != null) {
                            postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                        }
                        // This event is sent only inside the media check, so a post without media
                        // files sends no delete event.
                        emitDataToSocket(5, item.getId(), item.getComment().getId(), "", "");
                    }
                }
            });
        } else if (itemId == R.id.action_edit) {
            // The first response callback is the comment-edit path and sends the edit result on to
            // MainActivity. The second, used for replies, does nothing here.
            Fragment fragment = EditFeedPostCommentsFragment.newInstance(postType, groupId, item.getComment().getId(), true, position);
            ((EditFeedPostCommentsFragment) fragment).setPostUpdateCallback(this, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    emitDataToSocket(7, postId, item.getComment().getId(), "", response);
                }
            }, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                }
            });
            ((EditFeedPostCommentsFragment) fragment).updateCommentText(item.getComment().getComment());
            // The editor is added, not replaced, so this fragment stays underneath with its state
            // and comes back on back press.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else if (itemId == R.id.action_report) {
            Fragment fragment = ReportAbuseFragment.newInstance(item.getComment().getId(), "comment", position,
                    (sharingPostId, reportType, reportPosition) -> mAdapter.removeItemAtPosition(reportPosition));
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Unlike comment likes, the reply row is not redrawn before the request. On success the post,
     * parent comment and reply ids are sent to MainActivity.
     */
    @Override
    public void onReplyLikeButtonClick(FeedPost item, int parentCommentPosition, int position) {
        feedPostActionViewModel.likeUnlikeComment(item.getComment().getReplies().get(position).getId(), item.getComment().getReplies().get(position).isLiked(), false, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onSuccess() {
                emitDataToSocket(1, item.getId(), item.getComment().getId(), item.getComment().getReplies().get(position).getId(), "");
            }
        });
    }

    /**
     * Replying to a reply still targets the parent comment: replyId is the parent's id, and only
     * the name in the reply bar is the reply author's. The same five-reply limit applies.
     */
    @Override
    public void onReplyCommentCountClick(FeedPost item, int parentCommentPosition, int position) {
        if (item.getComment().getReplies().size() >= 5)
            return;
        String name = CommonUtils.capitalizeString(item.getComment().getReplies().get(position).getUser().getFirstName()) + " " + CommonUtils.capitalizeString(item.getComment().getReplies().get(position).getUser().getLastName());
        binding.txtReplyName.setText(name);
        commentPosition = parentCommentPosition;
        replyId = item.getComment().getId();
        handleReplyDetailView();
        binding.recyclerView.scrollToPosition(parentCommentPosition);
    }

    @Override
    public void onReplyMenuButtonClick(FeedPost item, View view, int parentCommentPosition, int position) {
        // Passes the parent row and the reply's index with false for a reply. The choice comes
        // back through onReplyMenuOptionClick.
        CommonUtils.showCommentPopupMenu(getActivity(), view, item, parentCommentPosition, position, false, this);
    }

    /**
     * Delete sends the event while the item still holds the reply, since it reads the reply id. It
     * then removes the parent row and reloads everything. Edit uses the second editor callback to
     * send the result. Report removes the reply from its parent and redraws the parent row.
     */
    @Override
    public void onReplyMenuOptionClick(FeedPost item, int parentCommentPosition, int itemId, int position) {
        if (itemId == R.id.action_delete) {
            feedPostActionViewModel.deleteCommentOfPost(item.getComment().getReplies().get(position).getId(), false, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess() {
                    //PUBLISH TO SOCKET//
                    emitDataToSocket(6, postId, item.getComment().getId(), item.getComment().getReplies().get(position).getId(), "");
                    mAdapter.removeItemAtPosition(parentCommentPosition);
                    getPostDetail(true);
                }
            });
        } else if (itemId == R.id.action_edit) {
            // The parent row position is passed instead of the reply index. setCommentPost then
            // gives the editor the parent item and the reply's index within it.
            Fragment fragment = EditFeedPostCommentsFragment.newInstance(postType, groupId, item.getComment().getReplies().get(position).getId(), false, parentCommentPosition);
            ((EditFeedPostCommentsFragment) fragment).setPostUpdateCallback(this, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                }
            }, new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    //PUBLISH TO SOCKET//
                    emitDataToSocket(8, postId, item.getComment().getId(), item.getComment().getReplies().get(position).getId(), response);
                }
            });
            ((EditFeedPostCommentsFragment) fragment).updateCommentText(item.getComment().getReplies().get(position).getComment());
            ((EditFeedPostCommentsFragment) fragment).setCommentPost(item, position);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else if (itemId == R.id.action_report) {
            Fragment fragment = ReportAbuseFragment.newInstance(item.getComment().getReplies().get(position).getId(), "comment", parentCommentPosition,
                    (sharingPostId, reportType, reportPosition) -> {
                        item.getComment().getReplies().remove(position);
                        mAdapter.updateItemAtPosition(reportPosition, item);
                    });
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * This fragment is given to EditFeedPostCommentsFragment as its callback, so an updated item
     * can be redrawn in its row.
     */
    @Override
    public void onPostUpdated(FeedPost item, int position) {
        //UPDATE POST UI
        mAdapter.updateItemAtPosition(position, item);
    }

    @Override
    public void onViewMoreSuggestionClick(SearchItem item, int type) {

    }

    /**
     * Suggestions are worked out at once from the local usersList, so the result is pushed in the
     * same call and the single bucket is returned.
     */
    @Override
    public List<String> onQueryReceived(QueryToken queryToken) {
        List<String> buckets = Collections.singletonList(BUCKET);
        List<GroupUser> users = getSuggestions(queryToken);
        onReceiveSuggestionsResult(new SuggestionsResult(queryToken, users), BUCKET);
        return buckets;

    }

    /**
     * Matches only tokens typed with "@", comparing the keyword text without regard to case
     * against the start of each user's display text. For example, "an" matches "Ann Lee" but not
     * "Dan". Other tokens return an empty list.
     */
    public List<GroupUser> getSuggestions(QueryToken queryToken) {
        String prefix = queryToken.getKeywords().toLowerCase();
        List<GroupUser> mentions = new ArrayList<>();
        if (queryToken.getTokenString().startsWith("@")) {
            if (usersList != null) {
                for (GroupUser mention : usersList) {
                    String token = mention.getSuggestiblePrimaryText().toLowerCase();
                    if (token.startsWith(prefix)) {
                        mentions.add(mention);
                    }
                }
            }
        }
        return mentions;
    }

    @Override
    public void onReceiveSuggestionsResult(SuggestionsResult result, String bucket) {
        // Each result gets a new adapter, and swapAdapter with true drops recycled views from the
        // old one. The list shows only when at least one user matches.
        List<? extends Suggestible> suggestions = result.getSuggestions();
        boolean display = suggestions != null && suggestions.size() > 0;
        userMentionsAdapter = new PersonMentionAdapter(getActivity(), result.getSuggestions(), this);
        binding.recyclerViewMention.swapAdapter(userMentionsAdapter, true);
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
     * Visibility is the only state kept, so the library's question is answered by reading it.
     */
    @Override
    public boolean isDisplayingSuggestions() {
        if (binding.recyclerViewMention.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * After the mention is inserted, the suggestion list is given an empty adapter and hidden, and
     * focus returns to the message box so typing can go on.
     */
    @Override
    public void onSearchItemViewClick(GroupUser item, int type) {
        binding.edtTagMessage.insertMention(item);
        PersonMentionAdapter mentionAdapter = new PersonMentionAdapter(getActivity(), new ArrayList<>(), this);
        binding.recyclerViewMention.swapAdapter(mentionAdapter, true);
        displaySuggestions(false);
        binding.edtTagMessage.requestFocus();
    }

    private void showActionAlert(String title, String subTitle, FeedPost item, int position, boolean isFirst) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(subTitle);
        if (isFirst) {
            dialog.setPositiveText(getResources().getString(R.string.update));
        } else {
            dialog.setPositiveText(getResources().getString(R.string.delete));
        }
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(isFirst);
        dialog.setEditTextDescription(item.getSharedText());

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isFirst) {
                        if (dialog.getEditTextDescription().length() == 0) {
                            Toast.makeText(getActivity(), R.string.please_enter_reason_to_report, Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
                        feedPostActionViewModel.deletePostFromFeed(item.getId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess() {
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
     * Events go out only when the host is MainActivity, and nothing is sent from any other host.
     * The numeric type and the ids are passed on unchanged.
     */
    private void emitDataToSocket(int type, String postId, String commentId, String replyId, String data) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(type, postId, commentId, replyId, data);
        }
    }

    /**
     * Applies a live event to the open list. It ignores empty data and events for other posts.
     * Count events copy the payload counters onto the media item. Comment and reply events fetch
     * the full item by id and add or replace it, and like and delete events patch the matching
     * row. Any exception is logged, and the rest of that event is skipped.
     */
    public void updatePostFromSocket(String data) {
        // Returns before the view exists, since every branch touches views reached through
        // binding.
        if (binding == null || homeFeedList == null || homeFeedList.size() < 0)
            return;
        try {
            if (data.trim().length() == 0)
                return;
            JSONObject object = new JSONObject(data);
            // The post_id key is compared with the open post, ignoring case, so events for other
            // posts leave this screen unchanged.
            if (!postId.equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "post_id")))
                return;
            String action = CommonUtils.checkKeyStringExists(object, "action");
            // Likes and shares change only the counters sent to the host. The comment list is left
            // as it is.
            if (action.equalsIgnoreCase("post_like") || action.equalsIgnoreCase("post_share")) {
                if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                    mediaItem = mainPost.getMediaFiles().get(0);
                    mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                    mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comment_count"));
                    mediaItem.setShareCount(CommonUtils.checkKeyIntExists(object, "share_count"));
                    if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
            } else if (action.equalsIgnoreCase("comment_delete")) {
                if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                    mediaItem = mainPost.getMediaFiles().get(0);
                    mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                    mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comment_count"));
                    mediaItem.setShareCount(CommonUtils.checkKeyIntExists(object, "share_count"));
                    if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
                // Finds the first comment whose id matches comment_id. If none matches, the index
                // stays -1 and no row is removed, but the counters above are still updated.
                int deletedIndex = -1;
                for (int i = 0; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                        deletedIndex = i;
                        break;
                    }
                }
                if (mAdapter != null && deletedIndex >= 0) {
                    mAdapter.removeItemAtPosition(deletedIndex);
                }
            } else if (action.equalsIgnoreCase("post_comment")) {
                if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                    mediaItem = mainPost.getMediaFiles().get(0);
                    mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                    mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comment_count"));
                    mediaItem.setShareCount(CommonUtils.checkKeyIntExists(object, "share_count"));
                    if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
                // True asks for a top-level comment. The response is read from detail.comment, and
                // its user, like state and nested comment_reply array are rebuilt into a Comment.
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(object, "comment_id"), true, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject data = null;
                            if (obj.has("detail"))
                                data = obj.getJSONObject("detail");
                            JSONObject commentObject = null;
                            if (data != null)
                                if (data.has("comment"))
                                    commentObject = data.getJSONObject("comment");
                            if (commentObject != null) {
                                JSONObject userObject = commentObject.getJSONObject("user");
                                GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObject, "id"),
                                        CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "username"),
                                        CommonUtils.checkKeyStringExists(userObject, "email"),
                                        CommonUtils.checkKeyStringExists(userObject, "phone"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"), "");
                                Comment comment = new Comment(CommonUtils.checkKeyStringExists(commentObject, "id"),
                                        user,
                                        CommonUtils.checkKeyStringExists(commentObject, "comment"),
                                        CommonUtils.checkKeyStringExists(commentObject, "created_at"),
                                        CommonUtils.checkKeyStringExists(commentObject, "updated_at"));
                                // The ownership flag for each rebuilt comment and reply compares
                                // its author id with the logged-in user id, ignoring case.
                                comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                comment.setLikeCount(CommonUtils.checkKeyIntExists(commentObject, "likes_count"));
                                comment.setLiked(CommonUtils.checkKeyBooleanExists(commentObject, "is_liked"));
                                List<Comment> replies = new ArrayList<>();
                                JSONArray array = commentObject.getJSONArray("comment_reply");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject repliesObject = array.getJSONObject(i);
                                    JSONObject repliesUserObject = repliesObject.getJSONObject("user");
                                    GroupUser user2 = new GroupUser(CommonUtils.checkKeyStringExists(repliesUserObject, "id"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "username"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "email"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "phone"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "profile_type"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "profile_picture_url"), "");
                                    Comment replyComment = new Comment(CommonUtils.checkKeyStringExists(repliesObject, "id"),
                                            user2,
                                            CommonUtils.checkKeyStringExists(repliesObject, "comment"),
                                            CommonUtils.checkKeyStringExists(repliesObject, "created_at"),
                                            CommonUtils.checkKeyStringExists(repliesObject, "updated_at"));
                                    replyComment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(repliesUserObject, "id")));
                                    replyComment.setLikeCount(CommonUtils.checkKeyIntExists(repliesObject, "likes_count"));
                                    replyComment.setLiked(CommonUtils.checkKeyBooleanExists(repliesObject, "is_liked"));
                                    replies.add(replyComment);
                                }
                                comment.setReplies(replies);
                                if (action.equalsIgnoreCase("post_comment")) {
                                    // A comment already in commentsMap, such as the user's own
                                    // comment added by newCommentLiveData, is skipped. New ones
                                    // are added at the end, and their list index is recorded.
                                    if (!commentsMap.containsKey(comment.getId())) {
                                        FeedPost iPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, TYPE_COMMENT);
                                        iPost.setComment(comment);
                                        homeFeedList.add(iPost);
                                        mAdapter.notifyItemInserted(homeFeedList.size() - 1);
                                        commentsMap.put(comment.getId(), homeFeedList.size() - 1);
                                    }
                                }
                                if (action.equalsIgnoreCase("comment_update")) {
                                    int commentPostPosition = 0;
                                    for (int i = 0; i < homeFeedList.size(); i++) {
                                        if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(comment.getId())) {
                                            homeFeedList.get(i).setComment(comment);
                                            commentPostPosition = i;
                                            break;
                                        }
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyItemChanged(commentPostPosition);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (action.equalsIgnoreCase("comment_update")) {
                if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                    mediaItem = mainPost.getMediaFiles().get(0);
                    mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                    mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comment_count"));
                    mediaItem.setShareCount(CommonUtils.checkKeyIntExists(object, "share_count"));
                    if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
                // The edit event refetches the comment by id and replaces it in its row.
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(object, "comment_id"), true, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject data = null;
                            if (obj.has("detail"))
                                data = obj.getJSONObject("detail");
                            JSONObject commentObject = null;
                            if (data != null)
                                if (data.has("comment"))
                                    commentObject = data.getJSONObject("comment");
                            if (commentObject != null) {
                                JSONObject userObject = commentObject.getJSONObject("user");
                                GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObject, "id"),
                                        CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "username"),
                                        CommonUtils.checkKeyStringExists(userObject, "email"),
                                        CommonUtils.checkKeyStringExists(userObject, "phone"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"), "");
                                Comment comment = new Comment(CommonUtils.checkKeyStringExists(commentObject, "id"),
                                        user,
                                        CommonUtils.checkKeyStringExists(commentObject, "comment"),
                                        CommonUtils.checkKeyStringExists(commentObject, "created_at"),
                                        CommonUtils.checkKeyStringExists(commentObject, "updated_at"));
                                comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                comment.setLikeCount(CommonUtils.checkKeyIntExists(commentObject, "likes_count"));
                                comment.setLiked(CommonUtils.checkKeyBooleanExists(commentObject, "is_liked"));
                                List<Comment> replies = new ArrayList<>();
                                JSONArray array = commentObject.getJSONArray("comment_reply");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject repliesObject = array.getJSONObject(i);
                                    JSONObject repliesUserObject = repliesObject.getJSONObject("user");
                                    GroupUser user2 = new GroupUser(CommonUtils.checkKeyStringExists(repliesUserObject, "id"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "first_name"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "last_name"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "username"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "email"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "phone"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "profile_type"),
                                            CommonUtils.checkKeyStringExists(repliesUserObject, "profile_picture_url"), "");
                                    Comment replyComment = new Comment(CommonUtils.checkKeyStringExists(repliesObject, "id"),
                                            user2,
                                            CommonUtils.checkKeyStringExists(repliesObject, "comment"),
                                            CommonUtils.checkKeyStringExists(repliesObject, "created_at"),
                                            CommonUtils.checkKeyStringExists(repliesObject, "updated_at"));
                                    replyComment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(repliesUserObject, "id")));
                                    replyComment.setLikeCount(CommonUtils.checkKeyIntExists(repliesObject, "likes_count"));
                                    replyComment.setLiked(CommonUtils.checkKeyBooleanExists(repliesObject, "is_liked"));
                                    replies.add(replyComment);
                                }
                                comment.setReplies(replies);
                                if (action.equalsIgnoreCase("post_comment")) {
                                    if (!commentsMap.containsKey(comment.getId())) {
                                        FeedPost iPost = new FeedPost("", null, "", "", "", 0, 0, 0, "", "", "", false, "", new ArrayList<>(), false, false, false, TYPE_COMMENT);
                                        iPost.setComment(comment);
                                        homeFeedList.add(iPost);
                                        mAdapter.notifyItemInserted(homeFeedList.size() - 1);
                                        commentsMap.put(comment.getId(), homeFeedList.size() - 1);
                                    }
                                }
                                // The first row whose comment id matches gets the new comment. If
                                // no row matches, the position stays 0 and the first row is
                                // redrawn unchanged.
                                if (action.equalsIgnoreCase("comment_update")) {
                                    int commentPostPosition = 0;
                                    for (int i = 0; i < homeFeedList.size(); i++) {
                                        if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(comment.getId())) {
                                            homeFeedList.get(i).setComment(comment);
                                            commentPostPosition = i;
                                            break;
                                        }
                                    }
                                    if (mAdapter != null) {
                                        mAdapter.notifyItemChanged(commentPostPosition);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (action.equalsIgnoreCase("post_comment_reply")) {
                // False asks for a reply. The event's comment_reply value is the reply id, and its
                // comment_id value names the parent comment.
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(object, "comment_reply"), false, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject data = null;
                            if (obj.has("detail"))
                                data = obj.getJSONObject("detail");
                            JSONObject commentObject = null;
                            if (data != null)
                                if (data.has("comment"))
                                    commentObject = data.getJSONObject("comment");
                            if (commentObject != null) {
                                String commentReplyId = CommonUtils.checkKeyStringExists(commentObject, "id");
                                JSONObject userObject = commentObject.getJSONObject("user");
                                GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObject, "id"),
                                        CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "username"),
                                        CommonUtils.checkKeyStringExists(userObject, "email"),
                                        CommonUtils.checkKeyStringExists(userObject, "phone"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"), "");
                                Comment comment = new Comment(CommonUtils.checkKeyStringExists(commentObject, "id"),
                                        user,
                                        CommonUtils.checkKeyStringExists(commentObject, "comment"),
                                        CommonUtils.checkKeyStringExists(commentObject, "created_at"),
                                        CommonUtils.checkKeyStringExists(commentObject, "updated_at"));
                                comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                comment.setLikeCount(CommonUtils.checkKeyIntExists(commentObject, "likes_count"));
                                comment.setLiked(CommonUtils.checkKeyBooleanExists(commentObject, "is_liked"));
                                if (action.equalsIgnoreCase("post_comment_reply")) {
                                    // The parent is found by comment_id and the reply is added
                                    // only when repliesMap does not have it yet. The reply id is
                                    // recorded even when no parent row was found, with -1 as its
                                    // value.
                                    int parentIndex = -1;
                                    for (int i = 0; i < homeFeedList.size(); i++) {
                                        if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                                            parentIndex = i;
                                            break;
                                        }
                                    }
                                    if (parentIndex >= 0) {
                                        if (!repliesMap.containsKey(comment.getId())) {
                                            homeFeedList.get(parentIndex).getComment().getReplies().add(comment);
                                            mAdapter.notifyItemChanged(parentIndex);
                                        }
                                    }
                                    repliesMap.put(comment.getId(), parentIndex);
                                } else if (action.equalsIgnoreCase("comment_reply_edit")) {
                                    int parentIndex = 0;
                                    for (int i = 0; i < homeFeedList.size(); i++) {
                                        if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                                            parentIndex = i;
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < homeFeedList.get(parentIndex).getComment().getReplies().size(); i++) {
                                        if (homeFeedList.get(parentIndex).getComment().getReplies().get(i).getId().equalsIgnoreCase(commentReplyId)) {
                                            homeFeedList.get(parentIndex).getComment().getReplies().set(i, comment);
                                        }
                                    }
                                    mAdapter.notifyItemChanged(parentIndex);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (action.equalsIgnoreCase("comment_reply_edit")) {
                // Edited replies are fetched by reply id the same way as new ones and handled in
                // the branch below.
                feedPostActionViewModel.getCommentReplyWithId(CommonUtils.checkKeyStringExists(object, "comment_reply"), false, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                }, new FeedPostActionViewModel.onResponseReceived() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject data = null;
                            if (obj.has("detail"))
                                data = obj.getJSONObject("detail");
                            JSONObject commentObject = null;
                            if (data != null)
                                if (data.has("comment"))
                                    commentObject = data.getJSONObject("comment");
                            if (commentObject != null) {
                                String commentReplyId = CommonUtils.checkKeyStringExists(commentObject, "id");
                                JSONObject userObject = commentObject.getJSONObject("user");
                                GroupUser user = new GroupUser(CommonUtils.checkKeyStringExists(userObject, "id"),
                                        CommonUtils.checkKeyStringExists(userObject, "first_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "last_name"),
                                        CommonUtils.checkKeyStringExists(userObject, "username"),
                                        CommonUtils.checkKeyStringExists(userObject, "email"),
                                        CommonUtils.checkKeyStringExists(userObject, "phone"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_type"),
                                        CommonUtils.checkKeyStringExists(userObject, "profile_picture_url"), "");
                                Comment comment = new Comment(CommonUtils.checkKeyStringExists(commentObject, "id"),
                                        user,
                                        CommonUtils.checkKeyStringExists(commentObject, "comment"),
                                        CommonUtils.checkKeyStringExists(commentObject, "created_at"),
                                        CommonUtils.checkKeyStringExists(commentObject, "updated_at"));
                                comment.setCommentOwner(prefs.getUserId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(userObject, "id")));
                                comment.setLikeCount(CommonUtils.checkKeyIntExists(commentObject, "likes_count"));
                                comment.setLiked(CommonUtils.checkKeyBooleanExists(commentObject, "is_liked"));
                                if (action.equalsIgnoreCase("post_comment_reply")) {
                                    int parentIndex = -1;
                                    for (int i = 0; i < homeFeedList.size(); i++) {
                                        if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                                            parentIndex = i;
                                            break;
                                        }
                                    }
                                    if (parentIndex >= 0) {
                                        if (!repliesMap.containsKey(comment.getId())) {
                                            homeFeedList.get(parentIndex).getComment().getReplies().add(comment);
                                            mAdapter.notifyItemChanged(parentIndex);
                                        }
                                    }
                                    repliesMap.put(comment.getId(), parentIndex);
                                } else if (action.equalsIgnoreCase("comment_reply_edit")) {
                                    // The parent index stays 0 when no row matches, so the first
                                    // comment's replies are searched. Every reply with the
                                    // matching id is replaced, and the parent row is redrawn.
                                    int parentIndex = 0;
                                    for (int i = 0; i < homeFeedList.size(); i++) {
                                        if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                                            parentIndex = i;
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < homeFeedList.get(parentIndex).getComment().getReplies().size(); i++) {
                                        if (homeFeedList.get(parentIndex).getComment().getReplies().get(i).getId().equalsIgnoreCase(commentReplyId)) {
                                            homeFeedList.get(parentIndex).getComment().getReplies().set(i, comment);
                                        }
                                    }
                                    mAdapter.notifyItemChanged(parentIndex);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }
                    }
                });
            } else if (action.equalsIgnoreCase("comment_like")) {
                // Only the like count of the matching comment is changed, to comment_like_count;
                // its isLiked state is left as it is. With no match, row 0 is redrawn unchanged.
                int parentIndex = 0;
                for (int i = 0; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                        parentIndex = i;
                        homeFeedList.get(i).getComment().setLikeCount(CommonUtils.checkKeyIntExists(object, "comment_like_count"));
                        break;
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(parentIndex);
                }
            } else if (action.equalsIgnoreCase("comment_reply_like")) {
                // The parent is found by comment_id, and inside it the reply by comment_reply_id.
                // Only that reply's like count is set. If the parent is missing, row 0 is
                // searched.
                int parentIndex = 0;
                for (int i = 0; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                        parentIndex = i;
                        break;
                    }
                }
                for (int i = 0; i < homeFeedList.get(parentIndex).getComment().getReplies().size(); i++) {
                    if (homeFeedList.get(parentIndex).getComment().getReplies().get(i).getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_reply_id"))) {
                        homeFeedList.get(parentIndex).getComment().getReplies().get(i).setLikeCount(CommonUtils.checkKeyIntExists(object, "comment_reply_like_count"));
                        break;
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyItemChanged(parentIndex);
                }
            } else if (action.equalsIgnoreCase("comment_reply_delete")) {
                int parentIndex = 0;
                for (int i = 0; i < homeFeedList.size(); i++) {
                    if (homeFeedList.get(i).getComment().getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_id"))) {
                        parentIndex = i;
                        break;
                    }
                }
                // The position stays -1 when the reply is not found, and then nothing is removed.
                int replyPosition = -1;
                for (int i = 0; i < homeFeedList.get(parentIndex).getComment().getReplies().size(); i++) {
                    if (homeFeedList.get(parentIndex).getComment().getReplies().get(i).getId().equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "comment_reply_id"))) {
                        replyPosition = i;
                        break;
                    }
                }
                mAdapter.notifyItemChanged(parentIndex);
                if (replyPosition != -1) {
                    homeFeedList.get(parentIndex).getComment().getReplies().remove(replyPosition);
                }
                if (mAdapter != null && replyPosition != -1) {
                    mAdapter.notifyItemChanged(parentIndex);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Another way to handle the same events as updatePostFromSocket, which leaves the list alone.
     * Counter events still update the media item. New, deleted, edited and liked comments and
     * replies only show the banner, and tapping it reloads everything.
     */
    public void showNewNotificationPopUp(String data) {
        if (binding == null || homeFeedList == null || homeFeedList.size() < 0)
            return;
        try {
            if (data.trim().length() == 0)
                return;
            JSONObject object = new JSONObject(data);
            if (!postId.equalsIgnoreCase(CommonUtils.checkKeyStringExists(object, "post_id")))
                return;
            String action = CommonUtils.checkKeyStringExists(object, "action");
            if (action.equalsIgnoreCase("post_like") || action.equalsIgnoreCase("post_share")) {
                if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                    mediaItem = mainPost.getMediaFiles().get(0);
                    mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                    mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comment_count"));
                    mediaItem.setShareCount(CommonUtils.checkKeyIntExists(object, "share_count"));
                    if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
            } else if (action.equalsIgnoreCase("post_comment")) {
                if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                    mediaItem = mainPost.getMediaFiles().get(0);
                    mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                    mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comment_count"));
                    mediaItem.setShareCount(CommonUtils.checkKeyIntExists(object, "share_count"));
                    if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
                showNewNotificationPopUp();
            } else if (action.equalsIgnoreCase("comment_delete")) {
                if (mainPost != null && mainPost.getMediaFiles().size() > 0) {
                    mediaItem = mainPost.getMediaFiles().get(0);
                    mediaItem.setLikeCount(CommonUtils.checkKeyIntExists(object, "likes_count"));
                    mediaItem.setCommentCount(CommonUtils.checkKeyIntExists(object, "comment_count"));
                    mediaItem.setShareCount(CommonUtils.checkKeyIntExists(object, "share_count"));
                    if (postUpdateCallback != null) {
                        postUpdateCallback.onPostMediaUpdated(mediaItem, postPosition);
                    }
                }
                showNewNotificationPopUp();
            } else if (action.equalsIgnoreCase("comment_update") || action.equalsIgnoreCase("post_comment_reply") || action.equalsIgnoreCase("comment_reply_edit") || action.equalsIgnoreCase("comment_like") || action.equalsIgnoreCase("comment_reply_like") || action.equalsIgnoreCase("comment_reply_delete")) {
                showNewNotificationPopUp();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Both banner methods check binding, so socket code can call them before the view exists or
     * after it is gone.
     */
    public void showNewNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setText(getResources().getString(R.string.new_comment));
            binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from getPostDetail, so every reload hides the banner and resets the counter.
     */
    public void hideNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setVisibility(View.GONE);
            notificationCount = 0;
        }
    }

    /**
     * Called when the pull-dismiss gesture finishes. It pops this fragment and sets the
     * orientation back to sensor, the same as onDestroy does.
     */
    @Override
    public void onDismissed() {
        getFragmentManager().popBackStack();
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Returns false when the list is empty, when its first fully visible item is the first
     * comment, or when the title bar is being touched. Otherwise it returns true. For example, a
     * list scrolled so that item 4 is the first fully visible, touched outside the title bar,
     * returns true. didTouchHeader is cleared 20 ms later, so a stale title touch cannot affect a
     * later gesture.
     */
    @Override
    public boolean onShouldInterceptTouchEvent() {
        if (homeFeedList.size() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            int position = layoutManager != null ? layoutManager.findFirstCompletelyVisibleItemPosition() : -1;
            if (position == 0) {
                blockEvents = false;
            } else if (didTouchHeader) {
                blockEvents = false;
            } else {
                blockEvents = true;
            }
        } else {
            blockEvents = false;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                didTouchHeader = false;
            }
        }, 20);
        return blockEvents;
    }

    /**
     * The host is told about the dismissal before super.onDestroy runs, and the orientation lock
     * set in onCreateView is lifted when the host is MainActivity.
     */
    @Override
    public void onDestroy() {
        if (postUpdateCallback != null) {
            postUpdateCallback.onPostMediaCommentDismiss();
        }
        super.onDestroy();
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }
}
