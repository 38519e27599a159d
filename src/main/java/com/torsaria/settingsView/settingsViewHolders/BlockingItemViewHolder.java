/*
 * Binds one row of the shared settings_block layout in one of two modes: a user row with a picture
 * and a block switch, or a push-notification row with the picture hidden and an on/off switch. In
 * both modes, a switch change is reported through BlockingAdapterListener with the row's item and
 * the position captured at bind time. In user mode, the taps on the profile picture and its
 * background are registered again after every switch change, so they open the profile only while
 * the switch is off. The listener interface declares one overload for each item type, and every
 * implementer must supply both.
 */
package com.torsaria.settingsView.settingsViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.torsaria.R;
import com.torsaria.databinding.ItemSettingsBlockBinding;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.notificationView.Notifications;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.utility.CommonUtils;

/**
 * User Blocking item viewHolder
 */
public class BlockingItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Held for the holder's life so each bind writes into the same inflated views.
     */
    private final ItemSettingsBlockBinding binding;

    public BlockingItemViewHolder(ItemSettingsBlockBinding mBinding) {
        super(mBinding.getRoot());
        this.binding = mBinding;
    }

    /**
     * To bindViews data
     *
     * @param context  This is the context
     * @param user     item object
     * @param position position of item in list
     * @param listener listener
     */
    public void bindBlockUserViewHolder(Context context, GroupUser user, int position, BlockingAdapterListener listener) {
        // Full name is the capitalized first name, one space, then the capitalized last name.
        binding.txtUsername.setText(CommonUtils.capitalizeString(user.getFirstName()) + " " + CommonUtils.capitalizeString(user.getLastName()));
        binding.txtUserType.setText(CommonUtils.capitalizeString(user.getProfileType()));
        binding.switchBlock.setLabelOff(context.getString(R.string.unblock));
        binding.switchBlock.setLabelOn(context.getString(R.string.block));

        // set click listeners
        if (user.isBlocked()) {
            binding.switchBlock.setOn(true);
            setSearchClickListeners(context, user, position, listener, true);
        } else {
            binding.switchBlock.setOn(false);
            setSearchClickListeners(context, user, position, listener, false);
        }

        // set profile picture
        Glide.with(context)
                .load(user.getProfilePic())
                .apply(new RequestOptions().circleCrop().error(R.drawable.ic_default_profile).placeholder(R.drawable.ic_default_profile))
                .into(binding.ivProfile);

        // The listener is called first, then the profile taps are re-registered with the switch's
        // new state, so they follow the switch rather than the user's stored flag: after switching
        // a user on, tapping the picture no longer opens the profile.
        binding.switchBlock.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                listener.onBlockItemClick(user, position);
                setSearchClickListeners(context, user, position, listener, isOn);
            }
        });

    }


    /**
     * To bindViews push notification data
     *
     * @param context         This is the context
     * @param notifications   item object
     * @param position        position of item in list
     * @param isToggleEnabled is toggle enabled
     * @param listener        listener
     */
    public void bindPushNotificationViewHolder(Context context, Notifications notifications, int position, boolean isToggleEnabled, BlockingAdapterListener listener) {
        binding.txtUsername.setText(CommonUtils.capitalizeString(notifications.getTitle()));
        binding.txtUserType.setText(CommonUtils.capitalizeString(notifications.getMessage()));
        // Notification rows have no picture, so the picture area is removed from layout.
        binding.layoutProfileImage.setVisibility(View.GONE);
        binding.switchBlock.setLabelOff(context.getString(R.string.off));
        binding.switchBlock.setLabelOn(context.getString(R.string.on));
        // Layout params are rebuilt on every bind to fit the picture-less row.
        updateItemLayoutMargin(context);
        // Seen is used as the notification's on/off state.
        binding.switchBlock.setOn(notifications.isSeen());
        // Follows the adapter's master flag, so the row cannot be toggled while all notifications
        // are off.
        binding.switchBlock.setEnabled(isToggleEnabled);
        binding.switchBlock.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // Only the item and the bound position are reported; the listener reads the new
                // state from the item itself.
                listener.onBlockItemClick(notifications, position);
            }
        });

    }

    /**
     * To handle listener
     *
     * @param context    This is the context
     * @param user       item info
     * @param position   position of item in list
     * @param listener   listener
     * @param isBlocked  block/unblock user
     */
    private void setSearchClickListeners(Context context, GroupUser user, int position, BlockingAdapterListener listener, boolean isBlocked) {
        // on click of profile image.
        binding.ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // Animates the tap and holds back repeat clicks on the same view.
                CommonUtils.preventMultipleClicks(v);

                // Only unblocked users open; the context must be a FragmentActivity for the cast,
                // and the profile is added over R.id.container with a back-stack entry, so Back
                // returns to this list.
                if (!isBlocked) {
                    // open Profile fragment
                    Fragment fragment = ProfileFragment.newInstance(user.getId(), user.getProfileType());
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
            }
        });

        // on click of profile image background.
        binding.ivProfileBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);

                // Same rule as the picture tap, so both tap targets behave the same.
                if (!isBlocked) {
                    // open Profile fragment
                    Fragment fragment = ProfileFragment.newInstance(user.getId(), user.getProfileType());
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
                }
            }
        });
    }

    /**
     * To update item margins
     *
     * @param context This is the context
     */
    private void updateItemLayoutMargin(Context context) {

        // Full width, with a height of the _55sdp dimension converted to pixels; the cast drops
        // any fraction.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen._55sdp));
        // Zero margins replace whatever margins the user-row layout set.
        layoutParams.setMargins(0, 0, 0, 0);
        binding.layoutContainer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        userParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Vertically centered, filling the row's height, with only a left margin of the _5sdp
        // dimension.
        userParams.setMargins((int) context.getResources().getDimension(R.dimen._5sdp), 0, 0, 0);
        binding.layoutUserInfo.setLayoutParams(userParams);
    }


    /**
     * Adapter Callback
     */
    public interface BlockingAdapterListener {
        /**
         * Called for a user row's switch change.
         */
        void onBlockItemClick(GroupUser groupUser, int position);

        /**
         * Called for a notification row's switch change.
         */
        void onBlockItemClick(Notifications notifications, int position);

    }
}
