/*
 * Declares the base binding type for the profile summary item, exposing 33 views through public
 * final fields. These are a follow button, a card, six image views, seven LinearLayout or
 * RelativeLayout containers, two progress bars, a rating bar, thirteen text views and two plain
 * Views. A subclass sets every field once through the protected constructor. The static inflate
 * and bind overloads inflate or bind R.layout.item_profile_summary and cast the result to this
 * type. The non-deprecated overloads fill in DataBindingUtil.getDefaultComponent() before
 * delegating to the deprecated versions.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Callers cannot construct this class directly; the factories return whichever concrete subclass
 * is registered for the layout id.
 */
public abstract class ItemProfileSummaryBinding extends ViewDataBinding {

  @SuppressWarnings("unchecked")
  @NonNull
  public final Button btnFollow;

  @SuppressWarnings("unchecked")
  @NonNull
  public final CardView cardView;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivEditProfilePic;

  /**
   * ivMember1, ivMember2 and ivMember3 are three separate ImageViews, not a list, so each one is
   * set and used on its own.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivMember1;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivMember2;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivMember3;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivMenu;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ImageView ivProfile;

  @SuppressWarnings("unchecked")
  @NonNull
  public final RelativeLayout layoutButtonFollow;

  @SuppressWarnings("unchecked")
  @NonNull
  public final LinearLayout layoutFollowers;

  @SuppressWarnings("unchecked")
  @NonNull
  public final LinearLayout layoutFollowing;

  @SuppressWarnings("unchecked")
  @NonNull
  public final LinearLayout layoutMutual;

  @SuppressWarnings("unchecked")
  @NonNull
  public final RelativeLayout layoutProgress;

  @SuppressWarnings("unchecked")
  @NonNull
  public final LinearLayout layoutRating;

  @SuppressWarnings("unchecked")
  @NonNull
  public final LinearLayout layoutRequests;

  /**
   * progressBar and progressProfile are both ProgressBar, so their order in the constructor
   * decides which view each name refers to.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public final ProgressBar progressBar;

  @SuppressWarnings("unchecked")
  @NonNull
  public final ProgressBar progressProfile;

  @SuppressWarnings("unchecked")
  @NonNull
  public final RatingBar ratingBar;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtCompletion;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtEmail;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtFollower;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtFollowerCount;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtFollowing;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtFollowingCount;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtMutualFriends;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtPercentage;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtRating;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtRequestCount;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtRequests;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtUserName;

  @SuppressWarnings("unchecked")
  @NonNull
  public final TextView txtUserType;

  /**
   * view1 and view2 are typed only as View, so callers get just the base View methods unless they
   * cast.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public final View view1;

  @SuppressWarnings("unchecked")
  @NonNull
  public final View view2;

  /**
   * The parameters follow the fields' alphabetical order, and many share a type: thirteen
   * TextViews, six ImageViews, five LinearLayouts, two RelativeLayouts, two ProgressBars and two
   * Views. Swapping two parameters of the same type would still compile but wire the wrong view to
   * a name, so the subclass must pass views in exactly this order.
   */
  protected ItemProfileSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnFollow, CardView cardView, ImageView ivEditProfilePic, ImageView ivMember1,
      ImageView ivMember2, ImageView ivMember3, ImageView ivMenu, ImageView ivProfile,
      RelativeLayout layoutButtonFollow, LinearLayout layoutFollowers, LinearLayout layoutFollowing,
      LinearLayout layoutMutual, RelativeLayout layoutProgress, LinearLayout layoutRating,
      LinearLayout layoutRequests, ProgressBar progressBar, ProgressBar progressProfile,
      RatingBar ratingBar, TextView txtCompletion, TextView txtEmail, TextView txtFollower,
      TextView txtFollowerCount, TextView txtFollowing, TextView txtFollowingCount,
      TextView txtMutualFriends, TextView txtPercentage, TextView txtRating,
      TextView txtRequestCount, TextView txtRequests, TextView txtUserName, TextView txtUserType,
      View view1, View view2) {
    // The superclass receives the component, root and observable field count before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into the field of the same name. The fields
    // are final, so the views cannot be replaced after construction.
    this.btnFollow = btnFollow;
    this.cardView = cardView;
    this.ivEditProfilePic = ivEditProfilePic;
    this.ivMember1 = ivMember1;
    this.ivMember2 = ivMember2;
    this.ivMember3 = ivMember3;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.layoutButtonFollow = layoutButtonFollow;
    this.layoutFollowers = layoutFollowers;
    this.layoutFollowing = layoutFollowing;
    this.layoutMutual = layoutMutual;
    this.layoutProgress = layoutProgress;
    this.layoutRating = layoutRating;
    this.layoutRequests = layoutRequests;
    this.progressBar = progressBar;
    this.progressProfile = progressProfile;
    this.ratingBar = ratingBar;
    this.txtCompletion = txtCompletion;
    this.txtEmail = txtEmail;
    this.txtFollower = txtFollower;
    this.txtFollowerCount = txtFollowerCount;
    this.txtFollowing = txtFollowing;
    this.txtFollowingCount = txtFollowingCount;
    this.txtMutualFriends = txtMutualFriends;
    this.txtPercentage = txtPercentage;
    this.txtRating = txtRating;
    this.txtRequestCount = txtRequestCount;
    this.txtRequests = txtRequests;
    this.txtUserName = txtUserName;
    this.txtUserType = txtUserType;
    this.view1 = view1;
    this.view2 = view2;
  }

  @NonNull
  public static ItemProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the deprecated overload, keeping the
    // parent and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal returns a general ViewDataBinding. The cast relies on the layout id mapping
    // to a subclass of this type.
    return (ItemProfileSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_summary, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemProfileSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and then inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #inflate(LayoutInflater)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot set to false gives an unattached view whose root element
    // gets no layout parameters from a parent.
    return (ItemProfileSummaryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_profile_summary, null, false, bindingComponent);
  }

  @NonNull
  public static ItemProfileSummaryBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a DataBindingComponent instance as type Object.
   * @param bindingComponent The DataBindingComponent associated with this View
   * @deprecated Use {@link DataBindingUtil#setDefaultComponent}
   *             and {@link #bind(View)}
   */
  @SuppressWarnings("unchecked")
  @Deprecated
  @NonNull
  public static ItemProfileSummaryBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id passed here tells the binding machinery which binding class to create for the
    // view, and the returned binding is cast to this type.
    return (ItemProfileSummaryBinding)bind(bindingComponent, view, R.layout.item_profile_summary);
  }
}
