/*
 * Fills one transaction row: type, product name, amount with currency, payment id, reformatted
 * date and a coloured status badge. A tap on the row is sent to the fragment through
 * TransactionClickListener.
 */
package com.torsaria.myTransactionsView;

import android.content.Context;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemTransactionBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

public class MyTransactionViewHolder extends RecyclerView.ViewHolder {
    private final ItemTransactionBinding binding;

    public MyTransactionViewHolder(ItemTransactionBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindTransactionDetails(final Context context, final MyTransaction obj, final int position,
                                       boolean isSale, MyTransactionAdapter.TransactionClickListener listener) {
        binding.txtPurchaseType.setText(CommonUtils.capitalizeString(obj.getPurchaseType()));
        if (obj.getProductName() != null) {
            binding.txtAuthor.setText(CommonUtils.capitalizeString(obj.getProductName()));
        } else {
            binding.txtAuthor.setText("");
        }
        try {
            // A null or non-numeric amount throws here, and the catch shows the raw amount string
            // instead. For example, "12.5" is shown rounded after the currency, while "N/A" is
            // shown as is.
            double amount = CommonUtils.roundOffDoubleDecimal(Double.parseDouble(obj.getPurchaseAmount()));
            // The currency goes through Html.fromHtml, so a currency sent as HTML markup or an
            // entity is shown as plain text.
            binding.txtAmount.setText(Html.fromHtml(obj.getPurchaseCurrency()) + " " + amount);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            binding.txtAmount.setText(Html.fromHtml(obj.getPurchaseCurrency()) + " " + obj.getPurchaseAmount());
        }
        binding.txtTransactionId.setText(obj.getPayUTransactionId());
        // Turns the API timestamp pattern yyyy-MM-dd'T'HH:mm:ss into a day, short month name and
        // year, joined by dashes.
        binding.txtDate.setText(CommonUtils.changeDateFormat(obj.getPaymentDateTime(),
                "yyyy-MM-dd'T'HH:mm:ss", "dd-MMM-yyyy"));

        binding.txtStatus.setText(CommonUtils.capitalizeString(obj.getStatus()));
        // equalsIgnoreCase only matches the exact word, and startsWith is case-sensitive.
        // "Success" and "successful" take this branch, but "Successful" falls to the inactive
        // style. Success also replaces the text with the localized "successful" string.
        if (obj.getStatus().equalsIgnoreCase("success") ||
                obj.getStatus().startsWith("success")) {
            binding.txtStatus.setBackground(context.getResources().getDrawable(R.drawable.round_corner_active));
            binding.txtStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));
            binding.txtStatus.setText(context.getResources().getString(R.string.successful));
        } else if (obj.getStatus().equalsIgnoreCase("refund") ||
                obj.getStatus().startsWith("refund")) {
            binding.txtStatus.setBackground(context.getResources().getDrawable(R.drawable.round_corner_active));
            binding.txtStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            binding.txtStatus.setBackground(context.getResources().getDrawable(R.drawable.round_corner_inactive));
            binding.txtStatus.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }

        // The click closure captures obj and the position given at bind time.
        binding.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTransactionClicked(obj, position);
            }
        });
    }
}
