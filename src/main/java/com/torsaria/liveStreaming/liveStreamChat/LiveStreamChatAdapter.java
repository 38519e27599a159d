/*
 * Shows live stream chat messages in a RecyclerView, picking a left or right bubble layout for
 * each message from its isSelf flag. The adapter keeps the caller's list object itself, so the
 * owner changes that list in place and then calls a notify method to refresh the rows.
 * onCreateViewHolder and onBindViewHolder both switch on the codes that getItemViewType returns,
 * so each holder is cast to the type built for its row.
 */
package com.torsaria.liveStreaming.liveStreamChat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemChatTextLeftBinding;
import com.torsaria.databinding.ItemChatTextRightBinding;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.liveStreaming.liveStreamViewHolders.LiveStreamChatLeftViewHolder;
import com.torsaria.liveStreaming.liveStreamViewHolders.LiveStreamChatRightViewHolder;

import java.util.List;

public class LiveStreamChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ChatMessageAdapterListener {
        void onMessageClicked(LiveStreamChat chat);
    }


    /**
     * View type codes. getItemViewType returns only these two, and the create and bind switches
     * must use the same values.
     */
    private final int TEXT_LEFT = 1;
    private final int TEXT_RIGHT = 2;

    private Context context;
    /**
     * Holds the caller's list by reference, so changes the owner makes show up on the next notify
     * call.
     */
    private List<LiveStreamChat> messageList;

    private LayoutInflater layoutInflater;
    private ChatMessageAdapterListener listener;


    public LiveStreamChatAdapter(Context context, List<LiveStreamChat> messageList,
                                 ChatMessageAdapterListener listener) {
        this.context = context;
        this.messageList = messageList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built lazily from the parent's context on the first call and then reused
        // for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case TEXT_LEFT:
                return new LiveStreamChatLeftViewHolder((ItemChatTextLeftBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_chat_text_left,
                        parent, false));

            case TEXT_RIGHT:
                return new LiveStreamChatRightViewHolder((ItemChatTextRightBinding) DataBindingUtil.inflate(layoutInflater, R.layout.item_chat_text_right,
                        parent, false));

        }
        // Reached for any view type other than TEXT_LEFT or TEXT_RIGHT; inflates an empty
        // placeholder row.
        return new DefaultEmptyViewHolder((ItemDefaultEmptyBinding) DataBindingUtil.inflate(layoutInflater,
                R.layout.item_default_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Asks getItemViewType again for the same position, so the cast matches the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TEXT_LEFT:
                LiveStreamChatLeftViewHolder chatLeftViewHolder = (LiveStreamChatLeftViewHolder) holder;
                chatLeftViewHolder.bindChatLeftMessageViewHolder(context,
                        messageList.get(position), position);
                break;

            case TEXT_RIGHT:
                LiveStreamChatRightViewHolder chatRightViewHolder = (LiveStreamChatRightViewHolder) holder;
                chatRightViewHolder.bindChatRightMessageViewHolder(context,
                        messageList.get(position), position);
                break;

            default:
                DefaultEmptyViewHolder emptyViewHolder = (DefaultEmptyViewHolder) holder;
                emptyViewHolder.bindEmptyViewHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a message whose isSelf is true gives 2, which inflates
        // item_chat_text_right; any other message gives 1, the left layout.
        if (messageList.get(position).isSelf()) {
            return TEXT_RIGHT;
        }
        return TEXT_LEFT;
    }


    @Override
    public int getItemCount() {
        return messageList.size();
    }


}
