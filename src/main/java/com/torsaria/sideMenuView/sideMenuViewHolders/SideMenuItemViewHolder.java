/*
 * Binds one option row of the side menu. It sets the title and icon, adds padding on tablets, and
 * wires a click that highlights the row and reports the entry to the adapter listener. The same
 * holder also draws the closing version row when the adapter passes isEnd as true.
 */
package com.torsaria.sideMenuView.sideMenuViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemMenuOptionsBinding;
import com.torsaria.sideMenuView.SideMenuAdapter;
import com.torsaria.sideMenuView.SideMenuItem;
import com.torsaria.utility.CommonUtils;

public class SideMenuItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemMenuOptionsBinding binding;

    public SideMenuItemViewHolder(@NonNull ItemMenuOptionsBinding itemBinding) {
        super(itemBinding.getRoot());
        this.binding = itemBinding;
    }

    public void bindMenuItemViewHolder(Context context, SideMenuItem category, int position, boolean isEnd, SideMenuAdapter.SideMenuAdapterListener listener) {

        binding.txtTitle.setText(category.getMenuItemName());
        // The icon is a drawable resource id loaded through Glide; if loading fails, the default
        // profile image is shown instead.
        Glide.with(context)
                .load(Integer.valueOf(category.getMenuItemIcon()))
                .apply(new RequestOptions().error(R.drawable.ic_default_profile).fitCenter())
                .into(binding.ivThumbnail);

        // The thumbnail gets the extra even padding on all four sides only on tablets.
        if (CommonUtils.isTablet(context)) {
            int padding = (int) context.getResources().getDimension(R.dimen._6sdp);
            binding.ivThumbnail.setPadding(padding, padding, padding, padding);
        }
        // Setting a new click listener on each bind replaces the previous one, so a reused holder
        // reports the entry and position from its latest bind.
        binding.layoutSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                binding.layoutSideMenu.setBackgroundColor(context.getResources().getColor(R.color.colorMagenta));
                binding.txtTitle.setTextColor(context.getResources().getColor(R.color.colorWhite));
                listener.onMenuItemClick(category, position);
                CommonUtils.preventMultipleClicks(v);
            }
        });
        // Both branches set both visibilities, so the row's look depends only on isEnd and not on
        // how the layout starts.
        if (isEnd) {
            binding.menuLayout.setVisibility(View.GONE);
            binding.txtAppVersion.setVisibility(View.VISIBLE);
            binding.txtAppVersion.setText(category.getMenuItemName());
        } else {
            binding.menuLayout.setVisibility(View.VISIBLE);
            binding.txtAppVersion.setVisibility(View.GONE);
        }
    }


}
