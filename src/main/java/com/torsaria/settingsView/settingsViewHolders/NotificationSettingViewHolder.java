/*
 * Binds one notification setting row in its own layout: the title, the message, and an on/off
 * switch whose state comes from the item's seen flag and whose enabled state comes from the
 * adapter's master flag. A switch change is passed to BlockingAdapterListener with the item and
 * the position captured at bind time. The listener is expected to flip the item's stored state.
 */
package com.torsaria.settingsView.settingsViewHolders;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.torsaria.R;
import com.torsaria.databinding.ItemSettingsNotificationBinding;
import com.torsaria.notificationView.Notifications;
import com.torsaria.utility.CommonUtils;

/**
 * Notification setting item viewHolder
 */
public class NotificationSettingViewHolder extends RecyclerView.ViewHolder {
    private final ItemSettingsNotificationBinding binding;

    public NotificationSettingViewHolder(ItemSettingsNotificationBinding mBinding) {
        super(mBinding.getRoot());
        this.binding = mBinding;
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
    public void bindPushNotificationViewHolder(Context context, Notifications notifications, int position, boolean isToggleEnabled, BlockingItemViewHolder.BlockingAdapterListener listener) {
        binding.txtUsername.setText(CommonUtils.capitalizeString(notifications.getTitle()));
        binding.txtUserType.setText(CommonUtils.capitalizeString(notifications.getMessage()));
        binding.switchBlock.setLabelOff(context.getString(R.string.off));
        binding.switchBlock.setLabelOn(context.getString(R.string.on));
        // Rebinding after the list changes is what moves the switch to the item's current seen
        // value.
        binding.switchBlock.setOn(notifications.isSeen());
        // When false, the row's switch refuses taps until the master switch enables it again.
        binding.switchBlock.setEnabled(isToggleEnabled);
        binding.switchBlock.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                // The new state is not passed on; the listener flips the item and reads the result
                // from it.
                listener.onBlockItemClick(notifications, position);
            }
        });

    }

}
