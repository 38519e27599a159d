/*
 * A title-less dialog holding the custom_progress_dialog layout. Neither the back key nor an
 * outside touch can close it, so whoever shows it must dismiss it. The handler interface, called
 * e.g. by ImageUtil.compressTempImage, tells the screen when to show it and when the work is over.
 */
package com.torsaria.utility.customViews;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.torsaria.R;

/**
 * A small modal spinner shown while a request runs. ProgressDialogHandler is how a request reports
 * its state back to the screen that started it.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * onShowProgress is called when a request starts, then onSuccess or onError with the message
     * to show once its answer is in.
     */
    public interface ProgressDialogHandler {
        void onShowProgress();

        void onSuccess();

        void onError(String message);
    }
}
