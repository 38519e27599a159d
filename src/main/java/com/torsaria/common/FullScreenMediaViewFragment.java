/*
 * Shows a horizontally paged, full-screen list of media rows and lets the user like, comment,
 * share, tag, untag, report, hide, unfollow or delete the item on screen. The rows come either
 * from a list the caller passes in or from a post loaded by id. The media list and the
 * MediaPostUpdateCallback sit in static fields set by the newInstance factories, so every instance
 * shows what the most recent factory call stored. onCreateView reads the arguments and then builds
 * the pager, the click handlers and the tagging panel, in that order. When the bottom layout is
 * on, the tagging panel calls updateMediaDetail, which loads member lists and possibly the post
 * through the two view models. Scrolling keeps position current and reloads selectedIdsMap, which
 * the tagging adapter and the Done button share.
 */
package com.torsaria.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.adapters.FullScreenMediaViewAdapter;
import com.torsaria.common.adapters.MultiSelectTaggingUserAdapter;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.FullScreenImageviewFragmentBinding;
import com.torsaria.feedPostView.FeedMediaActionViewModel;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.likedByUsersView.LikedUsersFragment;
import com.torsaria.feedPostView.postMediaCommentView.FeedPostMediaCommentsFragment;
import com.torsaria.feedPostView.postMediaCommentView.FeedPostMediaUpdateCallback;
import com.torsaria.feedPostView.postMediaCommentView.FeedPostSingleMediaCommentsFragment;
import com.torsaria.feedPostView.postMediaCommentView.likeShareTaggedUserList.LikedSharedTaggedUsersFragment;
import com.torsaria.feedPostView.postMediaCommentView.shareMedia.FeedPostMediaShareFragment;
import com.torsaria.feedPostView.postShareView.FeedPostShareFragment;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.GravityPagerSnapHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class FullScreenMediaViewFragment extends Fragment implements FullScreenMediaViewAdapter.MediaFileClickCallback,
        NotificationsViewHolder.MultiSelectTaggingViewCallback, FeedPostMediaUpdateCallback {

    /**
     * Static and shared by all instances. The list factory assigns the caller's list reference
     * here without copying it, so a delete removal or a detail reload in this class also changes
     * that caller's list.
     */
    private static List<RowItem> mediaFiles = new ArrayList<>();
    private static List<String> imagesList;
    /**
     * These start as the constructor's empty strings and are overwritten from the arguments in
     * onCreateView. updateMediaDetail may later replace postId with a row's post id.
     */
    private String createdFrom, postId, mediaId;
    private FullScreenImageviewFragmentBinding binding;
    private FullScreenMediaViewAdapter mAdapter;
    /**
     * Index of the item on screen. It starts from the arguments and is then rewritten by
     * scrolling, the arrow buttons, the Done button and the post-detail observer. Several methods
     * take a parameter with the same name that hides this field.
     */
    private int position;
    /**
     * Decides whether the tagging panel is built at all. It also sets the count label's first
     * visibility, which initRecyclerView then overrides.
     */
    private boolean showBottomLayout;
    private SharedPrefsHandler prefs;
    /**
     * Holds the FeedPostActionViewModel instance, used for post-level work: loading post details,
     * liking, hiding, deleting and unfollowing.
     */
    private FeedPostActionViewModel feedPostViewModel;
    /**
     * Holds the FeedMediaActionViewModel instance, used for media-level work: tagging, untagging,
     * media likes, media deletes, media details and member lists.
     */
    private FeedMediaActionViewModel feedPostActionViewModel;
    /**
     * Static and set by both factories. The id-based factory sets it to null, so every use below
     * checks for null first.
     */
    private static MediaPostUpdateCallback mediaPostUpdateCallback;
    /**
     * Full member list for the tagging panel, refilled by getMembersList or getGroupMemberList.
     */
    private List<GroupUser> userList = new ArrayList<>();
    /**
     * The list the tagging adapter shows. It is refilled in place with clear and addAll and never
     * replaced, so the list object handed to the adapter in setupTagging stays the one being
     * changed.
     */
    private List<GroupUser> filteredUserList = new ArrayList<>();
    /**
     * Ids of the users picked for tagging on the current item, each stored with itself as the
     * value. It is shared with the tagging adapter, re-seeded per item by resetSelectedItems and
     * joined into the request by the Done button.
     */
    private HashMap<String, String> selectedIdsMap = new HashMap<>();
    private MultiSelectTaggingUserAdapter taggingUserAdapter;
    private String TAG = getClass().getSimpleName();

    /**
     * Debounce timer for the member search. A cancelled java.util.Timer cannot schedule again, so
     * afterTextChanged creates a new one for each search it schedules.
     */
    private Timer timer = new Timer();
    /**
     * How long typing must pause before the search filter runs.
     */
    private final long DELAY = 1000; // milliseconds
    private String selectedItems = "";

    /**
     * Non-null defaults so that checks such as postId.isEmpty() and mediaId.equalsIgnoreCase have
     * a value even before the arguments are read.
     */
    public FullScreenMediaViewFragment() {
        postId = "";
        createdFrom = "";
        mediaId = "";
    }

    /**
     * Factory for a list already in memory. It stores the list and callback statically and passes
     * empty postId and mediaId, so updateMediaDetail works from the list. If that list is empty,
     * nothing is loaded.
     */
    public static Fragment newInstance(String createdFrom, List<RowItem> mediaFiles, int position, boolean
            showBottomLayout, MediaPostUpdateCallback postUpdateCallback) {
        Fragment fragment = new FullScreenMediaViewFragment();
        FullScreenMediaViewFragment.mediaFiles = mediaFiles;
        mediaPostUpdateCallback = postUpdateCallback;
        Bundle bundle = new Bundle();
        bundle.putString("createdFrom", createdFrom);
        bundle.putInt("position", position);
        bundle.putBoolean("showBottomLayout", showBottomLayout);
        bundle.putString("postId", "");
        bundle.putString("mediaId", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for a post known only by id. It swaps in a new empty list, so the previous caller's
     * list is left as it was, and clears the callback. With the list empty, updateMediaDetail
     * loads the post by postId, and the detail observer then picks the index whose code matches
     * mediaId.
     */
    public static Fragment newInstance(String createdFrom, String postId, String mediaId, boolean showBottomLayout) {
        Fragment fragment = new FullScreenMediaViewFragment();
        FullScreenMediaViewFragment.mediaFiles = new ArrayList<>();
        mediaPostUpdateCallback = null;
        Bundle bundle = new Bundle();
        bundle.putString("createdFrom", createdFrom);
        bundle.putInt("position", 0);
        bundle.putBoolean("showBottomLayout", showBottomLayout);
        bundle.putString("postId", postId);
        bundle.putString("mediaId", mediaId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.full_screen_imageview_fragment, container, false);
        View view = binding.getRoot();
        // Lets the data-bound layout observe LiveData within this fragment's lifecycle.
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        // Without arguments the fragment falls back to values that hide the bottom layout and load
        // nothing.
        if (bundle != null) {
            createdFrom = bundle.getString("createdFrom");
            position = bundle.getInt("position");
            showBottomLayout = bundle.getBoolean("showBottomLayout");
            postId = bundle.getString("postId");
            mediaId = bundle.getString("mediaId");
        } else {
            createdFrom = "";
            position = 0;
            showBottomLayout = false;
            postId = "";
            mediaId = "";
        }
        prefs = new SharedPrefsHandler(getActivity());
        // Both view models are scoped to this fragment, so their LiveData and request state end
        // when it does.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedMediaActionViewModel.class);
        feedPostViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);
        // Lets the screen rotate freely while the viewer is open. onConfigurationChanged reapplies
        // this, and onDestroy puts phones back to portrait.
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // The order matters. setupTagging may call updateMediaDetail, whose callbacks use mAdapter
        // and the binding that initRecyclerView has already set up.
        initRecyclerView();
        setClickListeners();
        setupTagging();

        return view;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof MainActivity) {
            if (!CommonUtils.isTablet(getActivity())) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Builds the horizontal pager over the shared mediaFiles list, shows the start item, and sets
     * the arrows and the "n of m" label. The scroll listener then keeps those controls and the tag
     * selection in step with the first visible item.
     */
    private void initRecyclerView() {
        mAdapter = new FullScreenMediaViewAdapter(getActivity(), createdFrom, mediaFiles,
                showBottomLayout, this);
        // Horizontal and not reversed, so index 0 sits at the start edge and the left arrow moves
        // toward it.
        LinearLayoutManager llmVertical = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL,
                false);
        binding.recyclerview.setAdapter(mAdapter);
        binding.recyclerview.setItemAnimator(null);
        binding.recyclerview.setLayoutManager(llmVertical);
        binding.recyclerview.setHasFixedSize(true);
        // Attaches the project's snap helper with Gravity.START as its alignment. Releasing a
        // swipe is then handled by that helper and not left free-scrolling.
        GravityPagerSnapHelper gravityPagerSnapHelper = new GravityPagerSnapHelper(Gravity.START);
        gravityPagerSnapHelper.attachToRecyclerView(binding.recyclerview);

        // The blocks below overwrite each other's visibility for the label. The size check at the
        // end always has the final say, so the label shows whenever the list does not hold exactly
        // one item, whatever showBottomLayout is.
        if (showBottomLayout) {
            binding.txtMediaCount.setVisibility(View.VISIBLE);
        } else {
            binding.txtMediaCount.setVisibility(View.GONE);
        }
        // The label is 1-based. For example, position 2 in a list of 5 reads "3 of 5".
        binding.txtMediaCount.setText((position + 1) + " of " + mediaFiles.size());
        // Scrolls only when the start index exists. With the id-based factory the list is still
        // empty here, so the detail observer does the scrolling later.
        if (mediaFiles.size() > position) {
            binding.recyclerview.scrollToPosition(position);
            binding.txtMediaCount.setVisibility(View.VISIBLE);
        }
        // One item needs no arrows or counter. An empty list takes the else branch and shows them.
        if (mediaFiles.size() == 1) {
            binding.ivLeftArrow.setVisibility(View.GONE);
            binding.ivRightArrow.setVisibility(View.GONE);
            binding.txtMediaCount.setVisibility(View.GONE);
        } else {
            binding.ivLeftArrow.setVisibility(View.VISIBLE);
            binding.ivRightArrow.setVisibility(View.VISIBLE);
            binding.txtMediaCount.setVisibility(View.VISIBLE);
        }

        // After any scroll movement, this reads the first visible index into position, updates the
        // arrows and label for it, and reloads the tag selection for the new item.
        binding.recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int ydy = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    // If the cast or the lookup throws, position keeps its previous value and the
                    // controls below follow that value.
                    position = ((LinearLayoutManager) binding.recyclerview.getLayoutManager())
                            .findFirstVisibleItemPosition();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                // Each arrow hides at its own end. With 4 items at index 3 the right arrow hides;
                // at index 0 the left one does.
                if (position == 0) {
                    binding.ivLeftArrow.setVisibility(View.GONE);
                } else {
                    binding.ivLeftArrow.setVisibility(View.VISIBLE);
                }
                if (position == (mediaFiles.size() - 1)) {
                    binding.ivRightArrow.setVisibility(View.GONE);
                } else {
                    binding.ivRightArrow.setVisibility(View.VISIBLE);
                }
                binding.txtMediaCount.setText((position + 1) + " of " + mediaFiles.size());
                // Cleared before the reload, so an item with no tagged-user list does not keep the
                // previous item's picks in the map.
                selectedIdsMap.clear();
                if (mediaFiles.size() > position) {
                    // Only items whose getTaggedUsers is non-null re-seed the map from
                    // getTaggedUsersIds.
                    if (mediaFiles.get(position).getTaggedUsers() != null) {
                        resetSelectedItems(mediaFiles.get(position), position);
                    }
                }
            }
        });
    }

    private void setClickListeners() {
        // Close button: plays the tap animation, guards against repeat taps and pops the top
        // back-stack entry.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                getFragmentManager().popBackStack();
            }
        });

        // Done button: hides the tagging card, refreshes position from the pager, joins the picked
        // ids with commas and sends them as a tag request for the item on screen. A multi-media
        // item is tagged by its media code; otherwise the request uses the post id.
        binding.btnDoneTagging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cardView.setVisibility(View.GONE);
                try {
                    position = ((LinearLayoutManager) binding.recyclerview.getLayoutManager())
                            .findFirstVisibleItemPosition();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                StringBuilder sb = new StringBuilder();
                // Despite its name, the flag becomes true after the first key, so commas go only
                // between ids. HashMap order is unspecified, so keys "7" and "12" may give "7,12"
                // or "12,7".
                boolean isFirstLoop = false;
                for (String key : selectedIdsMap.keySet()) {
                    if (isFirstLoop) {
                        sb.append(",");
                    }
                    isFirstLoop = true;
                    sb.append(key);
                }
                // No request is sent if position is past the end of the list, for example after a
                // delete shrank it.
                if (mediaFiles.size() > position) {
                    if (mediaFiles.get(position).isHasMultipleMedia()) {
                        feedPostActionViewModel.tagUnTagFromMedia(mediaFiles.get(position).getCode(),
                                position, true, sb.toString(), new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {
                                    }

                                    @Override
                                    public void onError(String error) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // The picks are cleared only after the server confirms. On
                                        // error the map keeps them for another try.
                                        selectedIdsMap.clear();
                                    }
                                }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                                    @Override
                                    public void onUserUntagged(FeedPost post, int position) {
                                        if (post != null && post.getMedia() != null) {
                                            mAdapter.updateItemAtPosition(post.getMedia(), position);
                                        }
                                    }
                                });
                    } else {
                        feedPostActionViewModel.tagUnTagFromSingleMedia(mediaFiles.get(position).getPostId(),
                                position, true, sb.toString(), new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {
                                    }

                                    @Override
                                    public void onError(String error) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        selectedIdsMap.clear();
                                    }
                                }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                                    @Override
                                    public void onUserUntagged(FeedPost post, int position) {
                                        if (post != null && post.getMedia() != null) {
                                            mAdapter.updateItemAtPosition(post.getMedia(), position);
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // Left arrow: re-reads the first visible index, steps back one and jumps there. At index 0
        // the target is -1, which fails the range check, so nothing scrolls.
        binding.ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    position = ((LinearLayoutManager) binding.recyclerview.getLayoutManager())
                            .findFirstVisibleItemPosition();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                position = position - 1;
                if (position >= 0 && position < mediaFiles.size()) {
                    binding.recyclerview.scrollToPosition(position);
                }
            }
        });

        // Right arrow: steps forward one from the first visible index. With 3 items at index 2 the
        // target is 3, which is not below the size, so nothing scrolls. scrollToPosition jumps
        // without a smooth animation, and the scroll listener then updates the controls.
        binding.ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    position = ((LinearLayoutManager) binding.recyclerview.getLayoutManager())
                            .findFirstVisibleItemPosition();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                position = position + 1;
                if (mediaFiles.size() > position) {
                    binding.recyclerview.scrollToPosition(position);
                }
            }
        });
    }

    /**
     * The tagging panel exists only with the bottom layout. Without it, taggingUserAdapter stays
     * null and updateMediaDetail is never called, so no details or member lists load. Every later
     * path that reaches the tagging adapter starts here.
     */
    private void setupTagging() {
        if (showBottomLayout) {
            taggingUserAdapter = new MultiSelectTaggingUserAdapter(getActivity(),
                    filteredUserList, selectedIdsMap, this);
            binding.recyclerView.setAdapter(taggingUserAdapter);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setHasFixedSize(true);
            updateMediaDetail(position);
            setTextWatcher();
        }
    }

    /**
     * Debounced search: each keystroke cancels the pending timer. Blank text restores the full
     * list at once; one or two characters do nothing, so the list keeps its last filter. Three or
     * more schedule filterList after DELAY. For example, typing "ann" quickly cancels the tasks
     * for "a" and "an", and the filter runs one second after the last key.
     */
    private void setTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    filterList("");
                } else if (s.toString().trim().length() >= 3) {
                    timer = new Timer();
                    // The TimerTask runs on the timer's background thread, so the filter is posted
                    // to the main looper. s.toString() is read when the task runs, so the filter
                    // uses the text at that moment.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                try {
                                    filterList(s.toString());
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                            });
                        }
                    }, DELAY);
                }
            }
        });
    }

    /**
     * Keeps the users whose "first last" name contains the trimmed query, ignoring case. For
     * example, "n sm" matches John Smith because of the joining space. A blank query restores the
     * full list. The adapter refresh and the empty-result toast run on the UI thread.
     */
    private void filterList(String query) {
        if (query.trim().length() > 0) {
            filteredUserList.clear();
            for (GroupUser user : userList) {
                if ((user.getFirstName() + " " + user.getLastName()).toLowerCase()
                        .contains(query.trim().toLowerCase())) {
                    filteredUserList.add(user);
                }
            }
        } else {
            filteredUserList.clear();
            filteredUserList.addAll(userList);
        }
        try {
            // If the fragment is detached, getActivity() returns null and the catch below only
            // logs it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    taggingUserAdapter.notifyDataSetChanged();
                    if (filteredUserList.size() == 0) {
                        // The toast appears on each search that matches nobody, including when
                        // userList itself is empty.
                        Toast.makeText(getActivity(), getResources().getString(R
                                .string.no_result_found), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The parameter named mediaFiles is a single row and hides the static list. This copies that
     * row's tagged user ids into selectedIdsMap and hands the map and index to the tagging
     * adapter. The try means that a null adapter, when the bottom layout is off, or a failing row
     * is only logged.
     */
    private void resetSelectedItems(RowItem mediaFiles, int position) {
        try {
            selectedIdsMap.clear();
            if (mediaFiles.getTaggedUsersIds() != null && mediaFiles.getTaggedUsersIds().size() > 0) {
                for (String id : mediaFiles.getTaggedUsersIds().keySet()) {
                    selectedIdsMap.put(id, id);
                }
            }
            taggingUserAdapter.updateHashMap(selectedIdsMap, position);
            taggingUserAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Registers two observers on the view lifecycle and then requests the post named by postId.
     * postDetailLiveData refills the shared list, picks the start index and the member source,
     * relabels the adapter and reports counters. postLikedLiveData passes the first media row to
     * the callback.
     */
    private void getPostDetails() {
        feedPostViewModel.postLikedLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost feedPost) {
                // Reports only when a caller callback exists and the post holds at least one media
                // row; the first row carries the counters.
                if (feedPost != null && mediaPostUpdateCallback != null && feedPost.getMediaFiles().size() > 0) {
                    mediaPostUpdateCallback.updateFeedPostCounters(feedPost.getMediaFiles().get(0));
                }
            }
        });
        feedPostViewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
            @Override
            public void onChanged(FeedPost post) {
                if (post != null) {
                    // The shared static list is replaced in place, so a caller that passed it in
                    // through the list factory sees the post's media afterwards.
                    mediaFiles.clear();
                    mediaFiles.addAll(post.getMediaFiles());
                    position = 0;
                    // Starts at the row whose code matches mediaId, ignoring case. For example,
                    // mediaId "ab12" against codes [x, y, AB12] gives position 2. With no match,
                    // position stays 0.
                    for (int i = 0; i < mediaFiles.size(); i++) {
                        if (mediaId.equalsIgnoreCase(mediaFiles.get(i).getCode())) {
                            position = i;
                            break;
                        }
                    }
                    if (mediaFiles.size() > position) {
                        binding.recyclerview.scrollToPosition(position);
                    }
                    // Visibility "3" with a private or closed shared group, or with the screen
                    // opened from ViewGroupFragment, tags from that group's members via
                    // getShareWithId. Other "3" posts use the general list, and other visibilities
                    // use the scrapbook list only for scrapbook posts.
                    if (post.getPostVisibility().equalsIgnoreCase("3")) {
                        if (post.getSharedPostGroupType().equalsIgnoreCase("Private") ||
                                post.getSharedPostGroupType().equalsIgnoreCase("Closed") ||
                                createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
                            getGroupMemberList(post.getShareWithId());
                        } else {
                            getMembersList(false);
                        }
                    } else {
                        if (post.isScrapbook()) {
                            getMembersList(true);
                        } else {
                            getMembersList(false);
                        }
                    }
                    String createdFrom1;
                    if (post.isAdvertisement() || post.isAutoGenerated()) {
                        createdFrom1 = "Admin";
                    } else {
                        createdFrom1 = createdFrom;
                    }
                    if (post.isBirthdayPost() || post.isWelcomePost()) {
                        createdFrom1 = "WelcomePost";
                    }
                    mAdapter.updatedCreatedFrom(createdFrom1);
                    if (mediaPostUpdateCallback != null && mediaFiles.size() > 0
                            && !mediaFiles.get(0).isHasMultipleMedia()) {
                        mediaPostUpdateCallback.updateFeedPostCounters(mediaFiles.get(0));
                    }
                    // Resetting to null means a later re-registered observer receives null, which
                    // the check above skips, so the same post is not applied twice.
                    feedPostViewModel.postDetailLiveData.setValue(null);
                }
            }
        });

        // The shared progress dialog is shown while the request runs and hidden on success or
        // error.
        feedPostViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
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

    @Override
    public void onVideoPlayButtonClick(String videoUri, int position) {
        // A blank uri is ignored. Otherwise the video plays in FullscreenVideoActivity under the
        // "video_uri" extra.
        if (videoUri.trim().length() > 0) {
            Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
            intent.putExtra("video_uri", videoUri);
            startActivity(intent);
        }
    }

    @Override
    public void onMediaLikeClick(RowItem currentFile, int position) {
        // The adapter row flips first, using !isLiked() read before the change. The request then
        // passes currentFile.isLiked() as read after that call. A multi-media item likes its own
        // media by code; any other item likes the whole post.
        mAdapter.changeLikeStatusAtPosition(position, !currentFile.isLiked());
        if (currentFile.isHasMultipleMedia()) {
            feedPostActionViewModel.likeMediaFromPost(currentFile.getPostId(),
                    currentFile.getCode(), currentFile.isLiked(), new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
        } else {
            feedPostViewModel.likePostFromFeed(currentFile.getPostId(), currentFile.isLiked(),
                    new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
        }
    }

    @Override
    public void onMediaCommentClick(RowItem currentFile, int position, boolean isShowCommentLayout) {
        // The comments screen is told this class's simple name as the page, unless the viewer came
        // from ViewGroupFragment, whose name is passed on.
        String pageName = TAG;
        if (createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
            pageName = createdFrom;
        }
        Fragment fragment;
        // Both comment fragments get this class as their update callback and the row as their
        // starting detail, so their changes come back through onPostMediaUpdated and
        // onPostMediaCommentDismiss.
        if (currentFile.isHasMultipleMedia()) {
            fragment = FeedPostMediaCommentsFragment.newInstance(pageName, currentFile.getPostId(),
                    currentFile.getCode(), position, false, isShowCommentLayout);
            ((FeedPostMediaCommentsFragment) fragment).setPostUpdateCallback(FullScreenMediaViewFragment.this);
            ((FeedPostMediaCommentsFragment) fragment).setPostDetail(currentFile);
        } else {
            fragment = FeedPostSingleMediaCommentsFragment.newInstance(pageName, currentFile.getPostId(),
                    currentFile.getCode(), position, false, isShowCommentLayout);
            ((FeedPostSingleMediaCommentsFragment) fragment).setPostUpdateCallback(FullScreenMediaViewFragment.this);
            ((FeedPostSingleMediaCommentsFragment) fragment).setPostDetail(currentFile);
        }
        // Added on top, not replacing, so this viewer stays underneath with its state and shows
        // again when the comments are popped.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onMediaShareClick(RowItem currentFile, int position) {
        // Multi-media items open the media share screen by code; other items open the post share
        // screen by post id and group id. Each response has its "id" read from JSON and is
        // forwarded to the socket, with 12 for a media share and 9 for a post share. A parse
        // failure is only logged.
        if (currentFile.isHasMultipleMedia()) {
            Fragment fragment = FeedPostMediaShareFragment.newInstance(createdFrom,
                    currentFile.getPostId(), currentFile.getCode());
            ((FeedPostMediaShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String groupUserId = CommonUtils.checkKeyStringExists(jsonObject, "id");
                        emitDataToSocket(12, groupUserId, "",
                                "", response);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else {
            Fragment fragment = FeedPostShareFragment.newInstance(TAG, currentFile.getPostId(),
                    currentFile.getGroupId());
            ((FeedPostShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String groupUserId = CommonUtils.checkKeyStringExists(jsonObject, "id");
                        emitDataToSocket(9, groupUserId, "",
                                "", response);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            });
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onMediaLikeShareListClick(RowItem currentFile, int position, boolean isForLike) {
        Fragment fragment;
        // Multi-media items list likers or sharers of the single media by code. Other items use
        // the post-level list by post id, where likes use TYPE_STATUS.
        if (currentFile.isHasMultipleMedia()) {
            if (isForLike) {
                fragment = LikedSharedTaggedUsersFragment.newInstance(currentFile.getCode(),
                        LikedSharedTaggedUsersFragment.TYPE_LIKED);
            } else {
                fragment = LikedSharedTaggedUsersFragment.newInstance(currentFile.getCode(),
                        LikedSharedTaggedUsersFragment.TYPE_SHARED);
            }
        } else {
            if (isForLike) {
                fragment = LikedUsersFragment.newInstance(currentFile.getPostId(), LikedUsersFragment.TYPE_STATUS, position);
            } else {
                fragment = LikedUsersFragment.newInstance(currentFile.getPostId(), LikedUsersFragment.TYPE_SHARED, position);
            }
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onMediaHideLayoutClick(RowItem currentFile, int position) {
        // Exact alpha 1.0 counts as shown and fades the controls out; any other value fades them
        // in. A tap during a half-run fade, say at alpha 0.5, therefore fades them back in. Each
        // running fade is cancelled first so two animations never fight over one view.
        if (binding.ivCancel.getAlpha() == 1.0f) {
            binding.ivCancel.animate().cancel();
            // Each fade lasts 100 ms after a 100 ms delay, and the adapter is told the matching
            // hide state.
            binding.ivCancel.animate().alpha(0.0f).setDuration(100).setStartDelay(100);
            binding.ivLeftArrow.animate().cancel();
            binding.ivLeftArrow.animate().alpha(0.0f).setDuration(100).setStartDelay(100);
            binding.ivRightArrow.animate().cancel();
            binding.ivRightArrow.animate().alpha(0.0f).setDuration(100).setStartDelay(100);
            binding.txtMediaCount.animate().cancel();
            binding.txtMediaCount.animate().alpha(0.0f).setDuration(100).setStartDelay(100);
            mAdapter.shouldHideLayout(true);
        } else {
            binding.ivCancel.animate().cancel();
            binding.ivCancel.animate().alpha(1.0f).setDuration(100).setStartDelay(100);
            binding.ivLeftArrow.animate().cancel();
            binding.ivLeftArrow.animate().alpha(1.0f).setDuration(100).setStartDelay(100);
            binding.ivRightArrow.animate().cancel();
            binding.ivRightArrow.animate().alpha(1.0f).setDuration(100).setStartDelay(100);
            binding.txtMediaCount.animate().cancel();
            binding.txtMediaCount.animate().alpha(1.0f).setDuration(100).setStartDelay(100);
            mAdapter.shouldHideLayout(false);
        }
        // The host's default header and footer are hidden on both branches, so toggling the
        // overlay never brings them back.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultHeader(true);
            ((MainActivity) getActivity()).hideDefaultFooter(true);
        }
        // Any tap on the media also closes an open tagging card.
        if (binding.cardView.getVisibility() == View.VISIBLE) {
            binding.cardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMediaTagLayoutClick(RowItem currentFile, int position) {
        // The selection is re-seeded from this row before the card is toggled, so the card opens
        // with this item's current tags.
        resetSelectedItems(currentFile, position);
        binding.cardView.setVisibility(binding.cardView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onMediaUntagClick(RowItem currentFile, int position) {
        // Removes the signed-in user's own tag, using the id from SharedPrefsHandler. A
        // multi-media item is untagged by code with the false flag; other items go through the
        // post-level untag. Both clear the picks on success and replace the row the view model
        // returns.
        if (currentFile.isHasMultipleMedia()) {
            feedPostActionViewModel.tagUnTagFromMedia(currentFile.getCode(),
                    position, false, prefs.getUserId(), new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onSuccess() {
                            selectedIdsMap.clear();
                        }
                    }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                        @Override
                        public void onUserUntagged(FeedPost post, int position) {
                            if (post != null && post.getMedia() != null) {
                                mAdapter.updateItemAtPosition(post.getMedia(), position);
                            }
                        }
                    });

        } else {
            feedPostActionViewModel.untagUserFromPost(currentFile.getPostId(),
                    position, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onSuccess() {
                            selectedIdsMap.clear();
                        }
                    }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                        @Override
                        public void onUserUntagged(FeedPost post, int position) {
                            if (post != null && post.getMedia() != null) {
                                mAdapter.updateItemAtPosition(post.getMedia(), position);
                            }
                        }
                    });
        }
    }

    @Override
    public void onShowTaggedUsersClick(RowItem currentFile, int position) {
        Fragment fragment;
        // Multi-media items list tagged users of the media by code with TYPE_TAGGED; other items
        // list tagged users of the post by post id with TYPE_POST_TAGGED.
        if (currentFile.isHasMultipleMedia()) {
            fragment = LikedSharedTaggedUsersFragment.newInstance(currentFile.getCode(),
                    LikedSharedTaggedUsersFragment.TYPE_TAGGED);
        } else {
            fragment = LikedSharedTaggedUsersFragment.newInstance(currentFile.getPostId(),
                    LikedSharedTaggedUsersFragment.TYPE_POST_TAGGED);
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onMediaReportPostClick(RowItem currentFile, int position, boolean isForReport) {
        // Reporting opens ReportAbuseFragment through this fragment's getFragmentManager, not the
        // activity's support manager used elsewhere. Its completion callback tells the caller and
        // pops the top entry.
        if (isForReport) {
            Fragment fragment = ReportAbuseFragment.newInstance(currentFile.getPostId(), "status",
                    position, (postId, pageType, position1) -> {
                        if (mediaPostUpdateCallback != null) {
                            mediaPostUpdateCallback.onMediaPostReported();
                        }
                        getFragmentManager().popBackStack();
                    });
            getFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } else {
            // Hiding sends the request first. Only on success does it tell the caller and pop the
            // top back-stack entry.
            feedPostViewModel.hidePostFromFeed(currentFile.getPostId(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                }

                @Override
                public void onError(String error) {
                }

                @Override
                public void onSuccess() {
                    if (mediaPostUpdateCallback != null) {
                        mediaPostUpdateCallback.onMediaPostReported();
                    }
                    getFragmentManager().popBackStack();
                }
            });
        }
    }

    @Override
    public void onMediaUnfollowClick(RowItem currentFile, int position) {
        // Unlike the like button, the row changes only after the server confirms the unfollow.
        feedPostViewModel.followPublicUserRequest(currentFile.getPostOwnerId(), "unfollow", new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String error) {

            }

            @Override
            public void onSuccess() {
                mAdapter.unfollowUserAtPosition(position);
            }
        });
    }

    @Override
    public void onMediaDeleteClick(RowItem currentFile, int position) {
        // Deletion always asks for confirmation first.
        showActionAlert(currentFile, position);
    }

    /**
     * Deletes only the single media when the row is part of a multi-media post and more than one
     * row is left. Otherwise it deletes the whole post, so a multi-media post down to its last row
     * is removed entirely.
     */
    private void showActionAlert(RowItem currentFile, int position) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getString(R.string.delete));

        if (currentFile.isHasMultipleMedia() && mediaFiles.size() > 1) {
            dialog.setDescription(getString(R.string.delete_media_confirmation));
        } else {
            dialog.setDescription(getString(R.string.delete_feed_post_confirmation));
        }
        dialog.setPositiveText(getResources().getString(R.string.delete));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.showEditText(false);
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                // Without a network the dialog stays open and a toast explains why. The media path
                // dismisses the dialog at once, while the post path dismisses it only after the
                // delete succeeds.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    dialog.dismiss();
                    if (currentFile.isHasMultipleMedia() && mediaFiles.size() > 1) {
                        feedPostActionViewModel.deleteMediaFromPost(currentFile.getCode(),
                                new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {
                                    }

                                    @Override
                                    public void onError(String error) {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // position is the index captured when the dialog opened.
                                        // The row there is removed from the shared list, the pager
                                        // refreshed, and the shortened list sent to the caller.
                                        if (mediaFiles.size() > position) {
                                            mediaFiles.remove(position);
                                            mAdapter.notifyDataSetChanged();
                                            if (mediaPostUpdateCallback != null) {
                                                mediaPostUpdateCallback.updateMediaList(mediaFiles);
                                            }
                                        }
                                        // With one row left, the arrows and counter hide, as in
                                        // initRecyclerView.
                                        if (mediaFiles.size() == 1) {
                                            binding.ivLeftArrow.setVisibility(View.GONE);
                                            binding.ivRightArrow.setVisibility(View.GONE);
                                            binding.txtMediaCount.setVisibility(View.GONE);
                                        }
                                    }
                                });
                    } else {
                        feedPostViewModel.deletePostFromFeed(currentFile.getPostId(), new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                            }

                            @Override
                            public void onError(String error) {
                            }

                            @Override
                            public void onSuccess() {
                                // The caller hears onMediaPostReported for a deleted post too,
                                // then the top back-stack entry is popped.
                                if (mediaPostUpdateCallback != null) {
                                    mediaPostUpdateCallback.onMediaPostReported();
                                }
                                getFragmentManager().popBackStack();
                                dialog.dismiss();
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
     * Observes the LiveData that getSearchList returns and refills both member lists from it.
     * isForScrapbook is passed through unchanged. This is reached only through updateMediaDetail,
     * so the tagging adapter exists when it is refreshed.
     */
    private void getMembersList(boolean isForScrapbook) {
        try {
            feedPostActionViewModel.getSearchList(isForScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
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
                public void onChanged(List<GroupUser> usersList) {
                    // A null list leaves the current members in place.
                    if (usersList != null) {
                        userList.clear();
                        userList.addAll(usersList);
                        filteredUserList.clear();
                        filteredUserList.addAll(usersList);
                        taggingUserAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Attaches the group-members observer before asking the view model for that group's members.
     * Results refill both lists in the same way as getMembersList.
     */
    private void getGroupMemberList(String groupId) {
        try {
            feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
                @Override
                public void onChanged(List<GroupUser> usersList) {
                    if (usersList != null) {
                        userList.clear();
                        userList.addAll(usersList);
                        filteredUserList.clear();
                        filteredUserList.addAll(usersList);
                        taggingUserAdapter.notifyDataSetChanged();
                    }
                }
            });
            feedPostActionViewModel.taggingGroupMembers(groupId, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Fetches details for the file at position, if that index exists, or else loads the post of
     * postId. A multi-media item only reloads the member list. A single-media item adopts the
     * row's post id and switches to loading the full post.
     */
    private void updateMediaDetail(int position) {
        if (mediaFiles.size() > position) {
            feedPostActionViewModel.getMediaDetailOnScroll(mediaFiles.get(position).getCode(),
                    position, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                        }

                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onSuccess() {
                        }
                    }, new FeedMediaActionViewModel.UpdateMediaDetail() {
                        @Override
                        public void onNewMediaDetail(RowItem rowItem, int position) {
                            // Picks the member source from the first row of the list, not the row
                            // at position.
                            if (rowItem.isHasMultipleMedia()) {
                                if (mediaFiles.size() > 0) {
                                    // Visibility "3" uses the group's members when the first row
                                    // is a private group or the viewer came from
                                    // ViewGroupFragment. "4" and "7" use the scrapbook search
                                    // list, and anything else, including an empty list, uses the
                                    // general list.
                                    if (mediaFiles.get(0).getPostVisibility().equalsIgnoreCase("3")) {
                                        if (mediaFiles.get(0).isPrivateGroup() ||
                                                createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
                                            getGroupMemberList(mediaFiles.get(0).getGroupId());
                                        } else {
                                            getMembersList(false);
                                        }
                                    } else if (mediaFiles.get(0).getPostVisibility().equalsIgnoreCase("4")
                                            || mediaFiles.get(0).getPostVisibility().equalsIgnoreCase("7")) {
                                        getMembersList(true);
                                    } else {
                                        getMembersList(false);
                                    }
                                } else {
                                    getMembersList(false);
                                }
                            } else {
                                // The field postId is overwritten, so getPostDetails loads this
                                // row's post and its observer then replaces the shared list with
                                // that post's media.
                                postId = rowItem.getPostId();
                                getPostDetails();
                            }
                        }
                    });
        } else if (postId != null && !postId.isEmpty()) {
            getPostDetails();
        }
    }

    /**
     * Forwards to the host's socket emitter only when hosted by MainActivity; otherwise the event
     * is dropped.
     */
    private void emitDataToSocket(int socketId, String userId, String message, String mediaFile, String
            response) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(socketId, userId, message, mediaFile, response);
        }
    }

    @Override
    public void onMultiSelectItemClick(GroupUser groupUser, int position) {
        // Toggles the clicked user's id in the shared selection. The adapter receives the map and
        // the clicked row index so it can redraw that row.
        if (!selectedIdsMap.containsKey(groupUser.getId())) {
            selectedIdsMap.put(groupUser.getId(), groupUser.getId());
        } else {
            selectedIdsMap.remove(groupUser.getId());
        }
        taggingUserAdapter.updateHashMap(selectedIdsMap, position);
    }

    @Override
    public void onPostMediaUpdated(RowItem currentFile, int position) {
        // A null row from the comments screen is ignored.
        if (currentFile == null) {
            return;
        }
        mAdapter.updateItemAtPosition(currentFile, position);
        // The caller's counters are refreshed only for rows that are not part of a multi-media
        // post.
        if (mediaPostUpdateCallback != null && !currentFile.isHasMultipleMedia()) {
            mediaPostUpdateCallback.updateFeedPostCounters(currentFile);
        }
    }

    @Override
    public void onPostMediaCommentDismiss() {
        // The comments screen closing brings the adapter's overlay back. mAdapter can be null if
        // this fragment's view was never created.
        if (mAdapter != null) {
            mAdapter.shouldHideLayout(false);
        }
    }

    /**
     * Implemented by whoever opens the viewer through the list factory. updateFeedPostCounters
     * receives a row with fresh counts, onMediaPostReported follows a report, hide or whole-post
     * delete, and updateMediaList receives the list after a single media is removed.
     */
    public interface MediaPostUpdateCallback {
        void updateFeedPostCounters(RowItem item);

        void onMediaPostReported();

        void updateMediaList(List<RowItem> mediaFiles);

        void onMediaScreenDismiss();
    }
}
