/*
 * Robolectric tests that drive the post composer through its own views against a stub backend and
 * then check the rows the backend stored. Before each test, openComposer builds a fresh backend,
 * signs in a mentor, grants location and hosts the composer in MainActivity, keeping its root view
 * in screen. Each test types or picks in that view, taps Post and then polls with waitFor until
 * the backend table or the fragment on top matches, because requests finish asynchronously. Only
 * then do the assertions read the stored fields, such as the text, visibility, share list, tagged
 * ids and image URL.
 */
package com.torsaria.feedPostView;

import static com.torsaria.TestSupport.shown;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.common.customCamera.EditMediaFragment;
import com.torsaria.homeFeedView.HomeFeedFragment;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.PermissionHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreateFeedPostFragmentTest {

    /**
     * A new stub per test, so the posts table starts empty and each test's size checks count only
     * its own post.
     */
    private StubBackend backend;
    private JSONObject me;
    private MainActivity activity;
    private View screen;

    @Before
    public void openComposer() throws Exception {
        backend = TestSupport.backend();
        // The signed-in user, kept so the individual-post test can make another user this user's
        // accepted connection.
        me = TestSupport.signIn(backend, "mentor");
        // Location is allowed already, so the home feed below asks for nothing that would wait
        // for an answer before the gallery's.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.LOCATION_PERMISSION);
        Fragment fragment = CreateFeedPostFragment.newInstance("MainActivity", "", false, false, "");
        activity = TestSupport.hostInMain(fragment);
        // Root view of the first composer; most tests look up their inputs and the Post button
        // from it.
        screen = fragment.getView();
    }

    @Test
    public void postsTheTextToEveryone() throws Exception {
        ((EditText) screen.findViewById(R.id.edtDescription)).setText("Hello feed");
        screen.findViewById(R.id.btnCreatePost).performClick();

        // Polls because the post request completes off the click; reading the table straight away
        // could see it still empty.
        waitFor(() -> backend.store.table("posts").all().size() == 1);
        JSONObject post = backend.store.table("posts").all().get(0);
        assertEquals("Hello feed", post.getString("share_status_text"));
        // The two text fields differ: share_status_text keeps the typed text, while status_text
        // has spaces replaced, so "Hello feed" becomes "Hello&nbsp;feed".
        assertEquals("Hello&nbsp;feed", post.getString("status_text"));
        // With the visibility spinner left at its first selection, the stored visibility is "2".
        assertEquals("2", post.getString("post_visibility"));
    }

    @Test
    public void aPostWithAGalleryPhotoIsStoredWithTheUploadedPhotoAndShowsInTheFeed() throws Exception {
        File photo = TestSupport.photo();
        ((EditText) screen.findViewById(R.id.edtDescription)).setText("Sketches");
        // The gallery path runs in this order: tap the image button, accept the prompt, pick the
        // file, then crop.
        screen.findViewById(R.id.ivImgUpload).performClick();
        TestSupport.confirm();
        TestSupport.choosePhoto(activity, photo);
        TestSupport.crop(activity);
        // The cropped photo opens in the preview, whose Upload sends it once it has loaded.
        waitFor(() -> shown(activity) instanceof ViewProfilePicFragment);
        View preview = shown(activity).getView();
        // A set adapter on the thumbnail list marks that the preview has loaded; tapping Upload
        // before that point would send nothing.
        waitFor(() -> ((RecyclerView) preview.findViewById(R.id.thumbnails)).getAdapter() != null);
        preview.findViewById(R.id.btnUpload).performClick();
        RecyclerView media = screen.findViewById(R.id.recycler_view);
        // One item in the composer's media list shows the upload came back, so the post below is
        // sent with the photo attached.
        waitFor(() -> media.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.btnCreatePost).performClick();

        // After posting, the app switches to the home feed, and the test waits until the new
        // post's text shows there.
        waitFor(() -> shown(activity) instanceof HomeFeedFragment && text(activity, "Sketches") != null);
        String url = backend.store.table("posts").all().get(0).getJSONArray("images").getJSONObject(0).getString("image_url");
        // The stored URL begins with the address from the torsaria.server system property, so the
        // post holds the uploaded copy and not the local file path.
        assertTrue(url.startsWith(System.getProperty("torsaria.server") + "/"));
    }

    @Test
    public void refusesAnEmptyPost() {
        screen.findViewById(R.id.btnCreatePost).performClick();
        // Nothing is sent to the backend here, so idling the main looper is enough to get the
        // toast posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.post_cannot_be_empty),
                ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.table("posts").all().isEmpty());
    }

    @Test
    public void anIndividualPostGoesToTheConnectionPickedAndNeedsOne() throws Exception {
        // Bo is an accepted connection and Cy is not connected, so the picker should list exactly
        // one person.
        JSONObject bo = TestSupport.user(backend, "Bo", "Ray", "student");
        TestSupport.follow(backend, me, bo, "accepted");
        TestSupport.user(backend, "Cy", "Ray", "student");
        ((EditText) screen.findViewById(R.id.edtDescription)).setText("Hello Bo");

        // "Individual" opens the picker of the user's connections.
        ((Spinner) screen.findViewById(R.id.spnPostVisibility)).setSelection(3);
        waitFor(() -> shown(activity) instanceof MultiSelectUserFragment);
        View picker = shown(activity).getView();
        RecyclerView people = picker.findViewById(R.id.recyclerView);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        // Tapping the action with nothing ticked shows the toast and leaves the picker open, so
        // the same picker view is used again below.
        picker.findViewById(R.id.btnAction).performClick();
        assertEquals(activity.getString(R.string.please_select_atleast_one_option), ShadowToast.getTextOfLatestToast());
        TestSupport.layout(people).getChildAt(0).performClick();
        picker.findViewById(R.id.btnAction).performClick();
        // Confirming a pick returns to the composer; its view in screen stays the one to post
        // from.
        waitFor(() -> shown(activity) instanceof CreateFeedPostFragment);

        screen.findViewById(R.id.btnCreatePost).performClick();
        waitFor(() -> backend.store.table("posts").all().size() == 1);
        JSONObject post = backend.store.table("posts").all().get(0);
        // An individual post is stored with visibility "6" and the id of the single picked user as
        // users_to_share_with.
        assertEquals("6", post.getString("post_visibility"));
        assertEquals(bo.getString("id"), post.getString("users_to_share_with"));
    }

    @Test
    public void typingAtAndANameListsThePeopleAndTappingOneTagsThem() throws Exception {
        JSONObject bo = TestSupport.user(backend, "Bo", "Ray", "student");
        // A composer opened now, so that its people to mention include Bo.
        Fragment composer = CreateFeedPostFragment.newInstance("MainActivity", "", false, false, "");
        // Added with commitNow so that its view exists at once for the lookups that follow.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, composer).commitNow();
        EditText description = composer.getView().findViewById(R.id.edtDescription);
        RecyclerView people = composer.getView().findViewById(R.id.recyclerViewMention);
        // The mention list comes from this request, so typing before it returns would have no
        // people to match against.
        waitFor(() -> TestSupport.requested(backend, "/tag-user-list/"));
        // The typed "@Bo" is the query that narrows the suggestion list to Bo alone.
        description.getText().insert(0, "Hi @Bo");
        waitFor(() -> TestSupport.layout(people).getChildCount() == 1);
        // Tapping the suggestion tags Bo, and the stored tagged_ids is then his id.
        people.getChildAt(0).performClick();

        composer.getView().findViewById(R.id.btnCreatePost).performClick();
        waitFor(() -> backend.store.table("posts").all().size() == 1);
        assertEquals(bo.getString("id"), backend.store.table("posts").all().get(0).getString("tagged_ids"));
    }

    @Test
    public void aVideoBeingEditedPlaysAgainWhenTheAppComesBack() {
        // The camera hands its video to the edit screen, which plays it without controls.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment edit = EditMediaFragment.newInstance(new File(activity.getCacheDir(), "clip.mp4").getPath(), false, false, true);
        app.get().getSupportFragmentManager().beginTransaction().add(R.id.container, edit).commitNow();
        PlayerView player = edit.getView().findViewById(R.id.player_view);

        // Pausing and then resuming acts as leaving the app and coming back.
        app.pause().resume();

        assertTrue(player.getPlayer().getPlayWhenReady());
    }
}
