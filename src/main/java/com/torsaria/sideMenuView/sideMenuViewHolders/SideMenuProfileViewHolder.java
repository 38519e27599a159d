/*
 * Binds the profile header at the top of the side menu. It shows the stored user's name, user type
 * and picture, and reports taps on the header or on its cancel icon to the adapter listener.
 * Values are read from SharedPrefsHandler on every bind, so the header shows whatever is stored at
 * the moment the row is bound.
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
import com.torsaria.databinding.ItemMenuProfileBinding;
import com.torsaria.sideMenuView.SideMenuAdapter;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;

public class SideMenuProfileViewHolder extends RecyclerView.ViewHolder {
    private final ItemMenuProfileBinding binding;

    public SideMenuProfileViewHolder(@NonNull ItemMenuProfileBinding itemBinding) {
        super(itemBinding.getRoot());
        this.binding = itemBinding;
    }

    public void bindProfileHeadingViewHolder(Context context, SharedPrefsHandler prefs, SideMenuAdapter.SideMenuAdapterListener listener) {
        // A tap on the whole header layout reports a profile tap, while the cancel icon has its
        // own listener that reports a cancel.
        binding.layoutSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                listener.onProfileClicked();
                CommonUtils.preventMultipleClicks(v);

            }
        });
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                listener.onCancelClicked();
                CommonUtils.preventMultipleClicks(v);

            }
        });

        // The name and the user type both pass through CommonUtils.capitalizeString before
        // display.
        binding.txtUsername.setText(CommonUtils.capitalizeString(prefs.getFullName()));
        binding.txtUserOccupation.setText(CommonUtils.capitalizeString(prefs.getUserType()));

        // The picture is cropped to a circle, and the default profile image shows while it loads
        // and if loading fails.
        Glide.with(context)
                .load(prefs.getProfilePic())
                .apply(new RequestOptions()
                        .circleCrop()
                        .error(R.drawable.ic_default_profile)
                        .placeholder(R.drawable.ic_default_profile)
                ).into(binding.ivUserProfile);
    }


}
