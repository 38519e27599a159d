/*
 * Drives LiveStreamingActivity in Robolectric against a StubBackend. Setup signs in a mentor and
 * starts the owner's activity for session "7". join() signs in a student and starts a second
 * activity in the same process, so one test can click on one side and assert on the other. The
 * helpers send chat, fetch list rows once they are laid out, count whiteboard strokes through the
 * shadow canvas and synthesise touches. Each test then waits for the effect to show in the other
 * activity's lists and views or in the backend's live_rooms table.
 */
package com.torsaria.liveStreaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.TestSupport;
import com.torsaria.liveStreaming.whiteboardView.WhiteboardFragment;
import com.torsaria.stubs.backend.StubBackend;
import com.torsaria.utility.CommonUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamingActivityTest {

    /**
     * Fresh for each test; the tests read its live_rooms table directly to see what the activities
     * wrote.
     */
    private StubBackend backend;
    /**
     * The mentor's user row; start() reads its id as sessionOwnerId for every activity, including
     * members' ones.
     */
    private JSONObject owner;
    /**
     * The owner's activity; it lists the owner at index 0 and a joiner at index 1.
     */
    private LiveStreamingActivity host;

    @Before
    public void ownerStartsTheClass() throws Exception {
        backend = TestSupport.backend();
        owner = TestSupport.signIn(backend, "mentor");
        host = start(true);
        // Tests start only once the owner's own entry has finished loading, so the member count
        // and names they read are settled.
        TestSupport.waitFor(() -> host.getStreamMembers().size() == 1 && !host.getStreamMembers().get(0).isLoading());
    }

    /** As LiveStreamPopUpFragment starts it, for the signed-in user. */
    private LiveStreamingActivity start(boolean isSessionOwner) throws Exception {
        // The end time is one hour (3600_000 ms) ahead, so the session has not yet ended. Audio is
        // enabled only for the owner, which is why a joining member starts without the audio
        // toggle.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveStreamingActivity.class)
                .putExtra("liveSessionId", "7").putExtra("sessionOwnerId", owner.getString("id"))
                .putExtra("name", "algebra").putExtra("duration", "01:00")
                .putExtra("endDateTime", CommonUtils.changeDateFormat(new Date(System.currentTimeMillis() + 3600_000), "yyyy-MM-dd HH:mm:ss"))
                .putExtra("maxParticipants", 9).putExtra("isGroupSession", false)
                .putExtra("isSessionOwner", isSessionOwner).putExtra("isVideoType", true)
                .putExtra("enableVideo", true).putExtra("enableAudio", isSessionOwner);
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views can be found and clicked at once.
        return Robolectric.buildActivity(LiveStreamingActivity.class, intent).setup().get();
    }

    private LiveStreamingActivity join() throws Exception {
        // Sets the student's first name so the display name asserted on the owner's side is
        // predictable.
        TestSupport.signIn(backend, "student").put("first_name", "Ben");
        LiveStreamingActivity member = start(false);
        // Both activities must list two people and the owner's copy of the joiner must be loaded
        // before the member activity is returned.
        TestSupport.waitFor(() -> host.getStreamMembers().size() == 2 && member.getStreamMembers().size() == 2
                && !host.getStreamMembers().get(1).isLoading());
        return member;
    }

    /**
     * Typing, sending and the checks afterwards all need the chat panel, so it is opened first,
     * and the wait covers the message field appearing only after that.
     */
    private static void send(LiveStreamingActivity live, String message) {
        live.findViewById(R.id.layoutChat).performClick();
        TestSupport.waitFor(() -> live.findViewById(R.id.edtMessage) != null);
        ((EditText) live.findViewById(R.id.edtMessage)).setText(message);
        live.findViewById(R.id.ivSend).performClick();
    }

    private static View row(LiveStreamingActivity live, int listId, int position) {
        // findViewHolderForAdapterPosition returns null until the list has laid out that position,
        // so the wait covers both the list appearing and the row being bound.
        TestSupport.waitFor(() -> live.findViewById(listId) != null
                && ((RecyclerView) live.findViewById(listId)).findViewHolderForAdapterPosition(position) != null);
        return ((RecyclerView) live.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theOwnerIsOnTheGridAndSeesOwnChatMessageOnTheRight() {
        // The name extra was lower-case "algebra", so the header shows it capitalised.
        assertEquals("Algebra", ((TextView) host.findViewById(R.id.txtName)).getText().toString());
        assertEquals(1, ((RecyclerView) host.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // The padding spaces are deliberate; the row below must show the text trimmed.
        send(host, "  Hello class ");
        TestSupport.waitFor(() -> host.getStreamChatMessages().size() == 1);
        View message = row(host, R.id.recyclerView, 0);
        assertEquals("Hello class", ((TextView) message.findViewById(R.id.txtMessage)).getText().toString());
        assertTrue(host.getStreamChatMessages().get(0).isSelf());
        // The sender's own message leaves the chat counter hidden, while a message from the other
        // side makes the unread count show 1.
        assertEquals(View.GONE, host.findViewById(R.id.layoutChatCount).getVisibility());
    }

    @Test
    public void aMemberRaisesAHandIsInvitedToSpeakAndChats() throws Exception {
        LiveStreamingActivity member = join();
        assertEquals("Ben Lee", host.getStreamMembers().get(1).getUserName());
        assertEquals("2", ((TextView) host.findViewById(R.id.txtParticipantCount)).getText().toString());
        // Each activity lists its own user at index 0, so this is the member's own entry, which
        // starts with the audio toggle disabled.
        assertFalse(member.getStreamMembers().get(0).isAudioToggleEnable());
        assertEquals(View.GONE, member.findViewById(R.id.btnScreenShare).getVisibility());

        // Raising a hand on the member side adds the member to the owner's raised-hand list and
        // makes the participants row for index 1 offer an invite.
        member.findViewById(R.id.layoutRaiseHand).performClick();
        TestSupport.waitFor(() -> host.getRaisedHandStreamUsers().size() == 1);
        host.findViewById(R.id.layoutParticipants).performClick();
        TextView invite = row(host, R.id.rvParticipants, 1).findViewById(R.id.btnInvite);
        assertEquals("1", ((TextView) host.findViewById(R.id.txtRaiseHandCount)).getText().toString());
        assertEquals("Invite live", invite.getText().toString());

        invite.performClick();
        // Inviting both enables the member's audio toggle and clears the owner's raised-hand list;
        // the screen-share button appears only after this.
        TestSupport.waitFor(() -> member.getStreamMembers().get(0).isAudioToggleEnable() && host.getRaisedHandStreamUsers().isEmpty());
        assertEquals(View.VISIBLE, member.findViewById(R.id.btnScreenShare).getVisibility());

        send(member, "A question");
        TestSupport.waitFor(() -> host.getStreamChatMessages().size() == 1);
        assertFalse(host.getStreamChatMessages().get(0).isSelf());
        // The owner's chat panel is closed here, so the member's message counts as unread.
        assertEquals("1", ((TextView) host.findViewById(R.id.txtUnreadCount)).getText().toString());
    }

    @Test
    public void theOwnerUnmutesAMemberAndEndsTheScreenItShares() throws Exception {
        LiveStreamingActivity member = join();
        host.findViewById(R.id.layoutParticipants).performClick();
        // Tapping the member's participant row on the owner's side turns the member's audio on,
        // and both activities must reflect it.
        row(host, R.id.rvParticipants, 1).findViewById(R.id.layoutDetail).performClick();
        TestSupport.waitFor(() -> member.getStreamMembers().get(0).isAudioEnabled()
                && host.getStreamMembers().get(1).isParticipantAudioEnabled());

        member.findViewById(R.id.btnScreenShare).performClick();
        RecyclerView strip = host.findViewById(R.id.participant_recycler_view);
        // The shared screen adds a second item to the owner's participant strip and makes the
        // strip visible.
        TestSupport.waitFor(() -> strip.getVisibility() == View.VISIBLE && strip.getAdapter().getItemCount() == 2);
        // The shared screen sits at row 0 of the owner's main grid; cancelling it there hides the
        // strip, resets the member's button label and leaves the member list at two.
        row(host, R.id.recycler_view, 0).findViewById(R.id.ivCancel).performClick();
        TestSupport.waitFor(() -> strip.getVisibility() == View.GONE);
        assertEquals("Share screen", ((TextView) member.findViewById(R.id.btnScreenShare)).getText().toString());
        assertEquals(2, member.getStreamMembers().size());
    }

    /** The strokes the board draws. */
    private static int strokes(LiveStreamingActivity live) {
        Canvas canvas = new Canvas();
        live.findViewById(R.id.mainDrawingView).draw(canvas);
        return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getPathPaintHistoryCount();
    }

    /**
     * Sends down, move and up at the same point (10, 20) with zero times and no meta state, which
     * is enough to make one stroke.
     */
    private static void draw(LiveStreamingActivity live) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            live.findViewById(R.id.mainDrawingView).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 20, 0));
        }
    }

    @Test
    public void theWhiteboardIsSharedWhileOpenAndKeepsItsStrokes() throws Exception {
        LiveStreamingActivity member = join();
        host.findViewById(R.id.btnWhiteboard).performClick();
        RecyclerView strip = member.findViewById(R.id.participant_recycler_view);
        // The board opening on the owner's side shows the participant strip on the member's side.
        TestSupport.waitFor(() -> strip.getVisibility() == View.VISIBLE);
        // Runs the main-looper tasks due within the next 200 ms, so anything delayed while the
        // board opened has run before the touches arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        draw(host);
        draw(host);
        // After two strokes, undo leaves 1 and redo restores 2; the last undo leaves one stroke to
        // be kept across closing.
        host.findViewById(R.id.layoutUndo).performClick();
        assertEquals(1, strokes(host));
        host.findViewById(R.id.layoutRedo).performClick();
        assertEquals(2, strokes(host));
        host.findViewById(R.id.layoutUndo).performClick();

        // Closing the board hides the member's strip and removes both the drawing view and the
        // WhiteboardFragment from the owner's activity.
        host.findViewById(R.id.ivRemoveWhiteboard).performClick();
        TestSupport.waitFor(() -> strip.getVisibility() == View.GONE);
        assertNull(host.findViewById(R.id.mainDrawingView));
        assertFalse(host.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WhiteboardFragment));
        // Opened again, the board shows the kept stroke until it is cleared.
        host.findViewById(R.id.btnWhiteboard).performClick();
        TestSupport.waitFor(() -> host.findViewById(R.id.mainDrawingView) != null && strokes(host) == 1);
        // Delete asks for confirmation before clearing, so the count drops to 0 only after
        // confirm().
        host.findViewById(R.id.layoutDelete).performClick();
        TestSupport.confirm();
        assertEquals(0, strokes(host));
    }

    @Test
    public void audioSourceSwitchesBetweenLoudspeakerAndEarpieceAndClosesTheMenu() {
        // The starting speaker state is recorded so the test holds whichever route the device
        // starts on.
        AudioManager audio = (AudioManager) host.getSystemService(Context.AUDIO_SERVICE);
        boolean speaker = audio.isSpeakerphoneOn();
        host.findViewById(R.id.layoutMenu).performClick();
        TestSupport.waitFor(() -> TestSupport.text(host, R.string.audio_source) != null);
        // The first pick flips the route and also closes the menu, so the second round must reopen
        // it before flipping back.
        TestSupport.row(TestSupport.text(host, R.string.audio_source)).performClick();
        assertEquals(!speaker, audio.isSpeakerphoneOn());
        TestSupport.waitFor(() -> TestSupport.text(host, R.string.audio_source) == null);

        host.findViewById(R.id.layoutMenu).performClick();
        TestSupport.waitFor(() -> TestSupport.text(host, R.string.audio_source) != null);
        TestSupport.row(TestSupport.text(host, R.string.audio_source)).performClick();
        assertEquals(speaker, audio.isSpeakerphoneOn());
    }

    @Test
    public void endingTheClassClosesItForEveryoneAndNoOneCanJoinAgain() throws Exception {
        LiveStreamingActivity member = join();
        // Ending needs a confirmation, and it finishes both activities and marks the "session:7"
        // room expired with an end time.
        host.findViewById(R.id.btnEndSession).performClick();
        TestSupport.confirm();
        TestSupport.waitFor(() -> member.isFinishing()
                && backend.store.table("live_rooms").get("session:7").optBoolean("expired")
                && backend.store.table("live_rooms").get("session:7").has("end_time"));
        assertTrue(host.isFinishing());

        // A member who starts after the end sees the expired room and its activity finishes at
        // once.
        LiveStreamingActivity late = start(false);
        TestSupport.waitFor(late::isFinishing);
    }
}
