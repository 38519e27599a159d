package com.torsaria.courseAndSessionView;

import static com.torsaria.courseAndSessionView.ClassroomHost.find;
import static com.torsaria.courseAndSessionView.ClassroomHost.open;
import static com.torsaria.courseAndSessionView.ClassroomHost.row;
import static com.torsaria.courseAndSessionView.ClassroomHost.text;
import static com.torsaria.courseAndSessionView.ClassroomHost.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.courseAndSessionView.searchClassroom.SearchClassroomFragment;
import com.torsaria.courseAndSessionView.viewMoreCourseAndSession.ViewMoreCoursesAndSessionsFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCoursesFragmentTest {

    @Rule
    public final TestRule spinners = ClassroomHost.realSpinners();
    private StubBackend backend;
    private JSONObject mentor;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        mentor = TestSupport.signIn(backend, "mentor");
        ClassroomHost.tiers(backend);
    }

    private static void pick(Activity activity, String title, int action) {
        row(text(activity, title)).findViewById(R.id.ivMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(action));
    }

    @Test
    public void listsTheMentorsCoursesAndSessions() throws Exception {
        ClassroomHost.course("Chess");
        ClassroomHost.session("Openings");
        Activity activity = open(MyCoursesFragment.newInstance());

        until(() -> text(activity, "Chess") != null && text(activity, "Openings") != null);
    }

    @Test
    public void viewMoreListsCoursesBeyondTheFirstSix() throws Exception {
        for (int i = 1; i <= 7; i++) ClassroomHost.course("C" + i);
        Activity activity = open(MyCoursesFragment.newInstance());
        until(() -> text(activity, "C6") != null);
        assertEquals(null, text(activity, "C7"));

        until(() -> {
            find(activity, View.NO_ID);
            return ClassroomHost.top(activity).getView().findViewById(R.id.txtViewMore) != null;
        });
        ClassroomHost.top(activity).getView().findViewById(R.id.txtViewMore).performClick();
        until(() -> ClassroomHost.top(activity) instanceof ViewMoreCoursesAndSessionsFragment && ((RecyclerView)
                ClassroomHost.top(activity).getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 7);
    }

    @Test
    public void deactivatingACourseFromItsMenuAfterConfirming() throws Exception {
        JSONObject course = backend.store.table("courses").get(ClassroomHost.course("Chess"));
        Activity activity = open(MyCoursesFragment.newInstance());
        until(() -> text(activity, "Chess") != null);

        pick(activity, "Chess", R.id.action_deactivate);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogPositive).performClick();
        until(() -> !course.optBoolean("status"));
    }

    @Test
    public void aSessionSomeoneBoughtCannotBeDeleted() throws Exception {
        String id = ClassroomHost.session("Openings");
        backend.store.table("purchases").insert(new JSONObject().put("user_id", "77")
                .put("prod_type", "session").put("prod_id", id));
        Activity activity = open(MyCoursesFragment.newInstance());
        until(() -> text(activity, "Openings") != null);

        pick(activity, "Openings", R.id.action_delete);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.you_cannot_delete_session_as_purchased),
                ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.store.table("sessions").get(id));
    }

    @Test
    public void searchFindsTheMentorsCourseByName() throws Exception {
        ClassroomHost.course("Chess");
        Activity activity = open(SearchClassroomFragment.newInstance("MyCoursesFragment", mentor.getString("id"), false));

        ((EditText) ClassroomHost.top(activity).getView().findViewById(R.id.edtSearchMember)).setText("che");
        until(() -> text(activity, "Chess") != null);
    }
}
