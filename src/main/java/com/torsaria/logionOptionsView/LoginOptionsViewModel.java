/*
 * Turns each of the three option clicks into onLoginOptionClick with the fixed type "student",
 * "parent" or "mentor". The click methods call the callback passed to them as an argument. The
 * callback stored through setCallback is only handed back by getCallback.
 */
package com.torsaria.logionOptionsView;

import androidx.lifecycle.ViewModel;

public class LoginOptionsViewModel extends ViewModel {

    private CustomOptionsCallback callback;

    public void onStudentClick(CustomOptionsCallback callback) {
        callback.onLoginOptionClick("student");
    }

    public void onParentClick(CustomOptionsCallback callback) {
        callback.onLoginOptionClick("parent");
    }

    public void onMentorClick(CustomOptionsCallback callback) {
        callback.onLoginOptionClick("mentor");
    }

    public CustomOptionsCallback getCallback() {
        return callback;
    }

    public void setCallback(CustomOptionsCallback callback) {
        this.callback = callback;
    }

    public interface CustomOptionsCallback {
        public void onLoginOptionClick(String optionName);
    }
}
