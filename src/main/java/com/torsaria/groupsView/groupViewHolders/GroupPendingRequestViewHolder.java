/*
 * Binds one pending join request row: the capitalized name and profile type, a round avatar, and
 * accept and reject buttons. All decisions are left to PendingRequestsAdapter's listener. The
 * holder only forwards the user, with the position bound to the row, for profile, accept and
 * reject taps.
 */
package com.torsaria.groupsView.groupViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemGroupPendingRequestBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.pendingRequests.PendingRequestsAdapter;
import com.torsaria.utility.CommonUtils;

public class GroupPendingRequestViewHolder extends RecyclerView.ViewHolder {

    private final ItemGroupPendingRequestBinding binding;

    public GroupPendingRequestViewHolder(ItemGroupPendingRequestBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindGroupPendingRequestsViewHolder(final Context context, final GroupUser user, final int position, final PendingRequestsAdapter.PendingRequestAdapterListener callback) {
        String username = CommonUtils.capitalizeString(user.getFirstName())+" "+CommonUtils.capitalizeString(user.getLastName());

        binding.txtUsername.setText(username);
        binding.txtUserOccupation.setText(CommonUtils.capitalizeString(user.getProfileType()));
        // The accept button is made visible on every bind, so a reused holder never keeps a hidden
        // accept button from an earlier state.
        binding.btnAccept.setVisibility(View.VISIBLE);

        // The placeholder shows while the image loads, the same default drawable replaces a failed
        // load, and circleCrop rounds the avatar.
        Glide.with(context).load(user.getProfilePic()).apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile)).into(binding.ivProfile);

        setPendingRequestClickListeners(context, user, position, callback);
    }

    /**
     * Profile, accept and reject click listeners
     */
    private void setPendingRequestClickListeners(final Context context, final GroupUser user, final int position, final PendingRequestsAdapter.PendingRequestAdapterListener callback) {
        // The listeners capture the user and position at bind time, so each bind replaces them.
        // Only the avatar itself opens the profile here, not its background.
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onMemberProfileClick(user, position);
                CommonUtils.preventMultipleClicks(v);
            }
        });
        binding.btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onMemberAcceptClick(user, position);
                CommonUtils.preventMultipleClicks(v);
            }
        });

        // In this layout btnFollow serves as the reject button.
        binding.btnFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                callback.onMemberRejectClick(user, position);
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }


}
