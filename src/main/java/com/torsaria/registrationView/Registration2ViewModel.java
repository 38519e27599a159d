/*
 * Holds the registration form's fields as LiveData and turns a sign-up click into a
 * UserRegistration. signUpClick copies the four text fields into one reused UserRegistration,
 * publishes it through the details LiveData and passes it to the given callback. The login and
 * terms clicks simply forward to the callback they receive.
 */
package com.torsaria.registrationView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class Registration2ViewModel extends ViewModel {
    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> mobile = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> confirmPassword = new MutableLiveData<>();
    public MutableLiveData<Boolean> acceptTnC = new MutableLiveData<>();

    /**
     * Created on the first sign-up click and reused after that, so each click overwrites the same
     * object's four fields.
     */
    private UserRegistration registration;

    private MutableLiveData<UserRegistration> userMutableLiveData;
    private Registration2Callback callback2;

    public interface Registration2Callback{
        void onSignUpClick(UserRegistration registrationDetails);
        void onLoginClick();
        void onTnCClick();
    }

    public MutableLiveData<UserRegistration> getRegistrationDetails(){
        if (userMutableLiveData == null){
            userMutableLiveData = new MutableLiveData<>();
            // Starts the checkbox unchecked on first creation, so getCheckboxTnC returns false
            // rather than null until the box is ticked.
            setCheckboxTnC(false);
        }

        return userMutableLiveData;
    }

    public Boolean getCheckboxTnC(){
        return acceptTnC.getValue();
    }
    public void setCheckboxTnC(Boolean acceptTnC){
        this.acceptTnC.setValue(acceptTnC);
    }

    public void signUpClick(Registration2Callback callback){
        if (registration == null){
            registration = new UserRegistration();
        }

        registration.setEmail(email.getValue());
        registration.setMobile(mobile.getValue());
        registration.setPassword(password.getValue());
        registration.setConfirmPassword(confirmPassword.getValue());

        // Depends on getRegistrationDetails having been called first, because that method is what
        // creates userMutableLiveData.
        userMutableLiveData.setValue(registration);

        callback.onSignUpClick(registration);
    }

    public void loginNowClick(Registration2Callback callback){
        callback.onLoginClick();
    }

    public void termsnConditionsClick(Registration2Callback callback){
        callback.onTnCClick();
    }

    public Registration2Callback getCallback2() {
        return callback2;
    }

    public void setCallback2(Registration2Callback callback2) {
        this.callback2 = callback2;
    }
}
