/*
 * Shows the classroom row. It loads two thumbnails from the detail with Glide, falling back to a
 * default post image if a load fails. It has two tappable areas, and both call onMyClassroomClick
 * with the detail and position. The boolean tells the callback which area was tapped.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.ItemProfileMyClassroomBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;

public class ProfileClassroomViewHolder extends RecyclerView.ViewHolder{
    private final ItemProfileMyClassroomBinding binding;
    public View parent;

    public ProfileClassroomViewHolder(ItemProfileMyClassroomBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }

    public void bindMyClassroomViewHolder(Context context, final ProfileDetail profileDetail, final int positon, final ProfileAdapter.ProfileAdapterCallback callback) {
        // Tagging the root with this holder lets code that only has the row view get the holder
        // back.
        parent.setTag(this);
        Glide.with(context).load(profileDetail.getPhotoThumbnail()).apply(new RequestOptions().error(R.drawable.ic_default_post)).into(binding.ivImage1);
        Glide.with(context).load(profileDetail.getVideoThumbnail()).apply(new RequestOptions().error(R.drawable.ic_default_post)).into(binding.ivImage2);

        binding.layoutCourses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Courses area passes true.
                callback.onMyClassroomClick(profileDetail, positon,true);
            }
        });
        binding.layoutSessions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sessions area passes false, the opposite of courses.
                callback.onMyClassroomClick(profileDetail, positon,false);
            }
        });
    }
}
