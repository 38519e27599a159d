/*
 * A grid cell that shows one group user's profile picture, loaded by Glide, cropped to a circle,
 * with a default image while loading or on failure. Tapping the picture or its background reports
 * the user and the cell's position to the adapter callback. When the user is null, nothing is
 * loaded and no listeners are set, so the image and click listeners from an earlier bind of this
 * reused holder stay in place.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemProfileSocialGridBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.utility.CommonUtils;

public class ProfileSocialGridViewHolder extends RecyclerView.ViewHolder {

    public View parent;
    private final ItemProfileSocialGridBinding binding;

    public ProfileSocialGridViewHolder(ItemProfileSocialGridBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
        parent = binding.getRoot();
    }

    public void bindSocialGridViewHolder(final Context context, final GroupUser user, final int position, final ProfileAdapter.ProfileAdapterCallback callback) {
        parent.setTag(this);

        // A null user skips both the image load and the listener setup.
        if (user != null) {
            Glide.with(context)
                    .load(user.getProfilePic())
                    .apply(new RequestOptions()
                            .circleCrop()
                            .error(R.drawable.ic_default_profile)
                            .placeholder(R.drawable.ic_default_profile))
                    .into(binding.ivProfile);

            setClickListeners(context, user, position, callback);
        }
    }

    /**
     * Both the picture and its background get the same handler, so either tap area opens the same
     * user with the flag true.
     */
    private void setClickListeners(final Context context, final GroupUser user, final int position, final ProfileAdapter.ProfileAdapterCallback callback) {
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                v.startAnimation(myAnim);
                CommonUtils.preventMultipleClicks(v);

                callback.onSocialGridUserClick(user, position, true);
            }
        });

        binding.ivProfileBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                v.startAnimation(myAnim);
                CommonUtils.preventMultipleClicks(v);

                callback.onSocialGridUserClick(user, position, true);
            }
        });
    }
}
