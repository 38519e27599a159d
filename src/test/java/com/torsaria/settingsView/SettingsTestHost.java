package com.torsaria.settingsView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.stubs.backend.StubBackend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Hosts a settings screen in an activity with the app's container, and finds its views.
 */
public final class SettingsTestHost {

    private SettingsTestHost() {
    }

    public static AppCompatActivity start(Fragment fragment) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(R.style.AppTheme);
        controller.create();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);
        controller.start().resume().visible();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        return activity;
    }

    /** Lays the screen out, so that lists bind their rows and spinners report selections. */
    public static <T extends View> T find(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return decor.findViewById(id);
    }

    /** The shown TextView of the topmost screen whose text is the given one, or null. */
    public static TextView findText(Activity activity, String text) {
        find(activity, View.NO_ID);
        ViewGroup container = activity.findViewById(R.id.container);
        return findText(container.getChildAt(container.getChildCount() - 1), text);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
    }

    public static boolean requested(StubBackend backend, String path) {
        return backend.received().stream().anyMatch(r -> r.getPath().contains(path));
    }
}
