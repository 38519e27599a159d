/*
 * Builds the side menu screen. It inflates a list in onCreateView, fills it with a fixed set of
 * SideMenuItem entries, and acts as the adapter's listener, passing every header, cancel and
 * option tap on to the SideMenuClickListeners handed in through newInstance. The entry list
 * depends on the stored user type, so the SharedPrefsHandler must exist before the list is built.
 * Tapping the menu's outer layout also closes the menu through the same listener.
 */
package com.torsaria.sideMenuView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.MyApplication;
import com.torsaria.R;
import com.torsaria.databinding.SideMenuFragmentBinding;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.SharedPrefsHandler;

import java.util.ArrayList;
import java.util.List;

public class SideMenuFragment extends Fragment implements SideMenuAdapter.SideMenuAdapterListener {
    private final int TYPE_HEADING = 1;
    private final int TYPE_ITEM = 2;
    private final int TYPE_ITEM_VERSION = 3;
    private String TAG = getClass().getSimpleName();
    /**
     * Set in newInstance only, so a menu that the system recreates has none.
     */
    private SideMenuFragment.SideMenuClickListeners listener;
    private SideMenuAdapter mAdapter;
    private RelativeLayout relativeLayout;
    private RecyclerView recyclerView;
    private SideMenuFragmentBinding binding;
    private SharedPrefsHandler prefs;

    public SideMenuFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the menu with the listener that receives its close, profile and item callbacks; the
     * empty constructor alone leaves that listener null.
     */
    public static Fragment newInstance(SideMenuClickListeners sideMenuClickListeners) {
        SideMenuFragment fragment = new SideMenuFragment();
        fragment.listener = sideMenuClickListeners;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system recreates the menu without the header that opened it, so it closes as a back
        // press closes it, and the header's menu icon opens a new one.
        if (listener == null) {
            MyApplication.get().setMenuShowing(false);
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding is inflated without attaching to the container, and initView runs before the
        // root is returned, so the list is filled when the view first appears.
        binding = DataBindingUtil.inflate(inflater, R.layout.side_menu_fragment, container, false);
        View view = binding.getRoot();
        binding.setLifecycleOwner(this);
        initView();
        return view;
    }

    private void initView() {
        // Must be assigned before getMenuItems is called below, because the entry list reads the
        // user type from it.
        prefs = new SharedPrefsHandler(getActivity());
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The list takes no part in nested scrolling with an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new SideMenuAdapter(getContext(), getMenuItems(), this);
        recyclerView.setAdapter(mAdapter);
        // A tap on the menu's outer layout closes it, while rows inside get their own click
        // handlers from their view holders.
        binding.layoutSideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.image_animation));
                listener.closeMenu();
                CommonUtils.preventMultipleClicks(v);
            }
        });
    }

    /**
     * The third number picks the row look in the adapter (1 header, 2 option, 3 version line), and
     * the last is a code that stays with the entry. Positions shift when the payment detail entry
     * is left out, so codes, not positions, identify an entry. For example, for a user type of
     * "Student" (matched ignoring case) the advertise entry sits at position 4 instead of 5 but
     * keeps code 4.
     */
    private List<SideMenuItem> getMenuItems() {
        List<SideMenuItem> menuItemList = new ArrayList<>();

        menuItemList.add(new SideMenuItem(getString(R.string.profile), R.drawable.ic_transaction, 1, 0));
        menuItemList.add(new SideMenuItem(getString(R.string.about_us), R.drawable.ic_help, 2, 1));
        menuItemList.add(new SideMenuItem(getString(R.string.transaction), R.drawable.ic_transaction, 2, 2));
        menuItemList.add(new SideMenuItem(getString(R.string.payment_methods), R.drawable.ic_settings_account, 2, 11));

        if (!prefs.getUserType().equalsIgnoreCase("student")) {
            menuItemList.add(new SideMenuItem(getString(R.string.payment_detail), R.drawable.ic_business_card, 2, 3));
        }
        menuItemList.add(new SideMenuItem(getString(R.string.advertise_with_us), R.drawable.ic_advertise, 2, 4));
        menuItemList.add(new SideMenuItem(getString(R.string.group), R.drawable.ic_group, 2, 5));
        menuItemList.add(new SideMenuItem(getString(R.string.settings), R.drawable.ic_settings, 2, 6));
        menuItemList.add(new SideMenuItem(getString(R.string.help_and_support), R.drawable.ic_help_n_support, 2, 7));
        menuItemList.add(new SideMenuItem(getString(R.string.logout), R.drawable.ic_logout, 2, 9));
        // Type 3, so the adapter shows this name as plain version text rather than as an option.
        menuItemList.add(new SideMenuItem("v2.3.7(17)", R.drawable.ic_logout, 3, 10));
        return menuItemList;
    }

    /**
     * Each adapter callback is forwarded unchanged to the listener given to newInstance; the
     * header's cancel icon and the outer layout both end in closeMenu.
     */
    @Override
    public void onMenuItemClick(SideMenuItem category, int position) {
        listener.menuItemClick(category, position);
    }

    @Override
    public void onProfileClicked() {
        listener.profileClick();
    }

    @Override
    public void onCancelClicked() {
        listener.closeMenu();
    }

    /**
     * Implemented by the screen hosting the menu; menuItemClick receives the tapped entry and its
     * adapter position.
     */
    public interface SideMenuClickListeners {

        void closeMenu();

        void profileClick();

        void menuItemClick(SideMenuItem item, int position);
    }
}
