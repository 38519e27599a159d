/*
 * Builds a NumberPicker in an AlertDialog each time show() is called. The range comes from minYear
 * and maxYear, and the starting value from the calendar passed in. OK passes the picked year and
 * the calendar's unchanged month to the listener. Cancel only closes the dialog. The calendar
 * itself is never modified.
 */
package com.torsaria.utility.customViews.yearPickerView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Dialog that lets the user pick a year between the minimum and maximum set on it. It opens on
 * the given calendar's year and reports the picked year with that calendar's month.
 */
public class YearPickerView {
    private final Context context;
    private final Calendar calendar;
    private final OnDateSetListener listener;
    /**
     * Defaults that apply unless setMinYear or setMaxYear runs before show().
     */
    private int minYear = 1900;
    private int maxYear = 2100;

    public YearPickerView(Context context, Calendar calendar, OnDateSetListener listener) {
        this.context = context;
        this.calendar = calendar;
        this.listener = listener;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(minYear);
        picker.setMaxValue(maxYear);
        // Clamps the calendar's year into the range: with 1900 to 2100, a year of 2150 opens on
        // 2100 and 1850 opens on 1900.
        picker.setValue(Math.max(minYear, Math.min(maxYear, calendar.get(Calendar.YEAR))));
        // Without wrapping, scrolling past the maximum stops there instead of jumping back to the
        // minimum.
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(context)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Calendar.MONTH counts from 0, so January is reported as 0.
                        listener.onYearMonthSet(picker.getValue(), calendar.get(Calendar.MONTH));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public interface OnDateSetListener {
        void onYearMonthSet(int year, int monthOfYear);
    }
}
