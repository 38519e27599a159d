/*
 * Callback contract through which the live-stream views report user actions: per-participant
 * audio, video, raise-hand, invite, unmute, screen-sharing and main-stream actions, grid layout
 * changes, screen taps, chat messages and typing state, whiteboard paths, and side menu picks.
 * LiveStreamAdapter passes its implementer to each view holder every time it binds a row.
 */
package com.torsaria.liveStreaming;

import android.graphics.Path;

import com.torsaria.liveStreaming.streamUtils.LiveStreamMenu;

import java.util.ArrayList;

public interface LiveStreamActionListener {

    void onAudioToggleChanged(StreamUser streamUser, int userType, int requiredGridType);

    void onCloseScreenSharingClicked(StreamUser streamUser, int requiredGridType);

    void onVideoToggleChanged(StreamUser streamUser, int userType, int requiredGridType);

    void onInviteLiveClicked(StreamUser streamUser, int userType, boolean isLiveInvitation);

    void onUnmuteUserClicked(StreamUser streamUser, int userType, boolean isInvitedAsLive);

    void onRaiseHandToggleChanged(StreamUser streamUser, int requiredGridType);

    void onReplaceMainStreamClicked(StreamUser streamUser, int requiredGridType);

    void onGridLayoutChanged(int gridType, boolean isScreenSharingRunning);

    void onScreenTap();

    void onSendNewMessage(String message);

    void onTypingNewMessage(boolean isTypingNewText);

    void storeWhiteBoardInstance(ArrayList<Path> drawnPathList);

    void onSideMenuClick(LiveStreamMenu liveStreamMenu, int position);

    void onSideFragment();

    void onStopWhiteboardSharing();
}
