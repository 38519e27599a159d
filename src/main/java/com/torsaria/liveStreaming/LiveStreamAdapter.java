/*
 * RecyclerView adapter that shows one tile per stream participant from a caller-supplied list. It
 * sizes each tile from the current grid type and list size when the view is created, then leaves
 * drawing and click handling to LiveStreamViewHolder. The add, remove, replace and toggle methods
 * change the list in place, and each one sends the matching RecyclerView notification. Changing
 * the grid type triggers a full rebind so holders receive the new value.
 */
package com.torsaria.liveStreaming;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemLiveStreamBinding;
import com.torsaria.liveStreaming.liveStreamViewHolders.LiveStreamViewHolder;
import com.torsaria.utility.CommonUtils;

import java.util.List;

public class LiveStreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_DEFAULT = 0;
    /**
     * Chooses the sizing branch in onCreateViewHolder and is passed to each holder on bind. Values
     * 10 and 11 have their own rules, the listed values get full-size tiles, and any other value
     * falls to count-based sizing.
     */
    private int gridType;
    private boolean isVideoSession;
    private boolean isSessionOwner;
    /**
     * The caller's list is stored by reference, not copied, so the caller and the adapter see
     * every add, remove and toggle.
     */
    private List<StreamUser> mSubscribers;
    private Context context;
    private LayoutInflater layoutInflater;
    private LiveStreamActionListener liveStreamActionListener;

    public LiveStreamAdapter(Context context, List<StreamUser> subscribers, int gridType, boolean isVideoSession, boolean isSessionOwner, LiveStreamActionListener liveStreamActionListener) {
        this.context = context;
        mSubscribers = subscribers;
        this.gridType = gridType;
        this.isVideoSession = isVideoSession;
        this.isSessionOwner = isSessionOwner;
        this.liveStreamActionListener = liveStreamActionListener;
    }

    /**
     * Positions at or past the end are ignored. After removal, notifyItemRangeChanged rebinds the
     * rows from the removed index onward, because each holder is bound with its position and the
     * total count. For example, removing index 1 of 5 shifts the old indices 2 to 4 down by one.
     */
    public void removeItemAtPosition(int position) {
        if (mSubscribers.size() > position) {
            mSubscribers.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mSubscribers.size());
        }
    }

    /**
     * Uses List.remove(Object), which depends on StreamUser equality rather than the id match used
     * by isItemPresent. The full refresh runs even when nothing was removed.
     */
    public void removeItem(StreamUser streamUser) {
        mSubscribers.remove(streamUser);
        notifyDataSetChanged();
    }

    /**
     * The new row is always the last one, so a third user lands at index 2.
     */
    public void appendItem(StreamUser userId) {
        mSubscribers.add(userId);

        notifyItemInserted(mSubscribers.size() - 1);
    }

    /**
     * Matches on user id ignoring case, so a different StreamUser object with the same id counts
     * as present.
     */
    public boolean isItemPresent(StreamUser streamUser) {
        boolean isPresent = false;

        for (StreamUser streamUserPresent : mSubscribers) {
            if (streamUserPresent.getUserId().equalsIgnoreCase(streamUser.getUserId())) {
                isPresent = true;
                break;
            }
        }

        return isPresent;
    }

    public void updatePostItemAtPosition(int position, StreamUser streamUser) {
        if (mSubscribers.size() > position) {
            mSubscribers.set(position, streamUser);
        }

        notifyItemChanged(position);
    }

    /**
     * Flips the flag on the stored object itself, so any caller holding the same StreamUser sees
     * the change.
     */
    public void toggleVideoAtPosition(int position) {
        if (mSubscribers.size() > position) {
            mSubscribers.get(position).setVideoEnabled(!mSubscribers.get(position).isVideoEnabled());
        }

        notifyItemChanged(position);
    }

    public void toggleAudioAtPosition(int position) {
        if (mSubscribers.size() > position) {
            mSubscribers.get(position).setAudioEnabled(!mSubscribers.get(position).isAudioEnabled());
        }

        notifyItemChanged(position);
    }

    /**
     * Skips the full refresh when the type is unchanged.
     */
    public void updateGridType(int gridType) {
        if (this.gridType != gridType) {
            this.gridType = gridType;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) layoutInflater = LayoutInflater.from(parent.getContext());
        ItemLiveStreamBinding itemLiveStreamBinding = DataBindingUtil.inflate(layoutInflater, R.layout.item_live_stream, parent, false);

        // Full-size params are applied first, and each branch below then replaces them.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        itemLiveStreamBinding.streamLayout.setLayoutParams(layoutParams);

        // Item size depends on the grid layout type
        if (gridType == 0 || gridType == 1 || gridType == 12 ||
                gridType == 2 || gridType == 3 ||
                gridType == 4 || gridType == 6 ||
                gridType == 7 || gridType == 8 || gridType == 9) {
            layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            itemLiveStreamBinding.streamLayout.setLayoutParams(layoutParams);
        } else if (gridType == 10) {
            // Grid 10 splits the parent's measured width by the user count, capped at thirds: 1
            // user gets full width, 2 get half, 3 or more get a third. For example, 900 px with 2
            // users gives 450. Height is a fixed dimension that is larger on tablets.
            layoutParams = new RecyclerView.LayoutParams(
                    mSubscribers.size() == 1 ? parent.getMeasuredWidth() : mSubscribers.size() == 2 ? parent.getMeasuredWidth() / 2 : parent.getMeasuredWidth() / 3,
                    (int) (CommonUtils.isTablet(context) ? context.getResources().getDimension(R.dimen._150sdp) : context.getResources().getDimension(R.dimen._110sdp)));
            itemLiveStreamBinding.streamLayout.setLayoutParams(layoutParams);
        } else if (gridType == 11) {
            // Grid 11 uses fixed square tiles: 150sdp on tablets and on phones in landscape,
            // 110sdp on phones in portrait.
            if (CommonUtils.isTablet(context)) {
                layoutParams = new RecyclerView.LayoutParams(
                        (int) context.getResources().getDimension(R.dimen._150sdp),
                        (int) context.getResources().getDimension(R.dimen._150sdp));

                itemLiveStreamBinding.streamLayout.setLayoutParams(layoutParams);
            } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams = new RecyclerView.LayoutParams(
                        (int) context.getResources().getDimension(R.dimen._110sdp),
                        (int) context.getResources().getDimension(R.dimen._110sdp));

                itemLiveStreamBinding.streamLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams = new RecyclerView.LayoutParams(
                        (int) context.getResources().getDimension(R.dimen._150sdp),
                        (int) context.getResources().getDimension(R.dimen._150sdp));

                itemLiveStreamBinding.streamLayout.setLayoutParams(layoutParams);
            }
        } else {
            // Other grid types size by the count at creation time. Up to 6 users get half the
            // parent's height at full width; 7 or more get a third of each dimension. For example,
            // height 1200 gives 600 px rows for 5 users and 400 px by a third of the width for 8.
            int modifiedHeight, modifiedWidth;
            if (mSubscribers.size() > 9) {
                modifiedHeight = parent.getMeasuredHeight() / 3;
                modifiedWidth = parent.getMeasuredWidth() / 3;
            } else if (mSubscribers.size() <= 4) {
                modifiedHeight = parent.getMeasuredHeight() / 2;
                modifiedWidth = LayoutParams.MATCH_PARENT;
            } else if (mSubscribers.size() <= 6) {
                modifiedHeight = parent.getMeasuredHeight() / 2;
                modifiedWidth = LayoutParams.MATCH_PARENT;
            } else {
                modifiedHeight = parent.getMeasuredHeight() / 3;
                modifiedWidth = parent.getMeasuredWidth() / 3;
            }

            layoutParams = new RecyclerView.LayoutParams(modifiedWidth, modifiedHeight);
            itemLiveStreamBinding.streamLayout.setLayoutParams(layoutParams);
        }

        return new LiveStreamViewHolder(itemLiveStreamBinding, parent);
    }

    /**
     * Gives the holder everything it renders from: the user, its position, the grid type, the
     * session flags, the total count and the action listener.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LiveStreamViewHolder) holder).
                bindLiveStreamViewHolder(context, mSubscribers.get(position), position, gridType,
                        isVideoSession, isSessionOwner, mSubscribers.size(), liveStreamActionListener);
    }

    @Override
    public int getItemCount() {
        return mSubscribers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_DEFAULT;
    }
}
