/*
 * Declares typed handles for the 39 named views of the view_pager_image_fragment layout: image
 * views, text views, relative and linear layout containers, a card, a text input with its wrapper,
 * a custom list, a plain view and a custom TouchImageView. A generated subclass casts the inflated
 * views and passes them to the protected constructor, which stores each in a public final field.
 * The static inflate overloads create the layout and return its binding, and the bind overloads
 * attach a binding to an existing tree. The short forms fill in the library's default component
 * and delegate to the deprecated forms that take one explicitly.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.TouchImageView;

public abstract class ViewPagerImageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDoneTagging;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextInputEditText edtSearchMember;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewBG;

  @NonNull
  public final ImageView ivCancelPopUp;

  @NonNull
  public final ImageView ivComments;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivLikeCount;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivTagLabel;

  @NonNull
  public final RelativeLayout layoutCommentsButton;

  @NonNull
  public final RelativeLayout layoutLike;

  @NonNull
  public final RelativeLayout layoutLikeButton;

  @NonNull
  public final LinearLayout layoutLikeCommentAction;

  @NonNull
  public final RelativeLayout layoutLikeCommentContainer;

  @NonNull
  public final RelativeLayout layoutLikeDetail;

  @NonNull
  public final LinearLayout layoutPostActions;

  @NonNull
  public final RelativeLayout layoutShareButton;

  @NonNull
  public final LinearLayout layoutSharedUsers;

  /**
   * The field name differs from its layout id recycler_view; the subclass's id table maps that id
   * to this field.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final TextInputLayout tilSearchMember;

  @NonNull
  public final TextView txtCaption;

  @NonNull
  public final TextView txtComments;

  @NonNull
  public final TextView txtLike;

  @NonNull
  public final TextView txtLikeCount;

  @NonNull
  public final TextView txtPostDateTime;

  @NonNull
  public final TextView txtPostOwner;

  @NonNull
  public final TextView txtShare;

  @NonNull
  public final TextView txtTaggedUser1;

  @NonNull
  public final TextView txtTaggedUserAnd;

  @NonNull
  public final TextView txtTaggedUserOthers;

  @NonNull
  public final TextView txtTaggedUserWith;

  @NonNull
  public final TextView txtTotalCounts;

  @NonNull
  public final TextView txtTotalShareCounts;

  /**
   * Typed as plain View, so only View methods are available here without a further cast.
   */
  @NonNull
  public final View viewBG;

  /**
   * The subclass casts the view at this id to TouchImageView, so the layout must use that class
   * there, or construction throws ClassCastException.
   */
  @NonNull
  public final TouchImageView zoomableImageView;

  /**
   * Parameters are ordered alphabetically by field name, and the subclass passes 39 views position
   * by position in this order. A view placed in the wrong position is stored under the wrong
   * field, or fails the cast if its type differs.
   */
  protected ViewPagerImageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDoneTagging, CardView cardView, TextInputEditText edtSearchMember,
      ImageView imageView, ImageView imageViewBG, ImageView ivCancelPopUp, ImageView ivComments,
      ImageView ivFullScreen, ImageView ivLike, ImageView ivLikeCount, ImageView ivMenu,
      ImageView ivShare, ImageView ivTagLabel, RelativeLayout layoutCommentsButton,
      RelativeLayout layoutLike, RelativeLayout layoutLikeButton,
      LinearLayout layoutLikeCommentAction, RelativeLayout layoutLikeCommentContainer,
      RelativeLayout layoutLikeDetail, LinearLayout layoutPostActions,
      RelativeLayout layoutShareButton, LinearLayout layoutSharedUsers,
      CustomRecyclerView recyclerView, TextInputLayout tilSearchMember, TextView txtCaption,
      TextView txtComments, TextView txtLike, TextView txtLikeCount, TextView txtPostDateTime,
      TextView txtPostOwner, TextView txtShare, TextView txtTaggedUser1, TextView txtTaggedUserAnd,
      TextView txtTaggedUserOthers, TextView txtTaggedUserWith, TextView txtTotalCounts,
      TextView txtTotalShareCounts, View viewBG, TouchImageView zoomableImageView) {
    // The generated subclass passes 0 as the local field count, so the base class tracks no
    // observable fields for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoneTagging = btnDoneTagging;
    this.cardView = cardView;
    this.edtSearchMember = edtSearchMember;
    this.imageView = imageView;
    this.imageViewBG = imageViewBG;
    this.ivCancelPopUp = ivCancelPopUp;
    this.ivComments = ivComments;
    this.ivFullScreen = ivFullScreen;
    this.ivLike = ivLike;
    this.ivLikeCount = ivLikeCount;
    this.ivMenu = ivMenu;
    this.ivShare = ivShare;
    this.ivTagLabel = ivTagLabel;
    this.layoutCommentsButton = layoutCommentsButton;
    this.layoutLike = layoutLike;
    this.layoutLikeButton = layoutLikeButton;
    this.layoutLikeCommentAction = layoutLikeCommentAction;
    this.layoutLikeCommentContainer = layoutLikeCommentContainer;
    this.layoutLikeDetail = layoutLikeDetail;
    this.layoutPostActions = layoutPostActions;
    this.layoutShareButton = layoutShareButton;
    this.layoutSharedUsers = layoutSharedUsers;
    this.recyclerView = recyclerView;
    this.tilSearchMember = tilSearchMember;
    this.txtCaption = txtCaption;
    this.txtComments = txtComments;
    this.txtLike = txtLike;
    this.txtLikeCount = txtLikeCount;
    this.txtPostDateTime = txtPostDateTime;
    this.txtPostOwner = txtPostOwner;
    this.txtShare = txtShare;
    this.txtTaggedUser1 = txtTaggedUser1;
    this.txtTaggedUserAnd = txtTaggedUserAnd;
    this.txtTaggedUserOthers = txtTaggedUserOthers;
    this.txtTaggedUserWith = txtTaggedUserWith;
    this.txtTotalCounts = txtTotalCounts;
    this.txtTotalShareCounts = txtTotalShareCounts;
    this.viewBG = viewBG;
    this.zoomableImageView = zoomableImageView;
  }

  @NonNull
  public static ViewPagerImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only lends layout
    // parameters and the view is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal returns the base type, and this cast holds only because the layout id
    // selects the image fragment binding class.
    return (ViewPagerImageFragmentBinding)inflateInternal(inflater, R.layout.view_pager_image_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ViewPagerImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating without a parent, relying on the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent and no parent layout
    // parameters until the caller adds it somewhere.
    return (ViewPagerImageFragmentBinding)inflateInternal(inflater, R.layout.view_pager_image_fragment, null, false, component);
  }

  @NonNull
  public static ViewPagerImageFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewPagerImageFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a view_pager_image_fragment tree; the layout id tells the library
    // which binding class to create.
    return (ViewPagerImageFragmentBinding)bind(component, view, R.layout.view_pager_image_fragment);
  }
}
