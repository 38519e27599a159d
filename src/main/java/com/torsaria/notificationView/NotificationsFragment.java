/*
 * Shows the user's notifications as a paged list with pull-to-refresh, a "new notifications"
 * banner and a no-connection state. On creation it shows the cached list held on MyApplication,
 * then asks the view model for the first page. Pages arrive through the notificationsLiveDataList
 * observer, which replaces or extends the list depending on whether that cache is empty. One
 * second after a first page loads successfully, Paginate is attached and loads further pages by
 * moving the offset forward in steps of limit. Tapping a notification marks it read and opens a
 * screen chosen by its type; the overflow menu deletes it.
 */
package com.torsaria.notificationView;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.MainActivity;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.bankDetailsView.BankDetailsFragment;
import com.torsaria.common.mediaViewPager.ViewPagerFragment;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.databinding.HomeFeedFragmentBinding;
import com.torsaria.feedPostView.postCommentsView.FeedPostCommentsFragment;
import com.torsaria.groupsView.viewGroup.ViewGroupFragment;
import com.torsaria.myTransactionsView.transactionDetailView.TransactionDetailFragment;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.profileView.followerFollowingView.FollowerFollowingFragment;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.paginate.Paginate;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment implements NotificationAdapter.NotificationClickListener {

    // PUSH TYPES
    public static final String NOTIFICATION_GROUP = "Group";

    /**
     * onNotificationClicked compares these with equalsIgnoreCase against the notification type.
     * NOTIFICATION_GROUP and NOTIFICATION_SESSION are also used in a case-sensitive contains
     * fallback, so any other type containing those words opens the group view.
     */
    public static final String NOTIFICATION_COURSE = "course";

    public static final String NOTIFICATION_MEDIA = "Media";

    public static final String NOTIFICATION_USER = "User";

    public static final String NOTIFICATION_USER_REQUEST = "request_tab";

    public static final String NOTIFICATION_DEFAULT = "defaultNotification";

    public static final String NOTIFICATION_BANK_DETAILS = "bank_details";

    public static final String NOTIFICATION_SCRAPBOOK_POST = "Scrapbook Post";

    public static final String NOTIFICATION_POST = "Post";

    public static final String NOTIFICATION_GROUP_POST = "Group Post";

    public static final String NOTIFICATION_SESSION = "Session";

    public static final String NOTIFICATION_GROUP_POST_ACTIVITY = "Group Post activity";

    public static final String NOTIFICATION_PAYMENT = "Payment";

    public static final String NOTIFICATION_REFUND = "Refund";

    public static final String NOTIFICATION_REFUND_REQUEST = "Refund Request";

    /**
     * Reuses the home_feed_fragment layout, which supplies the header, list, swipe refresh,
     * banner, no-internet layout and app bar used here.
     */
    private HomeFeedFragmentBinding binding;

    private NotificationAdapter notificationsAdapter;

    private Paginate paginate;

    private NotificationsViewModel viewModel;

    private SharedPrefsHandler prefs;

    /**
     * This same instance is given to the adapter, so clearing or adding here changes what the list
     * shows once a notify call runs.
     */
    List<Notifications> notificationsList = new ArrayList<>();

    /**
     * Passed to destination fragments as the caller's tag.
     */
    private String TAG = getClass().getSimpleName();

    public static Fragment newInstance() {
        return new NotificationsFragment();
    }

    /**
     * Page size. Each load-more moves offset by this amount, giving 0, 30, 60 and so on.
     */
    private int limit = 30;

    private int offset = 0;

    /**
     * Returned to Paginate through isLoading, so no second page is requested while one is still
     * pending.
     */
    private boolean loadingInProgress = false;

    /**
     * Set when a page comes back empty. Paginate then stops calling onLoadMore until a refresh
     * clears the flag.
     */
    private boolean hasLoadedAllItems = false;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(layoutInflater, R.layout.home_feed_fragment,
                container, false);
        View v = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Used only to get the current user id for the sent-requests screen.
        prefs = new SharedPrefsHandler(getActivity());

        initView();

        // Opening the screen loads the latest page, so any banner left from before is no longer
        // relevant.
        hideNotificationPopUp();

        setClickListeners();

        try{
            // Clears all of the app's status-bar notifications, since the user is now looking at
            // them. Any failure is only logged, and the view is still returned.
            NotificationManager notificationManager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }

        return v;
    }

    private void initView(){
        binding.layoutHeader.setTitle(getString(R.string.notifications));

        // The view model is scoped to this fragment, so pages and connectivity state live as long
        // as the fragment.
        viewModel = ViewModelProviders.of(this).get(NotificationsViewModel.class);

        // Paging state is reset so a recreated view starts again from the first page.
        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;

        notificationsList.clear();
        // Detaches any earlier Paginate so its scroll listener stops requesting pages.
        if (paginate != null) paginate.unbind();

        // Static List
        notificationsList.addAll(MyApplication.get().notificationScreenList);
        // The cache is emptied after copying it. This makes the observer treat the next non-empty
        // page as a replacement and store it as the new cache.
        MyApplication.get().notificationScreenList.clear();

        notificationsAdapter = new NotificationAdapter(getContext(), notificationsList, this);
        binding.recyclerView.setAdapter(notificationsAdapter);
        binding.recyclerView.setHasFixedSize(true);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);

        // When offline, the list is hidden, the no-internet layout is shown and any refresh
        // spinner is stopped.
        viewModel.internetAvailable.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean connected) {
                binding.layoutNoInternet.setVisibility(connected ? View.GONE : View.VISIBLE);
                binding.recyclerView.setVisibility(connected ? View.VISIBLE : View.GONE);
                if (!connected) binding.swipeRefreshView.setRefreshing(false);
            }
        });

        // While the cache is empty, the incoming page replaces the list and becomes the cache;
        // later pages are appended. For example, 30 cached items are shown, then page 0 replaces
        // them and is cached, and page 30 is appended. An empty page marks everything as loaded.
        viewModel.notificationsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<Notifications>>() {
            @Override
            public void onChanged(List<Notifications> allRules) {
                if(allRules != null){
                    if(allRules.size() >0){
                        if (MyApplication.get().notificationScreenList.size() == 0) {
                            MyApplication.get().notificationScreenList.addAll(allRules);

                            notificationsList.clear();
                            notificationsList.addAll(allRules);
                        } else {
                            notificationsList.addAll(allRules);
                        }
                        notificationsAdapter.notifyDataSetChanged();
                    } else {
                        hasLoadedAllItems = true;
                    }

                    // Resetting to null keeps an observer attached later, for example after the
                    // view is recreated, from receiving the same page again. The null check above
                    // then skips that value.
                    viewModel.notificationsLiveDataList.setValue(null);
                }
            }
        });

        viewModel.getNotificationsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                // The blocking dialog is shown only when there are no cached items to display
                // meanwhile.
                if (notificationsList.size() == 0) {
                    CommonUtils.showProgressDialog(getActivity());
                }
            }

            @Override
            public void onError(String msg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();

                // Pagination is attached only after the first page succeeds, one second later.
                // After an error no load-more is set up until a refresh succeeds.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPaginationList();
                    }
                }, 1000);
            }
        });

        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh();
            }
        });
    }

    private void setClickListeners(){
        binding.txtNewDataAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefresh();
            }
        });
    }

    /**
     * Restarts from offset 0 and detaches Paginate. Only on success are the list and cache
     * cleared, so the next non-empty page from the observer replaces them.
     */
    private void swipeRefresh(){
        hideNotificationPopUp();

        offset = 0;
        loadingInProgress = false;
        hasLoadedAllItems = false;
        if (paginate != null) paginate.unbind();

        // Only done when hosted by MainActivity. Any other host skips the counter update.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).changeNotificationCounterColor(true);
        }

        viewModel.getNotificationsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.playRefreshStartSound(getActivity());
                binding.swipeRefreshView.setRefreshing(true);
            }

            @Override
            public void onError(String msg) {
                binding.swipeRefreshView.setRefreshing(false);
            }

            @Override
            public void onSuccess() {
                CommonUtils.playRefreshStopSound(getActivity());
                binding.swipeRefreshView.setRefreshing(false);

                notificationsList.clear();
                MyApplication.get().notificationScreenList.clear();
                notificationsAdapter.notifyDataSetChanged();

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
     * Paginate calls onLoadMore when the user scrolls within 2 items of the end, unless isLoading
     * or hasLoadedAllItems is true. No extra loading row is added.
     */
    private void getPaginationList() {
        paginate = Paginate.with(binding.recyclerView, new Paginate.Callbacks() {
            @Override
            public void onLoadMore() {
                LogUtil.d("PAGINATION!!!");
                // The offset is moved forward before the request and moved back on error, so the
                // next trigger asks for the same page again. For example, 30 becomes 60, and after
                // an error it returns to 30.
                offset = offset + limit;
                viewModel.getNotificationsList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        // The loading flag is raised only when the view model calls
                        // onShowProgress, not when the request is made.
                        loadingInProgress = true;
                    }

                    @Override
                    public void onError(String msg) {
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
                return loadingInProgress;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return hasLoadedAllItems;
            }})
                .setLoadingTriggerThreshold(2)
                .addLoadingListItem(false)
                .build();
    }

    /**
     * Does nothing until the view exists and the list has items. It also expands the app bar so
     * the header is visible.
     */
    public void scrollToTop() {
        if (binding != null && binding.recyclerView != null && notificationsList.size() > 0) {
            binding.recyclerView.scrollToPosition(0);
            binding.appBar.setExpanded(true, true);
        }
    }

    /**
     * Counts above 10 are shown as "10+", so "15" becomes "10+" followed by the new_count text,
     * while "7" stays "7". Text that is not a number is shown as given, and the parse error is
     * only logged.
     */
    public void showNewNotificationPopUp(String count) {
        if (binding != null) {
            String notificationCount = "" + count;

            try {
                if (Integer.parseInt(notificationCount) > 10) {
                    notificationCount = "10+";
                }
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }

            notificationCount = notificationCount + " " + getResources().getString(R.string.new_count);
            binding.txtNewDataAvailable.setText(notificationCount);
            binding.txtNewDataAvailable.setVisibility(View.VISIBLE);
        }
    }

    public void hideNotificationPopUp() {
        if (binding != null) {
            binding.txtNewDataAvailable.setVisibility(View.GONE);
        }
    }

    /**
     * The read flag is sent to the server with empty callbacks and set locally at once, without
     * waiting for a reply.
     */
    @Override
    public void onNotificationClicked(Notifications notifications, int position) {
        viewModel.markNotificationRead(notifications.getNotificationId(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess() {

            }
        });
        notificationsAdapter.markAsReadNotification(position);

        // A blank redirection id means there is no target, so nothing is opened.
        if (notifications.getRedirectionId().trim().length() == 0)
            return;

        Fragment fragment = null;

        // Default Group Post To Comment View
        if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_GROUP_POST_ACTIVITY)) {
            fragment = FeedPostCommentsFragment.newInstance(TAG, notifications.getRedirectionId(), 0, true , true);
            ((FeedPostCommentsFragment) fragment).updateCommentLimit(notifications.getCommentPosition());
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_SESSION)) {
            fragment = ViewSessionFragment.newInstance(notifications.getRedirectionId());
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_GROUP_POST)) {
            fragment = FeedPostCommentsFragment.newInstance(TAG, notifications.getRedirectionId(), 0, true, true);
            ((FeedPostCommentsFragment) fragment).updateCommentLimit(notifications.getCommentPosition());
        } else if (notifications.getNotificationType().contains(NotificationsFragment.NOTIFICATION_GROUP) || notifications.getNotificationType().contains(NotificationsFragment.NOTIFICATION_SESSION)) {
            fragment = ViewGroupFragment.newInstance(notifications.getRedirectionId(), false);
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_COURSE)) {
            fragment = ViewCourseFragment.newInstance(notifications.getRedirectionId());
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_MEDIA)) {
            fragment = ViewPagerFragment.newInstance(TAG, notifications.getRedirectionId(), notifications.getMediaId(), true);
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_USER_REQUEST)) {
            fragment = FollowerFollowingFragment.newInstance(TAG, prefs.getUserId(), "sent_requests");
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_USER)) {
            fragment = ProfileFragment.newInstance(notifications.getRedirectionId(), notifications.getUserType());
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_BANK_DETAILS)) {
            fragment = BankDetailsFragment.newInstance();
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_POST) || notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_SCRAPBOOK_POST)) {
            fragment = FeedPostCommentsFragment.newInstance(TAG, notifications.getRedirectionId(), 0, false, true);
            ((FeedPostCommentsFragment) fragment).updateCommentLimit(notifications.getCommentPosition());
        } else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_REFUND)) {
            // Refund and payment notifications open the same detail screen with the two boolean
            // flags swapped.
            fragment = TransactionDetailFragment.newInstance(notifications.getRedirectionId(), "", false, true);
        } 
		else if (notifications.getNotificationType().equalsIgnoreCase(NotificationsFragment.NOTIFICATION_PAYMENT)) {
            fragment = TransactionDetailFragment.newInstance(notifications.getRedirectionId(), "", true, false);
        }

        // Unknown types leave fragment null, so nothing opens. Otherwise the screen is added over
        // the container and put on the back stack under its class name.
        if(fragment!=null){
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    @Override
    public void onNotificationMenuClicked(Notifications notifications, int position, View view) {
        // Reuses the feed post menu and hides hide, report, untag and edit, so delete is the only
        // action handled here.
        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        Menu menu = popupMenu.getMenu();
        menuInflater.inflate(R.menu.feed_post_menu, menu);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    viewModel.deleteNotification(notifications.getNotificationId(), new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                        }

                        @Override
                        public void onError(String msg) {
                        }

                        @Override
                        public void onSuccess() {
                            try {
                                // Refreshes the notification count through MainActivity; a failure
                                // is logged and the row is still removed.
                                MainActivity.getNotificationCount();
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                            }
                            // Uses the position captured when the menu was opened.
                            notificationsAdapter.removeItemAtPosition(position);
                        }
                    });
                }
                return false;
            }
        });

        menu.findItem(R.id.action_hide).setVisible(false);
        menu.findItem(R.id.action_report).setVisible(false);
        menu.findItem(R.id.action_untag).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);

        popupMenu.show();
    }
}
