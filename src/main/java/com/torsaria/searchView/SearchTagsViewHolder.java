/*
 * Binds one tag chip: sets its name, styles it as selected or unselected, and forwards taps to the
 * adapter's click listener with the tag and its bind-time position.
 */
package com.torsaria.searchView;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemSearchBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;

public class SearchTagsViewHolder extends RecyclerView.ViewHolder {

    private final ItemSearchBinding binding;

    public SearchTagsViewHolder(@NonNull ItemSearchBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindSearchTagItem(Context context, RowItem tagItem, int pos, SearchTagsAdapter.SearchTagClickListener callback) {
        binding.txtHobby.setText(tagItem.getName());
        // Both branches set the background and the text color, so a recycled view never keeps the
        // previous tag's style.
        if (tagItem.isSelected()){
            binding.layoutTag.setBackground(context.getResources().getDrawable(R.drawable.round_border_theme_filled));
            binding.txtHobby.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            binding.layoutTag.setBackground(context.getResources().getDrawable(R.drawable.round_border_theme));
            binding.txtHobby.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        }
        binding.txtHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is the adapter position at bind time, passed through as is; the listener
                // runs before preventMultipleClicks is applied to the view.
                callback.onSearchTagClicked(tagItem, pos);
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }
}
