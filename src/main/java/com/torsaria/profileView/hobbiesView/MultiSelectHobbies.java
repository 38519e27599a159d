/*
 * A fragment screen for picking several hobbies from a list fetched from the server, with a search
 * box that filters the list and a button that returns the choice. The comma-separated codes passed
 * in at creation seed selectedIdsMap, the set of chosen codes shared with the adapter; item taps
 * update it through onMultiSelectItemClick. The full fetched list lives in selectionList, while
 * the adapter shows filteredList, which searches refill in place. On confirm, the map is joined
 * back into a comma-separated string, the fragment is popped, and the result goes to the listener
 * given to newInstance together with the matching items.
 */
package com.torsaria.profileView.hobbiesView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.torsaria.R;
import com.torsaria.databinding.MultiselectRowitemFragmentBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.profileView.ProfileViewModel;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;
import com.torsaria.utility.net.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's item callback, so item toggles arrive in onMultiSelectItemClick.
 */
public class MultiSelectHobbies extends Fragment implements NotificationsViewHolder.MultiSelectPopUpCallback {


    private MultiselectRowitemFragmentBinding binding;
    /**
     * selectedFrom is returned unchanged as fromType, so the listener can tell which caller opened
     * the picker.
     */
    private String TAG = getClass().getSimpleName(), selectedFrom = "", selectedItems = "", query = "";
    /**
     * selectionList holds every hobby from the server. filteredList is the list object handed to
     * the adapter, so it is only cleared and refilled, never replaced.
     */
    private List<RowItem> selectionList = new ArrayList<>(), filteredList = new ArrayList<>();
    /**
     * Keys and values are both the item code, so the map works as a set and a code given twice is
     * stored once.
     */
    private HashMap<String, String> selectedIdsMap = new HashMap<>();
    private ProfileViewModel viewModel;

    private MultiSelectHobbiesAdapter adapter;

    /**
     * Because this field is static, all instances share one listener: each newInstance call
     * overwrites it, and it is not kept in the arguments Bundle.
     */
    private static MultiSelectPopUpListener callback;
    /**
     * Debounce timer, replaced with a new Timer for each scheduled search because a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer = new Timer();
    /**
     * A search runs one second after typing stops.
     */
    private final long DELAY = 1000; // Milliseconds

    public MultiSelectHobbies() {
        // Required empty public constructor
    }

    /**
     * The selections travel in the Bundle as strings, while the listener goes into the static
     * field.
     */
    public static Fragment newInstance(String selectedFrom, String selectedItems, MultiSelectPopUpListener multiSelectPopUpListener) {
        Fragment fragment = new MultiSelectHobbies();
        Bundle args = new Bundle();
        args.putString("selectedFrom", selectedFrom);
        args.putString("selectedItems", selectedItems);
        fragment.setArguments(args);
        callback = multiSelectPopUpListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.multiselect_rowitem_fragment, container, false);

        binding.setLifecycleOwner(this);

        // With no arguments, both fields become empty strings, which setSelectedItems treats as
        // nothing selected.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedFrom = bundle.getString("selectedFrom");
            selectedItems = bundle.getString("selectedItems");
        } else {
            selectedFrom = "";
            selectedItems = "";
        }

        viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);

        // setSelectedItems runs before initRecyclerView because the adapter is built with
        // selectedIdsMap, so the map already holds the preselected codes when it is handed over.
        setSelectedItems();
        initRecyclerView();
        setSearchFilter();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);

        return binding.getRoot();
    }

    private void setClickListeners() {
        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both builders get the same keys, so the two strings sent to the listener are
                // identical comma-joined code lists in HashMap iteration order, which is not
                // defined. Example: a map holding 3 and 7 gives "3,7" or "7,3" and a selectedCount
                // of 2.
                StringBuilder stringBuilder = new StringBuilder();
                StringBuilder selectedId = new StringBuilder();
                boolean isAppend = false;
                int selectedCount = 0;
                for (String key : selectedIdsMap.keySet()) {
                    if (isAppend) {
                        stringBuilder.append(",");
                        selectedId.append(",");
                    }
                    stringBuilder.append(key);
                    selectedId.append(key);
                    isAppend = true;
                    selectedCount++;
                }

                // The items are collected from selectionList, not filteredList, so selections
                // hidden by the current search are still returned. A code that is not in the
                // fetched list is counted and joined but has no RowItem.
                List<RowItem> selectedRowItems = new ArrayList<>();
                for (int i = 0; i < selectionList.size(); i++) {
                    if (selectedIdsMap.containsKey(selectionList.get(i).getCode())) {
                        selectedRowItems.add(selectionList.get(i));
                    }
                }

                String selectedItems = stringBuilder.toString();
                LogUtil.d("Selected Items: " + selectedItems);
                // The fragment is popped before the listener runs. With nothing chosen it stays
                // open and a toast asks for at least one option.
                if (selectedItems.trim().length() > 0) {
                    getFragmentManager().popBackStack();
                    if (callback != null) {
                        callback.onMultiSelectPopupItemClick(stringBuilder.toString(), selectedId.toString(), selectedRowItems, selectedCount, selectedFrom);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.please_select_atleast_one_option, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Parses selectedItems into selectedIdsMap. Example: " 3, ,7,3" splits into " 3", " ", "7" and
     * "3"; the blank piece is skipped and the rest trim to 3, 7 and 3, leaving the keys 3 and 7.
     */
    private void setSelectedItems() {
        selectedIdsMap.clear();
        if (selectedItems.trim().length() > 0) {
            String[] items = selectedItems.split(",");
            for (String item : items) {
                if (item.trim().length() > 0) {
                    selectedIdsMap.put(item.trim(), item.trim());
                }
            }
        }
    }

    private void initRecyclerView() {

        // The adapter receives filteredList, which stays empty until the request succeeds.
        binding.layoutSearchBar.setVisibility(View.VISIBLE);
        binding.layoutSearchBar.setTitle(getString(R.string.hobbies));

        adapter = new MultiSelectHobbiesAdapter(getActivity(), filteredList, selectedIdsMap, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        binding.tilSearchMember.setVisibility(View.VISIBLE);
        binding.layoutDate.setVisibility(View.GONE);

        // The handler ties the progress dialog to the request, and onSuccess also refreshes the
        // adapter.
        getHobbiesList(new CustomProgressDialog.ProgressDialogHandler() {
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
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * Calls onShowProgress, then fetches the hobbies asynchronously with Retrofit; on Android its
     * callbacks arrive on the main thread, so they touch the lists and toasts directly.
     */
    private void getHobbiesList(final CustomProgressDialog.ProgressDialogHandler progressDialogHandler) {

        progressDialogHandler.onShowProgress();
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseBody> requestCall = apiInterface.getHobbies();
        // The answer may come after the screen was left, when the fragment has no context left.
        Context context = getActivity();

        // The response is expected to look like {statusType, detail: {hobbies: [{title, id}]}}.
        // Each hobby becomes a RowItem with the title as its name and the id as its code and is
        // appended to filteredList; selectionList is then replaced by a copy of it.
        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String stringResponse = response.body().string();
                        LogUtil.d(stringResponse);
                        JSONObject responseObject = new JSONObject(stringResponse);
                        JSONObject data = null;
                        // A missing statusType throws JSONException, which the outer catch reports
                        // as an error.
                        String statusType = responseObject.getString("statusType");
                        if (statusType.equalsIgnoreCase("success")) {
                            progressDialogHandler.onSuccess();
                            try {
                                JSONArray topSearchArray = null;
                                // A success with no detail or no hobbies adds nothing and still
                                // counts as success.
                                if (responseObject.has("detail")) {
                                    data = responseObject.getJSONObject("detail");
                                }
                                if (data != null) {
                                    if (data.has("hobbies")) {
                                        topSearchArray = data.getJSONArray("hobbies");
                                    }
                                }
                                if (topSearchArray != null) {
                                    for (int i = 0; i < topSearchArray.length(); i++) {
                                        JSONObject hobbiesObject = topSearchArray.getJSONObject(i);
                                        String hobbyTitle = hobbiesObject.getString("title");
                                        String hobbyId = hobbiesObject.getString("id");
                                        filteredList.add(new RowItem(hobbyTitle, hobbyId));
                                    }
                                    selectionList.clear();
                                    selectionList.addAll(filteredList);
                                }
                            } catch (JSONException e) {
                                // A malformed hobby entry ends the loop, and the entries read
                                // before it stay in filteredList.
                                LogUtil.e(e.getMessage());
                                progressDialogHandler.onError(e.getMessage());
                            }

                        } else {
                            String message;
                            if (responseObject.has("message")) {
                                message = responseObject.getString("message");
                            } else {
                                // Example: a statusType of "fail" with no message shows "Error
                                // Code: fail".
                                message = "Error Code: " + statusType;
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            progressDialogHandler.onError(message);
                        }
                    } else {
                        // Retrofit returns a null body for replies that are not 2xx, so the toast
                        // appends the HTTP code, for example 500, to the error text.
                        LogUtil.d("INVALID RESPONSE");
                        Toast.makeText(context, context.getString(R.string.something_went_wrong_error_code) + response.code(), Toast.LENGTH_LONG).show();
                        progressDialogHandler.onError(context.getString(R.string.something_went_wrong_error_code) + response.code());
                    }
                } catch (JSONException e) {
                    // JSON and body-reading failures are only passed to the handler, which hides
                    // the dialog; no toast is shown for them.
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                    progressDialogHandler.onError(e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network or conversion failure, the error is logged, a generic toast is
                // shown, and the dialog is hidden through onError.
                LogUtil.e(t.getMessage());
                Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                progressDialogHandler.onError(t.getMessage());
            }
        });
    }

    private void setSearchFilter() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels the pending search. A new one is scheduled only in
                // afterTextChanged, so typing one or two characters leaves no search pending and
                // the list unchanged.
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Cleared text restores the full list at once; longer queries are debounced
                if (s.toString().trim().length() == 0) {
                    // Empty text restores the full selectionList at once, without the delay.
                    getSearchResults("");
                } else if (s.toString().trim().length() >= 3) {
                    // A new Timer is needed here because onTextChanged has just cancelled the old
                    // one.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's background thread, so the search that refills
                            // the adapter's list is posted to the UI thread.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                try {
                                    getSearchResults(s.toString());
                                } catch (Exception e) {
                                    LogUtil.e(e.getMessage());
                                }
                            });
                        }
                    }, DELAY);
                }

            }
        });
    }

    /**
     * Does a case-insensitive substring match of item names against the trimmed query. Example:
     * the query " Cook " matches "Home Cooking" because both sides are lowercased. filteredList is
     * cleared and refilled in place, so the adapter's list reference stays the same.
     */
    private void getSearchResults(String searchString) {
        if (searchString.trim().length() == 0) {
            filteredList.clear();
            filteredList.addAll(selectionList);
        } else {
            List<RowItem> tempList = new ArrayList<>();
            for (RowItem item : selectionList) {
                if (item.getName().toLowerCase().contains(searchString.trim().toLowerCase())) {
                    tempList.add(item);
                }
            }
            filteredList.clear();
            filteredList.addAll(tempList);
        }

        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught and logged. An empty result also shows a no-result toast.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    if (filteredList.size() == 0) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.no_result_found), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Copies the item's selected flag into selectedIdsMap by code, then hands the updated map to
     * the adapter.
     */
    @Override
    public void onMultiSelectItemClick(RowItem item, int position) {
        if (item.isSelected()) {
            selectedIdsMap.put(item.getCode(), item.getCode());
        } else {
            selectedIdsMap.remove(item.getCode());
        }
        adapter.updateHashMap(selectedIdsMap);
    }


    /**
     * Receives the joined codes twice with the same content, the matching RowItems, the number of
     * selected codes and the selectedFrom tag given to newInstance.
     */
    public interface MultiSelectPopUpListener {
        void onMultiSelectPopupItemClick(String multiSelectedItems, String selectedId, List<RowItem> selectedItems, int selectedCount, String fromType);
    }

}
