package com.torsaria.myLibraryView;

import static com.torsaria.TestSupport.waitFor;
import static com.torsaria.profileView.ProfileTestHost.findText;
import static com.torsaria.profileView.ProfileTestHost.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.profileView.ProfileTestHost;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.PermissionHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyLibraryFragmentTest {

    private StubBackend backend;

    /** The library of a student who bought "Art basics" and more courses, and wishes for "Yoga hour". */
    private AppCompatActivity open(String video, int moreCourses) throws Exception {
        backend = TestSupport.backend();
        JSONObject me = TestSupport.signIn(backend, "student");
        JSONObject mentor = ProfileTestHost.user(backend, "Mia", "Khan", "mentor");
        LibraryData.buy(backend, me, LibraryData.course(backend, mentor, "Art basics", video), "success");
        for (int i = 2; i < moreCourses + 2; i++) {
            LibraryData.buy(backend, me, LibraryData.course(backend, mentor, "Course " + i, ""), "success");
        }
        backend.store.table("wishlist").insert(new JSONObject().put("user_id", me.getString("id")).put("type", "session")
                .put("item_id", LibraryData.session(backend, mentor, "Yoga hour").getString("id")).put("list", "wishlist"));
        AppCompatActivity activity = ProfileTestHost.start(MyLibraryFragment.newInstance());
        waitFor(() -> findText(activity, "Art basics") != null);
        return activity;
    }

    private static void choose(AppCompatActivity activity, String row, int action) {
        row(findText(activity, row)).findViewById(R.id.ivMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
    }

    @Test
    public void coursesTabShowsPurchasedCoursesAndSessionsTabTheWishedSessions() throws Exception {
        AppCompatActivity activity = open("", 0);
        assertNull(findText(activity, "Yoga hour"));

        findText(activity, "Sessions").performClick();

        waitFor(() -> findText(activity, "Yoga hour") != null);
        assertNull(findText(activity, "Art basics"));
    }

    @Test
    public void removingAWishedSessionTakesItOffTheWishlist() throws Exception {
        AppCompatActivity activity = open("", 0);
        findText(activity, "Sessions").performClick();
        waitFor(() -> findText(activity, "Yoga hour") != null);

        row(findText(activity, "Yoga hour")).findViewById(R.id.ivMenu).performClick();
        confirm();

        waitFor(() -> backend.store.table("wishlist").all().isEmpty() && findText(activity, "Yoga hour") == null);
    }

    @Test
    public void archivingACourseFilesItUnderTheArchive() throws Exception {
        AppCompatActivity activity = open("", 0);

        choose(activity, "Art basics", R.id.action_archive);
        confirm();

        waitFor(() -> backend.store.table("wishlist").where("list", "archive").size() == 1);
    }

    @Test
    public void deletingACourseAsksTwiceThenDropsItFromTheLibrary() throws Exception {
        AppCompatActivity activity = open("", 0);

        choose(activity, "Art basics", R.id.action_delete);
        confirm();
        confirm();

        waitFor(() -> findText(activity, "Art basics") == null);
        assertTrue(backend.store.table("purchases").all().get(0).optBoolean("deleted_from_library"));
    }

    @Test
    public void sectionsShowSixCoursesAndViewMoreListsTheRest() throws Exception {
        AppCompatActivity activity = open("", 6);
        assertNull(findText(activity, "Course 7"));

        findText(activity, "View more").performClick();

        waitFor(() -> findText(activity, "Course 7") != null);
    }

    @Test
    public void downloadKeepsAPurchasedModuleForOfflinePlay() throws Exception {
        MockWebServer media = new MockWebServer();
        media.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("video");
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.STORAGE_PERMISSION);
        AppCompatActivity activity = open(media.url("/intro.mp4").toString(), 0);

        choose(activity, "Art basics", R.id.action_download);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(findText(activity, "Intro")).findViewById(R.id.btnRetry).performClick();

        waitFor(() -> findText(activity, "Play") != null);
        assertEquals(1, CommonUtils.getAllOfflineCourses(activity).size());
        media.shutdown();
    }
}
