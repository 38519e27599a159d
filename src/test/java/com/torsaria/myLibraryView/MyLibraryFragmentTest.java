/*
 * Exercises My Library under Robolectric against a stub backend. Each test seeds a mentor's
 * courses or sessions and a student's purchases or wishlist rows, hosts the fragment, then checks
 * what the screen shows and what the store holds. open and listed build the usual starting states:
 * the mentor signs in to create content, then the student who owns the library signs in. Covered
 * are the course and session tabs, six-course sections with View more paging and row removal, the
 * archive and delete menus, download and offline play from a local MockWebServer, and a direct
 * view-model read. Some tests pop the back stack or recreate MainActivity midway to check late
 * callbacks and restored screens.
 */
package com.torsaria.myLibraryView;

import static com.torsaria.TestSupport.confirm;
import static com.torsaria.TestSupport.layout;
import static com.torsaria.TestSupport.menu;
import static com.torsaria.TestSupport.row;
import static com.torsaria.TestSupport.shown;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.FullscreenVideoActivity;
import com.torsaria.profileView.NGO;
import com.torsaria.myLibraryView.downloadView.DownloadClassroomFragment;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.PermissionHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyLibraryFragmentTest {

    /**
     * Set by open, listed or the test itself. Removal, archive and delete checks read its wishlist
     * and purchases tables directly.
     */
    private StubBackend backend;

    /** The library of a student who bought a mentor's "Art basics" and more courses, and wishes for "Yoga hour". */
    private AppCompatActivity open(String video, int moreCourses) throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        List<JSONObject> courses = new ArrayList<>();
        courses.add(TestSupport.course(backend, "Art basics", video));
        // Names run from Course 2 to Course moreCourses + 1. With moreCourses 6 this adds Course 2
        // to Course 7, seven courses counting Art basics.
        for (int i = 2; i < moreCourses + 2; i++) {
            courses.add(TestSupport.course(backend, "Course " + i, ""));
        }
        String yoga = TestSupport.session(backend, "Yoga hour").getString("id");
        // The student signs in last, so the purchases and the hosted fragment belong to the
        // student rather than the mentor.
        JSONObject me = TestSupport.signIn(backend, "student");
        for (JSONObject course : courses) {
            TestSupport.buy(backend, me, course, "success");
        }
        // With type session on the wishlist list, Yoga hour belongs on the Sessions tab rather
        // than among the courses.
        backend.store.table("wishlist").insert(new JSONObject().put("user_id", me.getString("id")).put("type", "session")
                .put("item_id", yoga).put("list", "wishlist"));
        AppCompatActivity activity = TestSupport.host(MyLibraryFragment.newInstance());
        // Art basics showing marks the first load as done, which callers rely on before touching
        // rows.
        waitFor(() -> text(activity, "Art basics") != null);
        return activity;
    }

    /** My Library of a student with a mentor's courses "name 1" to "name count" on the list "wishlist" or "archive". */
    private AppCompatActivity listed(String list, String name, int count) throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            ids.add(TestSupport.course(backend, name + " " + i, "").getString("id"));
        }
        JSONObject me = TestSupport.signIn(backend, "student");
        for (String id : ids) {
            // Each course row's list value, wishlist or archive, decides which section it appears
            // in.
            backend.store.table("wishlist").insert(new JSONObject().put("user_id", me.getString("id")).put("type", "course")
                    .put("item_id", id).put("list", list));
        }
        AppCompatActivity activity = TestSupport.host(MyLibraryFragment.newInstance());
        // Only the first name is awaited, so later rows may still be unloaded or off screen.
        waitFor(() -> text(activity, name + " 1") != null);
        return activity;
    }

    @Test
    public void removingACourseInViewMoreOfTheWishlistTakesOnlyItsRow() throws Exception {
        AppCompatActivity activity = listed("wishlist", "Wish", 8);
        text(activity, "View more").performClick();
        waitFor(() -> text(activity, "Wish 8") != null);
        RecyclerView list = shown(activity).getView().findViewById(R.id.recycler_view);

        // Child 1 is the second row, Wish 2, and confirm() then accepts its removal.
        list.getChildAt(1).findViewById(R.id.ivMenu).performClick();
        confirm();

        // Seven rows left in the store show that the delete went through before the list is read.
        waitFor(() -> backend.store.table("wishlist").all().size() == 7);
        List<String> names = new ArrayList<>();
        // Reads the laid-out children in order, so the expected list also proves that no other row
        // moved or vanished.
        for (int i = 0; i < layout(list).getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitleName)).getText().toString());
        }
        assertEquals(Arrays.asList("Wish 1", "Wish 3", "Wish 4", "Wish 5", "Wish 6", "Wish 7", "Wish 8"), names);
    }

    @Test
    public void viewMoreOfTheArchivedCoursesPagesOnToTheLaterOnes() throws Exception {
        AppCompatActivity activity = listed("archive", "Old", 12);
        text(activity, "View more").performClick();
        // The first View more page reaches at least Old 10 of the twelve.
        waitFor(() -> text(activity, "Old 10") != null);

        ((RecyclerView) shown(activity).getView().findViewById(R.id.recycler_view)).scrollToPosition(9);

        // Old 12 appears only if scrolling to index 9, the tenth row, fetched the next page.
        waitFor(() -> text(activity, "Old 12") != null);
    }

    @Test
    public void coursesTabShowsPurchasedCoursesAndSessionsTabTheWishedSessions() throws Exception {
        AppCompatActivity activity = open("", 0);
        // The wished session is absent while the courses tab is showing.
        assertNull(text(activity, "Yoga hour"));

        text(activity, "Sessions").performClick();

        waitFor(() -> text(activity, "Yoga hour") != null);
        // The tabs replace each other's content: once sessions show, the course is gone.
        assertNull(text(activity, "Art basics"));
    }

    @Test
    public void aWishedSessionPricedInDollarsShowsItsDollarAmount() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        JSONObject yoga = TestSupport.session(backend, "Yoga hour");
        // The stored session is switched to dollars, with symbol $ and usd_price 2, before the
        // fragment loads it.
        yoga.put("currency", "USD").put("currency_symbol", "$").getJSONObject("session_price").put("usd_price", "2");
        JSONObject me = TestSupport.signIn(backend, "student");
        backend.store.table("wishlist").insert(new JSONObject().put("user_id", me.getString("id")).put("type", "session")
                .put("item_id", yoga.getString("id")).put("list", "wishlist"));
        AppCompatActivity activity = TestSupport.host(MyLibraryFragment.newInstance());
        waitFor(() -> text(activity, "Sessions") != null);

        text(activity, "Sessions").performClick();

        waitFor(() -> text(activity, "Yoga hour") != null);
        // The price reads as the symbol, a space and the usd_price value.
        assertEquals("$ 2", ((TextView) row(text(activity, "Yoga hour")).findViewById(R.id.txtPrice)).getText().toString());
    }

    @Test
    public void removingAWishedSessionTakesItOffTheWishlist() throws Exception {
        AppCompatActivity activity = open("", 0);
        text(activity, "Sessions").performClick();
        waitFor(() -> text(activity, "Yoga hour") != null);

        row(text(activity, "Yoga hour")).findViewById(R.id.ivMenu).performClick();
        confirm();

        // Both the stored wishlist row and the shown title must be gone.
        waitFor(() -> backend.store.table("wishlist").all().isEmpty() && text(activity, "Yoga hour") == null);
    }

    @Test
    public void archivingACourseFilesItUnderTheArchive() throws Exception {
        AppCompatActivity activity = open("", 0);

        // The confirmed archive action files the bought course as a wishlist row whose list is
        // archive.
        menu(activity, "Art basics", R.id.action_archive);
        confirm();

        waitFor(() -> backend.store.table("wishlist").where("list", "archive").size() == 1);
    }

    @Test
    public void deletingACourseAsksTwiceThenDropsItFromTheLibrary() throws Exception {
        AppCompatActivity activity = open("", 0);

        menu(activity, "Art basics", R.id.action_delete);
        confirm();
        // Delete asks for confirmation twice. The assertion below then finds the purchase row
        // still present, flagged deleted_from_library.
        confirm();

        waitFor(() -> text(activity, "Art basics") == null);
        assertTrue(backend.store.table("purchases").all().get(0).optBoolean("deleted_from_library"));
    }

    @Test
    public void sectionsShowSixCoursesAndViewMoreListsTheRest() throws Exception {
        // Art basics plus Course 2 to Course 7 makes seven courses, one more than a section shows,
        // so Course 7 stays hidden until View more.
        AppCompatActivity activity = open("", 6);
        assertNull(text(activity, "Course 7"));

        text(activity, "View more").performClick();

        waitFor(() -> text(activity, "Course 7") != null);
    }

    @Test
    public void downloadKeepsAPurchasedModuleForOfflinePlayUntilTheCopyIsDeleted() throws Exception {
        MockWebServer media = new MockWebServer();
        // Answers every request with the same body, serving the course video URL passed to open
        // below.
        media.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("video");
            }
        });
        // Granting storage permission beforehand keeps the download from stopping at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.STORAGE_PERMISSION);
        AppCompatActivity activity = open(media.url("/intro.mp4").toString(), 0);

        // Back before the screen's storage check, due 200 ms after it opens.
        menu(activity, "Art basics", R.id.action_download);
        // Popping right after the menu opens the download screen leaves before its delayed check,
        // which must then do nothing.
        activity.getSupportFragmentManager().popBackStack();
        // Advancing the main looper's clock by a second runs delayed tasks, including that check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> text(activity, "Art basics") != null);
        menu(activity, "Art basics", R.id.action_download);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Retry on the Basics module row starts its download from the local server, and Play
        // appears when it finishes.
        row(text(activity, "Basics")).findViewById(R.id.btnRetry).performClick();
        waitFor(() -> text(activity, "Play") != null);
        assertEquals(1, CommonUtils.getAllOfflineCourses(activity).size());

        // Play opens the full-screen player on the downloaded copy; back closes it.
        text(activity, "Play").performClick();
        // peek leaves the intent in place, so getNextStartedActivity below can still take it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Building the player activity from that intent runs its setup, so its PlayerView already
        // holds a player.
        FullscreenVideoActivity video = Robolectric.buildActivity(FullscreenVideoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        Player player = ((PlayerView) video.findViewById(R.id.player_view)).getPlayer();
        Uri played = player.getCurrentMediaItem().playbackProperties.uri;
        // The played URI is a local path to an existing file, not the server URL.
        assertTrue(new File(played.getPath()).isFile());
        assertTrue(player.getPlayWhenReady());
        video.findViewById(R.id.ivBack).performClick();
        assertTrue(video.isFinishing());

        // Play then back before the player opens, a second later: it stays closed.
        text(activity, "Play").performClick();
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No intent is recorded after the delay, so the pending open was dropped along with the
        // screen.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Back in the library the copy is listed under the downloaded courses, whose menu deletes it.
        View[] copy = new View[1];
        // The copy's row is the view right after the downloaded courses header in the same parent.
        // The one-element array carries it out of the lambda, which can only use effectively final
        // locals.
        waitFor(() -> {
            View header = row(text(activity, R.string.downloaded_courses));
            // getChildAt past the last child returns null, which the check below treats as not
            // ready yet.
            copy[0] = ((ViewGroup) header.getParent()).getChildAt(((ViewGroup) header.getParent()).indexOfChild(header) + 1);
            return copy[0] != null && copy[0].findViewById(R.id.ivMenu) != null;
        });
        copy[0].findViewById(R.id.ivMenu).performClick();
        // This menu action removes the offline entry and deletes the played file.
        TestSupport.pick(R.id.action_offline_download);
        assertTrue(CommonUtils.getAllOfflineCourses(activity).isEmpty());
        assertFalse(new File(played.getPath()).exists());
        media.shutdown();
    }

    @Test
    public void theLibraryKeepsTheNamesOfTheNgosABoughtCourseIsFreeFor() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        JSONObject course = TestSupport.course(backend, "Art basics", "");
        course.put("ngos_list", TestSupport.ngos());
        TestSupport.buy(backend, TestSupport.signIn(backend, "student"), course, "success");
        // Used directly, without a screen; getCoursesList fills coursesLiveDataList from the
        // stub's answer.
        MyLibraryViewModel viewModel = new MyLibraryViewModel();

        viewModel.getCoursesList(10, 0, TestSupport.QUIET);
        waitFor(() -> viewModel.coursesLiveDataList.getValue() != null);
        // Reads the first NGO of the first course in the list's entry 1, where the bought course
        // is expected.
        NGO ngo = viewModel.coursesLiveDataList.getValue().get(1).getCourses().get(0).getNgoList().get(0);
        assertEquals("9 Asha Trust ngo", TestSupport.named(ngo));
    }

    @Test
    public void theDownloadScreenKeepsItsCourseWhenTheAppIsRecreated() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        JSONObject course = TestSupport.course(backend, "Art basics", "");
        TestSupport.buy(backend, TestSupport.signIn(backend, "student"), course, "success");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.STORAGE_PERMISSION);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Adding the fragment to MainActivity's container lets recreation restore it through the
        // activity's fragment manager.
        screen.get().getSupportFragmentManager().beginTransaction().add(R.id.container, MyLibraryFragment.newInstance()).commitNow();
        waitFor(() -> text(screen.get(), "Art basics") != null);
        menu(screen.get(), "Art basics", R.id.action_download);

        // Recreated right after the download menu. After a second, the restored screen must be the
        // download screen with its module listed.
        MainActivity activity = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> text(activity, "Basics") != null);
        assertTrue(shown(activity) instanceof DownloadClassroomFragment);
    }
}
