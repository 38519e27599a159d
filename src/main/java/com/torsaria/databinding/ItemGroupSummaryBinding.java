/*
 * Typed holder for the 31 id'd views of item_group_summary, plus static factories that inflate or
 * bind that layout. Every factory ends in ViewDataBinding, which uses the layout id to create the
 * concrete subclass, and that subclass calls the protected constructor. The constructor copies
 * each view into a final field, so the references never change after construction. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * View of item_group_summary: the group header of the group screen, its owner, type, session, members and the actions of the viewer's role.
 */
public abstract class ItemGroupSummaryBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order by id: seven buttons, six images, six layouts, then
   * twelve text views. The constructor parameters use the same order, so a subclass must pass
   * views in it.
   */
  @NonNull
  public final Button btnAddNewMember;

  @NonNull
  public final Button btnCreatePost;

  @NonNull
  public final Button btnDeleteSession;

  @NonNull
  public final Button btnEditSession;

  @NonNull
  public final Button btnJoinGroup;

  @NonNull
  public final Button btnLiveSessions;

  @NonNull
  public final Button btnMultiSelectDays;

  @NonNull
  public final ImageView ivEditProfilePic;

  /**
   * The three member images are separate fixed views. Nothing in this class fills them or limits
   * how many are shown.
   */
  @NonNull
  public final ImageView ivMember1;

  @NonNull
  public final ImageView ivMember2;

  @NonNull
  public final ImageView ivMember3;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The layout fields are containers, so code can show or hide a whole block, such as the session
   * buttons, through one reference.
   */
  @NonNull
  public final LinearLayout layoutActionButton;

  @NonNull
  public final LinearLayout layoutAddMember;

  @NonNull
  public final LinearLayout layoutCreatePost;

  @NonNull
  public final LinearLayout layoutMutual;

  @NonNull
  public final LinearLayout layoutPurchasedDays;

  @NonNull
  public final LinearLayout layoutSessionButton;

  @NonNull
  public final TextView txtDays;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtGroupName;

  @NonNull
  public final TextView txtGroupPost;

  @NonNull
  public final TextView txtGroupType;

  @NonNull
  public final TextView txtMutualFriends;

  @NonNull
  public final TextView txtNoAvailable;

  @NonNull
  public final TextView txtRemainingBalance;

  @NonNull
  public final TextView txtReportGroup;

  @NonNull
  public final TextView txtSelectedDays;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtUserType;

  /**
   * Receives views the subclass has already found. The first three arguments go to
   * ViewDataBinding, where _localFieldCount is the number of observable fields the binding may
   * track; ItemGroupSummaryBindingImpl passes 0.
   */
  protected ItemGroupSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAddNewMember, Button btnCreatePost, Button btnDeleteSession, Button btnEditSession, Button btnJoinGroup, Button btnLiveSessions, Button btnMultiSelectDays, ImageView ivEditProfilePic, ImageView ivMember1, ImageView ivMember2, ImageView ivMember3, ImageView ivMenu, ImageView ivProfile, LinearLayout layoutActionButton, LinearLayout layoutAddMember, LinearLayout layoutCreatePost, LinearLayout layoutMutual, LinearLayout layoutPurchasedDays, LinearLayout layoutSessionButton, TextView txtDays, TextView txtDescription, TextView txtGroupName, TextView txtGroupPost, TextView txtGroupType, TextView txtMutualFriends, TextView txtNoAvailable, TextView txtRemainingBalance, TextView txtReportGroup, TextView txtSelectedDays, TextView txtUserName, TextView txtUserType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddNewMember = btnAddNewMember;
    this.btnCreatePost = btnCreatePost;
    this.btnDeleteSession = btnDeleteSession;
    this.btnEditSession = btnEditSession;
    this.btnJoinGroup = btnJoinGroup;
    this.btnLiveSessions = btnLiveSessions;
    this.btnMultiSelectDays = btnMultiSelectDays;
    this.ivEditProfilePic = ivEditProfilePic;
    this.ivMember1 = ivMember1;
    this.ivMember2 = ivMember2;
    this.ivMember3 = ivMember3;
    this.ivMenu = ivMenu;
    this.ivProfile = ivProfile;
    this.layoutActionButton = layoutActionButton;
    this.layoutAddMember = layoutAddMember;
    this.layoutCreatePost = layoutCreatePost;
    this.layoutMutual = layoutMutual;
    this.layoutPurchasedDays = layoutPurchasedDays;
    this.layoutSessionButton = layoutSessionButton;
    this.txtDays = txtDays;
    this.txtDescription = txtDescription;
    this.txtGroupName = txtGroupName;
    this.txtGroupPost = txtGroupPost;
    this.txtGroupType = txtGroupType;
    this.txtMutualFriends = txtMutualFriends;
    this.txtNoAvailable = txtNoAvailable;
    this.txtRemainingBalance = txtRemainingBalance;
    this.txtReportGroup = txtReportGroup;
    this.txtSelectedDays = txtSelectedDays;
    this.txtUserName = txtUserName;
    this.txtUserType = txtUserType;
  }

  /**
   * With attachToRoot false the new view is not added to root, which then only supplies layout
   * params. This is the usual form for rows in a list.
   */
  @NonNull
  public static ItemGroupSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library create the generated subclass, and the annotation states that
    // the result is never null.
    return ViewDataBinding.<ItemGroupSummaryBinding>inflateInternal(inflater, R.layout.item_group_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root's layout_ attributes are not resolved, so the view takes default
    // params when it is added later.
    return ViewDataBinding.<ItemGroupSummaryBinding>inflateInternal(inflater, R.layout.item_group_summary, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_group_summary, because the lookup is done by
   * that layout id.
   */
  public static ItemGroupSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library maps R.layout.item_group_summary to this binding's
    // concrete subclass.
    return (ItemGroupSummaryBinding)bind(component, view, R.layout.item_group_summary);
  }
}
