/*
 * Holds the typed views of the profile layout and offers the static ways to obtain them. The
 * inflate methods build a new view tree from R.layout.profile_fragment, while bind attaches to a
 * tree already inflated. The overloads without a component pass DataBindingUtil's default
 * component. The concrete subclass calls the protected constructor with views it found by id, so
 * the fields are set once and never change.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.utility.customViews.ExoPlayerRecyclerView;

/**
 * Views of profile_fragment, shared by the profile and group screens: the header icons, the
 * post list with pull-to-refresh, the no-internet layout and the new-data banner.
 */
public abstract class ProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivGroupLogo;

  @NonNull
  public final ImageView ivTorsariaHeaderLogo;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final ExoPlayerRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextView txtNewDataAvailable;

  /**
   * Takes the views in alphabetical order of field name, and a subclass must pass each view in
   * this order. Four of the parameters are ImageViews, so swapping two of them still compiles but
   * binds the wrong view.
   */
  protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivCamera, ImageView ivGroupLogo, ImageView ivTorsariaHeaderLogo,
      RelativeLayout layoutNoInternet, ExoPlayerRecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshView, TextView txtNewDataAvailable) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivCamera = ivCamera;
    this.ivGroupLogo = ivGroupLogo;
    this.ivTorsariaHeaderLogo = ivTorsariaHeaderLogo;
    this.layoutNoInternet = layoutNoInternet;
    this.recyclerView = recyclerView;
    this.swipeRefreshView = swipeRefreshView;
    this.txtNewDataAvailable = txtNewDataAvailable;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the new tree is added to root; otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root view comes back without layout parameters from
    // any container.
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, component);
  }

  public static ProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Reads the views from an already inflated profile_fragment tree rather than inflating a new
    // one.
    return (ProfileFragmentBinding)bind(component, view, R.layout.profile_fragment);
  }
}
