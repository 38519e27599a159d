/*
 * Binds one profile row that shows a heading and a three-column grid of social users taken from a
 * ProfileDetail. The constructor fixes the grid's layout once, and each bind swaps in the row's
 * title and a fresh grid adapter that forwards taps to the profile screen's callback.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemProfileSocialGridListBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.profileView.ProfileSocialGridAdapter;

/**
 * Row holding a titled grid of social users (mutual or following). Each bind builds a new
 * ProfileSocialGridAdapter for the row's users.
 */
public class SocialGridListViewHolder extends RecyclerView.ViewHolder {
    public View parent;
    private final ItemProfileSocialGridListBinding binding;

    public SocialGridListViewHolder(@NonNull ItemProfileSocialGridListBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        // The grid adapter always has six cells: two rows of three.
        binding.socialRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The grid sits inside the outer profile list, so only the outer list scrolls and the
        // grid's touches do not fight it.
        binding.socialRecyclerView.setNestedScrollingEnabled(false);
    }

    public void bindSocialGridViewHolder(Context context, ProfileDetail profileDetail,
                                         ProfileAdapter.ProfileAdapterCallback callback) {
        // The root view carries this holder as its tag, so code holding only the view can get back
        // to the holder.
        parent.setTag(this);
        binding.txtHeading.setText(profileDetail.getTitle());
        // A new adapter on every bind means a recycled row never keeps the previous row's users or
        // callback.
        binding.socialRecyclerView.setAdapter(new ProfileSocialGridAdapter(context,
                profileDetail.getSocialUsers(), callback));
    }
}
