/*
 * Shows a list of ChatThread objects in a RecyclerView and reports row taps back to a listener.
 * onCreateViewHolder inflates one data-bound item layout per holder, and onBindViewHolder attaches
 * the list entry and a click handler to it. The adapter keeps the list reference passed to its
 * constructor, so the item count and the bound entries both come from that same list.
 */
package com.torsaria.chatThread;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemChatThreadBinding;
import com.torsaria.utility.CommonUtils;

import java.util.List;

public class ChatThreadAdapter extends RecyclerView.Adapter<ChatThreadAdapter.MyViewHolder>{
    private List<ChatThread> chatThreadList;
    private ChatThreadAdapterListener listener;
    private LayoutInflater layoutInflater;

    /**
     * Callback that receives the ChatThread of the tapped row.
     */
    public interface ChatThreadAdapterListener{
        void onThreadClicked(ChatThread chatThread);
    }

    public ChatThreadAdapter(List<ChatThread> chatThreads, ChatThreadAdapterListener listener){
        this.chatThreadList = chatThreads;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and then reused for every later
        // holder.
        if(layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because the RecyclerView adds the item view itself.
        ItemChatThreadBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.item_chat_thread, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Setting the variable lets the layout's binding expressions read the thread's getters.
        holder.binding.setChatThread(chatThreadList.get(position));
        // A new listener replaces the previous one each time a recycled holder is bound, so a tap
        // always reports the thread most recently bound there.
        holder.binding.layoutThread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                // A null listener is allowed; taps then do nothing beyond the click guard.
                if (listener != null) {
                    listener.onThreadClicked(chatThreadList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return chatThreadList.size();
    }

    /**
     * The holder keeps the binding, so a rebind only swaps the bound ChatThread and never inflates
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemChatThreadBinding binding;

        public MyViewHolder(ItemChatThreadBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
