package com.torsaria.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.torsaria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoActivityTest {

    private static ActivityController<FullscreenVideoActivity> open(String positionKey, long position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenVideoActivity.class)
                .putExtra("video_uri", "http://127.0.0.1:9/clip.mp4").putExtra(positionKey, position);
        return Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup();
    }

    private static Player player(ActivityController<FullscreenVideoActivity> screen) {
        return ((PlayerView) screen.get().findViewById(R.id.player_view)).getPlayer();
    }

    @Test
    public void playsTheVideoFromTheGivenPositionAndBackCloses() {
        ActivityController<FullscreenVideoActivity> screen = open("seekPosition", 4000L);

        assertEquals("http://127.0.0.1:9/clip.mp4", player(screen).getCurrentMediaItem().playbackProperties.uri.toString());
        assertEquals(4000L, player(screen).getCurrentPosition());
        assertTrue(player(screen).getPlayWhenReady());

        screen.get().findViewById(R.id.ivBack).performClick();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void takesThePositionUnderItsOtherNameAndKeepsItAcrossAStop() {
        ActivityController<FullscreenVideoActivity> screen = open("position", 2500L);
        assertEquals(2500L, player(screen).getCurrentPosition());

        screen.pause().stop().start().resume();
        assertEquals(2500L, player(screen).getCurrentPosition());
    }
}
