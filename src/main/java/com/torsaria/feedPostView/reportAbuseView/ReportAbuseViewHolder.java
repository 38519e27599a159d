/*
 * Holds one inflated tag chip and binds a RowItem to it, either for the search tag list or for the
 * report abuse list. Both bind methods set the text, then choose a filled or outlined style from
 * isSelected. Clicks only pass the item and its position on to a callback. The holder never
 * changes the selection itself, so the owner must toggle the item and rebind the row for the style
 * to change.
 */
package com.torsaria.feedPostView.reportAbuseView;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemReportAbuseBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.searchView.SearchTagsAdapter;
import com.torsaria.utility.CommonUtils;

public class ReportAbuseViewHolder extends RecyclerView.ViewHolder {
    private final ItemReportAbuseBinding binding;

    public ReportAbuseViewHolder(ItemReportAbuseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * For search tags only the text view listens for taps, and each tap is passed to the
     * SearchTagsAdapter listener.
     */
    public void bindSearchTagItem(Context context, RowItem rowItem, int position, SearchTagsAdapter.SearchTagClickListener callback) {
        binding.txtHobby.setText(rowItem.getName());

        // A selected item gets a filled background with white text; an unselected one gets an
        // outline with magenta text.
        if (rowItem.isSelected()) {
            binding.layoutTag.setBackground(context.getResources().getDrawable(R.drawable.round_border_theme_filled));
            binding.txtHobby.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            binding.layoutTag.setBackground(context.getResources().getDrawable(R.drawable.round_border_theme));
            binding.txtHobby.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        }

        binding.txtHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSearchTagClicked(rowItem, position);
                // The guard runs after the callback, so the current tap is delivered before it
                // applies.
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }

    /**
     * Both the text and its surrounding layout listen for taps, so a tap anywhere on the chip
     * counts. The position is the one captured at bind time.
     */
    public void bindReportAbuseItemViewHolder(Context context, RowItem rowItem, int position, ReportAbuseSelectListener callback) {
        binding.txtHobby.setText(rowItem.getName());

        if (rowItem.isSelected()) {
            binding.layoutTag.setBackground(context.getResources().getDrawable(R.drawable.round_border_theme_filled));
            binding.txtHobby.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            binding.layoutTag.setBackground(context.getResources().getDrawable(R.drawable.round_border_theme));
            binding.txtHobby.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        }

        binding.txtHobby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flipped value is computed here, but the flip itself happens in the adapter's
                // setSelectedTag through the callback.
                setCheckClick(rowItem, position, !rowItem.isSelected(), callback);
                CommonUtils.preventMultipleClicks(v);
            }
        });

        binding.layoutTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckClick(rowItem, position, !rowItem.isSelected(), callback);
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }

    /**
     * Passes only the item and position on to the listener.
     */
    private void setCheckClick(RowItem rowItem, int position, boolean isSelected, ReportAbuseSelectListener callback) {
        callback.onMultiAbuseItemClick(rowItem, position);
    }


    /**
     * Implemented by ReportAbuseFragment, which forwards each tap to the adapter to toggle the
     * item.
     */
    public interface ReportAbuseSelectListener {
        void onMultiAbuseItemClick(RowItem rowItem, int position);
    }
}
