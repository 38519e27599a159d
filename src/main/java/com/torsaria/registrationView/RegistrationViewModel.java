/*
 * Holds the first registration form's fields as LiveData for data binding, plus a title that
 * observers can display. On proceedClick the current field values are combined into a
 * UserRegistration, which is published through the registration LiveData and handed to the
 * callback passed in. That LiveData is created lazily by getRegistrationDetails, which has to be
 * called before proceedClick, since proceedClick sets its value directly.
 */
package com.torsaria.registrationView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RegistrationViewModel extends ViewModel {
    public MutableLiveData<String> txtRegisterTitle = new MutableLiveData<>();

    public void setRegisterTitle(String title) {
        txtRegisterTitle.setValue(title);
    }

    private MutableLiveData<UserRegistration> userMutableLiveData;
    private Registration1Callback callback;

    public MutableLiveData<UserRegistration> getRegistrationDetails() {
        if (userMutableLiveData == null) {
            userMutableLiveData = new MutableLiveData<>();
        }
        return userMutableLiveData;
    }

    public MutableLiveData<String> fullName = new MutableLiveData<>();
    public MutableLiveData<String> dob = new MutableLiveData<>();
    public MutableLiveData<String> school = new MutableLiveData<>();
    public MutableLiveData<String> country = new MutableLiveData<>();
    public MutableLiveData<String> state = new MutableLiveData<>();

    /**
     * Fields never set give null values to the constructor. The argument callback is used instead
     * of the one stored by setCallback.
     */
    public void proceedClick(Registration1Callback callback) {
        UserRegistration user = new UserRegistration(fullName.getValue(),
                dob.getValue(), school.getValue(), country.getValue(), state.getValue());
        userMutableLiveData.setValue(user);
        callback.onProceedClick(user);

    }

    public interface Registration1Callback {
        void onProceedClick(UserRegistration user);
    }

    public Registration1Callback getCallback() {
        return callback;
    }

    public void setCallback(Registration1Callback callback) {
        this.callback = callback;
    }
}
