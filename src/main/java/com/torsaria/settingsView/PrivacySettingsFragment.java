/*
 * Shows and edits the user's privacy settings: whether the account is public or private, and who
 * may see the profile. onCreateView reads the user id from SharedPrefsHandler and calls initView
 * before getSettingsDetails, because the list builders call notifyDataSetChanged on adapters that
 * initView creates. That order only runs when a network is available. Otherwise prefs and
 * viewModel stay null. When SettingsViewModel delivers a Setting, setSettingsDetail fills the
 * shared row lists in place, selects the rows that match the loaded values and then attaches the
 * selection listeners. Each later user choice is sent to viewModel.updateSettings as type codes.
 */
package com.torsaria.settingsView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.databinding.PrivacySettingsFragmentBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class PrivacySettingsFragment extends Fragment {
    /**
     * The string codes below are sent to updateSettings and compared with Setting.getProfileType.
     * TYPE_PROFILE_PUBLIC and TYPE_PRIVATE are the codes of the two rows in the account-type
     * spinner.
     */
    public static final String TYPE_FOLLOWERS_ONLY = "1";
    public static final String TYPE_FOLLOWERS_OF_FOLLOWERS = "followers of followers";
    public static final String TYPE_PUBLIC = "2";
    public static final String TYPE_MUTUAL_FOLLOWERS = "5";
    public static final String TYPE_ONLY_ME = "7";
    public static final String TYPE_PROFILE_PUBLIC = "public";
    public static final String TYPE_PRIVATE = "private";
    private PrivacySettingsFragmentBinding binding;
    private String TAG = getClass().getSimpleName();
    private SharedPrefsHandler prefs;
    private SpinnerRowItemDropdownAdapter spinnerProfileTypeAdapter, spinnerPostAdapter, spinnerProfileAdapter, spinnerChatAdapter;
    private SettingsViewModel viewModel;
    private int isFirstLoadProfileType = 0, isFirstLoadPost = 0, isFirstLoadProfile = 0, isFirstLoadChat = 0;
    /**
     * These lists are mutated in place rather than replaced, because the adapters built in
     * initView keep references to the same list objects.
     */
    private List<RowItem> visibilityProfileType = new ArrayList<>();
    private List<RowItem> visibilityProfile = new ArrayList<>();
    private List<RowItem> visibilityPost = new ArrayList<>();

    public static Fragment newInstance() {
        return new PrivacySettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.privacy_settings_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // prefs is created only here, and getSettingsDetails and every update depend on it for the
        // user id.
        if (CommonUtils.isNetworkAvailable(getActivity())) {
            prefs = new SharedPrefsHandler(getActivity());
            initView();
            getSettingsDetails();
        } else
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();

        return view;
    }

    private void initView() {
        binding.layoutSearchBar.setTitle(getString(R.string.account_settings));
        spinnerProfileTypeAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, visibilityProfileType);
        binding.spnProfileType.setAdapter(spinnerProfileTypeAdapter);
        spinnerProfileAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, visibilityProfile);
        binding.spnProfile.setAdapter(spinnerProfileAdapter);
    }

    private void getSettingsDetails() {
        // The ViewModel is scoped to this fragment, and its LiveData is observed with the view
        // lifecycle owner, so updates stop when the view is destroyed.
        viewModel = ViewModelProviders.of(this).get(SettingsViewModel.class);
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
                // A null Setting is ignored, so the spinners stay empty until a non-null value
                // arrives.
                if (setting != null)
                    setSettingsDetail(setting);
            }
        });
    }

    private void setSettingsDetail(Setting setting) {
        // Adds the public and private rows to the account-type list. Index 0 is public and index 1
        // is private, which the selections below rely on.
        getMyProfileList();
        if (!setting.isPrivate()) {
            getPublicProfileList();
            // Passing false to setSelection skips the animation. Public mode fills three
            // visibility rows but disables the visibility spinner through
            // updateProfileSpinner(false).
            binding.spnProfileType.setSelection(0, false);
            updateProfileSpinner(false);
        } else {
            getPrivateProfileList();
            binding.spnProfileType.setSelection(1, false);
            updateProfileSpinner(true);
        }
        // The loaded profile type is mapped to a row by list size, since the private list has no
        // Everyone row. For example, profile type "5" selects index 2 in the three-row public list
        // (Everyone, Followers, Mutual) but index 1 in the two-row private list (Followers,
        // Mutual).
        if (setting.getProfileType().equalsIgnoreCase(TYPE_PUBLIC)) {
            binding.spnProfile.setSelection(0);
        } else if (setting.getProfileType().equalsIgnoreCase(TYPE_FOLLOWERS_ONLY)) {
            // With fewer than two rows no selection is made, and the spinner keeps its current
            // position.
            if (visibilityProfile.size() >= 3)
                binding.spnProfile.setSelection(1);
            else if (visibilityProfile.size() >= 2)
                binding.spnProfile.setSelection(0);
        } else if (setting.getProfileType().equalsIgnoreCase(TYPE_MUTUAL_FOLLOWERS)) {
            if (visibilityProfile.size() >= 3)
                binding.spnProfile.setSelection(2);
            else if (visibilityProfile.size() >= 2)
                binding.spnProfile.setSelection(1);
        }
        // This must run after the selections above, so that applying the loaded values does not
        // reach the listeners and get sent back as updates.
        setSpinnerSelectionListener();
    }

    // Listeners are attached in posted runnables, after the initial selections above have been applied
    private void setSpinnerSelectionListener() {
        binding.spnProfileType.post(new Runnable() {
            public void run() {
                binding.spnProfileType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Blank-named rows are skipped. For a real row, the account type is sent
                        // first, alone, in the profileType slot.
                        RowItem rowItem = (RowItem) parent.getSelectedItem();
                        if (rowItem.getName().trim().length() > 0) {
                            updateSettingsSpinner("", "", "", "", rowItem.getCode());
                            // Choosing private rebuilds the visibility list in its two-row form,
                            // resets it to Followers (code "1") and sends "1" as mentionType and
                            // postType. Choosing public resets it to Everyone and sends "2" as
                            // postType, so the row shown matches the value sent.
                            if (rowItem.getCode().equalsIgnoreCase(TYPE_PRIVATE)) {
                                removeItemFromList(true);
                                updateSettingsSpinner("", TYPE_FOLLOWERS_ONLY, "", TYPE_FOLLOWERS_ONLY, "");
                            } else {
                                removeItemFromList(false);
                                updateSettingsSpinner("", "", "", TYPE_PUBLIC, "");
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
        binding.spnProfile.post(new Runnable() {
            public void run() {
                binding.spnProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The chosen visibility code is sent in the postType slot, with empty
                        // strings for the other four fields.
                        RowItem rowItem = (RowItem) parent.getSelectedItem();
                        if (rowItem.getName().trim().length() > 0) {
                            updateSettingsSpinner("", "", "", rowItem.getCode(), "");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        });
    }

    /**
     * Argument order is chatType, mentionType, taggedType, postType, profileType. Each handler
     * callback is empty, so an update shows no progress, success or error to the user.
     */
    private void updateSettingsSpinner(String chatType, String mentionType, String taggedType, String postType, String profileType) {
        viewModel.updateSettings(prefs.getUserId(), chatType, mentionType, taggedType, postType, profileType,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    /**
     * Appends two rows on each call without clearing the list first, then refreshes the
     * account-type adapter.
     */
    private void getMyProfileList() {
        visibilityProfileType.add(new RowItem(getString(R.string.public_account), TYPE_PROFILE_PUBLIC));
        visibilityProfileType.add(new RowItem(getString(R.string.private_account), TYPE_PRIVATE));
        spinnerProfileTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Private mode drops the Everyone row from the profile list, leaving Followers at index 0 and
     * Mutual at index 1. visibilityPost keeps all three rows, and only the profile adapter is
     * notified.
     */
    private void getPrivateProfileList() {
        visibilityProfile.clear();
        visibilityPost.clear();
        visibilityProfile.add(new RowItem(getString(R.string.followers), TYPE_FOLLOWERS_ONLY));
        visibilityProfile.add(new RowItem(getString(R.string.mutual), TYPE_MUTUAL_FOLLOWERS));
        visibilityPost.add(new RowItem(getString(R.string.everyone), TYPE_PUBLIC));
        visibilityPost.add(new RowItem(getString(R.string.followers), TYPE_FOLLOWERS_ONLY));
        visibilityPost.add(new RowItem(getString(R.string.mutual), TYPE_MUTUAL_FOLLOWERS));
        spinnerProfileAdapter.notifyDataSetChanged();
    }

    /**
     * Public mode gives the profile list three rows: Everyone at index 0, Followers at 1 and
     * Mutual at 2.
     */
    private void getPublicProfileList() {
        visibilityProfile.clear();
        visibilityPost.clear();
        visibilityProfile.add(new RowItem(getString(R.string.everyone), TYPE_PUBLIC));
        visibilityProfile.add(new RowItem(getString(R.string.followers), TYPE_FOLLOWERS_ONLY));
        visibilityProfile.add(new RowItem(getString(R.string.mutual), TYPE_MUTUAL_FOLLOWERS));
        visibilityPost.add(new RowItem(getString(R.string.everyone), TYPE_PUBLIC));
        visibilityPost.add(new RowItem(getString(R.string.followers), TYPE_FOLLOWERS_ONLY));
        visibilityPost.add(new RowItem(getString(R.string.mutual), TYPE_MUTUAL_FOLLOWERS));
        spinnerProfileAdapter.notifyDataSetChanged();
    }

    /**
     * After rebuilding the rows, index 0 is selected without animation before the spinner is
     * enabled or disabled. That index is Followers when private and Everyone when public.
     */
    private void removeItemFromList(boolean isPrivate) {
        if (isPrivate) {
            getPrivateProfileList();
            binding.spnProfile.setSelection(0, false);
        } else {
            getPublicProfileList();
            binding.spnProfile.setSelection(0, false);
        }
        updateProfileSpinner(isPrivate);
    }

    /**
     * The visibility spinner can only be changed for a private account. In public mode it is
     * disabled and given the rounded gray border, the same look as the fixed language spinner.
     */
    private void updateProfileSpinner(boolean isPrivate) {
        if (isPrivate) {
            binding.spnProfile.setEnabled(true);
            binding.spnProfile.setClickable(true);
            binding.spnProfile.setBackground(getResources().getDrawable(R.drawable.spinner_border_gray));
        } else {
            binding.spnProfile.setEnabled(false);
            binding.spnProfile.setClickable(false);
            binding.spnProfile.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
        }
    }
}
