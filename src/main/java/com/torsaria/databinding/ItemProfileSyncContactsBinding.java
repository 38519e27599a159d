/*
 * Gives typed access to the four ImageViews of item_profile_sync_contacts and offers factories
 * that inflate or bind that layout. All factories end in ViewDataBinding.inflateInternal or bind
 * with R.layout.item_profile_sync_contacts. The non-deprecated ones first fill in
 * DataBindingUtil's default component. The constructor only stores the views that the concrete
 * subclass resolved.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Views of item_profile_sync_contacts: the four tiles, Facebook, LinkedIn, Google and phone
 * contacts, in that order.
 */
public abstract class ItemProfileSyncContactsBinding extends ViewDataBinding {
  /**
   * ivImage1 to ivImage4 are the only views exposed as fields. The root is reached through
   * getRoot().
   */
  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  /**
   * The four images arrive in parameter order, and the subclass fills them from slots 1 to 4.
   */
  protected ItemProfileSyncContactsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage1, ImageView ivImage2, ImageView ivImage3, ImageView ivImage4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
  }

  /**
   * root supplies layout parameters. The new view is attached only when attachToRoot is true.
   */
  @NonNull
  public static ItemProfileSyncContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileSyncContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemProfileSyncContactsBinding>inflateInternal(inflater, R.layout.item_profile_sync_contacts, root, attachToRoot, component);
  }

  /**
   * Detached inflate: passes a null parent and false.
   */
  @NonNull
  public static ItemProfileSyncContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileSyncContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemProfileSyncContactsBinding>inflateInternal(inflater, R.layout.item_profile_sync_contacts, null, false, component);
  }

  /**
   * view must be the root of an inflated item_profile_sync_contacts layout. The layout id, not the
   * view, decides which binding is built.
   */
  public static ItemProfileSyncContactsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileSyncContactsBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns the general type. This cast relies on the layout id mapping to
    // this class's subclass.
    return (ItemProfileSyncContactsBinding)bind(component, view, R.layout.item_profile_sync_contacts);
  }
}
