package com.torsaria.courseAndSessionView;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Opens a classroom screen in an activity with the app's container, and makes courses and
 * sessions through the stand-in backend's own endpoints, as the signed-in user.
 */
final class ClassroomHost {

    /** Price tiers with fixed ids: the app keeps the tiers it has read for the whole process. */
    static final String FREE = "901", PAID = "902";

    private ClassroomHost() {
    }

    /**
     * Spinners select as on a device: the listener hears of a changed selection at the next
     * layout, not synchronously on every setSelection (Robolectric's default), which the screens'
     * linked currency spinners would answer without end.
     */
    static TestRule realSpinners() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.useRealSpinnerSelection", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.useRealSpinnerSelection");
            }
        };
    }

    static void tiers(StubBackend backend) throws Exception {
        backend.store.table("price_tiers").insert(new JSONObject().put("id", FREE).put("tier", "0").put("price", "0"));
        backend.store.table("price_tiers").insert(new JSONObject().put("id", PAID).put("tier", "1").put("price", "100"));
    }

    static AppCompatActivity open(Fragment fragment) {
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

    static Fragment top(Activity activity) {
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Lays the screen out, so that lists bind their rows, and finds the first view with the id. */
    static View find(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 6000);
        shadowOf(Looper.getMainLooper()).idle();
        return decor.findViewById(id);
    }

    /** The shown TextView with the given text (any case), after a layout, or null. */
    static TextView text(Activity activity, String text) {
        find(activity, View.NO_ID);
        return text(activity.getWindow().getDecorView(), text);
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Picks a spinner entry as a user's touch does, telling its listener. */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /** Calls an endpoint of the stand-in backend with the signed-in user's token; returns "detail". */
    static JSONObject call(String method, String path, String form) throws Exception {
        String token = new SharedPrefsHandler(RuntimeEnvironment.getApplication()).getToken();
        Request request = new Request.Builder().url(System.getProperty("torsaria.server") + "/" + path)
                .header("Authorization", "Token " + token)
                .method(method, form == null ? null
                        : RequestBody.create(form, MediaType.get("application/x-www-form-urlencoded")))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string()).optJSONObject("detail");
        }
    }

    static String course(String name) throws Exception {
        String module = call("POST", "create-module/", "module_name=Basics&price=" + PAID
                + "&currency=INR&module_video=https://video.example.org/1.mp4").getJSONObject("module").getString("id");
        return call("POST", "create-course/", "course_name=" + name + "&course_type=Regular&currency=INR&price="
                + PAID + "&modules=" + module + "&course_description=Learn&free_for_ngos=False&language=English"
                + "&course_images=https://img.example.org/1.png").getJSONObject("course").getString("id");
    }

    static String session(String title) throws Exception {
        return call("POST", "create-session/", "session_title=" + title + "&session_description=Talk"
                + "&session_images=https://img.example.org/2.png&session_type=Group&session_duration=01:00"
                + "&session_price=" + PAID + "&currency=INR&from_date=10:00&to_date=11:00&free_for_ngos=False"
                + "&session_days=Mon,Wed&start_date=2030-01-01&end_date=2030-01-14&language=English")
                .getJSONObject("session").getString("id");
    }
}
