/*
 * Builds the form for creating a group from a name, a description, a cropped image, a type picked
 * in a spinner, and members picked from a paged, searchable grid. The view model supplies member
 * pages, search results and group types through LiveData, and it also creates the group. An image
 * comes from the gallery or from a camera fragment and goes through the cropper, and its local
 * path is kept. On submit the image is uploaded to Cloudinary, and the returned URL is passed with
 * the form fields to the view model. Member picks are kept as a comma-separated id string for the
 * request and as a map that restores invited flags after reloads.
 */
package com.torsaria.groupsView.addGroup;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torsaria.R;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.databinding.AddGroupFragmentBinding;
import com.torsaria.groupsView.model.GroupMetaData;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.profileView.ProfileFragment;
import com.torsaria.searchView.SearchViewFragment;
import com.torsaria.utility.CloudinaryUtils.CloudinaryHelper;
import com.torsaria.utility.CloudinaryUtils.CloudinaryImageListener;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.ImageUtil;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomDialog;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance takes the view model's create result, the adapter's profile and invite clicks, and
 * the camera fragment's chosen media.
 */
public class AddGroupFragment extends Fragment implements AddGroupViewModel.AddGroupCallback,
        AddGroupMemberAdapter.AddMemberAdapterListener, CameraFragmentCallback {
    private String TAG = getClass().getSimpleName();
    private AddGroupFragmentBinding binding;
    private AddGroupViewModel viewModel;
    private CustomDialog dialog;
    /**
     * Request codes for startActivityForResult. They must differ from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, because all three results arrive in the same
     * onActivityResult.
     */
    private int GALLERY = 2, CAMERA = 3;
    /**
     * groupImage holds the local path of the cropped image and stays empty until one is chosen,
     * which blocks createCourse. currentPhotoPath is parsed as a URI in the CAMERA result branch.
     */
    private String groupImage = "", currentPhotoPath;
    private SharedPrefsHandler prefs;
    private AddGroupMemberAdapter adapter;
    private List<GroupUser> membersList = new ArrayList<>();
    private List<String> groupTypeList = new ArrayList<>();
    private SpinnerStringDropdownAdapter spnGroupType;
    /**
     * groupType is the trimmed spinner choice and may be empty. groupMembers is the
     * comma-separated list of invited user ids sent to createNewGroup, for example "12,45".
     */
    private String groupType = "",groupMembers="";
    private SearchViewFragment.RefreshPageListener refreshPageListener;
    /**
     * Page size and start index for member paging. offset moves forward before each page request,
     * moves back when a request fails, and is recomputed after a search.
     */
    private int limit = 10, offset = 0;
    /**
     * True while the search box holds three or more characters. Paging is skipped then, because
     * search results already come in one large request.
     */
    private boolean isSearchFilter = false;
    /**
     * Invited users keyed by id. This lets invited flags be applied again after a search or page
     * load puts new GroupUser objects into membersList.
     */
    private HashMap<String,GroupUser> invitedMembers = new HashMap<>();
    /**
     * Set once the image upload finishes. onDestroy reads it to decide whether to ask the previous
     * screen to refresh.
     */
    private boolean shouldRefreshLastPage = false;



    public static Fragment newInstance() {
        AddGroupFragment frag = new AddGroupFragment();
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.add_group_fragment, container, false);
        View rootView = binding.getRoot();
        binding.setLifecycleOwner(this);
        prefs = new SharedPrefsHandler(getActivity());
        // The order matters. initView creates the member adapter and setGroupTypeSpinner creates
        // the spinner adapter, and getLiveData's observer notifies both. getLiveData also creates
        // viewModel, which the watcher installed by setMemberSearchFilter calls.
        initView();
        setClickListeners();
        setGroupTypeSpinner();
        getLiveData();
        setMemberSearchFilter();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return rootView;

    }

    /**
     * Stores the listener that onDestroy calls after a group was created. If it stays null,
     * nothing is refreshed.
     */
    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    private void initView() {
        binding.layoutSearchBar.setTitle(getResources().getString(R.string.add_group));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        adapter = new AddGroupMemberAdapter(getActivity(), membersList, true, false, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        setLayoutManagerAndPagination();
    }

    /**
     * Picks the column count from orientation and device: 2 on a portrait phone, 3 on a portrait
     * tablet, 4 in landscape. It runs again on each configuration change so the grid fits the new
     * shape.
     */
    private void setLayoutManagerAndPagination() {
        GridLayoutManager layoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity()))
                layoutManager = new GridLayoutManager(getActivity(), 3);
            else
                layoutManager = new GridLayoutManager(getActivity(), 2);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 4);
        }
        binding.recyclerView.setLayoutManager(layoutManager);


        // Each scroll to the end moves offset forward by limit and then asks the view model for
        // that page, unless a search is active. For example, offset 0 becomes 10, then 20 on the
        // next scroll.
        binding.recyclerView.enablePagination(layoutManager, new CustomRecyclerView.CustomRecyclerViewCallback() {
            @Override
            public void onPaginationStarted() {
                LogUtil.d("PAGINATION!!");
                offset = offset + limit;
                if (!isSearchFilter) {
                    viewModel.getGroupLiveDataList(limit, offset, new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onError(String message) {
                            // Moves the offset back so the same page is requested on the next
                            // scroll instead of being skipped.
                            offset = offset - limit;
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Fragments get this call when the host activity handles configuration changes itself. The
     * grid's layout manager is then rebuilt without recreating the view.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayoutManagerAndPagination();
    }

    private void setClickListeners() {
        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                showImageSelectAlert();
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                createCourse();
                CommonUtils.preventMultipleClicks(view);
            }
        });
        // Stops the enclosing ScrollView from taking the gesture, so the multi-line description
        // field can scroll its own text. Returning false leaves the field's normal touch handling,
        // such as focus and cursor placement, in place.
        binding.edtGroupDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    private void setGroupTypeSpinner() {
        spnGroupType = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, groupTypeList);
        binding.spnGroupType.setAdapter(spnGroupType);
        binding.spnGroupType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                String type = (String) adapterView.getSelectedItem();
                // A blank item leaves the previous groupType as it was instead of clearing it.
                if (type.trim().length() > 0)
                    groupType = type.trim();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // createNewGroup then gets an empty type, since createCourse does not check the
                // type.
                groupType = "";
            }
        });
    }

    private void setMemberSearchFilter() {
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty box or one with at least three characters sends a request. One or
                // two characters do nothing, so the last results stay on screen. Clearing the box
                // reloads the full list through a search with an empty query, which turns paging
                // back on.
                if (s.length() == 0) {
                    isSearchFilter = false;
                    getSearchedMembers("");
                } else if (s.length() >= 3) {
                    isSearchFilter = true;
                    getSearchedMembers(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getSearchedMembers(String query) {
        // Pagination is reset here; once results arrive, the next scroll requests the page after
        // them.
        offset = 0;
        // Asks for up to 500 matches from the start in a single request, so search results are not
        // paged.
        viewModel.getSearchList(query, 500, 0, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess() {

            }
        }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> groupUserList) {
                if (groupUserList != null) {
                    membersList.clear();
                    membersList.addAll(groupUserList);
                    // Sets offset so that the next scroll's offset + limit lands just past what is
                    // shown. For example, 30 results give 20 and then 30, and 4 results give -6
                    // and then 4.
                    offset = membersList.size() - limit;
                    // The search delivers new GroupUser objects, so invited flags are restored by
                    // id from invitedMembers.
                    for (int i = 0;i<membersList.size();i++){
                        if (invitedMembers.containsKey(membersList.get(i).getId())){
                            membersList.get(i).setInvited(true);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getLiveData() {
        membersList.clear();
        // Scoped to this fragment, so the view model survives configuration changes while the
        // fragment exists.
        viewModel = ViewModelProviders.of(this).get(AddGroupViewModel.class);
        // Loads a page with the current limit and offset, which are 10 and 0 on first creation.
        // The shared progress dialog stays up until success or error.
        viewModel.getGroupLiveDataList(limit,offset,new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String message) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        }).observe(getViewLifecycleOwner(), new Observer<GroupMetaData>() {
            @Override
            public void onChanged(GroupMetaData groupMetaData) {
                if (groupMetaData != null) {
                    // Each delivered batch is added after what is already shown. membersList was
                    // cleared at the start of this method.
                    membersList.addAll(groupMetaData.getGroupUsers());
                    for (int i = 0;i<membersList.size();i++){
                        if (invitedMembers.containsKey(membersList.get(i).getId())){
                            membersList.get(i).setInvited(true);
                        }
                    }
                    adapter.notifyDataSetChanged();

                    groupTypeList.clear();
                    groupTypeList.addAll(groupMetaData.getGroupType());
                    // Removes the third entry when there are more than two. For example, [A, B, C,
                    // D] becomes [A, B, D].
                    if (groupTypeList.size()>2){
                        groupTypeList.remove(2);
                    }
                    spnGroupType.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Checks name, description, image and members in that order and stops at the first failure.
     * The group type is not checked. When all checks pass, the image is uploaded first, and the
     * group is created only from the upload callback, using the returned URL.
     */
    private void createCourse() {
        if (TextUtils.isEmpty(binding.edtGroupName.getText().toString().trim())) {
            binding.edtGroupName.setError(getString(R.string.required_field));
            binding.edtGroupName.requestFocus();
        } else if (TextUtils.isEmpty(binding.edtGroupDescription.getText().toString().trim())) {
            binding.edtGroupDescription.setError(getString(R.string.required_field));
            binding.edtGroupDescription.requestFocus();
        } else if (groupImage.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_group_image, Toast.LENGTH_SHORT).show();
        } else if (groupMembers.trim().length() == 0) {
            Toast.makeText(getActivity(), R.string.please_select_group_member, Toast.LENGTH_SHORT).show();
        } else {
            CommonUtils.showProgressDialog(getActivity());
            Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_image_is_uploaded), Toast.LENGTH_SHORT).show();
            new CloudinaryHelper().uploadImageResource(groupImage, "YOUR_UPLOAD_PRESET", new CloudinaryImageListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish(final String url) {
                    LogUtil.d(url);
                    // Set as soon as the upload succeeds, whatever createNewGroup later reports.
                    shouldRefreshLastPage = true;
                    // The text fields are read again here, when the upload completes, so edits
                    // made during the upload are the ones sent.
                    viewModel.createNewGroup(binding.edtGroupName.getText().toString().trim(),groupType,binding.edtGroupDescription.getText().toString().trim(),groupMembers,url, AddGroupFragment.this);
                }


                @Override
                public void onError(String message) {
                    LogUtil.e(message);
                    Toast.makeText(getActivity(), "Cloudinary Error: " + message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Gallery is the positive button and camera the negative one. Each checks its permission and
     * either continues or requests it. The answer arrives in onRequestPermissionsResult under code
     * 100 or 101.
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
                } else
                    requestPermissions(PermissionHandler.STORAGE_PERMISSION, 100);
            }

            @Override
            public void onNegativeClick() {
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.CAMERA)) {
                    takePhotoFromCamera();
                } else
                    requestPermissions(PermissionHandler.CAMERA_PERMISSION, 101);
            }
        });
        dialog.show();
    }

    /**
     * The picked image comes back to onActivityResult under GALLERY and is passed to the cropper
     * there.
     */
    private void choosePhotoFromGallery() {
        dialog.dismiss();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * Adds a CameraFragment over R.id.container on the back stack instead of firing a camera
     * intent. Its result comes back through onMediaSelected, which pops it. Any exception is only
     * logged.
     */
    private void takePhotoFromCamera() {
        dialog.dismiss();
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment) fragment).setCameraCallback(this);
            ft.add(R.id.container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100: storage permission request, 101: camera permission request
        switch (requestCode) {
            case 100:
                // An empty grant array, which Android delivers when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else {
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    takePhotoFromCamera();
                else
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancel from any source, including the cropper, leaves the current image unchanged.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Gallery picks go straight to the cropper with rotation and flipping turned off. The crop
        // result returns here under the cropper's own request code.
        if (requestCode == GALLERY) {
            if (data != null) {
                try {
                    CropImage.activity(data.getData())
                            .setAllowRotation(false)
                            .setAllowFlipping(false)
                            .start(getContext(), this);

                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        } else if (requestCode == CAMERA) {
            // The camera file is compressed to a new file before cropping. Any failure, including
            // a null path, is only printed.
            Uri contentUri;
            try {
                contentUri = Uri.parse(currentPhotoPath);
                String path = ImageUtil.compressImage(getActivity(), contentUri.toString());
                CropImage.activity(Uri.fromFile(new File(path)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // On success, the cropped file's URI is turned into a file path, which becomes
            // groupImage and the preview. A crop error is only logged.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                String realpath = ImageUtil.getRealPathFromURI(getActivity(), resultUri.toString());
                addImageToView(realpath);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                LogUtil.e(error.getMessage());
            }
        }

    }

    /**
     * Stores the path for the later upload and shows it in the preview. Glide shows
     * ic_default_post if loading fails. Both listener methods return false, so Glide's own
     * handling still runs.
     */
    private void addImageToView(String path) {
        groupImage = path;
        binding.ivImgProfile.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(path)
                .apply(new RequestOptions()
                        .error(R.drawable.ic_default_post)
                        .fitCenter())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivImgProfile);
    }


    /**
     * Opens the member's profile over R.id.container on the back stack, leaving this form and its
     * state underneath.
     */
    @Override
    public void onMemberProfileClick(GroupUser user) {
        Fragment fragment = ProfileFragment.newInstance(user.getId(),user.getProfileType());
        getFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    /**
     * Marks the user invited in the adapter, appends the id to groupMembers and records the user
     * in invitedMembers. For example, inviting ids 12 and then 45 gives "12,45". A blank id is not
     * appended but is still put in the map. Nothing checks whether the id is already in
     * groupMembers.
     */
    @Override
    public void onSendInvitationClick(GroupUser user, int position, String id) {
        LogUtil.d("Position : "+position +" Id: "+user.getId());
        adapter.setSelectedMember(user);
        if (groupMembers.trim().length() ==0){
            if (user.getId().trim().length()>0)
                groupMembers = user.getId();
        } else {
            if (user.getId().trim().length()>0)
                groupMembers = groupMembers+","+user.getId();
        }

        // Keyed by id, so inviting the same user again replaces the entry instead of adding one.
        invitedMembers.put(user.getId(),user);

        LogUtil.d("Member Ids : "+groupMembers);
    }

    /**
     * Hides the dialog shown in createCourse and pops this form off the back stack. Once the
     * fragment is destroyed, onDestroy runs the refresh listener.
     */
    @Override
    public void onGroupCreated() {
        CommonUtils.hideProgressDialog();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onErrorCreatingGroup() {
        CommonUtils.hideProgressDialog();
    }

    /**
     * Refreshes only when an upload reached createNewGroup and a listener was set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shouldRefreshLastPage) {
            if (refreshPageListener != null)
                refreshPageListener.refreshPage();
        }
    }

    /**
     * Pops the camera fragment first, then sends the chosen file to the cropper when shouldCrop is
     * set. If starting the cropper throws, the uncropped file is used directly.
     */
    @Override
    public void onMediaSelected(String path, String type, boolean shouldCrop) {
        getFragmentManager().popBackStack();
        if (shouldCrop) {
            try {
                CropImage.activity(Uri.fromFile(new File(path)))
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(getContext(), this);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                addImageToView(path);
            }
        }
    }
}
