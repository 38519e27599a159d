/*
 * A Dialog with its title bar removed and the custom_dialog layout as content. The constructor
 * looks up every view once and wires both buttons to the DialogButtonCallback held in callback.
 * Callers switch parts on and off with the show methods and fill them with the setters, in any
 * order after construction.
 */
package com.torsaria.utility.customViews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torsaria.R;

/**
 * The app's alert: a title, a description, an optional text field or upload progress bar, and a
 * negative and a positive button. The buttons only report to the callback; each caller dismisses
 * the dialog itself when it is done.
 */
public class CustomDialog extends Dialog {

    private TextView txtTitle, txtDescription;
    private EditText edtDescription;
    private ProgressBar progressBar;
    private Button btnPositive, btnNegative;
    private DialogButtonCallback callback;

    public CustomDialog(Context context) {
        super(context);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        txtTitle = findViewById(R.id.txtDialogTitle);
        txtDescription = findViewById(R.id.txtDialogDescription);
        edtDescription = findViewById(R.id.edtDialogDescription);
        progressBar = findViewById(R.id.dialogProgressBar);
        btnPositive = findViewById(R.id.btnDialogPositive);
        btnNegative = findViewById(R.id.btnDialogNegative);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is read at click time, so setCallback may come after construction;
                // with none set, a click does nothing, not even dismiss.
                if (callback != null)
                    callback.onPositiveClick();
            }
        });
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.onNegativeClick();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // FEATURE_NO_TITLE hides the window title, so the title goes into the layout's own
        // TextView instead of the window's.
        txtTitle.setText(title);
    }

    public void setDescription(String description) {
        txtDescription.setText(description);
    }

    /**
     * Takes a Gravity value, e.g. Gravity.START for a multi-line detail text.
     */
    public void setDescriptionAlignment(int gravity) {
        txtDescription.setGravity(gravity);
    }

    public void showDescriptionText(boolean show) {
        // GONE rather than INVISIBLE, so hidden parts take no room and the dialog shrinks around
        // what is shown; the same holds for the other show methods.
        txtDescription.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setPositiveText(String text) {
        btnPositive.setText(text);
    }

    public void setNegativeText(String text) {
        btnNegative.setText(text);
    }

    public void showPositiveButton(boolean show) {
        btnPositive.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showNegativeButton(boolean show) {
        btnNegative.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showEditText(boolean show) {
        edtDescription.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setEditTextDescription(String text) {
        edtDescription.setText(text);
    }

    public String getEditTextDescription() {
        // Reads the field whether or not it is shown.
        return edtDescription.getText().toString();
    }

    public void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Percent of the upload done, 0 to 100.
     */
    public void setUploadProgress(int progress) {
        // ProgressBar clamps values outside its range to 0 or its max.
        progressBar.setProgress(progress);
    }

    public void setCallback(DialogButtonCallback callback) {
        this.callback = callback;
    }

    public interface DialogButtonCallback {
        void onPositiveClick();

        void onNegativeClick();
    }
}
