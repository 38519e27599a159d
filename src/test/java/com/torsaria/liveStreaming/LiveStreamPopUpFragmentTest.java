/*
 * Hosts the live-session pop-up fragment for a group session with a member, presses Start, and
 * checks three effects. The launched LiveStreamingActivity intent carries the session id,
 * participant limit and group and audio-only flags. The stub backend's live_rooms table gets a
 * start time under the group-session key. The member gets one notification that points back at the
 * group.
 */
package com.torsaria.liveStreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.liveStreaming.liveStreamPopUp.LiveStreamPopUpFragment;
import com.torsaria.stubs.backend.StubBackend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamPopUpFragmentTest {

    @Test
    public void startStartsTheLiveClassAndTheOwnerRecordsAndAnnouncesTheStartOfAGroupSession() throws Exception {
        StubBackend backend = TestSupport.backend();
        JSONObject owner = TestSupport.signIn(backend, "mentor");
        JSONObject member = TestSupport.user(backend, "Maya", "Rao", "student");
        JSONObject group = TestSupport.group(backend, owner, "Algebra club", "members", member);
        // The session id "12" and the limit 5 passed here come back below as the liveSessionId and
        // maxParticipants extras.
        AppCompatActivity activity = TestSupport.host(
                LiveStreamPopUpFragment.newInstance("12", owner.getString("id"), group.getString("id"), "algebra", "01:00",
                        "2030-01-01 10:00:00", "2030-01-01 11:00:00", true, true, false, 5));
        assertEquals(View.GONE, activity.findViewById(R.id.txtAudioMsg).getVisibility());

        // Robolectric records the activity start triggered by the click, and
        // getNextStartedActivity removes it from that queue so its extras can be read.
        activity.findViewById(R.id.btnStart).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveStreamingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("liveSessionId"));
        assertEquals(5, started.getIntExtra("maxParticipants", 0));
        assertTrue(started.getBooleanExtra("isGroupSession", false));
        // Each default passed to the getters is the opposite of the expected value, so an extra
        // that is missing fails the assertion instead of passing by default.
        assertFalse(started.getBooleanExtra("isVideoType", true));
        assertFalse(started.getBooleanExtra("enableVideo", true));
        // The null check must come first, because calling has() on a missing row would throw
        // instead of letting the wait keep polling.
        TestSupport.waitFor(() -> backend.store.table("live_rooms").get("group_session:12") != null
                && backend.store.table("live_rooms").get("group_session:12").has("start_time"));
        // The members are told, in the notification list, which opens the group.
        TestSupport.waitFor(() -> backend.store.table("notifications").where("user_id", member.optString("id")).size() == 1);
        // This reads the first row of the whole table, not the member's filtered rows, so it holds
        // only while the member's notification is the first one stored.
        assertEquals(group.getString("id"), backend.store.table("notifications").all().get(0).getString("redirection_id"));
    }
}
