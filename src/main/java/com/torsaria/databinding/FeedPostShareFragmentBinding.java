/*
 * Gives typed access to the 16 views of the feed_post_share_fragment layout, including a
 * mention-aware description field, five plain EditTexts, a CustomSpinner and two
 * CustomRecyclerViews. Each inflate overload passes this layout id to
 * ViewDataBinding.inflateInternal, and each bind overload passes it to ViewDataBinding.bind, so
 * the data binding library chooses the concrete subclass. The view fields are final and filled
 * only by the constructor, so a binding stays tied to the tree it was created with.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.CustomSpinner;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class FeedPostShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShare;

  @NonNull
  public final Button btnShareWith;

  /**
   * Declared as the spyglass MentionsEditText rather than a plain EditText, so callers can use
   * that library's mention methods on it without a cast.
   */
  @NonNull
  public final MentionsEditText edtDescription;

  @NonNull
  public final EditText edtWhat;

  @NonNull
  public final EditText edtWhen;

  @NonNull
  public final EditText edtWhere;

  @NonNull
  public final EditText edtWho;

  @NonNull
  public final EditText edtWhy;

  @NonNull
  public final LinearLayout layoutScrapbookDetail;

  /**
   * Receives the root view of the inflated tree.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * recyclerView and recyclerViewMention are separate CustomRecyclerView instances and can each be
   * given their own adapter.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final CustomRecyclerView recyclerViewMention;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomSpinner spnShareWith;

  @NonNull
  public final TextView txtShareWith;

  @NonNull
  public final TextView txtShareWithTitle;

  /**
   * Stores each view after the base class records the component, the root and the observed-field
   * count. The subclass in this package passes 0 for that count.
   */
  protected FeedPostShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnShare, Button btnShareWith, MentionsEditText edtDescription, EditText edtWhat,
      EditText edtWhen, EditText edtWhere, EditText edtWho, EditText edtWhy,
      LinearLayout layoutScrapbookDetail, RelativeLayout parentLayout,
      CustomRecyclerView recyclerView, CustomRecyclerView recyclerViewMention,
      ScrollView scrollView, CustomSpinner spnShareWith, TextView txtShareWith,
      TextView txtShareWithTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.btnShareWith = btnShareWith;
    this.edtDescription = edtDescription;
    this.edtWhat = edtWhat;
    this.edtWhen = edtWhen;
    this.edtWhere = edtWhere;
    this.edtWho = edtWho;
    this.edtWhy = edtWhy;
    this.layoutScrapbookDetail = layoutScrapbookDetail;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewMention = recyclerViewMention;
    this.scrollView = scrollView;
    this.spnShareWith = spnShareWith;
    this.txtShareWith = txtShareWith;
    this.txtShareWithTitle = txtShareWithTitle;
  }

  /**
   * Uses the default DataBindingComponent from DataBindingUtil, which is null if none has been
   * set.
   */
  @NonNull
  public static FeedPostShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the inflated tree to root. false only uses root for layout params and
   * returns the tree detached.
   */
  @NonNull
  @Deprecated
  public static FeedPostShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedPostShareFragmentBinding>inflateInternal(inflater, R.layout.feed_post_share_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FeedPostShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not applied until the view is
   * added somewhere.
   */
  @NonNull
  @Deprecated
  public static FeedPostShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedPostShareFragmentBinding>inflateInternal(inflater, R.layout.feed_post_share_fragment, null, false, component);
  }

  /**
   * Binds a view already inflated from feed_post_share_fragment instead of creating a new tree.
   */
  public static FeedPostShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedPostShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base lookup returning this class's binding for this layout id.
    return (FeedPostShareFragmentBinding)bind(component, view, R.layout.feed_post_share_fragment);
  }
}
