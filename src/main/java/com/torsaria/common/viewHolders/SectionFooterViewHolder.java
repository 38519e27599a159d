/*
 * Binds a section footer whose optional view-more link reports the section id to the caller when
 * tapped.
 */
package com.torsaria.common.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemDefaultFooterBinding;
import com.torsaria.utility.CommonUtils;

public class SectionFooterViewHolder extends RecyclerView.ViewHolder {
    private final ItemDefaultFooterBinding binding;

    public SectionFooterViewHolder(ItemDefaultFooterBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindFooterViewHolder(int sectionId, boolean isViewMoreVisible, FooterViewCallback callback) {


        if (isViewMoreVisible) {
            binding.txtViewMore.setVisibility(View.VISIBLE);
        } else {
            binding.txtViewMore.setVisibility(View.GONE);
        }

        // The listener is set whether or not the link is visible. sectionId is captured now, so a
        // tap reports the id from the latest bind, and preventMultipleClicks runs before the
        // callback.
        binding.txtViewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);

                callback.onViewMoreFooterClick(sectionId);


            }
        });


    }

    public interface FooterViewCallback {
        void onViewMoreFooterClick(int sectionId);

    }


}
