/*
 * Shows a list of chat threads and opens the live stream chat screen when one is tapped.
 * onCreateView inflates the home_feed_fragment layout and reuses its recyclerView.
 * initRecyclerView then fills that view through a ChatThreadAdapter built from six fixed entries.
 * The fragment itself is the adapter's listener, so onThreadClicked runs for each tap and pushes
 * the chat screen onto the back stack.
 */
package com.torsaria.chatThread;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.torsaria.R;
import com.torsaria.databinding.HomeFeedFragmentBinding;
import com.torsaria.liveStreaming.liveStreamChat.LiveStreamChatFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatThreadFragment extends Fragment implements ChatThreadAdapter.ChatThreadAdapterListener{
    private String TAG = getClass().getSimpleName();;

    private HomeFeedFragmentBinding binding;
    private ChatThreadAdapter mAdapter;

    public static Fragment newInstance() {
        return new ChatThreadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must be assigned before initRecyclerView runs, because that method reads
        // binding.recyclerView.
        binding = DataBindingUtil.inflate(inflater, R.layout.home_feed_fragment, container, false);
        View view = binding.getRoot();
        // Passing the fragment as lifecycle owner lets the binding observe LiveData in step with
        // the fragment.
        binding.setLifecycleOwner(this);
        initRecyclerView();
        return view;
    }

    /**
     * Set up all RecyclerView related task
     */
    private void initRecyclerView() {
        // Passing this as the listener routes every row tap to onThreadClicked.
        mAdapter = new ChatThreadAdapter(getThreadList(), this);
        binding.recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds a new list on each call, with an empty profile picture for every entry and the count
     * and time given as ready-made labels such as "10" and "2 hr".
     */
    private List<ChatThread> getThreadList(){
        List<ChatThread> chatThreads = new ArrayList<>();

        chatThreads.add(new ChatThread("Alex", "","Just Now", "It is a long established fact that","3"));
        chatThreads.add(new ChatThread("Sam", "","Just Now", "It is a long established fact that","6"));
        chatThreads.add(new ChatThread("Jordan", "","15 min", "It is a long established fact that","2"));
        chatThreads.add(new ChatThread("Taylor", "","45 min", "It is a long established fact that","1"));
        chatThreads.add(new ChatThread("Morgan", "","2 hr", "It is a long established fact that","10"));
        chatThreads.add(new ChatThread("Casey", "","5 days", "It is a long established fact that","5"));

        return chatThreads;
    }

    /**
     * The tapped thread is not passed on, so every row opens the same new LiveStreamChatFragment.
     */
    @Override
    public void onThreadClicked(ChatThread chatThread) {
        Fragment fragment = LiveStreamChatFragment.newInstance();
        // Replacing the view with id container and adding the step to the back stack lets Back
        // restore this list instead of leaving the screen.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack("LiveStreamChatFragment")
                .commit();
    }
}
