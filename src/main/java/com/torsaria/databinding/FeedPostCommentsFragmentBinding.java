/*
 * Gives typed access to the views of the feed_post_comments_fragment layout, and creates a binding
 * for it or attaches one to an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. Every bind overload ends in
 * ViewDataBinding.bind, so the data binding library chooses the concrete subclass that finds the
 * views. The public view fields are final and set once in the constructor. A binding therefore
 * always refers to the one view tree it was made for, and each new inflate call returns a fresh
 * binding with its own views.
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
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class FeedPostCommentsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final MentionsEditText edtTagMessage;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final SearchHeaderLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final LinearLayout layoutReply;

  @NonNull
  public final RelativeLayout layoutReplyDetail;

  /**
   * Receives the root view of the inflated tree, so it is the same view the base class holds as
   * the root.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final CustomRecyclerView recyclerViewMention;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtNewDataAvailable;

  @NonNull
  public final TextView txtReplyName;

  @NonNull
  public final TextView txtReplyingTo;

  /**
   * Stores each view reference after the base class records the component, the root and the count
   * of locally observed fields. The subclass in this package passes 0 for that count.
   */
  protected FeedPostCommentsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, EditText edtMessage, MentionsEditText edtTagMessage, ImageView ivCancel,
      ImageView ivSend, SearchHeaderLayout layoutHeader, LinearLayout layoutInput,
      LinearLayout layoutReply, RelativeLayout layoutReplyDetail, RelativeLayout parentLayout,
      CustomRecyclerView recyclerView, CustomRecyclerView recyclerViewMention,
      SwipeRefreshLayout swipeRefreshView, Toolbar toolbar, TextView txtNewDataAvailable,
      TextView txtReplyName, TextView txtReplyingTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.edtMessage = edtMessage;
    this.edtTagMessage = edtTagMessage;
    this.ivCancel = ivCancel;
    this.ivSend = ivSend;
    this.layoutHeader = layoutHeader;
    this.layoutInput = layoutInput;
    this.layoutReply = layoutReply;
    this.layoutReplyDetail = layoutReplyDetail;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewMention = recyclerViewMention;
    this.swipeRefreshView = swipeRefreshView;
    this.toolbar = toolbar;
    this.txtNewDataAvailable = txtNewDataAvailable;
    this.txtReplyName = txtReplyName;
    this.txtReplyingTo = txtReplyingTo;
  }

  /**
   * Uses the application-wide default DataBindingComponent from DataBindingUtil, which is null
   * when none has been set.
   */
  @NonNull
  public static FeedPostCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params for the inflated tree. attachToRoot true also adds the tree to
   * root, and false leaves it detached, as in LayoutInflater.inflate.
   */
  @NonNull
  @Deprecated
  public static FeedPostCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedPostCommentsFragmentBinding>inflateInternal(inflater, R.layout.feed_post_comments_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FeedPostCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes from the XML
   * are not turned into layout params until the caller adds the view to a parent.
   */
  @NonNull
  @Deprecated
  public static FeedPostCommentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedPostCommentsFragmentBinding>inflateInternal(inflater, R.layout.feed_post_comments_fragment, null, false, component);
  }

  /**
   * Attaches a binding to a view that was already inflated from feed_post_comments_fragment,
   * rather than inflating a new one.
   */
  public static FeedPostCommentsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedPostCommentsFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the base lookup returns a binding of this class for this layout id.
    return (FeedPostCommentsFragmentBinding)bind(component, view, R.layout.feed_post_comments_fragment);
  }
}
