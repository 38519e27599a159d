/*
 * Exercises the side menu of MainActivity under Robolectric. Before each test, setUp signs in a
 * student, builds the activity, taps the menu icon on the fragment currently shown, and waits
 * until menu_container holds a SideMenuFragment. Tests then close the menu with back, pick a row
 * by its string resource, log out, or recreate the activity and check that the menu still works.
 * Menu state is judged only by what menu_container holds.
 */
package com.torsaria.sideMenuView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.advertiserView.AdvertiserFragment;
import com.torsaria.logionOptionsView.LoginOptionsActivity;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.SharedPrefsHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SideMenuFragmentTest {

    private StubBackend backend;
    /**
     * Kept so that one test can call recreate(). activity and fragments must then be reassigned,
     * because the old ones belong to the destroyed activity.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    private FragmentManager fragments;

    @Before
    public void openSideMenu() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "student");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
        fragments = activity.getSupportFragmentManager();
        // The menu icon sits in the view of the fragment currently shown, not in the activity's
        // own layout.
        TestSupport.shown(activity).getView().findViewById(R.id.ivMenu).performClick();
        TestSupport.waitFor(() -> fragments.findFragmentById(R.id.menu_container) instanceof SideMenuFragment);
    }

    /**
     * Finds the menu row by its title's string resource and clicks the row, not the text view.
     */
    private void tap(int titleId) {
        TestSupport.row(TestSupport.text(activity, titleId)).performClick();
    }

    @Test
    public void theMenuOpensAgainAfterBackClosedIt() {
        // Back closes the open menu first, leaving menu_container empty. Reopening it afterwards
        // is the behaviour under test.
        activity.onBackPressed();
        TestSupport.waitFor(() -> fragments.findFragmentById(R.id.menu_container) == null);

        TestSupport.shown(activity).getView().findViewById(R.id.ivMenu).performClick();
        TestSupport.waitFor(() -> fragments.findFragmentById(R.id.menu_container) instanceof SideMenuFragment);
    }

    @Test
    public void advertiseRowClosesTheMenuAndShowsTheAdvertiserPage() {
        tap(R.string.advertise_with_us);

        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof AdvertiserFragment);
        TextView title = TestSupport.shown(activity).getView().findViewById(R.id.txtAdTitle);
        // The title text fills in later, so the test waits for "Reach learners" instead of
        // asserting at once.
        TestSupport.waitFor(() -> "Reach learners".equals(title.getText().toString()));
        // Choosing a row must also remove the menu from its container.
        assertEquals(null, fragments.findFragmentById(R.id.menu_container));
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLoginOptions() {
        tap(R.string.logout);
        // The logout row asks for confirmation before acting; confirm() answers it.
        TestSupport.confirm();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginOptionsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The local logout is checked straight away, while the server call below is awaited. Local
        // state is therefore cleared without waiting for the /logout/ request.
        assertFalse(new SharedPrefsHandler(activity).isLoggedIn());
        TestSupport.waitFor(() -> TestSupport.requested(backend, "/logout/"));
    }

    @Test
    public void aMenuOpenWhenTheScreenIsRecreatedClosesAndOpensAgain() {
        // recreate() gives a new MainActivity, so activity and fragments are taken from it. The
        // menu that was open before must not come back by itself.
        activity = screen.recreate().get();
        fragments = activity.getSupportFragmentManager();
        TestSupport.waitFor(() -> fragments.findFragmentById(R.id.menu_container) == null);

        TestSupport.shown(activity).getView().findViewById(R.id.ivMenu).performClick();
        TestSupport.waitFor(() -> fragments.findFragmentById(R.id.menu_container) instanceof SideMenuFragment);
        // A row tap after recreation must still reach the new activity and open the advertiser
        // page.
        tap(R.string.advertise_with_us);
        TestSupport.waitFor(() -> TestSupport.shown(activity) instanceof AdvertiserFragment);
    }
}
