/*
 * Lists SearchItem users as follower or following rows. Each row receives the follow type, the
 * logged-in user id, whether the profile belongs to that user, and a callback for follow, remove,
 * accept and reject taps. The position setters change the held list in place, and the layout
 * switches redraw every row. getItemViewType returns TYPE_USER for every position, so each row
 * uses the follower layout.
 */
package com.torsaria.profileView.followerFollowingView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemFollowerFollowingBinding;
import com.torsaria.searchView.SearchItem;

import java.util.List;

public class FollowerFollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private final int TYPE_DEFAULT = 0, TYPE_SEARCH = 1, TYPE_USER = 2, TYPE_COMMENT = 6;

    private LayoutInflater layoutInflater;

    private List<SearchItem> userList;
    private Context context;

    private boolean isPostOwner = false;
    private boolean isRequest = false;

    private String followType;
    private String loggedInUserId;
    private String TAG;
    private boolean isSameUser;
    private FollowerFollowingAdapterCallback callback;

    public FollowerFollowingAdapter(Context context, String tag, List<SearchItem> userList, String followType, String loggedInUserId, boolean isSameUser, FollowerFollowingAdapterCallback callback) {
        this.context = context;
        this.TAG = tag;
        this.userList = userList;
        this.followType = followType;
        this.loggedInUserId = loggedInUserId;
        this.isSameUser = isSameUser;
        this.callback = callback;
    }

    public void changeToRequestViewLayout(boolean isRequest) {
        this.isRequest = isRequest;
        notifyDataSetChanged();
    }

    /**
     * Each row receives followType on bind, so all rows are rebound to pick up the new type.
     */
    public void changeFollowTypeViewLayout(String followType) {
        this.followType = followType;
        notifyDataSetChanged();
    }

    /**
     * Sets the selected flag of the item in the held list, then asks for that row to be rebound so
     * it reads the new value. The flag is set only when the position is inside the list, but
     * notifyItemChanged is sent either way. Example: with 3 items, position 1 updates item 1 and
     * redraws row 1.
     */
    public void changeFollowStatusAtPosition(int position, boolean isSelected) {
        if (userList.size() > position) {
            userList.get(position).setSelected(isSelected);
        }
        notifyItemChanged(position);
    }

    /**
     * Same pattern as changeFollowStatusAtPosition, applied to the request-sent flag.
     */
    public void changeRequestStatusAtPosition(int position, boolean isRequestSent) {
        if (userList.size() > position) {
            userList.get(position).setRequestSent(isRequestSent);
        }
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built from the first parent's context and reused.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        // Any view type other than TYPE_USER gets the shared empty layout.
        if (viewType != TYPE_USER) {
            ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_default_empty, parent, false);
            return new DefaultEmptyViewHolder(binding);
        } else {
            ItemFollowerFollowingBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_follower_following, parent, false);
            return new FollowerFollowingViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the same view type used in onCreateViewHolder, so each holder is cast to the
        // class created for it.
        if (getItemViewType(position) != TYPE_USER) {
            ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
        } else {
            ((FollowerFollowingViewHolder) holder).bindUserViewHolder(context, TAG, userList.get(position), position, followType, loggedInUserId, isSameUser, callback);
        }
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_USER;
    }

    /**
     * Each method receives the tapped item and its adapter position, which the host can pass back
     * to changeFollowStatusAtPosition or changeRequestStatusAtPosition.
     */
    public interface FollowerFollowingAdapterCallback {
        void onFollowButtonClick(SearchItem searchItem, int position);

        void onFollowerRemoveButtonClick(SearchItem searchItem, int position);

        void onRequestAcceptButtonClick(SearchItem searchItem, int position);

        void onRequestRejectButtonClick(SearchItem searchItem, int position);
    }

}
