/*
 * Shows the details of one session and runs a media pager that moves through images on a timer and
 * plays video pages. onCreateView reads the session id, wires the images list, pager, click
 * listeners and back-stack listener, then requests the session; each MySession emitted by the view
 * model goes to updateView, which fills the texts and picks the visible buttons for an owner, a
 * buyer or any other viewer. The buy/live button follows the same split to start a live stream,
 * open the cart with chosen days, or record a free purchase. The fields timer, lastVisibleFrag,
 * pagerPosition and audioMap are shared by the paging and playback methods, and
 * shouldUpdateLastScreen records changes so onDestroy can ask the opening screen to refresh.
 */
package com.torsaria.courseAndSessionView.sessionsView.viewSession;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.torsaria.R;
import com.torsaria.common.adapters.HorizontalImagesAdapter;
import com.torsaria.common.autoScrollMediaViewPager.AutoScrollViewPagerFragmentAdapter;
import com.torsaria.common.autoScrollMediaViewPager.AutoScrollViewPagerVideoFragment;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseSessionShareView.CourseSessionShareFragment;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseViewModel;
import com.torsaria.courseAndSessionView.sessionsView.editSession.EditSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.courseAndSessionView.sessionsView.selectDays.MultiSelectSessionDays;
import com.torsaria.databinding.ViewSessionFragmentBinding;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.liveStreaming.liveStreamPopUp.LiveStreamPopUpFragment;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewSessionFragment extends Fragment implements ViewCourseViewModel.RefreshCourseDataCallback, UpdateClassroomPageCallback {
    /**
     * Argument key read back by onCreateView and by the back-stack listener; it holds the same
     * text that newInstance writes, so the two must stay equal.
     */
    private String                ARG_SESSION_ID = "sessionId";
    private ViewSessionFragmentBinding binding;
    /**
     * Id of the shown session, sent with every request from this screen; onCreateView sets it from
     * the arguments.
     */
    private String                           sessionId     = "";
    /**
     * Set in updateView when the session's user id matches the stored user id; nothing here sets
     * it back to false, so once true it stays true for this fragment.
     */
    private boolean                          isSameUser = false;
    private ViewSessionViewModel             viewModel;
    private SharedPrefsHandler               prefs;
    private String                TAG       = getClass().getSimpleName();
    private HorizontalImagesAdapter      imagesAdapter;
    /**
     * Media of the session; this same list object is handed to both adapters and to the
     * full-screen viewer, and updateView clears and refills it instead of replacing it.
     */
    private List<RowItem>                imagesList           = new ArrayList<>();
    /**
     * Days treated as chosen: purchased days for a viewer, every session day for the owner; it is
     * what the buy button passes to the cart.
     */
    private List<SessionDay>             selectedDaysList     = new ArrayList<>();
    private MySession                              session;
    private AutoScrollViewPagerFragmentAdapter mediaAdapter;
    /**
     * Drives the single delayed page advance; resetTimer swaps in a new Timer because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer                                  timer               = new Timer();
    /**
     * Page fragment last shown or auto-scrolled to; stopVideo, playVideo and
     * releaseAutoScrollResources act on it only when it is a video page.
     */
    private Fragment                               lastVisibleFrag     = null;
    /**
     * Page to restore once the media arrives; -1 means none, and then updateView starts
     * auto-scrolling instead.
     */
    private int           pagerPosition       = -1;
    /**
     * Mute state per page index, written by mute clicks and setViewPagerPosition and read when a
     * video page is selected; an index with no entry plays unmuted.
     */
    private HashMap<Integer,Boolean> audioMap            = new HashMap<>();
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    /**
     * Raised whenever this screen changes data, so that onDestroy calls the classroom refresh
     * callback.
     */
    private boolean shouldUpdateLastScreen = false;
    /**
     * Kept so onDestroyView can remove the very listener that setFragmentChangeListener added.
     */
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;

    /**
     * Stores the id in the arguments so it survives fragment recreation; onCreateView reads it
     * back under ARG_SESSION_ID.
     */
    public static Fragment newInstance(String sessionId) {
        Fragment frag = new ViewSessionFragment();
        Bundle   bun  = new Bundle();
        bun.putString("sessionId",sessionId);
        frag.setArguments(bun);
        return frag;
    }

    public ViewSessionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding gets this fragment as lifecycle owner so bound LiveData values update the
        // layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_session_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments the fixed id "00" is used for the request.
        Bundle b = getArguments();
        if (b != null)
            sessionId = b.getString(ARG_SESSION_ID);
        else
            sessionId = "00";

        // prefs must exist before any session arrives, because updateView compares the session
        // owner with prefs.getUserId().
        prefs = new SharedPrefsHandler(getActivity());

        // initRecyclerView runs before initViewPager, so updateView checks mediaAdapter for null
        // before refreshing the pager.
        initRecyclerView();
        initViewPager();
        setClickListeners();
        // Registers the back-stack listener that stops or advances the media when other screens
        // are pushed or popped over this one.
        setFragmentChangeListener();
        CommonUtils.hideKeyboard(getActivity());

        return view;
    }

    /**
     * Set by the screen that opened this one; onDestroy calls it only when shouldUpdateLastScreen
     * is true.
     */
    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * Restores the page and its mute state before the data loads: setViewPagerPosition(2, true)
     * stores true for page 2, so updateView jumps to page 2 once there are at least three items
     * and that video starts muted.
     */
    public void setViewPagerPosition(int position, boolean isAudioMuted) {
        shouldUpdateLastScreen = true;
        this.pagerPosition = position;
        audioMap.put(position, isAudioMuted);
    }

    /**
     * Sets the title texts, gets the view model, attaches the images adapter, observes the session
     * and starts loading; onPageRefresh calls it again to reload after an edit or purchase.
     */
    private void initRecyclerView() {

        binding.layoutSearchBar.setTitle(getResources().getString(R.string.session_details));
        binding.txtDescription.setText(getResources().getString(R.string.session_description));
        // ViewModelProviders.of(this) keys the view model to this fragment, so later calls return
        // the same instance.
        viewModel = ViewModelProviders.of(this).get(ViewSessionViewModel.class);

        // initialize recycler view for images
        imagesAdapter = new HorizontalImagesAdapter(TAG, getContext(), imagesList,false,false);
        binding.recyclerViewImages.setAdapter(imagesAdapter);

        // Tied to the view lifecycle so emissions stop once the view is destroyed; a null session
        // is ignored and leaves the screen as it was.
        viewModel.sessionLiveData.observe(getViewLifecycleOwner(), new Observer<MySession>() {
            @Override
            public void onChanged(MySession session) {
                if (session != null) {
                    updateView(session);
                }
            }
        });

        // Starts the request; the screen is filled later by the observer above, not by the request
        // handler.
        getSessionDetail();
    }

    /**
     * Builds the pager adapter over imagesList with the auto-scroll callbacks; any exception
     * during setup is only logged, which can leave mediaAdapter null, and the later methods check
     * for that.
     */
    private void initViewPager() {
        try {
            mediaAdapter = new AutoScrollViewPagerFragmentAdapter(getActivity(), imagesList, true, true, new PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick() {
                @Override
                public void onAutoScroll(int position) {

                    // Reached when auto-scroll lands on a page; the page becomes lastVisibleFrag
                    // so pause and resume act on it.
                    Fragment currentFragment = mediaAdapter.getFragmentAtPosition(position);
                    lastVisibleFrag = currentFragment;

                    if (currentFragment instanceof AutoScrollViewPagerVideoFragment) {

                        // On low battery the player is left untouched; otherwise it is reset
                        // before the pager moves on.
                        if (!CommonUtils.isBatteryLow(getActivity())) {
                            AutoScrollViewPagerVideoFragment fragment = ((AutoScrollViewPagerVideoFragment) currentFragment);
                            fragment.resetPlayer();
                        }
                        // Video pages are not held during auto-scroll: the pager advances at once,
                        // wrapping to the first page after the last one.
                        scrollToNextPosition();
                    }
                }

                @Override
                public void onAutoScrollMediaClicked(int position, long duration) {
                    // Opens the full-screen media viewer at the clicked page and playback time;
                    // its callbacks do nothing here.
                    Fragment fragment = ViewPagerFragment.newInstance(TAG, imagesList, "", position, duration, false, false, new ViewPagerFragment.MediaPostUpdateCallback() {
                        @Override
                        public void updateFeedPostCounters(RowItem post) {

                        }

                        @Override
                        public void onMediaUnfollowClicked() {
                        }

                        @Override
                        public void updateMediaList(List<RowItem> mediaItems) {
                        }

                        @Override
                        public void onMediaScreenDismiss() {
                        }

                        @Override
                        public void onMediaPostReported() {
                        }
                    });
                    // getFragmentManager() is null once the fragment is detached; the viewer is
                    // added on top so this screen stays on the back stack.
                    if (getFragmentManager() != null) {
                        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                    }
                }

                @Override
                public void onAutoMuteVideoClicked(boolean isMuted, int position) {
                    // Remembers the choice so reselecting this page later recreates the player
                    // with the same mute state.
                    audioMap.put(position, isMuted);
                }
            });
            binding.viewPager.setAdapter(mediaAdapter);
            binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    Fragment currentFragment = mediaAdapter.getFragmentAtPosition(position);
                    if (currentFragment instanceof AutoScrollViewPagerVideoFragment) {
                        // false keeps lastVisibleFrag and the current page, so only the timer and
                        // the previous player are reset.
                        stopVideo(false);
                        if (!CommonUtils.isBatteryLow(getActivity())) {
                            boolean isMuted = false;
                            // Map.getOrDefault exists only from API 24; the older path checks the
                            // key first because unboxing a null from get() would throw.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                isMuted = audioMap.getOrDefault(position, false);
                            else if(audioMap.containsKey(position)) {
                                isMuted = audioMap.get(position);
                            }
                            // lastVisibleFrag moves here only when a player is rebuilt; on low
                            // battery it keeps pointing at the earlier page.
                            lastVisibleFrag = currentFragment;
                            ((AutoScrollViewPagerVideoFragment) currentFragment).recreatePlayer(isMuted);
                        }
                    } else {
                        // An image page waits three seconds and then advances, and that page
                        // selection schedules the next step, so the chain keeps going.
                        startScrolling();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * This handler only shows and hides the progress dialog; the data reaches the screen through
     * the sessionLiveData observer.
     */
    private void getSessionDetail() {
        viewModel.getSessionDetail(sessionId, new CustomProgressDialog.ProgressDialogHandler() {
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

    private void setClickListeners() {

        // Toggles the wishlist state that the last loaded session reports; the action string sent
        // depends on that state.
        binding.btnWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (session.isAddedToWishlist()) {
                    // remove from wishlist
                    viewModel.addToWishlist(sessionId, "remove_from_wishlist", new CustomProgressDialog.ProgressDialogHandler() {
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
                            // Reloads so session.isAddedToWishlist() matches the new state before
                            // the next click, while the label is switched right away.
                            getSessionDetail();
                            // The opening screen's list may show wishlist state, so it is asked to
                            // refresh on exit.
                            shouldUpdateLastScreen = true;
                            binding.btnWishlist.setText(getResources().getString(R.string.add_to_wishlist));
                        }
                    });
                } else {
                    // add to wishlist
                    viewModel.addToWishlist(sessionId, "add_to_wishlist", new CustomProgressDialog.ProgressDialogHandler() {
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
                            getSessionDetail();
                            shouldUpdateLastScreen = true;
                            binding.btnWishlist.setText(getResources().getString(R.string.remove_from_wishlist));
                        }
                    });
                }
            }
        });

        // The menu opens only once a session has loaded; updateView makes this icon visible only
        // for the owner.
        binding.ivCourseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (session != null) {
                    showPopupMenu(getActivity(), v, session);
                }
            }
        });

        // Opens the live-stream popup directly, as host when the viewer owns the session, with
        // none of the time or day checks the buy button makes.
        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (prefs == null)
                    prefs = new SharedPrefsHandler(getActivity());

                if (session == null)
                    return;

                startLiveStreaming(isSameUser);
            }
        });

        // Opens the share screen for this session; without a network connection only a toast is
        // shown.
        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "session", sessionId);
                getFragmentManager().beginTransaction().add(R.id.container, fragment)
                        .addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        // One button with several roles: owner goes live, buyer goes live or repurchases, other
        // viewers add a free session or buy chosen days.
        binding.btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                if (session != null) {
                    // The time pattern follows fromTime: a value ending in 10:30:00 splits on ':'
                    // into three pieces and selects the seconds pattern, while one ending in 10:30
                    // gives two pieces.
                    String mSessionTime = null;
                    if (session.getFromTime().split(":").length > 2) {
                        mSessionTime = "yyyy-MM-dd HH:mm:ss";
                    } else {
                        mSessionTime = "yyyy-MM-dd HH:mm";
                    }
                    // mIsoTime is the same pattern with a quoted literal T instead of the space,
                    // such as yyyy-MM-dd'T'HH:mm; mClockTime drops the 11-character date prefix,
                    // leaving HH:mm or HH:mm:ss.
                    String mIsoTime = mSessionTime.replace(" ", "'T'");
                    String mClockTime = mSessionTime.substring("yyyy-MM-dd ".length());
                    // Start and end join the start and end dates with only the clock part of
                    // fromTime and toTime, and both pass through convertGMTtoLocalDate before the
                    // check.
                    String mStartTime = session.getStartDate() + " " + CommonUtils.changeDateFormat(session.getFromTime(), mIsoTime, mClockTime);
                    String mEndTime = session.getEndDate() + " " + CommonUtils.changeDateFormat(session.getToTime(), mIsoTime, mClockTime);
                    String mLocalStartTime = CommonUtils.convertGMTtoLocalDate(mStartTime, mSessionTime, mSessionTime);
                    String mLocalEndTime = CommonUtils.convertGMTtoLocalDate(mEndTime, mSessionTime, mSessionTime);

                    // Both this result and isCurrentDay must hold before anyone can go live from
                    // this button.
                    boolean shouldStartSession = CommonUtils.shouldStartLiveStreaming(mLocalStartTime, mLocalEndTime, mSessionTime);

                    boolean isCurrentDay = false;
                    // check whether today is one of the session days (all days for the owner, purchased days otherwise)
                    if (isSameUser) {
                        isCurrentDay = CommonUtils.checkIfCurrentDayIsInList(session.getAllSessionDays());
                    } else {
                        isCurrentDay = CommonUtils.checkIfCurrentDayIsInList(session.getPurchasedDays());
                    }

                    // Looked up by the price id and possibly null; it is used only in the
                    // zero-price test below.
                    Currency           currency = GlobalValues.getCurrencyWithId(getActivity(), session.getPrice().getId());

                    // user clicks buy now button
                    if (isSameUser) {
                        // The owner can go live only while the session is active, inside the time
                        // window, and on one of all the session days.
                        if (session.getStatus()) {
                            if (shouldStartSession && isCurrentDay) {
                                startLiveStreaming(true);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.cannot_start_session_ahead_of_time), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.you_cannot_start_session), Toast.LENGTH_SHORT).show();
                        }

                    } else if (session.isPurchased()) {
                        // A buyer with repurchase allowed, an active session and no purchased days
                        // goes to the cart with selectedDaysList, which must not be empty.
                        if (session.getStatus() && session.isRepurchaseAvailable() && session.getPurchasedDays().size() == 0) {
                            if (selectedDaysList.size() == 0) {
                                Toast.makeText(getActivity(), getResources().getString(R.string.please_select_atleast_one_day), Toast.LENGTH_SHORT).show();
                            } else {

                                // This fragment is passed to the cart as well; it implements
                                // UpdateClassroomPageCallback.
                                Fragment viewCartFragment = ViewCartFragment.newInstance(true, false);
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                ((ViewCartFragment) viewCartFragment).setSessionDetail(selectedDaysList, session, ViewSessionFragment.this);
                                transaction.add(R.id.container, viewCartFragment).addToBackStack(viewCartFragment.getClass().getSimpleName()).commit();
                            }

                        } else if (!session.getStatus()) {
                            // An inactive session blocks a buyer from joining.
                            Toast.makeText(getActivity(), getResources().getString(R.string.you_cannot_view_session), Toast.LENGTH_SHORT).show();
                        } else {
                            // Any other buyer joins as a participant, inside the time window and
                            // only on a purchased day.
                            if (shouldStartSession && isCurrentDay) {
                                startLiveStreaming(false);
                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.cannot_start_session_ahead_of_time), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // The price counts as zero only when the inr text is exactly "0", "0.0" or
                        // "0.00" in either the session price or the looked-up currency; a spelling
                        // such as "0.000" is treated as paid.
                        if (session.getPrice().getInr().equalsIgnoreCase("0") || session.getPrice().getInr().equalsIgnoreCase("0.0") || session.getPrice().getInr().equalsIgnoreCase("0.00") ||
                                (currency != null && (currency.getInr().equalsIgnoreCase("0") || currency.getInr().equalsIgnoreCase("0.0") || currency.getInr().equalsIgnoreCase("0.00")))
                        ) {
                            // price is zero
                            if (session.getAllSessionDays().size() > 0) {
                                // A free session is recorded as purchased and then reloaded, which
                                // moves the viewer into the purchased branch of updateView.
                                viewModel.updateFreePurchaseStatus(session, new CustomProgressDialog.ProgressDialogHandler() {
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
                                        getSessionDetail();
                                    }
                                });
                            } else {
                                // A free session with no session days cannot be added.
                                Toast.makeText(getActivity(), R.string.no_active_session_days_available, Toast.LENGTH_SHORT).show();
                            }
                        } else { // price is not zero
                            // A paid session still goes through the free flow when
                            // session.isFreeForLoggedInNGO() holds.
                            if (session.isFreeForLoggedInNGO()) {
                                if (session.getAllSessionDays().size() > 0) {
                                    viewModel.updateFreePurchaseStatus(session, new CustomProgressDialog.ProgressDialogHandler() {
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
                                            getSessionDetail();
                                        }
                                    });
                                } else {
                                    Toast.makeText(getActivity(), R.string.no_active_session_days_available, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The normal paid path needs at least one chosen day before the
                                // cart opens.
                                if (selectedDaysList.size() == 0) {
                                    Toast.makeText(getActivity(), getResources().getString(R.string.please_select_atleast_one_day), Toast.LENGTH_SHORT).show();
                                } else {

                                    Fragment viewCartFragment = ViewCartFragment.newInstance(true, false);
                                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    ((ViewCartFragment) viewCartFragment).setSessionDetail(selectedDaysList, session, ViewSessionFragment.this);
                                    transaction.add(R.id.container, viewCartFragment).addToBackStack(viewCartFragment.getClass().getSimpleName()).commit();
                                }
                            }
                        }

                    }
                }
            }
        });

        // Opens the day picker over the days not bought yet; the days chosen there go straight to
        // the cart and do not change selectedDaysList.
        binding.btnMultiSelectDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                StringBuilder sdays = new StringBuilder();
                for (SessionDay day : selectedDaysList) {
                    // Joins the chosen ids with ", ", so ids 3 and 5 give "3, 5", and the picker
                    // gets that string to mark its preselection.
                    if (sdays.toString().trim().length() == 0) {
                        sdays.append(day.getId().trim());
                    } else {
                        sdays.append(", ").append(day.getId().trim());
                    }
                }

                // Keeps each session day whose id, ignoring case, matches no purchased day: with
                // session days 1, 2, 3 and day 2 bought, days 1 and 3 are offered.
                List<SessionDay> daysList = new ArrayList<>();
                try {
                    for (int i = 0; i < session.getSessionDays().size(); i++) {
                        boolean isFound = false;
                        for (int j = 0; j < session.getPurchasedDays().size(); j++) {
                            if (session.getSessionDays().get(i).getId().equalsIgnoreCase(session.getPurchasedDays().get(j).getId())) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            daysList.add(session.getSessionDays().get(i));
                        }
                    }

                    // The listener's own arguments are not used except selectedDays, which becomes
                    // the cart's day list.
                    Fragment fragment = MultiSelectSessionDays.newInstance(TAG, sdays.toString(), new MultiSelectSessionDays.MultiSelectSessionDaysListener() {
                        @Override
                        public void onMultiSelectSessionDayClick(String sessionId, String timeZone, List<SessionDay> selectedDays, int totalDays, String price) {
                            // purchase with selected days
                            Fragment viewCartFragment = ViewCartFragment.newInstance(true, false);
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            ((ViewCartFragment) viewCartFragment).setSessionDetail(selectedDays, session, ViewSessionFragment.this);
                            transaction.add(R.id.container, viewCartFragment).addToBackStack(viewCartFragment.getClass().getSimpleName()).commit();
                        }
                    });
                    ((MultiSelectSessionDays) fragment).setSessionDays(daysList);
                    getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Caches the session and fills the screen: ownership, media, day selection, summary, fee,
     * wishlist label and which buttons show for owner, buyer or other viewer.
     */
    private void updateView(MySession session) {

        this.session = session;
        // The id comparison ignores case; a mismatch leaves any earlier true value in place.
        if (session.getUserId().equalsIgnoreCase(prefs.getUserId())) {
            isSameUser = true;
        }

        /* add session images to the media list */
        imagesList.clear();
        imagesList.addAll(this.session.getSessionImages());

        if (mediaAdapter != null) {
            // After 500 ms the pager gets the new media, then jumps to pagerPosition if it is in
            // range, or starts auto-scrolling when none was set; with pagerPosition 4 and three
            // items neither happens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mediaAdapter.updateMediaList(imagesList);

                    if (pagerPosition != -1) {
                        if (mediaAdapter.getItemCount() > pagerPosition) {
                            binding.viewPager.setCurrentItem(pagerPosition);
                        }
                    } else {
                        startScrolling();
                    }
                }
            }, 500);
        }

        // add selected days
        selectedDaysList.clear();
        if (session.getPurchasedDays().size() > 0) {
            selectedDaysList.addAll(session.getPurchasedDays());
        }
        binding.txtSelectedDays.setText(getSelectedDaysForDisplay());

        binding.txtCourseName.setText(CommonUtils.capitalizeString(session.getName()));

        String course_summary = "";
        // First summary line: profile type and full name, both passed through capitalizeString.
        String instructor = CommonUtils.capitalizeString(session.getProfileType()) + ": " + CommonUtils.capitalizeString(session.getUserFullName());
        String is_free = "";
        if (session.isFree()) {
            is_free = getResources().getString(R.string.yes);
        } else {
            is_free = getResources().getString(R.string.no);
        }


        String duration;
        // duration is "HH:mm..."; missing parts are shown as "00"
        String[] durationParts = session.getDuration().split(":");
        // "02:30" gives "02 Hour 30 Min ", and "02" alone gives "02 Hour 00 Min ".
        duration = (durationParts.length > 0 ? durationParts[0] + " Hour " : "00 Hour ")
                + (durationParts.length > 1 ? durationParts[1] + " Min " : "00 Min ");

        course_summary = instructor + "\n";
        course_summary += getResources().getString(R.string.session_type) + ": " + session.getType() + "\n";
        course_summary += getResources().getString(R.string.language) + ": " + CommonUtils.capitalizeString(session.getLanguage()) + "\n";
        String mSessionTime = null;
        // Same pattern choice as the buy button, based on how many ':' pieces fromTime has.
        if (session.getFromTime().split(":").length > 2) {
            mSessionTime = "yyyy-MM-dd HH:mm:ss";
        } else {
            mSessionTime = "yyyy-MM-dd HH:mm";
        }
        // Here the whole ISO value is reformatted and converted, and only the clock is shown as
        // hh:mm aa, so 14:05 appears as 02:05 with the PM marker.
        String mFromTimeGMT = CommonUtils.changeDateFormat(session.getFromTime(), mSessionTime.replace(" ", "'T'"), mSessionTime);
        String mToTimeGMT = CommonUtils.changeDateFormat(session.getToTime(), mSessionTime.replace(" ", "'T'"), mSessionTime);
        String mFromTime = CommonUtils.convertGMTtoLocalDate(mFromTimeGMT, mSessionTime, mSessionTime);
        String mToTime = CommonUtils.convertGMTtoLocalDate(mToTimeGMT, mSessionTime, mSessionTime);
        course_summary += getResources().getString(R.string.duration) + ": " + duration + "\n";
        // Lists distinct day names from all session days, or the all-days text when there are
        // seven or more.
        course_summary += getResources().getString(R.string.days) + ": " + sessionDaysForDisplay() + "\n";
        course_summary += getResources().getString(R.string.timing) + ": " + CommonUtils.changeDateFormat(mFromTime, mSessionTime, "hh:mm aa") + " " + getString(R.string.to) + " " + CommonUtils.changeDateFormat(mToTime, mSessionTime, "hh:mm aa") + "\n";
        // Start and end dates are shown from yyyy-MM-dd as dd-MMM-yyyy.
        course_summary += getResources().getString(R.string.start_end_date) + ": " + CommonUtils.changeDateFormat(session.getStartDate(), "yyyy-MM-dd", "dd-MMM-yyyy") + " " + getResources().getString(R.string.to) + " " + CommonUtils.changeDateFormat(session.getEndDate(), "yyyy-MM-dd", "dd-MMM-yyyy");

        binding.txtSessionSummary.setText(course_summary);

        // Html.fromHtml turns an HTML-encoded currency symbol into its character; the fee shown is
        // the price's inr value for an "INR" session and its usd value for any other.
        String courseFees = Html.fromHtml(session.getCurrencySymbol()) + " ";
        // In this method currency is the session price itself, unlike the buy button, which looks
        // a currency up by the price id.
        Currency currency = session.getPrice();
        if (currency != null) {
            if (session.getCurrency().equalsIgnoreCase("INR")) {
                courseFees += currency.getInr();
            } else {
                courseFees += currency.getUsd();
            }
        }
        binding.txtCourseFee.setText(courseFees);

        String courseDescription = "";
        courseDescription = session.getDescription();
        binding.txtCourseDescription.setText(courseDescription);

        // The label follows the loaded state, including after the reload the wishlist button
        // starts.
        if (session.isAddedToWishlist()) {
            binding.btnWishlist.setText(getResources().getString(R.string.remove_from_wishlist));
        } else {
            binding.btnWishlist.setText(getResources().getString(R.string.add_to_wishlist));
        }

        // Owner view: live-session button and menu, no wishlist or day picker; share and the
        // action bar show only while the session is active.
        if (isSameUser) {
            binding.layoutAction.setVisibility(View.VISIBLE);
            binding.ivCourseMenu.setVisibility(View.VISIBLE);
            binding.btnWishlist.setVisibility(View.GONE);
            binding.btnMultiSelectDays.setVisibility(View.GONE);
            binding.txtSelectedDays.setVisibility(View.GONE);
            binding.btnBuyNow.setVisibility(View.VISIBLE);
            binding.btnBuyNow.setText(getResources().getString(R.string.live_session));

            // For the owner the selection becomes every session day, even though the selected-days
            // text is hidden.
            selectedDaysList.clear();
            selectedDaysList.addAll(session.getSessionDays());
            binding.txtSelectedDays.setText(getSelectedDaysForDisplay());
            if (session.isStatus()) {
                binding.layoutAction.setVisibility(View.VISIBLE);
                binding.btnShare.setVisibility(View.VISIBLE);
            } else {

                binding.layoutAction.setVisibility(View.GONE);
                binding.btnShare.setVisibility(View.GONE);
            }

        } else if (session.isPurchased()) {
            // Buyer view: only the buy button stays by default, with three cases below for
            // repurchase, inactive session and joining.
            binding.btnShare.setVisibility(View.GONE);
            binding.layoutAction.setVisibility(View.VISIBLE);
            binding.ivCourseMenu.setVisibility(View.GONE);
            binding.btnWishlist.setVisibility(View.GONE);
            binding.btnMultiSelectDays.setVisibility(View.GONE);
            binding.txtSelectedDays.setVisibility(View.GONE);
            binding.btnBuyNow.setVisibility(View.VISIBLE);
            // Repurchase shows the day picker labelled with the current selection; a session with
            // no days hides the picker and the buy button.
            if (session.getStatus() && session.isRepurchaseAvailable()) {
                binding.btnBuyNow.setText(getResources().getString(R.string.repurchase));
                binding.btnMultiSelectDays.setVisibility(View.VISIBLE);
                binding.txtSelectedDays.setVisibility(View.GONE);
                binding.btnMultiSelectDays.setText(getSelectedDaysForDisplay());
                if(session.getSessionDays().size() == 0) {
                    binding.btnMultiSelectDays.setVisibility(View.GONE);
                    binding.txtSelectedDays.setVisibility(View.GONE);
                    binding.btnBuyNow.setVisibility(View.GONE);
                }
            } else if (!session.getStatus()) {
                // An inactive session hides every purchase control and tells the buyer it is
                // unavailable.
                binding.btnBuyNow.setVisibility(View.GONE);
                binding.btnMultiSelectDays.setVisibility(View.GONE);
                binding.txtSelectedDays.setVisibility(View.GONE);
                Toast.makeText(getActivity(), R.string.this_session_is_not_available, Toast.LENGTH_LONG).show();
            } else {
                // An active session without repurchase turns the button into join and lists the
                // purchased days.
                showJoinSession();
            }
        } else {
            // Viewer who has not bought it: wishlist and day picker show, then the price decides
            // the button text.
            binding.btnShare.setVisibility(View.GONE);
            binding.ivCourseMenu.setVisibility(View.GONE);
            binding.layoutAction.setVisibility(View.VISIBLE);
            binding.btnMultiSelectDays.setVisibility(View.VISIBLE);
            binding.txtSelectedDays.setVisibility(View.GONE);
            binding.btnWishlist.setVisibility(View.VISIBLE);
            binding.btnMultiSelectDays.setText(getSelectedDaysForDisplay());
            // Since currency is the price here, this tests the same inr text twice; inr "0.00"
            // gives the add-to-library label and a plain list of days instead of the picker.
            if (session.getPrice().getInr().equalsIgnoreCase("0") || session.getPrice().getInr().equalsIgnoreCase("0.0") || session.getPrice().getInr().equalsIgnoreCase("0.00") ||
                    (currency != null && (currency.getInr().equalsIgnoreCase("0") || currency.getInr().equalsIgnoreCase("0.0") || currency.getInr().equalsIgnoreCase("0.00")))) {
                binding.btnBuyNow.setText(getResources().getString(R.string.add_to_library));
                binding.btnMultiSelectDays.setVisibility(View.GONE);
                binding.txtSelectedDays.setVisibility(View.VISIBLE);
                binding.txtSelectedDays.setText(getSelectedDaysForDisplay());
            } else { // price is not zero
                // With session.isFreeForLoggedInNGO() the paid session looks like a free one:
                // add-to-library label and no picker.
                if (session.isFreeForLoggedInNGO()) {
                    binding.btnMultiSelectDays.setVisibility(View.GONE);
                    binding.txtSelectedDays.setVisibility(View.VISIBLE);
                    binding.txtSelectedDays.setText(getSelectedDaysForDisplay());
                    binding.btnBuyNow.setText(getResources().getString(R.string.add_to_library));
                } else {
                    if (session.getStatus()) {
                        binding.btnBuyNow.setText(getResources().getString(R.string.buy_now));
                        // Nothing is left to buy when the session has no days at all, or when
                        // every session day is bought: three session days all in purchasedDays
                        // give unpurchasedCount 0.
                        if ((session.getPurchasedDays().size() == 0 && session.getSessionDays().size() == 0) || unpurchasedCount(session) == 0) {
                            binding.btnMultiSelectDays.setVisibility(View.GONE);
                            binding.txtSelectedDays.setVisibility(View.GONE);
                            binding.btnBuyNow.setVisibility(View.GONE);
                        }
                    } else {
                        // An inactive paid session hides the purchase controls and shows the same
                        // unavailable toast as for a buyer.
                        binding.btnBuyNow.setVisibility(View.GONE);
                        binding.btnMultiSelectDays.setVisibility(View.GONE);
                        binding.txtSelectedDays.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.this_session_is_not_available, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        // With more than one media item and the first one flagged as selected, the pager moves to
        // page 1 after three seconds.
        if (imagesList.size() > 1 && imagesList.get(0).isSelected()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        binding.viewPager.setCurrentItem(1);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }, 3000);
        }
    }  // updateView

    /**
     * Join view: sets the join label, shows an empty day-picker button only while unbought days
     * remain, and lists the purchased days sorted by date.
     */
    private void showJoinSession(){
        try {
            binding.btnBuyNow.setText(getResources().getString(R.string.join_session));
            binding.btnMultiSelectDays.setVisibility(View.GONE);
            binding.txtSelectedDays.setVisibility(View.GONE);
            List<SessionDay> daysList = new ArrayList<>();
            try {
                for (int i = 0; i < session.getSessionDays().size(); i++) {
                    boolean isFound = false;
                    for (int j = 0; j < session.getPurchasedDays().size(); j++) {
                        if (session.getSessionDays().get(i).getId().equalsIgnoreCase(session.getPurchasedDays().get(j).getId())) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        daysList.add(session.getSessionDays().get(i));
                    }
                }

                // The picker's text is cleared here, unlike the repurchase case, which shows the
                // selected days.
                if(daysList.size() > 0) {
                    binding.btnMultiSelectDays.setText("");
                    binding.btnMultiSelectDays.setVisibility(View.VISIBLE);
                    binding.txtSelectedDays.setVisibility(View.GONE);
                }else{
                    binding.btnMultiSelectDays.setVisibility(View.GONE);
                    binding.txtSelectedDays.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
            // Only the sizes are compared, so equal counts hide the picker even when the ids
            // differ.
            if (session.getPurchasedDays().size() == session.getSessionDays().size()) {
                binding.btnMultiSelectDays.setVisibility(View.GONE);
                binding.txtSelectedDays.setVisibility(View.GONE);
            }
            // No purchased days and no session days also hides the picker.
            if (session.getPurchasedDays().size() == 0 && session.getSessionDays().size() == 0) {
                binding.btnMultiSelectDays.setVisibility(View.GONE);
                binding.txtSelectedDays.setVisibility(View.GONE);
            }

            List<SessionDay> days = new ArrayList<>();

            // add purchased days
            days.addAll(session.getPurchasedDays());

            // sort purchased days
            if(days.size() > 0) {
                try {
                    Collections.sort(days, new Comparator<SessionDay>() {
                        // A bad date throws ParseException, which is wrapped so it can leave
                        // compare; the outer catch logs it and the days are listed in whatever
                        // order the list then has.
                        DateFormat         f = new SimpleDateFormat("yyyy-MM-dd");
                        @Override
                        public int compare(SessionDay o1, SessionDay o2) {

                            try {
                                return f.parse(o1.getDate()).compareTo(f.parse(o2.getDate()));
                            } catch (ParseException e) {
                                throw new IllegalArgumentException(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                // One line per day, its name followed by its date shown as dd-MMM-yyyy.
                StringBuilder sdays = new StringBuilder();
                for (int i = 0; i < days.size(); i++) {
                    sdays.append(days.get(i).getName()).append(" ").append(CommonUtils.changeDateFormat(days.get(i).getDate(), "yyyy-MM-dd", "" +
                            "dd-MMM-yyyy")).append("\n");
                }
                binding.txtDays.setText(sdays);
                // show purchased days
                if(sdays.toString().trim().length() > 0) {
                    binding.layoutPurchasedDays.setVisibility(View.VISIBLE);
                }else{
                    binding.layoutPurchasedDays.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * On each back-stack change, checks which fragment now sits in the container: any other class
     * stops the media and rewinds, while a ViewSessionFragment for this same session id advances
     * the pager.
     */
    private void setFragmentChangeListener() {
        try {
            // The manager is captured once here, so the listener keeps querying the one present
            // when the view was created.
            final FragmentManager fragmentManager = getFragmentManager();
            backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    Fragment current = fragmentManager.findFragmentById(R.id.container);
                    if (current != null) {
                        String name = current.getClass().getSimpleName();
                        LogUtil.e("current fragment: " + name);
                        // The check uses the class's simple name, so a ViewSessionFragment for
                        // another session id matches neither action.
                        if (!name.equalsIgnoreCase("ViewSessionFragment")) {
                            stopVideo(true);
                        } else if (name.equalsIgnoreCase("ViewSessionFragment")) {
                            Bundle bundle = current.getArguments();
                            if (bundle != null) {
                                // courseId holds the session id read from the top fragment's
                                // arguments.
                                String courseId = bundle.getString(ARG_SESSION_ID);
                                if (courseId != null && sessionId.equalsIgnoreCase(bundle.getString(ARG_SESSION_ID))) {
                                    // scroll to next position for images, once the pop has finished, as the
                                    // pager cannot drop its pages while it is still running
                                    new Handler(Looper.getMainLooper()).post(() -> scrollToNextPosition());
                                }
                            }
                        }
                    }
                }
            };
            fragmentManager.addOnBackStackChangedListener(backStackChangedListener);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Opens the live-stream popup with local start and end times built the same way as in the buy
     * button; nothing happens before the session loads.
     */
    private void startLiveStreaming(boolean isHost) {

        if (session == null)
            return;

        String mSessionTime = null;
        if (session.getFromTime().split(":").length > 2) {
            mSessionTime = "yyyy-MM-dd HH:mm:ss";
        } else {
            mSessionTime = "yyyy-MM-dd HH:mm";
        }
        String mIsoTime = mSessionTime.replace(" ", "'T'");
        String mClockTime = mSessionTime.substring("yyyy-MM-dd ".length());
        String mStartTime = session.getStartDate() + " " + CommonUtils.changeDateFormat(session.getFromTime(), mIsoTime, mClockTime);
        String mEndTime = session.getEndDate() + " " + CommonUtils.changeDateFormat(session.getToTime(), mIsoTime, mClockTime);
        String mLocalStartTime = CommonUtils.convertGMTtoLocalDate(mStartTime, mSessionTime, mSessionTime);
        String mLocalEndTime = CommonUtils.convertGMTtoLocalDate(mEndTime, mSessionTime, mSessionTime);

        // The video flag is true when the session type equals "Video" ignoring case; the popup
        // also gets the participant limit.
        Fragment fragment = LiveStreamPopUpFragment.newInstance(sessionId, session.getUserId(), "", session.getName(), session.getDuration(),
                mLocalStartTime, mLocalEndTime, false, isHost, session.getType().equalsIgnoreCase("Video"), session.getMaxParticipants());


        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Called through RefreshCourseDataCallback; leaves this screen by popping the top of the back
     * stack.
     */
    @Override
    public void onCourseDeleted() {
        getFragmentManager().popBackStack();
    }

    /**
     * Distinct names of the chosen days, joined with ", ": days named Monday, Monday and Friday
     * give two names, in HashMap order rather than week order.
     */
    private String getSelectedDaysForDisplay() {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < selectedDaysList.size(); i++) {
            map.put(selectedDaysList.get(i).getName(), selectedDaysList.get(i).getName());
        }

        StringBuilder sdays = new StringBuilder();
        for (String key : map.keySet()) {
            System.out.println("key : " + key);
            System.out.println("value : " + map.get(key));
            if (sdays.toString().trim().length() == 0) {
                sdays.append(map.get(key));
            } else {
                sdays.append(", ").append(map.get(key));
            }
        }
        // Seven or more distinct names are shown as the all-days text instead of a list.
        if (map.size() >= 7) {
            sdays = new StringBuilder();
            return getResources().getString(R.string.all_days);
        } else {
            return sdays.toString();
        }
    }

    /**
     * Same deduplication over all the session days; returns an empty string before the session
     * loads.
     */
    private String sessionDaysForDisplay() {

        if(session == null)
            return "";
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < session.getAllSessionDays().size(); i++) {
            map.put(session.getAllSessionDays().get(i).getName(), session.getAllSessionDays().get(i).getName());
        }

        StringBuilder sdays = new StringBuilder();
        for (String key : map.keySet()) {
            System.out.println("key : " + key);
            System.out.println("value : " + map.get(key));
            if (sdays.toString().trim().length() == 0) {
                sdays.append(map.get(key));
            } else {
                sdays.append(", ").append(map.get(key));
            }
        }
        if (map.size() >= 7) {
            sdays = new StringBuilder();
            return getResources().getString(R.string.all_days);
        } else {
            return sdays.toString();
        }
    }

    /**
     * Counts the session days whose id, ignoring case, is in no purchased day: session days 1, 2,
     * 3 with day 2 bought give 2; on an exception the count reached so far is returned.
     */
    public int unpurchasedCount(MySession course) {
        List<SessionDay> daysList = new ArrayList<>();
        try {
            for (int i = 0; i < course.getSessionDays().size(); i++) {
                boolean isFound = false;
                for (int j = 0; j < course.getPurchasedDays().size(); j++) {
                    if (course.getSessionDays().get(i).getId().equalsIgnoreCase(course.getPurchasedDays().get(j).getId())) {
                        isFound = true;
                        break;
                    }
                }
                if (!isFound) {
                    daysList.add(course.getSessionDays().get(i));
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return daysList.size();
    }

    /**
     * Builds the course menu with activate, deactivate, share and report hidden, and shows edit
     * and delete when the session owner is the stored user.
     */
    private void showPopupMenu(Context context, View v, MySession course) {
        PopupMenu   popup        = new PopupMenu(context, v);
        MenuInflater inflater     = popup.getMenuInflater();
        Menu         menu         = popup.getMenu();
        inflater.inflate(R.menu.course_menu, menu);

        menu.findItem(R.id.action_activate).setVisible(false);
        menu.findItem(R.id.action_deactivate).setVisible(false);
        menu.findItem(R.id.action_delete).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_report).setVisible(false);

        if (course.getUserId().equalsIgnoreCase(prefs.getUserId())) {
            menu.findItem(R.id.action_edit).setVisible(true);
            menu.findItem(R.id.action_delete).setVisible(true);
        }
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(course));
        popup.show();
    }

    /**
     * Asks for confirmation first; on OK with a network connection it deletes the session, or
     * sends "True" or "False" to activate or deactivate it, and without a connection it only shows
     * a toast.
     */
    private void showCourseActionAlert(final MySession session, String title, String message, boolean isDelete, final boolean
            activate) {

        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(message);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isDelete) {

                        /* CALL DELETE WEBSERVICE */
                        viewModel.deleteSession(session, new CustomProgressDialog.ProgressDialogHandler() {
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
                                // After a successful delete this screen is popped, as the session
                                // no longer exists.
                                getFragmentManager().popBackStack();
                            }
                        });

                    } else {
                        /* CALL ACTIVATE DEACTIVATE WEBSERVICE */
                        String status = activate ? "True" : "False";
                        viewModel.activateDeactivateSession(session, status, new CustomProgressDialog.ProgressDialogHandler() {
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
                    // Set once the request is sent, whether or not it later succeeds.
                    shouldUpdateLastScreen = true;
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg,
                            Toast.LENGTH_SHORT).show();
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
     * Called back by the edit screen and possibly the cart, which receive this fragment as their
     * UpdateClassroomPageCallback; it reloads through initRecyclerView and marks the opening
     * screen for refresh.
     */
    @Override
    public void onPageRefresh() {
        if (prefs == null)
            prefs = new SharedPrefsHandler(getActivity());
        initRecyclerView();
        shouldUpdateLastScreen = true;
    }

    /**
     * Handles the popup choices; each case acts on the fragment's session field, and delete and
     * edit need session.isEditable(), otherwise a toast explains why not.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        MySession mySession;

        public MyMenuItemClickListener(MySession mySession) {
            this.mySession = mySession;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_activate:
                    showCourseActionAlert(session, getResources().getString(R.string.activate),
                            getResources().getString(R.string.activate_course_confirmation), false, true);
                    return true;

                case R.id.action_deactivate:
                    showCourseActionAlert(session, getResources().getString(R.string.deactivate),
                            getResources().getString(R.string.deactivate_course_confirmation), false, false);
                    return true;

                case R.id.action_delete:
                    if (session.isEditable()) {
                        showCourseActionAlert(session, getResources().getString(R.string.delete),
                                getResources().getString(R.string.delete_session_confirmation), true, false);
                    } else {
                        Toast.makeText(getActivity(), R.string.you_cannot_delete_session_as_purchased, Toast.LENGTH_LONG).show();
                    }
                    return true;

                case R.id.action_edit:
                    if (session.isEditable()) {
                        // The media is stopped and rewound before the edit screen covers this one.
                        stopVideo(true);
                        Fragment fragment = EditSessionFragment.newInstance(session.getId());
                        ((EditSessionFragment) fragment).setUpdateClassroomPageCallback(ViewSessionFragment.this);
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                    } else {
                        Toast.makeText(getActivity(), R.string.you_cannot_edit_session_as_purchased, Toast.LENGTH_LONG).show();
                    }
                    return true;

                default:
                    return false;
            }
        }
    }

    /**
     * Cancels any pending advance and resets the last video player; with isDefaultPosition it also
     * forgets that page and returns to page 0 after 200 ms.
     */
    public void stopVideo(boolean isDefaultPosition) {
        resetTimer();
        if (lastVisibleFrag instanceof AutoScrollViewPagerVideoFragment) {
            ((AutoScrollViewPagerVideoFragment) lastVisibleFrag).resetPlayer();
        }
        if (isDefaultPosition) {
            lastVisibleFrag = null;
            scrollToStartPosition();
        }
    }

    /**
     * Cancels the timer and leaves it null, then releases the last video player; onDestroy calls
     * it.
     */
    public void releaseAutoScrollResources() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        if (lastVisibleFrag instanceof AutoScrollViewPagerVideoFragment) {
            ((AutoScrollViewPagerVideoFragment) lastVisibleFrag).releasePlayer();
        }
    }

    /**
     * Resumes the last video page, or restarts auto-scroll otherwise; after onPause has run
     * stopVideo(true) lastVisibleFrag is null, so a resume always takes the auto-scroll path.
     */
    public void playVideo() {
        resetTimer();
        try {
            if (lastVisibleFrag instanceof AutoScrollViewPagerVideoFragment) {
                ((AutoScrollViewPagerVideoFragment) lastVisibleFrag).resumePlayer();
            } else {
                startScrolling();
            }
        } catch (Exception e) {
            try {
                LogUtil.e(e.getMessage());
            } catch (Exception ex) {
                LogUtil.e(ex.getMessage());
            }
        }
    }

    /**
     * Schedules a single advance three seconds ahead when there are at least two items; the next
     * advance comes from onPageSelected on an image page, not from repeating this timer.
     */
    public void startScrolling() {
        if (mediaAdapter == null || binding == null || getActivity() == null)
            return;

        resetTimer();
        // scroll to the next page after 3 sec when there is more than one item

        try {
            if (mediaAdapter.getItemCount() > 1) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the timer's own thread, so the pager is moved on
                        // the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                scrollToNextPosition();
                            }
                        });
                    }
                }, 3000);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    /**
     * Moves one page forward with animation, or from the last page back to page 0 without it: with
     * three items the order is 0, 1, 2, 0.
     */
    private void scrollToNextPosition() {
        try {
            if (binding != null && mediaAdapter != null) {
                int currentPos = binding.viewPager.getCurrentItem();
                if (currentPos == mediaAdapter.getItemCount() - 1) {
                    // scroll to first item of list
                    binding.viewPager.setAdapter(null);
                    binding.viewPager.setAdapter(mediaAdapter);
                    binding.viewPager.setCurrentItem(0, false);
                } else {
                    // scroll to next item
                    binding.viewPager.setCurrentItem(currentPos + 1, true);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * After 200 ms jumps to page 0 without animation when there are items, then resets the timer.
     */
    private void scrollToStartPosition() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (binding != null && mediaAdapter != null && mediaAdapter.getItemCount() > 0) {
                            binding.viewPager.setCurrentItem(0, false);
                        }
                        resetTimer();
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }, 200);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Cancels and purges the old timer and creates a fresh one, since a cancelled Timer throws on
     * any later schedule call.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        timer = new Timer();
    }

    /**
     * Leaving the screen stops playback and rewinds to page 0, so nothing plays in the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopVideo(true);
    }

    /**
     * Coming back restarts the media through playVideo.
     */
    @Override
    public void onResume() {
        super.onResume();
        playVideo();
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onCreateView so it no longer reacts to back-stack changes
        // once this view is gone.
        if (backStackChangedListener != null && getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and the player, empties the adapter's media, and asks the opening screen
        // to refresh when this screen changed data.
        releaseAutoScrollResources();
        if(mediaAdapter != null) {
            mediaAdapter.updateMediaList(new ArrayList<>());
        }
        if(shouldUpdateLastScreen && updateClassroomPageCallback != null) {
            updateClassroomPageCallback.onPageRefresh();
        }
    }
}
