/*
 * Shows one image full-screen for zooming, reusing the pager image layout with its like/comment
 * bar and plain image view hidden. The path arrives in the fragment arguments under "imagePath"
 * and is read when the view is created. Glide then loads it twice: as a bitmap into the zoomable
 * view, and blurred and cross-faded into the background view. Both loads fall back to the default
 * post drawable on error, and tapping the image pops the back stack.
 */
package com.torsaria.common.mediaViewPager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torsaria.R;
import com.torsaria.databinding.ViewPagerImageFragmentBinding;
import com.torsaria.utility.LogUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ZoomableImageFragment extends Fragment {

    private ViewPagerImageFragmentBinding binding;
    private String imagePath = "";

    /**
     * Building instances here keeps the path in the arguments bundle, which the system restores
     * when it re-creates the fragment.
     */
    public static Fragment newInstance(String path) {
        Fragment fragment = new ZoomableImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", path);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_pager_image_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = this.getArguments();
        // Without arguments, a fixed string is used as the path instead.
        if (bundle != null) {
            this.imagePath = bundle.getString("imagePath");
        } else {
            this.imagePath = "00";
        }

        initView();
        return view;
    }

    /**
     * CheckResult is suppressed because the targets returned by the Glide into(...) calls are not
     * kept.
     */
    @SuppressLint("CheckResult")
    private void initView() {
        binding.layoutLikeCommentContainer.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.GONE);
        binding.zoomableImageView.setVisibility(View.VISIBLE);
        binding.zoomableImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this viewer by popping the back stack, which returns to the previous
                // screen when it was added with addToBackStack.
                getFragmentManager().popBackStack();
            }
        });

        try {
            Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .apply(new RequestOptions().error(R.drawable.ic_default_post))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            binding.zoomableImageView.setImageBitmap(resource);
                        }
                    });

            // Blur radius 30 on a copy downsampled by a factor of 3, centred inside the background
            // view.
            Glide.with(this)
                    .load(imagePath)
                    .apply(new RequestOptions().error(R.drawable.ic_default_post).centerInside().transform(new BlurTransformation(30, 3)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageViewBG);
        } catch (Exception e) {
            // Any exception while starting the loads is only logged.
            LogUtil.e(e.getMessage());
        }
    }
}
