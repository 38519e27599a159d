/*
 * Holds the binding for the posts header row. Binding only tags the root view with this holder, so
 * the holder can be recovered from the view.
 */
package com.torsaria.profileView.profileViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemMypostsHeaderBinding;

public class ProfileMyPostHeaderViewHolder extends RecyclerView.ViewHolder {

    private final ItemMypostsHeaderBinding binding;
    public View parent;

    public ProfileMyPostHeaderViewHolder(ItemMypostsHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }

    public void bindMyPostsHeader(boolean show) {
        parent.setTag(this);
    }
}
