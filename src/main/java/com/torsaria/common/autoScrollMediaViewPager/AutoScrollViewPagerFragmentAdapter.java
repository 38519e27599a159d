/*
 * Turns a list of RowItem media entries into ViewPager2 pages. Selected entries become image
 * fragments and the others become video fragments, each given the entry's name, its index and the
 * shared click callback. Fragments are built up front and kept in a list, so createFragment
 * returns the stored instance instead of making a new one. Each page's id is its fragment's
 * hashCode, and containsItem checks ids against the current list, which lets ViewPager2 drop pages
 * after updateMediaList replaces the list.
 */
package com.torsaria.common.autoScrollMediaViewPager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.torsaria.feedPostView.feedPostViewHolders.PostAutoScrollViewPagerViewHolder;
import com.torsaria.registrationView.adapter.RowItem;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewPagerFragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;
    private boolean enableAudio, showBottomLayout;
    private PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick autoScrollMediaClick;

    public AutoScrollViewPagerFragmentAdapter(Context context, List<RowItem> mediaList, boolean showBottomLayout, boolean enableAudio, PostAutoScrollViewPagerViewHolder.AutoScrollMediaClick autoScrollMediaClick) {
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        super((FragmentActivity) context);
        fragments = new ArrayList<>();
        this.showBottomLayout = showBottomLayout;
        this.enableAudio = enableAudio;
        this.autoScrollMediaClick = autoScrollMediaClick;
        for (int i=0; i<mediaList.size(); i++) {
            // isSelected picks the page type, for example entries [selected, not selected] give
            // [image at 0, video at 1].
            if (mediaList.get(i).isSelected()) {
                Fragment fragment = AutoScrollViewPagerImageFragment.newInstance(mediaList.get(i).getName(), i, autoScrollMediaClick);
                ((AutoScrollViewPagerImageFragment) fragment).setCallback(autoScrollMediaClick);
                fragments.add(fragment);
            } else {
                Fragment fragment = AutoScrollViewPagerVideoFragment.newInstance(mediaList.get(i).getName(), i, showBottomLayout, enableAudio, autoScrollMediaClick);
                ((AutoScrollViewPagerVideoFragment) fragment).setCallback(autoScrollMediaClick);
                fragments.add(fragment);
            }
        }
    }

    public void updateMediaList(List<RowItem> mediaList) {
        if (mediaList == null)
            return;

        // Rebuilding creates new fragment instances and so new hashCode ids, which makes
        // ViewPager2 treat every page as new and remove the old ones through containsItem.
        fragments.clear();
        for (int i=0; i<mediaList.size(); i++) {
            if (mediaList.get(i).isSelected()) {
                Fragment fragment = AutoScrollViewPagerImageFragment.newInstance(mediaList.get(i).getName(), i, autoScrollMediaClick);
                ((AutoScrollViewPagerImageFragment) fragment).setCallback(autoScrollMediaClick);
                fragments.add(fragment);
            } else {
                Fragment fragment = AutoScrollViewPagerVideoFragment.newInstance(mediaList.get(i).getName(), i, showBottomLayout, enableAudio, autoScrollMediaClick);
                ((AutoScrollViewPagerVideoFragment) fragment).setCallback(autoScrollMediaClick);
                fragments.add(fragment);
            }
        }
        notifyDataSetChanged();
    }

    public Fragment getFragmentAtPosition(int position) {
        // Gives null at or past the end, for example position 3 with three fragments.
        if (fragments.size() > position)
            return fragments.get(position);
        else
            return null;
    }

    public void setEnableAudio(boolean enableAudio, int currentPosition) {
        // Existing video fragments keep the value they got when built; the new flag reaches only
        // those created by a later updateMediaList.
        this.enableAudio = enableAudio;
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the fragment's hashCode, matched against the list in containsItem.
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

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type.
        return position;
    }
}
