/*
 * Shows one string in a scrapbook row and reports a tap on it as a scrapbook detail click for the
 * bound post.
 */
package com.torsaria.feedPostView.feedPostViewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemScrapbookWBinding;

public class PostScrapbookWViewHolder extends RecyclerView.ViewHolder {

    public final ItemScrapbookWBinding binding;
    public View parent;

    public PostScrapbookWViewHolder(@NonNull ItemScrapbookWBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
    }

    public void bindScrapbookWViewHolder(String wChar, FeedPost feedPost, FeedPostCallback callback) {
        // Storing the holder as the root view's tag lets code that has only the view retrieve it.
        parent.setTag(this);

        binding.txtW.setText(wChar);

        binding.layoutW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is dropped if either the callback or the post was null at bind time;
                // position is always sent as 0.
                if (callback != null && feedPost != null) {
                    callback.onPostScrapbookDetailClick(feedPost, 0);
                }
            }
        });

    }
}
