/*
 * Shows the full grid of friend suggestions, with every position rendered as a suggestion row and
 * no view-more tile. The adapter keeps the list passed in by its creator and edits it in place,
 * removing entries and changing their follow flags, so the owner of that list sees those changes.
 * A follow tap updates the item's flags and the row first, then sends the follow call through the
 * view model when one was supplied. Row holders call back here with their bound position.
 */
package com.torsaria.homeFeedView.suggestionsView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.FriendSuggestionItemViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemHomeFeedSuggestionsBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.profileView.followerFollowingView.FollowerFollowingFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.List;

public class SuggestionsViewMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SearchItem> suggestionList;
    private LayoutInflater layoutInflater;
    private final static int TYPE_SUGGESTION = 0;
    private final static int TYPE_VIEW_MORE = 1;
    /**
     * May be null; follow taps then only change the local flags and the row.
     */
    private FeedPostActionViewModel feedPostActionViewModel;

    public SuggestionsViewMoreAdapter(Context context, List<SearchItem> suggestionList, FeedPostActionViewModel feedPostActionViewModel) {
        this.context = context;
        this.suggestionList = suggestionList;
        this.feedPostActionViewModel = feedPostActionViewModel;
    }

    /**
     * The size check skips a position that is already past the end of the list.
     */
    public void removeUserAtPosition(final SearchItem friendSuggestionItem, int position) {
        if (suggestionList.size() > position) {
            suggestionList.remove(position);
            notifyItemRemoved(position);
            // Later rows rebind so their holders receive their new, shifted positions.
            notifyItemRangeChanged(position, suggestionList.size());
        }
    }

    private void changeFollowStatusAtPosition(int position, boolean status) {
        if (suggestionList.size() > position)
            suggestionList.get(position).setSelected(status);
    }

    private void changeRequestStatusAtPosition(int position, boolean status) {
        if (suggestionList.size() > position)
            suggestionList.get(position).setRequestSent(status);
    }

    /**
     * The current flags decide between three outcomes. A followed user is unfollowed, and a
     * private user with a pending request has it cancelled. Anyone else is followed if public or
     * sent a request if private. The matching status, "unfollow", "cancel_request" or "follow",
     * goes to the view model after the row is refreshed.
     */
    public void onFriendFollowClicked(final SearchItem friendSuggestionItem, final int position) {
        String progressStatus;
        if (friendSuggestionItem.isSelected()) {
            changeFollowStatusAtPosition(position, false);
            changeRequestStatusAtPosition(position, false);  // unfollow
            notifyItemChanged(position);
            progressStatus = "unfollow";
        } else if (friendSuggestionItem.isPrivate() && friendSuggestionItem.isRequestSent()) {
            changeFollowStatusAtPosition(position, false);
            changeRequestStatusAtPosition(position, false);  // cancel request
            notifyItemChanged(position);
            progressStatus = "cancel_request";
        } else {
            if (friendSuggestionItem.isPrivate()) {
                changeFollowStatusAtPosition(position, false);
                changeRequestStatusAtPosition(position, true);  // send request
            } else {
                changeFollowStatusAtPosition(position, true);
                changeRequestStatusAtPosition(position, false);  // follow
            }
            notifyItemChanged(position);
            progressStatus = "follow";
        }

        if (feedPostActionViewModel != null) {
            // Private accounts use followUserRequest and public ones use followPublicUserRequest.
            // The callbacks are empty, so the row keeps its new state whatever the outcome.
            if (friendSuggestionItem.isPrivate()) {
                feedPostActionViewModel.followUserRequest(friendSuggestionItem.getRedirectionId(), progressStatus,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onError(String message) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            } else {
                feedPostActionViewModel.followPublicUserRequest(friendSuggestionItem.getRedirectionId(), progressStatus,
                        new CustomProgressDialog.ProgressDialogHandler() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onError(String message) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            }
        }
    }

    /**
     * Adds the mutual-followers screen for this user onto the back stack. The context must be a
     * FragmentActivity with an R.id.container view.
     */
    public void onFriendMutualClick(final SearchItem friendSuggestionItem, final int position) {
        Fragment fragment = FollowerFollowingFragment.newInstance("HomeFeedFragment",
                friendSuggestionItem.getRedirectionId(), "mutual_only");
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the first parent and is reused for later rows.
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case TYPE_SUGGESTION:
                ItemHomeFeedSuggestionsBinding binding1 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_home_feed_suggestions, parent, false);
                return new FriendSuggestionItemViewHolder(binding1, context);
            default:
                ItemDefaultEmptyBinding binding = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_default_empty, parent, false);
                return new DefaultEmptyViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_SUGGESTION:
                final FriendSuggestionItemViewHolder vh = ((FriendSuggestionItemViewHolder) holder);
                vh.bindFriendSuggestionItemViewHolder(context, suggestionList.get(position), position, this);
                break;
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is a suggestion, so onCreateViewHolder always takes its first case.
        return TYPE_SUGGESTION;
    }

    @Override
    public int getItemCount() {
        return (suggestionList.size());
    }
}
