/*
 * Shows the top-level settings menu and opens the chosen sub-screen. onCreateView reuses the
 * home-feed layout and fills its RecyclerView with a SettingsAdapter. The adapter gets six Setting
 * rows, coded 1 to 6, with this fragment as listener. A tap calls onSettingsItemClick, which picks
 * the sub-fragment by the row's item code. It then adds that fragment over the container and
 * pushes it onto the back stack. The codes in getSettingItem and the cases in that switch must
 * stay in step.
 */
package com.torsaria.settingsView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.databinding.HomeFeedFragmentBinding;
import com.torsaria.settingsView.blockingView.BlockingFragment;
import com.torsaria.settingsView.notificationView.NotificationSettingsFragment;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment implements SettingsAdapter.SettingsAdapterListener {
    private HomeFeedFragmentBinding binding;
    private String TAG = getClass().getSimpleName();
    private SettingsAdapter mAdapter;


    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.settings));
        // getActivity() is passed as the adapter's context, and the adapter later hands it to each
        // row holder.
        mAdapter = new SettingsAdapter(getActivity(), getSettingItem(), this);
        binding.recyclerView.setAdapter(mAdapter);
        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh only stops the spinner again right away. The menu is static,
                // so nothing is reloaded.
                binding.swipeRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Each row's third argument is its item code. For example, the privacy row carries 2, which
     * onSettingsItemClick maps to PrivacySettingsFragment.
     */
    private List<Setting> getSettingItem() {
        List<Setting> settingList = new ArrayList<>();
        settingList.add(new Setting(R.drawable.ic_settings_account, getString(R.string.account_settings), 1));
        settingList.add(new Setting(R.drawable.ic_settings_user, getString(R.string.privacy_settings), 2));
        settingList.add(new Setting(R.drawable.ic_settings_do_not_disturb, getString(R.string.blocking), 3));
        settingList.add(new Setting(R.drawable.ic_settings_tag, getString(R.string.tagging), 4));
        settingList.add(new Setting(R.drawable.ic_notification_colored, getString(R.string.push_notification), 5));
        settingList.add(new Setting(R.drawable.ic_settings_language, getString(R.string.language), 6));
        return settingList;
    }

    @Override
    public void onSettingsItemClick(Setting settings, int position) {
        Fragment fragment = null;
        // Any code outside 1 to 6 leaves fragment null, so the tap does nothing.
        switch (settings.getItemCode()) {
            case 1:
                fragment = AccountSettingsFragment.newInstance();
                break;
            case 2:
                fragment = PrivacySettingsFragment.newInstance();
                break;
            case 3:
                fragment = BlockingFragment.newInstance();
                break;
            case 4:
                fragment = TaggingSettingsFragment.newInstance();
                break;
            case 5:
                fragment = NotificationSettingsFragment.newInstance();
                break;
            case 6:
                fragment = LanguageSettingsFragment.newInstance();
                break;
        }
        // The fragment is added rather than replaced, so the menu stays beneath it. Its simple
        // class name tags the back-stack entry, and the back button returns to the menu.
        if (fragment != null)
            getFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
    }
}
