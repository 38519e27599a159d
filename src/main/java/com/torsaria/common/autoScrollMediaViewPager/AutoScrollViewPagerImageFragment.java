/*
 * Shows one image page in the auto-scroll pager. newInstance puts the image path and page position
 * into the arguments, and onCreateView reads them back and loads the image with Glide. The image
 * is center-cropped, cross-faded in, and replaced by a default drawable on error. Taps report the
 * page position to the callback. showNextMedia and resetAutoScroll pass this position or 0 to the
 * callback's onAutoScroll, and they do nothing while no callback is set.
 */
package com.torsaria.common.autoScrollMediaViewPager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.ViewPagerAutoplayImageFragmentBinding;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.utility.LogUtil;

public class AutoScrollViewPagerImageFragment extends Fragment {

    private String imagePath = "";
    private int position = 0;
    private PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick callback;

    private Context context;
    private ViewPagerAutoplayImageFragmentBinding binding;

    /**
     * Only the path and position go into the arguments; the callback is not stored here, so the
     * caller must attach it with setCallback, as the adapter does.
     */
    public static Fragment newInstance(String imagePath, int position, PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick autoScrollMediaClick) {
        Fragment fragment = new AutoScrollViewPagerImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", imagePath);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCallback(PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_pager_autoplay_image_fragment, container, false);
        View view = binding.getRoot();
        // Ties the binding to the fragment's lifecycle so that binding updates stop when the
        // fragment is gone.
        binding.setLifecycleOwner(this);
        Bundle bundle = getArguments();
        // The fields keep their defaults until the view is first created, because the arguments
        // are read only here.
        if (bundle != null){
            imagePath = bundle.getString("imagePath");
            position = bundle.getInt("position");
        } else {
            imagePath = "00";
            position = 0;
        }

        // Glide gets the application context, so the request follows the application lifecycle
        // rather than this fragment's.
        context = MyApplication.get();

        initView();
        setClickListeners();
        return view;
    }

    private void initView() {
        // An exception while building or starting the request is only logged and the view is left
        // as it was; a load that fails after starting shows ic_default_post instead.
        try {
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_default_post)
                    .centerCrop();

            Glide
                    .with(context)
                    .load(imagePath)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void setClickListeners() {
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument is always 0 for an image tap.
                if (callback != null)
                    callback.onAutoScrollMediaClicked(position, 0);
            }
        });
    }

    public void showNextMedia() {
        // Passes this page's own position as the scroll point.
        if (callback != null)
            callback.onAutoScroll(position);
    }

    public void resetAutoScroll() {
        // Always passes 0, whatever this page's position is.
        if (callback != null)
            callback.onAutoScroll(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the application context again if the field is still null when the fragment resumes.
        if (context == null)
            context = MyApplication.get();
    }
}
