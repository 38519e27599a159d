/*
 * Feeds ViewPager2 with one prebuilt fragment per media item: an image page when an item's
 * isSelected() is true, otherwise a video page given the shared seek position. The fragment list
 * and the media list are kept index for index, and createFragment hands back the stored instance
 * rather than making a new one. Host code reaches single pages through this adapter to change like
 * state, replace an item, unfollow a user or change the source tag. Each of those checks which
 * fragment class sits at the position before casting. Page events flow the other way through
 * MediaFileClickCallback, which every page receives when built.
 */
package com.torsaria.common.mediaViewPager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.torsaria.registrationView.adapter.RowItem;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentStateAdapter {

    private final int TYPE_IMAGE = 0;
    private final int TYPE_VIDEO = 1;

    /**
     * The adapter's own copy of the caller's list; adding to or removing from the caller's list
     * later does not change this one.
     */
    private List<RowItem> mediaList = new ArrayList<>();
    private boolean showBottomLayout, isAdminPost;
    /**
     * Pages built ahead of time, index for index with mediaList.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private Context context;
    private String createdFrom;
    private long seekPosition;
    private MediaFileClickCallback callback;
    private SharedPrefsHandler prefs;
    private boolean hideLayoutByDefault;

    public List<RowItem> getTotalMediaFiles() {
        return mediaList;
    }

    public List<Fragment> getMediaFragments() {
        return fragments;
    }

    /**
     * The context must be a FragmentActivity, since it is cast for the FragmentStateAdapter base,
     * which hosts the pages in that activity's fragment manager.
     */
    public ViewPagerFragmentAdapter(String createdFrom, Context context, List<RowItem> mediaList, boolean showBottomLayout, boolean isAdminPost, long seekPosition, MediaFileClickCallback callback) {
        super((FragmentActivity) context);
        this.context = context;
        this.createdFrom = createdFrom;
        this.mediaList.addAll(mediaList);
        this.showBottomLayout = showBottomLayout;
        this.isAdminPost = isAdminPost;
        this.seekPosition = seekPosition;
        this.callback = callback;

        this.fragments.clear();
        prefs = new SharedPrefsHandler(context);
        hideLayoutByDefault = false;
        // Each page gets its own index i plus the item's post id, code and name, and setRowItem
        // then hands it the whole item. Every video page receives the same seekPosition.
        for (int i = 0; i < mediaList.size(); i++) {

            if (mediaList.get(i).isSelected()) {
                Fragment fragment = ViewPagerImageFragment.newInstance(createdFrom, mediaList.get(i).getPostId(), mediaList.get(i).getCode(), mediaList.get(i).getName(), i, showBottomLayout, isAdminPost, callback);
                ((ViewPagerImageFragment) fragment).setRowItem(mediaList.get(i));
                fragments.add(fragment);
            } else {
                Fragment fragment = ViewPagerVideoFragment.newInstance(createdFrom, mediaList.get(i).getPostId(), mediaList.get(i).getCode(), mediaList.get(i).getName(), seekPosition, i, showBottomLayout, isAdminPost, callback);
                ((ViewPagerVideoFragment) fragment).setRowItem(mediaList.get(i));
                fragments.add(fragment);
            }
        }
    }

    /**
     * A null list leaves everything unchanged. Otherwise both lists are rebuilt, so every page
     * becomes a new fragment object. Because item ids come from fragment hash codes, ViewPager2
     * sees them as new items after notifyDataSetChanged.
     */
    public void updateMediaList(List<RowItem> newList) {
        if (newList == null)
            return;

        this.mediaList.clear();
        this.mediaList.addAll(newList);

        this.fragments.clear();
        for (int i = 0; i < newList.size(); i++) {
            if (newList.get(i).isSelected()) {
                Fragment fragment = ViewPagerImageFragment.newInstance(createdFrom, newList.get(i).getPostId(), newList.get(i).getCode(), newList.get(i).getName(), i, showBottomLayout, isAdminPost, callback);
                ((ViewPagerImageFragment) fragment).setRowItem(newList.get(i));
                fragments.add(fragment);
            } else {
                Fragment fragment = ViewPagerVideoFragment.newInstance(createdFrom, newList.get(i).getPostId(), newList.get(i).getCode(), newList.get(i).getName(), seekPosition, i, showBottomLayout, isAdminPost, callback);
                ((ViewPagerVideoFragment) fragment).setRowItem(newList.get(i));
                fragments.add(fragment);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. The instanceof checks pick the cast, and a page of any
     * other class leaves type at -1 and matches no case.
     */
    public void changeLikeStatusAtPosition(int selectedPosition, boolean isLiked) {
        if (fragments.size() > selectedPosition) {
            int type = -1;
            if (getFragmentAtPosition(selectedPosition) instanceof ViewPagerImageFragment) {
                type = TYPE_IMAGE;
            } else if (getFragmentAtPosition(selectedPosition) instanceof ViewPagerVideoFragment) {
                type = TYPE_VIDEO;
            }

            switch (type) {
                case TYPE_IMAGE: {
                    ((ViewPagerImageFragment) getFragmentAtPosition(selectedPosition)).changeLikeStatusAtPosition(isLiked);
                }
                break;
                case TYPE_VIDEO: {
                    ((ViewPagerVideoFragment) getFragmentAtPosition(selectedPosition)).changeLikeStatusAtPosition(isLiked);
                }
                break;
            }
        }
    }

    /**
     * Same dispatch as changeLikeStatusAtPosition, forwarding the replacement item to the page at
     * that position.
     */
    public void updateItemAtPosition(RowItem item, int position) {
        if (fragments.size() > position) {
            int type = -1;
            if (getFragmentAtPosition(position) instanceof ViewPagerImageFragment) {
                type = TYPE_IMAGE;
            } else if (getFragmentAtPosition(position) instanceof ViewPagerVideoFragment) {
                type = TYPE_VIDEO;
            }

            switch (type) {
                case TYPE_IMAGE: {
                    ((ViewPagerImageFragment) getFragmentAtPosition(position)).updateItemAtPosition(item);
                }
                break;
                case TYPE_VIDEO: {
                    ((ViewPagerVideoFragment) getFragmentAtPosition(position)).updateItemAtPosition(item);
                }
                break;
            }
        }
    }

    /**
     * Same dispatch; the page is also passed its own position.
     */
    public void unfollowUserAtPosition(int selectedPosition) {
        if (fragments.size() > selectedPosition) {
            int type = -1;
            if (getFragmentAtPosition(selectedPosition) instanceof ViewPagerImageFragment) {
                type = TYPE_IMAGE;
            } else if (getFragmentAtPosition(selectedPosition) instanceof ViewPagerVideoFragment) {
                type = TYPE_VIDEO;
            }

            switch (type) {
                case TYPE_IMAGE: {
                    ((ViewPagerImageFragment) getFragmentAtPosition(selectedPosition)).unfollowUserAtPosition(selectedPosition);
                }
                break;
                case TYPE_VIDEO: {
                    ((ViewPagerVideoFragment) getFragmentAtPosition(selectedPosition)).unfollowUserAtPosition(selectedPosition);
                }
                break;
            }
        }
    }

    /**
     * Stores the flag and asks ViewPager2 to rebind every page.
     */
    public void shouldHideLayout(boolean shouldHide) {
        hideLayoutByDefault = shouldHide;
        notifyDataSetChanged();
    }

    /**
     * The new value is kept for pages built later by updateMediaList and pushed to every existing
     * page now.
     */
    public void updatedCreatedFrom(String from) {
        this.createdFrom = from;

        for (int i = 0; i < fragments.size(); i++) {
            int type = -1;
            if (getFragmentAtPosition(i) instanceof ViewPagerImageFragment) {
                type = TYPE_IMAGE;
            } else if (getFragmentAtPosition(i) instanceof ViewPagerVideoFragment) {
                type = TYPE_VIDEO;
            }

            switch (type) {
                case TYPE_IMAGE: {
                    ((ViewPagerImageFragment) getFragmentAtPosition(i)).updatedCreatedFrom(from);
                }
                break;
                case TYPE_VIDEO: {
                    ((ViewPagerVideoFragment) getFragmentAtPosition(i)).updatedCreatedFrom(from);
                }
                break;
            }
        }
    }

    /**
     * Returns null instead of throwing when the position is past the end.
     */
    public Fragment getFragmentAtPosition(int position) {
        if (fragments.size() > position)
            return fragments.get(position);

        return null;
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Item ids are fragment hash codes, and containsItem matches against the same values.
     * FragmentStateAdapter uses this pair to decide which saved pages still belong after a data
     * change.
     */
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment fragment : fragments) {
            if (fragment.hashCode() == itemId)
                return true;
        }
        return false;
    }

    /**
     * Each position gets its own view type, so a page container is not reused for a different
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Returns the stored instance, so the fragment built in the constructor or updateMediaList is
     * the one shown.
     */
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Removes the page, tells ViewPager2 and rebinds the pages from that position on, then removes
     * the matching media item. Example: with five pages, removing position 2 leaves four, and the
     * old pages 3 and 4 move to 2 and 3.
     */
    public void removeItemAtPosition(int position) {
        if (fragments.size() > position) {
            fragments.remove(position);

            notifyItemRemoved(position);
            notifyItemRangeChanged(position, fragments.size());
        }

        if (mediaList.size() > position)
            mediaList.remove(position);
    }

    /**
     * Implemented by the host to handle actions raised on any page; most methods get the page's
     * RowItem and its index.
     */
    public interface MediaFileClickCallback {
        void onMediaLikeClick(RowItem item, int position);

        void onMediaShareClick(RowItem item, int position);

        void onMediaCommentClick(RowItem item, int position, boolean shouldOpenKeyboard);

        void onMediaLikeShareListClick(RowItem item, int position, boolean isLikeList);

        void onMediaUntagClick(RowItem item, int position);

        void onShowTaggedUsersClick(RowItem item, int position);

        void onMediaUnfollowClick(RowItem item, int position);

        void onVideoPlayButtonClick(String filePath, int position);

        void onMediaHideLayoutClick(RowItem item, int position);

        void onMediaReportPostClick(RowItem item, int position, boolean isUserPost);

        void onMediaTagLayoutClick(RowItem rowItem, int currentIndex);

        void onMediaDeleteClick(RowItem rowItem, int currentIndex);
    }
}
