/*
 * Shows a live stream's participants and raised-hand users as two collapsible RecyclerViews, both
 * filled from the hosting LiveStreamingActivity. Each list is kept twice: the full list drives the
 * count labels, and the filtered list backs the adapter. The search box filters both lists by
 * case-insensitive substring on user name. The raised-hand filter runs 100 ms after the
 * participant filter, through a posted Handler task. The activity calls the public on/update
 * methods to refresh the lists after changes in the stream. Those methods do nothing until
 * onCreateView has built the adapters.
 */
package com.torsaria.liveStreaming.liveStreamParticipants;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsaria.R;
import com.torsaria.databinding.FragmentLiveStreamParticipantsBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.LiveStreamingActivity;
import com.torsaria.liveStreaming.StreamUser;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class LiveStreamParticipantsFragment extends Fragment {

    private FragmentLiveStreamParticipantsBinding binding;
    private LiveStreamParticipantsAdapter participantsAdapter, raiseHandsAdapter;
    /**
     * The listener is copied into each adapter when the adapter is built in onCreateView. It must
     * be set before the view is created to reach the rows.
     */
    private LiveStreamActionListener liveStreamActionListener;
    private String TAG = this.getClass().getSimpleName();
    private SharedPrefsHandler prefs;
    private List<StreamUser> participantsList = new ArrayList<>();
    /**
     * These are the backing lists for the adapters, so they are changed in place and never
     * reassigned. They share StreamUser instances with the full lists, because addAll copies
     * references.
     */
    private List<StreamUser> filteredParticipantsList = new ArrayList<>();
    private List<StreamUser> raiseHandUserList = new ArrayList<>();
    private List<StreamUser> filteredRaiseHandUserList = new ArrayList<>();
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    private HashMap<String, String> invitedUsers = new HashMap<>();

    public static Fragment newInstance() {
        return (Fragment) new LiveStreamParticipantsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_live_stream_participants, container, false);
        View rootView = binding.getRoot();
        binding.setLifecycleOwner(this);

        initParticipantsRecyclerView();
        initRaiseHandsRecyclerView();
        setClickListeners();
        setSearchTextWatcher();
        CommonUtils.hideKeyboardOnStart(getActivity(), binding.parentLayout);
        return rootView;
    }

    public void updateLiveStreamListener(LiveStreamActionListener liveStreamActionListener) {
        this.liveStreamActionListener = liveStreamActionListener;
    }

    /**
     * Always reloads the full list and its count. The filtered list is reloaded only when the
     * search box is empty, so an active search keeps its current results until the query changes.
     */
    public void onNewParticipant() {
        if (participantsAdapter != null && getActivity() instanceof LiveStreamingActivity) {
            participantsList.clear();
            participantsList.addAll(((LiveStreamingActivity) getActivity()).getStreamMembers());

            // Trimmed, so a box holding only spaces counts as empty.
            if(binding.edtSearchParticipants.getText().toString().trim().length() == 0) {
                filteredParticipantsList.clear();
                filteredParticipantsList.addAll(((LiveStreamingActivity) getActivity()).getStreamMembers());
                participantsAdapter.notifyDataSetChanged();
            }
            // The count is the full total, not the number of filtered rows.
            binding.txtParticipantCount.setText("" + participantsList.size());
            handleParticipantListHeight();
        }
    }

    public void onNewRaisedHand(){
        if(raiseHandsAdapter != null && getActivity() instanceof LiveStreamingActivity) {
            raiseHandUserList.clear();
            raiseHandUserList.addAll(((LiveStreamingActivity) getActivity()).getRaisedHandStreamUsers());

            if(binding.edtSearchParticipants.getText().toString().trim().length() == 0) {
                filteredRaiseHandUserList.clear();
                filteredRaiseHandUserList.addAll(((LiveStreamingActivity) getActivity()).getRaisedHandStreamUsers());
                raiseHandsAdapter.notifyDataSetChanged();
            }
            binding.txtRaiseHandCount.setText("" + raiseHandUserList.size());
        }
    }

    /**
     * Position indexes the filtered participant list, because that list backs participantsAdapter.
     * After the toggle, the invited-users map is reloaded from the activity.
     */
    public void updateParticipantAtPosition(boolean isAudio, int position, boolean enable){
        if(participantsAdapter != null && getActivity() instanceof LiveStreamingActivity) {
            if(isAudio) {
                participantsAdapter.toggleAudioAtPosition(position, enable);
            } else {
                participantsAdapter.toggleVideoAtPosition(position, enable);
            }
            updateInviteUsers();
        }
    }

    /**
     * Unlike the participant version, this does not reload the invited users, since the
     * raised-hand adapter never receives that map.
     */
    public void updateRaiseHandAtPosition(boolean isAudio, int position, boolean enable){
        if(raiseHandsAdapter != null && getActivity() instanceof LiveStreamingActivity) {
            if(isAudio) {
                raiseHandsAdapter.toggleAudioAtPosition(position, enable);
            } else {
                raiseHandsAdapter.toggleVideoAtPosition(position, enable);
            }
        }
    }

    /**
     * Copies the activity's active users into the fragment's map, then into the adapter's own map.
     * Rows show the change only when they are next rebound.
     */
    public void updateInviteUsers() {
        if (participantsAdapter != null && getActivity() instanceof  LiveStreamingActivity) {
            invitedUsers.clear();
            invitedUsers.putAll(((LiveStreamingActivity) getActivity()).getActiveUsers());
            // for updating the list that who is invited and who can be invited
            participantsAdapter.setInvitedUsers(invitedUsers);
        }
    }

    private void initParticipantsRecyclerView() {
        if(getActivity() instanceof LiveStreamingActivity) {
            participantsList.clear();
            filteredParticipantsList.clear();
            participantsList.addAll(((LiveStreamingActivity) getActivity()).getStreamMembers());
            filteredParticipantsList.addAll(((LiveStreamingActivity) getActivity()).getStreamMembers());
            invitedUsers.clear();
            invitedUsers.putAll(((LiveStreamingActivity) getActivity()).getActiveUsers());

            binding.txtParticipantCount.setText("" + participantsList.size());
            // The participant adapter is built with the raised-hand flag false. The raised-hand
            // adapter is built with it true. Both take the session type and owner flag from the
            // activity as they are at this moment.
            participantsAdapter = new LiveStreamParticipantsAdapter(getActivity(), filteredParticipantsList, ((LiveStreamingActivity) getActivity()).getSessionType(), false, ((LiveStreamingActivity) getActivity()).isOwner(), liveStreamActionListener);
            participantsAdapter.setInvitedUsers(invitedUsers);
            binding.rvParticipants.setAdapter(participantsAdapter);
            binding.rvParticipants.setItemAnimator(new DefaultItemAnimator());
            binding.rvParticipants.setLayoutManager(new LinearLayoutManager(getContext()));
            // Fixed size tells RecyclerView that item changes do not resize the view itself. The
            // height is set separately by handleParticipantListHeight.
            binding.rvParticipants.setHasFixedSize(true);
            handleParticipantListHeight();
        }
    }

    private void initRaiseHandsRecyclerView() {
        if(getActivity() instanceof LiveStreamingActivity) {
            raiseHandUserList.clear();
            filteredRaiseHandUserList.clear();
            raiseHandUserList.addAll(((LiveStreamingActivity) getActivity()).getRaisedHandStreamUsers());
            filteredRaiseHandUserList.addAll(((LiveStreamingActivity) getActivity()).getRaisedHandStreamUsers());

            binding.txtRaiseHandCount.setText("" + raiseHandUserList.size());
            raiseHandsAdapter = new LiveStreamParticipantsAdapter(getActivity(), filteredRaiseHandUserList, ((LiveStreamingActivity) getActivity()).getSessionType(), true, ((LiveStreamingActivity) getActivity()).isOwner(), liveStreamActionListener);
            binding.rvRaiseHands.setAdapter(raiseHandsAdapter);
            binding.rvRaiseHands.setItemAnimator(new DefaultItemAnimator());
            binding.rvRaiseHands.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rvRaiseHands.setHasFixedSize(true);
        }
    }

    private void setClickListeners() {
        // The header layout and the +/- label of each list both call the same toggle.
        binding.layoutParticipants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandCollapseList(true);
            }
        });

        binding.txtExpandParticipants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandCollapseList(true);
            }
        });

        binding.layoutRaiseHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandCollapseList(false);
            }
        });

        binding.txtExpandRaiseHands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandCollapseList(false);
            }
        });
    }

    private void setSearchTextWatcher() {
        binding.edtSearchParticipants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty or all-space query restores both lists. Queries of 1 or 2 characters
                // change nothing, so "a" and "an" leave the previous filter showing and "ann"
                // applies one. A query of 3 or more characters expands both lists before
                // filtering.
                if (s.toString().trim().length() == 0) {
                    filterParticipantsList("");
                    binding.txtParticipantCount.setVisibility(View.VISIBLE);
                    binding.txtRaiseHandCount.setVisibility(View.VISIBLE);
                } else if(s.toString().trim().length() >= 3){
                    try {
                        binding.txtExpandRaiseHands.setText("-");
                        binding.rvRaiseHands.setVisibility(View.VISIBLE);

                        binding.txtExpandParticipants.setText("-");
                        binding.rvParticipants.setVisibility(View.VISIBLE);

                        LogUtil.d("Search: " + s.toString());
                        filterParticipantsList(s.toString());
                    } catch (Exception e) {
                        LogUtil.e(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Matches the trimmed, lower-cased query against each lower-cased user name. For example, "
     * Ann " matches "JoAnna". An empty query copies the full list back and shows the counts again.
     * A user with a null name throws inside the loop; the catch logs it, and the adapter is not
     * notified.
     */
    private void filterParticipantsList(String query) {
        try {
            LogUtil.d("Search: participant " + query);
            if (query.trim().length() > 0) {
                filteredParticipantsList.clear();

                for (StreamUser streamUser : participantsList) {
                    if (streamUser.getUserName().toLowerCase().contains(query.trim().toLowerCase())) {
                        filteredParticipantsList.add(streamUser);
                    }
                }
                binding.txtParticipantCount.setVisibility(View.GONE);
                binding.txtRaiseHandCount.setVisibility(View.GONE);
            } else {
                filteredParticipantsList.clear();
                filteredParticipantsList.addAll(participantsList);

                binding.txtParticipantCount.setVisibility(View.VISIBLE);
                binding.txtRaiseHandCount.setVisibility(View.VISIBLE);
            }
            LogUtil.d("Search: participant size: " + filteredParticipantsList.size());
            participantsAdapter.notifyDataSetChanged();
            // The height depends on the filtered size, so it is recomputed after every filter.
            handleParticipantListHeight();

            // The raised-hand list is filtered with the same query 100 ms later, on a Handler
            // bound to the calling thread's looper. Any caller that filters the raised-hand list
            // directly must allow for this later run.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    filterRaiseHandsList(query);
                }
            },100);

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void filterRaiseHandsList(String query) {
        try {
            if (query.trim().length() > 0) {
                filteredRaiseHandUserList.clear();

                for (StreamUser streamUser : raiseHandUserList) {
                    if (streamUser.getUserName().toLowerCase().contains(query.trim().toLowerCase())) {
                        filteredRaiseHandUserList.add(streamUser);
                    }
                }
                binding.txtParticipantCount.setVisibility(View.GONE);
                binding.txtRaiseHandCount.setVisibility(View.GONE);
            } else {
                filteredRaiseHandUserList.clear();
                filteredRaiseHandUserList.addAll(raiseHandUserList);

                binding.txtParticipantCount.setVisibility(View.VISIBLE);
                binding.txtRaiseHandCount.setVisibility(View.VISIBLE);
            }
            raiseHandsAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Toggles the tapped list. Opening one list collapses the other, so at most one list is opened
     * by this method. When a search is active on opening, both lists are refiltered, and the count
     * labels stay hidden.
     */
    private void expandCollapseList(boolean isParticipantsList) {
        if(isParticipantsList) {
            if(binding.rvParticipants.getVisibility() == View.VISIBLE) {
                binding.txtExpandParticipants.setText("+");
                binding.rvParticipants.setVisibility(View.GONE);
            } else {
                binding.txtExpandParticipants.setText("-");
                binding.rvParticipants.setVisibility(View.VISIBLE);

                binding.txtExpandRaiseHands.setText("+");
                binding.rvRaiseHands.setVisibility(View.GONE);

                if(binding.edtSearchParticipants.getText().toString().trim().length() > 0) {
                    // This resets the raised-hand list at once. The filterParticipantsList call
                    // that follows posts a task that re-applies the query to it 100 ms later.
                    filterRaiseHandsList("");
                    filterParticipantsList(binding.edtSearchParticipants.getText().toString().trim());
                    binding.txtParticipantCount.setVisibility(View.GONE);
                    binding.txtRaiseHandCount.setVisibility(View.GONE);
                } else {
                    binding.txtParticipantCount.setVisibility(View.VISIBLE);
                    binding.txtRaiseHandCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if(binding.rvRaiseHands.getVisibility() == View.VISIBLE) {
                binding.txtExpandRaiseHands.setText("+");
                binding.rvRaiseHands.setVisibility(View.GONE);
            } else {
                binding.txtExpandRaiseHands.setText("-");
                binding.rvRaiseHands.setVisibility(View.VISIBLE);

                binding.txtExpandParticipants.setText("+");
                binding.rvParticipants.setVisibility(View.GONE);

                if(binding.edtSearchParticipants.getText().toString().trim().length() > 0) {
                    // The query is captured in a final local so the posted runnable can use it.
                    final String query = binding.edtSearchParticipants.getText().toString().trim();
                    // Order after this call: the raised-hand list is filtered by the query at
                    // once. 100 ms later the task posted here resets it to the full list. The task
                    // posted just below, added later with the same delay, then filters it by the
                    // query again.
                    filterParticipantsList("");
                    filterRaiseHandsList(query);
                    // Re-apply the query after the delayed empty-query raised-hand filter posted above.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            filterRaiseHandsList(query);
                        }
                    }, 100);
                    binding.txtParticipantCount.setVisibility(View.GONE);
                    binding.txtRaiseHandCount.setVisibility(View.GONE);
                } else {
                    binding.txtParticipantCount.setVisibility(View.VISIBLE);
                    binding.txtRaiseHandCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Four or fewer filtered rows get the _150sdp height, and five or more get _250sdp. For
     * example, 4 matches give the smaller height and 5 give the larger. The LayoutParams object is
     * changed in place.
     */
    private void handleParticipantListHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.rvParticipants.getLayoutParams();
        if(filteredParticipantsList.size() <= 4) {
            lp.height = (int) getResources().getDimension(R.dimen._150sdp);
        } else {
            lp.height = (int) getResources().getDimension(R.dimen._250sdp);
        }
    }
}
