/*
 * Holds typed references to one pending join request row: profile picture, user name and
 * occupation, and two buttons. The static inflate methods build the tree from
 * R.layout.item_group_pending_request, and bind wraps an existing tree. Every path ends in
 * ViewDataBinding with that layout id, using the default component unless a caller passes one, and
 * the result is cast to this type.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * View of item_group_pending_request: a user asking to join a group, with accept and reject buttons.
 */
public abstract class ItemGroupPendingRequestBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnFollow;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final TextView txtUserOccupation;

  @NonNull
  public final TextView txtUsername;

  /**
   * Parameters run alphabetically: btnAccept, btnFollow, ivProfile, txtUserOccupation,
   * txtUsername. A subclass that swaps the two buttons or the two texts would still compile but
   * would fill the wrong fields.
   */
  protected ItemGroupPendingRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept, Button btnFollow, ImageView ivProfile, TextView txtUserOccupation, TextView txtUsername) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnFollow = btnFollow;
    this.ivProfile = ivProfile;
    this.txtUserOccupation = txtUserOccupation;
    this.txtUsername = txtUsername;
  }

  @NonNull
  public static ItemGroupPendingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupPendingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout params, and the
    // caller adds the view later.
    return ViewDataBinding.<ItemGroupPendingRequestBinding>inflateInternal(inflater, R.layout.item_group_pending_request, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupPendingRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupPendingRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGroupPendingRequestBinding>inflateInternal(inflater, R.layout.item_group_pending_request, null, false, component);
  }

  public static ItemGroupPendingRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupPendingRequestBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the concrete class, and the result is cast to this type.
    return (ItemGroupPendingRequestBinding)bind(component, view, R.layout.item_group_pending_request);
  }
}
