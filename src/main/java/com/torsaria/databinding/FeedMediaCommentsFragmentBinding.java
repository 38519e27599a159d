/*
 * Holds typed references to the views of the feed media comments layout and offers static ways to
 * obtain them. The protected constructor hands the component, root and field count to
 * ViewDataBinding and stores each view it is given in a final field.
 * FeedMediaCommentsFragmentBindingImpl supplies those views after mapping the layout. inflate
 * creates a new view tree from feed_media_comments_fragment, while bind attaches a binding to a
 * tree already inflated from it; the overloads without a component use DataBindingUtil's default.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.PullDismissLayout;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class FeedMediaCommentsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtMessage;

  /**
   * Mention-aware input from the Spyglass library, held alongside the plain edtMessage field.
   */
  @NonNull
  public final MentionsEditText edtTagMessage;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final RelativeLayout layoutReplyDetail;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * A RelativeLayout inside the root; in the mapping below, the root itself is pullDismissLayout.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final PullDismissLayout pullDismissLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final CustomRecyclerView recyclerViewMention;

  @NonNull
  public final TextView txtDone;

  @NonNull
  public final TextView txtNewDataAvailable;

  @NonNull
  public final TextView txtReplyName;

  @NonNull
  public final TextView txtReplyingTo;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewBottom;

  /**
   * Parameters are matched by position, so a subclass must pass the views in this exact order.
   * Swapping two of the same type, such as the two CustomRecyclerView arguments, would compile but
   * point the fields at the wrong views.
   */
  protected FeedMediaCommentsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText edtMessage, MentionsEditText edtTagMessage,
      ImageView ivCancel, ImageView ivSend, LinearLayout layoutInput, LinearLayout layoutReply,
      RelativeLayout layoutReplyDetail, RelativeLayout layoutTitle, RelativeLayout parentLayout,
      PullDismissLayout pullDismissLayout, CustomRecyclerView recyclerView,
      CustomRecyclerView recyclerViewMention, TextView txtDone, TextView txtNewDataAvailable,
      TextView txtReplyName, TextView txtReplyingTo, TextView txtTitle, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtMessage = edtMessage;
    this.edtTagMessage = edtTagMessage;
    this.ivCancel = ivCancel;
    this.ivSend = ivSend;
    this.layoutInput = layoutInput;
    this.layoutReply = layoutReply;
    this.layoutReplyDetail = layoutReplyDetail;
    this.layoutTitle = layoutTitle;
    this.parentLayout = parentLayout;
    this.pullDismissLayout = pullDismissLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewMention = recyclerViewMention;
    this.txtDone = txtDone;
    this.txtNewDataAvailable = txtNewDataAvailable;
    this.txtReplyName = txtReplyName;
    this.txtReplyingTo = txtReplyingTo;
    this.txtTitle = txtTitle;
    this.viewBottom = viewBottom;
  }

  @NonNull
  public static FeedMediaCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedMediaCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Root only gives layout params when attachToRoot is false; when it is true, the new tree is
    // added to root.
    return ViewDataBinding.<FeedMediaCommentsFragmentBinding>inflateInternal(inflater, R.layout.feed_media_comments_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FeedMediaCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedMediaCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned tree stands alone and the caller must add it to
    // a hierarchy.
    return ViewDataBinding.<FeedMediaCommentsFragmentBinding>inflateInternal(inflater, R.layout.feed_media_comments_fragment, null, false, component);
  }

  public static FeedMediaCommentsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedMediaCommentsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view from feed_media_comments_fragment, because the layout id chooses which
    // binding is built before the cast.
    return (FeedMediaCommentsFragmentBinding)bind(component, view, R.layout.feed_media_comments_fragment);
  }
}
