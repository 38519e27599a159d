/*
 * Asks for a stroke width and reports it through OnStrokeSelectedListener. The two widths travel
 * in the fragment's arguments, and onCreateDialog builds a SeekBar from them. OK reports the
 * slider value plus one; a cancel reports onStrokeDialogDismissed.
 */
package com.torsaria.utility.customViews.whiteboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.torsaria.R;

/**
 * Dialog with a slider for the pen's stroke width, from 1 to the given maximum. OK reports the
 * chosen width; closing it any other way reports onStrokeDialogDismissed.
 */
public class StrokeSelectorDialog extends DialogFragment {
    /**
     * Set through setOnStrokeSelectedListener and not stored in the arguments. Both callbacks
     * check it for null.
     */
    private OnStrokeSelectedListener listener;

    public static StrokeSelectorDialog newInstance(int currentStroke, int maxStroke) {
        StrokeSelectorDialog dialog = new StrokeSelectorDialog();
        Bundle args = new Bundle();
        args.putInt("current_stroke", currentStroke);
        args.putInt("max_stroke", maxStroke);
        // Fragment arguments survive when the fragment is recreated, so onCreateDialog can always
        // read both values.
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnStrokeSelectedListener(OnStrokeSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The slider runs from 0, so its value is the width less one.
        final SeekBar seekBar = new SeekBar(requireContext());
        // For a maximum of 10, the SeekBar runs 0 to 9, which maps to widths 1 to 10.
        seekBar.setMax(requireArguments().getInt("max_stroke") - 1);
        // For a current width of 4, the slider starts at 3.
        seekBar.setProgress(requireArguments().getInt("current_stroke") - 1);
        // 24 dp in pixels: at density 2 this is 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        seekBar.setPadding(padding, padding, padding, padding);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.stroke_width)
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Adds back the one taken off above, so progress 0 reports width 1.
                            listener.onStrokeSelected(seekBar.getProgress() + 1);
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Runs when the dialog is cancelled, by back or by a touch outside it. OK dismisses
        // without cancelling, so the two callbacks never both fire for one showing.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onStrokeDialogDismissed();
        }
    }

    public interface OnStrokeSelectedListener {
        void onStrokeSelected(int stroke);

        void onStrokeDialogDismissed();
    }
}
