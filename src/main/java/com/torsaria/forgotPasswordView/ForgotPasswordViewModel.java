/*
 * Holds the email text bound from the layout and turns it into a UserMail on submit. strMail
 * receives the typed text. Both submitClick overloads wrap it in a new UserMail and publish it in
 * userEmailMutableLiveData, and only the callback overload then notifies the fragment.
 */
package com.torsaria.forgotPasswordView;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ForgotPasswordViewModel extends ViewModel {
    public MutableLiveData<String> strMail = new MutableLiveData<>();

    public MutableLiveData<UserMail> userEmailMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<UserMail> getUserEmail() {
        if (userEmailMutableLiveData == null) {
            userEmailMutableLiveData = new MutableLiveData<>();
        }
        return userEmailMutableLiveData;
    }

    // for two binding click and callback click
    private ForgotPasswordCallback callback;

    /***
     * For the Callback Clicking and User Input
     */
    public void submitClick(ForgotPasswordCallback callback){

        // The wrapped text can be null when nothing was typed, since strMail starts without a
        // value.
        UserMail mail=new UserMail(strMail.getValue());
        userEmailMutableLiveData.setValue(mail);
        // Runs after setValue, so the callback sees this UserMail through getUserEmail.
        callback.onSubmitClick();

    }

    /**
     * For the data binding update
     */
    public void submitClick(View view){
        // Updates the stored UserMail but calls no callback, so the fragment's checks and request
        // do not run on this path.
        UserMail mail=new UserMail(strMail.getValue());
        userEmailMutableLiveData.setValue(mail);

    }

    public ForgotPasswordCallback getCallback() {
        return callback;
    }

    public void setCallback(ForgotPasswordCallback callback) {
        this.callback = callback;
    }

    public interface ForgotPasswordCallback{
        void onSubmitClick();
    }
}
