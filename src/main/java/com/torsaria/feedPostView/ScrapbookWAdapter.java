/*
 * Feeds one feed post's list of strings into a RecyclerView, one item_scrapbook_w row per string.
 * Every row gets the same post and callback along with its own string. The adapter reads the list
 * directly, so changes to it only show after the caller notifies the adapter.
 */
package com.torsaria.feedPostView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemScrapbookWBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostScrapbookWViewHolder;

import java.util.List;

/**
 * Shows the scrapbook "W" entries (who, what, where, when, why) of one feed post in the post's
 * scrapbook grid.
 */
public class ScrapbookWAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> scrapbookWList;
    private FeedPost feedPost;
    private FeedPostCallback callback;

    public ScrapbookWAdapter(Context context, List<String> scrapbookWList, FeedPost feedPost, FeedPostCallback callback) {
        this.context = context;
        this.scrapbookWList = scrapbookWList;
        this.feedPost = feedPost;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Creates the inflater once from the parent's context and reuses it for later rows; the
        // context passed to the constructor is not used for this.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
        }

        // viewType is ignored since every row uses this one layout. Passing false keeps the row
        // out of viewGroup, because RecyclerView adds it itself.
        ItemScrapbookWBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.item_scrapbook_w,
                        viewGroup, false);

        return new PostScrapbookWViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PostScrapbookWViewHolder) holder).bindScrapbookWViewHolder(scrapbookWList.get(position), feedPost, callback);
    }

    @Override
    public int getItemCount() {
        return scrapbookWList.size();
    }
}
