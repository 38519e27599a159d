/*
 * Keeps the chosen items as a set of codes and rebuilds the spinner's one-row adapter from that
 * set after each change. A tap opens an AlertDialog whose check boxes are filled from the set.
 * Each tick updates the set at once through onClick, and OK only notifies the callback.
 * getSelectedItems maps the codes back to items in list order, so codes with no matching item are
 * left out.
 */
package com.torsaria.utility.customViews;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.torsaria.registrationView.adapter.RowItem;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Spinner that opens a check list of RowItems instead of a drop-down. Items are matched by their
 * code. With showSelectedItems the spinner shows the picked names, comma separated.
 */
public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private List<RowItem> items = new ArrayList<>();
    /**
     * Holds codes rather than RowItem objects, so a selection given as other instances with the
     * same code still matches; duplicate codes collapse to one.
     */
    private final Set<String> selectedCodes = new LinkedHashSet<>();
    private boolean showSelectedItems = false;
    private ArrayAdapter<String> adapter;
    private OnDialogSelectionCallback callback;

    public MultiSelectionSpinner(Context context) {
        super(context);
        // The spinner's own adapter holds exactly one string, the summary text, which is what the
        // closed spinner displays.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
        updateText();
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
        updateText();
    }

    /**
     * Replacing the items discards the previous selection.
     */
    public void setItems(List<RowItem> items, boolean showSelectedItems) {
        // The list is kept as given and read again whenever the dialog opens or the text is
        // rebuilt.
        this.items = items;
        this.showSelectedItems = showSelectedItems;
        selectedCodes.clear();
        updateText();
    }

    public void setSelection(List<RowItem> selection) {
        selectedCodes.clear();
        for (RowItem item : selection) {
            selectedCodes.add(item.getCode());
        }
        updateText();
    }

    /**
     * The selected items in the order of the item list.
     */
    public List<RowItem> getSelectedItems() {
        List<RowItem> selected = new ArrayList<>();
        for (RowItem item : items) {
            if (selectedCodes.contains(item.getCode()))
                selected.add(item);
        }
        return selected;
    }

    public void setSelectionCallback(OnDialogSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        // Both arrays are rebuilt on every open, so the dialog always reflects the current items
        // and selection.
        String[] names = new String[items.size()];
        boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            checked[i] = selectedCodes.contains(items.get(i).getCode());
        }
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, checked, this)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // There is no cancel button; closing the dialog another way keeps the
                        // ticks already made but does not call the callback.
                        if (callback != null)
                            callback.onSelectionClick();
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row index into items, the same order used to build the dialog's names.
        if (isChecked)
            selectedCodes.add(items.get(which).getCode());
        else
            selectedCodes.remove(items.get(which).getCode());
        updateText();
    }

    private void updateText() {
        StringBuilder text = new StringBuilder();
        // Without showSelectedItems the spinner shows an empty string; with it, picking A and C
        // from A, B, C shows "A, C".
        if (showSelectedItems) {
            for (RowItem item : getSelectedItems()) {
                if (text.length() > 0)
                    text.append(", ");
                text.append(item.getName());
            }
        }
        adapter.clear();
        adapter.add(text.toString());
    }

    public interface OnDialogSelectionCallback {
        void onSelectionClick();
    }
}
