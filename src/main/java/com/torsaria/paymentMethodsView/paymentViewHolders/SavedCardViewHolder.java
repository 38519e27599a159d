/*
 * Binds a saved-card row. It fills in the issuing bank, masked number, holder name, expiry and a
 * card image loaded with Glide, limits the CVV length, shows the selection and delete-mode state,
 * and wires CVV typing and three buttons to SavedCardsListener. The CVV TextWatcher is kept in a
 * field so the previous one can be removed before each rebind. Without that, a recycled row would
 * keep writing CVV edits to the card and position it showed before. If the card or its stored card
 * is null, nothing is bound and the views keep their earlier content.
 */
package com.torsaria.paymentMethodsView.paymentViewHolders;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemDebitCardBinding;
import com.torsaria.paymentMethodsView.SavedCard;
import com.torsaria.paymentMethodsView.checkoutView.SavedCardsAdapter;
import com.torsaria.utility.CommonUtils;

public class SavedCardViewHolder extends RecyclerView.ViewHolder  {

    private final ItemDebitCardBinding binding;
    /**
     * This field holds the watcher attached by the last bind, so the next bind can detach it. It
     * is null before the first bind with a card.
     */
    private TextWatcher cvvWatcher;

    public SavedCardViewHolder(ItemDebitCardBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
    }

    public void bindSavedCardDetails(Context context, SavedCard savedCard, int position, boolean isDeleteMode, SavedCardsAdapter.SavedCardsListener savedCardsListener) {

        // The old watcher is removed before any setText call below. As a result, restoring or
        // clearing the CVV text fires no callback for either the old card or the new one.
        if (cvvWatcher != null) {
            binding.edtCVV.removeTextChangedListener(cvvWatcher);
            cvvWatcher = null;
        }
        if (savedCard != null && savedCard.getStoredCard() != null) {
            binding.txtBankName.setText(CommonUtils.capitalizeAllFirstLetters(savedCard.getStoredCard().getIssuingBank()));
            binding.txtCardNo.setText(savedCard.getStoredCard().getMaskedCardNumber());
            binding.txtCardName.setText(CommonUtils.capitalizeAllFirstLetters(savedCard.getStoredCard().getNameOnCard()));
            // Expiry is shown as month, a slash, then year, with the values as stored.
            binding.txtExpiryDate.setText(savedCard.getStoredCard().getExpiryMonth()+"/"+savedCard.getStoredCard().getExpiryYear());
            // Glide shows icon_card while the image loads and keeps it if the load fails.
            Glide.with(context).load(savedCard.getCardImg())
                    .apply(new RequestOptions().error(R.drawable.icon_card)
                            .placeholder(R.drawable.icon_card)).into(binding.ivCard);
            // AMEX cards use a four-digit CVV, others three
            if (savedCard.getIssuingBank().equalsIgnoreCase("AMEX")) {
                // setFilters replaces the whole filter array. The length limit is therefore reset
                // on each bind and does not pile up across recycled rows.
                binding.edtCVV.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
            } else {
                binding.edtCVV.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
            }
            // A selected card shows Pay Now and gets back the CVV stored on the model. An
            // unselected card has its CVV cleared and loses focus, so a half-typed CVV does not
            // stay on a row that is not selected.
            if (savedCard.isSelected()) {
                binding.ivCardSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_checked));
                binding.btnPayNow.setVisibility(View.VISIBLE);
                binding.edtCVV.setText(savedCard.getCvv());
            } else {
                binding.ivCardSelect.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_unchecked));
                binding.btnPayNow.setVisibility(View.GONE);
                binding.edtCVV.setText("");
                binding.edtCVV.clearFocus();
            }
            // Delete mode overrides the selection state. It hides the radio and Pay Now, makes the
            // CVV area INVISIBLE so the row keeps its height, and shows the delete icon. Outside
            // delete mode Pay Now keeps the visibility set by the selection branch above.
            if (isDeleteMode) {
                binding.ivCardSelect.setVisibility(View.GONE);
                binding.btnPayNow.setVisibility(View.GONE);
                binding.layoutCVV.setVisibility(View.INVISIBLE);
                binding.ivDeleteCard.setVisibility(View.VISIBLE);
            } else {
                binding.ivCardSelect.setVisibility(View.VISIBLE);
                binding.layoutCVV.setVisibility(View.VISIBLE);
                binding.ivDeleteCard.setVisibility(View.GONE);
            }

            // The watcher is attached only after the CVV text has been set. Each keystroke then
            // writes the text to the model and reports it with the position captured at this bind.
            cvvWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    savedCard.setCvv(s.toString());
                    savedCardsListener.onCardCVVAdded(s.toString(), position);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            binding.edtCVV.addTextChangedListener(cvvWatcher);

            binding.ivCardSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each of the three buttons runs the same steps before calling its listener
                    // method: play the tap animation, block quick repeat taps through
                    // preventMultipleClicks, and hide the keyboard.
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    CommonUtils.hideKeyboard(context);
                    savedCardsListener.onCardSelected(savedCard, position);
                }
            });

            binding.ivDeleteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    CommonUtils.hideKeyboard(context);
                    savedCardsListener.onDeleteCard(savedCard, position);
                }
            });

            binding.btnPayNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                    CommonUtils.preventMultipleClicks(v);
                    CommonUtils.hideKeyboard(context);
                    savedCardsListener.onCardPayNowClicked(savedCard, position);
                }
            });
        }
    }
}
