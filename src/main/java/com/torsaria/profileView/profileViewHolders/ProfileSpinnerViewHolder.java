/*
 * A profile row for hobbies. It loads the full hobby list into a hidden multi-selection spinner
 * and marks as selected the hobbies stored in the item's description, a JSON array of objects with
 * "title" and "id". The selected items are then shown in a horizontal list. The spinner is never
 * made visible here and serves as the holder of the selection. The edit icon, shown only when the
 * row is editable, hands the item, the full list and the position to the adapter callback, which
 * is responsible for changing the selection.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemProfileSpinnerInterestsBinding;
import com.torsaria.profileView.HobbiesAdapter;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.MultiSelectionSpinner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProfileSpinnerViewHolder extends RecyclerView.ViewHolder {

    public View parent;
    private final ItemProfileSpinnerInterestsBinding binding;

    public ProfileSpinnerViewHolder(ItemProfileSpinnerInterestsBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
        parent = binding.getRoot();
    }

    public void bindSpinnerViewHolder(final Context context, boolean isEditable, final ProfileDetail profileDetail, final List<RowItem> totalHobbyList,
                                      final int position, final ProfileAdapter.ProfileAdapterCallback callback) {

        parent.setTag(this);
        if (isEditable) binding.ivHobbies.setVisibility(View.VISIBLE);
        else binding.ivHobbies.setVisibility(View.GONE);

        // The spinner is hidden on every bind; only its selection state is used, to feed the
        // horizontal list.
        binding.spnHobbies.setVisibility(View.GONE);

        binding.txtHeading.setText(profileDetail.getTitle());

        try {
            // The full list is set before the selection, so the selection can be matched against
            // the items it holds.
            binding.spnHobbies.setItems(totalHobbyList, false);
            // The description must be a JSON array such as [{"title":"...","id":"..."}]. Non-array
            // text, an element that is not an object, or a missing "title" or "id" throws and
            // skips setSelection.
            JSONArray jsonArray = new JSONArray(profileDetail.getDescription());

            final List<RowItem> selectedList = new ArrayList<>();
            for (int j = 0; j < jsonArray.length(); j++) {
                // The title and id are stored as strings, and the title is passed first to
                // RowItem.
                selectedList.add(new RowItem(jsonArray.getJSONObject(j).getString("title"), jsonArray.getJSONObject(j).getString("id")));
            }

            binding.spnHobbies.setSelection(selectedList);
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The adapter is built from whatever the spinner reports as selected after the steps
        // above. When parsing failed, that is the spinner's state after setItems alone.
        HobbiesAdapter mAdapter = new HobbiesAdapter(binding.spnHobbies.getSelectedItems());

        binding.hobbiesRecyclerView.setAdapter(mAdapter);
        binding.hobbiesRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.hobbiesRecyclerView.setLayoutManager(mLayoutManager);
        // A new adapter and a new layout manager are attached on every bind, replacing those from
        // any earlier bind of this reused holder.
        binding.hobbiesRecyclerView.setHasFixedSize(true);

        binding.ivHobbies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder does not change the selection itself; the callback receives
                // everything it needs to do so for this position.
                callback.onHobbiesSpinnerSelection(profileDetail, totalHobbyList, position);
            }
        });

        binding.spnHobbies.setSelectionCallback(new MultiSelectionSpinner.OnDialogSelectionCallback() {
            @Override
            public void onSelectionClick() {
            }
        });
    }
}
