/*
 * Drives the profile screens under Robolectric against a backend where setUp signs in a student:
 * ProfileFragment, the hobby picker, the profile picture preview, the gallery, the classroom and
 * its view model. Tests host a fragment or call a view model, poll the UI or the stored JSON
 * records with waitFor, and then check either which endpoints were requested or how a record
 * changed. Several cases test timing, such as a hobby list answered after its picker was removed
 * and an upload tapped before the preview has loaded.
 */
package com.torsaria.profileView;

import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.requested;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.ViewProfilePicFragment;
import com.torsaria.profileView.hobbiesView.MultiSelectHobbies;
import com.torsaria.profileView.myClassroom.MyClassroomFragment;
import com.torsaria.profileView.myClassroom.MyClassroomViewModel;
import com.torsaria.profileView.myGalleryView.MyGalleryFragment;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.PermissionHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private StubBackend backend;
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, "student");
    }

    @Test
    public void ownProfileShowsTheUserThenLoadsGridGalleryAndClassroom() throws Exception {
        // The same id is used to open the profile and to build each expected endpoint path.
        String id = me.getString("id");
        AppCompatActivity activity = TestSupport.host(ProfileFragment.newInstance(id, "student"));

        waitFor(() -> text(activity, "Ana Lee") != null);
        // Only the classroom request is awaited, so the grid and gallery requests must already
        // have been sent by the time it is seen.
        waitFor(() -> requested(backend, "get-classroom-thumbnails/" + id + "/"));
        assertTrue(requested(backend, "social-grid/" + id + "/"));
        assertTrue(requested(backend, "mygallery/" + id + "/"));
    }

    @Test
    public void editingAboutMeSavesTheTextToTheProfile() throws Exception {
        AppCompatActivity activity = TestSupport.host(
                ProfileFragment.newInstance(me.getString("id"), "student"));
        waitFor(() -> find(activity, R.id.edtDescription) != null);
        EditText aboutMe = (EditText) find(activity, R.id.edtDescription);
        // The ivMenu in the description's own row toggles editing: the first click opens the field
        // and the second, made after the new text is entered, saves it.
        View edit = TestSupport.row(aboutMe).findViewById(R.id.ivMenu);

        edit.performClick();
        aboutMe.setText("I teach chess");
        edit.performClick();

        // The test polls the signed-in user's record directly, so it expects the backend to write
        // the saved text into this same object.
        waitFor(() -> "I teach chess".equals(me.optString("about_me")));
    }

    @Test
    public void hobbiesArePickedFromTheBackendsListAndSaved() throws Exception {
        AppCompatActivity activity = TestSupport.host(ProfileFragment.newInstance(me.getString("id"), "student"));
        waitFor(() -> find(activity, R.id.ivHobbies) != null && find(activity, R.id.ivHobbies).isShown());
        find(activity, R.id.ivHobbies).performClick();

        // The wait requires both the picker and one of its items, so the clicks below happen only
        // after the list has loaded.
        waitFor(() -> TestSupport.shown(activity) instanceof MultiSelectHobbies && text(activity, "Swimming") != null);
        text(activity, "Chess").performClick();
        text(activity, "Swimming").performClick();
        TestSupport.shown(activity).getView().findViewById(R.id.btnAction).performClick();
        // The saved hobbies are compared as a set of comma-separated ids, so their order does not
        // matter.
        waitFor(() -> Set.of("1", "5").equals(new HashSet<>(Arrays.asList(me.optString("hobbies").split(",")))));
    }

    @Test
    public void hobbiesThatFailToLoadAfterThePickerWasLeftShowTheErrorWithoutACrash() throws Exception {
        // A hobby without a title makes the backend answer the list with an error code.
        backend.store.table("hobbies").insert(new JSONObject());
        Fragment picker = MultiSelectHobbies.newInstance("hobbies", "", null);
        AppCompatActivity activity = TestSupport.host(picker);
        // The picker is removed right after hosting, so the hobby list reply arrives while no
        // fragment is attached.
        activity.getSupportFragmentManager().beginTransaction().remove(picker).commitNow();

        waitFor(() -> requested(backend, "hobbies-list/"));
        // The expected toast is the error string with the status code appended, for example the
        // string followed by 500. The test also passes only if nothing throws after the picker has
        // left.
        assertEquals(activity.getString(R.string.something_went_wrong_error_code) + 500, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewProfilePictureIsPreviewedFilteredAndStored() throws Exception {
        // Location is allowed already, so the profile asks for nothing that would wait for an
        // answer before the gallery's.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.LOCATION_PERMISSION);
        AppCompatActivity activity = TestSupport.host(ProfileFragment.newInstance(me.getString("id"), "student"));
        waitFor(() -> text(activity, "Ana Lee") != null);
        File photo = TestSupport.photo();
        find(activity, R.id.ivEditProfilePic).performClick();
        TestSupport.confirm();
        TestSupport.choosePhoto(activity, photo);
        TestSupport.crop(activity);

        // The cropped photo opens in the preview, with the filters once it has loaded.
        waitFor(() -> TestSupport.shown(activity) instanceof ViewProfilePicFragment && text(activity, R.string.sepia) != null);
        // The sepia filter is picked through the thumbnail in its row, located from the row's
        // label.
        TestSupport.row(text(activity, R.string.sepia)).findViewById(R.id.thumbnail).performClick();
        find(activity, R.id.btnUpload).performClick();
        // The stored picture URL must start with the configured server address and a slash.
        waitFor(() -> me.optString("profile_picture_url").startsWith(System.getProperty("torsaria.server") + "/"));
    }

    @Test
    public void uploadTappedBeforeThePreviewHasLoadedKeepsThePickedPhoto() throws Exception {
        // The photo is a 10 by 10 red PNG written next to the test photo, so its bytes are known
        // before the preview starts.
        File photo = new File(TestSupport.photo().getParent(), "picked.png");
        Bitmap red = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The bytes are read before hosting, so the last assertion can show the file was not
        // rewritten.
        byte[] picked = Files.readAllBytes(photo.toPath());
        // A one-element array lets the anonymous listener record the path, because a local
        // variable captured by it must be effectively final.
        String[] uploaded = new String[1];
        AppCompatActivity activity = TestSupport.host(ViewProfilePicFragment.newInstance(
                new ViewProfilePicFragment.ProfilePicClickListeners() {
                    @Override
                    public void onUploadProfilePicClick(String path) {
                        uploaded[0] = path;
                    }

                    @Override
                    public void onCloseProfilePicClick(String path) {
                    }
                }, photo.getPath(), true, true));

        // Tapped at once, before the photo has been loaded into the preview.
        activity.findViewById(R.id.btnUpload).performClick();

        // The listener receives the original path, and the file still holds exactly the bytes that
        // were picked.
        assertEquals(photo.getPath(), uploaded[0]);
        assertArrayEquals(picked, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void blockingFromTheMenuBlocksTheShownUser() throws Exception {
        JSONObject ben = TestSupport.user(backend, "Ben", "Roy", "mentor");
        AppCompatActivity activity = TestSupport.host(
                ProfileFragment.newInstance(ben.getString("id"), "mentor"));
        waitFor(() -> text(activity, "Ben Roy") != null);

        // TestSupport.menu opens the popup menu on the row with the shown user's name and chooses
        // the block action.
        TestSupport.menu(activity, "Ben Roy", R.id.action_block);
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_block).isVisible());

        // optJSONArray gives null when the key is missing, so the null check comes before looking
        // for the signed-in id in the blocked list.
        waitFor(() -> ben.optJSONArray("blocked_by_user") != null
                && ben.optJSONArray("blocked_by_user").toString().contains(me.optString("id")));
    }

    @Test
    public void galleryShowsTheUsersUploadedPhotos() throws Exception {
        // A gallery row owned by the signed-in user, with list type "images", which the gallery
        // should show as a thumbnail.
        backend.store.table("gallery").insert(new JSONObject().put("user", me.getString("id"))
                .put("list_type", "images").put("t", "upload").put("image_url", "/media/1.jpg"));
        AppCompatActivity activity = TestSupport.host(
                MyGalleryFragment.newInstance(me.getString("id"), "Student", false));
        waitFor(() -> find(activity, R.id.ivThumbnail) != null);
    }

    @Test
    public void anInactiveCourseOfTheClassroomCanBeActivatedAgain() throws Exception {
        // Signs in again as a mentor, which replaces me, since this classroom belongs to a mentor.
        me = TestSupport.signIn(backend, "mentor");
        // With status and activate both false the course starts inactive; the test passes once
        // status becomes true.
        JSONObject art = TestSupport.course(backend, "Art basics", "").put("status", false).put("activate", false);
        AppCompatActivity activity = TestSupport.host(
                MyClassroomFragment.newInstance(me.getString("id"), true, false, true));
        waitFor(() -> text(activity, "Art basics") != null);

        TestSupport.menu(activity, "Art basics", R.id.action_activate);
        assertTrue(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.action_activate).isVisible());
        // Accepts the confirmation that the activate action asks for.
        TestSupport.confirm();

        waitFor(() -> art.optBoolean("status"));
    }

    @Test
    public void theClassroomKeepsTheNamesOfTheNgosACourseIsFreeFor() throws Exception {
        me = TestSupport.signIn(backend, "mentor");
        TestSupport.course(backend, "Art basics", "").put("ngos_list", TestSupport.ngos());
        // The view model is used without any UI, and its LiveData is read directly.
        MyClassroomViewModel viewModel = new MyClassroomViewModel();

        viewModel.getCoursesList(me.getString("id"), false, 10, 0, TestSupport.QUIET);
        waitFor(() -> viewModel.coursesLiveDataList.getValue() != null);
        // Takes the first NGO of the first course in the first entry of the loaded list.
        NGO ngo = viewModel.coursesLiveDataList.getValue().get(0).getCourses().get(0).getNgoList().get(0);
        // The NGO must still carry the seeded names, as TestSupport.named renders them.
        assertEquals("9 Asha Trust ngo", TestSupport.named(ngo));
    }
}
