/*
 * Binds one module row in a course's module list, choosing which of the price, play,
 * download/remove and buy controls to show. The choice depends on the preview flag, the module's
 * and the course's purchase state, whether the module is free, and a dummy-class flag. The price
 * text is built first, then a chain of branches sets visibility, and the first matching case wins.
 * Button taps are sent to ViewCourseModulesAdapter.CourseModuleCallback after a tap animation and
 * a call to CommonUtils.preventMultipleClicks.
 */
package com.torsaria.courseAndSessionView.courseView.courseViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.courseView.model.Modules;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseModulesAdapter;
import com.torsaria.databinding.ItemCourseModuleBinding;
import com.torsaria.utility.CommonUtils;

public class CourseModuleViewHolder extends RecyclerView.ViewHolder {

    private final ItemCourseModuleBinding binding;

    public CourseModuleViewHolder(@NonNull ItemCourseModuleBinding itemCourseModuleBinding) {
        super(itemCourseModuleBinding.getRoot());
        this.binding = itemCourseModuleBinding;
    }

    /**
     * Price example: currency code "inr" with inr "499" gives the Rs string, a space and 499. Any
     * other code gives "$ " plus the USD amount, and a null Currency leaves the price text empty.
     */
    public void bindModuleViewHolder(final Context context,
                                     final Modules module,
                                     boolean isPreview,
                                     boolean isModuleDownloadEnabled,
                                     boolean isCoursePurchased,
                                     boolean isClassDummy, int position,
                                     ViewCourseModulesAdapter.CourseModuleCallback callback){


        binding.txtModuleName.setText(module.getModuleName());

        Currency currency = module.getModuleCurrency();

        String priceStr = "";
        if (currency != null){
            if (module.getCurrency().equalsIgnoreCase("INR")){
                priceStr = context.getResources().getString(R.string.Rs)+" "+currency.getInr();
            }else {
                priceStr = "$ " + currency.getUsd();
            }
        }
        binding.txtModulePrice.setText(priceStr);

        // Preview takes precedence over every other state: play is offered, and nothing can be
        // bought or downloaded.
        if (isPreview){
            binding.txtModulePrice.setVisibility(View.VISIBLE);
            binding.btnDownloadMod.setVisibility(View.GONE);
            binding.btnPlay.setVisibility(View.VISIBLE);
            binding.btnBuyNow.setVisibility(View.GONE);

        }else if (!isPreview && module.isPurchased()){

            // Purchased, free and course-purchased modules share one layout: price hidden, play
            // shown, and the download button labelled by whether an offline copy exists.
            binding.txtModulePrice.setVisibility(View.GONE);

            // With no offline copy the button offers download but is hidden when downloads are
            // disabled. An existing copy always gets a visible remove button, even with downloads
            // disabled.
            if (!CommonUtils.checkIfOfflineModuleIsAvailable(context, module)){
                binding.btnDownloadMod.setText(context.getResources().getString(R.string.download));
                binding.btnDownloadMod.setVisibility(View.VISIBLE);

                if (!isModuleDownloadEnabled){
                    binding.btnDownloadMod.setVisibility(View.GONE);
                }

            }else {
                binding.btnDownloadMod.setText(context.getResources().getString(R.string.remove));
                binding.btnDownloadMod.setVisibility(View.VISIBLE);
            }

            binding.btnBuyNow.setVisibility(View.GONE);
            binding.btnPlay.setVisibility(View.VISIBLE);

        }else if (!isPreview && (currency != null && (currency.getInr().equalsIgnoreCase("0") || currency.getInr().equalsIgnoreCase("0.0") || currency.getInr().equalsIgnoreCase("0.00")))){

            // A module counts as free only when its INR amount is exactly "0", "0.0" or "0.00",
            // whatever its currency code. A value such as "0.000" or "00" is not treated as free
            // and falls through to the later branches.
            binding.txtModulePrice.setVisibility(View.GONE);

            if (!CommonUtils.checkIfOfflineModuleIsAvailable(context, module)){
                binding.btnDownloadMod.setText(context.getResources().getString(R.string.download));
                binding.btnDownloadMod.setVisibility(View.VISIBLE);

                if (!isModuleDownloadEnabled){
                    binding.btnDownloadMod.setVisibility(View.GONE);
                }
            }else {
                binding.btnDownloadMod.setText(context.getResources().getString(R.string.remove));
                binding.btnDownloadMod.setVisibility(View.VISIBLE);
            }

            binding.btnPlay.setVisibility(View.VISIBLE);
            binding.btnBuyNow.setVisibility(View.GONE);

        }else if (!isPreview && isCoursePurchased){

            binding.txtModulePrice.setVisibility(View.GONE);

            if (!CommonUtils.checkIfOfflineModuleIsAvailable(context, module)){
                binding.btnDownloadMod.setText(context.getResources().getString(R.string.download));
                binding.btnDownloadMod.setVisibility(View.VISIBLE);

                if (!isModuleDownloadEnabled){
                    binding.btnDownloadMod.setVisibility(View.GONE);
                }
            }else {
                binding.btnDownloadMod.setText(context.getResources().getString(R.string.remove));
                binding.btnDownloadMod.setVisibility(View.VISIBLE);
            }

            binding.btnPlay.setVisibility(View.VISIBLE);
            binding.btnBuyNow.setVisibility(View.GONE);

        }else if (!isPreview && isClassDummy){

            // A dummy class that reaches this branch shows its price with a buy button, but no
            // play or download.
            binding.txtModulePrice.setVisibility(View.VISIBLE);
            binding.btnDownloadMod.setVisibility(View.GONE);
            binding.btnPlay.setVisibility(View.GONE);
            binding.btnBuyNow.setVisibility(View.VISIBLE);

        }else {
            // Any other case shows only the price, leaving the module with no action button.
            binding.txtModulePrice.setVisibility(View.VISIBLE);
            binding.btnDownloadMod.setVisibility(View.GONE);
            binding.btnPlay.setVisibility(View.GONE);
            binding.btnBuyNow.setVisibility(View.GONE);
        }

        // The buy label is set on every bind, even when the button is hidden, so a reused row
        // never keeps a stale Selected or Buy text.
        if (module.isAddedInCart()){
            binding.btnBuyNow.setText(context.getResources().getString(R.string.selected));
        }else {
            binding.btnBuyNow.setText(context.getResources().getString(R.string.buy));
        }

        // Click listeners are replaced on every bind so they capture this module and position.
        binding.btnPlay.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onPlayVideoClicked(module);
        });

        binding.btnBuyNow.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            callback.onModuleBuyClicked(module, position);
        });

        // Offline availability is checked again at click time instead of relying on the label set
        // during binding. The tap therefore requests a download when no offline copy exists and a
        // deletion when one does.
        binding.btnDownloadMod.setOnClickListener(v -> {
            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
            CommonUtils.preventMultipleClicks(v);
            if (!CommonUtils.checkIfOfflineModuleIsAvailable(context, module)){
                callback.onDownloadModuleClicked(module, position);
            }else {
                callback.onDeleteOfflineModuleClicked(module, position);
            }
        });

        binding.parentLayout.setOnClickListener(v -> {

        });
    }
}
