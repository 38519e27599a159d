/*
 * Covers the course screens for mentors and students. These include adding and editing a course,
 * viewing and wishlisting it, sharing it as a post, and listing its buyers. They also include
 * going back from the cart or from the share screen. Before each test a fresh StubBackend is built
 * with a mentor signed in; tests that need a student sign in again after seeding. Each test hosts
 * a fragment and drives its views. It then waits on screen text or on backend tables and asserts
 * the stored rows, the requests or the toast shown.
 */
package com.torsaria.courseAndSessionView;

import static com.torsaria.TestSupport.PAID;
import static com.torsaria.TestSupport.choose;
import static com.torsaria.TestSupport.find;
import static com.torsaria.TestSupport.host;
import static com.torsaria.TestSupport.shown;
import static com.torsaria.TestSupport.text;
import static com.torsaria.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.common.MultiSelectUserFragment;
import com.torsaria.common.model.Currency;
import com.torsaria.courseAndSessionView.buyersList.CourseSessionBuyersFragment;
import com.torsaria.courseAndSessionView.courseSessionShareView.CourseSessionShareFragment;
import com.torsaria.courseAndSessionView.courseView.addCourse.AddCourseFragment;
import com.torsaria.courseAndSessionView.courseView.editCourse.EditCourseFragment;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseFragment;
import com.torsaria.courseAndSessionView.courseView.viewCourse.ViewCourseViewModel;
import com.torsaria.paymentMethodsView.cartView.ViewCartFragment;
import com.torsaria.profileView.NGO;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.GlobalValues;
import com.torsaria.utility.PermissionHandler;
import com.torsaria.utility.SharedPrefsHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {

    /**
     * Application context used for string resources, shared preferences, the cache directory and
     * FileProvider URIs.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private StubBackend backend;
    /**
     * The signed-in mentor's JSON; openAddCourse sets its country, and the individual-share test
     * makes Bo follow it.
     */
    private JSONObject mentor;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        mentor = TestSupport.signIn(backend, "mentor");
    }

    /** Where the price picker shows the price tier. */
    private static int position(Spinner prices, String tier) {
        // Scans from index 0 with no upper bound, so the tier must be among the spinner's items;
        // for items [A, PAID, B] it returns 1.
        int i = 0;
        while (!tier.equals(((Currency) prices.getItemAtPosition(i)).getId())) i++;
        return i;
    }

    /** An Indian mentor with bank details opens Add Course from My Courses. */
    private Activity openAddCourse() throws Exception {
        // Both the country and the bank detail flag are set before My Courses is hosted, so they
        // are in place when it first loads.
        mentor.put("country", "India");
        new SharedPrefsHandler(app).setBankDetail(true);
        Activity activity = host(MyCoursesFragment.newInstance());
        // The created-courses heading shows that My Courses has loaded before Add New is tapped.
        waitFor(() -> text(activity, app.getString(R.string.created_courses)) != null);
        find(activity, R.id.txtAddNew).performClick();
        waitFor(() -> shown(activity) instanceof AddCourseFragment);
        return activity;
    }

    @Test
    public void aMentorAddsAPaidCourseWithAModuleAndAnImageAndItShowsInMyCourses() throws Exception {
        Activity activity = openAddCourse();
        AddCourseFragment add = (AddCourseFragment) shown(activity);
        View screen = add.getView();
        Spinner price = screen.findViewById(R.id.spnFullPrice);
        Spinner currency = screen.findViewById(R.id.spnCurrency);
        // Both pickers are filled from the backend; the test needs all three price tiers and the
        // single currency before it chooses.
        waitFor(() -> price.getCount() == 3 && currency.getCount() == 1);

        ((EditText) screen.findViewById(R.id.edtCourseName)).setText("Chess");
        ((EditText) screen.findViewById(R.id.edtCourseOverview)).setText("From the first move");
        // Index 0 is the only currency offered, which the course later stores as INR.
        choose(currency, 0);
        File photo = TestSupport.photo();
        // A paid course needs modules whose prices add up to its own: one paid module, with its
        // video picked in the gallery and uploaded to the stand-in's upload API.
        ((EditText) screen.findViewById(R.id.edtModuleName)).setText("Openings");
        Spinner modulePrice = screen.findViewById(R.id.spnModulePrice);
        choose(modulePrice, position(modulePrice, PAID));
        File video = new File(app.getCacheDir(), "openings.mp4");
        // The video file gets four bytes, so it exists and can be read, unlike gone.mp4 in the
        // next test.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        screen.findViewById(R.id.ivVideoUpload).performClick();
        TestSupport.confirm();
        // The gallery intent started by the click is answered with RESULT_OK and a FileProvider
        // URI for the written file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, "com.torsaria.fileprovider", video)));
        screen.findViewById(R.id.btnSaveModule).performClick();
        // Saving the module stores it in the modules table at once, before any course exists.
        waitFor(() -> backend.store.table("modules").all().size() == 1);
        choose(price, position(price, PAID));
        screen.findViewById(R.id.btnCreateCourse).performClick();
        // Creating the course with no image is refused with the please_select_images toast; the
        // form stays open, so the image is added below.
        assertEquals(app.getString(R.string.please_select_images), ShadowToast.getTextOfLatestToast());

        // The picked image goes to the stand-in's upload API, which answers with its address.
        screen.findViewById(R.id.ivImgUpload).performClick();
        TestSupport.confirm();
        TestSupport.choosePhoto(activity, photo);
        // The image list shows one entry once the upload has answered.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.btnCreateCourse).performClick();

        // Success means Add Course is no longer shown and the new course name appears.
        waitFor(() -> !(shown(activity) instanceof AddCourseFragment) && text(activity, "Chess") != null);
        JSONObject course = backend.store.table("courses").all().get(0);
        assertEquals(PAID, course.getJSONObject("price").getString("id"));
        assertEquals("Openings", course.getJSONArray("modules").getJSONObject(0).getString("module_name"));
        assertEquals("INR", course.getString("currency"));
        // The stored image address starts with the torsaria.server system property followed by a
        // slash.
        assertTrue(course.getJSONArray("course_images").getJSONObject(0).getString("course_image_url")
                .startsWith(System.getProperty("torsaria.server") + "/"));
    }

    @Test
    public void aModuleVideoThatCannotBeCopiedIsNotTakenAsSelected() throws Exception {
        Activity activity = openAddCourse();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHandler.READ_STORAGE);

        // The gallery hands back a video whose file is gone, so it cannot be read.
        shown(activity).getView().findViewById(R.id.ivVideoUpload).performClick();
        TestSupport.confirm();
        // gone.mp4 is never written, so this URI points to no file.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, "com.torsaria.fileprovider", new File(app.getCacheDir(), "gone.mp4"))));

        // The pick is rejected with a toast instead of being taken as the module's video.
        assertEquals(app.getString(R.string.not_able_to_select_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentSeesACourseWithItsModulesAndWishlistsIt() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        // The course is seeded while the mentor is signed in, then viewed under a student sign-in.
        TestSupport.signIn(backend, "student");
        Activity activity = host(ViewCourseFragment.newInstance(id));
        // Basics is expected among the modules of the seeded course.
        waitFor(() -> text(activity, "Chess") != null && text(activity, "Basics") != null);

        Button wishlist = shown(activity).getView().findViewById(R.id.btnWishlist);
        wishlist.performClick();
        // The button text changing to remove_from_wishlist shows the add request was answered.
        waitFor(() -> app.getString(R.string.remove_from_wishlist).contentEquals(wishlist.getText()));
        // The one wishlist row stores the course id as item_id.
        assertEquals(id, backend.store.table("wishlist").all().get(0).getString("item_id"));
    }

    @Test
    public void aCourseKeepsTheNamesOfTheNgosItIsFreeFor() throws Exception {
        JSONObject course = TestSupport.course(backend, "Chess", "");
        // The NGO list is put on the course JSON before the screen is hosted.
        course.put("ngos_list", TestSupport.ngos());
        Activity activity = host(ViewCourseFragment.newInstance(course.getString("id")));
        waitFor(() -> text(activity, "Chess") != null);

        // The NGO is read from the view model's course LiveData, not from the screen, so this
        // checks the parsed list.
        NGO ngo = ViewModelProviders.of(shown(activity)).get(ViewCourseViewModel.class).courseLiveData.getValue().getNgoList().get(0);
        assertEquals("9 Asha Trust ngo", TestSupport.named(ngo));
    }

    @Test
    public void backFromTheCartLeavesTheCoursesImagePagerWithItsAdapter() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        TestSupport.signIn(backend, "student");
        Activity activity = host(ViewCourseFragment.newInstance(id));
        ViewPager2 images = shown(activity).getView().findViewById(R.id.viewPager);
        // The pager's adapter must hold the course's one image before Buy Now is tapped.
        waitFor(() -> images.getAdapter().getItemCount() == 1);

        find(activity, R.id.btnBuyNow).performClick();
        // The cart counts as loaded once its total-price card is shown.
        waitFor(() -> shown(activity) instanceof ViewCartFragment && find(activity, R.id.cardTotalPrice).isShown());
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof ViewCourseFragment);
        // Back on the course its one image wraps round, the adapter taken off the pager and put
        // back; the pager still follows it.
        assertTrue(images.getAdapter().hasObservers());
    }

    @Test
    public void editingACourseRenamesIt() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        Activity activity = host(EditCourseFragment.newInstance(id));
        EditText name = shown(activity).getView().findViewById(R.id.edtCourseName);
        // The name must have loaded and GlobalValues must know the PAID currency before the form
        // is saved.
        waitFor(() -> "Chess".equals(name.getText().toString()) && GlobalValues.getCurrencyWithId(app, PAID) != null);

        name.setText("Chess for all");
        shown(activity).getView().findViewById(R.id.btnCreateCourse).performClick();
        // The rename is checked on the stored course row, looked up by id.
        waitFor(() -> "Chess for all".equals(backend.store.table("courses").get(id).optString("course_name")));
    }

    @Test
    public void sharingACoursePostsItWithTheWordsGiven() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        Activity activity = host(CourseSessionShareFragment.newInstance("MyCoursesFragment", "course", id));
        // The course title on screen shows that the course details have loaded.
        waitFor(() -> text(activity, "Chess") != null);

        ((EditText) shown(activity).getView().findViewById(R.id.edtDescription)).setText("Join my course");
        shown(activity).getView().findViewById(R.id.btnCreatePost).performClick();
        waitFor(() -> backend.store.table("posts").all().size() == 1);
        JSONObject post = backend.store.table("posts").all().get(0);
        assertEquals("Join my course", post.getString("status_text"));
        // The typed words are stored as status_text, and the course id as shared_id.
        assertEquals(id, post.getString("shared_id"));
    }

    @Test
    public void typingAtAndANameOnTheShareScreenSuggestsThePersonOnce() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        TestSupport.user(backend, "Bo", "Ray", "student");
        Activity activity = host(CourseSessionShareFragment.newInstance("MyCoursesFragment", "course", id));
        waitFor(() -> text(activity, "Chess") != null);
        View screen = shown(activity).getView();

        ((EditText) screen.findViewById(R.id.edtDescription)).getText().insert(0, "Join @Bo");
        RecyclerView people = screen.findViewById(R.id.recyclerViewMention);
        waitFor(() -> people.getAdapter().getItemCount() > 0);
        // Waiting for any suggestion and then requiring exactly one catches the same person being
        // suggested twice.
        assertEquals(1, people.getAdapter().getItemCount());
    }

    @Test
    public void sharingACourseWithAnIndividualSendsItToThePersonPicked() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        JSONObject bo = TestSupport.user(backend, "Bo", "Ray", "student");
        // Bo is made an accepted connection of the mentor so that he appears in the picker.
        TestSupport.follow(backend, mentor, bo, "accepted");
        Activity activity = host(CourseSessionShareFragment.newInstance("MyCoursesFragment", "course", id));
        waitFor(() -> text(activity, "Chess") != null);
        View screen = shown(activity).getView();

        // "Individual" opens the picker of the user's connections.
        ((Spinner) screen.findViewById(R.id.spnPostVisibility)).setSelection(3);
        waitFor(() -> shown(activity) instanceof MultiSelectUserFragment);
        View picker = shown(activity).getView();
        RecyclerView connections = picker.findViewById(R.id.recyclerView);
        waitFor(() -> connections.getAdapter().getItemCount() == 1);
        // Tapping the only row selects Bo before btnAction returns to the share screen.
        TestSupport.layout(connections).getChildAt(0).performClick();
        picker.findViewById(R.id.btnAction).performClick();
        waitFor(() -> shown(activity) instanceof CourseSessionShareFragment);

        screen.findViewById(R.id.btnCreatePost).performClick();
        waitFor(() -> backend.store.table("posts").all().size() == 1);
        JSONObject post = backend.store.table("posts").all().get(0);
        // The post stores its visibility as "6" and its recipients as Bo's id alone.
        assertEquals("6", post.getString("post_visibility"));
        assertEquals(bo.getString("id"), post.getString("users_to_share_with"));
    }

    @Test
    public void buyersListsWhoBoughtTheCourse() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        JSONObject buyer = TestSupport.user(backend, "Ravi", "Kumar", "student");
        // A purchase row ties the buyer to the course through user_id, prod_type and prod_id.
        backend.store.table("purchases").insert(new JSONObject().put("user_id", buyer.getString("id"))
                .put("prod_type", "course").put("prod_id", id));
        Activity activity = host(CourseSessionBuyersFragment.newInstance(id, "course"));

        // The buyer is listed by first and last name joined with a space.
        waitFor(() -> text(activity, "Ravi Kumar") != null);
    }

    @Test
    public void clearingTheBuyersSearchListsThemAllFromTheFirstAgain() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        // Twelve buyers, Ravi1 to Ravi12; the last one is expected only after the second page.
        for (int i = 1; i <= 12; i++) {
            JSONObject buyer = TestSupport.user(backend, "Ravi" + i, "Kumar", "student");
            backend.store.table("purchases").insert(new JSONObject().put("user_id", buyer.getString("id"))
                    .put("prod_type", "course").put("prod_id", id));
        }
        Activity activity = host(CourseSessionBuyersFragment.newInstance(id, "course"));
        // The second page loads once the first is on screen.
        waitFor(() -> text(activity, "Ravi12 Kumar") != null);

        EditText search = shown(activity).getView().findViewById(R.id.edtSearchMember);
        // One letter typed and then cleared filters the list and then resets it, and the reset
        // must start again from the first page.
        search.setText("R");
        search.setText("");
        // Both the first and the twelfth buyer must be back, so the cleared search has listed both
        // pages again.
        waitFor(() -> text(activity, "Ravi1 Kumar") != null && text(activity, "Ravi12 Kumar") != null);
    }

    @Test
    public void aShareScreenLeftBeforeItsAnswersArriveGoesQuietly() throws Exception {
        String id = TestSupport.course(backend, "Chess", "https://video.example.org/1.mp4").getString("id");
        Activity activity = host(ViewCourseFragment.newInstance(id));
        waitFor(() -> text(activity, "Chess") != null);
        // Back while the post is on its way.
        find(activity, R.id.btnShare).performClick();
        waitFor(() -> shown(activity) instanceof CourseSessionShareFragment);
        ((EditText) shown(activity).getView().findViewById(R.id.edtDescription)).setText("Join my course");
        shown(activity).getView().findViewById(R.id.btnCreatePost).performClick();
        // Back straight after Create Post leaves the share screen while the post request is out,
        // yet the post is still stored.
        activity.onBackPressed();
        waitFor(() -> backend.store.table("posts").all().size() == 1);
        assertTrue(shown(activity) instanceof ViewCourseFragment);

        // Taken down meanwhile, so the share screen's detail request fails; Back before its answer.
        backend.store.table("courses").remove(id);
        // The requests recorded so far are counted, so that only those made after this point are
        // searched below.
        int asked = backend.received().size();
        find(activity, R.id.btnShare).performClick();
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof ViewCourseFragment);
        // This proves the share screen did ask for the removed course's details, and the app still
        // returned to the course without failing.
        assertTrue(backend.received().stream().skip(asked).anyMatch(r -> r.getPath().contains("course-detail/" + id)));
    }
}
