/*
 * Holds the login form's state as LiveData, which the data-bound layout reads and writes, and
 * passes button taps on to a UserLoginCallback. getUser lazily creates the LiveData that
 * loginClick and resetInputFields write into, so getUser must be called before either of them.
 */
package com.torsaria.loginView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LoginViewModel extends ViewModel {

    public MutableLiveData<String> txtLoginSubTitle = new MutableLiveData<>();

    public MutableLiveData<String> emailAddress = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> userType = new MutableLiveData<>();

    private MutableLiveData<LoginUser> userMutableLiveData;
    private UserLoginCallback callback;

    public MutableLiveData<LoginUser> getUser() {
        if (userMutableLiveData == null) {
            userMutableLiveData = new MutableLiveData<>();
        }
        return userMutableLiveData;
    }

    /**
     * Clears only the password, so a return to the login screen keeps the email filled in; the
     * published LoginUser is rebuilt to match.
     */
    public void resetInputFields() {
        password.setValue("");
        LoginUser loginUser = new LoginUser(emailAddress.getValue(), password.getValue());
        userMutableLiveData.setValue(loginUser);
        onCleared();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void setLoginSubTitle(String strInfo) {
        txtLoginSubTitle.setValue(strInfo);
    }

    /**
     * Snapshots the current field values into a new LoginUser, publishes it, and then hands that
     * same object to the callback for validation and the request.
     */
    public void loginClick(UserLoginCallback callback) {
        LoginUser loginUser = new LoginUser(emailAddress.getValue(), password.getValue());
        userMutableLiveData.setValue(loginUser);
        callback.onLoginClick(loginUser);
    }

    public void registerClick(UserLoginCallback callback) {
        callback.onRegisterClick();
    }

    public void forgotPasswordClick(UserLoginCallback callback) {
        callback.onForgotPasswordClick();
    }

    public UserLoginCallback getCallback() {
        return callback;
    }

    public void setCallback(UserLoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by LoginFragment. The click methods above take the callback as a parameter
     * instead of using the stored one, so the caller decides which instance receives each tap.
     */
    public interface UserLoginCallback {
        public void onLoginClick(LoginUser user);

        public void onRegisterClick();

        public void onForgotPasswordClick();
    }
}
