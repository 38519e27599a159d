/*
 * Keeps the selection as a set of NGO ids, separate from the item list, and rebuilds the shown
 * text from both whenever either changes. A tap opens an AlertDialog check list built from the
 * current items. Each tick edits the id set at once, and the OK button only notifies the callback.
 * The spinner's own adapter holds a single row, the comma-joined names, which is what the closed
 * spinner displays.
 */
package com.torsaria.courseAndSessionView.courseView.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.torsaria.profileView.NGO;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Spinner that opens a check list of NGOs a free course or session supports, and shows the picked
 * names. NGOs are matched by id, so a selection may be set before or after the list arrives.
 */
public class MultiSelectionNGOSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    private List<NGO> items = new ArrayList<>();
    /**
     * The LinkedHashSet drops duplicate ids. Its insertion order is never used for output, which
     * always follows the order of items.
     */
    private final Set<String> selectedIds = new LinkedHashSet<>();
    private ArrayAdapter<String> adapter;
    private OnDialogSelectionCallback callback;

    public MultiSelectionNGOSpinner(Context context) {
        super(context);
        // A one-row adapter whose only row is written by updateText. Calling updateText here gives
        // the spinner an empty row before any items arrive.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
        updateText();
    }

    public MultiSelectionNGOSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
        updateText();
    }

    /**
     * The list is kept by reference. Ids selected earlier that match these items now appear in the
     * text.
     */
    public void setItems(List<NGO> items) {
        this.items = items;
        updateText();
    }

    /**
     * Replaces the previous selection rather than merging with it. Ids with no matching item are
     * kept and show once setItems supplies that NGO.
     */
    public void setSelection(List<NGO> selection) {
        selectedIds.clear();
        for (NGO ngo : selection) {
            selectedIds.add(ngo.getId());
        }
        updateText();
    }

    /**
     * The selected NGOs in the order of the item list.
     */
    public List<NGO> getSelectedItems() {
        // Example: items A, B, C with ids selected in the order C then A returns A, C.
        List<NGO> selected = new ArrayList<>();
        for (NGO ngo : items) {
            if (selectedIds.contains(ngo.getId()))
                selected.add(ngo);
        }
        return selected;
    }

    public void setSelectionCallback(OnDialogSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        // These parallel arrays are indexed by item position. onClick relies on this to map the
        // dialog's which back to an item.
        String[] names = new String[items.size()];
        boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < items.size(); i++) {
            names[i] = getName(items.get(i));
            checked[i] = selectedIds.contains(items.get(i).getId());
        }
        // super.performClick is not called, so only this dialog opens and the spinner's own
        // dropdown never does.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, checked, this)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ticks were already applied in onClick, so OK only reports. Closing the
                        // dialog any other way keeps the changes without a callback.
                        if (callback != null)
                            callback.onSelectionClick();
                    }
                })
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row index in the dialog, so it matches items only while items is the list
        // the dialog was built from.
        if (isChecked)
            selectedIds.add(items.get(which).getId());
        else
            selectedIds.remove(items.get(which).getId());
        updateText();
    }

    private String getName(NGO ngo) {
        // trim removes the space left when one part is empty. For example, first name "Hope" and
        // last name "" gives "Hope".
        return (ngo.getFirstName() + " " + ngo.getLastName()).trim();
    }

    private void updateText() {
        StringBuilder text = new StringBuilder();
        for (NGO ngo : getSelectedItems()) {
            if (text.length() > 0)
                text.append(", ");
            text.append(getName(ngo));
        }
        // Clearing before adding keeps the adapter at exactly one row. With nothing selected, that
        // row is an empty string.
        adapter.clear();
        adapter.add(text.toString());
    }

    /**
     * Called only from the OK button, after the selection is already in place.
     */
    public interface OnDialogSelectionCallback {
        void onSelectionClick();
    }
}
