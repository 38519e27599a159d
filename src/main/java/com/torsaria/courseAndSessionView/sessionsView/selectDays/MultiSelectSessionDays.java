/*
 * Shows a list of session days the user can tick and hands the chosen ones back to the screen that
 * opened it. The caller builds it with newInstance, passing a tag and the already chosen ids as
 * one comma-separated string, and must supply the days with setSessionDays before the view is
 * created. onCreateView parses the preselected ids into selectedIdsMap, which the adapter shares.
 * Each row tap comes back through onMultiSelectItemClick to add or remove an id. The action button
 * joins the map into strings, pops the screen and reports through the static listener.
 */
package com.torsaria.courseAndSessionView.sessionsView.selectDays;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.MultiselectRowitemFragmentBinding;
import com.torsaria.notificationView.notificationViewHolders.NotificationsViewHolder;
import com.torsaria.profileView.ProfileViewModel;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class MultiSelectSessionDays extends Fragment implements NotificationsViewHolder.MultiSelectSessionDaysCallback {

    private String TAG = getClass().getSimpleName();
    private MultiSelectSessionDaysAdapter adapter;
    private MultiselectRowitemFragmentBinding binding;

    /**
     * Must be filled by setSessionDays before onCreateView, because the adapter takes this
     * reference there and a list set later is never shown.
     */
    private List<SessionDay> selectionList = new ArrayList<>();
    private List<SessionDay> filteredList = new ArrayList<>();
    /**
     * Ids map to themselves, so the map works as a set. The adapter holds this same instance and
     * sees every change without copying.
     */
    private HashMap<String, String> selectedIdsMap = new HashMap<>();

    private String selectedFrom = "", selectedItems = "";

    private ProfileViewModel viewModel;
    /**
     * Static, so all instances share one listener and each newInstance call replaces it.
     */
    private static MultiSelectSessionDaysListener callback;

    private String query = "";
    private Timer timer = new Timer();
    private final long DELAY = 1000;

    /**
     * Tag and ids go into the Bundle, which the fragment framework restores on recreation, while
     * the listener lives only in the static field.
     */
    public static Fragment newInstance(String from, String selectedItems, MultiSelectSessionDaysListener callback) {
        Fragment fragment = new MultiSelectSessionDays();
        Bundle args = new Bundle();
        args.putString("selectedFrom", from);
        args.putString("selectedItems", selectedItems);
        fragment.setArguments(args);
        MultiSelectSessionDays.callback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.multiselect_rowitem_fragment, parent, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments, both values fall back to empty strings: no tag and nothing
        // preselected.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedFrom = bundle.getString("selectedFrom");
            selectedItems = bundle.getString("selectedItems");
        } else {
            selectedFrom = "";
            selectedItems = "";
        }

        viewModel = ViewModelProviders.of(this).get(ProfileViewModel.class);
        // Must run before initRecyclerView so the adapter starts with the preselected ids already
        // in the map.
        setSelectedItems();
        initRecyclerView();
        setClickListeners();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    public interface MultiSelectSessionDaysListener {
        void onMultiSelectSessionDayClick(String selectedName, String selectedId, List<SessionDay> selectedList, int counter, String fromTag);
    }

    public void setSessionDays(List<SessionDay> selectionList) {
        this.selectionList = selectionList;
    }

    private void setClickListeners() {
        binding.btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = "";
                StringBuilder names_builder = new StringBuilder();
                StringBuilder ids_builder = new StringBuilder();
                boolean flag = false;
                int counter = 0;
                // Names and ids are both built from the map keys, so the two strings are
                // identical, and their order follows HashMap iteration. For example, keys a and b
                // give "a,b" twice with counter 2.
                for (String key : selectedIdsMap.keySet()) {
                    if (flag) {
                        names_builder.append(",");
                        ids_builder.append(",");
                    }
                    names_builder.append(key);
                    ids_builder.append(key);
                    flag = true;
                    counter++;
                }

                // Built in selectionList order from the days whose id is in the map. Ids with no
                // matching day are still counted above.
                List<SessionDay> selectedList = new ArrayList<>();
                for (int i = 0; i < selectionList.size(); i++) {
                    if (selectedIdsMap.containsKey(selectionList.get(i).getId())) {
                        selectedList.add(selectionList.get(i));
                    }
                }

                text = names_builder.toString();
                LogUtil.d("Selected Items: " + text);
                // An empty selection shows a toast and keeps the screen open. Otherwise the screen
                // is popped first, and the listener is called only if one was set.
                if (text.trim().length() > 0) {
                    getFragmentManager().popBackStack();
                    if (callback != null) {
                        callback.onMultiSelectSessionDayClick(names_builder.toString(), ids_builder.toString(), selectedList, counter, selectedFrom);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.please_select_atleast_one_option, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setSelectedItems() {
        selectedIdsMap.clear();
        // Splits on commas, trims each part and skips blanks, so " a, ,b" yields keys a and b, and
        // repeated ids collapse into one key.
        if (selectedItems.trim().length() > 0) {
            String array[] = selectedItems.split(",");
            for (int i = 0; i < array.length; i++) {
                if (array[i].trim().length() > 0) {
                    selectedIdsMap.put(array[i].trim(), array[i].trim());
                }
            }
        }
    }

    private void initRecyclerView() {
        binding.layoutSearchBar.setVisibility(View.VISIBLE);
        binding.layoutSearchBar.setTitle(getString(R.string.session_days));
        adapter = new MultiSelectSessionDaysAdapter(getActivity(), selectionList, selectedIdsMap, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);

        // Only the title bar stays visible. The search field and the date row are hidden.
        binding.edtSearchMember.setVisibility(View.GONE);
        binding.layoutDate.setVisibility(View.GONE);
    }

    @Override
    public void onMultiSelectItemClick(SessionDay sessionDay, int position) {
        // Follows the selected flag the row reports: true adds the id, false removes it, and
        // removing an absent id does nothing.
        if (sessionDay.isSelected()) {
            selectedIdsMap.put(sessionDay.getId(), sessionDay.getId());
        } else {
            selectedIdsMap.remove(sessionDay.getId());
        }

        // Passes the same map instance, so this only reassigns the adapter's reference and redraws
        // no rows.
        adapter.updateHashMap(selectedIdsMap);
    }
}
