/*
 * Shows the FAQ list and a form for sending a help query. When the view is created, it gets the
 * ViewModel and binds the FAQ list and category dropdown to local lists. It observes the
 * ViewModel's LiveData to refill those lists and then requests the FAQ data. The submit button
 * checks that a category and some text were given, passes them to the ViewModel, and clears the
 * text after success.
 */
package com.torsaria.settingsView.helpAndSupportView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.databinding.FragmentHelpSupportBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends Fragment {
    private Activity activity;
    private HelpAndSupportViewModel viewModel;
    private FragmentHelpSupportBinding binding;
    private HelpAdapter helpAdapter;
    private SpinnerRowItemDropdownAdapter titleAdapter;
    /**
     * Code (id) of the chosen category. Empty means none is chosen, which blocks submission.
     */
    private String titleType="";
    /**
     * Backing lists shared with the adapters. They are cleared and refilled in place, so the
     * adapters keep the same references.
     */
    private List<SearchItem> helpList = new ArrayList<>();
    private List<RowItem> queryOptions = new ArrayList<>();

    public HelpFragment() {
        // Required empty public constructor
    }
    public static HelpFragment getInstance(){
        return new HelpFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity. The adapter and layout manager are built
        // from this field.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_help_support, container, false);
        // The order matters: initRecyclerView sets viewModel and setTitleAdapter creates
        // titleAdapter, and geHelpList uses both.
        initRecyclerView();
        setClickListeners();
        setTitleAdapter();
        geHelpList();
        CommonUtils.hideKeyboardOnStart(getActivity(),binding.parentLayout);
        return binding.getRoot();
    }

    private void setClickListeners() {
        binding.btnSubmit.setOnClickListener(v -> {
            submitQuery();
        });
    }

    private void initRecyclerView(){
        // Scoped to this fragment, so the ViewModel and its last LiveData values survive
        // configuration changes of this fragment.
        viewModel = ViewModelProviders.of(this).get(HelpAndSupportViewModel.class);
        helpAdapter = new HelpAdapter(activity, helpList);
        binding.rvHelpSupport.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvHelpSupport.setAdapter(helpAdapter);
        binding.rvHelpSupport.setHasFixedSize(true);
    }

    private void setTitleAdapter(){
        titleAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, queryOptions);
        binding.spinnerHelpSupport.setAdapter(titleAdapter);
        binding.spinnerHelpSupport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RowItem rowItem = (RowItem) adapterView.getSelectedItem();
                // A row with a blank name does not change titleType, so the previous choice is
                // kept.
                if(rowItem.getName().trim().length()>0){
                    titleType = rowItem.getCode().trim();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                titleType = "";
            }
        });
    }

    private void geHelpList(){
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are registered again for each new view.
        viewModel.faqLiveDataList.observe(getViewLifecycleOwner(), list -> {
            if(list!=null){
                helpList.clear();
                helpList.addAll(list);
                helpAdapter.notifyDataSetChanged();
            }
        });
        viewModel.faqOptionsLiveDataList.observe(getViewLifecycleOwner(), list -> {
            if(list!=null){
                queryOptions.clear();
                queryOptions.addAll(list);
                titleAdapter.notifyDataSetChanged();
            }
        });
        // This handler only shows and hides the progress dialog. The results arrive through the
        // observers above.
        viewModel.getFAQ(new CustomProgressDialog.ProgressDialogHandler() {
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

    private void submitQuery(){
        // Both checks run before any network call, and each shows its own toast and returns early.
        if(titleType.trim().length()==0){
            Toast.makeText(getActivity(),R.string.please_select_category,Toast.LENGTH_SHORT).show();
            return;
        }
        String enteredText = binding.etGiveExplanation.getText().toString().trim();
        if(enteredText.length()==0){
            Toast.makeText(getActivity(),R.string.please_enter_description,Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.submitQuery(titleType, enteredText, new CustomProgressDialog.ProgressDialogHandler() {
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
                // The text is cleared only on success, so a failed submission keeps what the user
                // typed.
                binding.etGiveExplanation.setText("");
            }
        });
    }
}
