/*
 * Shows a fixed menu of help and support options on the home_feed_fragment layout.
 * getHelpAndSupportList builds the options, HelpAndSupportAdapter shows them, and the adapter's
 * listener sends taps back to onHelpItemClick. That method maps each option's item code to a
 * screen and pushes it through BackstackHandler. The list is built in code, so there is no data to
 * load.
 */
package com.torsaria.settingsView.helpAndSupportView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.databinding.HomeFeedFragmentBinding;
import com.torsaria.settingsView.Setting;
import com.torsaria.settingsView.helpAndSupportView.reportNoShowView.RefundCourseSessionFragment;
import com.torsaria.utility.BackstackHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Fragment to show Help&Support list.
 */
public class HelpAndSupportFragment extends Fragment implements HelpAndSupportAdapter.HelpAndSupportAdapterListener {

    private String TAG = getClass().getSimpleName();

    private HomeFeedFragmentBinding binding;
    private HelpAndSupportAdapter mAdapter;

    public static Fragment newInstance() {
        return new HelpAndSupportFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feed layout is reused only for its header, RecyclerView and SwipeRefreshLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_fragment, container, false);
        View root = binding.getRoot();
        binding.setLifecycleOwner(this);

        initRecyclerView();

        return root;
    }

    /**
     * The adapter gets a new list on every view creation, so the options never depend on earlier
     * state.
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getString(R.string.help_and_support));
        /*
            To display Help list.
         */
        mAdapter = new HelpAndSupportAdapter(getActivity(), getHelpAndSupportList(), this);
        binding.recyclerView.setAdapter(mAdapter);

        binding.swipeRefreshView.setColorSchemeResources(R.color.colorMagenta);
        // The list is static, so a pull only ends the spinner at once and does not reload.
        binding.swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.swipeRefreshView.setRefreshing(false);
            }
        });
    }

    /**
     * Each Setting holds an icon, a title and an item code. The order of the adds is the order on
     * screen.
     */
    private List<Setting> getHelpAndSupportList() {
        /*
            To maintain list of Help and support option to be shown.
         */
        List<Setting> helpList = new ArrayList<>();
        // The codes used here are 2, 8, 3, 4 and 5. Each must match a case in onHelpItemClick, or
        // tapping that option opens nothing.
        helpList.add(new Setting(R.drawable.ic_settings_account, getString(R.string.help_center), 2));
        helpList.add(new Setting(R.drawable.ic_report_no_show, getString(R.string.refund), 8));
        helpList.add(new Setting(R.drawable.ic_settings_account, getString(R.string.tnc), 3));
        helpList.add(new Setting(R.drawable.ic_settings_account, getString(R.string.contact_us), 4));
        helpList.add(new Setting(R.drawable.ic_settings_account, getString(R.string.privacy_policy), 5));

        return helpList;
    }

    @Override
    public void onHelpItemClick(Setting help, int position) {
        /*
            Click Event handing of Help&Support list.
         */
        Fragment fragment = null;
        // The screen is picked by item code, not by position. Tapping Refund, at position 1 with
        // code 8, opens RefundCourseSessionFragment.
        switch (help.getItemCode()) {
            case 2: // help center
                fragment = HelpFragment.getInstance();
                break;
            case 8: // refund
                fragment = RefundCourseSessionFragment.newInstance();
                break;
            case 3: // terms and conditions
                // One WebViewFragment serves both documents and is chosen by the key passed in,
                // here tnc and privacy for privacy policy.
                fragment = WebViewFragment.newInstance("tnc");
                break;
            case 4: // contact us
                fragment = ContactUsFragment.getInstance();
                break;
            case 5: // privacy policy
                fragment = WebViewFragment.newInstance("privacy");
                break;
        }

        // A code with no case leaves fragment null, so the tap adds nothing to the back stack.
        if (fragment != null)
            BackstackHandler.addFragment(getActivity(), fragment);
    }

}
