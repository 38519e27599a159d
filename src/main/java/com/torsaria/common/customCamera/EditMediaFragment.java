/*
 * Shows a captured or picked photo or video for editing before it is handed on through
 * CameraFragmentCallback. Arguments from newInstance choose the image or video branch in
 * onCreateView. Images load through Glide into two shared bitmaps: originalBitmap is the base
 * every filter is computed from, and mBitmap is the current result. Videos play in a player with
 * no controls from ExoPlayerViewManager. Filter Done, crop and trim each update filePath and
 * reload the preview, and Next sends that path with the caption. Back and the camera button
 * replace this fragment with a new CameraFragment.
 */
package com.torsaria.common.customCamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.exoplayer2.Player;
import com.torsaria.R;
import com.torsaria.databinding.EditMediaFragmentBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PhotoFilter;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.ExoPlayerViewManager;
import com.torsaria.utility.customViews.videoTrimmer.utils.TrimVideo;
import com.torsaria.utility.imageFilterUtility.ImageFilter;
import com.torsaria.utility.imageFilterUtility.ImageFilterAdapter;
import com.torsaria.utility.imageFilterUtility.ImageFilterViewHolder;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditMediaFragment extends Fragment implements ImageFilterViewHolder.ApplyFilterOnImageCallback, Player.EventListener {
    /**
     * Passed as the first argument to CameraFragment.newInstance when returning to the camera, so
     * it carries this class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    private EditMediaFragmentBinding binding;
    private CameraFragmentCallback cameraCallback;
    /**
     * Path of the media being edited. Filter Done, crop and trim replace it with a temp file path,
     * and the Next button hands on whatever it holds at that moment.
     */
    private String filePath;
    private boolean isImage;
    private boolean isFromGallery;
    private boolean addCaption;
    /**
     * Bitmap currently shown, possibly filtered. It is static, so every instance of this fragment
     * shares it. onDestroy recycles it, and Done saves it to disk.
     */
    private static Bitmap mBitmap;
    /**
     * Unfiltered base that every filter in getFilters and onFilterThumbnailClick is applied to. It
     * is also static, and it only changes on a Glide load or when Done commits mBitmap.
     */
    private static Bitmap originalBitmap;
    /**
     * Backs the thumbnail adapter. getFilters clears and refills this same list object, so the
     * adapter built once in initHorizontalList sees new entries after notifyDataSetChanged.
     */
    private List<ImageFilter> imageFilters = new ArrayList<>();
    private ImageFilterAdapter filterAdapter;
    private PhotoFilter photoFilter;

    /**
     * Packs the four values into the argument bundle under the keys onCreateView reads back. The
     * keys must match on both sides.
     */
    public static Fragment newInstance(String filePath, boolean isImage, boolean isFromGallery, boolean addCaption) {
        Fragment fragment = new EditMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        bundle.putBoolean("isImage", isImage);
        bundle.putBoolean("isFromGallery", isFromGallery);
        bundle.putBoolean("addCaption", addCaption);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must be set before the user taps Next, because that click does nothing when the callback is
     * null. openCamera passes the same callback on to the new CameraFragment.
     */
    public void setCameraCallback(CameraFragmentCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is stored in a field because every listener and Glide callback later in the
        // class reaches views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.edit_media_fragment, container, false);
        View root = binding.getRoot();
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            filePath = bundle.getString("filePath");
            isImage = bundle.getBoolean("isImage");
            isFromGallery = bundle.getBoolean("isFromGallery");
            addCaption = bundle.getBoolean("addCaption");
        } else {
            filePath = "";
            isImage = false;
            isFromGallery = false;
            addCaption = false;
        }

        initView();

        return root;
    }

    private void initView() {
        // The media type decides which preview view is shown. The download icon and the caption
        // field are then set the same way for both types.
        if(isImage) {
            initImageView();
        } else {
            initVideoPlayer();
        }

        // Media picked from the gallery gets no download button. Only freshly captured media can
        // be copied out.
        if(isFromGallery) {
            binding.ivDownload.setVisibility(View.GONE);
        } else {
            binding.ivDownload.setVisibility(View.VISIBLE);
        }

        if(addCaption) {
            binding.edtCaption.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the caption's space in the layout, so the rest of
            // the screen does not shift when captions are off.
            binding.edtCaption.setVisibility(View.INVISIBLE);
        }

        setClickListeners();
    }

    private void initImageView() {
        try {
            // Filter strip, Done and Cancel stay hidden until the filter icon is tapped. Only the
            // filter icon and the image view are shown at first.
            binding.thumbnails.setVisibility(View.GONE);
            binding.ivFilter.setVisibility(View.VISIBLE);
            binding.txtCancel.setVisibility(View.GONE);
            binding.txtDone.setVisibility(View.GONE);
            binding.playerView.setVisibility(View.GONE);
            binding.imageView.setVisibility(View.VISIBLE);
            CommonUtils.showProgressDialog(getActivity());
            // A time-based ObjectKey gives every load a new Glide cache key. A file rewritten at
            // the same path, such as the temp image after Done or crop, is decoded again instead
            // of being taken from cache.
            Glide.with(getActivity()).asBitmap()
                    .load(filePath)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .apply(new RequestOptions().error(R.drawable.ic_default_post))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Both shared bitmaps point at the same decoded object after a load. A
                            // filter later assigns a new bitmap to mBitmap only.
                            mBitmap = originalBitmap = resource;
                            if(originalBitmap != null) {
                                binding.imageView.setImageBitmap(originalBitmap);
                                // The thumbnail strip and filterAdapter are built only here, on
                                // the first successful image load. resetImageView relies on them
                                // existing.
                                initHorizontalList(originalBitmap);
                            }
                            // The progress dialog shown above is hidden here or when the load fails.
                            CommonUtils.hideProgressDialog();
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            CommonUtils.hideProgressDialog();
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            Toast.makeText(getActivity(),R.string.cannot_display_image,Toast.LENGTH_SHORT).show();
        }
    }

    private void initVideoPlayer() {
        binding.thumbnails.setVisibility(View.GONE);
        binding.ivFilter.setVisibility(View.GONE);
        binding.txtCancel.setVisibility(View.GONE);
        binding.txtDone.setVisibility(View.GONE);
        binding.imageView.setVisibility(View.GONE);
        binding.playerView.setVisibility(View.VISIBLE);
        // Playback starts at position 0 with this fragment as the player event listener. The
        // controller is then hidden, so the video cannot be paused from the screen.
        ExoPlayerViewManager.getInstance().prepareExoPlayer(getActivity(), Uri.parse(filePath), 0, binding.playerView, this);
        binding.playerView.setUseController(false);
        binding.playerView.findViewById(R.id.exo_controller).setVisibility(View.GONE);
    }

    /**
     * With a null argument the image is loaded again from filePath, which is how a crop result is
     * shown. Otherwise the given bitmap is loaded. Either way the 17 filter thumbnails are rebuilt
     * from the new base and the existing adapter is refreshed. There is no error handling here, so
     * the progress dialog is not used.
     */
    private void resetImageView(Bitmap imageBitmap) {
        try {
            Glide.with(getActivity()).asBitmap()
                    .load(imageBitmap == null ? filePath : imageBitmap)
                    .signature(new ObjectKey(System.currentTimeMillis()))
                    .apply(new RequestOptions().error(R.drawable.ic_default_post))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            mBitmap = originalBitmap = resource;
                            if(originalBitmap != null) {
                                binding.imageView.setImageBitmap(originalBitmap);
                                getFilters(mBitmap);
                                filterAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            Toast.makeText(getActivity(),R.string.cannot_display_image,Toast.LENGTH_SHORT).show();
        }
    }

    private void resetVideoPlayer() {
        // The player is released at once and prepared again 500 ms later on a Handler bound to the
        // calling thread's looper. The new filePath, set by the trim result, is read when the
        // delayed task runs.
        ExoPlayerViewManager.getInstance().releaseVideoPlayer();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ExoPlayerViewManager.getInstance().prepareExoPlayer(getActivity(), Uri.parse(filePath), 0, binding.playerView, EditMediaFragment.this);
                binding.playerView.setUseController(false);
                binding.playerView.findViewById(R.id.exo_controller).setVisibility(View.GONE);
            }
        }, 500);
    }

    private void setClickListeners() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler below first calls preventMultipleClicks on the tapped view
                // and plays the same tap animation before doing its work.
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                openCamera();
            }
        });

        binding.txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Cancel hides the filter UI and drops any previewed filter. mBitmap goes back to
                // the base, and the preview and thumbnails are rebuilt from it. filePath is not
                // touched.
                binding.txtDone.setVisibility(View.GONE);
                binding.txtCancel.setVisibility(View.GONE);
                binding.thumbnails.setVisibility(View.GONE);
                binding.txtTitle.setVisibility(View.GONE);
                if (originalBitmap != null) {
                    mBitmap = originalBitmap;
                    resetImageView(originalBitmap);
                }
            }
        });

        binding.layoutCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                openCamera();
            }
        });

        binding.ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                try {
                    File sourceFile = new File(filePath);
                    // The name pattern gives eight digits, an underscore and six digits, so two
                    // downloads within the same second get the same target name.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String tempPath;
                    File targetFile;
                    if(isImage) {
                        String imageName = "Torsaria_" + timeStamp + ".png";
                        // Images and videos go to separate download folders, which are created
                        // with mkdirs if they are missing.
                        File localTempPath = new File(FileUtil.getDownloadImageFolder(getActivity()));
                        if(!localTempPath.exists()) {
                            localTempPath.mkdirs();
                        }
                        tempPath = new File(localTempPath, imageName).getAbsolutePath();
                    } else {
                        String videoName = "Torsaria_" + timeStamp + ".mp4";
                        File localTempPath = new File(FileUtil.getDownloadVideoFolder(getActivity()));
                        if(!localTempPath.exists()) {
                            localTempPath.mkdirs();
                        }
                        tempPath = new File(localTempPath, videoName).getAbsolutePath();
                    }
                    targetFile = new File(tempPath);
                    try {
                        // The success toast appears only when the copy returns normally. Failures
                        // from the copy or the path setup are only logged, and the user sees
                        // nothing.
                        FileUtil.copy(getActivity(), sourceFile, targetFile);
                        Toast.makeText(getActivity(), getString(R.string.download_completed),Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });

        binding.ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Opens the filter strip with Done and Cancel. The thumbnails themselves were
                // already built when the image first loaded.
                binding.txtDone.setVisibility(View.VISIBLE);
                binding.txtCancel.setVisibility(View.VISIBLE);
                binding.thumbnails.setVisibility(View.VISIBLE);
                binding.txtTitle.setVisibility(View.VISIBLE);
                binding.txtTitle.setText(getResources().getString(R.string.filter));
            }
        });

        binding.ivCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                try {
                    File file = new File(filePath);
                    // Images are cropped only if the file still exists on disk. Videos go to the
                    // trimmer with the file URI as a string. Both are started against this
                    // fragment, so their results return to onActivityResult here.
                    if(isImage) {
                        if (file.exists()) {
                            // open the cropping activity for the current image
                            CropImage.activity(Uri.fromFile(file))
                                    .setAllowRotation(true)
                                    .setAllowFlipping(true)
                                    .setAllowCounterRotation(true)
                                    .start(getContext(), EditMediaFragment.this);
                        }
                    } else {
                        TrimVideo.activity(String.valueOf(Uri.fromFile(file))).start(EditMediaFragment.this);
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        });

        binding.txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                binding.txtDone.setVisibility(View.GONE);
                binding.txtCancel.setVisibility(View.GONE);
                binding.thumbnails.setVisibility(View.GONE);
                binding.txtTitle.setVisibility(View.GONE);
                // Done commits the previewed filter. mBitmap is written to the temp image file,
                // and filePath points to that file when it can be found. mBitmap becomes the new
                // base, and the thumbnails are rebuilt from it so later filters stack on the
                // result.
                if (mBitmap != null) {
                    FileUtil.saveTempImageFromBitmap(getActivity(), mBitmap);
                    File filterFile = FileUtil.getTempImageFile(getActivity());
                    if(filterFile != null) {
                        filePath = filterFile.getAbsolutePath();
                    }
                    originalBitmap = mBitmap;
                    resetImageView(originalBitmap);
                }
            }
        });

        binding.layoutNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                CommonUtils.preventMultipleClicks(v);
                try{
                    if(cameraCallback!= null) {
                        // Hands on the current path, the caption text and the media type. The
                        // caption is read even when its field is invisible.
                        cameraCallback.onMediaSelected(filePath,binding.edtCaption.getText().toString(), isImage);
                    }
                }catch(Exception e){
                    LogUtil.e(e.getMessage());
                }
            }
        });
    }

    private void initHorizontalList(Bitmap bitmap) {
        photoFilter = new PhotoFilter();
        // The horizontal list shows one thumbnail per filter. A LinearSnapHelper makes a fling
        // settle on a whole item.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        getFilters(bitmap);
        filterAdapter = new ImageFilterAdapter(getContext(), imageFilters, photoFilter, this);
        binding.thumbnails.setAdapter(filterAdapter);
        binding.thumbnails.setItemAnimator(new DefaultItemAnimator());
        binding.thumbnails.setLayoutManager(layoutManager);
        binding.thumbnails.setHasFixedSize(true);

        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.thumbnails);
    }

    /**
     * Fills the list with 17 entries: index 0 is the unfiltered bitmap, and indexes 1 to 16 hold
     * the PhotoFilter results in order. photoFilter must already exist, so the first call comes
     * after initHorizontalList creates it.
     */
    private void getFilters(Bitmap bitmap) {
        imageFilters.clear();
        imageFilters.add(new ImageFilter(bitmap, 0));
        imageFilters.add(new ImageFilter(photoFilter.one(getActivity(), bitmap), 1));
        imageFilters.add(new ImageFilter(photoFilter.two(getActivity(), bitmap), 2));
        imageFilters.add(new ImageFilter(photoFilter.three(getActivity(), bitmap), 3));
        imageFilters.add(new ImageFilter(photoFilter.four(getActivity(), bitmap), 4));
        imageFilters.add(new ImageFilter(photoFilter.five(getActivity(), bitmap), 5));
        imageFilters.add(new ImageFilter(photoFilter.six(getActivity(), bitmap), 6));
        imageFilters.add(new ImageFilter(photoFilter.seven(getActivity(), bitmap), 7));
        imageFilters.add(new ImageFilter(photoFilter.eight(getActivity(), bitmap), 8));
        imageFilters.add(new ImageFilter(photoFilter.nine(getActivity(), bitmap), 9));
        imageFilters.add(new ImageFilter(photoFilter.ten(getActivity(), bitmap), 10));
        imageFilters.add(new ImageFilter(photoFilter.eleven(getActivity(), bitmap), 11));
        imageFilters.add(new ImageFilter(photoFilter.twelve(getActivity(), bitmap), 12));
        imageFilters.add(new ImageFilter(photoFilter.thirteen(getActivity(), bitmap), 13));
        imageFilters.add(new ImageFilter(photoFilter.fourteen(getActivity(), bitmap), 14));
        imageFilters.add(new ImageFilter(photoFilter.fifteen(getActivity(), bitmap), 15));
        imageFilters.add(new ImageFilter(photoFilter.sixteen(getActivity(), bitmap), 16));
    }

    /**
     * The transaction is begun before popBackStack. It then adds a new CameraFragment, marked with
     * this class's tag and the two flags, to R.id.container under the CameraFragment class name,
     * with the same callback.
     */
    private void openCamera(){
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment cameraFragment=CameraFragment.newInstance(TAG,false,true);
        ((CameraFragment)cameraFragment).setCameraCallback(cameraCallback);
        getFragmentManager().popBackStack();
        transaction.add(R.id.container, cameraFragment).addToBackStack(cameraFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 0, the platform's RESULT_CANCELED value, ends handling for every
        // request.
        if(resultCode == 0) {
            return;
        }

        // Request code 203 is read as a crop result through CropImage.getActivityResult. Any other
        // code is checked against the trimmer's request code.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();

                // The handler's callbacks are left empty, so compression shows no progress and
                // reports nothing to the user.
                CustomProgressDialog.ProgressDialogHandler progressHandler = new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(String result) {

                    }
                };

                // The cropped file is compressed into a temp image whose path becomes filePath.
                // The preview is then reloaded from that path, because resetImageView receives
                // null.
                filePath = ImageUtil.compressTempImage(getActivity(), resultUri.toString(), progressHandler);
                resetImageView(null);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LogUtil.e(result.getError().getMessage());
            }
        } else if (requestCode == TrimVideo.VIDEO_TRIMMER_REQ_CODE && data != null) {
            try {
                // The trimmed file is renamed to the temp video file, and the player is rebuilt
                // from it. filePath changes only when getTempVideoFile returns a file.
                Uri uri = Uri.parse(TrimVideo.getTrimmedVideoPath(data));
                LogUtil.d("Trimmed path:: " + uri);
                String selectedPath = String.valueOf(uri);
                File oldFile = new File(selectedPath);
                File newFile = FileUtil.getTempVideoFile(getActivity());
                oldFile.renameTo(newFile);
                if(newFile != null) {
                    filePath = newFile.getAbsolutePath();
                }
                resetVideoPlayer();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }

    @Override
    public void onFilterThumbnailClick(Bitmap image, ImageFilter imageFilter) {
        // Thumbnail 0 uses the bitmap passed with the click. Every other index computes its filter
        // again from originalBitmap at full size, not from the thumbnail. For example, tapping
        // index 5 sets mBitmap to photoFilter.five of the base. An index outside 0 to 16 leaves
        // mBitmap unchanged.
        switch (imageFilter.getFilter()) {
            case 0:
                mBitmap = image;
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
        }

        // Only the preview changes here, with a cross-fade. originalBitmap and filePath stay as
        // they are until Done is tapped.
        if(null != mBitmap) {
            Glide.with(getActivity())
                    .load(mBitmap)
                    .apply(new RequestOptions().error(R.drawable.ic_default_post).centerInside())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen shows no controls, so a video paused in onPause plays again here.
        if (!isImage) {
            ExoPlayerViewManager.getInstance().startPlayingVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the shared player to the background whenever the fragment pauses, for images and
        // videos alike.
        ExoPlayerViewManager.getInstance().goToBackground();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared player and recycles both static bitmaps. Any later use of those
        // bitmaps, even by another instance, would be touching recycled memory.
        ExoPlayerViewManager.getInstance().releaseVideoPlayer();
        if(mBitmap != null){
            mBitmap.recycle();
        }
        if(originalBitmap != null){
            originalBitmap.recycle();
        }
    }
}
