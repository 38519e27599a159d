/*
 * Holds the row shown for an empty list; binding does nothing, so the row shows its layout exactly
 * as inflated.
 */
package com.torsaria.common.viewHolders;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemDefaultEmptyBinding;

public class DefaultEmptyViewHolder extends RecyclerView.ViewHolder {
    private final ItemDefaultEmptyBinding binding;

    public DefaultEmptyViewHolder(@NonNull ItemDefaultEmptyBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindEmptyViewHolder() {

    }
}
