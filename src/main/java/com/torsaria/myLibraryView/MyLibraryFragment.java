/*
 * Shows the user's library as a sectioned grid with two tabs: one for course sections, one for
 * session sections. mainCoursesList holds every section. It is seeded from
 * MyApplication.get().libraryScreenList and replaced whenever viewModel.coursesLiveDataList emits.
 * myCoursesList is the filtered subset the adapter displays. initRecyclerView, the live-data
 * observer and onHeaderTagChanged rebuild it with the same sectionId filter. Item, header and
 * footer callbacks either open another fragment on R.id.container or confirm through a
 * CustomDialog before calling the view model. initRecyclerView must run before setObserver because
 * it creates viewModel and mAdapter.
 */
package com.torsaria.myLibraryView;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.downloader.PRDownloader;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.common.viewHolders.SectionFooterViewHolder;
import com.torsaria.common.viewHolders.SectionHeaderViewHolder;
import com.torsaria.courseAndSessionView.courseView.model.Course;
import com.torsaria.courseAndSessionView.courseView.model.MyCourses;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.MySession;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.MyLibraryFragmentBinding;
import com.torsaria.feedPostView.reportAbuseView.ReportAbuseFragment;
import com.torsaria.myLibraryView.downloadView.DownloadClassroomFragment;
import com.torsaria.myLibraryView.libraryViewHolders.LibraryItemViewHolder;
import com.torsaria.myLibraryView.viewMoreLibrary.ViewMoreLibraryFragment;
import com.torsaria.paymentMethodsView.UpdateClassroomPageCallback;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

public class MyLibraryFragment extends Fragment implements SectionHeaderViewHolder.WishlistHeaderViewCallback,
        SectionFooterViewHolder.FooterViewCallback, LibraryItemViewHolder.MyLibraryItemCallback,
        UpdateClassroomPageCallback, SearchViewFragment.RefreshPageListener {

    /**
     * Recreated on each initRecyclerView call. It holds myCoursesList itself, so in-place edits to
     * that list need a notifyDataSetChanged to show.
     */
    private MyLibraryAdapter mAdapter;
    private MyLibraryViewModel viewModel;
    private MyLibraryFragmentBinding binding;
    /**
     * Non-null only between showUploadProgressAlert and hideUploadProgressAlert.
     */
    private CustomDialog videoUploadProgressDialog;
    private final int TYPE_SEARCH = 1;
    private final int TYPE_SECTION = 2;
    private final int TYPE_ITEM = 3;
    /**
     * Passed to the adapter's constructor.
     */
    private String TAG = this.getClass().getSimpleName();
    /**
     * Filtered sections in display order, so an index here is a section position in the grid. It
     * is cleared and refilled in place, never reassigned.
     */
    private List<MyCourses> myCoursesList = new ArrayList<>();
    /**
     * Every section from the last load. An empty list means nothing has loaded yet, which
     * getLibraryDetail uses to decide whether to show a progress dialog.
     */
    private List<MyCourses> mainCoursesList = new ArrayList<>();
    /**
     * Selects the tab. True keeps sections with ids 0, 1, 3 and 4; false keeps ids 0 and 2. It is
     * a field, so a rebuild through initRecyclerView keeps the current tab.
     */
    private boolean isWishlistCourse = true;
    private int downloadSuccessCount = 0;

    public static Fragment newInstance() {
        return new MyLibraryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.my_library_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(this);
        // initRecyclerView has to come first, since setObserver dereferences the viewModel it
        // assigns.
        initRecyclerView();
        setObserver();
    }

    /**
     * Rebuilds the whole screen: filtered list, adapter, layout manager, tab styling and
     * listeners. It ends by requesting a fresh load. onPageRefresh and refreshPage also call it,
     * so it must tolerate running many times on the same view.
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.my_library));
        binding.layoutHeader.setRefreshPageListener(this);
        // ViewModelProviders.of(this) returns the same instance for this fragment on every call,
        // so repeated rebuilds share one view model and its LiveData.
        viewModel = ViewModelProviders.of(this).get(MyLibraryViewModel.class);
        // The application-wide cache is used only when nothing is loaded yet, giving a first paint
        // before the network answers. If that cache is empty too, the grid starts empty.
        if (mainCoursesList.size() == 0) {
            mainCoursesList.addAll(MyApplication.get().libraryScreenList);
        }
        myCoursesList.clear();

        // Worked example: main ids [0,1,2,3,4] give [0,1,3,4] on the course tab and [0,2] on the
        // session tab. The same filter is repeated in the observer and in onHeaderTagChanged, so a
        // change to the section ids must be made in all three places.
        for (int i = 0; i < mainCoursesList.size(); i++) {
            if (isWishlistCourse) {
                if (mainCoursesList.get(i).getSectionId() == 0 || mainCoursesList.get(i).getSectionId() == 1
                        || mainCoursesList.get(i).getSectionId() == 3 || mainCoursesList.get(i).getSectionId() == 4) {
                    myCoursesList.add(mainCoursesList.get(i));
                }
            } else {
                if (mainCoursesList.get(i).getSectionId() == 0 || mainCoursesList.get(i).getSectionId() == 2) {
                    myCoursesList.add(mainCoursesList.get(i));
                }
            }
        }
        // The fragment is passed for three callback parameters because it implements the header,
        // footer and item callback interfaces.
        mAdapter = new MyLibraryAdapter(TAG,getContext(), myCoursesList, this,
                this, this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.recyclerView.setHasFixedSize(true);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // Must follow the adapter assignment, because the span lookup is built from the current
        // mAdapter.
        setGridLayoutManager();

        // The selected tab gets the filled drawable with white text; the other gets the gray
        // bordered drawable with magenta text.
        if (isWishlistCourse) {
            onHeaderTagChanged(true);
            binding.txtTitle1.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
            binding.txtTitle1.setTextColor(getResources().getColor(R.color.colorWhite));
            binding.txtTitle2.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
            binding.txtTitle2.setTextColor(getResources().getColor(R.color.colorMagenta));
        } else {
            onHeaderTagChanged(false);
            binding.txtTitle1.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
            binding.txtTitle1.setTextColor(getResources().getColor(R.color.colorMagenta));
            binding.txtTitle2.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
            binding.txtTitle2.setTextColor(getResources().getColor(R.color.colorWhite));
        }

        // A pull reloads the library with arguments 7 and 0. The new data reaches the grid only
        // through the coursesLiveDataList observer; this handler just stops the spinner on either
        // outcome.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.getCoursesList(7, 0, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.playRefreshStartSound(getActivity());
                    }

                    @Override
                    public void onError(String message) {
                        binding.swipeRefreshView.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess() {
                        CommonUtils.playRefreshStopSound(getActivity());
                        binding.swipeRefreshView.setRefreshing(false);
                    }
                });
            }
        });

        // The filter is re-applied before the tab styles are swapped, so the list already matches
        // the tab when it is redrawn.
        binding.txtTitle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderTagChanged(true);
                CommonUtils.preventMultipleClicks(view);
                binding.txtTitle1.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtTitle1.setTextColor(getResources().getColor(R.color.colorWhite));
                binding.txtTitle2.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtTitle2.setTextColor(getResources().getColor(R.color.colorMagenta));
            }
        });

        binding.txtTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHeaderTagChanged(false);
                CommonUtils.preventMultipleClicks(view);
                binding.txtTitle1.setBackground(getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                binding.txtTitle1.setTextColor(getResources().getColor(R.color.colorMagenta));
                binding.txtTitle2.setBackground(getResources().getDrawable(R.drawable.round_corner_theme_two));
                binding.txtTitle2.setTextColor(getResources().getColor(R.color.colorWhite));
            }
        });
        // Each rebuild therefore also triggers a network load.
        getLibraryDetail();
    }

    /**
     * Observers are tied to the view lifecycle, so they are removed when the view is destroyed.
     * initRecyclerView does not add them again, so each view gets one set.
     */
    private void setObserver() {
        viewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isInternetAvailable) {
                // Only an explicit false stops the spinner; null is ignored.
                if (isInternetAvailable != null && !isInternetAvailable) {
                    binding.swipeRefreshView.setRefreshing(false);
                }
            }
        });

        viewModel.coursesLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<MyCourses>>() {
            @Override
            public void onChanged(List<MyCourses> myCourses) {
                // A null emission leaves everything untouched. Otherwise the application cache is
                // replaced first, so a later instance of this screen seeds from the newest data.
                // The main list is then replaced and refiltered using the tab selected at the
                // moment of arrival.
                if (myCourses != null) {
                    MyApplication.get().libraryScreenList.clear();
                    MyApplication.get().libraryScreenList.addAll(myCourses);
                    myCoursesList.clear();
                    mainCoursesList.clear();
                    mainCoursesList.addAll(myCourses);
                    for (int i = 0; i < mainCoursesList.size(); i++) {
                        if (isWishlistCourse) {
                            if (mainCoursesList.get(i).getSectionId() == 0 || mainCoursesList.get(i).getSectionId() == 1
                                    || mainCoursesList.get(i).getSectionId() == 3 || mainCoursesList.get(i).getSectionId() == 4) {
                                myCoursesList.add(mainCoursesList.get(i));
                            }
                        } else {
                            if (mainCoursesList.get(i).getSectionId() == 0 || mainCoursesList.get(i).getSectionId() == 2) {
                                myCoursesList.add(mainCoursesList.get(i));
                            }
                        }
                    }

                    // A full refresh is needed because the list the adapter holds was changed in
                    // place.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The null check covers calls made before initRecyclerView has created the view model, such as
     * from the report callbacks. The progress dialog is shown only when no sections are held yet,
     * so a reload over cached data stays silent. The error and success handlers do nothing here.
     */
    public void getLibraryDetail() {
        if (viewModel != null) {
            viewModel.getCoursesList(7, 0, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    if (mainCoursesList.size() == 0) {
                        CommonUtils.showProgressDialog(getActivity());
                    }
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Requests the same load only while the fragment is resumed. Unlike getLibraryDetail, it
     * always shows the progress dialog.
     */
    public void getLibraryDetailOnResume() {
        if (viewModel != null && isResumed()) {
            viewModel.getCoursesList(7, 0, new CustomProgressDialog.ProgressDialogHandler() {
                @Override
                public void onShowProgress() {
                    CommonUtils.showProgressDialog(getActivity());
                }

                @Override
                public void onError(String message) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * Columns: 2 on a phone in portrait, 3 on a tablet in portrait, 4 in landscape on either. The
     * span lookup is rebuilt with each new manager so it sees the current adapter and column
     * count.
     */
    private void setGridLayoutManager() {
        GridLayoutManager layoutManager;
        SectionedSpanSizeLookup lookup;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                layoutManager = new GridLayoutManager(getActivity(), 3);
                lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
            } else {
                layoutManager = new GridLayoutManager(getActivity(), 2);
                lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
            }
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 4);
            lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
        }
        layoutManager.setSpanSizeLookup(lookup);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Does nothing when there is no binding or no section. Otherwise it jumps to the first
     * position and expands the app bar with animation.
     */
    public void scrollToTop() {
        if (binding != null && binding.recyclerView != null && myCoursesList.size() > 0) {
            binding.recyclerView.scrollToPosition(0);
            binding.appBar.setExpanded(true, true);
        }
    }

    /**
     * Replaces the layout manager so the column count follows the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setGridLayoutManager();
    }

    /**
     * Maps the footer's section value to a list key and a boolean for ViewMoreLibraryFragment.
     * Value 0 depends on the tab: course_wishlist with true, or session_wihslist with false.
     * Values 1 and 4 both open purchased_course. Any value other than 0 to 4 leaves fragment null,
     * and nothing opens.
     */
    @Override
    public void onViewMoreFooterClick(int sectionPosition) {
        Fragment fragment = null;
        switch (sectionPosition) {
            case 0:
                fragment = ViewMoreLibraryFragment.newInstance(
                        isWishlistCourse ? "course_wishlist" : "session_wihslist", isWishlistCourse, sectionPosition);
                break;
            case 1:
                fragment = ViewMoreLibraryFragment.newInstance("purchased_course", true, sectionPosition);
                break;
            case 2:
                fragment = ViewMoreLibraryFragment.newInstance("purchased_session", false, sectionPosition);
                break;
            case 3:
                fragment = ViewMoreLibraryFragment.newInstance("archived_course", true, sectionPosition);
                break;

            case 4:
                fragment = ViewMoreLibraryFragment.newInstance("purchased_course", true, sectionPosition);
                break;
        }

        if (fragment != null) {
            ((ViewMoreLibraryFragment)fragment).setUpdateClassroomPageCallback(this);
            // add rather than replace keeps this screen alive underneath. The back-stack entry
            // lets Back return to it.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onRemoveCourseFromWishlistClick(Course course, int position, boolean isFromWishlist) {
        // Passes isCourse true with a null session; showActionAlert decides from isFromWishlist
        // whether to remove directly.
        showActionAlert(true, course, null, getResources().getString(R.string.remove_from_wishlist), getResources().getString(R.string.remove_course_from_wishlist_confirmation), isFromWishlist);
    }

    @Override
    public void onCourseMenuDeleteClick(Course course, int position, boolean isWishlistCoures) {
        // Uses the same alert as the wishlist removal; when isWishlistCoures is false, the alert
        // leads to a second, permanent-delete confirmation.
        showActionAlert(true, course, null, getResources().getString(R.string.delete_course), getResources().getString(R.string.delete_library_course_confirmation), isWishlistCoures);
    }

    @Override
    public void onCourseMenuUnarchiveClick(Course course, int position, boolean isArchive) {
        // isArchive picks the direction; the confirmation dialog also performs the local move
        // between sections.
        showCourseArchiveAlert(course, isArchive);
    }

    @Override
    public void onCourseMenuReportClick(Course course, int position) {
        // The library is reloaded whenever the report screen calls back, whatever its success
        // flag.
        Fragment fragment = ReportAbuseFragment.newInstance(course.getCourseId(), "course", position, (success, message, currentPosition) -> {
            getLibraryDetail();
        });
        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onCourseMenuDownloadClick(Course course, int position) {
        // The download screen receives the course plus this fragment as its
        // UpdateClassroomPageCallback.
        Fragment fragment = DownloadClassroomFragment.newInstance();
        ((DownloadClassroomFragment)fragment).setCourseDetail(course, this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onCourseDeleteOfflineClick(Course course, int position) {
        // After deleting the files, the offline-course section is refreshed at fixed indices in
        // both lists, each guarded by a size check. With main ids [0,1,2,3,4] and the course tab,
        // filtered index 3 and main index 4 are both section id 4. Only the filtered list is
        // redrawn, because the main list is not displayed directly.
        CommonUtils.deleteOfflineCourse(getActivity(), course);
        if (myCoursesList.size() > 3) {
            myCoursesList.get(3).setCourses(CommonUtils.getAllOfflineCourses(getActivity()));
            mAdapter.notifyDataSetChanged();

        }
        if (mainCoursesList.size() > 4) {
            mainCoursesList.get(4).setCourses(CommonUtils.getAllOfflineCourses(getActivity()));
        }
    }

    @Override
    public void onCourseClick(Course course, int position) {
        // The view receives both the id and the Course object, plus this fragment as a callback so
        // it can report changes back.
        Fragment viewCourseFragment = ViewCourseFragment.newInstance(course.getCourseId());
        ((ViewCourseFragment)viewCourseFragment).setCourseDetail(course);
        ((ViewCourseFragment)viewCourseFragment).setUpdateClassroomPageCallback(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewCourseFragment).addToBackStack(viewCourseFragment.getClass().getSimpleName()).commit();
    }


    @Override
    public void onRemoveSessionFromWishlistClick(MySession mySession, int position, boolean isFromWishlist) {
        // Same path as the course version but with isCourse false and a null course.
        showActionAlert(false, null, mySession, getResources().getString(R.string.remove_from_wishlist), getResources().getString(R.string.remove_session_from_wishlist_confirmation), isFromWishlist);
    }

    @Override
    public void onSessionMenuDeleteClick(MySession session, int position, boolean isFromWishlist) {
        // With isFromWishlist false, the session's status later decides whether a second
        // confirmation is needed.
        showActionAlert(false, null, session, getResources().getString(R.string.delete_session), getResources().getString(R.string.permanently_delete_session_confirmation), isFromWishlist);
    }

    @Override
    public void onSessionMenuUnarchiveClick(MySession session, int position, boolean isArchive) {
        // Unlike courses, session archiving has no confirmation and no local move; the grid
        // changes only if the view model's reload emits.
        viewModel.archiveUnArchiveSession(session, isArchive, new CustomProgressDialog.ProgressDialogHandler() {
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

    @Override
    public void onSessionMenuURepurchaseClick(MySession session, int position) {
        // The cart receives the session, its days and this fragment as a callback.
        Fragment fragment = ViewCartFragment.newInstance(true, false);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ((ViewCartFragment) fragment).setSessionDetail(session.getSessionDays(), session, this);
        transaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onSessionMenuReportClick(MySession session, int position) {
        // As for courses, the library reloads whenever the report screen calls back.
        Fragment fragment = ReportAbuseFragment.newInstance(session.getId(), "session", position, (success, message, currentPosition) -> {
            getLibraryDetail();
        });
        getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onSessionClick(MySession mySession, int position) {
        // Only the session id is passed to the session screen.
        Fragment viewSessionFragment = ViewSessionFragment.newInstance(mySession.getId());
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, viewSessionFragment).addToBackStack(viewSessionFragment.getClass().getSimpleName()).commit();
    }

    /**
     * First confirmation step. On OK the dialog is dismissed, then: with no network, a toast and
     * nothing else; for a wishlist course or session, a direct removal; for a non-wishlist course,
     * a second confirmation; for a non-wishlist session, a second confirmation when getStatus() is
     * true, otherwise an immediate delete.
     */
    private void showActionAlert(boolean isCourse, Course course, MySession session, String title, String descripiontTitle, boolean isFromWishlist) {
        CustomDialog dialog = new CustomDialog(getActivity());
        // A transparent window background leaves only the dialog's own layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setTitle(title);
        dialog.setDescription(descripiontTitle);
        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Connectivity is checked only after OK, so the dialog still appears while
                // offline.
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isCourse) {
                        if (isFromWishlist) {
                            viewModel.removeCourseFromWishlist(course, "remove_from_wishlist", new CustomProgressDialog.ProgressDialogHandler() {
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
                        } else {
                            showDeleteConfirmationAlert(true, course, null, getResources().getString(R.string.delete), getResources().getString(R.string.permanently_delete_course_confirmation), isFromWishlist);
                        }
                    } else {
                        if (isFromWishlist) {
                            viewModel.removeSessionFromWishlist(session, "remove_from_wishlist", new CustomProgressDialog.ProgressDialogHandler() {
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
                        } else {
                            // A session whose status is true needs a second, permanent-delete
                            // confirmation; a false status deletes after this single one.
                            if (session.getStatus()) {
                                showDeleteConfirmationAlert(false, null, session, getResources().getString(R.string.delete), getResources().getString(R.string.permanently_delete_session_confirmation), isFromWishlist);
                            } else {
                                viewModel.deletePurchasedCourseSession(session.getId(), false, new CustomProgressDialog.ProgressDialogHandler() {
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

                        }

                    }

                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Second confirmation before a permanent delete. The boolean passed to
     * deletePurchasedCourseSession is true with a course id and false with a session id. Network
     * is checked again after Confirm.
     */
    private void showDeleteConfirmationAlert(boolean isCourse, Course course, MySession session, String title, String descripiontTitle, boolean isFromWishlist) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setTitle(title);
        dialog.setDescription(descripiontTitle);
        dialog.setPositiveText(getResources().getString(R.string.confirm));
        dialog.setNegativeText(getResources().getString(R.string.cancel));

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (CommonUtils.isNetworkAvailable(getActivity())) {
                    if (isCourse) {
                        viewModel.deletePurchasedCourseSession(course.getCourseId(), true, new CustomProgressDialog.ProgressDialogHandler() {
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
                    } else {
                        viewModel.deletePurchasedCourseSession(session.getId(), false, new CustomProgressDialog.ProgressDialogHandler() {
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
                } else {
                    Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * On OK the course moves between filtered indices 1 and 2 before the request is sent, so the
     * grid changes at once. With main ids [0..4] on the course tab, index 1 is section id 1
     * (purchased_course) and index 2 is section id 3 (archived_course). Lists with fewer than
     * three sections skip the move, but the request is still sent.
     */
    private void showCourseArchiveAlert(Course course, boolean isArchive) {
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        if (isArchive) {
            dialog.setTitle(getResources().getString(R.string.archive));
        } else {
            dialog.setTitle(getResources().getString(R.string.un_archive));
        }

        if (isArchive) {
            dialog.setDescription(getResources().getString(R.string.archive_confirmation_msg));
        } else {
            dialog.setDescription(getResources().getString(R.string.unarchive_confirmation_msg));
        }

        dialog.setPositiveText(getResources().getString(R.string.ok));
        dialog.setNegativeText(getResources().getString(R.string.cancel));

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                if (isArchive) {
                    if (myCoursesList.size() >= 3) {
                        // add appends to the target section; remove drops the first element equal
                        // to course from the source section.
                        myCoursesList.get(2).getCourses().add(course);
                        myCoursesList.get(1).getCourses().remove(course);
                    }
                } else {
                    if (myCoursesList.size() >= 3) {
                        myCoursesList.get(1).getCourses().add(course);
                        myCoursesList.get(2).getCourses().remove(course);
                    }
                }
                mAdapter.notifyDataSetChanged();

                viewModel.archiveUnArchiveCourse(course, isArchive, new CustomProgressDialog.ProgressDialogHandler() {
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
        });
        dialog.show();
    }

    /*Wishlist Tab Header Callback*/
    @Override
    public void onHeaderTagChanged(boolean isWishlist) {
        isWishlistCourse = isWishlist;
        myCoursesList.clear();
        for (int i = 0; i < mainCoursesList.size(); i++) {
            if (isWishlistCourse) {
                if (mainCoursesList.get(i).getSectionId() == 0 || mainCoursesList.get(i).getSectionId() == 1
                        || mainCoursesList.get(i).getSectionId() == 3 || mainCoursesList.get(i).getSectionId() == 4) {
                    myCoursesList.add(mainCoursesList.get(i));
                }
            } else {
                if (mainCoursesList.get(i).getSectionId() == 0 || mainCoursesList.get(i).getSectionId() == 2) {
                    myCoursesList.add(mainCoursesList.get(i));
                }
            }
        }
        mAdapter.updateWishlistTab(isWishlistCourse);
    }

    /**
     * Back and outside touches cannot dismiss this dialog; only Cancel closes it. The positive
     * button is hidden, and the progress bar starts at 0.
     */
    private void showUploadProgressAlert() {
        videoUploadProgressDialog = new CustomDialog(getActivity());
        videoUploadProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        videoUploadProgressDialog.setTitle(getResources().getString(R.string.downloading_modules));
        videoUploadProgressDialog.setDescription(getResources().getString(R.string.please_wait_while_module_video_is_uploaded));
        videoUploadProgressDialog.showPositiveButton(false);
        videoUploadProgressDialog.setNegativeText(getResources().getString(R.string.cancel));
        videoUploadProgressDialog.showProgressBar(true);
        videoUploadProgressDialog.setUploadProgress(0);
        videoUploadProgressDialog.setCancelable(false);
        videoUploadProgressDialog.setCanceledOnTouchOutside(false);

        videoUploadProgressDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onNegativeClick() {
                hideUploadProgressAlert();
                // PRDownloader.cancelAll cancels every download PRDownloader is running, not only
                // one started from this screen.
                PRDownloader.cancelAll();
            }

            @Override
            public void onPositiveClick() {

            }
        });
        videoUploadProgressDialog.show();
    }

    /**
     * Calling this with no dialog showing does nothing. Setting the field to null makes the next
     * showUploadProgressAlert build a fresh dialog.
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
    public void onPageRefresh() {
        initRecyclerView();
    }

    @Override
    public void refreshPage() {
        initRecyclerView();
    }
}
