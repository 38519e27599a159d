/*
 * Renders a list of friend suggestions as RecyclerView rows, and turns the final row into a
 * view-more tile while showViewMore is set. Follow taps first flip the item's selected and
 * request-sent flags and refresh the row, then send the matching follow call through the view
 * model. Each row holder calls back into this adapter with its bound position. More suggestions
 * are fetched six at a time, using an offset kept here, and appended to the same list object the
 * caller passed in.
 */
package com.torsaria.homeFeedView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.viewHolders.DefaultEmptyViewHolder;
import com.torsaria.common.viewHolders.FriendSuggestionItemViewHolder;
import com.torsaria.common.viewHolders.ViewMoreViewHolder;
import com.torsaria.databinding.ItemDefaultEmptyBinding;
import com.torsaria.databinding.ItemHomeFeedSuggestionsBinding;
import com.torsaria.databinding.ItemViewMoreBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.profileView.followerFollowingView.FollowerFollowingFragment;
import com.torsaria.searchView.SearchItem;
import com.torsaria.utility.customViews.CustomProgressDialog;

import java.util.List;

public class HomeFeedSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SearchItem> suggestionList;
    /**
     * Not used for any logic here; it is only handed on to the view-more holder when that row is
     * bound.
     */
    private int suggestionPosition = 0;
    private LayoutInflater layoutInflater;
    private final static int TYPE_SUGGESTION = 0;
    private final static int TYPE_VIEW_MORE = 1;
    /**
     * While true, getItemViewType turns the last list position into the view-more tile, so that
     * item's data is not shown as a suggestion.
     */
    private boolean showViewMore;
    private FeedPostActionViewModel feedPostActionViewModel;
    private FeedPostCallback callback;
    private String latitude = "";
    private String longitude = "";
    /**
     * Offset of the last page asked for by getNextSuggestion; it starts at 0 and moves in steps of
     * six.
     */
    private int offset = 0;

    public HomeFeedSuggestionsAdapter(Context context, List<SearchItem> suggestionList, int suggestionPosition, String latitude,
                                      String longitude, FeedPostActionViewModel feedPostActionViewModel,
                                      FeedPostCallback callback) {
        this.context = context;
        this.suggestionList = suggestionList;
        this.suggestionPosition = suggestionPosition;
        this.latitude = latitude;
        this.longitude = longitude;
        this.feedPostActionViewModel = feedPostActionViewModel;
        this.callback = callback;
        // With six or more suggestions the last one becomes the view-more tile. For six items,
        // five suggestions and one tile are shown; for five items, all five are suggestions.
        if (suggestionList.size() > 5)
            showViewMore = true;
        else
            showViewMore = false;
    }

    /**
     * The size check ignores a position that is already past the end, such as a second tap on a
     * row that was just removed.
     */
    public void removeUserAtPosition(final SearchItem friendSuggestionItem, int position) {
        if (suggestionList.size() > position) {
            suggestionList.remove(position);
            notifyItemRemoved(position);
            // Rebinds every row from the removed position on, because each holder was bound with
            // its own position number and those numbers shift down by one.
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
     * Picks the new relationship from the item's current flags and updates the flags and the row
     * before sending the request. The request callbacks are empty, so nothing here reacts to the
     * result.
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

        // The item's private flag chooses between the two view-model calls, and the status string
        // picks the action each call carries out.
        if (feedPostActionViewModel != null) {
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
     * Asks for the next six suggestions of this item's type near the stored coordinates. The
     * offset is advanced before the call, so from 0 the first request uses offset 6 and the next
     * uses 12.
     */
    public void getNextSuggestion(final SearchItem friendSuggestionItem, final int position) {
        offset += 6;
        feedPostActionViewModel.getNextSuggestionsList(friendSuggestionItem.getType(), latitude, longitude,
                6, offset,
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
                }, new FeedPostActionViewModel.UpdateNewSuggestions() {
                    @Override
                    public void onNewSuggestionsAvailable(List<SearchItem> newSuggestionList) {
                        // An empty page steps the offset back by six (for example from 12 to 6,
                        // never below 0) and shows a toast. It also hides the view-more tile, so
                        // the last item then shows as a normal suggestion.
                        if (newSuggestionList.size() == 0) {
                            offset = (offset >= 6) ? (offset - 6) : 0;
                            Toast.makeText(context, R.string.no_new_suggestions, Toast.LENGTH_SHORT).show();
                            showViewMore = false;
                        } else {
                            showViewMore = true;
                            suggestionList.addAll(newSuggestionList);
                        }

                        // A full refresh is used because appended items move the last position,
                        // and that changes which row is the view-more tile.
                        notifyDataSetChanged();
                    }
                });
    }

    /**
     * Opens the mutual-followers list for this user and adds it to the back stack. The context
     * must be a FragmentActivity with an R.id.container view.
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
        // The inflater is created from the first parent and reused for every later row.
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_SUGGESTION:
                ItemHomeFeedSuggestionsBinding binding1 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_home_feed_suggestions, parent, false);
                return new FriendSuggestionItemViewHolder(binding1, context);
            case TYPE_VIEW_MORE:
                ItemViewMoreBinding binding2 = DataBindingUtil.inflate(layoutInflater,
                        R.layout.item_view_more, parent, false);
                return new ViewMoreViewHolder(binding2);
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
            case TYPE_VIEW_MORE:
                final ViewMoreViewHolder viewMoreViewHolder = ((ViewMoreViewHolder) holder);
                // The view-more tile receives the last list item and the position given to the
                // constructor.
                viewMoreViewHolder.bindViewMoreViewHolder(context, suggestionList.get(position), suggestionPosition, this);
                break;
            default:
                ((DefaultEmptyViewHolder) holder).bindEmptyViewHolder();
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a suggestion except the last one, which becomes the tile only while
        // showViewMore is set.
        int TYPE_MODE = TYPE_SUGGESTION;

        if (showViewMore) {
            if (position == (suggestionList.size()-1))
                TYPE_MODE = TYPE_VIEW_MORE;
        }

        return TYPE_MODE;
    }

    @Override
    public int getItemCount() {
        // The count includes the position used by the view-more tile, because that tile is itself
        // a list entry.
        return (suggestionList.size());
    }

}
