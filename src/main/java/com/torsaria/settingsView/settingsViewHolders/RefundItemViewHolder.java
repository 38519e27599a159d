/*
 * Binds one refund-screen row of the shared cart item layout, either for a purchased course module
 * or for a purchased session day, and forwards taps to the adapter's
 * PurchasedCourseSessionCallback together with the item and its adapter position. Each bind method
 * sets the row's title, purchase-date line and action button, then chooses the button's label,
 * color, enabled state and listener from the item's state. The course path greys out the button
 * for items flagged as bought on iOS and shows an info icon that opens a store redirection dialog.
 * The session path chooses between refund and cancellation by comparing the parsed session date
 * with the current time.
 */
package com.torsaria.settingsView.settingsViewHolders;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionDay;
import com.torsaria.databinding.ItemCartBinding;
import com.torsaria.settingsView.helpAndSupportView.reportNoShowView.RefundCourseSessionAdapter;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomDialog;

import java.util.Date;

public class RefundItemViewHolder extends RecyclerView.ViewHolder {
    private final ItemCartBinding binding;

    public RefundItemViewHolder(ItemCartBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    /**
     * Fills the row for a course module; the value text is always the request label, and only the
     * iOS flag decides whether the button is enabled and whether the button or the info icon gets
     * a click listener.
     */
    public void bindPurchasedCourseDetailViewHolder(final Context context, final Modules modulesModel, final int position, final RefundCourseSessionAdapter.PurchasedCourseSessionCallback sessionCallback) {
        binding.txtItemName.setText(CommonUtils.capitalizeString(modulesModel.getModuleName()));

        binding.txtItemValue.setText(context.getResources().getString(R.string.request));
        binding.txtDate.setVisibility(View.VISIBLE);
        // The model's GMT timestamp in yyyy-MM-dd'T'HH:mm:ss.SSS form is converted to local time
        // as day, short month name, 12-hour time and AM/PM marker, then prefixed with the
        // purchased-on label; the trailing newline is part of the shown text.
        String purchasedDate = context.getResources().getString(R.string.purchased_on) + ": " + CommonUtils.convertGMTtoLocalDate(modulesModel.getPurchasedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MMM hh:mm aa") + "\n";
        binding.txtDate.setText(purchasedDate);

        // The label reflects whether the module is already marked for refund, so after the
        // callback changes that flag and the row is rebound, the same button reads selected
        // instead of refund.
        if (modulesModel.isAddedInCart()) {
            binding.btnRemove.setText(context.getResources().getString(R.string.selected));
        } else {
            binding.btnRemove.setText(context.getResources().getString(R.string.refund));
        }

        // Both branches set visibility, text color, clickability and enabled state explicitly
        // because RecyclerView reuses holders, and a holder last bound for an iOS item would
        // otherwise keep its grey, disabled button.
        if (modulesModel.isPurchasedFromiOS()) {
            binding.ivInfo.setVisibility(View.VISIBLE);
            binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorTextDarkGray));
            binding.btnRemove.setClickable(false);
            binding.btnRemove.setEnabled(false);
            binding.ivInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAppStorePopUp(context);
                }
            });
        } else {
            binding.ivInfo.setVisibility(View.GONE);
            binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorMagenta));
            binding.btnRemove.setClickable(true);
            binding.btnRemove.setEnabled(true);
            binding.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sessionCallback.onCourseRefundClicked(modulesModel, position);
                }
            });
        }
    }

    /**
     * Builds and shows a two-button CustomDialog after clearing the window's default background to
     * transparent; both buttons dismiss the dialog before doing anything else.
     */
    private void showAppStorePopUp(Context context) {
        final CustomDialog dialog = new CustomDialog(context);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setTitle(context.getResources().getString(R.string.app_store));
        dialog.setDescription(context.getResources().getString(R.string.app_store_redirection_message));
        dialog.setPositiveText(context.getResources().getString(R.string.app_store));
        dialog.setNegativeText(context.getResources().getString(R.string.cancel));
        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Any exception from opening the store page is only logged, so the tap never
                // throws out of the dialog callback.
                try {
                    CommonUtils.openWebPage(context, "https://www.apple.com/app-store/");
                } catch (Exception exception) {
                    LogUtil.e(exception.getMessage());
                }
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Fills the row for one session day; the title joins the capitalized session name with its
     * date reformatted from yyyy-MM-dd to day and short month. Magenta, enabled and no info icon
     * are applied first as defaults so that only the today branch below has to override them.
     */
    public void bindPurchasedSessionDetailViewHolder(final Context context, final SessionDay sessionDayModel, String courseName, final int position, final RefundCourseSessionAdapter.PurchasedCourseSessionCallback sessionCallback) {
        String sessionName = CommonUtils.capitalizeString(sessionDayModel.getName()) + ", " + CommonUtils.changeDateFormat(sessionDayModel.getDate(), "yyyy-MM-dd", "dd-MMM");
        binding.txtItemName.setText(sessionName);
        binding.txtItemValue.setText(context.getResources().getString(R.string.request));
        binding.ivInfo.setVisibility(View.GONE);
        binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorMagenta));
        binding.btnRemove.setClickable(true);
        binding.btnRemove.setEnabled(true);
        // A blank or empty date hides the purchase line and skips every button branch below.
        if (sessionDayModel.getDate().trim().length() > 0) {
            binding.txtDate.setVisibility(View.VISIBLE);

            String purchasedDate = context.getResources().getString(R.string.purchased_on) + ": " + CommonUtils.convertGMTtoLocalDate(sessionDayModel.getPurchasedDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS", "dd-MMM hh:mm aa") + "\n";
            binding.txtDate.setText(purchasedDate);
            // The date string is parsed with a 12-hour time and AM/PM marker; if parsing yields
            // null, none of the first three conditions can hold and control reaches the final
            // branch.
            Date sessionDate = CommonUtils.getDateFromString(sessionDayModel.getDate(), "yyyy-MM-dd hh:mm aa");
            // The branches are tested in order: a session that has already ended offers a refund,
            // one that falls today but has not ended shows a greyed refund button, a future one
            // offers cancellation, and an unparsable date also offers cancellation.
            if (sessionDate != null && CommonUtils.isSessionExpired(sessionDate)) {
                binding.btnRemove.setVisibility(View.VISIBLE);
                if (sessionDayModel.isSelected()) {
                    binding.btnRemove.setText(context.getResources().getString(R.string.selected));
                } else {
                    binding.btnRemove.setText(context.getResources().getString(R.string.refund));
                }
                binding.btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sessionCallback.onSessionRefundClicked(sessionDayModel, position);
                    }
                });
            } else if (sessionDate != null && CommonUtils.isToday(sessionDate)) {
                binding.btnRemove.setVisibility(View.VISIBLE);
                if (sessionDayModel.isSelected()) {
                    binding.btnRemove.setText(context.getResources().getString(R.string.selected));
                } else {
                    binding.btnRemove.setText(context.getResources().getString(R.string.refund));
                }
                binding.btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sessionCallback.onSessionRefundClicked(sessionDayModel, position);
                    }
                });
                // After the listener is set, the button is greyed and disabled, so for a session
                // later today the active control is the info icon, whose toast explains that a
                // refund needs a completed session.
                binding.ivInfo.setVisibility(View.VISIBLE);
                binding.btnRemove.setTextColor(context.getResources().getColor(R.color.colorTextDarkGray));
                binding.btnRemove.setClickable(false);
                binding.btnRemove.setEnabled(false);
                binding.ivInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, R.string.session_not_complete_cannot_ask_for_refund, Toast.LENGTH_SHORT).show();
                    }
                });
                // upcoming session: offer cancellation
            } else if (sessionDate != null && !CommonUtils.isSessionExpired(sessionDate)) {
                binding.btnRemove.setVisibility(View.VISIBLE);
                binding.btnRemove.setText(context.getResources().getString(R.string.cancel));
                // The label here follows the cancel-requested flag rather than the refund
                // selection flag used in the branches above, and taps go to the cancellation
                // callback instead of the refund one.
                if (sessionDayModel.isCancelRequested()) {
                    binding.btnRemove.setText(context.getResources().getString(R.string.selected));
                } else {
                    binding.btnRemove.setText(context.getResources().getString(R.string.cancel));
                }
                binding.btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sessionCallback.onSessionCancellationClicked(sessionDayModel, position);
                    }
                });

                // date could not be parsed: offer cancellation
            } else {
                // Same cancellation behaviour as the future-session branch, applied when the
                // stored date could not be parsed into a Date.
                binding.btnRemove.setVisibility(View.VISIBLE);
                if (sessionDayModel.isCancelRequested()) {
                    binding.btnRemove.setText(context.getResources().getString(R.string.selected));
                } else {
                    binding.btnRemove.setText(context.getResources().getString(R.string.cancel));
                }
                binding.btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        sessionCallback.onSessionCancellationClicked(sessionDayModel, position);
                    }
                });
            }
        } else {
            binding.txtDate.setVisibility(View.GONE);
        }
    }
}
