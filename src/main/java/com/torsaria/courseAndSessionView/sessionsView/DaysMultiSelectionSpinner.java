/*
 * Shows a spinner that, when tapped, opens a dialog with a checkbox list of day names instead of a
 * dropdown. The checked state is kept in a boolean array parallel to the items list. setItems must
 * run first to fill items and size that array, and setSelection can then preload checked rows.
 * performClick builds the dialog, and each tap goes through onClick either to updateSelectedItems,
 * which keeps the all-days row and checkCount in step, or to disableUserClick, which reverts the
 * tap. The spinner's own adapter holds at most one string, the comma-joined selection, and the OK
 * button calls the registered callback.
 */
package com.torsaria.courseAndSessionView.sessionsView;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.torsaria.R;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DaysMultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener {

    List<RowItem> items = null;
    AlertDialog.Builder builder;
    ArrayAdapter adapter;
    boolean isUserClickEnabled = false;
    boolean showSelectedItems = false;
    /**
     * Index i is the checked state of items.get(i); null until setItems runs, so performClick,
     * setSelection and getSelectedItems need setItems first.
     */
    boolean[] selection = null;
    boolean isAllDaySelected = false;
    /**
     * Running number of checked rows, reset in performClick and setSelection; set to 8 whenever
     * the all-days row is checked in the dialog and 0 when it is unchecked.
     */
    int checkCount = 0;
    OnDialogSelectionCallback callback;

    public DaysMultiSelectionSpinner(final Context context) {
        super(context);
        // super.setAdapter is called directly because this class's setAdapter override throws.
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public DaysMultiSelectionSpinner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which, final boolean isChecked) {

        // A row index outside the selection array throws instead of being ignored.
        if (selection != null && which < selection.length) {

            if (isUserClickEnabled) {
                selection[which] = isChecked;
                updateSelectedItems(dialog, which, isChecked);
                // After each accepted tap the summary row is rebuilt; with showSelectedItems false
                // the adapter is left empty, so the spinner shows nothing.
                adapter.clear();
                if (showSelectedItems) {
                    adapter.add(buildSelectedItemString());
                }
            } else {
                // With clicks disabled, storing !isChecked keeps the array at the value it had
                // before the tap, and disableUserClick puts the list row back to match.
                selection[which] = !isChecked;
                disableUserClick(dialog, which, isChecked);
            }
        } else {
            throw new IllegalArgumentException("Argument 'which' is out of bounds.");
        }

    }

    @Override
    public boolean performClick() {
        // A new builder on every open lets the dialog reflect the current items and selection.
        builder = new AlertDialog.Builder(getContext());

        // Each time the dialog opens, checkCount is reset to the number of checked items.
        // isAllDaySelected is set only when the item carrying the all-days name is checked.
        String[] array1 = new String[items.size()];
        checkCount = 0;
        isAllDaySelected = false;
        for (int i = 0; i < items.size(); i++) {
          array1[i] = items.get(i).getName();
          if (selection[i]) {
            checkCount++;
          }
          // The all-days row is found by comparing its name to the all_days string resource,
          // ignoring case.
          if (selection[i] && items.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.all_days))) {
            isAllDaySelected = true;
          }
        }

        builder.setMultiChoiceItems(array1, selection, this);

        builder.setPositiveButton(
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // The callback is called without a null check, so setSelectionCallback
                        // must run before OK is pressed.
                        callback.onSelectionClick();
                    }
                });
        builder.show();
        return true;
    }

    @Override
    public void setAdapter(final SpinnerAdapter adapter) {
        // Throwing here keeps the internal single-string adapter in place.
        throw new RuntimeException(
                "setAdapter is not supported by MultiSelectSpinner.");
    }

    public void setItems(
            final List<RowItem> items,
            final boolean showSelectedItems,
            boolean isUserClickEnabled) {
        this.items = items;
        this.showSelectedItems = showSelectedItems;
        this.isUserClickEnabled = isUserClickEnabled;
        selection = new boolean[this.items.size()];
        adapter.clear();
        // An empty string gives the spinner one blank row until a selection is applied.
        adapter.add("");
        Arrays.fill(selection, false);
    }

    /**
     * Rows are matched by exact, case-sensitive name. A name listed in the argument that is not
     * among items is ignored, and every row sharing a matched name is checked and counted.
     */
    public void setSelection(final List<RowItem> selection) {
        for (int i = 0; i < this.selection.length; i++) {
            this.selection[i] = false;
        }
        checkCount = 0;
        isAllDaySelected = false;
        for (RowItem sel : selection) {
            for (int j = 0; j < items.size(); ++j) {
                if (items.get(j).getName().equals(sel.getName())) {
                    this.selection[j] = true;
                    checkCount++;
                    if (items.get(j).getName().equalsIgnoreCase(getResources().getString(R.string.all_days))) {
                      isAllDaySelected = true;
                    }
                }
            }
        }

        boolean hasAllDay = false;
        for (RowItem item : selection) {
          if (item.getName().equalsIgnoreCase(getResources().getString(R.string.all_days))) {
            hasAllDay = true;
            break;
          }
        }

        // If the all-days entry was passed, every row is checked, but checkCount keeps the number
        // of matched names. Passing only the all-days entry gives all rows true with checkCount 1.
        if (hasAllDay) {
          for (int k = 0; k < items.size(); k++) {
            this.selection[k] = true;
          }
        }

        adapter.clear();
        if (showSelectedItems) {
            adapter.add(buildSelectedItemString());
        }
    }

    /**
     * Checked names are joined in items order with ", ". If the joined text contains the all_days
     * string (case-sensitive), only that string is returned.
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();
        boolean foundOne = false;

        for (int i = 0; i < items.size(); ++i) {
            if (selection[i]) {
                if (foundOne) {
                    sb.append(", ");
                }
                foundOne = true;

                sb.append(items.get(i).getName());
            }
        }
        if (sb.toString().contains(getResources().getString(R.string.all_days))) {
          return getResources().getString(R.string.all_days);
        }
        return sb.toString();
    }

    /**
     * The result follows the order of items, not the order of taps.
     */
    public List<RowItem> getSelectedItems() {
        List<RowItem> selectedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            if (selection[i]) {
                selectedItems.add(items.get(i));
            }
        }

        return selectedItems;
    }

    /**
     * Disables the whole list, setting it again on each pass, and sets only the tapped row back to
     * its state before the tap. The list stays disabled for the rest of this dialog.
     */
    public void disableUserClick(final DialogInterface dialog, final int which, final boolean isChecked) {
        final AlertDialog alert = (AlertDialog) dialog;
        final ListView alertListView = alert.getListView();
        for (int i = 0; i < selection.length; i++) {
            alertListView.setEnabled(false);
            if (i == which) {
                alertListView.setItemChecked(i, !isChecked);
            }
        }
    }

    private void updateSelectedItems(final DialogInterface dialog, final int which, final boolean isChecked) {
        // Tapping the all-days row makes every row and every list checkbox follow its new state.
        if (items.get(which).getName().equalsIgnoreCase(getResources().getString(R.string.all_days))) {
            isAllDaySelected = isChecked;
            if (isAllDaySelected) {
          checkCount = 8;
        } else {
          checkCount = 0;
        }
            for (int i = 0; i < items.size(); i++) {
                selection[i] = isChecked;
            }
            final AlertDialog alert = (AlertDialog) dialog;
            final ListView alertListView = alert.getListView();

            for (int i = 0; i < selection.length; i++) {
                alertListView.setItemChecked(i, isChecked);
            }
        } else if (isAllDaySelected && !items.get(which).getName().equalsIgnoreCase(getResources().getString(R.string.all_days))) {
          isAllDaySelected = false;
          checkCount = checkCount - 2;
          for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.all_days))) {
              selection[i] = false;
            }
            }
          selection[which] = isChecked;

          final AlertDialog alert = (AlertDialog) dialog;
          final ListView alertListView = alert.getListView();

          for (int i = 0; i < selection.length; i++) {
            if (i != which) {
              alertListView.setItemChecked(i, selection[i]);
            }
          }
          alertListView.setItemChecked(which, isChecked);
        } else if (!items.get(which).getName().equalsIgnoreCase(getResources().getString(R.string.all_days))) {
          selection[which] = isChecked;
          if (isChecked) {
            checkCount++;
          } else {
            checkCount--;
          }

          // Once the running count reaches seven, every row is checked in both selection and the
          // list, as when the all-days entry itself is checked, so checkCount becomes 8.
          if (checkCount >= 7) {
            isAllDaySelected = true;
            checkCount = 8;
            final AlertDialog alert = (AlertDialog) dialog;
            final ListView alertListView = alert.getListView();

            for (int i = 0; i < selection.length; i++) {
              selection[i] = true;
              if (i != which) {
                alertListView.setItemChecked(i, true);
              }
            }
          }
          LogUtil.d("Count: " + checkCount);
        }
    }

    public DaysMultiSelectionSpinner.OnDialogSelectionCallback getSelectionCallback() {
        return callback;
    }

    public void setSelectionCallback(
            DaysMultiSelectionSpinner.OnDialogSelectionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called only from the dialog's OK button.
     */
    public interface OnDialogSelectionCallback {
        void onSelectionClick();
    }
}
