/*
 * Shows a spinner of tagging options on the account settings screen and saves the option the user
 * picks. onCreateView builds the content only when the network is available: initView attaches an
 * adapter over the shared taggedPostList, then getSettingsDetails loads the user's settings
 * through SettingsViewModel. When a Setting arrives, setSettingsDetail fills the list with four
 * public or three private options and selects the stored tagged type. Only after that does it
 * install the selection listener, so later user picks are sent with updateSettingsSpinner. The
 * adapter must exist before the list-filling methods run, because they call notifyDataSetChanged
 * on it.
 */
package com.torsaria.settingsView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.databinding.TaggingSettingsFragmentBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class TaggingSettingsFragment extends Fragment {

    private SettingsViewModel viewModel;
    private TaggingSettingsFragmentBinding binding;

    private String TAG = getClass().getSimpleName();
    private SharedPrefsHandler prefs;
    private int isFirstLoad = 0;
    public static final String TYPE_ONLY_ME = "myself";

    /**
     * Backing list shared with the spinner adapter. The list-filling methods clear and refill this
     * same instance instead of replacing it, so the adapter built in settingAdapter sees every
     * change.
     */
    List<RowItem> taggedPostList = new ArrayList<>();
    private SpinnerRowItemDropdownAdapter spinnerStringDropdownAdapter;

    public static Fragment newInstance() {
        return new TaggingSettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.tagging_settings_fragment, container, false);
        View root = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without a network only a toast is shown. prefs stays unset, no adapter is attached and
        // no settings are loaded.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            prefs = new SharedPrefsHandler(getActivity());
            initView();
        } else {
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
        }
        return root;
    }

    private void initView() {
        binding.layoutSearchBar.setTitle(getString(R.string.account_settings));
        binding.txtAppName.setText(getString(R.string.tagging));

        isFirstLoad = 0;

        // The adapter is built over the still-empty list before getSettingsDetails. This order
        // matters because getPublicTaggedPostList and getPrivateTaggedPostList call
        // notifyDataSetChanged on spinnerStringDropdownAdapter.
        settingAdapter(taggedPostList, binding.spnTagging);
        getSettingsDetails();
    }

    private void settingAdapter(List<RowItem> list, Spinner spinner) {
        spinnerStringDropdownAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, list);
        spinner.setAdapter(spinnerStringDropdownAdapter);
    }

    private void setItemChangeListener(){
        // The listener is attached inside post, after setSettingsDetail has already made its
        // programmatic selections. A selection event delivered before it is attached is not sent
        // to the server.
        binding.spnTagging.post(new Runnable() {
            public void run() {
                binding.spnTagging.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        RowItem item = (RowItem) parent.getSelectedItem();
                        // Rows with a blank name are ignored. Otherwise the row's code ("2", "1",
                        // "5" or "7") is sent as the new setting.
                        if (item.getName().trim().length() > 0) {
                            updateSettingsSpinner(item.getCode());
                        }
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        });
    }

    private void getSettingsDetails() {
        // The view model is scoped to this fragment. Its LiveData is observed with the view
        // lifecycle owner, so updates stop when the fragment's view is destroyed.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
        // The callbacks only show and hide the shared progress dialog. onError hides it without
        // showing the message.
        viewModel.getSettings(prefs.getUserId(), new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String msg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        }).observe(getViewLifecycleOwner(), new Observer<Setting>() {
            @Override
            public void onChanged(Setting setting) {
                // A null Setting is ignored, so the spinner keeps whatever list and selection it
                // already had.
                if (setting != null) {
                    setSettingsDetail(setting);
                }
            }
        });
    }

    private void setSettingsDetail(Setting setting) {

        // Public accounts get four options (everyone, followers, mutual, only me) and private
        // accounts get three, without everyone. The first setSelection calls pass false, so the
        // jump is not animated.
        if (!setting.isPrivate()) {
            getPublicTaggedPostList();
            binding.spnTagging.setSelection(0,false);
        } else {
            getPrivateTaggedPostList();
            binding.spnTagging.setSelection(1,false);
        }
        isFirstLoad = 0;
        // Maps the stored tagged type to a spinner position using the list size, since every
        // shared code sits one index lower in the three-item private list. For example, type "5"
        // selects 2 in the four-item public list and 1 in the private list, and "2" always selects
        // 0. Any other code leaves the selection made above.
        if (setting.getTaggedType().equalsIgnoreCase("2")) {
            binding.spnTagging.setSelection(0);
        } else if (setting.getTaggedType().equalsIgnoreCase("1")) {
            if (taggedPostList.size() >= 4) {
                binding.spnTagging.setSelection(1);
            } else if (taggedPostList.size() >= 3) {
                binding.spnTagging.setSelection(0);
            }
        } else if (setting.getTaggedType().equalsIgnoreCase("5")) {
            if (taggedPostList.size() >= 4) {
                binding.spnTagging.setSelection(2);
            } else if (taggedPostList.size() >= 3) {
                binding.spnTagging.setSelection(1);
            }
        } else if (setting.getTaggedType().equalsIgnoreCase("7")) {
            if (taggedPostList.size() >= 4) {
                binding.spnTagging.setSelection(3);
            } else if (taggedPostList.size() >= 3) {
                binding.spnTagging.setSelection(2);
            }
        }
        // Installed only now, after the initial selection has been set from the server value.
        setItemChangeListener();
    }


    /**
     * Only the tagging code is filled in; the other arguments are passed as empty strings. The
     * callbacks are empty, so no progress or error is shown for this update.
     */
    private void updateSettingsSpinner(String index_tagAfterReviewType) {
        viewModel.updateSettings(prefs.getUserId(),
                "",
                index_tagAfterReviewType,
                "",
                "",
                "",
                new CustomProgressDialog.ProgressDialogHandler() {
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
    }

    /* Public Tagged Post type List */
    private void getPublicTaggedPostList() {
        // Clears and refills the shared list, then notifies the adapter so the spinner redraws
        // with the four public rows.
        taggedPostList.clear();
        taggedPostList.add(new RowItem(getString(R.string.everyone), "2"));
        taggedPostList.add(new RowItem(getString(R.string.followers), "1"));
        taggedPostList.add(new RowItem(getString(R.string.mutual), "5"));
        taggedPostList.add(new RowItem(getString(R.string.only_me), "7"));
        spinnerStringDropdownAdapter.notifyDataSetChanged();
    }
    /* Private Tagged Post type List */
    private void getPrivateTaggedPostList() {
        // Same as the public list but without the everyone row, so there are three entries.
        taggedPostList.clear();
        taggedPostList.add(new RowItem(getString(R.string.followers),"1"));
        taggedPostList.add(new RowItem(getString(R.string.mutual) ,"5"));
        taggedPostList.add(new RowItem(getString(R.string.only_me) ,"7"));

        spinnerStringDropdownAdapter.notifyDataSetChanged();
    }

}
