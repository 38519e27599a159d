/*
 * Binds one help question and its collapsible answer. The answer is parsed as HTML and starts
 * hidden, and a tap on either the title or the dropdown icon changes its visibility, saving the
 * new state in the item's selected flag.
 */
package com.torsaria.settingsView.settingsViewHolders;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemHelpSupportBinding;
import com.torsaria.searchView.SearchItem;

/**
 * Holds one help row binding and keeps no state of its own beyond it.
 */
public class HelpViewHolder extends RecyclerView.ViewHolder {
    private final ItemHelpSupportBinding binding;

    public HelpViewHolder(ItemHelpSupportBinding mBinding) {
        super(mBinding.getRoot());
        this.binding = mBinding;
    }


    /**
     * To bindViews help data
     *
     * @param context  This is the context
     * @param item     item obj
     * @param position position of item in list
     */
    public void bindHelpViewHolder(Context context, SearchItem item, int position) {
        binding.tvHeadingTitle.setText(item.getTitle());
        binding.tvAnswer.setText(Html.fromHtml(item.getDescription()), TextView.BufferType.SPANNABLE);
        // Hidden on every bind, whatever the item's selected flag holds.
        binding.tvAnswer.setVisibility(View.GONE);
        binding.tvHeadingTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is chosen from the flag's value before it is flipped: true hides the
                // answer, false shows it, then the flag is inverted.
                if (item.isSelected()) {
                    binding.tvAnswer.setVisibility(View.GONE);
                } else {
                    binding.tvAnswer.setVisibility(View.VISIBLE);
                }
                item.setSelected(!(item.isSelected()));
            }
        });

        binding.ivDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same rule as the title tap, so either target opens or closes the answer.
                if (item.isSelected()) {
                    binding.tvAnswer.setVisibility(View.GONE);
                } else {
                    binding.tvAnswer.setVisibility(View.VISIBLE);
                }
                item.setSelected(!(item.isSelected()));
            }
        });
    }

}
