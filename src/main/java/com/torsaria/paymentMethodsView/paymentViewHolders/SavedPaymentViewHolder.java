/*
 * Binds one saved UPI or other saved-payment entry row: its name, a radio showing whether it is
 * selected, and select, edit and delete icons. The isUPI flag passed to the bind decides which
 * SavedCardsListener callback each icon calls. Every icon click first animates the view, blocks
 * quick repeat taps and hides the keyboard, then forwards the item and its position. A null item
 * binds nothing.
 */
package com.torsaria.paymentMethodsView.paymentViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemPaymentMethodBinding;
import com.torsaria.paymentMethodsView.checkoutView.SavedCardsAdapter;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CommonUtils;

public class SavedPaymentViewHolder extends RecyclerView.ViewHolder {

    private final ItemPaymentMethodBinding binding;

    public SavedPaymentViewHolder(ItemPaymentMethodBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    /**
     * The radio image follows item.isSelected(). hideSelectOption removes only the radio, while
     * the edit and delete icons are made visible in both branches.
     */
    public void bindSavedPaymentDetails(Context context, RowItem item, boolean isUPI, boolean hideSelectOption, int position, SavedCardsAdapter.SavedCardsListener savedCardsListener) {

        if (item != null) {
            binding.txtBankName.setText(item.getName());
            if (item.isSelected()) {
                binding.ivCardSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_checked));
            } else {
                binding.ivCardSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_unchecked));
            }
            if (hideSelectOption) {
                binding.ivCardSelect.setVisibility(View.GONE);
                binding.ivDelete.setVisibility(View.VISIBLE);
                binding.ivEdit.setVisibility(View.VISIBLE);
            } else {
                binding.ivCardSelect.setVisibility(View.VISIBLE);
                binding.ivDelete.setVisibility(View.VISIBLE);
                binding.ivEdit.setVisibility(View.VISIBLE);
            }

            // Selecting calls onSavedUPISelected when isUPI is true, otherwise the non-UPI
            // selection callback. Both receive the item and the position captured at this bind.
            binding.ivCardSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    CommonUtils.hideKeyboard(context);
                    if (isUPI) {
                        savedCardsListener.onSavedUPISelected(item, position);
                    } else {
                        savedCardsListener.onSavedPaytmSelected(item, position);
                    }
                }
            });

            // Edit follows the same isUPI split: the UPI edit callback, or the callback for
            // editing the other saved number.
            binding.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    CommonUtils.hideKeyboard(context);
                    if (isUPI) {
                        savedCardsListener.onEditUPI(item, position);
                    } else {
                        savedCardsListener.onEditPaytmNumber(item, position);
                    }
                }
            });

            // Delete also splits on isUPI. The holder changes no item state itself, so any removal
            // is left to the listener.
            binding.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    CommonUtils.hideKeyboard(context);
                    if (isUPI) {
                        savedCardsListener.onDeleteUPIClicked(item, position);
                    } else {
                        savedCardsListener.onDeletePaytmNumberClicked(item, position);
                    }
                }
            });
        }
    }

}
