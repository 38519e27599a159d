package com.torsaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MainActivity;
import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiSelectUserFragmentTest {

    private StubBackend backend;
    private JSONObject me;
    private MainActivity activity;
    private String picked;

    @Before
    public void signIn() throws Exception {
        backend = TestSupport.backend();
        me = TestSupport.signIn(backend, "mentor");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private JSONObject connection(String firstName, String userType) throws Exception {
        JSONObject user = backend.store.table("users").insert(new JSONObject()
                .put("first_name", firstName).put("last_name", "Ray").put("user_type", userType));
        backend.store.table("follows").insert(new JSONObject().put("follower", me.getString("id"))
                .put("following", user.getString("id")).put("status", "accepted"));
        return user;
    }

    /** Opens the picker as the post screens do and waits for its first page of rows. */
    private View open(String selectedFrom, String selectedItems, int rows) {
        Fragment fragment = MultiSelectUserFragment.newInstance(selectedFrom, selectedItems,
                (items, values, count, from) -> picked = items + "|" + count + "|" + from);
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment)
                .addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return fragment.getView();
    }

    @Test
    public void picksAConnectionToShareWith() throws Exception {
        JSONObject bo = connection("Bo", "student");
        backend.store.table("users").insert(new JSONObject().put("first_name", "Cy").put("user_type", "student"));
        View screen = open("TAG_USERS", "", 1);

        ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        screen.findViewById(R.id.btnAction).performClick();

        assertEquals(bo.getString("id") + "|1|TAG_USERS", picked);
    }

    @Test
    public void startsFromThePreselectedStudentsAndRefusesAnEmptyPick() throws Exception {
        JSONObject bo = connection("Bo", "student");
        connection("Di", "mentor");
        View screen = open("TAG_STUDENTS", " " + bo.getString("id") + ", ,", 1);
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);

        row.performClick();
        screen.findViewById(R.id.btnAction).performClick();
        assertNull(picked);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_select_atleast_one_option),
                ShadowToast.getTextOfLatestToast());

        row.performClick();
        screen.findViewById(R.id.btnAction).performClick();
        assertEquals(bo.getString("id") + "|1|TAG_STUDENTS", picked);
    }
}
