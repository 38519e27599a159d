/*
 * Binds a section header row that shows either a search bar or a titled section, never both. The
 * tag row stays hidden unless the wishlist variant asks for it. bindHeaderViewHolder offers an
 * add-new link that reports the section id. bindWishlistHeaderViewHolder instead offers two tag
 * buttons that report which tag was chosen and swap their highlight styles. Each branch sets the
 * visibility of all three layouts, so a recycled row does not keep the previous mode.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemCourseHeaderBinding;
import com.torsaria.utility.CommonUtils;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
    private final ItemCourseHeaderBinding binding;

    public SectionHeaderViewHolder(ItemCourseHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindHeaderViewHolder(String tag, boolean isSearchView, String headerTitle, int sectionId, boolean isAddNewAvailable, HeaderViewCallback callback) {


        // Search mode shows only the search bar and passes it the title and tag. The heading and
        // add-new link are left as they were, hidden inside the section layout.
        if (isSearchView) {
            binding.layoutSearchBar.setVisibility(View.VISIBLE);
            binding.layoutSection.setVisibility(View.GONE);
            binding.layoutHeaderTags.setVisibility(View.GONE);

            binding.layoutSearchBar.setTitle(headerTitle);
            binding.layoutSearchBar.setTAG(tag);

        } else {
            binding.layoutSearchBar.setVisibility(View.GONE);
            binding.layoutHeaderTags.setVisibility(View.GONE);
            binding.layoutSection.setVisibility(View.VISIBLE);


            binding.txtHeading.setText(headerTitle);

            if (isAddNewAvailable) {
                binding.txtAddNew.setVisibility(View.VISIBLE);
            } else {
                binding.txtAddNew.setVisibility(View.GONE);
            }


            // Attached even when the link is hidden. The callback runs before
            // preventMultipleClicks.
            binding.txtAddNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onAddNewHeaderClick(sectionId);
                    CommonUtils.preventMultipleClicks(view);
                }
            });

        }
    }


    /**
     * Same search/section switch as the plain header, but the search bar gets no tag. The context
     * is used to resolve the highlight drawables and colors when a tag is tapped.
     */
    public void bindWishlistHeaderViewHolder(Context context, boolean isSearchView, String headerTitle, int sectionId, boolean isAddNewAvailable, boolean isHeaderTagsAvailable, WishlistHeaderViewCallback callback) {


        if (isSearchView) {
            binding.layoutSearchBar.setVisibility(View.VISIBLE);
            binding.layoutSection.setVisibility(View.GONE);
            binding.layoutHeaderTags.setVisibility(View.GONE);

            binding.layoutSearchBar.setTitle(headerTitle);

        } else {
            binding.layoutSearchBar.setVisibility(View.GONE);
            // Hidden first, then shown below only when isHeaderTagsAvailable is true.
            binding.layoutHeaderTags.setVisibility(View.GONE);
            binding.layoutSection.setVisibility(View.VISIBLE);


            binding.txtHeading.setText(headerTitle);

            if (isAddNewAvailable) {
                binding.txtAddNew.setVisibility(View.VISIBLE);
            } else {
                binding.txtAddNew.setVisibility(View.GONE);
            }

            if (isHeaderTagsAvailable) {
                binding.layoutHeaderTags.setVisibility(View.VISIBLE);
            } else {
                binding.layoutHeaderTags.setVisibility(View.GONE);
            }
            // Each tag tap notifies the caller first, passing true for the first tag and false for
            // the second. It then gives the tapped tag the themed background with white text and
            // the other tag the gray border with magenta text. Styles change only on tap, not
            // during binding.
            binding.txtTitle1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onHeaderTagChanged(true);
                    CommonUtils.preventMultipleClicks(view);

                    binding.txtTitle1.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme_two));
                    binding.txtTitle1.setTextColor(context.getResources().getColor(R.color.colorWhite));

                    binding.txtTitle2.setBackground(context.getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                    binding.txtTitle2.setTextColor(context.getResources().getColor(R.color.colorMagenta));
                }
            });

            binding.txtTitle2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onHeaderTagChanged(false);
                    CommonUtils.preventMultipleClicks(view);

                    binding.txtTitle1.setBackground(context.getResources().getDrawable(R.drawable.round_border_gray_gray_bg));
                    binding.txtTitle1.setTextColor(context.getResources().getColor(R.color.colorMagenta));

                    binding.txtTitle2.setBackground(context.getResources().getDrawable(R.drawable.round_corner_theme_two));
                    binding.txtTitle2.setTextColor(context.getResources().getColor(R.color.colorWhite));
                }
            });

        }


    }

    public interface HeaderViewCallback {
        void onAddNewHeaderClick(int sectionId);


    }

    /**
     * isFirstTag is true when the first tag was tapped and false for the second.
     */
    public interface WishlistHeaderViewCallback {
        void onHeaderTagChanged(boolean isFirstTag);


    }


}
