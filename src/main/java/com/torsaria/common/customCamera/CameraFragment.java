/*
 * Runs a full-screen camera that takes square-leaning photos or videos and hands the finished file
 * to a CameraFragmentCallback. A horizontal ViewPager2 of option labels picks the mode: page 1
 * switches the camera to video and the other page to picture. The capture button either takes a
 * picture or starts and stops a recording timed by the chronometer. Results arrive in the
 * CameraListener; pictures are written to a temp file and compressed, videos go straight on, and
 * both reach the callback through compressMediaAndProceed, proceedWithMedia and showSelectedMedia
 * in that order. isTypeVideo and isRecording are shared by the pager, the capture button and the
 * mode switch.
 */
package com.torsaria.common.customCamera;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.databinding.CameraFragmentBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.FileUtil;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.size.AspectRatio;
import com.otaliastudios.cameraview.size.SizeSelector;
import com.otaliastudios.cameraview.size.SizeSelectors;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraFragment extends Fragment {

    /**
     * Not read by any member of this class.
     */
    private String TAG = getClass().getSimpleName();

    private CameraFragmentBinding binding;

    /**
     * Not read in this class; methods take their file path as a parameter instead.
     */
    private String filePath = "";
    /**
     * Filled from the fragment arguments in onCreateView.
     */
    private String createdFrom = "";
    private boolean isTypeVideo = false;
    /**
     * True from a started takeVideo until the next capture-button press; while set, the pager is
     * held on the video page.
     */
    private boolean isRecording = false;
    private boolean addCaption = false;

    private CameraViewPagerAdapter cameraViewPagerAdapter;
    /**
     * Labels for the mode pager; index 0 is photo and index 1 is video, which onPageSelected
     * relies on.
     */
    private List<String> cameraOptions = new ArrayList<>();
    private CameraFragmentCallback cameraCallback;

    /**
     * The argument keys written here must match the keys read back in onCreateView. isVideo opens
     * the camera in video mode and on the video page.
     */
    public static Fragment newInstance(String createdFrom, boolean isVideo,boolean addCaption) {
        Fragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString("createdFrom", createdFrom);
        args.putBoolean("isTypeVideo", isVideo);
        args.putBoolean("addCaption", addCaption);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be set before a capture finishes, otherwise showSelectedMedia has no one to hand the
     * file to and the result is dropped.
     */
    public void setCameraCallback(CameraFragmentCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.camera_fragment, container, false);
        View rootView = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments only createdFrom is reset; both flags keep their default of false, so
        // the camera opens in picture mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            createdFrom = bundle.getString("createdFrom");
            isTypeVideo = bundle.getBoolean("isTypeVideo");
            addCaption = bundle.getBoolean("addCaption");
        } else {
            createdFrom = "";
        }

        initView();
        setClickListeners();

        getLatestMediaThumbnail();

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Lets the host follow the device sensor while this fragment is shown; onDestroy puts
        // phones back to portrait.
        if (getActivity() instanceof MainActivity) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Header and footer are hidden only when the fragment in R.id.container has the simple
            // class name ViewPagerFragment, compared ignoring case; any exception, such as a
            // detached activity, is only logged.
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null && fragment.getClass().getSimpleName().equalsIgnoreCase("ViewPagerFragment")) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideDefaultHeader(true);
                    ((MainActivity) getActivity()).hideDefaultFooter(true);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Tablets keep whatever orientation they had; only phones are forced back to portrait.
        if (getActivity() instanceof MainActivity && !CommonUtils.isTablet(getActivity())) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * Initialize all Views over here
     */
    private void initView() {

        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).hideDefaultFooter(true);
            ((MainActivity) getActivity()).hideDefaultHeader(true);
        }

        // Applies the mode from the arguments before the pager exists, so the camera starts in the
        // right mode even before any page is selected.
        changeCameraType(isTypeVideo);

        //Set size for capturing
        SizeSelector width = SizeSelectors.maxWidth(1024);
        SizeSelector height = SizeSelectors.maxHeight(1024);
        SizeSelector dimensions = SizeSelectors.and(width, height); // Matches sizes up to 1024x1024.
        SizeSelector ratio = SizeSelectors.aspectRatio(AspectRatio.of(1, 1), 0); // Matches exactly 1:1 sizes.
        // SizeSelectors.or uses the first selector that yields any size: a 1:1 size no bigger than
        // 1024 on either side, else any 1:1 size, else the biggest size offered.
        SizeSelector result = SizeSelectors.or(
                SizeSelectors.and(ratio, dimensions), // Try to match both constraints
                ratio, // If none is found, at least try to match the aspect ratio
                SizeSelectors.biggest() // If none is found, take the biggest
        );
        binding.camera.setPictureSize(result);
        // The same rule is used for video so both modes share a square-leaning frame.
        binding.camera.setVideoSize(result);

        //This will set the lifecycleOwner
        binding.camera.setLifecycleOwner(getViewLifecycleOwner());
        binding.camera.setFlash(Flash.OFF);
        // Keeps the flash icon in step with Flash.OFF; the flash click handler relies on the two
        // matching.
        binding.ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_off));

        //Setting up the ViewPager2
        cameraOptions.clear();
        cameraOptions.add(getResources().getString(R.string.photo));
        cameraOptions.add(getResources().getString(R.string.video));

        cameraViewPagerAdapter = new CameraViewPagerAdapter(getActivity(), cameraOptions, new CameraViewPagerAdapter.CameraOptionClickListener() {
            @Override
            public void onCameraOptionSelected(String option, int position) {
                binding.viewPager.setCurrentItem(position, true);              //smooth scrolling of ViewPager
            }
        });

        binding.viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        binding.viewPager.setAdapter(cameraViewPagerAdapter);
        // Only two pages exist, so a limit of 3 keeps both pages laid out at all times.
        binding.viewPager.setOffscreenPageLimit(3);

        final float pageOffset = getResources().getDimension(R.dimen._40sdp);       //Height or width of card + its margins
        final float pageMargin = getResources().getDimension(R.dimen._40sdp);

        binding.viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                // Shifts each page toward the centre by its position times the spacing, so
                // neighbouring labels stay visible beside the selected one; for example position 1
                // moves left by 2 * pageOffset + pageMargin, and position 0 is not moved.
                float myOffset = position * -(2 * pageOffset + pageMargin);
                if (binding.viewPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    // In right-to-left layouts pages run the other way, so the shift is mirrored.
                    if (ViewCompat.getLayoutDirection(binding.viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        page.setTranslationX(-myOffset);
                    } else {
                        page.setTranslationX(myOffset);
                    }
                } else {
                    page.setTranslationY(myOffset);
                }
            }
        });

        //Register a callback for selected page
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Page 1 means video and any other page means picture. While recording, the pager
                // is held on the video page.
                if (isRecording && position != 1) {
                    // Snaps back without animation and returns before the mode change, so the
                    // camera is not switched away from video while a recording is running.
                    binding.viewPager.setCurrentItem(1, false);
                    return;
                }
                isTypeVideo = (position == 1);
                changeCameraType((position == 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });
        // Moves the pager to the video label to match the mode already set from the arguments.
        if (isTypeVideo) {
            binding.viewPager.setCurrentItem(1, false);
        }

        //add CameraListener
        binding.camera.addCameraListener(new CameraListener() {

            @Override
            public void onCameraError(@NonNull CameraException exception) {
                super.onCameraError(exception);
            }

            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);

                //Call the compress tempImage function and pass picResult path
                try {
                    // The picture is written into the shared temp image file; if no file can be
                    // had the picture is dropped and no dialog is shown.
                    File tempFile = FileUtil.getTempImageFile(getActivity());
                    if (tempFile != null) {

                        // The dialog stays up through the write and the compression; it is hidden
                        // on a null file, or by the compression handler.
                        CommonUtils.showProgressDialog(getActivity());
                        result.toFile(tempFile, new FileCallback() {
                            @Override
                            public void onFileReady(@Nullable File file) {
                                if (file == null) {
                                    CommonUtils.hideProgressDialog();
                                    return;
                                }
                                compressMediaAndProceed(file.getAbsolutePath(), true, false);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

            @Override
            public void onVideoTaken(@NonNull VideoResult result) {
                super.onVideoTaken(result);

                //Pass the recorded video file on
                compressMediaAndProceed(result.getFile().getAbsolutePath(), false, false);
            }
        });

        binding.chronometer.setOnChronometerTickListener(chronometer -> {
            // Splits the time since setBase into hours, minutes and seconds, each padded to two
            // digits below 10; for example 3725000 ms gives 1 h, then 125000 ms leaves 2 min, then
            // 5000 ms leaves 5 s, shown as 01:02:05. From 10 hours on the hour field simply grows
            // wider.
            long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
            int hours = (int) (elapsedMillis / 3600000);
            long remaining = elapsedMillis - 3600000 * hours;
            int minutes = (int) (remaining / 60000);
            remaining = remaining - 60000 * minutes;
            int seconds = (int) (remaining / 1000);
            //Assign it to the TextView
            chronometer.setText(((hours < 10) ? "0" + hours : hours) + ":" +
                    ((minutes < 10) ? "0" + minutes : minutes) + ":" +
                    ((seconds < 10) ? "0" + seconds : seconds));
        });
    }


    /**
     * Set all the click listeners for the views over here
     */
    private void setClickListeners() {

        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);

                Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(imageAnimation);

                // The camera is released before the fragment leaves the back stack.
                binding.camera.destroy();
                getFragmentManager().popBackStack();
            }
        });

        binding.ivFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);

                Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(imageAnimation);

                // Any flash value other than ON, including AUTO or TORCH, is turned to ON on the
                // next press.
                if (binding.camera.getFlash() == Flash.ON) {
                    binding.camera.setFlash(Flash.OFF);
                    binding.ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_off));
                } else {
                    binding.camera.setFlash(Flash.ON);
                    binding.ivFlash.setImageDrawable(getResources().getDrawable(R.drawable.ic_flash_on));
                }
            }
        });

        binding.ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.preventMultipleClicks(view);

                Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(imageAnimation);
            }
        });

        binding.ivCameraClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);

                Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                v.startAnimation(imageAnimation);

                if (isTypeVideo) {
                    // Stopping resets the timer and icon at once; the finished file arrives later
                    // through onVideoTaken.
                    if (isRecording) {
                        binding.chronometer.stop();
                        binding.ivCameraClick.setImageDrawable(getResources().getDrawable(R.drawable.camera_normal));
                        isRecording = false;

                        binding.camera.stopVideo();
                    } else {
                        // If no temp video file is available the press does nothing and
                        // isRecording stays false.
                        File tempFile = FileUtil.getTempVideoFile(getActivity());
                        if (tempFile != null) {
                            binding.camera.takeVideo(tempFile);

                            // The chronometer base is reset so the tick listener counts from zero
                            // for each recording.
                            binding.chronometer.setBase(SystemClock.elapsedRealtime());
                            binding.chronometer.start();
                            binding.ivCameraClick.setImageDrawable(getResources().getDrawable(R.drawable.camera_pressed));
                            isRecording = true;
                        }
                    }
                } else {
                    binding.ivCameraClick.setImageDrawable(getResources().getDrawable(R.drawable.camera_pressed));
                    binding.camera.takePicture();

                    // The pressed icon is shown for 200 ms as feedback, then restored on the
                    // thread that handled the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.ivCameraClick.setImageDrawable(getResources().getDrawable(R.drawable.camera_normal));
                        }
                    }, 200);
                }
            }
        });

        binding.ivFlipCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);

                Animation imageAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                v.startAnimation(imageAnimation);

                toggleCamera();
            }
        });
    }


    /**
     * Switch the camera between video and picture mode
     */
    private void changeCameraType(boolean isVideoType) {
        // Keeps isTypeVideo, the camera mode and chronometer visibility in step; entering video
        // also resets the shown time to 00:00:00.
        if (isVideoType) {
            binding.chronometer.setVisibility(View.VISIBLE);
            isTypeVideo = true;
            binding.camera.setMode(Mode.VIDEO);
            binding.chronometer.setText("00:00:00");
        } else {
            binding.chronometer.setVisibility(View.GONE);
            isTypeVideo = false;
            binding.camera.setMode(Mode.PICTURE);
        }
    }


    /**
     * Toggle the camera between front and back
     */
    private void toggleCamera() {
        // Switching lenses is ignored while a picture or video is being captured.
        if (binding.camera.isTakingPicture() || binding.camera.isTakingVideo()) return;
        // Any facing other than BACK or FRONT is left unchanged.
        switch (binding.camera.getFacing()) {
            case BACK:
                binding.camera.setFacing(Facing.FRONT);
                break;

            case FRONT:
                binding.camera.setFacing(Facing.BACK);
                break;
        }
    }


    /**
     * Images are compressed first and then forwarded; videos are forwarded as they are. If setting
     * up compression throws, the uncompressed path is forwarded so the capture is not lost.
     */
    private void compressMediaAndProceed(String filePath, boolean isImage, boolean isFromGallery) {

        try {
            if (isImage) {

                ImageUtil.compressTempImage(getActivity(), filePath, new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {
                        CommonUtils.showProgressDialog(getActivity());
                        LogUtil.d("Starting Compression");
                    }

                    @Override
                    public void onError(String message) {

                        // A compression error hides the dialog and forwards nothing.
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Error: " + message);
                    }


                    @Override
                    public void onSuccess() {
                        CommonUtils.hideProgressDialog();
                        LogUtil.d("Compression Complete! ");

                        // Forwards the temp image file's path after compression, falling back to
                        // the path that was compressed when no temp file is returned.
                        File tempFile = FileUtil.getTempImageFile(getActivity());
                        if (tempFile != null) {
                            proceedWithMedia(tempFile.getAbsolutePath(), isImage, isFromGallery);
                        } else {
                            proceedWithMedia(filePath, isImage, isFromGallery);
                        }
                    }
                });
            } else {
                proceedWithMedia(filePath, isImage, isFromGallery);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            proceedWithMedia(filePath, isImage, isFromGallery);
        }
    }


    /**
     * Both branches forward the path unchanged; any exception from the callback is caught and
     * logged here.
     */
    private void proceedWithMedia(String filePath, boolean isImage, boolean isFromGallery) {
        try {
            if (isImage) {
                showSelectedMedia(filePath, isImage, isFromGallery);
            } else {
                showSelectedMedia(filePath, isImage, isFromGallery);
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    private void showSelectedMedia(String path, boolean isImage, boolean isFromGallery) {
        // The second argument is always passed as an empty string.
        if (cameraCallback != null)
            cameraCallback.onMediaSelected(path, "", isImage);
    }


    private void getLatestMediaThumbnail() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

}
