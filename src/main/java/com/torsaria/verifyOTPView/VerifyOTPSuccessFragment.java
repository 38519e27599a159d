package com.torsaria.verifyOTPView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.databinding.ActivityOtpVerifySuccessBinding;
import com.torsaria.utility.CommonUtils;

public class VerifyOTPSuccessFragment extends Fragment {

    private String TAG = this.getClass().getSimpleName();


    public ActivityOtpVerifySuccessBinding binding;
    /**
     * Static, set by newInstance or, in onAttach, by a host activity or target fragment that
     * listens. Every instance uses the one set last.
     */
    private static VerifyOTPSuccessListener listener;

    public static Fragment newInstance(VerifyOTPSuccessListener successListener) {
        Fragment verifyOTPSuccessFragment = new VerifyOTPSuccessFragment();
        listener = successListener;
        return verifyOTPSuccessFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VerifyOTPSuccessListener) {
            listener = (VerifyOTPSuccessListener) context;
        } else if (getTargetFragment() instanceof VerifyOTPSuccessListener) {
            listener = (VerifyOTPSuccessListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.activity_otp_verify_success, container, false);
        View v = binding.getRoot();


        binding.setLifecycleOwner(this);

        setButtonClickCallbacks();


        // Shown every time the view is created, including when the fragment returns from the back
        // stack.
        Toast.makeText(getActivity(), R.string.mobile_verified_now_verify_email, Toast.LENGTH_LONG).show();


        return v;
    }

    // Sets the click callback for the login button
    private void setButtonClickCallbacks() {
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onLoginClick();
                }
                // The listener runs before preventMultipleClicks, so the first tap's callback
                // fires whenever a listener is set.
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }

    public interface VerifyOTPSuccessListener {
        void onLoginClick();
    }
}
