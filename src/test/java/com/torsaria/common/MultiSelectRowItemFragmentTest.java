package com.torsaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectRowItemFragmentTest {

    private MainActivity activity;
    private String picked;

    @Before
    public void start() throws Exception {
        TestSupport.signIn(TestSupport.backend(), "mentor");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the day picker as the session forms do, with its seven rows laid out. */
    private View open(String selectedDays) {
        Fragment fragment = MultiSelectRowItemFragment.newInstance("AddSessionFragment", "2030-01-05", "",
                selectedDays, false, (days, count, start, end, from) -> picked = days + "|" + count + "|" + start + "|" + end + "|" + from);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return fragment.getView();
    }

    private static View row(View screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    @Test
    public void picksSessionDaysAndDateRange() {
        View screen = open("Mon,wed");
        assertTrue(((CheckBox) row(screen, 2).findViewById(R.id.checkbox)).isChecked());
        assertEquals("Fri", ((TextView) row(screen, 4).findViewById(R.id.txtTitle)).getText().toString());

        row(screen, 4).findViewById(R.id.txtTitle).performClick();
        screen.findViewById(R.id.btnEndDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2030, 0, 25);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mon,Wed,Fri|3|2030-01-05|2030-01-25|AddSessionFragment", picked);
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MultiSelectRowItemFragment);
    }

    @Test
    public void refusesAPickWithoutDays() {
        View screen = open("");
        screen.findViewById(R.id.btnAction).performClick();

        assertNull(picked);
        assertEquals(activity.getString(R.string.please_select_atleast_one_option), ShadowToast.getTextOfLatestToast());
    }
}
