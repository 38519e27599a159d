/*
 * Holds direct references to the views of the share-header item layout and offers static factories
 * that inflate that layout or bind an already inflated view. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent() and forward to the Object-typed variants. Those
 * variants call inflateInternal or bind with R.layout.item_feed_share_header and cast the result
 * to this type, so that layout id must map to a subclass of it.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemFeedShareHeaderBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivMenu;
    @NonNull
    public final ImageView ivShareProfile;
    @NonNull
    public final ImageView ivShareProfileBg;
    @NonNull
    public final RelativeLayout layoutGroupShare;
    @NonNull
    public final LinearLayout layoutShareContainer;
    @NonNull
    public final RelativeLayout layoutShareProfile;
    @NonNull
    public final TextView txtShareArrow;
    @NonNull
    public final TextView txtShareDescription;
    @NonNull
    public final TextView txtShareGroupName;
    @NonNull
    public final TextView txtSharePostDateTime;
    @NonNull
    public final TextView txtShareUsername;

    /**
     * Receives views the subclass has already found and stores them unchanged. _localFieldCount
     * goes to the base class, which sizes its observed-field tracking from it. Several parameters
     * share a type, so a caller that swaps two TextView arguments still compiles but wires the
     * wrong views.
     */
    protected ItemFeedShareHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivMenu, ImageView ivShareProfile, ImageView ivShareProfileBg,
        RelativeLayout layoutGroupShare, LinearLayout layoutShareContainer,
        RelativeLayout layoutShareProfile, TextView txtShareArrow,
        TextView txtShareDescription, TextView txtShareGroupName,
        TextView txtSharePostDateTime, TextView txtShareUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivMenu = ivMenu;
        this.ivShareProfile = ivShareProfile;
        this.ivShareProfileBg = ivShareProfileBg;
        this.layoutGroupShare = layoutGroupShare;
        this.layoutShareContainer = layoutShareContainer;
        this.layoutShareProfile = layoutShareProfile;
        this.txtShareArrow = txtShareArrow;
        this.txtShareDescription = txtShareDescription;
        this.txtShareGroupName = txtShareGroupName;
        this.txtSharePostDateTime = txtSharePostDateTime;
        this.txtShareUsername = txtShareUsername;
    }

  /**
   * With attachToRoot true, the new view is added to root; with false, root only supplies layout
   * parameters, as with LayoutInflater.
   */
  @NonNull
  public static ItemFeedShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemFeedShareHeaderBinding)inflateInternal(inflater, R.layout.item_feed_share_header, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container.
   */
  @NonNull
  public static ItemFeedShareHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemFeedShareHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemFeedShareHeaderBinding)inflateInternal(inflater, R.layout.item_feed_share_header, null, false, component);
  }

  /**
   * Returns the binding for a view already inflated from item_feed_share_header, using the default
   * component; the view must come from that layout, since its id is what the lookup uses.
   */
  public static ItemFeedShareHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemFeedShareHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFeedShareHeaderBinding)bind(component, view, R.layout.item_feed_share_header);
  }
}
