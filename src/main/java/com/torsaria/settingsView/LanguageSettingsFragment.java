/*
 * Sets up a language screen by reusing the tagging-settings layout and showing one fixed language
 * choice. onCreateView inflates the binding and checks the network. Only when a connection is
 * available does initView relabel the screen and fill the spinner with a one-entry list from
 * getWhoCanSeeMyProfileList. The spinner is disabled, so the entry is shown but cannot be changed,
 * and nothing is saved from it.
 */
package com.torsaria.settingsView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.databinding.TaggingSettingsFragmentBinding;
import com.torsaria.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingsFragment extends Fragment {
    private TaggingSettingsFragmentBinding binding;
    private SpinnerStringDropdownAdapter spinnerStringDropdownAdapter;
    private String TAG = getClass().getSimpleName();

    public static Fragment newInstance() {
        return new LanguageSettingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tagging_settings_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        // Without a connection only the toast is shown and initView is skipped, so the layout
        // keeps its default texts and the spinner gets no adapter.
        if (CommonUtils.isNetworkAvailable(getActivity()))
            initView();
        else
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();

        return view;
    }

    /**
     * Turns the tagging layout into a language screen: it retitles the header and labels, hides
     * the post title and greys out the spinner so it reads as fixed.
     */
    private void initView() {
        binding.layoutSearchBar.setTitle(getString(R.string.account_settings));
        binding.txtAppName.setText(getString(R.string.language));
        binding.txtTitleTagging.setText(getString(R.string.update_language));
        binding.txtTitlePost.setVisibility(View.GONE);
        binding.spnTagging.setEnabled(false);
        binding.spnTagging.setSelected(false);
        binding.spnTagging.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
        settingAdapter(getWhoCanSeeMyProfileList(), binding.spnTagging);
    }

    /**
     * Creates the adapter with the country/state row layout and sets it on the given spinner. The
     * listener reselects the chosen position only when its label is not blank.
     */
    private void settingAdapter(List<String> whoCanSeeList, Spinner spinner) {
        spinnerStringDropdownAdapter = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, whoCanSeeList);
        spinner.setAdapter(spinnerStringDropdownAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sValue = (String) parent.getSelectedItem();
                if (sValue.trim().length() > 0) {
                    spinner.setSelection(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Index 0 is the only entry, the English label, so this always shows that label.
        binding.spnTagging.setSelection(0);
    }

    /**
     * Builds a fresh list on each call, holding only the English string resource.
     */
    private List<String> getWhoCanSeeMyProfileList() {
        List<String> whoCanSeeList = new ArrayList<>();
        whoCanSeeList.add(getString(R.string.english));
        return whoCanSeeList;
    }
}
