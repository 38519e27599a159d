/*
 * Gives typed access to the 24 views of the follower_following_fragment layout and creates a
 * binding for it or attaches one to an existing view. Unlike the other bindings here, its root is
 * a CoordinatorLayout. It also exposes an AppBarLayout, a search input, a horizontally scrolling
 * row of header views, and progress and offline panels. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with this layout id, and each bind overload reaches
 * ViewDataBinding.bind with it, so the data binding library chooses the concrete subclass. The
 * view fields are final and set only in the constructor, so one binding always refers to one view
 * tree.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class FollowerFollowingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSearch;

  /**
   * A TextInputEditText held apart from its TextInputLayout, tilSearchMember. Callers read text
   * from this field and set error or hint styling on the wrapper.
   */
  @NonNull
  public final TextInputEditText edtSearchMember;

  /**
   * horizontalScrollView and layoutHeaderTags are both exposed so callers can scroll the row and
   * also add or change the LinearLayout's children.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ImageView ivNoWifi;

  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutHeaderTags;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final RelativeLayout layoutProgress;

  @NonNull
  public final RelativeLayout layoutSearch;

  /**
   * Receives the root view of the inflated tree, typed as CoordinatorLayout rather than the
   * RelativeLayout used by the other bindings in this package.
   */
  @NonNull
  public final CoordinatorLayout parentLayout;

  /**
   * progressBar is exposed separately from its RelativeLayout container, layoutProgress, so either
   * the spinner or the whole panel can be shown or hidden.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextInputLayout tilSearchMember;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtFollower;

  @NonNull
  public final TextView txtFollowing;

  @NonNull
  public final TextView txtMutualFriends;

  @NonNull
  public final TextView txtNewDataAvailable;

  @NonNull
  public final TextView txtNoInternetConnection;

  @NonNull
  public final TextView txtRequests;

  @NonNull
  public final TextView txtSentRequests;

  /**
   * Stores all 24 view references after the base class records the component, the root and the
   * count of observed fields. The parameter order must match what a subclass passes, because two
   * TextView arguments are indistinguishable by type.
   */
  protected FollowerFollowingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, Button btnCancel, Button btnSearch,
      TextInputEditText edtSearchMember, HorizontalScrollView horizontalScrollView, ImageView ivNoWifi,
      SearchHeaderLayout layoutHeader, LinearLayout layoutHeaderTags, RelativeLayout layoutNoInternet,
      RelativeLayout layoutProgress, RelativeLayout layoutSearch, CoordinatorLayout parentLayout,
      ProgressBar progressBar, CustomRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshView,
      TextInputLayout tilSearchMember, Toolbar toolbar, TextView txtFollower, TextView txtFollowing,
      TextView txtMutualFriends, TextView txtNewDataAvailable, TextView txtNoInternetConnection,
      TextView txtRequests, TextView txtSentRequests) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnCancel = btnCancel;
    this.btnSearch = btnSearch;
    this.edtSearchMember = edtSearchMember;
    this.horizontalScrollView = horizontalScrollView;
    this.ivNoWifi = ivNoWifi;
    this.layoutHeader = layoutHeader;
    this.layoutHeaderTags = layoutHeaderTags;
    this.layoutNoInternet = layoutNoInternet;
    this.layoutProgress = layoutProgress;
    this.layoutSearch = layoutSearch;
    this.parentLayout = parentLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.tilSearchMember = tilSearchMember;
    this.toolbar = toolbar;
    this.txtFollower = txtFollower;
    this.txtFollowing = txtFollowing;
    this.txtMutualFriends = txtMutualFriends;
    this.txtNewDataAvailable = txtNewDataAvailable;
    this.txtNoInternetConnection = txtNoInternetConnection;
    this.txtRequests = txtRequests;
    this.txtSentRequests = txtSentRequests;
  }

  /**
   * Inflates using the default DataBindingComponent from DataBindingUtil, which may be null.
   */
  @NonNull
  public static FollowerFollowingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root provides layout params, and attachToRoot decides whether the inflated tree is also added
   * to it, as in LayoutInflater.inflate.
   */
  @NonNull
  @Deprecated
  public static FollowerFollowingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FollowerFollowingFragmentBinding>inflateInternal(inflater, R.layout.follower_following_fragment, root, attachToRoot, component);
  }

  /**
   * Single-argument form that inflates with no parent and without attaching.
   */
  @NonNull
  public static FollowerFollowingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null parent, the root's layout_ attributes are not applied until the caller adds the
   * view to a parent.
   */
  @NonNull
  @Deprecated
  public static FollowerFollowingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FollowerFollowingFragmentBinding>inflateInternal(inflater, R.layout.follower_following_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from follower_following_fragment instead of inflating a new
   * tree.
   */
  public static FollowerFollowingFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FollowerFollowingFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the base lookup returning this class's binding for this layout id.
    return (FollowerFollowingFragmentBinding)bind(component, view, R.layout.follower_following_fragment);
  }
}
