/*
 * Shows a profile picture full screen over a blurred copy of itself and, when uploading is
 * allowed, lets the user pick a filter from a horizontal thumbnail strip before uploading.
 * newInstance packs the path and two flags into the arguments and stores the listener statically;
 * onCreateView reads them, starts two Glide loads and wires the buttons. Once the full bitmap
 * arrives it becomes both originalBitmap and mBitmap, and the thumbnail strip is built from it.
 * Thumbnail clicks replace mBitmap with a filtered copy of originalBitmap, cancel restores the
 * original, and upload writes mBitmap over a local file before notifying the listener.
 */
package com.torsaria.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torsaria.R;
import com.torsaria.databinding.ViewProfilePicFragmentBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PhotoFilter;
import com.torsaria.utility.imageFilterUtility.ImageFilter;
import com.torsaria.utility.imageFilterUtility.ImageFilterAdapter;
import com.torsaria.utility.imageFilterUtility.ImageFilterViewHolder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ViewProfilePicFragment extends Fragment implements ImageFilterViewHolder.ApplyFilterOnImageCallback {

    private String TAG = getClass().getSimpleName();
    private String imagePath;
    /**
     * isLocalImage decides whether upload overwrites the file at imagePath; showUploadButton
     * controls the upload button and the thumbnail strip together.
     */
    private boolean showUploadButton, isLocalImage;
    /**
     * Static, so every instance uses whichever listener the most recent newInstance call passed
     * in.
     */
    private static ProfilePicClickListeners listener;
    /**
     * Shared by all instances: originalBitmap is the unfiltered decode and mBitmap is the bitmap
     * on screen, which upload saves. initView resets both.
     */
    private static Bitmap originalBitmap, mBitmap;
    private PhotoFilter photoFilter;
    /**
     * Reused by getFilters, and the same list object is handed to the adapter.
     */
    private List<ImageFilter> imageFilters = new ArrayList<>();
    private ImageFilterAdapter filterAdapter;
    private ViewProfilePicFragmentBinding binding;
    private String currentFilePath = null;

    static {
        // Loaded once, when the class is first initialized and before any instance exists; if the
        // library cannot be found, that initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("NativeImageProcessor");
    }

    // newInstance constructor for creating fragment with arguments
    public static Fragment newInstance(ProfilePicClickListeners listener, String imagePath, boolean showUploadButton, boolean isLocalImage) {
        Fragment mFragment = new ViewProfilePicFragment();
        // Unlike the other three values, the listener goes into a static field instead of the
        // arguments Bundle, so a later call replaces it for existing instances too.
        ViewProfilePicFragment.listener = listener;
        Bundle mBundle = new Bundle();
        mBundle.putString("imagePath", imagePath);
        mBundle.putBoolean("showUploadButton", showUploadButton);
        mBundle.putBoolean("isLocalImage", isLocalImage);
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    /**
     * Callbacks for the close and upload actions of this screen
     */
    public interface ProfilePicClickListeners {
        void onUploadProfilePicClick(String profilePicRealPath);

        void onCloseProfilePicClick(String profilePicRealPath);
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(mInflater, R.layout.view_profile_pic_fragment, container, false);
        View rootView = binding.getRoot();
        // Lets LiveData expressions in the layout observe this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        // retrieving fragment arguments
        Bundle mBundle = getArguments();
        // Without arguments, the defaults hide the upload button and thumbnail strip and make
        // upload skip the file write.
        if (mBundle != null) {
            imagePath = mBundle.getString("imagePath");
            showUploadButton = mBundle.getBoolean("showUploadButton");
            isLocalImage = mBundle.getBoolean("isLocalImage");
        } else {
            imagePath = "";
            showUploadButton = false;
            isLocalImage = false;
        }
        initView();
        setClickListeners();
        return rootView;
    }

    private void initView() {
        // Clears bitmaps left over from an earlier instance, so until the new image arrives upload
        // saves nothing and cancel does nothing.
        originalBitmap = null;
        mBitmap = null;
        // set background blur image
        Glide.with(this)
                .load(imagePath)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_post)
                        .centerInside()
                        .transform(new BlurTransformation(30, 3)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imageViewBG);
        // setting profile image
        try {
            // The image is loaded a second time as a raw Bitmap so the filters can work on its
            // pixels. The try only catches errors raised while the request is set up; a failed
            // load is reported asynchronously and, with no onLoadFailed override, leaves the image
            // and thumbnail strip empty.
            Glide.with(this)
                    .asBitmap()
                    .load(imagePath)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            originalBitmap = resource;
                            // mBitmap starts as the same object as originalBitmap, so uploading
                            // without choosing a filter saves the unfiltered image.
                            mBitmap = originalBitmap;
                            if (originalBitmap != null) {
                                binding.imageView.setImageBitmap(originalBitmap);
                                // The strip is built only once the bitmap exists, because every
                                // preview is derived from it.
                                initHorizontalList(originalBitmap);
                            }
                        }
                    });
        } catch (Exception ex) {
            LogUtil.e(ex.getMessage());
            Toast.makeText(getActivity(), R.string.cannot_display_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void initHorizontalList(Bitmap bmp) {
        // photoFilter must exist before getFilters uses it, and before any thumbnail click reaches
        // onFilterThumbnailClick.
        photoFilter = new PhotoFilter();
        // horizontal RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        filterAdapter = new ImageFilterAdapter(getContext(), getFilters(bmp), photoFilter, this);
        binding.thumbnails.setAdapter(filterAdapter);
        binding.thumbnails.setItemAnimator(new DefaultItemAnimator());
        binding.thumbnails.setLayoutManager(layoutManager);
        binding.thumbnails.setHasFixedSize(true);
        SnapHelper snapHelper = new LinearSnapHelper();
        // After a fling, the thumbnail nearest the centre snaps into place.
        snapHelper.attachToRecyclerView(binding.thumbnails);
    }

    private List<ImageFilter> getFilters(Bitmap croppedBitmap) {
        // Clearing first keeps a repeated call from appending duplicates to the list the adapter
        // already holds.
        imageFilters.clear();
        // Three previews: the unfiltered bitmap with id 0, then the results of two and twelve with
        // ids 2 and 12. The id is the value onFilterThumbnailClick switches on.
        imageFilters.add(new ImageFilter(croppedBitmap, 0));
        imageFilters.add(new ImageFilter(photoFilter.two(getActivity(), croppedBitmap), 2));
        imageFilters.add(new ImageFilter(photoFilter.twelve(getActivity(), croppedBitmap), 12));
        return imageFilters;
    }

    private void setClickListeners() {
        // visibility of upload button
        if (showUploadButton) {
            binding.btnUpload.setVisibility(View.VISIBLE);
            binding.layoutThumbnails.setVisibility(View.VISIBLE);
        } else {
            binding.btnUpload.setVisibility(View.GONE);
            binding.layoutThumbnails.setVisibility(View.GONE);
        }
        // close button press
        binding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                // Only the path is passed and nothing is written, so a filter chosen before
                // closing never reaches the file.
                listener.onCloseProfilePicClick(imagePath);
                CommonUtils.preventMultipleClicks(mView);
            }
        });
        // upload button click
        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                // Saving final bitmap into storage
                if (isLocalImage && mBitmap != null) {
                    try (FileOutputStream out = new FileOutputStream(imagePath)) {
                        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        // PNG is a lossless format, the compression factor (100) is ignored
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // notify listener
                listener.onUploadProfilePicClick(imagePath);
                CommonUtils.preventMultipleClicks(mView);
            }
        });
        // cancel filter button click
        binding.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                // This acts only while the label reads the cancel string (trimmed, any case). It
                // restores the unfiltered bitmap and switches the label to apply, so a second
                // click does nothing until the label changes back.
                if (binding.txtCancel.getText().toString().trim().equalsIgnoreCase(getResources().getString(R.string.cancel))) {
                    if (originalBitmap != null) {
                        mBitmap = originalBitmap;
                        // Clearing the drawable first makes the view drop the filtered image
                        // before the original is set.
                        binding.imageView.setImageResource(0);
                        binding.imageView.setImageBitmap(originalBitmap);
                        binding.txtCancel.setText(getResources().getString(R.string.apply));
                    }
                }
            }
        });
    }

    @Override
    public void onFilterThumbnailClick(Bitmap mBitmapResponse, ImageFilter imageFilter) {
        // Maps the clicked thumbnail's id to a filter. Id 0 takes the bitmap the thumbnail hands
        // back; every id from 1 to 16 reruns its filter on the full-size originalBitmap instead.
        // For example, the thumbnail created with id 12 leads to twelve(originalBitmap). Unknown
        // ids leave mBitmap as it was, and it is redrawn.
        switch (imageFilter.getFilter()) {
            case 0:
                mBitmap = mBitmapResponse;
                break;
            case 1:
                mBitmap = photoFilter.one(getActivity(), originalBitmap);
                break;
            case 2:
                mBitmap = photoFilter.two(getActivity(), originalBitmap);
                break;
            case 3:
                mBitmap = photoFilter.three(getActivity(), originalBitmap);
                break;
            case 4:
                mBitmap = photoFilter.four(getActivity(), originalBitmap);
                break;
            case 5:
                mBitmap = photoFilter.five(getActivity(), originalBitmap);
                break;
            case 6:
                mBitmap = photoFilter.six(getActivity(), originalBitmap);
                break;
            case 7:
                mBitmap = photoFilter.seven(getActivity(), originalBitmap);
                break;
            case 8:
                mBitmap = photoFilter.eight(getActivity(), originalBitmap);
                break;
            case 9:
                mBitmap = photoFilter.nine(getActivity(), originalBitmap);
                break;
            case 10:
                mBitmap = photoFilter.ten(getActivity(), originalBitmap);
                break;
            case 11:
                mBitmap = photoFilter.eleven(getActivity(), originalBitmap);
                break;
            case 12:
                mBitmap = photoFilter.twelve(getActivity(), originalBitmap);
                break;
            case 13:
                mBitmap = photoFilter.thirteen(getActivity(), originalBitmap);
                break;
            case 14:
                mBitmap = photoFilter.fourteen(getActivity(), originalBitmap);
                break;
            case 15:
                mBitmap = photoFilter.fifteen(getActivity(), originalBitmap);
                break;
            case 16:
                mBitmap = photoFilter.sixteen(getActivity(), originalBitmap);
                break;
            default:
                break;
        }
        // If a filter returns null, nothing is redrawn and the previous image stays visible, while
        // upload skips saving because mBitmap is null.
        if (mBitmap != null) {
            Glide.with(getActivity())
                    .load(mBitmap)
                    .apply(new RequestOptions().error(R.drawable.ic_default_post).centerInside())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView);
        }
    }
}
