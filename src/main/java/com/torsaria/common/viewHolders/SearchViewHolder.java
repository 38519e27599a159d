/*
 * Binds the list's search-bar row by setting the search view's title to the given message.
 */
package com.torsaria.common.viewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemSearchViewBinding;

public class SearchViewHolder extends RecyclerView.ViewHolder {
    private final ItemSearchViewBinding binding;

    public SearchViewHolder(ItemSearchViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindSearchViewHolder(String message) {
        binding.searchView.setTitle(message);

    }

    /**
     * Also shows the wallpaper icon and sends its taps to the given listener.
     */
    public void bindScrapbookSearchViewHolder(String message, View.OnClickListener onClickListener) {
        binding.searchView.setTitle(message);
        binding.searchView.showWallpaperIcon(true);
        binding.searchView.setWallpaperClick(onClickListener);
    }
}
