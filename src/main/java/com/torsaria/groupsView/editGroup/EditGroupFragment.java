/*
 * Lets the user edit an existing group. It loads the group's members page by page and the group's
 * details through EditGroupViewModel, fills the name, description, type spinner and picture, and
 * sends the edited values back through the same view model. Control starts in onCreateView, which
 * reads the group id and wires the views and listeners; getLiveData then creates the view model
 * and requests the first member page, and that page's first result fills the type list and
 * triggers getGroupDetails. A new picture comes from the gallery picker or a CameraFragment,
 * passes through the crop activity, and its local path is held in groupImage until the update
 * uploads it to Cloudinary. Searching, paging and invite or remove actions share the offset, limit
 * and membersList fields, and after an update has been attempted, destroying the fragment tells
 * the registered listener to refresh its page.
 */
package com.torsaria.groupsView.editGroup;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torsaria.R;
import com.torsaria.common.adapters.AddEditImagesAdapter;
import com.torsaria.common.adapters.SpinnerStringDropdownAdapter;
import com.torsaria.common.customCamera.CameraFragment;
import com.torsaria.common.customCamera.CameraFragmentCallback;
import com.torsaria.databinding.AddGroupFragmentBinding;
import com.torsaria.groupsView.model.GroupMetaData;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.groupsView.model.MyGroup;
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
import java.util.List;

/**
 * Implements three callbacks: the view model reports update success or failure, the member adapter
 * reports profile, invite and remove clicks, and CameraFragment reports the captured media path.
 */
public class EditGroupFragment extends Fragment implements EditGroupViewModel.EditGroupCallback, EditGroupMemberAdapter.EditMemberAdapterListener, CameraFragmentCallback {

    /**
     * Passed as the caller tag to CameraFragment.newInstance.
     */
    private String TAG = getClass().getSimpleName();
    private AddGroupFragmentBinding binding;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to route each
     * returned result.
     */
    private int GALLERY = 0x02;
    private int CAMERA = 0x03;
    private SharedPrefsHandler prefs;
    private CustomDialog dialog;
    /**
     * Local file path of the cropped picture. It stays empty until a crop succeeds, and while
     * empty updateCourse skips the upload and sends the empty string as the image.
     */
    private String groupImage = "";
    /**
     * Parsed as a URI and compressed in the CAMERA branch of onActivityResult.
     */
    private String currentPhotoPath;
    private EditGroupViewModel viewModel;
    private AddEditImagesAdapter imagesAdapter;

    private EditGroupMemberAdapter adapter;
    /**
     * The adapter is built around this same list object, so it is cleared and refilled in place
     * and then notified; assigning a new list here would leave the adapter showing the old one.
     */
    private List<GroupUser> membersList = new ArrayList<>();
    /**
     * Backing list for the spinner adapter. It is filled from the first member page and loses its
     * third entry for groups not created by an admin.
     */
    private List<String> groupTypeList = new ArrayList<>();
    /**
     * Last non-blank type chosen in the spinner; it is sent with the update.
     */
    private String groupType = "";
    private SpinnerStringDropdownAdapter spnGroupType;
    private String groupMembers = "";
    private String groupId = "";
    /**
     * Page size for member paging. Offset moves forward by this amount for each page and is reset
     * to 0 before a search.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * True while the search box holds three or more characters; while it is true, scrolling to the
     * end requests no further member page.
     */
    private boolean isSearchFilter = false;
    private MyGroup myGroup;
    /**
     * Set once a valid update is started; onDestroy uses it to decide whether the previous page
     * must refresh.
     */
    private boolean shouldRefreshLastPage = false;
    /**
     * Guards getLiveData's observer so the type list is filled and the details are requested only
     * on the first page result, not on every later page.
     */
    private boolean isDetailsRequested = false;
    private SearchViewFragment.RefreshPageListener refreshPageListener;

    /**
     * Stores the id under the "groupId" key, which onCreateView reads back from the arguments.
     */
    public static Fragment newInstance(String groupId){
        Fragment f = new EditGroupFragment();
        Bundle b = new Bundle();
        b.putString("groupId", groupId);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.add_group_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        // Without arguments the id falls back to "00".
        Bundle bundle = getArguments();
        if(bundle != null)
            groupId = bundle.getString("groupId");
        else
            groupId = "00";

        prefs = new SharedPrefsHandler(getActivity());
        // The order matters: initView creates the member adapter and setGroupTypeSpinner creates
        // spnGroupType before getLiveData starts loading, because the observers write into both.
        // getLiveData also creates the view model that the paging and search callbacks call, so
        // those callbacks only work once it has run.
        initView();
        setClickListeners();
        setGroupTypeSpinner();
        getLiveData();
        setMemberSearchFilter();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return view;
    }

    public void setRefreshPageListener(SearchViewFragment.RefreshPageListener refreshPageListener) {
        this.refreshPageListener = refreshPageListener;
    }

    /**
     * Initialize the views to the layout
     */
    private void initView() {

        binding.layoutSearchBar.setTitle(getResources().getString(R.string.edit_group));
        binding.txtGroupTitle.setText(getResources().getString(R.string.edit_group));
        binding.txtGroupMembers.setText(getResources().getString(R.string.edit_members_of_the_group));
        binding.btnCreateGroup.setText(getString(R.string.update_group));

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The fragment is passed as the listener, so member clicks arrive in onMemberProfileClick,
        // onSendInvitationClick and onRemoveMemberClick.
        adapter = new EditGroupMemberAdapter(getActivity(), membersList, this);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setHasFixedSize(true);
        // Replaces the grid set above with one sized for the current orientation and device, and
        // turns on paging.
        setLayoutManagerAndPagination();
    }

    /**
     * Chooses the column count: 3 for a tablet in portrait, 2 for a phone in portrait, 4 in
     * landscape. It then enables end-of-list paging on the custom recycler view. It runs again on
     * configuration changes so the grid follows rotation.
     */
    private void setLayoutManagerAndPagination(){
        GridLayoutManager layoutManager = null;

        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //in portrait
            if (CommonUtils.isTablet(getActivity()))
                layoutManager = new GridLayoutManager(getActivity(), 3);
            else
                layoutManager = new GridLayoutManager(getActivity(), 2);
        } else //in landscape
            layoutManager = new GridLayoutManager(getActivity(), 4);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.enablePagination(layoutManager, new CustomRecyclerView.CustomRecyclerViewCallback() {
            @Override
            public void onPaginationStarted() {
                LogUtil.d("PAGINATION!!");
                // The offset is advanced before the request. With limit 10 and offset 0, the first
                // scroll to the end asks for offset 10; if that request fails, the error callback
                // brings it back to 0 so the next scroll asks for the same page again.
                offset += limit;
                // While a search filter is active, no page request is sent.
                if(!isSearchFilter) {
                    viewModel.getGroupLiveDataList(groupId, limit, offset, new CustomProgressDialog.ProgressDialogHandler() {

                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onError(String errorMsg) {
                            offset -= limit;
                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count matches the new orientation.
        setLayoutManagerAndPagination();
    }

    /**
     * Event listeners on individual views
     */
    private void setClickListeners() {

        binding.ivImgUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Opens the gallery-or-camera chooser; preventMultipleClicks follows so repeated
                // taps do not open several dialogs.
                showImageSelectAlert();
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.btnCreateGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                // Validates and submits the edit. Guarding the button against repeated taps keeps
                // it from sending several updates.
                updateCourse();
                CommonUtils.preventMultipleClicks(view);
            }
        });

        binding.edtGroupDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the surrounding scroll view from taking the touch, so the description
                // field can scroll its own text. Returning false still lets the field handle the
                // touch normally.
                binding.scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    /**
     * Initialize the group type spinner
     */
    private void setGroupTypeSpinner() {
        spnGroupType = new SpinnerStringDropdownAdapter(getActivity(), R.layout.item_register_country_state, groupTypeList);
        binding.spnGroupType.setAdapter(spnGroupType);
        binding.spnGroupType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected entry is read as a String; blank or whitespace-only entries leave
                // groupType unchanged.
                String designation = (String) parent.getSelectedItem();
                if(designation.trim().length() > 0) {
                    groupType = designation.trim();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                groupType = "";
            }
        });
    }

    private void setMemberSearchFilter(){
        binding.edtSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty box clears the filter and reloads through an empty search, while one or
                // two characters send nothing. For example, typing "ab" sends no request and "abc"
                // searches for "abc".
                if(charSequence.length() == 0) {
                    isSearchFilter = false;
                    getSearchedMembers("");
                }
                else if(charSequence.length() >= 3) {
                    isSearchFilter = true;
                    getSearchedMembers(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Resets paging, asks for up to 50 matching members, and replaces the shown list with whatever
     * the observed result delivers.
     */
    private void getSearchedMembers(String searchText){
        offset = 0;
        viewModel.getSearchList(groupId, searchText, 50, offset,
                new CustomProgressDialog.ProgressDialogHandler() {

                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }).observe(getViewLifecycleOwner(), new Observer<List<GroupUser>>() {
            @Override
            public void onChanged(List<GroupUser> list) {
                if(list != null){
                    membersList.clear();
                    membersList.addAll(list);
                    adapter.notifyDataSetChanged();
                    // Places the offset so that the next page follows the shown results. For
                    // example, 50 results with limit 10 give offset 40, and the next scroll adds
                    // 10 to ask from 50.
                    offset = membersList.size() - limit;
                }
            }
        });
    }

    /**
     * Get live data
     */
    private void getLiveData() {
        // Starts from an empty list and clears the flag, so the first page result will fill the
        // type list and request the details again.
        membersList.clear();
        isDetailsRequested = false;
        // The view model is scoped to this fragment, so it is shared by all the paging, search,
        // detail and update calls made here.
        viewModel = ViewModelProviders.of(EditGroupFragment.this).get(EditGroupViewModel.class);
        viewModel.getGroupLiveDataList(groupId, limit, offset,
                new CustomProgressDialog.ProgressDialogHandler() {
                    @Override
                    public void onShowProgress() {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                }).observe(getViewLifecycleOwner(), new Observer<GroupMetaData>() {
            @Override
            public void onChanged(GroupMetaData data) {
                if(data != null){
                    // Each emitted page is appended, so pages build up in the order they arrive.
                    membersList.addAll(data.getGroupUsers());
                    adapter.notifyDataSetChanged();

                    if(!isDetailsRequested) {
                        isDetailsRequested = true;
                        groupTypeList.clear();
                        groupTypeList.addAll(data.getGroupType());

                        // Requested only after the type list is filled, because the details
                        // observer selects spinner entries by index into that list.
                        getGroupDetails();
                    }
                }
            }
        });
    }

    /**
     * Loads the group's stored values into the form, showing the progress dialog while the request
     * runs and hiding it on success or error.
     */
    private void getGroupDetails(){
        viewModel.getGroupDetail(groupId, new CustomProgressDialog.ProgressDialogHandler() {
            @Override
            public void onShowProgress() {
                CommonUtils.showProgressDialog(getActivity());
            }

            @Override
            public void onError(String errorMsg) {
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        }).observe(getViewLifecycleOwner(), new Observer<MyGroup>() {
            @Override
            public void onChanged(MyGroup group) {
                if(group != null){
                    myGroup = group;
                    binding.edtGroupName.setText(myGroup.getTitle());
                    binding.edtGroupDescription.setText(myGroup.getDescription());
                    // The spinner adapter was created before groupTypeList was filled, so it is
                    // refreshed here before any position is selected.
                    spnGroupType.notifyDataSetChanged();
                    // Selection is by index: a type of "Private", in any letter case, selects
                    // entry 0, and any other type selects entry 1.
                    if(myGroup.getGroupType().equalsIgnoreCase("Private"))
                        binding.spnGroupType.setSelection(0);
                    else
                        binding.spnGroupType.setSelection(1);

                    // For admin-created groups the add-member section is hidden, the third type
                    // entry is selected if it exists, and the spinner is locked and drawn with a
                    // gray border.
                    if(myGroup.isCreatedByAdmin()) {
                        binding.layoutAddMember.setVisibility(View.GONE);
                        if(groupTypeList.size() > 2)
                            binding.spnGroupType.setSelection(2);

                        binding.spnGroupType.setEnabled(false);
                        binding.spnGroupType.setClickable(false);
                        binding.spnGroupType.setBackground(getResources().getDrawable(R.drawable.round_border_gray));
                    }
                    else{
                        // Other groups lose the third type entry, so it cannot be chosen.
                        if(groupTypeList.size() > 2)
                            groupTypeList.remove(2);
                    }
                    // Shows the group's current picture from its stored value until a new one is
                    // cropped.
                    addImageToView(myGroup.getProfilePic());
                }
            }
        });
    }

    /**
     * Adding new information and for validation
     */
    private void updateCourse() {

        if (TextUtils.isEmpty(binding.edtGroupName.getText().toString().trim())) {
            binding.edtGroupName.setError(getString(R.string.required_field));
            binding.edtGroupName.requestFocus();
        } else if (TextUtils.isEmpty(binding.edtGroupDescription.getText().toString().trim())) {
            binding.edtGroupDescription.setError(getString(R.string.required_field));
            binding.edtGroupDescription.requestFocus();
        } else {

            // The dialog stays up until onGroupUpdated, onErrorUpdatingGroup or an upload error
            // hides it.
            CommonUtils.showProgressDialog(getActivity());
            shouldRefreshLastPage = true;
            // A new picture is uploaded first, and its returned URL is sent in place of the local
            // path.
            if(groupImage.trim().length() != 0) {
                Toast.makeText(getActivity(), getString(R.string.please_wait_while_the_image_is_uploaded), Toast.LENGTH_SHORT).show();

                new CloudinaryHelper().uploadImageResource(groupImage, "UPLOAD_PRESET_PLACEHOLDER", new CloudinaryImageListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish(String url) {
                        LogUtil.d(url);
                        // The text fields are read again when the upload finishes, so edits made
                        // while it runs are included.
                        viewModel.editExistingGroup(groupId, binding.edtGroupName.getText().toString().trim(), groupType, binding.edtGroupDescription.getText().toString().trim(), url, EditGroupFragment.this);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        LogUtil.e(errorMessage);
                        // A failed upload only hides the progress dialog; no update is sent.
                        CommonUtils.hideProgressDialog();
                    }
                });
            }
            else
                viewModel.editExistingGroup(groupId, binding.edtGroupName.getText().toString().trim(), groupType, binding.edtGroupDescription.getText().toString().trim(), groupImage, this);
        }
    }

    /**
     * Choose image either from gallery or capture using camera
     */
    private void showImageSelectAlert() {
        // Gallery is the positive button and camera the negative one. Each asks for its permission
        // first, and request codes 100 and 101 bring the answer to onRequestPermissionsResult.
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
     * Methods to catch the actions from the dialog
     */
    private void choosePhotoFromGallery() {
        // Closes the chooser before leaving for the picker; the picked image comes back through
        // onActivityResult under GALLERY.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, GALLERY);
    }

    /**
     * Adds a CameraFragment over the shared container on the back stack and registers this
     * fragment as its callback, so the captured file arrives in onMediaSelected.
     */
    private void takePhotoFromCamera() {
        dialog.dismiss();

        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            Fragment fragment = CameraFragment.newInstance(TAG, false, false);
            ((CameraFragment)fragment).setCameraCallback(this);
            fragmentTransaction.add(R.id.container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commit();
        } catch (Exception e) {
            // A failed transaction is only logged, and the chooser is already closed.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Check for Permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When permission is granted, the action that asked for it is run again; otherwise a toast
        // explains which permission is needed. An empty result array counts as a denial.
        switch (requestCode) {
            //Allowing read storage to select image
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePhotoFromGallery();
                } else
                    Toast.makeText(getActivity(), R.string.torsaria_requires_storage_permission, Toast.LENGTH_SHORT).show();
                break;

            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhotoFromCamera();
                } else
                    Toast.makeText(getActivity(), R.string.torsaria_requires_camera_permission, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Activity results for selecting the image
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled picker or crop changes
        // nothing.
        if (resultCode == 0) {

        } else {
            //Code to identify image being clicked from gallery
            if (requestCode == GALLERY) {
                if (data != null) {
                    try {
                        // Sends the picked image to the crop screen with rotation and flipping
                        // disabled. Starting it from this fragment returns the crop result here
                        // under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                        CropImage.activity(data.getData()).setAllowRotation(false).setAllowFlipping(false).start(getContext(), this);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
            //Code to handle the image clicked from camera
            else if (requestCode == CAMERA) {
                try {
                    // Compresses the photo to a new file and crops that file instead of the
                    // original.
                    Uri uri = Uri.parse(currentPhotoPath);
                    String compressedPath = ImageUtil.compressImage(getActivity(), uri.toString());
                    CropImage.activity(Uri.fromFile(new File(compressedPath))).setAllowRotation(false).setAllowFlipping(false).start(getContext(), this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();

                    // Turns the cropped URI into a file path, which updateCourse uploads later.
                    groupImage = ImageUtil.getRealPathFromURI(getActivity(), resultUri.toString());

                    // Previews the cropped picture right away; the group on the server is changed
                    // only when the update is submitted.
                    addImageToView(groupImage);
                } else if(resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                    LogUtil.e(result.getError().getMessage());
            }
        }
    }

    /**
     * Shows the given image in the group profile image view
     */
    private void addImageToView(String imagePath){
        // Accepts either a local path or a remote URL. A failed load shows the default post
        // drawable, and both listener methods return false so Glide still handles the target
        // itself.
        binding.ivImgProfile.setVisibility(View.VISIBLE);
        Glide.with(getActivity())
                .load(imagePath)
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
                }).transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivImgProfile);
    }

    @Override
    public void onMemberProfileClick(GroupUser groupUser) {
        // Opens the member's profile over the shared container and adds it to the back stack, so
        // pressing back returns here.
        Fragment f = ProfileFragment.newInstance(groupUser.getId(), groupUser.getProfileType());
        getFragmentManager()
                .beginTransaction()
                .add(R.id.container, f)
                .addToBackStack(f.getClass().getSimpleName())
                .commit();
    }

    @Override
    public void onSendInvitationClick(GroupUser groupUser, int position) {
        // Marks the member in the adapter before sending the invite.
        adapter.setSelectedMember(groupUser);
        handleMemberRequestActions(groupUser, true);
    }

    @Override
    public void onRemoveMemberClick(GroupUser groupUser, int position) {
        // The same request as an invitation, sent with the flag false to remove the member.
        handleMemberRequestActions(groupUser, false);
    }

    @Override
    public void onGroupUpdated() {
        // Hides the progress dialog and pops the top back stack entry to leave the form.
        shouldRefreshLastPage = true;
        CommonUtils.hideProgressDialog();
        getFragmentManager().popBackStack();
    }

    @Override
    public void onErrorUpdatingGroup() {
        CommonUtils.hideProgressDialog();
    }

    private void handleMemberRequestActions(GroupUser groupUser, boolean isInvitation){

        // Checks connectivity before sending an invite or removal; without a network, only a toast
        // is shown and no request is made.
        if(CommonUtils.isNetworkAvailable(getActivity())){
            viewModel.handleInviteGroupMembers(groupId, groupUser.getId(), isInvitation,
                    new CustomProgressDialog.ProgressDialogHandler() {
                        @Override
                        public void onShowProgress() {
                            CommonUtils.showProgressDialog(getActivity());
                        }

                        @Override
                        public void onError(String errorMsg) {
                            CommonUtils.hideProgressDialog();
                        }

                        @Override
                        public void onSuccess() {
                            CommonUtils.hideProgressDialog();
                        }
                    });
        }
        else
            Toast.makeText(getActivity(), R.string.internet_check_msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Refreshes the calling page only if an update was started here and a listener was set.
        if(shouldRefreshLastPage && refreshPageListener != null)
            refreshPageListener.refreshPage();
    }

    @Override
    public void onMediaSelected(String filePath, String mediaType, boolean shouldCrop) {
        // Pops the camera screen first, then crops the captured file when asked to. If starting
        // the crop fails, the file is shown directly in the preview.
        getFragmentManager().popBackStack();

        if(shouldCrop) {
            try{
                CropImage.activity(Uri.fromFile(new File(filePath))).setAllowRotation(false).setAllowFlipping(false).start(getContext(), this);
            }
            catch(Exception e){
                LogUtil.e(e.getMessage());
                addImageToView(filePath);
            }
        }

    }
}
