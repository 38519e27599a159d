/*
 * Shows a list of StreamUser rows in a RecyclerView. Each row's user, position, session flags,
 * invited-users map and action listener go to LiveStreamParticipantsViewHolder. The list is kept
 * by reference, so a caller that changes it directly must then call a notify method. The
 * position-based mutators here make that call themselves. They skip the list edit when the
 * position is at or past the end.
 */
package com.torsaria.liveStreaming.liveStreamParticipants;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemLiveStreamParticipantBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.StreamUser;
import com.torsaria.liveStreaming.liveStreamViewHolders.LiveStreamParticipantsViewHolder;

import java.util.HashMap;
import java.util.List;

public class LiveStreamParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * This is the caller's own list, not a copy. The fragment passes its filtered lists here and
     * changes them in place before calling notifyDataSetChanged.
     */
    private List<StreamUser> streamUserList;
    private final int TYPE_USER = 0;
    private boolean isVideoSession;
    private boolean isRaisedHandList;
    private boolean isSessionOwner;
    /**
     * The adapter keeps its own map, filled only by setInvitedUsers. Later changes to the caller's
     * map are not seen until that method is called again.
     */
    private HashMap<String, String> invitedUsers = new HashMap<>();
    private LiveStreamActionListener liveStreamActionListener;
    public LiveStreamParticipantsAdapter(Context context, List<StreamUser> streamUserList, boolean isVideoSession, boolean isRaisedHandList, boolean isSessionOwner, LiveStreamActionListener liveStreamActionListener) {
        this.context = context;
        this.streamUserList = streamUserList;
        this.isVideoSession = isVideoSession;
        this.isRaisedHandList = isRaisedHandList;
        this.isSessionOwner = isSessionOwner;
        this.liveStreamActionListener = liveStreamActionListener;
    }

    /**
     * Removes the row and announces the removal. It then marks the rows from position onward as
     * changed, so they rebind with their shifted positions. For example, removing index 1 from 5
     * rows leaves 4, and the former index 2 rebinds as index 1.
     */
    public void removeItemAtPosition(int position){
        if(streamUserList.size() > position) {
            streamUserList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, streamUserList.size());
        }
    }

    /**
     * Replaces the user object at position, so the row rebinds from the new instance rather than
     * from changed fields.
     */
    public void updatePostItemAtPosition(int position, StreamUser streamUser) {
        if(streamUserList.size() > position) {
            streamUserList.set(position, streamUser);
        }
        notifyItemChanged(position);
    }

    /**
     * Changes the flag on the shared StreamUser object. Any other list holding the same instance
     * sees the change too.
     */
    public void toggleVideoAtPosition(int position, boolean enableVideo){
        if(streamUserList.size() > position) {
            streamUserList.get(position).setVideoEnabled(enableVideo);
        }
        notifyItemChanged(position);
    }

    public void toggleAudioAtPosition(int position, boolean enableAudio){
        if(streamUserList.size() > position) {
            streamUserList.get(position).setAudioEnabled(enableAudio);
        }
        notifyItemChanged(position);
    }

    /**
     * Clears the map before copying, so users missing from the new map drop out. A null argument
     * throws from putAll after the old entries are already gone. No notify is issued, so rows pick
     * up the new map when they are next bound.
     */
    public void setInvitedUsers(HashMap<String,String> invitedUsers) {
        this.invitedUsers.clear();
        this.invitedUsers.putAll(invitedUsers);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built once from the first parent's context and reused for every later
        // row.
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == TYPE_USER) {
            return new LiveStreamParticipantsViewHolder((ItemLiveStreamParticipantBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_live_stream_participant, parent , false));
        } else {
            return new DefaultEmptyViewHolder((ItemDefaultEmptyBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent , false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is passed along with the user, which is why removeItemAtPosition also
        // rebinds the rows after a removal.
        if(getItemViewType(position) ==  TYPE_USER) {
            ((LiveStreamParticipantsViewHolder) holder).bindLiveStreamParticipantViewHolder(context, streamUserList.get(position), position, isVideoSession, isRaisedHandList, isSessionOwner, invitedUsers, liveStreamActionListener);
        } else {
            ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
        }
    }

    @Override
    public int getItemCount() {
        return streamUserList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_USER;
    }

}
