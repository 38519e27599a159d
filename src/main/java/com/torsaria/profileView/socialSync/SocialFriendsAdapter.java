/*
 * Shows one row per synced contact and binds each row through SocialFriendViewHolder with the
 * signed-in user's id and the caller's callback. The adapter shares its list with the caller. The
 * change…AtPosition methods flip one flag on the contact at an index and then rebind that row, so
 * the holder redraws from the new state. The callback passes a row's position, which is the same
 * index these methods take.
 */
package com.torsaria.profileView.socialSync;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.SocialContact;
import com.torsaria.databinding.ItemFollowerFollowingBinding;
import com.torsaria.profileView.profileViewHolders.SocialFriendViewHolder;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.List;

/**
 * List of synced contacts. Registered users can be followed, the others invited; the row's action
 * button reports back through SocialFriendsAdapterCallback.
 */
public class SocialFriendsAdapter extends RecyclerView.Adapter<SocialFriendViewHolder> {

    private final Context context;
    private final List<SocialContact> contactList;
    private final SocialFriendsAdapterCallback callback;
    /**
     * Read once from SharedPrefsHandler in the constructor and passed unchanged to every bind, so
     * a user change after construction is not seen by this adapter.
     */
    private final String currentUserId;
    /**
     * Created on the first onCreateViewHolder call and reused for every row after it.
     */
    private LayoutInflater layoutInflater;

    /**
     * contactList is kept by reference, so the status setters below change the caller's contacts.
     */
    public SocialFriendsAdapter(Context context, List<SocialContact> contactList,
                                SocialFriendsAdapterCallback callback) {
        this.context = context;
        this.contactList = contactList;
        this.callback = callback;
        this.currentUserId = new SharedPrefsHandler(context).getUserId();
    }

    /**
     * Sets the flag only when the position lies inside the list, then always asks RecyclerView to
     * rebind that position so the row redraws from the contact's new state.
     */
    public void changeFollowStatusAtPosition(int position, boolean following) {
        if (contactList.size() > position) {
            contactList.get(position).setFollowing(following);
        }
        notifyItemChanged(position);
    }

    /**
     * Same pattern as the follow setter, for the request-sent flag.
     */
    public void changeRequestStatusAtPosition(int position, boolean requestSent) {
        if (contactList.size() > position) {
            contactList.get(position).setRequestSent(requestSent);
        }
        notifyItemChanged(position);
    }

    /**
     * Same pattern, for the invited flag, which the holder reads when it draws the invite button.
     */
    public void changeInviteStatusAtPosition(int position, boolean invited) {
        if (contactList.size() > position) {
            contactList.get(position).setInvited(invited);
        }
        notifyItemChanged(position);
    }

    /**
     * Same pattern, for the previously-invited flag.
     */
    public void changePreviouslyInviteStatusAtPosition(int position, boolean previouslyInvited) {
        if (contactList.size() > position) {
            contactList.get(position).setPreviouslyInvited(previouslyInvited);
        }
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public SocialFriendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, not the constructor's context, so rows
        // inflate with the RecyclerView's theme.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        ItemFollowerFollowingBinding binding = DataBindingUtil.inflate(layoutInflater,
                R.layout.item_follower_following, parent, false);
        return new SocialFriendViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialFriendViewHolder holder, int position) {
        // All per-row drawing and click wiring is in the holder; the adapter passes it the
        // contact, its index and the shared callback.
        holder.bindSyncedContactViewHolder(context, currentUserId, contactList.get(position),
                position, callback);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    /**
     * Implemented by the screen that owns the list and invoked from a row's action with that row's
     * contact and index.
     */
    public interface SocialFriendsAdapterCallback {
        void onInviteContactClicked(SocialContact socialContact, int position);
    }
}
