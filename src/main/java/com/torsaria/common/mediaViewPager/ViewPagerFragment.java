/*
 * Shows a post's media items (images and videos) in a horizontally swiping pager and routes each
 * item's actions to view models or to fragments stacked on the activity's container. These actions
 * are like, comment, share, tag, untag, report, hide, unfollow and delete. The media either arrive
 * as a list from the caller through the static fields set by the first factory, or, with the
 * second factory, are fetched by post id and filled in when the post-detail LiveData emits. The
 * page-change callback, the back-stack listener and the lifecycle methods share lastVisibleFrag so
 * that video players on pages not in view are paused or released. When the bottom layout is shown,
 * a member list is loaded for multi-select tagging and filtered by a debounced search box. The
 * chosen ids are sent as one comma-joined string. Results flow back to the caller through the
 * static MediaPostUpdateCallback.
 */
package com.torsaria.common.mediaViewPager;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.common.adapters.MultiSelectTaggingUserAdapter;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ViewPagerFragmentBinding;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as three callbacks at once: the pager adapter's MediaFileClickCallback (the onMedia... and
 * onShowTaggedUsersClick methods), the tagging list's MultiSelectTaggingViewCallback
 * (onMultiSelectItemClick), and FeedPostMediaUpdateCallback, which the comment fragments receive
 * through setPostUpdateCallback(this).
 */
public class ViewPagerFragment extends Fragment implements ViewPagerFragmentAdapter.MediaFileClickCallback,
        NotificationsViewHolder.MultiSelectTaggingViewCallback, FeedPostMediaUpdateCallback {

    /**
     * Besides naming the class, this value is passed as the createdFrom source to the comment and
     * post-share fragments opened from here.
     */
    private String TAG = this.getClass().getSimpleName();

    /**
     * Index of the page this screen starts on or last acted on. It comes from the arguments and is
     * later overwritten by the arrow buttons, the tagging Done button and the mediaId lookup in
     * the post-detail observer. The page callback's own position parameter shadows this field
     * inside onPageSelected.
     */
    private int position;
    /**
     * Static, so it is shared by every instance and replaced on each factory call. The id-based
     * factory sets it to null.
     */
    private static MediaPostUpdateCallback mediaPostUpdateCallback;

    /**
     * Static and shared across instances. The first factory stores the caller's list reference
     * itself, not a copy, so removals made by the delete flow also change the caller's list. The
     * id-based factory swaps in a fresh empty list, which the post-detail observer later fills.
     */
    private static List<RowItem> mediaList = new ArrayList<>();
    /**
     * Source tag from the arguments. It is compared with "ViewGroupFragment" to choose
     * group-member tagging and the comment fragment's createdFrom value, and it is forwarded to
     * the adapter and the media-share fragment.
     */
    private String createdFrom = "";

    private ViewPagerFragmentBinding binding;
    private ViewPagerFragmentAdapter mAdapter;

    /**
     * When false, no tagging adapter is built, no member list is requested, and the media count
     * label stays hidden.
     */
    private boolean showBottomLayout;

    /**
     * Forwarded to the adapter only. The id-based factory stores false.
     */
    boolean isAdminPost;
    /**
     * Media-level view model, used for media likes, tagging, untagging, media delete, media detail
     * and member lists.
     */
    private FeedMediaActionViewModel feedPostActionViewModel;
    /**
     * Post-level view model, used for post detail, post likes, hide, delete and unfollow.
     */
    private FeedPostActionViewModel feedPostViewModel;
    private SharedPrefsHandler prefs;
    private MultiSelectTaggingUserAdapter taggingUserAdapter;
    /**
     * Full member list from the last member fetch. filteredUserList is the subset the tagging
     * adapter shows, refilled in place so the adapter's reference stays valid.
     */
    private List<GroupUser> userList = new ArrayList<>();
    private List<GroupUser> filteredUserList = new ArrayList<>();
    /**
     * User ids picked for tagging. Each key is stored as its own value and only the keys are read.
     * HashMap iteration order is unspecified, so the joined id string has no set order.
     */
    private HashMap<String, String> selectedIdsMap = new HashMap<>();
    /**
     * Debounce timer for the member search. A cancelled Timer cannot schedule again, so the text
     * watcher creates a new one for each delayed search.
     */
    private Timer timer = new Timer();
    /**
     * Debounce delay in milliseconds: a search runs one second after the last qualifying edit.
     */
    private final long DELAY = 1000;
    /**
     * Passed unchanged to the adapter. The id-based factory does not put this key, so
     * Bundle.getLong returns its default of 0.
     */
    private long seekPosition = 0;

    /**
     * When mediaId is non-empty, the post-detail observer opens the page whose media code matches
     * it, ignoring case. The list-based factory always stores an empty mediaId.
     */
    private String postId = "", mediaId = "";
    /**
     * The page fragment that the pause, play and destroy helpers act on. It is set when a page is
     * selected and again after the initial 500 ms delay in initRecyclerView.
     */
    private Fragment lastVisibleFrag = null;
    /**
     * Kept so that onDestroyView can unregister the same listener instance that
     * setFragmentChangeListener added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Lets the opener learn about reports, deletes, unfollows, counter changes and a shrunken
     * media list. Only the list-based factory supplies one.
     */
    public interface MediaPostUpdateCallback {
        void onMediaPostReported();

        void onMediaScreenDismiss();

        void updateFeedPostCounters(RowItem rowItem);

        void onMediaUnfollowClicked();

        void updateMediaList(List<RowItem> mediaList);
    }

    /**
     * The media list and the callback cannot go into the Bundle, so they are written to the static
     * fields. The scalar options go into the arguments, which onCreateView reads back. mediaId is
     * stored empty, so no page lookup by code happens later.
     */
    public static Fragment newInstance(String createdFrom, List<RowItem> mediaList, String postId, int position,
                                       long seekPosition, boolean showBottomLayout,
                                       boolean isAdminPost, MediaPostUpdateCallback mediaPostUpdateCallback) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        ViewPagerFragment.mediaList = mediaList;
        boolean isMediaOwner = mediaList.get(0).isMediaOwner();
        ViewPagerFragment.mediaPostUpdateCallback = mediaPostUpdateCallback;

        // Keys must match the ones read in onCreateView. A missing key there falls back to the
        // Bundle defaults (null, 0 or false).
        Bundle args = new Bundle();
        args.putString("createdFrom", createdFrom);
        args.putInt("position", position);
        args.putBoolean("showBottomLayout", showBottomLayout);
        args.putLong("seekPosition", seekPosition);
        args.putString("postId", postId);
        args.putString("mediaId", "");
        args.putBoolean("isAdminPost", isAdminPost);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the viewer from ids only. The static list is replaced with a new empty list and the
     * callback is cleared, so the pager starts with no pages and is filled when the post-detail
     * response arrives. Position starts at 0 and is replaced by the mediaId match.
     */
    public static Fragment newInstance(String createdFrom, String postId, String mediaId, boolean showBottomLayout) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        mediaList = new ArrayList<>();
        mediaPostUpdateCallback = null;

        Bundle args = new Bundle();
        args.putString("createdFrom", createdFrom);
        args.putInt("position", 0);
        args.putBoolean("showBottomLayout", showBottomLayout);
        args.putString("postId", postId);
        args.putString("mediaId", mediaId);
        args.putBoolean("isAdminPost", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated unattached (false) because the fragment manager attaches the
        // returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_pager_fragment, container, false);
        View view = binding.getRoot();

        // Makes LiveData expressions in the layout follow this fragment's lifecycle.
        binding.setLifecycleOwner(this);

        // Arguments exist whenever a factory built the fragment. The else branch sets the same
        // defaults for a fragment created without them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            createdFrom = bundle.getString("createdFrom");
            position = bundle.getInt("position");
            showBottomLayout = bundle.getBoolean("showBottomLayout");
            postId = bundle.getString("postId");
            mediaId = bundle.getString("mediaId");
            seekPosition = bundle.getLong("seekPosition");
            isAdminPost = bundle.getBoolean("isAdminPost");
        } else {
            createdFrom = "";
            position = 0;
            showBottomLayout = false;
            postId = "";
            mediaId = "";
            seekPosition = 0;
            isAdminPost = false;
        }

        CommonUtils.hideKeyboard(getActivity());
        prefs = new SharedPrefsHandler(getActivity());
        // ViewModelProviders.of(this) scopes both view models to this fragment, so their LiveData
        // outlive a view recreation of this fragment.
        feedPostActionViewModel = ViewModelProviders.of(this).get(FeedMediaActionViewModel.class);
        feedPostViewModel = ViewModelProviders.of(this).get(FeedPostActionViewModel.class);

        // After 500 ms the activity may rotate with the sensor, but only when hosted by
        // MainActivity. onDestroy sets portrait again on non-tablet devices.
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof MainActivity) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        },500);
        //set up recyclerview
        initRecyclerView();
        //set click listeners
        setClickListeners();
        //set observers
        setObservers();
        //set up tagging recyclerview
        setupTagging();

        // Registered last, after the pager, observers and tagging list exist. onDestroyView
        // removes it again, so it must stay stored in backStackListener.
        setFragmentChangeListener();

        return view;
    }

    /**
     * Asks again for sensor orientation after every configuration change, so rotation stays
     * allowed while this screen is up.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Acts only when the fragment on top of R.id.container has the simple name ViewPagerFragment.
     * In that case the tracked video resumes and MainActivity's header and footer are hidden. Any
     * failure, such as no activity, is logged and skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);

            if (fragment != null) {
                if (fragment.getClass().getSimpleName().equalsIgnoreCase("ViewPagerFragment")) {
                    playLastPlayingVideo();
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).hideDefaultHeader(true);
                        ((MainActivity) getActivity()).hideDefaultFooter(true);
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Pauses the tracked video whenever this fragment pauses, for example when another activity
     * comes to the front.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseLastPlayingVideo();
    }

    /**
     * Releases every video player before the orientation is reset to portrait on phones. Tablets
     * keep whatever orientation was last requested.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyLastPlayingVideo();
        if (getActivity() instanceof MainActivity) {
            if (!CommonUtils.isTablet(getActivity())) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * The back-stack listener is removed here because its callbacks touch this fragment's view
     * state. The players are released at this point as well as in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backStackListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackListener);
            backStackListener = null;
        }
        destroyLastPlayingVideo();
    }

    /**
     * Builds the pager adapter over the shared static mediaList, then opens the requested page.
     * The arrow buttons start hidden.
     */
    private void initRecyclerView() {
        mAdapter = new ViewPagerFragmentAdapter(createdFrom,
                getActivity(), mediaList, showBottomLayout, isAdminPost, seekPosition, this);
        binding.viewPager.setAdapter(mAdapter);
        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.ivLeftArrow.setVisibility(View.GONE);
        binding.ivRightArrow.setVisibility(View.GONE);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);


                // Label is 1-based, e.g. page index 1 of 5 items reads "2 of 5".
                binding.txtMediaCount.setText((position + 1) + " of " + mediaList.size());
                // Selections belong to one page. They are cleared first and then rebuilt from the
                // new page's tagged users, if it has any.
                selectedIdsMap.clear();

                // The list can be shorter than the index, for example while it is still empty
                // before the post detail arrives.
                if (mediaList.size() > position) {
                    if (mediaList.get(position).getTaggedUsers() != null) {
                        resetSelectedItems(mediaList.get(position), position);
                    }
                }

                // The selected page becomes the one the lifecycle and back-stack handlers pause
                // and resume. A video page rebuilds its player on selection.
                Fragment fragment = mAdapter.getFragmentAtPosition(position);
                lastVisibleFrag = fragment;
                if (fragment instanceof ViewPagerVideoFragment) {
                    ((ViewPagerVideoFragment) fragment).recreatePlayer();
                }

                // Pauses every other video page, so only the selected page keeps playing. Any
                // exception is logged and stops the rest of the loop.
                try {
                    for (int i = 0; i < mediaList.size(); i++) {
                        if (i != position) {
                            Fragment fragment1 = mAdapter.getFragmentAtPosition(i);
                            if (fragment1 instanceof ViewPagerVideoFragment) {
                                ((ViewPagerVideoFragment) fragment1).pausePlayer();
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // The initial label uses the requested position. Its final visibility is decided by the
        // showBottomLayout check at the end of this method.
        binding.txtMediaCount.setText((position + 1) + " of " + mediaList.size());
        // With a valid start index the pager jumps to it. Otherwise, as with the empty list of the
        // id-based factory, only the current page is recorded after the delay.
        if (mediaList.size() > position) {
            binding.viewPager.setCurrentItem(position);
            binding.txtMediaCount.setVisibility(View.VISIBLE);
            lastVisibleFrag = mAdapter.getFragmentAtPosition(position);
            // The delay leaves time for the pager to create its page fragments. Only then can the
            // fragments at other indexes be fetched and their players paused.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding != null && mAdapter != null) {
                        lastVisibleFrag = mAdapter.getFragmentAtPosition(position);

                        try {
                            for (int i = 0; i < mediaList.size(); i++) {
                                if (i != position) {
                                    Fragment fragment = mAdapter.getFragmentAtPosition(i);
                                    if (fragment instanceof ViewPagerVideoFragment) {
                                        ((ViewPagerVideoFragment) fragment).pausePlayer();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                        }

                        // ViewPager2's first child is its internal RecyclerView. Turning off
                        // prefetch and setting a view cache size of 0 keeps pages that are not
                        // shown from being prepared or held in the cache. A failed cast is only
                        // logged.
                        try {
                            ((RecyclerView)binding.viewPager.getChildAt(0)).getLayoutManager().setItemPrefetchEnabled
                                    (false);
                            ((RecyclerView)binding.viewPager.getChildAt(0)).setItemViewCacheSize(0);
                        } catch (Exception ex) {
                            LogUtil.e("XXXXXXXXXXXXX disableCacheOfViewPager XXXXXXXXXXXXX: " + ex.getMessage());
                        }
                    }
                }
            }, 500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (binding != null && mAdapter != null) {
                        lastVisibleFrag = mAdapter.getFragmentAtPosition(binding.viewPager.getCurrentItem());
                    }
                }
            }, 500);
        }
        // Overrides the visibility set above: the count shows only with the bottom layout and more
        // than one item. For example, one item or a hidden bottom layout gives no label.
        if (showBottomLayout) {
            if (mediaList.size() == 1) {
                binding.txtMediaCount.setVisibility(View.GONE);
            } else {
                binding.txtMediaCount.setVisibility(View.VISIBLE);
            }
        } else {
            binding.txtMediaCount.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        // Players are released before the back stack pops, so playback stops as the viewer closes.
        // preventMultipleClicks guards against a double tap popping twice.
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                destroyLastPlayingVideo();
                getFragmentManager().popBackStack();
            }
        });
        // Closes the tagging card and tags the chosen users on the current page's media.
        binding.btnDoneTagging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.cardView.setVisibility(View.GONE);

                try {
                    // Reads the pager's own current page, because the position field may be stale
                    // after swipes.
                    position = binding.viewPager.getCurrentItem();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                // Joins the selected ids with commas, adding a comma before every key but the
                // first. For example, keys b and a give "b,a" or "a,b" depending on map order, and
                // an empty map gives an empty string.
                StringBuilder builder = new StringBuilder();
                boolean isMultiInstance = false;

                for (String key : selectedIdsMap.keySet()) {
                    if (isMultiInstance) {
                        builder.append(",");
                    }
                    builder.append(key);
                    isMultiInstance = true;
                }
                // Multi-media items are tagged by their media code and single-media posts by
                // postId. Both calls pass true here, while onMediaUntagClick passes false.
                if (mediaList.size() > position) {
                    if (mediaList.get(position).isHasMultipleMedia()) {
                        //call Multi media API
                        feedPostActionViewModel.tagUnTagFromMedia
                                (mediaList.get(position).getCode(), position, true, builder.toString(),
                                        new CustomProgressDialog.ProgressDialogHandler() {
                                            @Override
                                            public void onShowProgress() {

                                            }

                                            @Override
                                            public void onSuccess() {
                                                // Selections are dropped only once the server
                                                // accepts the request. On error they remain in
                                                // place.
                                                selectedIdsMap.clear();
                                            }

                                            @Override
                                            public void onError(String error) {

                                            }
                                        }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                                    // The post returned by the view model carries the updated
                                    // media, which replaces the adapter item at the index the view
                                    // model reports.
                                    @Override
                                    public void onUserUntagged(FeedPost post, int position) {
                                        if (post != null) {
                                            if (post.getMedia() != null) {
                                                mAdapter.updateItemAtPosition(post.getMedia(), position);
                                            }
                                        }
                                    }
                                });
                    } else {
                        //call Single media API
                        feedPostActionViewModel.tagUnTagFromSingleMedia(postId, position, true, builder.toString(),
                                new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        selectedIdsMap.clear();
                                    }

                                    @Override
                                    public void onError(String error) {

                                    }
                                }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                                    @Override
                                    public void onUserUntagged(FeedPost post, int position) {
                                        if (post != null) {
                                            if (post.getMedia() != null) {
                                                mAdapter.updateItemAtPosition(post.getMedia(), position);
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        });
        // Steps back one page only when the result is inside the list. For example, from page 0
        // the target is -1 and nothing happens.
        binding.ivLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    position = binding.viewPager.getCurrentItem();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                position = position - 1;
                if (position >= 0) {
                    if (position < mediaList.size()) {
                        binding.viewPager.setCurrentItem(position);
                    }
                }
            }
        });
        // Steps forward one page only when the target exists. For example, with 3 items on index
        // 2, the target 3 is rejected.
        binding.ivRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    position = binding.viewPager.getCurrentItem();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }

                position = position + 1;
                if (mediaList.size() > position) {
                    binding.viewPager.setCurrentItem(position);

                }
            }
        });
    }

    /**
     * Tagging is only set up with the bottom layout. The adapter is given filteredUserList and
     * selectedIdsMap themselves, so later in-place edits show up after notifyDataSetChanged.
     */
    private void setupTagging() {
        if (showBottomLayout) {
            //set up Multi select controls
            taggingUserAdapter = new MultiSelectTaggingUserAdapter(getActivity(), filteredUserList,
                    selectedIdsMap, this);
            binding.recyclerView.setAdapter(taggingUserAdapter);
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setHasFixedSize(true);

            // Without a network connection a toast is shown and no media detail or member list is
            // requested, though the search box is still wired.
            if (CommonUtils.isNetworkAvailable(getActivity())) {
                //call member list api
                updateMediaDetail();
            } else {
                Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
            }
            //set up text watcher to search and filter user list
            setTextWatcher();
        }
    }

    /**
     * Debounced search. Every edit cancels the pending search, an empty trimmed query restores the
     * full list at once, and a query of 3 or more characters runs after DELAY. Queries of 1 or 2
     * characters leave the list as it was.
     */
    private void setTextWatcher() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cancels any search still waiting from an earlier keystroke, so only the last
                // edit within the delay runs.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() == 0) {
                    filterList("");
                } else if (s.toString().trim().length() >= 3) {
                    // A new Timer is needed because the one cancelled above cannot accept new
                    // tasks.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // TimerTask runs on the timer's background thread, so the filter
                                // is posted to the UI thread. A missing activity is caught and
                                // logged.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        filterList(s.toString());
                                    }
                                });
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                        }
                    }, DELAY);
                }
            }
        });
    }

    /**
     * Case-insensitive substring match on "first last". For example, the query "ann" matches
     * "Joanne Smith" because "joanne smith" contains "ann". A blank query copies the whole member
     * list back.
     */
    private void filterList(String text) {
        if (text.trim().length() > 0) {
            filteredUserList.clear();
            for (GroupUser user : userList) {
                String userName = user.getFirstName() + " " + user.getLastName();
                if (userName.toLowerCase().contains(text.trim().toLowerCase())) {
                    filteredUserList.add(user);
                }
            }
        } else {
            filteredUserList.clear();
            filteredUserList.addAll(userList);
        }
        try {
            // The adapter refresh and the toast are posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    taggingUserAdapter.notifyDataSetChanged();
                    // A toast also appears when the member list itself is empty and the query is
                    // blank.
                    if (filteredUserList.size() == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_result_found),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Rebuilds the selection from the keys of the item's tagged-user ids and hands the map and
     * page index to the tagging adapter. When the bottom layout is off the adapter was never
     * built, so the resulting exception is caught and logged.
     */
    private void resetSelectedItems(RowItem rowItem, int position) {
        try {
            selectedIdsMap.clear();
            if (rowItem.getTaggedUsersIds() != null && rowItem.getTaggedUsersIds().size() > 0) {
                for (String userId : rowItem.getTaggedUsersIds().keySet()) {
                    selectedIdsMap.put(userId, userId);
                }
            }
            taggingUserAdapter.updateHashMap(selectedIdsMap, position);
            taggingUserAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * All three observers are bound to the view lifecycle, so they stop delivering when the view
     * is destroyed.
     */
    private void setObservers() {
        try {
            // Post-level like result. The first media file is reported to the caller for its
            // counters and then pushed into the page fragment currently shown.
            feedPostViewModel.postLikedLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
                @Override
                public void onChanged(FeedPost model) {
                    if (model != null) {
                        if (mediaPostUpdateCallback != null) {
                            if (model.getMediaFiles().size() > 0) {
                                RowItem rowItem = model.getMediaFiles().get(0);
                                mediaPostUpdateCallback.updateFeedPostCounters(rowItem);
                            }
                        }
                        Fragment fragment = mAdapter.getFragmentAtPosition(binding.viewPager.getCurrentItem());
                        if (fragment instanceof ViewPagerImageFragment) {
                            ((ViewPagerImageFragment) fragment).updateRowItem(model.getMediaFiles().get(0));
                        } else if (fragment instanceof ViewPagerVideoFragment) {
                            ((ViewPagerVideoFragment) fragment).updateRowItem(model.getMediaFiles().get(0));
                        }
                    }
                }
            });

            // Media-level like result. The returned media item refreshes the current page, if that
            // page is an image or video fragment.
            feedPostActionViewModel.mediaLikedLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
                @Override
                public void onChanged(FeedPost model) {
                    if (model != null) {
                        if (model.getMedia() != null) {
                            Fragment fragment = mAdapter.getFragmentAtPosition(binding.viewPager.getCurrentItem());
                            if (fragment instanceof ViewPagerImageFragment) {
                                ((ViewPagerImageFragment) fragment).updateRowItem(model.getMedia());
                            } else if (fragment instanceof ViewPagerVideoFragment) {
                                ((ViewPagerVideoFragment) fragment).updateRowItem(model.getMedia());
                            }
                        }
                    }
                }
            });

            // Post-detail result. It fills or refreshes the media list, opens the page for
            // mediaId, refreshes every page, loads the right member list for tagging and updates
            // the adapter's source tag.
            feedPostViewModel.postDetailLiveData.observe(getViewLifecycleOwner(), new Observer<FeedPost>() {
                @Override
                public void onChanged(FeedPost post) {
                    if (post != null) {
                        try {
                            // An empty list means the id-based factory opened this screen, so the
                            // adapter is handed the filled list. Otherwise the existing list is
                            // refilled in place.
                            if (mediaList.size() == 0) {
                                mediaList.addAll(post.getMediaFiles());
                                if (mAdapter != null) {
                                    mAdapter.updateMediaList(mediaList);
                                }
                            } else {
                                mediaList.clear();
                                mediaList.addAll(post.getMediaFiles());
                            }

                            // Looks up the page whose code matches mediaId. For example, with
                            // codes m1, m2 and m3 and mediaId "M2", the position becomes 1. With
                            // no match it stays 0.
                            if (mediaId.trim().length() > 0) {
                                position = 0;
                                for (int i = 0; i < mediaList.size(); i++) {
                                    if (mediaId.equalsIgnoreCase(mediaList.get(i).getCode())) {
                                        position = i;
                                        break;
                                    }
                                }
                            }

                            if (mediaList.size() > position) {
                                binding.viewPager.setCurrentItem(position);
                                // For a single-media post, its one item is also written into the
                                // adapter at the chosen position.
                                if (post.getMediaFiles().size() == 1) {
                                    mAdapter.updateItemAtPosition(post.getMediaFiles().get(0), position);
                                }

                                // Waits for the pages to exist before pausing every video except
                                // the chosen page's.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (binding != null && mAdapter != null) {
                                            try {
                                                for (int i = 0; i < mediaList.size(); i++) {
                                                    if (i != position) {
                                                        Fragment fragment = mAdapter.getFragmentAtPosition(i);
                                                        if (fragment instanceof ViewPagerVideoFragment) {
                                                            ((ViewPagerVideoFragment) fragment).pausePlayer();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                LogUtil.e(e.getMessage());
                                            }
                                        }
                                    }
                                }, 500);

                            }

                            // The list was just copied from getMediaFiles(), so both lists have
                            // the same length and each index refreshes its own page.
                            for (int i = 0; i < mediaList.size(); i++) {
                                mAdapter.updateItemAtPosition(post.getMediaFiles().get(i), i);
                            }

                            //group posts load the group members for tagging when the group is private or closed
                            if (post.getPostVisibility().equalsIgnoreCase("3")) {
                                if (post.getSharedPostGroupType().equalsIgnoreCase("Private") ||
                                        post.getSharedPostGroupType().equalsIgnoreCase("Closed") ||
                                        createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
                                    getGroupMemberList(post.getShareWithId());
                                } else {
                                    getMembersList(false);
                                }
                            } else if (post.isScrapbook()) {
                                getMembersList(true);
                            } else {
                                getMembersList(false);
                            }

                            // The birthday and welcome check comes second, so a post that is both
                            // an advertisement and a welcome post ends up as "WelcomePost".
                            String createdFromSource = createdFrom;
                            if (post.isAdvertisement() || post.isAutoGenerated()) {
                                createdFromSource = "Admin";
                            }
                            if (post.isBirthdayPost() || post.isWelcomePost()) {
                                createdFromSource = "WelcomePost";
                            }

                            mAdapter.updatedCreatedFrom(createdFromSource);

                            // Only single-media posts report counters to the caller here.
                            // Multi-media items carry their own counts.
                            if (mediaList.size() > 0) {
                                if (!mediaList.get(0).isHasMultipleMedia()) {
                                    mediaPostUpdateCallback.updateFeedPostCounters(mediaList.get(0));
                                }
                            }
                        } catch (Exception ex) {
                            LogUtil.e(ex.getMessage());
                        }
                        // LiveData replays its last value to a new observer. Setting null after
                        // handling stops the same detail from being applied again when the view is
                        // recreated, and the null check above skips that value.
                        feedPostViewModel.postDetailLiveData.setValue(null);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The detail itself arrives through postDetailLiveData. These callbacks only hide the progress
     * dialog on success or error.
     */
    private void getPostDetails() {
        try {
            //call post detail api
            feedPostViewModel.getPostDetail(postId, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {
                    CommonUtils.hideProgressDialog();
                }

                @Override
                public void onError(String error) {
                    CommonUtils.hideProgressDialog();
                }
            });
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Pauses the tracked video when some other fragment comes on top of R.id.container. It resumes
     * the video and hides the header and footer when a ViewPagerFragment is back on top.
     */
    private void setFragmentChangeListener() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // The check is by simple class name, so it fires for any ViewPagerFragment on
                    // top, not only this instance.
                    Fragment frg = fragmentManager.findFragmentById(R.id.container);
                    if (frg != null) {
                        String fragmentClass = frg.getClass().getSimpleName();
                        LogUtil.e("current fragment: " + fragmentClass);
                        if (!fragmentClass.equalsIgnoreCase("ViewPagerFragment")) {
                            pauseLastPlayingVideo();
                        } else if (fragmentClass.equalsIgnoreCase("ViewPagerFragment")) {
                            playLastPlayingVideo();
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).hideDefaultHeader(true);
                                ((MainActivity) getActivity()).hideDefaultFooter(true);
                            }
                        }
                    }
                }
            };
            fragmentManager.addOnBackStackChangedListener(backStackListener);
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Calls the video fragment's lifecycle method directly, since the pager does not pause its
     * page fragments when another fragment covers this one.
     */
    private void pauseLastPlayingVideo() {
        if (lastVisibleFrag instanceof ViewPagerVideoFragment) {
            ((ViewPagerVideoFragment) lastVisibleFrag).onPause();
        }
    }

    /**
     * Does nothing when the tracked page is an image or nothing has been tracked yet.
     */
    private void playLastPlayingVideo() {
        if (lastVisibleFrag instanceof ViewPagerVideoFragment) {
            ((ViewPagerVideoFragment) lastVisibleFrag).resumePlayerFromPosition();
        }
    }

    /**
     * Releases the tracked video first, then every video fragment the adapter holds. A failure in
     * the list step, such as a missing adapter, is logged.
     */
    private void destroyLastPlayingVideo() {
        if (lastVisibleFrag instanceof ViewPagerVideoFragment) {
            ((ViewPagerVideoFragment) lastVisibleFrag).onDestroy();
        }

        try {
            List<Fragment> mediaFragmentsList = mAdapter.getMediaFragments();
            for (Fragment fragment : mediaFragmentsList) {
                if (fragment instanceof ViewPagerVideoFragment) {
                    ((ViewPagerVideoFragment) fragment).onDestroy();
                }
            }
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * A blank url is ignored. Otherwise the full-screen player activity gets the url under the
     * "video_uri" extra.
     */
    @Override
    public void onVideoPlayButtonClick(String videoUrl, int position) {
        if (videoUrl.trim().length() > 0) {
            Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
            intent.putExtra("video_uri", videoUrl);
            startActivity(intent);
        }
    }

    /**
     * The adapter flips the like state before the request, so the tap shows at once. The value
     * sent is read from rowItem after that flip. Multi-media items are liked by media code and
     * single-media posts by postId.
     */
    @Override
    public void onMediaLikeClick(RowItem rowItem, int position) {
        mAdapter.changeLikeStatusAtPosition(position, !rowItem.isLiked());
        if (rowItem.isHasMultipleMedia()) {
            feedPostActionViewModel.likeMediaFromPost(postId, rowItem.getCode(),
                    rowItem.isLiked(), new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onSuccess() {
                            // After a successful like, a post notification is emitted through
                            // MainActivity, keyed by media code for a media like and by postId for
                            // a post like.
                            emitDataToSocket(10,
                                    rowItem.getCode(), "", "", "");
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
        } else {
            feedPostViewModel.likePostFromFeed(postId, rowItem.isLiked(), new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {
                    emitDataToSocket(3, postId, "", "", "");
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * The comment screen gets TAG as its source unless this viewer came from the group view. The
     * fragment is added on top rather than replacing this one, so this viewer stays underneath and
     * the back-stack listener resumes its video on return.
     */
    @Override
    public void onMediaCommentClick(RowItem rowItem, int position, boolean isLiked) {
        String createdFromValue = TAG;
        if (createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
            createdFromValue = createdFrom;
        }
        Fragment fragment;
        if (rowItem.isHasMultipleMedia()) {
            fragment = FeedPostMediaCommentsFragment.newInstance(createdFromValue, postId, rowItem.getCode(),
                    position, false, isLiked);
            ((FeedPostMediaCommentsFragment) fragment).setPostUpdateCallback(this);
            ((FeedPostMediaCommentsFragment) fragment).setPostDetail(rowItem);
        } else {
            fragment = FeedPostSingleMediaCommentsFragment.newInstance(createdFromValue, postId, rowItem.getCode(), position,
                    false, isLiked);
            ((FeedPostSingleMediaCommentsFragment) fragment).setPostUpdateCallback(this);
            ((FeedPostSingleMediaCommentsFragment) fragment).setPostDetail(rowItem);
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Multi-media items open the media-share screen and single-media posts open the post-share
     * screen. On a share response, the "id" read from the JSON and the raw response are emitted
     * through MainActivity. A parse failure is logged and nothing is emitted.
     */
    @Override
    public void onMediaShareClick(RowItem rowItem, int position) {
        if (rowItem.isHasMultipleMedia()) {
            Fragment fragment = FeedPostMediaShareFragment.newInstance(createdFrom, postId, rowItem.getCode());
            ((FeedPostMediaShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        emitDataToSocket(12,
                                CommonUtils.checkKeyStringExists(responseObj, "id"),
                                "", "",
                                response);
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                }
            });
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else {
            Fragment fragment = FeedPostShareFragment.newInstance(TAG, postId, rowItem.getGroupId());
            ((FeedPostShareFragment) fragment).setResponseCallback(new FeedPostActionViewModel.onResponseReceived() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject responseObj = new JSONObject(response);
                        emitDataToSocket(9,
                                CommonUtils.checkKeyStringExists(responseObj, "id"),
                                "", "",
                                response);
                    } catch (Exception ex) {
                        LogUtil.e(ex.getMessage());
                    }
                }
            });
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    /**
     * Multi-media items list likers or sharers by media code, while single-media posts list them
     * by postId with the page position.
     */
    @Override
    public void onMediaLikeShareListClick(RowItem rowItem, int position, boolean isForLikeList) {
        Fragment fragment;
        if (rowItem.isHasMultipleMedia()) {
            if (isForLikeList) {
                fragment = LikedSharedTaggedUsersFragment.newInstance(rowItem.getCode(), LikedSharedTaggedUsersFragment.TYPE_LIKED);
            } else {
                fragment = LikedSharedTaggedUsersFragment
                        .newInstance(rowItem.getCode(), LikedSharedTaggedUsersFragment.TYPE_SHARED);
            }
        } else {
            if (isForLikeList) {
                fragment = LikedUsersFragment.newInstance(postId, LikedUsersFragment.TYPE_STATUS, position);
            } else {
                fragment = LikedUsersFragment.newInstance(postId, LikedUsersFragment
                        .TYPE_SHARED, position);
            }
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * A selected item opens the zoomable image for its name. Otherwise each tap toggles the
     * overlay controls: at full alpha they fade to 0, and at any other alpha they fade back to 1.
     */
    @Override
    public void onMediaHideLayoutClick(RowItem rowItem, int position) {
        if (rowItem.isSelected()) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = ZoomableImageFragment.newInstance(rowItem.getName());
            transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else if (binding.ivCancel.getAlpha() == 1) {
            // cancel() stops a fade still running, so fast repeat taps do not stack animations.
            // Each fade lasts 100 ms after a 100 ms delay.
            binding.ivCancel.animate().cancel();
            binding.ivCancel.animate().alpha(0).setDuration(100).setStartDelay(100);
            binding.ivLeftArrow.animate().cancel();
            binding.ivLeftArrow.animate().alpha(0).setDuration(100).setStartDelay(100);
            binding.ivRightArrow.animate().cancel();
            binding.ivRightArrow.animate().alpha(0).setDuration(100).setStartDelay(100);
            binding.txtMediaCount.animate().cancel();
            binding.txtMediaCount.animate().alpha(0).setDuration(100).setStartDelay(100);
            mAdapter.shouldHideLayout(true);
        } else {
            binding.ivCancel.animate().cancel();
            binding.ivCancel.animate().alpha(1).setDuration(100).setStartDelay(100);
            binding.ivLeftArrow.animate().cancel();
            binding.ivLeftArrow.animate().alpha(1).setDuration(100).setStartDelay(100);
            binding.ivRightArrow.animate().cancel();
            binding.ivRightArrow.animate().alpha(1).setDuration(100).setStartDelay(100);
            binding.txtMediaCount.animate().cancel();
            binding.txtMediaCount.animate().alpha(1).setDuration(100).setStartDelay(100);
            mAdapter.shouldHideLayout(false);
        }

        // Header and footer are hidden again after every overlay tap, and an open tagging card is
        // closed.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultHeader(true);
            ((MainActivity) getActivity()).hideDefaultFooter(true);
        }

        if (binding.cardView.getVisibility() == View.VISIBLE) {
            binding.cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads this page's tagged users into the selection before toggling the card, so the list
     * opens with them checked.
     */
    @Override
    public void onMediaTagLayoutClick(RowItem rowItem, int position) {
        resetSelectedItems(rowItem, position);
        binding.cardView.setVisibility(binding.cardView.getVisibility() == View.VISIBLE ?
                View.GONE : View.VISIBLE);
    }

    /**
     * Untags the current user. Multi-media items use the media call with false and the user id
     * from prefs, and single-media posts use untagUserFromPost with postId.
     */
    @Override
    public void onMediaUntagClick(RowItem rowItem, int position) {
        if (rowItem.isHasMultipleMedia()) {
            //call Multi media API
            feedPostActionViewModel.tagUnTagFromMedia(rowItem.getCode(), position, false,
                    prefs.getUserId(), new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onSuccess() {
                            selectedIdsMap.clear();
                        }

                        @Override
                        public void onError(String error) {

                        }
                    }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                        @Override
                        public void onUserUntagged(FeedPost post, int position) {
                            if (post != null) {
                                if (post.getMedia() != null) {
                                    mAdapter.updateItemAtPosition(post.getMedia(), position);
                                }
                            }
                        }
                    });
        } else {
            //call Single media API
            feedPostActionViewModel.untagUserFromPost(postId, position,
                    new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onSuccess() {
                            selectedIdsMap.clear();
                        }

                        @Override
                        public void onError(String error) {

                        }
                    }, new FeedMediaActionViewModel.UpdateUntagModelValue() {
                        @Override
                        public void onUserUntagged(FeedPost post, int position) {
                            if (post != null) {
                                if (post.getMedia() != null) {
                                    mAdapter.updateItemAtPosition(post.getMedia(), position);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Multi-media items list tagged users by media code, while single-media posts list them by
     * postId.
     */
    @Override
    public void onShowTaggedUsersClick(RowItem rowItem, int position) {
        Fragment fragment;
        if (rowItem.isHasMultipleMedia()) {
            fragment = LikedSharedTaggedUsersFragment
                    .newInstance(rowItem.getCode(), LikedSharedTaggedUsersFragment.TYPE_TAGGED);
        } else {
            fragment = LikedSharedTaggedUsersFragment
                    .newInstance(postId, LikedSharedTaggedUsersFragment.TYPE_POST_TAGGED);
        }
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * A report opens ReportAbuseFragment. Its completion notifies the caller and pops the top
     * back-stack entry. Otherwise the post is hidden and, on success, the caller is notified and
     * the top entry is popped.
     */
    @Override
    public void onMediaReportPostClick(RowItem rowItem, int position, boolean isReportAbuse) {
        if (isReportAbuse) {
            Fragment fragment = ReportAbuseFragment.newInstance(postId, "status", position,
                    (id, message, reportedPosition) -> {
                        if (mediaPostUpdateCallback != null) {
                            mediaPostUpdateCallback.onMediaPostReported();
                        }
                        getFragmentManager().popBackStack();
                    });
            getFragmentManager().beginTransaction()
                    .add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } else {
            feedPostViewModel.hidePostFromFeed(postId, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {
                    if (mediaPostUpdateCallback != null) {
                        mediaPostUpdateCallback.onMediaPostReported();
                    }
                    getFragmentManager().popBackStack();
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * Unfollows the owner of the shown media. On success the caller is told and the top back-stack
     * entry is popped.
     */
    @Override
    public void onMediaUnfollowClick(RowItem rowItem, int position) {
        feedPostViewModel.followPublicUserRequest(rowItem.getPostOwnerId(), "unfollow", new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onSuccess() {
                if (mediaPostUpdateCallback != null) {
                    mediaPostUpdateCallback.onMediaUnfollowClicked();
                }
                getFragmentManager().popBackStack();
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onMediaDeleteClick(RowItem rowItem, int position) {
        showActionAlert(rowItem, position);
    }

    /**
     * One dialog covers both delete cases. With a multi-media item in a list of more than one,
     * only that media is removed. Otherwise the whole post goes. For example, 3 media delete one
     * item, while 1 deletes the post.
     */
    private void showActionAlert(final RowItem rowItem, final int position) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getString(R.string.delete));
        if (rowItem.isHasMultipleMedia() && mediaList.size() > 1) {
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
                // The network is checked before dismissing, so without a connection the dialog
                // stays open and a toast appears.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    dialog.dismiss();
                    if (rowItem.isHasMultipleMedia() && mediaList.size() > 1) {
                        //call Multi Media Api
                        feedPostActionViewModel.deleteMediaFromPost(rowItem.getCode(),
                                new CustomProgressDialog.ProgressDialogHandler() {
                                    @Override
                                    public void onShowProgress() {

                                    }

                                    @Override
                                    public void onSuccess() {
                                        //refresh adapter
                                        if (mediaList.size() > position) {
                                            // Removes the item from the shared list and from the
                                            // adapter. The caller then gets the adapter's
                                            // remaining files.
                                            mediaList.remove(position);
                                        }
                                        mAdapter.removeItemAtPosition(position);
                                        if (mediaPostUpdateCallback != null) {
                                            mediaPostUpdateCallback.updateMediaList(mAdapter.getTotalMediaFiles());
                                        }

                                        // Detaching and re-attaching the adapter makes ViewPager2
                                        // rebuild its pages after the removal.
                                        binding.viewPager.setAdapter(null);
                                        binding.viewPager.setAdapter(mAdapter);
                                        // With one media left, the arrows and count label are
                                        // hidden.
                                        if (mediaList.size() == 1) {
                                            binding.ivLeftArrow.setVisibility(View.GONE);
                                            binding.ivRightArrow.setVisibility(View.GONE);
                                            binding.txtMediaCount.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {

                                    }
                                });
                    } else {
                        //call Single Post Delete API
                        feedPostViewModel.deletePostFromFeed(postId, new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onSuccess() {
                                // After the post is deleted, the caller is told through
                                // onMediaPostReported and the viewer's back-stack entry is popped.
                                if (mediaPostUpdateCallback != null) {
                                    mediaPostUpdateCallback.onMediaPostReported();
                                }
                                getFragmentManager().popBackStack();
                                dialog.dismiss();
                            }

                            @Override
                            public void onError(String error) {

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
     * The view model returns a LiveData that is observed right away. Each non-null result replaces
     * both member lists and refreshes the tagging list.
     */
    private void getMembersList(boolean isScrapbook) {
        try {
            feedPostActionViewModel.getSearchList(isScrapbook, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String error) {

                }
            }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
                @Override
                public void onChanged(List<GroupUser> users) {
                    if (users != null) {
                        userList.clear();
                        userList.addAll(users);
                        filteredUserList.clear();
                        filteredUserList.addAll(users);
                        taggingUserAdapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * The observer is attached before the request is made, so the group members returned by
     * taggingGroupMembers reach the tagging list.
     */
    private void getGroupMemberList(String groupId) {
        try {
            feedPostActionViewModel.groupMembersLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
                @Override
                public void onChanged(List<GroupUser> users) {
                    if (users != null) {
                        userList.clear();
                        userList.addAll(users);
                        filteredUserList.clear();
                        filteredUserList.addAll(users);
                        taggingUserAdapter.notifyDataSetChanged();
                    }
                }
            });
            feedPostActionViewModel.taggingGroupMembers(groupId, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String error) {

                }
            });
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
        }
    }

    /**
     * Decides how member data is loaded. An empty list or a multi-media first item asks for the
     * full post detail, whose observer picks the member list. Otherwise the media detail of the
     * first item is fetched.
     */
    private void updateMediaDetail() {
        if (mediaList.size() > 0) {
            if (mediaList.get(0).isHasMultipleMedia()) {
                getPostDetails();
            } else {
                feedPostActionViewModel.getMediaDetailOnScroll(mediaList.get(0).getCode(), 0,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(String error) {

                            }
                        }, new FeedMediaActionViewModel.UpdateMediaDetail() {
                            @Override
                            public void onNewMediaDetail(RowItem rowItem, int position) {
                                // A multi-media reply chooses the member list by the first item's
                                // visibility. With "3" the group list is used when the group is
                                // private or the viewer came from the group view, and "4" or "7"
                                // use the scrapbook list. A single-media reply falls back to post
                                // detail.
                                if (rowItem.isHasMultipleMedia()) {
                                    if (mediaList.size() > 0) {
                                        if (mediaList.get(0).getPostVisibility().equalsIgnoreCase("3")) {
                                            if (mediaList.get(0).isPrivateGroup() ||
                                                    createdFrom.equalsIgnoreCase("ViewGroupFragment")) {
                                                getGroupMemberList(mediaList.get(0).getGroupId());
                                            } else {
                                                getMembersList(false);
                                            }

                                        } else if (mediaList.get(0).getPostVisibility().equalsIgnoreCase("4") ||
                                                mediaList.get(0).getPostVisibility().equalsIgnoreCase("7")) {
                                            getMembersList(true);
                                        } else {
                                            getMembersList(false);
                                        }
                                    } else {
                                        getMembersList(false);
                                    }
                                } else {
                                    getPostDetails();
                                }
                            }
                        });
            }
        } else {
            getPostDetails();
        }
    }

    /**
     * Events are only emitted when MainActivity hosts this fragment. Under any other host they are
     * dropped.
     */
    private void emitDataToSocket(int type, String postId, String commentId, String message, String extraData) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).emitPostNotification(type, postId, commentId, message,
                    extraData);
        }
    }

    /**
     * Public hook to push new counts into the matching page. With fromStatus it matches media
     * codes, otherwise post ids, ignoring case. The first matching image or video page gets all
     * three counts and the loop stops.
     */
    public void updatePostCounters(String mediaId, int likeCount, int commentCount, int shareCount,
                                   boolean fromStatus) {
        if (binding != null && mAdapter != null) {
            if (mAdapter.getMediaFragments() != null && mAdapter.getMediaFragments().size() > 0) {
                try {
                    // The loop is bounded by the size of getMediaFragments() but fetches each page
                    // through getFragmentAtPosition. Pages that are neither image nor video are
                    // skipped.
                    for (int i = 0; i < mAdapter.getMediaFragments().size(); i++) {
                        Fragment fragment = mAdapter.getFragmentAtPosition(i);
                        if (fragment instanceof ViewPagerImageFragment) {
                            RowItem rowItem = ((ViewPagerImageFragment) fragment).getRowItem();
                            if (fromStatus) {
                                if (rowItem != null) {
                                    if (rowItem.getCode().equalsIgnoreCase(mediaId)) {
                                        rowItem.setLikeCount(likeCount);
                                        rowItem.setCommentCount(commentCount);
                                        rowItem.setShareCount(shareCount);
                                        ((ViewPagerImageFragment) fragment).updateRowItem(rowItem);
                                        break;
                                    }
                                }
                            } else {
                                if (rowItem != null) {
                                    if (rowItem.getPostId().equalsIgnoreCase(mediaId)) {
                                        rowItem.setLikeCount(likeCount);
                                        rowItem.setCommentCount(commentCount);
                                        rowItem.setShareCount(shareCount);
                                        ((ViewPagerImageFragment) fragment).updateRowItem(rowItem);
                                        break;
                                    }
                                }
                            }
                        } else if (fragment instanceof ViewPagerVideoFragment) {
                            RowItem rowItem = ((ViewPagerVideoFragment) fragment).getRowItem();
                            if (fromStatus) {
                                if (rowItem != null) {
                                    if (rowItem.getCode().equalsIgnoreCase(mediaId)) {
                                        rowItem.setLikeCount(likeCount);
                                        rowItem.setCommentCount(commentCount);
                                        rowItem.setShareCount(shareCount);
                                        ((ViewPagerVideoFragment) fragment).updateRowItem(rowItem);
                                        break;
                                    }
                                }
                            } else {
                                if (rowItem != null) {
                                    if (rowItem.getPostId().equalsIgnoreCase(mediaId)) {
                                        rowItem.setLikeCount(likeCount);
                                        rowItem.setCommentCount(commentCount);
                                        rowItem.setShareCount(shareCount);
                                        ((ViewPagerVideoFragment) fragment).updateRowItem(rowItem);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    LogUtil.e(ex.getMessage());
                }
            }
        }
    }

    /**
     * Toggles one user: the first tap adds the id and a second tap on the same user removes it.
     * The adapter is then given the map and the row position.
     */
    @Override
    public void onMultiSelectItemClick(GroupUser user, int position) {
        if (!selectedIdsMap.containsKey(user.getId())) {
            selectedIdsMap.put(user.getId(), user.getId());
        } else {
            selectedIdsMap.remove(user.getId());
        }
        taggingUserAdapter.updateHashMap(selectedIdsMap, position);
    }

    /**
     * Called back from the comment screens. A null item is ignored. Otherwise the page is
     * refreshed and, for single-media posts, the new counters go to the caller.
     */
    @Override
    public void onPostMediaUpdated(RowItem rowItem, int position) {
        if (rowItem == null) {
            return;
        }

        mAdapter.updateItemAtPosition(rowItem, position);
        if (mediaPostUpdateCallback != null) {
            if (!rowItem.isHasMultipleMedia()) {
                mediaPostUpdateCallback.updateFeedPostCounters(rowItem);
            }
        }
    }

    /**
     * When a comment screen closes, MainActivity's header and footer are hidden again after 300
     * ms.
     */
    @Override
    public void onPostMediaCommentDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideDefaultHeader(true);
                    ((MainActivity) getActivity()).hideDefaultFooter(true);
                }
            }
        }, 300);
    }
}
