/*
 * Binds the auto-scroll media holder to a post with two photos, outside any adapter, and checks
 * that its view pager gets one page per photo. The bare activity only provides the context for
 * inflating the item layout and binding. The callback is a proxy that does nothing, because the
 * test looks only at the pager and not at taps.
 */
package com.torsaria.feedPostView;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

import com.torsaria.common.model.FeedPost;
import com.torsaria.databinding.ItemFeedAutoscrollMediaBinding;
import com.torsaria.feedPostView.feedPostViewHolders.FeedPostCallback;
import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollMediaViewHolder;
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
public class PostAutoScrollMediaViewHolderTest {

    @Test
    public void aPostWithPhotosShowsThemInItsMediaArea() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        ItemFeedAutoscrollMediaBinding binding = ItemFeedAutoscrollMediaBinding.inflate(LayoutInflater.from(activity));
        GroupUser user = new GroupUser("7", "ana", "lee", "ana", "", "", "student", "", "");
        List<RowItem> photos = new ArrayList<>();
        // Each photo is a RowItem that holds its URL; both end up in the post's media list.
        photos.add(new RowItem("http://images.example.org/one.jpg", "8"));
        photos.add(new RowItem("http://images.example.org/two.jpg", "9"));
        FeedPost post = new FeedPost("1", user, "status", "", "", 0, 0, 0, "2",
                "2024-01-02T10:00:00", "", false, "", photos, false, false, false, 2);
        // Every callback method returns null, which fits only while the holder calls methods
        // returning void or objects; a primitive return type would make the proxy throw.
        FeedPostCallback callback = (FeedPostCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{FeedPostCallback.class}, (proxy, method, args) -> null);

        new PostAutoScrollMediaViewHolder(binding).bindAutoScrollMediaFeedPostViewHolder(activity, "HomeFeedFragment", post, 0, callback);

        // Two photos give two pager pages.
        assertEquals(2, binding.viewPager.getAdapter().getItemCount());
    }
}
