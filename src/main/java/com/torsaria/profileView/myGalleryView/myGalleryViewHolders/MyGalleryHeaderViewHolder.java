/*
 * Binds a gallery section header: it shows the capitalized section name and a delete icon that
 * reports the section's position through the gallery adapter callback.
 */
package com.torsaria.profileView.myGalleryView.myGalleryViewHolders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.databinding.ItemMygalleryHeaderBinding;
import com.torsaria.utility.CommonUtils;

public class MyGalleryHeaderViewHolder extends RecyclerView.ViewHolder {

    private final ItemMygalleryHeaderBinding binding;

    public MyGalleryHeaderViewHolder(ItemMygalleryHeaderBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bindMyGalleryHeader(String headerName,
                                    boolean isGalleryUpdateRestricted,
                                    boolean isMyGallery,
                                    boolean groupAdminOrOwner,
                                    int sectionPosition,
                                    MyGalleryViewHolder.MyGalleryAdapterCallback callback) {
        binding.txtHeading.setText(CommonUtils.capitalizeString(headerName));

        // The delete icon shows only in the user's own gallery, when the viewer is group admin or
        // owner and gallery updates are not restricted. The listener is set either way, but a GONE
        // view cannot be tapped.
        if (isMyGallery && groupAdminOrOwner
                && !isGalleryUpdateRestricted) {
            binding.ivDelete.setVisibility(View.VISIBLE);
        } else {
            binding.ivDelete.setVisibility(View.GONE);
        }

        binding.ivDelete.setOnClickListener(v -> {
            CommonUtils.preventMultipleClicks(v);
            callback.onDeleteMediaClicked(sectionPosition);
        });
    }
}
