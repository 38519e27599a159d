package com.torsaria.common.customCamera;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemCameraOptionBinding;
import com.torsaria.utility.CommonUtils;

/**
 * Holds one mode label of the camera pager and routes taps on it back to the adapter's listener.
 */
public class CameraOptionsViewHolder extends RecyclerView.ViewHolder {

    private final ItemCameraOptionBinding binding;

    public CameraOptionsViewHolder(@NonNull ItemCameraOptionBinding dataBinding) {
        super(dataBinding.getRoot());
        binding = dataBinding;
    }

    /**
     * Each bind replaces the click listener, so a recycled holder reports the option and position
     * of its latest bind. A tap plays the press animation, then passes that option and position to
     * the listener, which the fragment uses to move the pager.
     */
    public void bindCameraOptions(Context context, String option, int position, CameraViewPagerAdapter.CameraOptionClickListener cameraOptionClickListener) {

        binding.txtOption.setText(option);

        binding.layoutOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);

                Animation imageAnimation = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                view.startAnimation(imageAnimation);

                cameraOptionClickListener.onCameraOptionSelected(option, position);
            }
        });
    }
}
