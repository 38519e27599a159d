package com.torsaria.profileView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Hosts a profile screen in an activity with the app's container, and finds its views.
 */
public final class ProfileTestHost {

    private ProfileTestHost() {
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

    /** Lays the screen out, so that lists bind their rows, and finds the first view with the id. */
    public static View find(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return decor.findViewById(id);
    }

    /** The shown TextView whose text is the given one, ignoring case, or null. */
    public static TextView findText(Activity activity, String text) {
        find(activity, View.NO_ID);
        return findText(activity.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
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

    public static JSONObject user(StubBackend backend, String first, String last, String type) throws Exception {
        return backend.store.table("users").insert(new JSONObject().put("first_name", first)
                .put("last_name", last).put("email", first.toLowerCase() + "@example.org")
                .put("phone", "555000" + first.length()).put("user_type", type));
    }

    public static void follow(StubBackend backend, JSONObject follower, JSONObject following, String status)
            throws Exception {
        backend.store.table("follows").insert(new JSONObject().put("follower", follower.getString("id"))
                .put("following", following.getString("id")).put("status", status));
    }

    public static boolean requested(StubBackend backend, String path) {
        return backend.received().stream().anyMatch(r -> r.getPath().contains(path));
    }
}
