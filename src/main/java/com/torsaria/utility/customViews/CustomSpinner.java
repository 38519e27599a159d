/*
 * Extends AppCompatSpinner by keeping its own reference to the listener. Both setSelection
 * overloads call that listener directly when the position being set equals the current one, a case
 * the base class passes over in silence.
 */
package com.torsaria.utility.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * Spinner that also reports picking the entry that is already selected, so that choosing e.g.
 * "group" a second time opens the group picker again. A plain Spinner stays silent then.
 */
public class CustomSpinner extends AppCompatSpinner {

    private AdapterView.OnItemSelectedListener listener;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener gets every change as usual, and also each selection of the current entry.
     */
    public void setOnItemSelectedEvenIfUnchangedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
        // Also registered the usual way, so real changes reach the listener through the base class
        // and are not reported twice.
        setOnItemSelectedListener(listener);
    }

    @Override
    public void setSelection(int position) {
        // Compared before super.setSelection, since afterwards the selected position always equals
        // position.
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position);
        reportIfUnchanged(unchanged, position);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        boolean unchanged = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        reportIfUnchanged(unchanged, position);
    }

    private void reportIfUnchanged(boolean unchanged, int position) {
        if (unchanged && listener != null) {
            // getSelectedView and getSelectedItemId are read after the selection is set, so they
            // describe the entry just picked again.
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
