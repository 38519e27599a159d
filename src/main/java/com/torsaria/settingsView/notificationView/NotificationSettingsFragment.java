/*
 * Shows the push-notification settings screen: a master switch plus one switch per notification
 * type, listed through NotificationSettingsAdapter. When the network is up at view creation, it
 * registers the master-switch listener, creates SettingsViewModel, observes its two LiveData
 * values and asks it to load the list. The fragment owns notificationsList and shares that
 * instance with the adapter, so every change here is followed by a notify call. Switch changes are
 * first applied to the local list and then sent to the view model, whose result callbacks do
 * nothing.
 */
package com.torsaria.settingsView.notificationView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.torsaria.R;
import com.torsaria.databinding.BlockingSettingsFragmentBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.Notifications;
import com.torsaria.settingsView.SettingsViewModel;
import com.torsaria.settingsView.settingsViewHolders.BlockingItemViewHolder;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification settings fragment
 */
public class NotificationSettingsFragment extends Fragment implements BlockingItemViewHolder.BlockingAdapterListener {
    // class name
    private String TAG = getClass().getSimpleName();
    private BlockingSettingsFragmentBinding binding;
    private NotificationSettingsAdapter mAdapter;
    /**
     * Passed by reference to the adapter, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<Notifications> notificationsList = new ArrayList<>();
    private SettingsViewModel viewModel;
    private SharedPrefsHandler prefs;
    /**
     * Tracks the master switch; set both by the user's toggle and by notificationLiveData.
     */
    private boolean isNotificationEnabled = true;

    /**
     * To get instance of fragment
     *
     * @return fragment
     */
    public static Fragment newInstance() {
        return new NotificationSettingsFragment();
    }

    /**
     * Inflate layout file and initialize views.
     *
     * @return rootView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.blocking_settings_fragment, container, false);

        View rootView = binding.getRoot();
        // Lets the binding observe LiveData for as long as this fragment is alive.
        binding.setLifecycleOwner(this);
        initRecyclerView();

        // Checked once at creation; when offline only a toast is shown, and the listeners, prefs
        // and viewModel are left unset.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            prefs = new SharedPrefsHandler(getActivity());
            setListeners();
            getSettingsDetails();
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    /**
     * Set recycler view configuration
     */
    private void initRecyclerView() {
        binding.layoutSearchBar.setTitle(getString(R.string.account_settings));
        // The fragment passes itself as the row listener, so row switch taps come back to
        // onBlockItemClick.
        mAdapter = new NotificationSettingsAdapter(getActivity(), notificationsList, this);
        binding.recyclerview.setAdapter(mAdapter);
        binding.txtHeading.setText(getString(R.string.push_notification));
        // The shared blocking layout is reused here, so its member search field is hidden and the
        // allow-all section is shown.
        binding.tilSearchMember.setVisibility(View.GONE);
        binding.layoutAllowNotifications.setVisibility(View.VISIBLE);

    }

    /**
     * Set click listeners
     */
    private void setListeners() {
        binding.switchNotification.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {

                // Each branch stores the new state and copies it into every row's seen flag.
                if (isOn) {
                    isNotificationEnabled = true;
                    changeSetting(true);

                } else {
                    isNotificationEnabled = false;
                    changeSetting(false);
                }
                // Turning the master switch off also disables every row switch, so single rows
                // cannot be changed while all are off.
                mAdapter.enableToggle(isOn);
                // The result callbacks are empty, so no progress, error or rollback follows this
                // request.
                viewModel.blockUnblockAllNotification(isOn, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                    }

                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        });
    }


    /**
     * On block item callback
     *
     * @param notifications notification object
     * @param position      position of item
     */
    @Override
    public void onBlockItemClick(Notifications notifications, int position) {
        // The item is flipped first, so the request sends the new value: a row that was seen
        // (true) is sent as false.
        mAdapter.handleUserBlock(notifications, position);
        viewModel.blockUnblockNotification(notifications.getNotificationId(), notifications.isSeen(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {

            }
        });

    }

    /**
     * Get settings details
     */
    private void getSettingsDetails() {
        // Scoped to this fragment, and assigned here, after setListeners, so the switch callbacks
        // can use it.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        // Observing with the view lifecycle owner detaches both observers when the view is
        // destroyed.
        viewModel.notificationLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                // Null values are skipped; otherwise the master switch and the enabled state of
                // the row switches follow the loaded flag.
                if (flag != null) {
                    isNotificationEnabled = flag;
                    binding.switchNotification.setOn(isNotificationEnabled);
                    mAdapter.enableToggle(isNotificationEnabled);
                }
            }
        });

        viewModel.notificationsLiveDataList.observe(getViewLifecycleOwner(), new Observer<List<Notifications>>() {
            @Override
            public void onChanged(List<Notifications> notifications) {
                if (notifications != null) {
                    // Refilled in place rather than replaced, because the adapter keeps a
                    // reference to this exact list.
                    notificationsList.clear();
                    notificationsList.addAll(notifications);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Starts the load that fills both LiveData values, with a progress dialog from start until
        // success or error.
        viewModel.getNotificationActivityList(new CustomProgressDialog.ProgressDialogHandler() {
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

    /**
     * Change setting
     *
     * @param flag enabled/disabled
     */
    private void changeSetting(boolean flag) {
        for (int i = 0; i < notificationsList.size(); i++) {
            // For example, changeSetting(false) on three rows leaves all three with seen false
            // before the adapter is refreshed.
            notificationsList.get(i).setSeen(flag);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * On block item callback
     *
     * @param user     user object
     * @param position position of item
     */
    @Override
    public void onBlockItemClick(GroupUser user, int position) {
    }
}
