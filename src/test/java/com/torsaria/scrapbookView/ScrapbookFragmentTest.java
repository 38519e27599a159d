/*
 * Tests the scrapbook screen reached from MainActivity: the list and its read-only detail, paging,
 * resetting and uploading the wallpaper, and the add-detail form's callback. Setup signs in a
 * student, stores one scrapbook post, launches MainActivity, taps the scrapbook icon and waits for
 * the fragment. The backend, the user, the activity and the fragment's view are kept in fields for
 * the tests. shown() always reads the fragment currently on top, so each wait sees navigation as
 * it happens.
 */
package com.torsaria.scrapbookView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScrapbookFragmentTest {

    private StubBackend backend;
    private JSONObject user;
    private MainActivity activity;
    private View screen;

    @Before
    public void openScrapbook() throws Exception {
        backend = TestSupport.backend();
        user = TestSupport.signIn(backend, "student");
        // The is_scrapbook flag puts this post in the scrapbook list. The empty images, videos and
        // hidden_by arrays keep it a plain text post, and the scrapbook object supplies the detail
        // the first test reads back.
        backend.store.table("posts").insert(new JSONObject().put("user_id", user.getString("id"))
                .put("status_text", "Trip").put("post_visibility", "4").put("is_scrapbook", true)
                .put("scrapbook", new JSONObject().put("who", "Maya").put("where", "Goa"))
                .put("images", new JSONArray()).put("videos", new JSONArray()).put("hidden_by", new JSONArray()));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.ivScrapbook).performClick();
        TestSupport.waitFor(() -> shown() instanceof ScrapbookFragment);
        // The view is captured once, so tests that navigate away must use shown() to reach the new
        // screen.
        screen = shown().getView();
    }

    private Fragment shown() {
        return TestSupport.shown(activity);
    }

    @Test
    public void listsScrapbookPostsAndShowsTheirDetailReadOnly() {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The one item is the post stored in setup.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // TestSupport.layout lays out the list so that row views exist; index 0 is that single
        // post.
        TestSupport.layout(list).getChildAt(0).findViewById(R.id.layoutScrapbookDetail).performClick();

        TestSupport.waitFor(() -> shown() instanceof ScrapbookDetailFragment);
        EditText who = shown().getView().findViewById(R.id.txtWhoDescription);
        assertEquals("Maya", who.getText().toString());
        // A field that cannot take focus is how the detail shows that it is read-only.
        assertFalse(who.isFocusable());
        // OK returns to the scrapbook list.
        shown().getView().findViewById(R.id.btnOk).performClick();
        TestSupport.waitFor(() -> shown() instanceof ScrapbookFragment);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // Paging attaches a second after the first page; a refresh before that would race it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitFor(() -> true);
        // Eleven new posts plus the one from setup make 12.
        for (int i = 0; i < 11; i++) {
            backend.store.table("posts").insert(new JSONObject().put("user_id", user.getString("id"))
                    .put("status_text", "Day " + i).put("post_visibility", "4").put("is_scrapbook", true)
                    .put("images", new JSONArray()).put("videos", new JSONArray()).put("hidden_by", new JSONArray()));
        }
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Tapping the new-data banner reloads the list from its first page.
        screen.findViewById(R.id.txtNewDataAvailable).performClick();
        // A page holds 10, so the first page stops at 10 of the 12 posts, and the other 2 must
        // come from the next page.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Pages hold 10 posts; laid out, the list shows its end, which asks for the next page.
        TestSupport.waitFor(() -> TestSupport.layout(list).getAdapter().getItemCount() == 12);
    }

    @Test
    public void wallpaperIsResetAndUploaded() throws Exception {
        SharedPrefsHandler prefs = new SharedPrefsHandler(activity);
        // Tapping the background opens a dialog. Its negative button resets the wallpaper to the
        // bundled default and hides viewBG.
        screen.findViewById(R.id.ivBackground).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogNegative).performClick();
        TestSupport.waitFor(() -> prefs.getScrapbookWallpaper().endsWith("default_scrpbook_wallpaper.png"));
        assertEquals(View.GONE, screen.findViewById(R.id.viewBG).getVisibility());

        // The three bytes only make the file non-empty; the checks below look at the file's name
        // alone.
        File image = File.createTempFile("wall", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        ((ScrapbookFragment) shown()).onMediaSelected(image.getPath(), "image", true);
        // onMediaSelected is called directly instead of through a picker. The upload ends once the
        // saved wallpaper path ends with the temp file's name.
        TestSupport.waitFor(() -> prefs.getScrapbookWallpaper().endsWith(image.getName()));
        // The user object is the record the backend updates, so its scrapbook_wallpaper must equal
        // the path saved in preferences.
        assertEquals(user.getString("scrapbook_wallpaper"), prefs.getScrapbookWallpaper());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.viewBG).getVisibility());
    }

    @Test
    public void addedDetailIsHandedBackTrimmed() {
        // The one-element array lets the lambda record its result, since a lambda cannot assign a
        // local variable.
        String[] got = new String[1];
        // The form starts with five empty values. The callback joins only what, who and why, so
        // the untouched why field shows up as an empty last part.
        Fragment add = AddScrapbookDetailFragment.newInstance("", "", "", "", "",
                (what, when, where, who, why) -> got[0] = what + "|" + who + "|" + why);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, add)
                .addToBackStack(null).commit();
        // The form is added over the scrapbook and put on the back stack, which is why OK later
        // returns to ScrapbookFragment.
        TestSupport.waitFor(() -> shown() == add);
        ((EditText) add.getView().findViewById(R.id.txtWhatDescription)).setText("  Picnic ");
        ((EditText) add.getView().findViewById(R.id.txtWhoDescription)).setText("Maya");
        add.getView().findViewById(R.id.btnOk).performClick();

        // Worked example: "  Picnic " comes back as "Picnic" after trimming, who keeps its value,
        // and the empty why leaves nothing after the last bar.
        assertEquals("Picnic|Maya|", got[0]);
        TestSupport.waitFor(() -> shown() instanceof ScrapbookFragment);
    }
}
