/*
 * Shows a footer plus menu whose clicks go from the bound view model back into this fragment and
 * then out to a footer click listener. onCreateView inflates the layout, gets the view model,
 * clears the three highlight images, then installs a callback object on the view model. The
 * layout's bindings call the view model, which calls that callback. The listener sits in a static
 * field shared by every instance; newInstance sets it, or, while it is still null, it is looked up
 * from the parent fragment or the host activity.
 */
package com.torsaria.footerPlusView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.torsaria.R;
import com.torsaria.databinding.FooterAddFragmentBinding;
import com.torsaria.utility.customViews.CustomDialog;

public class PlusMenuFragment extends Fragment {
    private String TAG = getClass().getSimpleName();
    private FooterAddFragmentBinding binding;
    private LinearLayout layoutSideMenu;
    private CustomDialog imagePickerDialog, videoPickerDialog, videoUploadProgressDialog;
    private PlusMenuViewModel menuViewModel;
    private PlusMenuViewModel.PlusMenuItemCallback callback;

    /**
     * Static, so one listener is shared by all instances and outlives any single fragment.
     */
    private static FooterMenuClickListener listener;


    //Request codes for activities
    private int REQUEST_TAKE_GALLERY_VIDEO = 0;
    private int REQUEST_TAKE_CAMERA_VIDEO = 1;
    private int REQUEST_TAKE_GALLERY_IMAGE = 2;
    private int REQUEST_TAKE_CAMERA_IMAGE = 3;
    private String currentPhotoPath = "";
    private String currentVideoPath = "";


    /**
     * Stores the listener statically rather than in the fragment arguments; passing null leaves
     * resolveListener to find one later.
     */
    public static Fragment newInstance(FooterMenuClickListener mListener) {
        PlusMenuFragment fragment = new PlusMenuFragment();
        listener = mListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.footer_add_fragment, container, false);
        menuViewModel = ViewModelProviders.of(this).get(PlusMenuViewModel.class);
        binding.setPlusMenuViewModel(menuViewModel);
        View v = binding.getRoot();
        binding.setLifecycleOwner(this);

        initView();
        // Must follow the view-model lookup, because the callback is installed on menuViewModel.
        setButtonClicksAndCallbacks();
        return v;
    }

    /**
     * Starts with no item highlighted; resource id 0 clears the image.
     */
    private void initView() {
//      Clear the selection backgrounds of the views
        binding.ivShareBg.setImageResource(0);
        binding.ivVideoBg.setImageResource(0);
        binding.ivGalleryBg.setImageResource(0);
    }

    private void setButtonClicksAndCallbacks() {
        callback = new PlusMenuViewModel.PlusMenuItemCallback() {
            @Override
            public void onCancelClick() {
                FooterMenuClickListener l = resolveListener();
                if (l != null) l.onFooterCloseClick();
            }

            @Override
            public void onMenuItemClick(View view) {
                // Highlights only the tapped item by setting its background and clearing the other
                // two. An id that matches none of the cases changes no highlight, but the menu
                // still closes and the click is still forwarded.
                switch (view.getId()) {
                    case R.id.layoutShare:
                        binding.ivShareBg.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_pic_bg));
                        binding.ivVideoBg.setImageResource(0);
                        binding.ivGalleryBg.setImageResource(0);
                        break;
                    case R.id.layoutVideoUpload:
                        binding.ivVideoBg.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_pic_bg));
                        binding.ivShareBg.setImageResource(0);
                        binding.ivGalleryBg.setImageResource(0);
                        break;
                    case R.id.layoutGalleryUpload:
                        binding.ivGalleryBg.setImageDrawable(getResources().getDrawable(R.drawable.ic_profile_pic_bg));
                        binding.ivShareBg.setImageResource(0);
                        binding.ivVideoBg.setImageResource(0);
                        break;
                }
                // Calls the listener's close method first and reports the tapped view after, so
                // the listener always receives the close before the item click.
                onCancelClick();
                FooterMenuClickListener l = resolveListener();
                if (l != null) l.onFootPlusMenuItemClick(view);
            }
        };
        menuViewModel.setCallback(callback);
    }

    /**
     * Fills the static listener on first need, from the parent fragment if it implements the
     * interface, otherwise from the activity. Returns null when neither does, and callers then
     * skip the call. Once found, the listener stays cached.
     */
    private FooterMenuClickListener resolveListener() {
        if (listener == null) {
            if (getParentFragment() instanceof FooterMenuClickListener) {
                listener = (FooterMenuClickListener) getParentFragment();
            } else if (getActivity() instanceof FooterMenuClickListener) {
                listener = (FooterMenuClickListener) getActivity();
            }
        }
        return listener;
    }

    public interface FooterMenuClickListener {
        void onFootPlusMenuItemClick(View view);

        void onFooterCloseClick();
    }
}
