/*
 * Holds the callback the fragment installs and passes layout clicks to it. menuItemClick uses the
 * stored callback, while cancelClick calls whichever callback is passed in.
 */
package com.torsaria.footerPlusView;

import android.view.View;

import androidx.lifecycle.ViewModel;

public class PlusMenuViewModel extends ViewModel {

    private PlusMenuItemCallback callback;

    /**
     * setCallback must have run first, because the stored callback is called directly.
     */
    public void menuItemClick(View view){
        callback.onMenuItemClick(view);
    }

    public void cancelClick(PlusMenuItemCallback callback) {
        callback.onCancelClick();
    }

    public PlusMenuItemCallback getCallback() {
        return callback;
    }

    public void setCallback(PlusMenuItemCallback callback) {
        this.callback = callback;
    }

    public interface PlusMenuItemCallback{
        void onCancelClick();
        void onMenuItemClick(View view);
    }
}
