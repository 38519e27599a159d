/*
 * Binds the row shown after a feed post's author is unfollowed. It holds a heading built from a
 * resource string and the author's first and last names, a fixed explanation line, and an undo
 * button that reports through FeedPostCallback. Binding rewires the button each time, so the click
 * reports the post and position from the latest bind.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedUnfollowBinding;
import com.torsaria.feedPostView.ScrapbookWAdapter;
import com.torsaria.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PostUnfollowViewHolder extends RecyclerView.ViewHolder {

    private final ItemFeedUnfollowBinding binding;

    public View parent;

    private boolean isGroup = false;

    private List<String> scrapbookWList = new ArrayList<>();

    private ScrapbookWAdapter adapter;
    private GridLayoutManager layoutManager;

    public PostUnfollowViewHolder(@NonNull ItemFeedUnfollowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }

    public void bindUnfollowFeedPostViewHolder(Context context, String description, FeedPost feedPost, int position, FeedPostCallback callback) {
        // Tagging the root with the holder lets code that has only the view get it back.
        parent.setTag(this);

        // With a null post nothing is set, so a recycled row keeps the text and button listener
        // from its previous bind.
        if (feedPost != null) {

            // The heading is the unfollowed string, a space, the capitalised first name, a space,
            // then the capitalised last name; feedPost.getUser() must be non-null here.
            String userName = context.getResources().getString(R.string.unfollowed) + " " + CommonUtils.capitalizeString(feedPost.getUser().getFirstName()) + " " + CommonUtils.capitalizeString(feedPost.getUser().getLastName());

            binding.txtUsername.setText(userName);

            binding.txtPostDetail.setText(context.getResources().getString(R.string.you_won_t_see_posts_from_this_user_in_your_feed));

            binding.btnUndo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The anonymous listener captures feedPost and position from this bind;
                    // rebinding replaces it with one holding the new values.
                    callback.onPostUndoUnFollowButtonClick(feedPost, position);
                }
            });

        }

    }

}
