package com.torsaria;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.payu.payuui.Activity.PayUBaseActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.torsaria.profileView.NGO;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.CustomProgressDialog;
import com.torsaria.utility.net.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the tests share: the stand-in backend and its rows, a signed-in user, a screen hosted in a
 * plain activity with the app's container or in the app's main activity, finding its views, and
 * waiting for answers that arrive on the main thread.
 */
public final class TestSupport {

    /** The first paid one of the price tiers that the stand-in backend starts with. */
    public static final String PAID = "2";

    private TestSupport() {
    }

    /**
     * The stand-in backend with only the data that it starts with, the app's URLs pointing at it.
     * Requests that an earlier test left on their way are let through first, so none of them lands
     * in this test's data, and the answers they handed to the main thread, for screens that are
     * gone, are dropped. The app's FileProvider forgets the folders of an earlier test, which it
     * keeps for the process, since each test has folders of its own.
     */
    public static StubBackend backend() {
        StubBackend backend = StubBackend.start();
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        try {
            Executor answers = ApiClient.getClient().callbackExecutor();
            Field handler = answers.getClass().getDeclaredField("handler");
            handler.setAccessible(true);
            ((Handler) handler.get(answers)).removeCallbacksAndMessages(null);
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        backend.reset();
        return backend;
    }

    /**
     * Adds a user of the given type ("student", "parent" or "mentor") to the backend and stores
     * it, with a token, as the app's signed-in user. Returns the backend's user row.
     */
    public static JSONObject signIn(StubBackend backend, String userType) throws Exception {
        JSONObject user = backend.store.table("users").insert(new JSONObject()
                .put("first_name", "Ana").put("last_name", "Lee")
                .put("email", "ana@example.org").put("phone", "9876543210")
                .put("user_type", userType).put("password", "secret1"));
        String token = backend.store.newToken(user.getString("id"));
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        prefs.setUserPref(user.getString("id"), "Ana", "Lee", "ana@example.org", "9876543210",
                "2000-01-01", "India", "+91", "Delhi", "", "", userType, false, token, "");
        prefs.setLogin(true);
        return user;
    }

    /** Another user, whose email and phone come from the first name. */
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

    /** A public group of owner; list is "members", "invited" or "requests", holding the users. */
    public static JSONObject group(StubBackend backend, JSONObject owner, String title, String list, JSONObject... users)
            throws Exception {
        JSONObject group = new JSONObject().put("title", title).put("group_type", "Public")
                .put("description", title + " talks").put("owner", owner.getString("id"))
                .put("members", new JSONArray()).put("invited", new JSONArray()).put("requests", new JSONArray());
        for (JSONObject user : users) {
            group.getJSONArray(list).put(user.getString("id"));
        }
        return backend.store.table("groups").insert(group);
    }

    public static boolean in(JSONObject group, String list, JSONObject user) {
        return group.optJSONArray(list).toString().contains("\"" + user.optString("id") + "\"");
    }

    /** Calls an endpoint of the stand-in backend with the signed-in user's token; returns "detail". */
    public static JSONObject call(String method, String path, String form) throws Exception {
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

    /** A paid course of the signed-in user, made by the backend's own endpoint, with one module "Basics". */
    public static JSONObject course(StubBackend backend, String name, String video) throws Exception {
        String module = call("POST", "create-module/", "module_name=Basics&price=" + PAID
                + "&currency=INR&module_video=" + video).getJSONObject("module").getString("id");
        return backend.store.table("courses").get(call("POST", "create-course/", "course_name=" + name
                + "&course_type=Regular&currency=INR&price=" + PAID + "&modules=" + module
                + "&course_description=Learn&free_for_ngos=False&language=English"
                + "&course_images=https://img.example.org/1.png").getJSONObject("course").getString("id"));
    }

    /** A paid group session of the signed-in user on Mondays and Wednesdays of 1-14 January 2030. */
    public static JSONObject session(StubBackend backend, String title) throws Exception {
        return backend.store.table("sessions").get(call("POST", "create-session/", "session_title=" + title
                + "&session_description=Talk&session_images=https://img.example.org/2.png&session_type=Group"
                + "&session_duration=01:00&session_price=" + PAID + "&currency=INR&from_date=10:00&to_date=11:00"
                + "&free_for_ngos=False&session_days=Mon,Wed&start_date=2030-01-01&end_date=2030-01-14&language=English")
                .getJSONObject("session").getString("id"));
    }

    /** One NGO, 9 Asha Trust, as a course or session lists the NGOs it is free for. */
    public static JSONArray ngos() throws Exception {
        return new JSONArray().put(new JSONObject()
                .put("id", "9").put("first_name", "Asha").put("last_name", "Trust").put("profile_type", "ngo"));
    }

    /** The NGO's id, names and profile type, as "9 Asha Trust ngo" for the one of ngos(). */
    public static String named(NGO ngo) {
        return ngo.getId() + " " + ngo.getFirstName() + " " + ngo.getLastName() + " " + ngo.getProfileType();
    }

    /** A handler that does nothing, for view-model calls whose answer a test reads from their LiveData. */
    public static final CustomProgressDialog.ProgressDialogHandler QUIET = new CustomProgressDialog.ProgressDialogHandler() {
        public void onShowProgress() { }
        public void onSuccess() { }
        public void onError(String message) { }
    };

    /** The user buys the whole course on 3 May 2024; returns the payment, whose status is given. */
    public static JSONObject buy(StubBackend backend, JSONObject user, JSONObject course, String status) throws Exception {
        JSONArray modules = new JSONArray().put(course.getJSONArray("modules").getJSONObject(0).getString("id"));
        backend.store.table("purchases").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("prod_type", "course").put("prod_id", course.getString("id")).put("modules", modules));
        return backend.store.table("transactions").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("prod_type", "course").put("prod_id", course.getString("id")).put("modules", modules)
                .put("price", "100").put("tax_amount", "18").put("amount", "118").put("currency_symbol", "&#8377;")
                .put("transaction_id", "TX" + course.getString("id")).put("payment_mode", "card").put("status", status)
                .put("payment_date_time", "2024-05-03T10:00:00"));
    }

    /** A post of the author that everyone sees, without photos or videos and hidden by no one. */
    public static JSONObject post(StubBackend backend, String authorId) throws Exception {
        return backend.store.table("posts").insert(new JSONObject().put("user_id", authorId).put("post_visibility", "2")
                .put("images", new JSONArray()).put("videos", new JSONArray()).put("hidden_by", new JSONArray()));
    }

    public static boolean requested(StubBackend backend, String path) {
        return backend.received().stream().anyMatch(r -> r.getPath().contains(path));
    }

    /**
     * Runs the main looper, its clock moving on while it waits, until the condition holds once the
     * app's requests have all been answered and their answers handled, so that a test acts on a
     * screen, or ends, only after the requests that the screen started itself; fails after ten
     * seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // No request on its way and no answer waiting: the calls are counted first, since a call hands its answer on before it ends.
            boolean answered = calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            boolean holds = condition.getAsBoolean();
            // The condition's layout may make a spinner post a selection that starts a request.
            shadowOf(Looper.getMainLooper()).idle();
            if (answered && holds && calls.runningCallsCount() + calls.queuedCallsCount() == 0) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Shows the screen in a plain activity that has the app's container, as the app adds its screens. */
    public static AppCompatActivity host(Fragment fragment) {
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

    /** Shows the screen over the app's own main activity, for screens that call on it. */
    public static MainActivity hostInMain(Fragment fragment) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitNow();
        return activity;
    }

    /** The screen on top of the app's container. */
    public static Fragment shown(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs what is due, then lays the view out on a tall screen, so that lists bind their rows and spinners report selections. */
    public static <T extends View> T layout(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /** Lays the activity out and finds the first view with the id. */
    public static <T extends View> T find(Activity activity, int id) {
        return layout(activity.getWindow().getDecorView()).findViewById(id);
    }

    /** The shown TextView whose text or hint is the given one (any case), after a layout, or null. */
    public static TextView text(Activity activity, String words) {
        return text(layout(activity.getWindow().getDecorView()), words);
    }

    public static TextView text(Activity activity, int words) {
        return text(activity, activity.getString(words));
    }

    private static TextView text(View view, String words) {
        if (view instanceof TextView && view.isShown() && (words.equalsIgnoreCase(((TextView) view).getText().toString().trim())
                || words.equalsIgnoreCase(String.valueOf(((TextView) view).getHint())))) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = text(((ViewGroup) view).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row that holds the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Picks a spinner entry as a user's touch does, telling its listener. */
    public static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /**
     * From the cart shown to checkout, where a new UPI id pays on PayU's payment screen, whose
     * answer comes back to the checkout.
     */
    public static void payByUpi(Activity activity) {
        find(activity, R.id.btnProceedPay).performClick();
        waitFor(() -> find(activity, R.id.txtUPI) != null);
        find(activity, R.id.txtUPI).performClick();
        ((EditText) find(activity, R.id.edtUPIId)).setText("ana@upi");
        find(activity, R.id.btnPayByUPI).performClick();
        ShadowActivity host = shadowOf(activity);
        waitFor(() -> host.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        PayUBaseActivity payment = Robolectric.buildActivity(PayUBaseActivity.class, request.intent).setup().get();
        host.receiveResult(request.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
    }

    /** Opens the menu of the list row that shows the words, and picks the item. */
    public static void menu(Activity activity, String row, int item) {
        row(text(activity, row)).findViewById(R.id.ivMenu).performClick();
        pick(item);
    }

    /** A photo in the phone's gallery, which the app may read: a small PNG file. */
    public static File photo() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the gallery that the screen opened with the photo, as the gallery does. */
    public static void choosePhoto(Activity activity, File photo) {
        Intent gallery = startedForResult(activity, Intent.ACTION_PICK);
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /** Opens the crop screen that the screen started, taps Crop, and hands the cropped photo back. */
    public static void crop(Activity activity) {
        Intent request = startedForResult(activity, CropImageActivity.class.getName());
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, request).setup().get();
        text(crop, "Crop").performClick();
        shadowOf(activity).receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The next request that the activity started for a result with the action or class, passing over others. */
    private static Intent startedForResult(Activity activity, String actionOrClass) {
        while (true) {
            Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
            if (actionOrClass.equals(intent.getAction())
                    || intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
    }

    /** Reports the comment or reply whose menu was opened last, for its first reason. */
    public static void report(Activity activity) {
        pick(R.id.action_report);
        View popup = shown(activity).getView();
        layout((RecyclerView) popup.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.layoutTag).performClick();
        popup.findViewById(R.id.btnAction).performClick();
    }

    /** Picks the item of the popup menu shown last. */
    public static void pick(int item) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }
}
