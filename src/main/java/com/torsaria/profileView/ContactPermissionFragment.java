/*
 * Shows a screen that explains why contact access is needed, and opens the local social friends
 * list once READ_CONTACTS is granted. onCreateView inflates the data-bound layout, then wires the
 * back and get-started buttons and builds the settings link text. The get-started button redirects
 * at once if the permission is already held; otherwise it asks for it with request code 105.
 * onRequestPermissionsResult matches that code and either redirects or, on denial, hides the
 * host's header and footer and shows a toast.
 */
package com.torsaria.profileView;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.advertiserView.AdvertiserViewModel;
import com.torsaria.databinding.ContactPermissionFragmentBinding;
import com.torsaria.profileView.socialSync.SocialFriendsFragment;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.PermissionHandler;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class ContactPermissionFragment extends Fragment {

    private String TAG = getClass().getSimpleName();
    private ContactPermissionFragmentBinding binding;
    private AdvertiserViewModel viewModel;

    public static Fragment newInstance() {
        return new ContactPermissionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.contact_permission_fragment, container, false);
        final View view = binding.getRoot();
        binding.setLifecycleOwner(this);

        initView();
        setRedirectionText();

        return view;
    }

    /**
     * Initialise View
     */
    private void initView() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        binding.btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already held, the dialog is skipped. Otherwise the
                // fragment's own requestPermissions is used, so the answer arrives in
                // onRequestPermissionsResult below with code 105.
                if (PermissionHandler.checkIfAlreadyhavePermission(getActivity(), PermissionHandler.READ_CONTACTS)) {
                    redirectToSocialContacts();
                } else {
                    requestPermissions(PermissionHandler.CONTACT_PERMISSION, 105);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (105 == requestCode) {
            // An empty grantResults array counts as a denial, and only the first result is
            // checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                redirectToSocialContacts();
            } else {
                try {
                    // On denial, the host activity's default header and footer are hidden after a
                    // 100 ms delay. The host is cast to MainActivity, so this screen expects to
                    // sit in that activity. An exception while posting is logged, and the toast
                    // below still shows.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((MainActivity) getActivity()).hideDefaultHeader(true);
                                    ((MainActivity) getActivity()).hideDefaultFooter(true);
                                }
                            });
                        }
                    }, 100);
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
                Toast.makeText(getActivity(), R.string.torsaria_requires_contact_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Redirect to Social Contacts -- Local
     */
    private void redirectToSocialContacts() {
        // This screen is popped first. The friends fragment is then added on top of R.id.container
        // with SOCIAL_TYPE_LOCAL and an empty second argument, and its back-stack entry is named
        // after its class.
        getFragmentManager().popBackStack();
        Fragment socialFriendsFragment = SocialFriendsFragment.newInstance(SocialFriendsFragment.SOCIAL_TYPE_LOCAL, "");
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.container, socialFriendsFragment)
                .addToBackStack(socialFriendsFragment.getClass().getSimpleName()).commit();
    }

    /**
     * Set Redirection Text
     */
    private void setRedirectionText() {
        // Builds HTML of the form info text, then an anchor holding the R.string.settings word,
        // then a full stop, so only that word becomes a link. The href value is only logged and
        // never chooses the target.
        final String redirectionText = getResources().getString(R.string.information_about_contacts)
                + " <a href=settings>" + getResources().getString(R.string.settings) + "</a>" +
                ".";
        binding.txtContactDescription.setLinkTextColor(getResources().getColor(R.color.colorTextDarkGray));
        Spannable spanned = (Spannable) Html.fromHtml(redirectionText);
        binding.txtContactDescription.setText(spanned, TextView.BufferType.SPANNABLE);
        // A click on any link opens the system app details page for this package, where the user
        // can grant the permission. Returning true marks the click as handled.
        BetterLinkMovementMethod.linkifyHtml(binding.txtContactDescription)
                .setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                    @Override
                    public boolean onClick(TextView textView, String url) {
                        LogUtil.d("Clicked URL: " + url);
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        getActivity().startActivity(intent);
                        return true;
                    }
                })
                .setOnLinkLongClickListener(new BetterLinkMovementMethod.OnLinkLongClickListener() {
                    @Override
                    public boolean onLongClick(TextView textView, String url) {
                        // Long clicks are only logged and consumed, so no default long-press
                        // action runs.
                        LogUtil.d("Long clicked URL: " + url);
                        return true;
                    }
                });
    }
}
