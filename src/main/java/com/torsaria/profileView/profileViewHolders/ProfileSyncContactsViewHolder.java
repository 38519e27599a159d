/*
 * Binds the sync-contacts row of the profile list. Each of the row's four image views reports a
 * tap to ProfileAdapterCallback.onSyncContactsClick with the same ProfileDetail and its own fixed
 * index, 0 to 3 in the order ivImage1 to ivImage4.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemProfileSyncContactsBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.CommonUtils;

public class ProfileSyncContactsViewHolder extends RecyclerView.ViewHolder
{
    private final ItemProfileSyncContactsBinding binding;
    public View parent;

    public ProfileSyncContactsViewHolder(ItemProfileSyncContactsBinding binding)
    {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }

    public void bindSyncContactsViewHolder(Context context, ProfileDetail profileDetail,
                                           ProfileAdapter.ProfileAdapterCallback callback)
    {
        // Stores the holder as the row's tag so code that has the view can reach the holder.
        parent.setTag(ProfileSyncContactsViewHolder.this);


        // Listeners are reattached on each bind so they capture the current profileDetail and
        // callback. Each handler calls CommonUtils.preventMultipleClicks before starting the
        // animation, then passes its index; ivImage1 sends 0.
        binding.ivImage1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonUtils.preventMultipleClicks(view);

                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                callback.onSyncContactsClick(profileDetail, 0);
            }
        });

        binding.ivImage2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonUtils.preventMultipleClicks(view);

                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                callback.onSyncContactsClick(profileDetail, 1);
            }
        });

        binding.ivImage3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonUtils.preventMultipleClicks(view);

                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                callback.onSyncContactsClick(profileDetail, 2);
            }
        });

        binding.ivImage4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CommonUtils.preventMultipleClicks(view);

                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));

                // ivImage4 sends index 3, the highest, so the callback must handle indexes 0
                // through 3.
                callback.onSyncContactsClick(profileDetail, 3);
            }
        });
    }
}
