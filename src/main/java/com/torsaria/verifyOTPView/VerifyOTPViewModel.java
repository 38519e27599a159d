/*
 * Backs the OTP screen. Data binding writes each box's text into its own LiveData field.
 * verifyClick gathers the six values into a UserOTP, posts it to the LiveData from getUser, and
 * passes it on. The other click methods only forward to the callback they are given.
 */
package com.torsaria.verifyOTPView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the six OTP boxes, two-way bound one LiveData each, and turns the screen's clicks into
 * calls on a VerifyOTPCallback.
 */
public class VerifyOTPViewModel extends ViewModel {

    /**
     * Each field holds one box's text. It is null until the box is edited or resetUserOTP runs.
     */
    public MutableLiveData<String> otpDigit1 = new MutableLiveData<>();
    public MutableLiveData<String> otpDigit2 = new MutableLiveData<>();
    public MutableLiveData<String> otpDigit3 = new MutableLiveData<>();
    public MutableLiveData<String> otpDigit4 = new MutableLiveData<>();
    public MutableLiveData<String> otpDigit5 = new MutableLiveData<>();
    public MutableLiveData<String> otpDigit6 = new MutableLiveData<>();

    private MutableLiveData<UserOTP> userMutableLiveData;
    private VerifyOTPCallback callback;

    /**
     * Created on first call; verifyClick writes to it directly, so this must have run before.
     */
    public MutableLiveData<UserOTP> getUser() {
        if (userMutableLiveData == null) {
            userMutableLiveData = new MutableLiveData<>();
        }
        return userMutableLiveData;
    }

    /**
     * Empties the six boxes.
     */
    public void resetUserOTP() {
        // setValue must be called on the main thread.
        otpDigit1.setValue("");
        otpDigit2.setValue("");
        otpDigit3.setValue("");
        otpDigit4.setValue("");
        otpDigit5.setValue("");
        otpDigit6.setValue("");
    }

    /**
     * Takes a snapshot of the six boxes and hands it to the callback passed in.
     */
    public void verifyClick(VerifyOTPCallback callback) {
        // Reads the values at the moment of the click. A box that was never set gives null here,
        // not an empty string.
        UserOTP userOTP = new UserOTP(otpDigit1.getValue(), otpDigit2.getValue(), otpDigit3.getValue(),
                otpDigit4.getValue(), otpDigit5.getValue(), otpDigit6.getValue());
        // Observers of getUser receive the OTP before the callback runs.
        userMutableLiveData.setValue(userOTP);
        callback.onVerifyClick(userOTP);
    }

    /**
     * These methods use the callback passed as an argument, not the one set through setCallback.
     */
    public void backClick(VerifyOTPCallback callback) {
        callback.onBackClick();
    }

    public void resendClick(VerifyOTPCallback callback) {
        callback.onResendOTPClick();
    }

    public void resendEmailClick(VerifyOTPCallback callback) {
        callback.onResendEmailClick();
    }

    public VerifyOTPCallback getCallback() {
        return callback;
    }

    public void setCallback(VerifyOTPCallback callback) {
        this.callback = callback;
    }

    public interface VerifyOTPCallback {
        void onVerifyClick(UserOTP userOTP);

        void onBackClick();

        void onResendOTPClick();

        void onResendEmailClick();
    }
}
