/*
 * Binds a checkable row of a multi-select list. The checkbox is restored from the item's selected
 * flag and the item's name is shown. Taps on the card, the title or the checkbox all go through
 * one helper, which updates the box, then the item, then the caller, in that order.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemMultiselectRowitemBinding;
import com.torsaria.registrationView.adapter.RowItem;

public class MultiSelectRowItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemMultiselectRowitemBinding binding;

    public MultiSelectRowItemViewHolder(ItemMultiselectRowitemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


    public void bindRowItemViewHolder(Context ctx, RowItem rowItem, int position, MultiSelectViewCallback callback) {

        // Detach the listener of a recycled row so restoring the state doesn't update the previous item
        binding.checkbox.setOnCheckedChangeListener(null);

        if (rowItem.isSelected()) {
            binding.checkbox.setChecked(true);
        } else {
            binding.checkbox.setChecked(false);
        }

        binding.txtTitle.setText(rowItem.getName());

        // Card and title taps flip the item's current flag, so a selected item becomes unselected
        // and an unselected one becomes selected.
        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                setCheckClick(rowItem, position, !rowItem.isSelected(), callback);


            }
        });

        binding.txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCheckClick(rowItem, position, !rowItem.isSelected(), callback);
            }
        });

        binding.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                setCheckClick(rowItem, position, isChecked, callback);

            }
        });


    }

    /**
     * When called from the card or title, setChecked changes the box and so also fires the
     * checkbox listener, which re-enters here with the same value. On that second pass setChecked
     * sees no change, so no further notification follows.
     */
    private void setCheckClick(RowItem rowItem, int position, boolean isChecked, MultiSelectViewCallback callback) {
        binding.checkbox.setChecked(isChecked);
        // The next bind reads this flag back, so it must be updated here for the state to survive
        // recycling.
        rowItem.setSelected(isChecked);
        callback.onRowItemClick(rowItem, position);
    }

    public interface MultiSelectViewCallback {
        void onRowItemClick(RowItem rowItem, int position);
    }


}
