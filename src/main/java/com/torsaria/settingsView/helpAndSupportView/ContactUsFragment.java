/*
 * Shows support contact details loaded through HelpAndSupportViewModel. The view is inflated, the
 * fragment starts observing contactUsLiveDataList, and then getContactUsDetail is requested; its
 * callbacks only show and hide the progress dialog. Each non-null ContactUs fills the email,
 * address and phone text, loads the picture with Glide or hides the image, and resets the tap
 * handlers. A tap on the email opens a mail app chooser, and a tap on the phone places a call once
 * CALL_PHONE is granted.
 */
package com.torsaria.settingsView.helpAndSupportView;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.torsaria.R;
import com.torsaria.databinding.FragmentContactUsBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.CustomProgressDialog;

/**
 * @Description: Fragment to show Contact Us live data response.
 */
public class ContactUsFragment extends Fragment {

    private FragmentContactUsBinding binding;
    /**
     * Scoped to this fragment, so the model and its LiveData outlive view recreation within the
     * fragment's lifetime.
     */
    private HelpAndSupportViewModel viewModel;

    public static ContactUsFragment getInstance() {
        return new ContactUsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before the root is returned, so the observer uses getViewLifecycleOwner
        // after the view exists.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_us, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        /*
            To Initialize binding with HelpAndSupportViewModel.
         */
        viewModel = ViewModelProviders.of(this).get(HelpAndSupportViewModel.class);

        /*
            To observe the Contact Us LiveData response and display its details.
         */
        viewModel.contactUsLiveDataList.observe(getViewLifecycleOwner(), new Observer<ContactUs>() {
            @Override
            public void onChanged(@Nullable final ContactUs contactUs) {
                // A null emission changes nothing on screen, so the previous details stay shown.
                if (contactUs != null) {
                    /*
                        To show dynamic Contact details.
                     */
                    binding.tvEmail.setText(contactUs.getSupportEmail());
                    // Three lines are joined with newlines: the title run through
                    // CommonUtils.capitalizeString, the address, then the pin label and the pin
                    // separated by one space. A pin of 560001, for example, gives a last line of
                    // the pin label, a space and 560001.
                    String address = CommonUtils.capitalizeString(contactUs.getTitle()) + "\n" + contactUs.getAddress() + "\n"
                            + getString(R.string.pin) + " " + contactUs.getPin();
                    binding.tvAddress.setText(address);
                    binding.tvMobile.setText(contactUs.getContact());
                    /*
                        To display dynamic Image with Glide.

                     */
                    if (contactUs.getPicture().trim().length() > 0) {
                        // Reached only when the picture string is non-blank after trimming. The
                        // trimmed string is loaded, ic_default_post is shown if the load fails,
                        // and the image cross-fades in.
                        binding.ivThumbnail.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(contactUs.getPicture().trim())
                            .apply(new RequestOptions()
                                    .error(R.drawable.ic_default_post))
                                .transition(DrawableTransitionOptions.withCrossFade())

                                .into(binding.ivThumbnail);
                    } else
                        binding.ivThumbnail.setVisibility(View.GONE);

                    /*
                        Sending Email or dialing a number based on user's action.
                     */
                    setClickListeners(contactUs);
                }

            }
        });

        // Starts the load. The details reach the screen only through the observer above, never
        // through these callbacks.
        viewModel.getContactUsDetail(new CustomProgressDialog.ProgressDialogHandler() {
            /*
            To Show and Hide ProgressDialog based on API's status.
             */
            @Override
            public void onShowProgress() {
                // The dialog is opened through CommonUtils and closed on both outcomes, so neither
                // path leaves it open.
                CommonUtils.showProgressDialog(getActivity());
            }

            @SuppressWarnings("NullableProblems")
            @Override
            public void onError(String message) {
                // A failure only closes the dialog. No message is shown.
                CommonUtils.hideProgressDialog();
            }

            @Override
            public void onSuccess() {
                CommonUtils.hideProgressDialog();
            }
        });
    }

    /**
     * Runs on every emission, so each call replaces the earlier listeners and taps always use the
     * latest ContactUs.
     */
    private void setClickListeners(final ContactUs contactUs) {
        binding.tvEmail.setOnClickListener(new View.OnClickListener() {
            /*
                To send Email to the support address.
             */
            @Override
            public void onClick(View view) {
                // For an email value E the URI is mailto:E?subject=&body=, with an empty subject
                // and body.
                Uri uri = Uri.parse("mailto:" + contactUs.getSupportEmail() + "?subject=&body=");

                // ACTION_SENDTO with a mailto URI is answered only by apps that handle mail, and
                // the chooser lists those apps.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.send_mail_using)));
            }
        });

        binding.tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*
                    Checking for Permission to make a call.
                 */
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Asks for the permission with request code 100. Nothing here places the call
                    // after the grant, so a call starts only on a tap made while the permission is
                    // held.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 100);
                } else {
                    /*
                        Placing the call to the contact number.

                     */
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactUs.getContact()));
                    // ACTION_CALL can throw, for example when no activity handles it. The
                    // exception is logged and the tap ends there.
                    try {
                        startActivity(callIntent);
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

}
