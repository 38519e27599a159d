/*
 * Displays one course's detail page: its info, a module list and an auto-scrolling media pager,
 * with buttons for wishlist, purchase, archive, share, download and owner actions. Course data
 * arrives through ViewCourseViewModel.courseLiveData, or comes from a Course passed to
 * setCourseDetail when there is no network, and every render goes through updateView, which
 * rebuilds the module adapter, refills the media list and sets labels and visibility. Auto-scroll
 * is driven by one-shot Timer tasks that page selection re-arms, while video pages handle their
 * own playback and advance. Actions that change the course set isNewModuleDownloaded, and
 * onDestroy then asks updateClassroomPageCallback to refresh the calling page.
 */
package com.torsaria.courseAndSessionView.courseView.viewCourse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.common.autoScrollMediaViewPager.AutoScrollViewPagerFragmentAdapter;
import com.torsaria.common.autoScrollMediaViewPager.AutoScrollViewPagerVideoFragment;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseSessionShareView.CourseSessionShareFragment;
import com.torsaria.courseAndSessionView.courseView.editCourse.EditCourseFragment;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.databinding.ViewCourseFragmentBinding;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.feedPostView.postMediaCommentView.PlayVideoFragment;
import com.torsaria.myLibraryView.downloadView.DownloadClassroomFragment;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog.ProgressDialogHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ViewCourseFragment extends Fragment implements ViewCourseModulesAdapter.CourseModuleCallback, ViewCourseViewModel.RefreshCourseDataCallback, PlayVideoFragment.VideoPlayerClickListeners, UpdateClassroomPageCallback {
    /**
     * Assigned first in onCreateView; scroll and pager helpers check it for null because timer and
     * handler callbacks can run after the view is gone.
     */
    private ViewCourseFragmentBinding binding;
    /**
     * Obtained in initView with this fragment as owner, so repeated initView calls get the same
     * view model instance.
     */
    private ViewCourseViewModel viewModel;
    /**
     * Rebuilt on every updateView and null until the first course is rendered; the proceed button
     * and module callbacks rely on it being set by then.
     */
    private ViewCourseModulesAdapter modulesAdapter;
    /**
     * Passed as the source tag to the media viewer and share screens opened from here.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * The same list object is handed to the media adapter and the media viewer, and updateView
     * clears and refills it in place.
     */
    private List<RowItem> imagesList = new ArrayList<>();
    /**
     * Backing list for modulesAdapter, refilled in place so the adapter's reference stays valid.
     */
    private List<Modules> modulesList = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView and used for fetching, for wishlist and archive
     * calls, and for matching this course in the back-stack listener.
     */
    private String courseId = "";
    private SharedPrefsHandler prefs;
    private AutoScrollViewPagerFragmentAdapter mediaAdapter;
    /**
     * Can be set before the view exists through setCourseDetail, which gives the offline path
     * something to render, and is replaced by each updateView.
     */
    private Course course;
    private UpdateClassroomPageCallback updateClassroomPageCallback;
    /**
     * -1 means no page was requested; any other value makes updateView jump the pager to that page
     * instead of starting auto-scroll.
     */
    private int pagerPosition = -1;
    /**
     * Modules the user has toggled into the cart; the selected-items bar shows its size.
     */
    private List<Modules> selectedMods = new ArrayList<>();
    /**
     * A cancelled java.util.Timer cannot schedule again, so resetTimer swaps in a new instance
     * instead of reusing this one.
     */
    private Timer timer = new Timer();
    /**
     * The page fragment last made current; stopVideo, playVideo and releaseAutoScrollResources act
     * on it only when it is a video page.
     */
    private Fragment lastVisibleFrag = null;
    /**
     * Set after wishlist, archive, activation, download-related or refresh changes so onDestroy
     * tells the calling page to reload.
     */
    private boolean isNewModuleDownloaded = false;
    /**
     * Maps pager index to muted flag; an absent key is treated as unmuted when a video page is
     * selected again.
     */
    private HashMap<Integer, Boolean> audioMap = new HashMap<>();
    /**
     * Kept together with the listener so onDestroyView unregisters it from the same manager it was
     * added to.
     */
    private FragmentManager backStackFragmentManager;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    /**
     * Stores the id under the "courseId" key, which is also the key the back-stack listener reads
     * to recognise a screen for the same course.
     */
    public static Fragment newInstance(String courseId) {
        Fragment f = new ViewCourseFragment();
        Bundle b = new Bundle();
        b.putString("courseId", courseId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before initView and initViewPager because both of them write to
        // its views straight away.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_course_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        if (getArguments() != null) {
            // Without arguments the fixed fallback id "00" is used for the fetch and for
            // back-stack matching.
            courseId = getArguments().getString("courseId");
        } else {
            courseId = "00";
        }
        // prefs must exist before any updateView runs, since updateView compares the course owner
        // with prefs.getUserId().
        prefs = new SharedPrefsHandler(getActivity());
        initView();
        initViewPager();
        setClickListeners();
        setFragmentChangeListener();
        CommonUtils.hideKeyboard(getActivity());
        return view;
    }

    /**
     * Only stores the course; it is rendered later by initView's offline branch or after storage
     * permission is granted.
     */
    public void setCourseDetail(Course course) {
        this.course = course;
    }

    public void setUpdateClassroomPageCallback(UpdateClassroomPageCallback updateClassroomPageCallback) {
        this.updateClassroomPageCallback = updateClassroomPageCallback;
    }

    /**
     * Lets the caller restore a page and its mute state, for example (2, true) gives pagerPosition
     * 2 and audioMap {2: true}; it also marks the page for refresh on destroy.
     */
    public void setViewPagerPosition(int position, boolean isMuted) {
        this.isNewModuleDownloaded = true;
        this.pagerPosition = position;
        this.audioMap.put(position, isMuted);
    }

    /**
     * Runs from onCreateView and again from onPageRefresh and after activation changes, so it
     * resets the selection state each time.
     */
    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.course_details));
        viewModel = ViewModelProviders.of(this).get(ViewCourseViewModel.class);
        // Clearing the selection and hiding its bar keeps the counter consistent with the module
        // adapter that the next updateView rebuilds.
        selectedMods.clear();
        binding.layoutSelectedItem.setVisibility(View.GONE);

        // Null values are ignored, so a failed or empty fetch leaves the current display
        // unchanged.
        viewModel.courseLiveData.observe(getViewLifecycleOwner(), new Observer<Course>() {
            @Override
            public void onChanged(Course myCourse) {
                if (myCourse != null) {
                    updateView(myCourse);
                }
            }
        });

        // Online, the course is fetched and reaches the observer above. Offline with read-storage
        // permission, the Course from setCourseDetail is rendered after one second, or a toast is
        // shown if there is none. Without the permission, it is requested with request code 100.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            getCourseDetail();
        } else {
            if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                // By the time this delayed render runs, onCreateView has already run
                // initViewPager, so mediaAdapter is set when updateView uses it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //offline
                        if (course != null) {
                            updateView(course);
                        } else {
                            Toast.makeText(MyApplication.get(), MyApplication.get().getString(R.string.internet_check_msg), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            } else {
                // Request code 100 is the one onRequestPermissionsResult checks before rendering
                // the stored course.
                requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
            }
        }
    }

    /**
     * Builds the media adapter over imagesList and wires its callbacks. Video pages drive their
     * own advance through onAutoScroll, and other pages advance through the timer that
     * onPageSelected starts.
     */
    private void initViewPager() {
        try {
            mediaAdapter = new AutoScrollViewPagerFragmentAdapter(getActivity(), imagesList, true, true, new PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick() {
                @Override
                public void onAutoScroll(int position) {
                    // Only video pages react here: the player is reset (skipped on low battery)
                    // and the pager moves on, so this callback is how a video page hands control
                    // back to the carousel.
                    Fragment currentFrag = mediaAdapter.getFragmentAtPosition(position);
                    lastVisibleFrag = currentFrag;
                    if (currentFrag instanceof AutoScrollViewPagerVideoFragment) {
                        if (!CommonUtils.isBatteryLow(getActivity())) {
                            AutoScrollViewPagerVideoFragment frag = (AutoScrollViewPagerVideoFragment) currentFrag;
                            frag.resetPlayer();
                        }
                        scrollToNextPosition();
                    }
                }

                @Override
                public void onAutoScrollMediaClicked(int postion, long pos) {
                    // Opens the full media viewer at the tapped index and playback position. Its
                    // update callbacks are empty, so nothing done in the viewer is copied back
                    // into this page.
                    Fragment fragment = ViewPagerFragment.newInstance(TAG, imagesList, "", postion, pos, false, false, new ViewPagerFragment.MediaPostUpdateCallback() {
                        @Override
                        public void updateMediaList(List<RowItem> imagesList) {

                        }

                        @Override
                        public void updateFeedPostCounters(RowItem updatedModel) {

                        }

                        @Override
                        public void onMediaPostReported() {

                        }

                        @Override
                        public void onMediaScreenDismiss() {

                        }

                        @Override
                        public void onMediaUnfollowClicked() {

                        }
                    });
                    // The viewer is added on top rather than replacing this fragment, so the
                    // back-stack listener sees a different top fragment and stops video here.
                    if (getFragmentManager() != null)
                        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }

                @Override
                public void onAutoMuteVideoClicked(boolean isMuted, int position) {
                    // Remembering mute per page lets onPageSelected restore the same audio state
                    // when that page comes back.
                    audioMap.put(position, isMuted);
                }
            });

            binding.viewPager.setAdapter(mediaAdapter);
            binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            // On each page change, a video page stops the previous player without rewinding and
            // recreates its own with the remembered mute state, while any other page schedules the
            // next auto-advance.
            binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                    Fragment fragment = mediaAdapter.getFragmentAtPosition(position);
                    if (fragment instanceof AutoScrollViewPagerVideoFragment) {
                        // stopVideo(false) also cancels any pending timer task, so a scheduled
                        // advance cannot move the pager away from a video that is starting.
                        stopVideo(false);
                        if (!CommonUtils.isBatteryLow(getActivity())) {
                            boolean isMuted = false;
                            // Map.getOrDefault needs API 24, so older devices do the same lookup
                            // with containsKey; both give false for pages never muted.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                isMuted = audioMap.getOrDefault(position, false);
                            } else {
                                if (audioMap.containsKey(position)) {
                                    isMuted = audioMap.get(position);
                                } else {
                                    isMuted = false;
                                }
                            }
                            // Set only when a player is created, so on low battery lastVisibleFrag
                            // keeps pointing at the previous page.
                            lastVisibleFrag = fragment;
                            AutoScrollViewPagerVideoFragment frag = (AutoScrollViewPagerVideoFragment) fragment;
                            frag.recreatePlayer(isMuted);
                        }
                    } else {
                        // Non-video pages rely on the three-second timer to advance.
                        startScrolling();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
        } catch (Exception e) {
            // Setup errors are only logged, and onCreateView continues with the remaining setup.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * The callbacks here only show and hide the progress dialog; the course itself reaches the
     * screen through courseLiveData, and on error the screen keeps whatever it showed before.
     */
    private void getCourseDetail() {
        viewModel.getCourseDetail(courseId, new ProgressDialogHandler() {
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

    private void setClickListeners() {
        // For a purchased course this button is labelled as a download button and opens the
        // download screen. Otherwise it toggles the wishlist, choosing the action string from the
        // current isAddedToWishlist state.
        binding.btnWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (course.isPurchased()) {
                    Fragment fragment = DownloadClassroomFragment.newInstance();
                    ((DownloadClassroomFragment) fragment).setCourseDetail(course, ViewCourseFragment.this);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                } else {
                    if (course.isAddedToWishlist()) {
                        viewModel.addToWishlist(courseId, "remove_from_wishlist", new ProgressDialogHandler() {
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
                                // A successful toggle refetches the course, which re-renders the
                                // whole page, and the label is also set at once so it changes
                                // before the fetch returns.
                                getCourseDetail();
                                isNewModuleDownloaded = true;
                                binding.btnWishlist.setText(getResources().getString(R.string.add_to_wishlist));
                            }
                        });
                    } else {
                        viewModel.addToWishlist(courseId, "add_to_wishlist", new ProgressDialogHandler() {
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
                                getCourseDetail();
                                isNewModuleDownloaded = true;
                                binding.btnWishlist.setText(getResources().getString(R.string.remove_from_wishlist));
                            }
                        });
                    }
                }
            }
        });

        binding.ivCourseMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                // The menu needs a loaded course, because its items depend on ownership, review
                // state and status.
                if (course != null) {
                    showPopupMenu(getActivity(), v, course);
                }
            }
        });

        binding.btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The share screen receives the type "course" and the course's own id rather than
                // the courseId argument.
                Fragment fragment = CourseSessionShareFragment.newInstance(TAG, "course", course.getCourseId());
                getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });

        // Branches in order: purchased opens the archive dialog; an INR price of "0", "0.0" or
        // "0.00" claims the course for free; isFreeForLoggedInNGO does the same; anything else
        // opens the cart for the whole course with no module list.
        binding.btnBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The price is looked up by the total-price id in GlobalValues; a null result
                // skips the free check, so the course goes on to the NGO check or the cart.
                Currency currency = GlobalValues.getCurrencyWithId(getActivity(), course.getTotalPrice().getId());
                if (course.isPurchased()) {
                    showCourseArchiveAlert(course);
                } else if (currency != null && ((currency.getInr()).equalsIgnoreCase("0") || (currency.getInr()).equalsIgnoreCase("0.0") || (currency.getInr()).equalsIgnoreCase("0.00"))) {
                    //free course purchase
                    viewModel.updateFreePurchaseStatus(course, new ProgressDialogHandler() {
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
                            // After a free claim the course is refetched so updateView switches
                            // the buttons to their purchased state.
                            getCourseDetail();
                        }
                    });
                } else if (course.isFreeForLoggedInNGO()) {
                    viewModel.updateFreePurchaseStatus(course, new ProgressDialogHandler() {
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
                            getCourseDetail();
                        }
                    });
                } else {
                    // The cart gets no module list here, unlike the proceed button, which passes
                    // the selected modules.
                    Fragment fragment = ViewCartFragment.newInstance(false, false);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    ((ViewCartFragment) fragment).setCourseDetail(null, course, ViewCourseFragment.this);
                    transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
            }
        });

        // Rebuilds selectedMods from the adapter's cart state before opening the cart, and does
        // nothing when no module is in the cart.
        binding.btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedMods.clear();
                selectedMods.addAll(modulesAdapter.getModulesInCart());
                if (selectedMods.size() == 0) return;
                Fragment fragment = ViewCartFragment.newInstance(false, false);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                ((ViewCartFragment) fragment).setCourseDetail(selectedMods, course, ViewCourseFragment.this);
                transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        });
    }

    /**
     * Renders a course: rebuilds the module adapter, schedules the media refresh, fills the text
     * fields, then sets button labels and visibility by purchase state, price, status and
     * ownership. Later blocks override earlier ones, so the owner block has the last word on the
     * buttons.
     */
    private void updateView(Course course) {
        this.course = course;
        if (this.course != null) {
            boolean isCourseOwner = course.getUserId().equalsIgnoreCase(prefs.getUserId());
            //init recyclerview
            modulesAdapter = new ViewCourseModulesAdapter(getContext(), modulesList, isCourseOwner, this.course.isPurchased(), this.course.isFreeForLoggedInNGO(), this.course.isStatus(), this);
            binding.recyclerViewModules.setAdapter(modulesAdapter);
            // Hidden for everyone here and shown again only in the owner block further down.
            binding.ivCourseMenu.setVisibility(View.GONE);

            // Refilling after the adapter is built, then notifying, makes the new adapter show the
            // fresh modules.
            modulesList.clear();
            modulesList.addAll(this.course.getModules());
            modulesAdapter.notifyDataSetChanged();

            //update viewpager
            imagesList.clear();
            imagesList.addAll(this.course.getCourseImages());
            if (mediaAdapter != null) {
                // The media list is swapped half a second later. A requested page is used only if
                // it exists: with pagerPosition 3 and 3 items, 3 > 3 fails, so there is no jump
                // and auto-scroll is not started either.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mediaAdapter.updateMediaList(imagesList);
                        if (pagerPosition != -1) {
                            if (mediaAdapter.getItemCount() > pagerPosition)
                                binding.viewPager.setCurrentItem(pagerPosition);
                        } else {
                            startScrolling();
                        }
                    }
                }, 500);
            }
            //update UI
            String name = CommonUtils.capitalizeString(this.course.getProfileType()) + ": " + CommonUtils.capitalizeString(this.course.getUserFullName());
            binding.txtMentorName.setText(name);
            binding.txtCourseName.setText(CommonUtils.capitalizeString(this.course.getCourseName()));
            String lang = getResources().getString(R.string.language) + ": " + CommonUtils.capitalizeString(this.course.getLanguage());
            binding.txtLanguage.setText(lang);
            this.course.isFree();
            String moduleCount = getResources().getString(R.string.no_of_modules) + ": " + this.course.getModules().size();
            binding.txtNoModule.setText(moduleCount);
            // Html.fromHtml turns the stored symbol into text; the amount comes from the currency
            // table, INR when the course currency is "INR" and USD otherwise. For example, INR
            // with getInr() "499" shows the symbol followed by " 499". If the lookup fails, only
            // the symbol is shown.
            String price = Html.fromHtml(this.course.getCurrencySymbol()) + " ";
            Currency currency = GlobalValues.getCurrencyWithId(getActivity(), this.course.getTotalPrice().getId());
            if (currency != null) {
                if ((this.course.getCurrency()).equalsIgnoreCase("INR")) {
                    price += currency.getInr();
                } else {
                    price += currency.getUsd();
                }
            }
            binding.txtCourseFee.setText(price);
            binding.txtCourseDescription.setText(this.course.getCourseDescription());
            // Hides the module heading when the course has no modules.
            if (modulesList.size() == 0) {
                binding.txtBuyModule.setVisibility(View.GONE);
            }

            if (this.course.isAddedToWishlist()) {
                binding.btnWishlist.setText(getResources().getString(R.string.remove_from_wishlist));
            } else {
                binding.btnWishlist.setText(getResources().getString(R.string.add_to_wishlist));
            }

            // For a purchased course the buy button becomes an archive toggle and the wishlist
            // button becomes the download entry point.
            if (this.course.isPurchased()) {
                if (!this.course.isArchived()) {
                    binding.btnBuyNow.setText(getResources().getString(R.string.add_to_archive));
                } else {
                    binding.btnBuyNow.setText(getResources().getString(R.string.un_archive));
                }
                binding.btnWishlist.setText(getResources().getString(R.string.download_course));
                binding.btnWishlist.setVisibility(View.VISIBLE);
            } else {
                // For a course not yet purchased: free or NGO-free courses show add-to-library,
                // active courses show buy now, and inactive courses hide the button, with a toast
                // for viewers who are not the owner.
                if (currency != null && (currency.getInr().equalsIgnoreCase("0") || currency.getInr().equalsIgnoreCase("0.0") || currency.getInr().equalsIgnoreCase("0.00"))) {
                    binding.btnBuyNow.setText(getResources().getString(R.string.add_to_library));
                } else if (this.course.isFreeForLoggedInNGO()) {
                    binding.btnBuyNow.setText(getResources().getString(R.string.add_to_library));
                } else if (this.course.isStatus()) {
                    binding.btnBuyNow.setText(getResources().getString(R.string.buy_now));
                } else if (!this.course.isStatus()) {
                    binding.btnBuyNow.setVisibility(View.GONE);
                    if (!isCourseOwner) {
                        Toast.makeText(getActivity(), R.string.this_course_is_not_available, Toast.LENGTH_LONG).show();
                    }
                }
            }

            // Owners never buy or wishlist their own course; share and the action row appear only
            // while the course is active.
            if (isCourseOwner) {
                binding.ivCourseMenu.setVisibility(View.VISIBLE);
                if (this.course.isStatus()) {
                    binding.layoutAction.setVisibility(View.VISIBLE);
                    binding.btnShare.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutAction.setVisibility(View.GONE);
                    binding.btnShare.setVisibility(View.GONE);
                }
                binding.btnBuyNow.setVisibility(View.GONE);
                binding.btnWishlist.setVisibility(View.GONE);
                binding.txtBuyModule.setText(getResources().getString(R.string.modules_of_course));
            } else {
                // Non-owner with the course purchased: archive and download buttons are visible
                // and sharing is hidden.
                if (this.course.isPurchased()) {
                    binding.ivCourseMenu.setVisibility(View.GONE);
                    binding.layoutAction.setVisibility(View.VISIBLE);
                    binding.btnBuyNow.setVisibility(View.VISIBLE);
                    binding.btnWishlist.setVisibility(View.VISIBLE);
                    binding.btnShare.setVisibility(View.GONE);
                    binding.txtBuyModule.setText(getResources().getString(R.string.modules_of_course));
                    if (!this.course.getToBePurchasedPrice().equalsIgnoreCase("0") && !this.course.getToBePurchasedPrice().equalsIgnoreCase("0.0") && !this.course.getToBePurchasedPrice().equalsIgnoreCase("0.00") && this.course.getToBePurchasedPrice().trim().length() != 0) {
                        String calculatedPrice = Html.fromHtml(this.course.getCurrencySymbol()) + " " + this.course.getToBePurchasedPrice();
                        binding.txtCourseFee.setText(calculatedPrice);
                        binding.txtCourseFee.setVisibility(View.GONE);
                    } else {
                        binding.txtCourseFee.setVisibility(View.GONE);
                    }
                    // Offline checks can throw; any exception is logged and leaves the download
                    // button visible.
                    try {
                        int purchasedModules = 0, downloaded = 0;
                        // Example: 4 modules, 2 purchased, and those 2 stored offline gives 2 ==
                        // 2, so the button hides; a course with no purchased module never hides
                        // it.
                        for (int i = 0; i < this.course.getModules().size(); i++) {
                            if (this.course.getModules().get(i).isPurchased()) {
                                purchasedModules++;
                            }
                            if (CommonUtils.checkIfOfflineModuleIsAvailable(getActivity(), this.course.getModules().get(i))) {
                                downloaded++;
                            }
                        }
                        // hide the download button once every purchased module is available offline
                        if (purchasedModules > 0 && purchasedModules == downloaded) {
                            binding.btnWishlist.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                } else {
                    // Non-owner without a purchase: buy now shows only while the course is active,
                    // and the wishlist stays available.
                    binding.ivCourseMenu.setVisibility(View.GONE);
                    binding.layoutAction.setVisibility(View.VISIBLE);
                    if (!this.course.isStatus()) {
                        binding.btnBuyNow.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), R.string.this_course_is_not_available, Toast.LENGTH_LONG).show();
                    } else {
                        binding.btnBuyNow.setVisibility(View.VISIBLE);
                    }
                    binding.btnWishlist.setVisibility(View.VISIBLE);
                    binding.btnShare.setVisibility(View.GONE);
                    binding.txtBuyModule.setText(getResources().getString(R.string.buy_modules_of_course));
                }
            }
        }
    }

    /**
     * Watches the back stack of the manager hosting this fragment. When something else covers the
     * container, video stops and the pager rewinds. When a ViewCourseFragment for this course is
     * back on top, the pager advances, which restarts the carousel.
     */
    private void setFragmentChangeListener() {
        try {
            FragmentManager fragmentManager = getFragmentManager();
            backStackFragmentManager = fragmentManager;
            backStackListener = new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    // The top fragment is whatever currently sits in R.id.container after the
                    // change.
                    Fragment fragment = fragmentManager.findFragmentById(R.id.container);
                    if (fragment != null) {
                        String className = fragment.getClass().getSimpleName();
                        LogUtil.e("current fragment: " + className);
                        // Matching uses the simple class name string, so renaming this class would
                        // make every return look like a different screen.
                        if (!className.equalsIgnoreCase("ViewCourseFragment")) {
                            stopVideo(true);
                        } else {
                            if (className.equalsIgnoreCase("ViewCourseFragment")) {
                                Bundle b = fragment.getArguments();
                                if (b != null && b.getString("courseId") != null) {
                                    // Another instance of this class for a different course does
                                    // not trigger a scroll here.
                                    if (courseId.equalsIgnoreCase(b.getString("courseId"))) {
                                        // posted to run once the pop has finished, as the
                                        // pager cannot drop its pages while it is still running
                                        new Handler(Looper.getMainLooper()).post(() -> scrollToNextPosition());
                                    }
                                }
                            }
                        }
                    }
                }
            };
            // Paired with the removal in onDestroyView; without that, a destroyed view would keep
            // receiving back-stack events.
            fragmentManager.addOnBackStackChangedListener(backStackListener);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Starts with five actions hidden, then shows edit and delete to the owner, plus activate or
     * deactivate by status unless the course is under review.
     */
    private void showPopupMenu(Context context, View view, Course course) {
        PopupMenu menu = new PopupMenu(context, view);
        MenuInflater inflater = menu.getMenuInflater();
        Menu popup = menu.getMenu();
        inflater.inflate(R.menu.course_menu, popup);
        popup.findItem(R.id.action_activate).setVisible(false);
        popup.findItem(R.id.action_deactivate).setVisible(false);
        popup.findItem(R.id.action_delete).setVisible(false);
        popup.findItem(R.id.action_share).setVisible(false);
        popup.findItem(R.id.action_report).setVisible(false);
        if (course.getUserId().equalsIgnoreCase(prefs.getUserId())) {
            popup.findItem(R.id.action_edit).setVisible(true);
            popup.findItem(R.id.action_delete).setVisible(true);
            if (!this.course.isUnderReview()) {
                if (this.course.isStatus()) {
                    popup.findItem(R.id.action_deactivate).setVisible(true);
                } else {
                    popup.findItem(R.id.action_activate).setVisible(true);
                }
            }
        }
        // The listener keeps the course it was built with, so dialogs act on that object even if
        // updateView replaces the field later.
        MyMenuItemClickListener menuItemClickListener = new MyMenuItemClickListener(course);
        menu.setOnMenuItemClickListener(menuItemClickListener);
        menu.show();
    }

    /**
     * Only request code 100 and the first grant result count. A grant renders the stored course
     * after one second; a denial shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (course != null) {
                            updateView(course);
                        }
                    }
                }, 1000);
            } else {
                Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Leaving the page after deletion by popping this screen's back-stack entry.
     */
    @Override
    public void onCourseDeleted() {
        getFragmentManager().popBackStack();
    }

    /**
     * A downloaded copy always takes priority over streaming, whatever the network state. Online
     * without a copy, the remote URL opens after half a second; offline without a copy, only a
     * toast is shown.
     */
    @Override
    public void onPlayVideoClicked(Modules modules) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            if (CommonUtils.checkIfOfflineModuleIsAvailable(getActivity(), modules)) {
                String videoPath = CommonUtils.getOfflineVideoPath(getActivity(), modules);
                LogUtil.d("Available Offline, Path: " + videoPath);
                Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                intent.putExtra("video_uri", videoPath);
                startActivity(intent);
            } else {
                String path = modules.getVideoUrl();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                        intent.putExtra("video_uri", path);
                        startActivity(intent);
                    }
                }, 500);
            }
        } else {
            if (CommonUtils.checkIfOfflineModuleIsAvailable(getActivity(), modules)) {
                String videoPath = CommonUtils.getOfflineVideoPath(getActivity(), modules);
                LogUtil.d("Available Offline, Path: " + videoPath);
                Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
                intent.putExtra("video_uri", videoPath);
                startActivity(intent);
            } else {
                Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Toggles a module's cart flag in the adapter and mirrors it in selectedMods. The bar shows
     * selected against unpurchased modules: with 5 modules, 2 purchased and 1 selected, it reads 1
     * and 3.
     */
    @Override
    public void onModuleBuyClicked(Modules modules, int position) {
        // A course deleted by its owner can no longer be added to the cart, so only a toast is
        // shown.
        if (!course.isDeletedByOwner()) {
            boolean val = false;
            if (modules.isAddedInCart()) {
                val = false;
            } else {
                val = true;
            }
            modulesAdapter.addModuleInCart(position, val);
            if (val) {
                selectedMods.add(modules);
            } else {
                // Removal relies on Modules equality to find the entry that was added earlier.
                selectedMods.remove(modules);
            }
            if (selectedMods.size() > 0) {
                binding.layoutSelectedItem.setVisibility(View.VISIBLE);
                binding.txtSelectedItems.setText("" + selectedMods.size());
                List<Modules> unPurchasedModules = new ArrayList<>();
                for (int i = 0; i < modulesList.size(); i++) {
                    if (!modulesList.get(i).isPurchased()) {
                        unPurchasedModules.add(modulesList.get(i));
                    }
                }
                binding.txtTotalItems.setText("" + unPurchasedModules.size());
            } else {
                binding.layoutSelectedItem.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getActivity(), R.string.course_has_been_deleted, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the download screen for the whole course, ignoring which module was tapped, and only
     * for a purchased course while online.
     */
    @Override
    public void onDownloadModuleClicked(Modules modules, int position) {
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            if (course.isPurchased()) {
                Fragment fragment = DownloadClassroomFragment.newInstance();
                ((DownloadClassroomFragment) fragment).setCourseDetail(course, this);
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
            }
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation first; the deletion happens in showDeleteOfflineModuleAlert.
     */
    @Override
    public void onDeleteOfflineModuleClicked(Modules modules, int modulePosition) {
        String msg = getString(R.string.delete_downloaded_module_confirmation_msg);
        showDeleteOfflineModuleAlert(getResources().getString(R.string.delete_module), msg, modules, modulePosition);
    }

    /**
     * Plays the given URI full screen from the given position, then pops the top back-stack entry,
     * the screen that raised this callback.
     */
    @Override
    public void onFullScreenPlayClick(String uri, long position) {
        Intent intent = new Intent(getContext(), FullscreenVideoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("video_uri", uri);
        getActivity().startActivity(intent);
        getFragmentManager().popBackStack();
    }

    /**
     * Child screens registered with this fragment as their callback call this after a change;
     * initView refetches or re-renders, and the flag passes the refresh on to this page's own
     * caller.
     */
    @Override
    public void onPageRefresh() {
        if (prefs == null)
            prefs = new SharedPrefsHandler(getActivity());
        try {
            initView();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        isNewModuleDownloaded = true;
    }

    /**
     * One dialog serves delete, activate and deactivate; isDelete takes precedence, and otherwise
     * isActivate is sent as the string "true" or "false".
     */
    private void showCourseActionAlert(final Course myCourse, String title, String description, final boolean isDelete, final boolean isActivate) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isDelete) {
                        viewModel.deleteCourse(myCourse, new ProgressDialogHandler() {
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
                                // Deleting the course leaves the page, since there is nothing left
                                // to show.
                                getFragmentManager().popBackStack();
                            }
                        });
                    } else {
                        String val = "false";
                        if (isActivate) {
                            val = "true";
                        } else {
                            val = "false";
                        }
                        viewModel.activateDeactivateCourse(myCourse, val, new ProgressDialogHandler() {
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
                                if (prefs == null)
                                    prefs = new SharedPrefsHandler(getActivity());
                                // After a status change, initView refetches so the buttons and
                                // menu reflect the new status.
                                initView();
                            }
                        });
                    }
                    // Set as soon as the request is sent, before its result, so the caller
                    // refreshes even if the request fails.
                    isNewModuleDownloaded = true;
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
     * Title, message and action all follow the course's current archived state; the archive change
     * goes through addToWishlist with the action string "archive" or "unarchive".
     */
    private void showCourseArchiveAlert(final Course course) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!course.isArchived())
            dialog.setTitle(getResources().getString(R.string.archive));
        else
            dialog.setTitle(getResources().getString(R.string.un_archive));

        if (!course.isArchived())
            dialog.setDescription(getResources().getString(R.string.archive_confirmation_msg));
        else
            dialog.setDescription(getResources().getString(R.string.unarchive_confirmation_msg));
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (course.isArchived()) {
                        viewModel.addToWishlist(courseId, "unarchive", new ProgressDialogHandler() {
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
                                getCourseDetail();
                                isNewModuleDownloaded = true;
                                // The label is flipped immediately, and the refetch confirms it
                                // through updateView.
                                binding.btnBuyNow.setText(getResources().getString(R.string.add_to_archive));
                            }
                        });
                    } else {
                        viewModel.addToWishlist(courseId, "archive", new ProgressDialogHandler() {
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
                                getCourseDetail();
                                isNewModuleDownloaded = true;
                                binding.btnBuyNow.setText(getResources().getString(R.string.un_archive));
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
     * Deletion runs only if read-storage permission is already held; otherwise the dialog just
     * closes. One second later the row reloads and the course-level offline data is checked.
     */
    private void showDeleteOfflineModuleAlert(String title, String description, Modules module, int position) {
        final CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(title);
        dialog.setDescription(description);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    CommonUtils.showProgressDialog(getActivity());
                    CommonUtils.deleteOfflineModules(getActivity(), module);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.hideProgressDialog();
                            modulesAdapter.reloadModuleAtPosition(position);
                            checkDownloadedModulesCount();
                        }
                    }, 1000);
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
     * Counts the modules that still have an offline copy, skipping null entries; when none are
     * left, the offline course record is deleted and the caller is told to refresh.
     */
    private void checkDownloadedModulesCount() {
        if (course != null && course.getModules() != null && course.getModules().size() != 0) {
            int count = 0;
            for (int i = 0; i < course.getModules().size(); i++) {
                if (course.getModules().get(i) != null) {
                    if (CommonUtils.checkIfOfflineModuleIsAvailable(getActivity(), course.getModules().get(i))) {
                        count++;
                    }
                }
            }
            // remove the offline course once none of its modules is downloaded
            if (count == 0) {
                CommonUtils.deleteOfflineCourse(getActivity(), course);
                isNewModuleDownloaded = true;
            }
        }
    }

    /**
     * Always cancels the pending advance and resets the last video page. With moveToFirst, it also
     * forgets that page and rewinds the pager to page 0 after 200 ms.
     */
    public void stopVideo(boolean moveToFirst) {
        resetTimer();
        if (lastVisibleFrag instanceof AutoScrollViewPagerVideoFragment) {
            AutoScrollViewPagerVideoFragment frag = (AutoScrollViewPagerVideoFragment) lastVisibleFrag;
            frag.resetPlayer();
        }
        if (moveToFirst) {
            lastVisibleFrag = null;
            scrollToStartPosition();
        }
    }

    /**
     * Unlike resetTimer, this leaves timer null, and the video page's player is released instead
     * of reset; it is called from onDestroy.
     */
    public void releaseAutoScrollResources() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        if (lastVisibleFrag instanceof AutoScrollViewPagerVideoFragment) {
            AutoScrollViewPagerVideoFragment frag = (AutoScrollViewPagerVideoFragment) lastVisibleFrag;
            frag.releasePlayer();
        }
    }

    /**
     * Resumes the last video page if there is one, or restarts the timer otherwise; if resuming
     * throws, it advances to the next page instead.
     */
    public void playVideo() {
        resetTimer();
        try {
            if (lastVisibleFrag instanceof AutoScrollViewPagerVideoFragment) {
                AutoScrollViewPagerVideoFragment frag = (AutoScrollViewPagerVideoFragment) lastVisibleFrag;
                frag.resumePlayer();
            } else {
                startScrolling();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            scrollToNextPosition();
        }
    }

    /**
     * Needs the adapter, binding and activity to be present. A list with 0 or 1 items never
     * schedules anything. Each call arms one task that runs after 3000 ms; the next one is armed
     * by onPageSelected on the new page.
     */
    public void startScrolling() {
        if (mediaAdapter != null && binding != null && getActivity() != null) {
            resetTimer();
            try {
                if (mediaAdapter.getItemCount() > 1) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Timer tasks run on the timer's own thread, so the pager move is
                            // posted to the UI thread.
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
    }

    /**
     * Wraps around at the end: with 4 items, index 3 detaches and reattaches the adapter and jumps
     * to 0 without animation, while index 1 animates to 2.
     */
    private void scrollToNextPosition() {
        try {
            if (binding != null && mediaAdapter != null) {
                int currentIndex = binding.viewPager.getCurrentItem();
                if (currentIndex == mediaAdapter.getItemCount() - 1) {
                    // Resetting the adapter makes the pager drop and rebuild its page fragments
                    // before the jump back to the first page.
                    binding.viewPager.setAdapter(null);
                    binding.viewPager.setAdapter(mediaAdapter);
                    binding.viewPager.setCurrentItem(0, false);
                } else {
                    binding.viewPager.setCurrentItem(currentIndex + 1, true);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void scrollToStartPosition() {
        try {
            // Runs 200 ms later, jumps to the first page when there is one, and then cancels any
            // pending scroll task.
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
     * Cancels pending scroll tasks and drops them from the queue, then replaces the timer, since a
     * cancelled one cannot schedule again.
     */
    private void resetTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        timer = new Timer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops playback and rewinds, so resuming starts again from the first page.
        stopVideo(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the last video page if one is recorded, otherwise restarts timed scrolling.
        playVideo();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the listener from the manager it was added to, so back-stack changes no
        // longer reach a destroyed view.
        if (backStackFragmentManager != null && backStackListener != null) {
            backStackFragmentManager.removeOnBackStackChangedListener(backStackListener);
        }
        backStackListener = null;
        backStackFragmentManager = null;
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Auto-scroll resources are released before the media list is emptied, then the caller is
        // notified if anything changed.
        releaseAutoScrollResources();
        if (mediaAdapter != null)
            mediaAdapter.updateMediaList(new ArrayList<>());

        if (isNewModuleDownloaded) {
            if (updateClassroomPageCallback != null) {
                updateClassroomPageCallback.onPageRefresh();
            }
        }
    }

    /**
     * Maps menu ids to actions: activate, deactivate and delete open the confirmation dialog with
     * matching flags, and edit opens the edit screen.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        Course myCourse;

        public MyMenuItemClickListener(Course myCourse) {
            this.myCourse = myCourse;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.action_activate:
                    showCourseActionAlert(myCourse, getResources().getString(R.string.activate), getResources().getString(R.string.activate_course_confirmation), false, true);
                    return true;

                case R.id.action_deactivate:
                    showCourseActionAlert(myCourse, getResources().getString(R.string.deactivate), getResources().getString(R.string.deactivate_course_confirmation), false, false);
                    return true;

                case R.id.action_delete:
                    showCourseActionAlert(myCourse, getResources().getString(R.string.delete), getResources().getString(R.string.delete_course_confirmation), true, false);
                    return true;

                case R.id.action_edit:
                    // Video is stopped and rewound before the edit screen is added on top, and
                    // this fragment is registered as the edit screen's refresh callback.
                    stopVideo(true);
                    Fragment fragment = EditCourseFragment.newInstance(myCourse.getCourseId());
                    ((EditCourseFragment) fragment).setUpdateClassroomPageCallback(ViewCourseFragment.this);
                    getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                    return true;

                default:
            }
            // Unknown ids return false, leaving the click unhandled.
            return false;
        }
    }


}
