/*
 * Tests the one-media feed holder by binding it directly, outside any adapter, with proxy
 * callbacks. One test checks the header name and that tapping like hands the bound post to the
 * callback. The other two bind one holder twice, as a RecyclerView does when it recycles a row,
 * and check that a later plain text post does not keep the earlier post's play icon or scrapbook
 * styling. Values captured before the first bind serve as the baseline the second bind must
 * restore.
 */
package com.torsaria.feedPostView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedOneMediaBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostOneMediaViewHolder;
import com.torsaria.groupsView.model.GroupUser;
import com.torsaria.registrationView.adapter.RowItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PostOneMediaViewHolderTest {

    @Test
    public void showsThePostAndReportsALikeTap() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ItemFeedOneMediaBinding binding = ItemFeedOneMediaBinding.inflate(LayoutInflater.from(activity));
        GroupUser user = new GroupUser("7", "ana", "lee", "ana", "", "", "student", "", "");
        FeedPost post = new FeedPost("1", user, "status", "Hi all", "Hi all", 3, 0, 0, "2",
                "2024-01-02T10:00:00", "", false, "", new ArrayList<>(), false, false, false, 2);
        // Records each callback as its method name and first argument, so the test can tell which
        // callback fired and with which post.
        List<Object[]> calls = new ArrayList<>();
        FeedPostCallback callback = (FeedPostCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FeedPostCallback.class}, (proxy, method, args) -> {
                    // args is null for methods without parameters, so that case is recorded
                    // without an argument.
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });

        new PostOneMediaViewHolder(binding).bindOneMediaFeedPostViewHolder(activity, "HomeFeedFragment", post, 4, callback);
        binding.layoutFooter.layoutLikeButton.performClick();

        // The header joins first and last name with each capitalised: "ana" and "lee" give "Ana
        // Lee".
        assertEquals("Ana Lee", binding.layoutHeader.txtUsername.getText().toString());
        // Only the last recorded call is checked, so any callbacks fired while binding do not
        // affect the test.
        Object[] like = calls.get(calls.size() - 1);
        assertEquals("onPostLikeButtonClick", like[0]);
        // The callback gets the same FeedPost instance that was bound, not a copy.
        assertSame(post, like[1]);
    }

    @Test
    public void aTextPostShownAfterAVideoPostHasNoPlayButton() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ItemFeedOneMediaBinding binding = ItemFeedOneMediaBinding.inflate(LayoutInflater.from(activity));
        GroupUser user = new GroupUser("7", "ana", "lee", "ana", "", "", "student", "", "");
        List<RowItem> video = new ArrayList<>();
        // A single .mp4 entry makes the holder show its video play icon, as checked after the
        // first bind.
        video.add(new RowItem("http://video.example.org/clip.mp4", "9"));
        FeedPost videoPost = new FeedPost("1", user, "status", "", "", 0, 0, 0, "2",
                "2024-01-02T10:00:00", "", false, "", video, false, false, false, 2);
        FeedPost textPost = new FeedPost("2", user, "status", "Hi all", "Hi all", 0, 0, 0, "2",
                "2024-01-02T10:00:00", "", false, "", new ArrayList<>(), false, false, false, 2);
        FeedPostCallback callback = (FeedPostCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FeedPostCallback.class}, (proxy, method, args) -> null);
        // One holder and binding for both posts, so the second bind must undo what the first one
        // set.
        PostOneMediaViewHolder holder = new PostOneMediaViewHolder(binding);

        holder.bindOneMediaFeedPostViewHolder(activity, "HomeFeedFragment", videoPost, 0, callback);
        assertEquals(View.VISIBLE, binding.ivPostVideoPlay.getVisibility());
        holder.bindOneMediaFeedPostViewHolder(activity, "HomeFeedFragment", textPost, 1, callback);

        // The play icon is hidden again once a post without video is bound.
        assertEquals(View.GONE, binding.ivPostVideoPlay.getVisibility());
    }

    @Test
    public void aPostShownAfterAScrapbookPostLosesTheScrapbookCard() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ItemFeedOneMediaBinding binding = ItemFeedOneMediaBinding.inflate(LayoutInflater.from(activity));
        GroupUser user = new GroupUser("7", "ana", "lee", "ana", "", "", "student", "", "");
        // This differs from textPost only in id, text and the true flag that the holder styles as
        // a scrapbook card, as shown by the share button being hidden.
        FeedPost scrapbookPost = new FeedPost("1", user, "status", "Trip", "Trip", 0, 0, 0, "2",
                "2024-01-02T10:00:00", "", true, "", new ArrayList<>(), false, false, false, 2);
        FeedPost textPost = new FeedPost("2", user, "status", "Hi all", "Hi all", 0, 0, 0, "2",
                "2024-01-02T10:00:00", "", false, "", new ArrayList<>(), false, false, false, 2);
        FeedPostCallback callback = (FeedPostCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FeedPostCallback.class}, (proxy, method, args) -> null);
        PostOneMediaViewHolder holder = new PostOneMediaViewHolder(binding);
        // Background and action-bar height are captured before any bind, as the values a
        // non-scrapbook post must restore.
        Drawable card = binding.parentLayout.getBackground();
        int actionsHeight = binding.layoutFooter.layoutPostActions.getLayoutParams().height;

        holder.bindOneMediaFeedPostViewHolder(activity, "HomeFeedFragment", scrapbookPost, 0, callback);
        assertEquals(View.GONE, binding.layoutFooter.layoutShareButton.getVisibility());
        holder.bindOneMediaFeedPostViewHolder(activity, "HomeFeedFragment", textPost, 1, callback);

        // After the text post is bound, the original background, zero top margin, original action
        // height and zero like padding are all back in place.
        assertSame(card, binding.parentLayout.getBackground());
        assertEquals(0, ((ViewGroup.MarginLayoutParams) binding.parentLayout.getLayoutParams()).topMargin);
        assertEquals(actionsHeight, binding.layoutFooter.layoutPostActions.getLayoutParams().height);
        assertEquals(0, binding.layoutFooter.layoutLikeButton.getPaddingLeft());
    }
}
