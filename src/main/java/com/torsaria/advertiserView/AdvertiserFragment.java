/*
 * Shows an advertiser screen whose title and description text come from AdvertiserViewModel, and
 * offers a link to the advertiser login web page. onCreateView inflates the data-binding layout
 * and calls initView. initView subscribes to the view model's two LiveData fields, starts the
 * network request with a handler that shows and hides the shared progress dialog, and wires up the
 * link. Because this runs in each onCreateView, the request is repeated every time the view is
 * rebuilt.
 */
package com.torsaria.advertiserView;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.AdvertiserFragmentBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.customViews.CustomProgressDialog;

public class AdvertiserFragment extends Fragment {

    private AdvertiserViewModel viewModel;
    private AdvertiserFragmentBinding binding;
    private String TAG = getClass().getSimpleName();

    public static Fragment newInstance() {
        return new AdvertiserFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.advertiser_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        initView();
        return view;
    }

    private void initView() {
        binding.layoutSearchBar.setTitle(getString(R.string.advertiser));

        // ViewModelProviders.of(this) scopes the view model to this fragment, so its LiveData
        // values survive configuration changes.
        viewModel = ViewModelProviders.of(this).get(AdvertiserViewModel.class);
        viewModel.titleLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The value is treated as HTML markup, and a null value is skipped so the view
                // keeps its current text.
                if (s!= null){
                    binding.txtAdTitle.setText(Html.fromHtml(s));
                }
            }
        });

        viewModel.descriptionLiveData.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (s!= null){
                    binding.txtDescription.setText(Html.fromHtml(s));
                }
            }
        });

        // Both onError and onSuccess only hide the dialog; the message passed to onError is not
        // shown here.
        viewModel.getAdvertiseWithDetail(new CustomProgressDialog.ProgressDialogHandler() {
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
        });

        binding.txtClickHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openWebPage(getActivity(),"https://www.adportal.example/login/advertiser/");
            }
        });



    }

}
