/*
 * Shows the live-stream side menu as a grid by reusing the chat fragment layout: it hides that
 * layout's typing, input and background views and fills its recycler view with a
 * LiveStreamMenuAdapter. State first arrives through the factory's argument bundle, which
 * onCreateView reads. Later updates come through setSideMenuData, which stores new flags and
 * rebuilds the whole list and adapter after a short delay. The menu is one shared ArrayList that
 * setMenuItems clears and refills before each adapter is created. The span count depends on
 * orientation and on whether the device is a tablet, and it is recomputed on configuration
 * changes.
 */
package com.torsaria.liveStreaming.liveStreamMenu;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import com.torsaria.R;
import com.torsaria.databinding.ChatFragmentBinding;
import com.torsaria.liveStreaming.LiveStreamActionListener;
import com.torsaria.liveStreaming.streamUtils.LiveStreamMenu;
import com.torsaria.sideMenuView.SideMenuItem;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.SharedPrefsHandler;
import com.torsaria.utility.customViews.sectionedRecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamMenuFragment extends Fragment {

    private String TAG = getClass().getSimpleName();

    /**
     * Used to bind the layout for this fragment
     */
    private ChatFragmentBinding binding;

    /**
     * Shared preferences handler class
     */
    private SharedPrefsHandler prefs;

    private LiveStreamMenuAdapter mAdapter;
    private final int TYPE_ITEM = 1;
    private final int TYPE_GRID = 2;
    /**
     * The same list instance is passed into each adapter, so clearing and refilling it here also
     * changes what a still-attached adapter sees.
     */
    private List<LiveStreamMenu> sideMenuItems = new ArrayList<>();
    /**
     * Stays null until updateLiveStreamListener is called. Whatever value it holds when
     * initRecyclerView runs is what the adapter receives.
     */
    private LiveStreamActionListener liveStreamActionListener;

    private boolean isScreenSharing = false;
    private boolean isSelfScreenShared = false;
    private boolean isSessionOwner = false;
    private int activeUsers = 1;

    /**
     * Layout constants
     */
    public static final int LAYOUT_LINEAR = 0;
    public static final int LAYOUT_GRID_TWO_HORIZONTAL = 1;
    public static final int LAYOUT_GRID_TWO_VERTICAL = 2;
    public static final int LAYOUT_GRID_THREE_HORIZONTAL = 4;
    public static final int LAYOUT_GRID_THREE_VERTICAL = 5;
    public static final int LAYOUT_GRID_NORMAL = 3;

    /**
     * These grid types are the third argument of the grid options in setMenuItems, which uses
     * values 2 through 9.
     */
    public static final int GRID_TYPE_DEFAULT = 0;
    public static final int GRID_TYPE_DEFAULT_TWO = 1;
    public static final int GRID_TYPE_TWO_USER_MOVABLE_VIEW = 2;
    public static final int GRID_TYPE_TWO_USER_HORIZONTAL = 3;
    public static final int GRID_TYPE_TWO_USER_VERTICAL = 4;
    public static final int GRID_TYPE_NORMAL = 5;
    public static final int GRID_TYPE_TOP_PARTICIPANT_VIEW = 6;
    public static final int GRID_TYPE_BOTTOM_PARTICIPANT_VIEW = 7;
    public static final int GRID_TYPE_LEFT_PARTICIPANT_VIEW = 8;
    public static final int GRID_TYPE_RIGHT_PARTICIPANT_VIEW = 9;
    public static final int GRID_TYPE_PARTICIPANT_TOP_BOTTOM = 10;
    public static final int GRID_TYPE_PARTICIPANT_LEFT_RIGHT = 11;
    public static final int GRID_TYPE_WHITEBOARD = 12;

    public static final int TOGGLE_TYPE_MAIN_VIEW = 0;
    public static final int TOGGLE_TYPE_PARTICIPANT_VIEW = 1;
    public static final int TOGGLE_TYPE_PARTICIPANT_LIST_VIEW = 2;
    public static final int TOGGLE_TYPE_RAISE_HAND_LIST_VIEW = 3;

    /**
     * Factory method
     *
     * @return - live stream menu fragment
     */
    public static Fragment newInstance(boolean isScreenSharing, boolean isSelfScreenShared, boolean isSessionOwner, int activeUsers) {
        // The key strings written here must match the ones read in onCreateView exactly, or the
        // reads fall back to Bundle's defaults.
        Fragment fragment = new LiveStreamMenuFragment();
        Bundle args = new Bundle();
        args.putBoolean("isScreenSharing", isScreenSharing);
        args.putBoolean("isSelfScreenShared", isSelfScreenShared);
        args.putBoolean("isSessionOwner", isSessionOwner);
        args.putInt("activeUsers", activeUsers);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The binding must be assigned before initRecyclerView runs, because every step there goes
     * through it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // get binding class instance
        binding = DataBindingUtil.inflate(inflater, R.layout.chat_fragment,
                container, false);

        // binding life cycle with fragment
        binding.setLifecycleOwner(this);

        View view = binding.getRoot();

        // get transferred bundle data
        Bundle bundle = this.getArguments();
        // Without arguments the flags reset to false and one active user. If arguments exist but a
        // key is missing, getInt yields 0 rather than 1.
        if (bundle != null) {
            isScreenSharing = bundle.getBoolean("isScreenSharing");
            isSelfScreenShared = bundle.getBoolean("isSelfScreenShared");
            isSessionOwner = bundle.getBoolean("isSessionOwner");
            activeUsers = bundle.getInt("activeUsers");
        } else {
            isScreenSharing = false;
            isSelfScreenShared = false;
            isSessionOwner = false;
            activeUsers = 1;
        }

        // initialize recycler view
        initRecyclerView();

        return view;
    }

    /**
     * Override to get the configuration change callbacks
     *
     * @param newConfig - new configuration
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the layout manager is replaced here, and the current adapter is reused, so the span
        // count follows the new orientation without rebuilding the menu.
        setGridLayoutManager();
    }

    /**
     * Update side menu data
     *
     * @param isScreenSharing     - true if the screen sharing is active
     * @param isSelfScreenShared  - true if the screen share is done from user himself
     * @param isSessionOwner      - true if the user is the session owner
     * @param activeUsers         - count of active users
     */
    public void setSideMenuData(boolean isScreenSharing, boolean isSelfScreenShared, boolean isSessionOwner, int activeUsers) {
        // save the instances
        this.isScreenSharing = isScreenSharing;
        this.isSelfScreenShared = isSelfScreenShared;
        this.isSessionOwner = isSessionOwner;
        this.activeUsers = activeUsers;

        // load after a small pause, wait to update the data for recycler view
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The rebuild is deferred 300 ms on a Handler bound to the calling thread's
                // looper. The new values are stored immediately, so if a second call arrives
                // within the delay, both posted rebuilds use the latest values.
                initRecyclerView();
            }
        }, 300); // time is in miliseconds
    }

    /**
     * Update latest live stream listener
     *
     * @param liveStreamActionListener - live stream listener
     */
    public void updateLiveStreamListener(LiveStreamActionListener liveStreamActionListener) {
        // Only the field changes. The current adapter keeps the listener it was built with until
        // the next initRecyclerView creates a new adapter.
        this.liveStreamActionListener = liveStreamActionListener;
    }

    /**
     * Setup recycler view
     */
    private void initRecyclerView() {
        try {
            // The chat layout's typing, header, input and background views are hidden because only
            // its recycler view is used for the menu.
            binding.layoutTyping.setVisibility(View.GONE);
            binding.layoutTypingHeader.setVisibility(View.GONE);
            binding.layoutInput.setVisibility(View.GONE);
            binding.ivBackground.setVisibility(View.GONE);

            // set menu items
            setMenuItems();

            // set default item animator
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setNestedScrollingEnabled(false);

            // first detach any previous adapter
            if (mAdapter != null) {
                // Detaching first drops the previous adapter from the view before the replacement,
                // built from the refilled list, is attached.
                binding.recyclerView.setAdapter(null);
                mAdapter = null;
            }

            // init and set adapter
            mAdapter = new LiveStreamMenuAdapter(
                    getActivity(),
                    sideMenuItems,
                    isScreenSharing,
                    isSelfScreenShared,
                    isSessionOwner,
                    activeUsers,
                    liveStreamActionListener);
            // The adapter must be assigned before setGridLayoutManager, because the span lookup
            // created there is built from mAdapter.
            binding.recyclerView.setAdapter(mAdapter);

            // grid layout manager
            setGridLayoutManager();

        } catch (Exception e) {
            // Any failure during setup is only logged, leaving the views in whatever state they
            // had reached.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Method to store menu title and menu items
     */
    private void setMenuItems() {
        try {
            // Clearing first keeps repeated rebuilds from appending duplicate sections.
            sideMenuItems.clear();

            // camera
            sideMenuItems.add(new LiveStreamMenu(getString(R.string.flip_camera), 0, R.drawable.ic_camera_flip, new ArrayList<>()));

            // audio source
            sideMenuItems.add(new LiveStreamMenu(getString(R.string.audio_source), 1, R.drawable.ic_headphone_gradient, new ArrayList<>()));

            // grid source
            List<SideMenuItem> menuList = new ArrayList<>();
            // Each grid option pairs a GRID_TYPE constant with a running number from 1 to 8 in
            // list order. The four participant variants share one icon and differ only in their
            // type.
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_movable, GRID_TYPE_TWO_USER_MOVABLE_VIEW, 1));
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_horizontal, GRID_TYPE_TWO_USER_HORIZONTAL, 2));
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_vertical, GRID_TYPE_TWO_USER_VERTICAL, 3));
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_normal, GRID_TYPE_NORMAL, 4));
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_participant, GRID_TYPE_TOP_PARTICIPANT_VIEW, 5));
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_participant, GRID_TYPE_BOTTOM_PARTICIPANT_VIEW, 6));
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_participant, GRID_TYPE_LEFT_PARTICIPANT_VIEW, 7));
            menuList.add(new SideMenuItem(getString(R.string.grid), R.drawable.ic_grid_participant, GRID_TYPE_RIGHT_PARTICIPANT_VIEW, 8));
            // Grid is added third, so its second argument 2 equals its section index. The camera
            // and audio entries above carry empty option lists, so their sections show only a
            // header row.
            sideMenuItems.add(new LiveStreamMenu(getString(R.string.grid), 2, R.drawable.ic_grid, menuList));

        } catch (Exception e) {
            // If a call fails midway, the list keeps only the sections added before the failure.
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * Bind the layout manager according to orientation and device type
     */
    private void setGridLayoutManager() {
        // Span counts are 4 for a portrait tablet, 3 for a portrait phone, 3 for a landscape
        // tablet and 4 for a landscape phone. For example, a phone rotated to landscape goes from
        // 3 to 4 columns.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (CommonUtils.isTablet(getActivity())) {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
                // The lookup is built from the current mAdapter. When the adapter is replaced,
                // initRecyclerView calls this method again so a new lookup is paired with it.
                SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
                layoutManager.setSpanSizeLookup(lookup);
                binding.recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
                layoutManager.setSpanSizeLookup(lookup);
                binding.recyclerView.setLayoutManager(layoutManager);
            }
        } else {
            if (CommonUtils.isTablet(getActivity())) {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
                SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
                layoutManager.setSpanSizeLookup(lookup);
                binding.recyclerView.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
                SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(mAdapter, layoutManager);
                layoutManager.setSpanSizeLookup(lookup);
                binding.recyclerView.setLayoutManager(layoutManager);
            }
        }
    }
}
