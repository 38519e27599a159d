/*
 * newInstance packs the title, colours, selected colour, column count and size into the fragment
 * arguments. onCreateDialog reads them back to build a GridLayout of ColorPickerSwatch views
 * inside an AlertDialog. Each swatch reports taps to this dialog, which passes them on to the
 * caller's listener and then dismisses. A cancel is reported as onColorPickerDismissed.
 */
package com.torsaria.utility.customViews.colorPicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.GridLayout;

/**
 * Dialog that shows a grid of colour swatches. Picking one reports it and closes the dialog;
 * closing it any other way reports onColorPickerDismissed.
 */
public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {
    public static final int SIZE_LARGE = 1;
    public static final int SIZE_SMALL = 2;
    /**
     * Not kept in the arguments, so a dialog the system recreates has no listener until one is set
     * again.
     */
    private ColorPickerSwatch.OnColorSelectedListener listener;

    /**
     * size is SIZE_LARGE or SIZE_SMALL, the diameter of each swatch.
     */
    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt("title_id", titleResId);
        args.putIntArray("colors", colors);
        args.putInt("selected_color", selectedColor);
        args.putInt("columns", columns);
        args.putInt("size", size);
        // The values go in the arguments, not in fields, so they survive the fragment being
        // recreated.
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        float density = getResources().getDisplayMetrics().density;
        // Swatch diameter in dp, converted to pixels: 64 dp for SIZE_LARGE and 48 dp for any other
        // size. For example, at density 2 a large swatch is 128 px.
        int diameter = (int) ((args.getInt("size") == SIZE_LARGE ? 64 : 48) * density);
        int margin = (int) (4 * density);
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(args.getInt("columns"));
        // Padding is four times the swatch margin, 16 dp on each side.
        grid.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
        for (int color : args.getIntArray("colors")) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = diameter;
            params.height = diameter;
            params.setMargins(margin, margin, margin, margin);
            // A swatch is checked when its colour equals selected_color exactly, so repeated
            // colours in the array are all checked.
            grid.addView(new ColorPickerSwatch(getActivity(), color, color == args.getInt("selected_color"), this), params);
        }
        return new AlertDialog.Builder(getActivity()).setTitle(args.getInt("title_id")).setView(grid).create();
    }

    @Override
    public void onColorSelected(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
        // dismiss is not a cancel, so onColorPickerDismissed is not reported after a pick.
        dismiss();
    }

    @Override
    public void onColorPickerDismissed() {
        if (listener != null) {
            listener.onColorPickerDismissed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        onColorPickerDismissed();
    }
}
