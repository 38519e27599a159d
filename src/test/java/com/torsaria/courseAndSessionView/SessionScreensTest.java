package com.torsaria.courseAndSessionView;

import static com.torsaria.courseAndSessionView.ClassroomHost.PAID;
import static com.torsaria.courseAndSessionView.ClassroomHost.choose;
import static com.torsaria.courseAndSessionView.ClassroomHost.open;
import static com.torsaria.courseAndSessionView.ClassroomHost.text;
import static com.torsaria.courseAndSessionView.ClassroomHost.top;
import static com.torsaria.courseAndSessionView.ClassroomHost.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.courseAndSessionView.sessionsView.addSession.AddSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.editSession.EditSessionFragment;
import com.torsaria.courseAndSessionView.sessionsView.model.SessionPrice;
import com.torsaria.courseAndSessionView.sessionsView.viewSession.ViewSessionFragment;
import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {

    @Rule
    public final TestRule spinners = ClassroomHost.realSpinners();
    private StubBackend backend;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        TestSupport.signIn(backend, "mentor");
        ClassroomHost.tiers(backend);
    }

    private static void choosePaid(Spinner price) {
        choose(price, PAID.equals(((SessionPrice) price.getItemAtPosition(0)).getId()) ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMentorAddsASessionOnTheChosenWeekdays() throws Exception {
        Activity activity = open(AddSessionFragment.newInstance());
        AddSessionFragment add = (AddSessionFragment) top(activity);
        View screen = add.getView();
        Spinner price = screen.findViewById(R.id.spnPrice);
        until(() -> price.getCount() == 2);

        ((EditText) screen.findViewById(R.id.edtSessionName)).setText("Openings");
        ((EditText) screen.findViewById(R.id.edtSessionOverview)).setText("The first moves");
        add.onMultiSelectButtonClick("Mon,Wed", 2, "2030-01-01", "2030-01-14", "");
        choosePaid(price);
        // The picked image goes to Cloudinary, which can't be had here: its URL goes into the
        // list as the upload's callback puts it there.
        Field media = AddSessionFragment.class.getDeclaredField("mediaList");
        media.setAccessible(true);
        RowItem image = new RowItem("https://img.example.org/openings.png", "https://img.example.org/openings.png");
        image.setSelected(true);
        ((List<RowItem>) media.get(add)).add(image);
        screen.findViewById(R.id.btnAddSession).performClick();

        until(() -> backend.store.table("sessions").all().size() == 1);
        JSONObject session = backend.store.table("sessions").all().get(0);
        assertEquals("Openings", session.getString("session_title"));
        assertEquals(4, session.getJSONArray("session_days").length());
        assertEquals(PAID, session.getJSONObject("session_price").getString("id"));
    }

    @Test
    public void aSessionShowsItsTitle() throws Exception {
        String id = ClassroomHost.session("Openings");
        Activity activity = open(ViewSessionFragment.newInstance(id));

        until(() -> text(activity, "Openings") != null);
    }

    @Test
    public void editingASessionRenamesIt() throws Exception {
        String id = ClassroomHost.session("Openings");
        Activity activity = open(EditSessionFragment.newInstance(id));
        View screen = top(activity).getView();
        EditText name = screen.findViewById(R.id.edtSessionName);
        Spinner price = screen.findViewById(R.id.spnPrice);
        until(() -> "Openings".equals(name.getText().toString()) && price.getCount() == 2);

        choosePaid(price);
        name.setText("Endgames");
        screen.findViewById(R.id.btnAddSession).performClick();
        until(() -> "Endgames".equals(backend.store.table("sessions").get(id).optString("session_title")));
    }
}
