/*
 * Hosts a titled, horizontally scrolling row of suggestions and gives each bind's list to a new
 * HomeFeedSuggestionsAdapter. The constructor sets the layout manager and animator once. Each bind
 * toggles the title, paints the section white and replaces the adapter. One overload reads the
 * list from a FeedPost and picks the title from the first item's type, while the other takes a
 * ready list and leaves the title text alone.
 */
package com.torsaria.common.viewHolders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.HomeFeedSuggestionsBinding;
import com.torsaria.feedPostView.FeedPostActionViewModel;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.homeFeedView.HomeFeedSuggestionsAdapter;
import com.torsaria.searchView.SearchItem;

import java.util.List;

public class FriendSuggestionListViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is the public root view; the FeedPost bind tags it with this holder so code holding the
     * view can reach the holder.
     */
    public View parent;
    private final HomeFeedSuggestionsBinding binding;
    private LinearLayoutManager layoutManager;
    private HomeFeedSuggestionsAdapter adapter;

    public FriendSuggestionListViewHolder(@NonNull HomeFeedSuggestionsBinding binding, Context context) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.suggestionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.suggestionRecyclerView.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that its own bounds do not depend on the adapter's
        // contents.
        binding.suggestionRecyclerView.setHasFixedSize(true);
    }

    public void bindFriendsViewHolder(final Context context, boolean showTitle, FeedPost post, int homeFeedPosition, String postType, String postId, final FeedPostActionViewModel actionViewModel,
                                      final FeedPostCallback callback) {

        parent.setTag(this);

        if (showTitle) {
            binding.txtTitle.setVisibility(View.VISIBLE);
        } else {
            binding.txtTitle.setVisibility(View.GONE);
        }

        binding.layoutSuggestions.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        binding.txtTitle.setText(context.getResources().getString(R.string.suggestions_for_you));

        // Null or empty suggestions keep the generic title set just above.
        if (post.getSuggestions() != null && post.getSuggestions().size() > 0) {
            SearchItem item = post.getSuggestions().get(0);
            String type = item.getType();

            // Only the first item decides the title. A first item of type session gives
            // session_suggestions even if later items are courses, and any type besides course,
            // session or mentor gets the generic title.
            if (type.equalsIgnoreCase("course")) {
                binding.txtTitle.setText(context.getResources().getString(R.string.course_suggestions));
            } else if (type.equalsIgnoreCase("session")) {
                binding.txtTitle.setText(context.getResources().getString(R.string.session_suggestions));
            } else if (type.equalsIgnoreCase("mentor")) {
                binding.txtTitle.setText(context.getResources().getString(R.string.mentor_suggestions));
            } else {
                binding.txtTitle.setText(context.getResources().getString(R.string.suggestions_for_you));
            }
        }

        // A new adapter is built on every bind, so the strip shows only the suggestions passed in
        // this time.
        adapter = new HomeFeedSuggestionsAdapter(context, post.getSuggestions(), homeFeedPosition, postType, postId, actionViewModel, callback);
        binding.suggestionRecyclerView.setAdapter(adapter);
    }

    /**
     * Neither tags the root nor sets title text, so the title shows whatever text the view already
     * holds.
     */
    public void bindFriendsViewHolder(final Context context, boolean showTitle, List<SearchItem> suggestions, int homeFeedPosition, String postType, String postId, final FeedPostActionViewModel actionViewModel,
                                      final FeedPostCallback callback) {

        if (showTitle) {
            binding.txtTitle.setVisibility(View.VISIBLE);
        } else {
            binding.txtTitle.setVisibility(View.GONE);
        }

        binding.layoutSuggestions.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

        adapter = new HomeFeedSuggestionsAdapter(context, suggestions, homeFeedPosition, postType, postId, actionViewModel, callback);
        binding.suggestionRecyclerView.setAdapter(adapter);
    }
}
