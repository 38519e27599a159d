/*
 * Collects a refund or no-show report for a course, a group session or a single session, showing a
 * screenshot upload area, a reason spinner or both depending on the arguments. onCreateView reads
 * the arguments, then sets the layout mode, fills the reasons and wires the buttons. A screenshot
 * comes from a gallery pick or an in-app CameraFragment, passes through the crop activity and
 * compression, and its path is kept in croppedPhotoPath. The view, clear and submit actions read
 * that path. Submitting calls one of three ReportNoShowViewModel requests, and on success a dialog
 * pops this screen off the back stack.
 */
package com.torsaria.settingsView.helpAndSupportView.reportNoShowView;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.common.FullScreenMediaViewFragment;
import com.torsaria.common.adapters.SpinnerRowItemDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.databinding.RefundScreenshotFragmentBinding;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CameraFragmentCallback so the CameraFragment opened by takePhotoFromCamera can hand
 * captured media back through onMediaSelected.
 */
public class RefundScreenshotUploadFragment extends Fragment implements CameraFragmentCallback {
    /**
     * Passed to CameraFragment and FullScreenMediaViewFragment as the identifier of the calling
     * screen.
     */
    private String TAG = getClass().getSimpleName();
    private RefundScreenshotFragmentBinding binding;
    private SharedPrefsHandler prefs;
    /**
     * Kept as a field so choosePhotoFromGallery and takePhotoFromCamera can dismiss the chooser
     * dialog, including when they run later from the permission result; showImageSelectAlert must
     * therefore run first.
     */
    private CustomDialog dialog;

    /**
     * Request codes that onActivityResult compares against to tell a gallery or camera result
     * apart from the crop result.
     */
    private int GALLERY = 2;
    private int CAMERA = 3;

    /**
     * Read by the CAMERA branch of onActivityResult as the source image that is compressed before
     * cropping.
     */
    private String currentPhotoPath = "";
    /**
     * Empty means no screenshot is chosen. It is set only after a successful crop, reset by the
     * clear button, checked by the view and submit buttons, and sent with session reports.
     */
    private String croppedPhotoPath = "";
    private ReportNoShowViewModel reportNoShowViewModel;
    /**
     * Submit reads getCode() at the spinner's selected position, so this list and the spinner
     * adapter must keep the same order.
     */
    private List<RowItem> reportSeasons = new ArrayList<>();
    private SpinnerRowItemDropdownAdapter spinnerRowItemDropdownAdapter;
    private String courseSessionId;
    private String moduleIds;
    private String cancellationIds;
    private String refundIds;
    private boolean isCourse;
    private boolean isGroupSession;
    private boolean isFullCourse;

    /**
     * Packs every value under the keys that onCreateView reads back, so the keys in both places
     * must match. The framework restores these arguments when it recreates the fragment.
     */
    public static Fragment newInstance(String courseSessionId,
                                       String moduleIds,
                                       String cancellationIds,
                                       String refundIds,
                                       boolean isCourse,
                                       boolean isGroupSession,
                                       boolean isFullCourse) {
        Fragment fragment = new RefundScreenshotUploadFragment();
        Bundle args = new Bundle();
        args.putString("courseSessionId", courseSessionId);
        args.putString("moduleIds", moduleIds);
        args.putString("cancellationIds", cancellationIds);
        args.putString("refundIds", refundIds);
        args.putBoolean("isCourse", isCourse);
        args.putBoolean("isGroupSession", isGroupSession);
        args.putBoolean("isFullCourse", isFullCourse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.refund_screenshot_fragment, container, false);
        View rootView = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments, every id falls back to "00" and every flag to false. With isCourse
        // false, both ids are then non-blank, so initRecyclerView shows both the upload area and
        // the spinner.
        Bundle args = getArguments();
        if (args != null) {
            courseSessionId = args.getString("courseSessionId");
            moduleIds = args.getString("moduleIds");
            cancellationIds = args.getString("cancellationIds");
            refundIds = args.getString("refundIds");
            isCourse = args.getBoolean("isCourse");
            isGroupSession = args.getBoolean("isGroupSession");
            isFullCourse = args.getBoolean("isFullCourse");
        } else {
            courseSessionId = "00";
            moduleIds = "00";
            cancellationIds = "00";
            refundIds = "00";
            isCourse = false;
            isGroupSession = false;
            isFullCourse = false;
        }

        prefs = new SharedPrefsHandler(getActivity());
        // Must run after the arguments are read, because it branches on isCourse, refundIds and
        // cancellationIds.
        initRecyclerView();
        setCourseSessionSpinner();
        setClickListeners();
        return rootView;
    }

    /**
     * Sets the header, gets a ReportNoShowViewModel scoped to this fragment, and picks one of
     * three layouts. Course reports always get the reason spinner only.
     */
    private void initRecyclerView() {
        binding.layoutHeader.setTitle(getResources().getString(R.string.refund));
        reportNoShowViewModel = ViewModelProviders.of(this).get(ReportNoShowViewModel.class);
        if (isCourse) {
            binding.txtRefundTitle.setText(getResources().getString(R.string.reason_for_cancellation));
            binding.layoutUploadScreenshot.setVisibility(View.GONE);
            binding.spnReason.setVisibility(View.VISIBLE);
        } else {
            // Blank is judged after trim, so whitespace counts as empty. For example, refundIds
            // "r1" with cancellationIds "" shows upload only, both non-blank shows upload and
            // spinner, and a blank refundIds shows the spinner only.
            if (refundIds.trim().length() > 0 && cancellationIds.trim().length() == 0) {
                binding.txtRefundTitle.setText(getResources().getString(R.string.upload_screenshot));
                binding.layoutUploadScreenshot.setVisibility(View.VISIBLE);
                binding.spnReason.setVisibility(View.GONE);
            } else if (refundIds.trim().length() > 0 && cancellationIds.trim().length() > 0) {
                binding.txtRefundTitle.setText(getResources().getString(R.string.upload_screenshot_select_reason_for_cancellation));
                binding.layoutUploadScreenshot.setVisibility(View.VISIBLE);
                binding.spnReason.setVisibility(View.VISIBLE);
            } else {
                binding.txtRefundTitle.setText(getResources().getString(R.string.reason_for_cancellation));
                binding.layoutUploadScreenshot.setVisibility(View.GONE);
                binding.spnReason.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setCourseSessionSpinner() {
        // Clearing first keeps the reasons from doubling when the view is created again for the
        // same fragment instance. Each RowItem holds a display label and the code that is
        // submitted.
        reportSeasons.clear();
        reportSeasons.add(new RowItem("Irrelevant to Subject", "irrelevant"));
        reportSeasons.add(new RowItem("Poor Quality of Instruction", "poor_quality"));
        reportSeasons.add(new RowItem("Abusive/Racist", "abusive_racist"));
        reportSeasons.add(new RowItem("Promotes Hate Speech/Violence", "promotes_hate"));
        reportSeasons.add(new RowItem("Not Listed here", "not_listed"));
        spinnerRowItemDropdownAdapter = new SpinnerRowItemDropdownAdapter(getActivity(), R.layout.item_register_country_state, reportSeasons);
        binding.spnReason.setAdapter(spinnerRowItemDropdownAdapter);

        // The listener is attached in a posted runnable, so it is set on a later pass of the main
        // thread's message queue rather than during view creation.
        binding.spnReason.post(new Runnable() {
            public void run() {
                binding.spnReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                        RowItem item = (RowItem) arg0.getSelectedItem();
                        String seasonId = item.getName().trim();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {

                    }
                });
            }
        });
    }

    /**
     * Every button except submit plays image_animation and calls preventMultipleClicks before
     * doing its work.
     */
    private void setClickListeners() {

        binding.ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
                CommonUtils.preventMultipleClicks(view);
                Toast.makeText(getActivity(), R.string.image_to_validate_no_show, Toast.LENGTH_LONG).show();

            }
        });

        binding.btnViewScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
                CommonUtils.preventMultipleClicks(view);
                // The full-screen viewer opens only once a cropped screenshot exists.
                if (croppedPhotoPath.trim().length() > 0) {
                    openDocumentImage(croppedPhotoPath);
                }
            }
        });

        binding.ivClearScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
                CommonUtils.preventMultipleClicks(view);
                // Returns the screen to its no-screenshot state. With a non-blank refundIds,
                // submit then asks for a new image.
                croppedPhotoPath = "";
                binding.txtSelectImage.setVisibility(View.VISIBLE);
                binding.layoutViewScreenshot.setVisibility(View.GONE);
            }
        });

        binding.btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
                CommonUtils.preventMultipleClicks(view);
                Toast.makeText(getActivity(), R.string.please_select_screenshot_image, Toast.LENGTH_SHORT).show();
                // The toast and the gallery/camera chooser appear together on the same tap.
                showImageSelectAlert();
            }
        });

        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation);
                view.startAnimation(animation);
                CommonUtils.preventMultipleClicks(view);
                // Pops the top back-stack entry, which is this fragment when nothing has been
                // added above it.
                getFragmentManager().popBackStack();
            }
        });

        // Course reports submit without a screenshot. Session reports need one only when refundIds
        // is non-blank. For example, refundIds "r1" with croppedPhotoPath "" shows a toast and
        // sends nothing, while a blank refundIds submits straight away.
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCourse) {
                    postDataToServer();
                } else {
                    if (refundIds.trim().length() > 0) {
                        if (croppedPhotoPath.trim().length() == 0) {
                            Toast.makeText(getActivity(), R.string.please_select_screenshot_image, Toast.LENGTH_SHORT).show();
                        } else {
                            postDataToServer();
                        }
                    } else {
                        postDataToServer();
                    }
                }
            }
        });
    }

    /**
     * The positive button opens the gallery and the negative opens the camera. Each checks its
     * permission first and otherwise requests it with code 100 or 101, which
     * onRequestPermissionsResult maps back to the same action.
     */
    private void showImageSelectAlert() {
        dialog = new CustomDialog(getActivity());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getResources().getString(R.string.select_image));
        dialog.setDescription(getResources().getString(R.string.upload_image_from));
        dialog.setPositiveText(getResources().getString(R.string.gallery));
        dialog.setNegativeText(getResources().getString(R.string.camera));

        dialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_STORAGE)) {
                    choosePhotoFromGallery();
                } else {
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
                }
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else {
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, 101);
                }
            }
        });
        dialog.show();
    }

    /**
     * Dismisses the chooser, then opens the system picker on external images. The result returns
     * to onActivityResult under GALLERY.
     */
    private void choosePhotoFromGallery() {
        dialog.dismiss();
        Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pickPhoto, GALLERY);
    }

    /**
     * Adds CameraFragment on top in R.id.container, rather than replacing this fragment, so this
     * screen keeps its state underneath. The back-stack entry lets onMediaSelected pop the camera
     * afterwards. Any failure is only logged.
     */
    private void takePhotoFromCamera() {
        dialog.dismiss();
        try {
            FragmentManager manager = getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment nextFragment = CameraFragment.newInstance(TAG, false, false);
            CameraFragment cameraFragment = (CameraFragment) nextFragment;
            // The callback is set on the instance directly, so captured media reaches
            // onMediaSelected here.
            cameraFragment.setCameraCallback(this);
            transaction.add(R.id.container, nextFragment).addToBackStack(nextFragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Codes 100 and 101 match the requests in showImageSelectAlert. An empty grantResults, as when
     * the request is cancelled, is treated like a denial and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;

            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * A cancelled result is dropped before any routing. Gallery and camera images go to the crop
     * activity. The crop activity is started with this fragment as target, so its result comes
     * back here under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        if (requestCode == GALLERY) {
            // A gallery result without an Intent is ignored; failures starting the crop are only
            // logged.
            if (data != null) {
                try {
                    Uri contentURI = data.getData();
                    CropImage.activity(contentURI).setAllowRotation(false).setAllowFlipping(false).start(getContext(), RefundScreenshotUploadFragment.this);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }

        } else if (requestCode == CAMERA) {
            try {
                Uri validatedUri = Uri.parse(currentPhotoPath);
                // The camera image is compressed before cropping, and the crop activity receives a
                // file Uri for the compressed copy.
                String fullFilePath = ImageUtil.compressImage(getActivity(), validatedUri.toString());
                CropImage.activity(Uri.fromFile(new File(fullFilePath)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), RefundScreenshotUploadFragment.this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is read before the result code is checked. On error only the message
            // is logged and croppedPhotoPath stays as it was.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped image is compressed again, and this final path is what gets uploaded
                // and shown in the viewer.
                croppedPhotoPath = ImageUtil.compressImage(getActivity(), resultUri.toString());
                // Hides the "select image" text and shows the view/clear row, which is the reverse
                // of the clear button.
                binding.txtSelectImage.setVisibility(View.GONE);
                binding.layoutViewScreenshot.setVisibility(View.VISIBLE);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                LogUtil.e(error.getMessage());
            }
        }

    }

    /**
     * This method executes the API request
     */
    private void postDataToServer() {
        // Course reports send the session and module ids, reason code, trimmed text and
        // isFullCourse, with no screenshot. The reason code is read from the spinner's selected
        // position whether or not the spinner is visible.
        if (isCourse) {
            reportNoShowViewModel.courseReportNoShow(courseSessionId,
                    moduleIds,
                    reportSeasons.get(binding.spnReason.getSelectedItemPosition()).getCode(),
                    binding.edtCourseOverview.getText().toString().trim(),
                    isFullCourse,
                    new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String error) {
                            CommonUtils.hideProgressDialog();
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.hideProgressDialog();
                            showAlertMessage();
                        }
                    });
        } else {
            // Group and single sessions send the same fields, including the cancellation and
            // refund ids and croppedPhotoPath, which can be empty when no screenshot was required.
            // They differ only in which view model method is called.
            if (isGroupSession) {
                reportNoShowViewModel.groupReportNoShow(courseSessionId,
                        cancellationIds,
                        refundIds,
                        reportSeasons.get(binding.spnReason.getSelectedItemPosition()).getCode(),
                        binding.edtCourseOverview.getText().toString().trim(),
                        croppedPhotoPath,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String error) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                showAlertMessage();
                            }
                        });
            } else {
                reportNoShowViewModel.reportNoShow(courseSessionId,
                        cancellationIds,
                        refundIds,
                        reportSeasons.get(binding.spnReason.getSelectedItemPosition()).getCode(),
                        binding.edtCourseOverview.getText().toString().trim(),
                        croppedPhotoPath,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {
                                CommonUtils.showProgressDialog(getActivity());
                            }

                            @Override
                            public void onError(String error) {
                                CommonUtils.hideProgressDialog();
                            }

                            @Override
                            public void onSuccess() {
                                CommonUtils.hideProgressDialog();
                                showAlertMessage();
                            }
                        });
            }
        }
    }

    /**
     * This method shows success alert message
     */
    private void showAlertMessage() {
        // The dialog has only an OK button, since showNegativeButton(false) hides the other; its
        // negative callback just dismisses.
        final CustomDialog msgDialog = new CustomDialog(getActivity());
        msgDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        msgDialog.setTitle(getResources().getString(R.string.refund));
        msgDialog.setDescription(getResources().getString(R.string.course_session_report_success_msg));
        msgDialog.setPositiveText(getResources().getString(R.string.ok));
        msgDialog.showNegativeButton(false);
        msgDialog.setCallback(new CustomDialog.DialogButtonCallback() {
            @Override
            public void onPositiveClick() {
                msgDialog.dismiss();
                // Pops the back stack twice, removing this fragment and the entry directly below
                // it.
                getFragmentManager().popBackStack();
                getFragmentManager().popBackStack();
            }

            @Override
            public void onNegativeClick() {
                msgDialog.dismiss();
            }
        });
        msgDialog.show();
    }


    /**
     * Builds a one-item media list for the full-screen viewer, which opens at index 0 on top of
     * this screen through the activity's fragment manager. Its callbacks do nothing here.
     */
    private void openDocumentImage(String croppedImage) {
        List<RowItem> mediaList = new ArrayList<>();
        String imageUrl = croppedImage;
        try {
            // The local path goes through CloudinaryHelper.getCroppedThumbnailUrl. If that throws,
            // the raw path is kept and used as both fields of the RowItem.
            imageUrl = CloudinaryHelper.getCroppedThumbnailUrl(imageUrl);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        RowItem mediaItem = new RowItem(imageUrl, imageUrl);
        // The single item is marked selected.
        mediaItem.setSelected(true);
        mediaList.add(mediaItem);
        Fragment fragment = FullScreenMediaViewFragment.newInstance(TAG, mediaList, 0, false, new FullScreenMediaViewFragment.MediaPostUpdateCallback() {
            @Override
            public void updateFeedPostCounters(RowItem rowItem) {

            }

            @Override
            public void updateMediaList(List<RowItem> mediaList) {

            }

            @Override
            public void onMediaPostReported() {

            }

            @Override
            public void onMediaScreenDismiss() {

            }
        });

        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Pops CameraFragment first so this screen is on top again. Only images are sent to cropping,
     * and their result returns through the crop branch of onActivityResult; other media is
     * dropped.
     */
    @Override
    public void onMediaSelected(String mediaPath, String thumbnailPath, boolean isImage) {
        getFragmentManager().popBackStack();
        if (isImage) {
            try {
                CropImage.activity(Uri.fromFile(new File(mediaPath)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), RefundScreenshotUploadFragment.this);

            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
