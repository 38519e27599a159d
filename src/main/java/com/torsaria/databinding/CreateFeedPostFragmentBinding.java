/*
 * Holds typed references to the 36 named views of the create_feed_post_fragment layout plus its
 * root, and provides static factories that inflate that layout or wrap a view inflated from it.
 * Compared with the course share binding, it adds a post-type spinner, a txtShareWith label, an
 * icon and label beside each of the five short EditTexts, and a layoutScrapbookW row, and it has
 * no card, images list or fee and summary texts. The two classes share many field names but no
 * common type below ViewDataBinding, so code that works with both has to handle each type
 * separately. The factories resolve the default component when none is given and delegate to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.CustomSpinner;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class CreateFeedPostFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreatePost;

  @NonNull
  public final Button btnShareWith;

  /**
   * A spyglass MentionsEditText kept apart from edtNormalDescription, so mention handling is
   * available only through this field.
   */
  @NonNull
  public final MentionsEditText edtDescription;

  @NonNull
  public final EditText edtNormalDescription;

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
  public final ImageView ivImgUpload;

  @NonNull
  public final ImageView ivVideoUpload;

  /**
   * Like ivWhatW through ivWhyW, this is an ImageView passed in by position. Its placement in the
   * constructor is what ties it to the right view.
   */
  @NonNull
  public final ImageView ivW;

  @NonNull
  public final ImageView ivWhatW;

  @NonNull
  public final ImageView ivWhenW;

  @NonNull
  public final ImageView ivWhereW;

  @NonNull
  public final ImageView ivWhoW;

  @NonNull
  public final ImageView ivWhyW;

  @NonNull
  public final RelativeLayout layoutAddMedia;

  @NonNull
  public final LinearLayout layoutScrapbookDetail;

  @NonNull
  public final RelativeLayout layoutScrapbookW;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final CustomRecyclerView recyclerViewMention;

  @NonNull
  public final ScrollView scrollView;

  /**
   * spnPostType and spnPostVisibility are both CustomSpinner and sit next to each other in the
   * constructor, so passing them in the wrong order would compile unnoticed.
   */
  @NonNull
  public final CustomSpinner spnPostType;

  @NonNull
  public final CustomSpinner spnPostVisibility;

  @NonNull
  public final TextView txtPostTitle;

  @NonNull
  public final TextView txtScrapbookW;

  /**
   * txtShareWith is a TextView separate from the btnShareWith button, so text set on one does not
   * affect the other.
   */
  @NonNull
  public final TextView txtShareWith;

  @NonNull
  public final TextView txtTitleUpload;

  @NonNull
  public final TextView txtTitleVisibility;

  @NonNull
  public final TextView txtWhat;

  @NonNull
  public final TextView txtWhen;

  @NonNull
  public final TextView txtWhere;

  @NonNull
  public final TextView txtWho;

  @NonNull
  public final TextView txtWhy;

  /**
   * Subclasses must pass all 36 views in this exact order. Long runs share a type, for example
   * seven ImageViews from ivImgUpload to ivWhyW and ten TextViews from txtPostTitle to txtWhy. A
   * mistake within such a run still compiles but binds each field to another view.
   */
  protected CreateFeedPostFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreatePost, Button btnShareWith,
      MentionsEditText edtDescription, EditText edtNormalDescription, EditText edtWhat,
      EditText edtWhen, EditText edtWhere, EditText edtWho, EditText edtWhy, ImageView ivImgUpload,
      ImageView ivVideoUpload, ImageView ivW, ImageView ivWhatW, ImageView ivWhenW,
      ImageView ivWhereW, ImageView ivWhoW, ImageView ivWhyW, RelativeLayout layoutAddMedia,
      LinearLayout layoutScrapbookDetail, RelativeLayout layoutScrapbookW,
      SearchHeaderLayout layoutSearchBar, RelativeLayout parentLayout,
      CustomRecyclerView recyclerView, CustomRecyclerView recyclerViewMention, ScrollView scrollView,
      CustomSpinner spnPostType, CustomSpinner spnPostVisibility, TextView txtPostTitle,
      TextView txtScrapbookW, TextView txtShareWith, TextView txtTitleUpload,
      TextView txtTitleVisibility, TextView txtWhat, TextView txtWhen, TextView txtWhere,
      TextView txtWho, TextView txtWhy) {
    // _localFieldCount sizes the base class's table of observed fields, and the value comes from
    // the concrete subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreatePost = btnCreatePost;
    this.btnShareWith = btnShareWith;
    this.edtDescription = edtDescription;
    this.edtNormalDescription = edtNormalDescription;
    this.edtWhat = edtWhat;
    this.edtWhen = edtWhen;
    this.edtWhere = edtWhere;
    this.edtWho = edtWho;
    this.edtWhy = edtWhy;
    this.ivImgUpload = ivImgUpload;
    this.ivVideoUpload = ivVideoUpload;
    this.ivW = ivW;
    this.ivWhatW = ivWhatW;
    this.ivWhenW = ivWhenW;
    this.ivWhereW = ivWhereW;
    this.ivWhoW = ivWhoW;
    this.ivWhyW = ivWhyW;
    this.layoutAddMedia = layoutAddMedia;
    this.layoutScrapbookDetail = layoutScrapbookDetail;
    this.layoutScrapbookW = layoutScrapbookW;
    this.layoutSearchBar = layoutSearchBar;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewMention = recyclerViewMention;
    this.scrollView = scrollView;
    this.spnPostType = spnPostType;
    this.spnPostVisibility = spnPostVisibility;
    this.txtPostTitle = txtPostTitle;
    this.txtScrapbookW = txtScrapbookW;
    this.txtShareWith = txtShareWith;
    this.txtTitleUpload = txtTitleUpload;
    this.txtTitleVisibility = txtTitleVisibility;
    this.txtWhat = txtWhat;
    this.txtWhen = txtWhen;
    this.txtWhere = txtWhere;
    this.txtWho = txtWho;
    this.txtWhy = txtWhy;
  }

  @NonNull
  public static CreateFeedPostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which stays null unless the app has set
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateFeedPostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root makes attachToRoot irrelevant and leaves the inflated root without a parent. A
    // non-null root with attachToRoot false still supplies layout params.
    return ViewDataBinding.<CreateFeedPostFragmentBinding>inflateInternal(inflater, R.layout.create_feed_post_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CreateFeedPostFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateFeedPostFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the caller must add the returned root view to a hierarchy before
    // it is shown.
    return ViewDataBinding.<CreateFeedPostFragmentBinding>inflateInternal(inflater, R.layout.create_feed_post_fragment, null, false, component);
  }

  public static CreateFeedPostFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of creating a new one, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateFeedPostFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the lookup choose which concrete binding to build for the view. The cast
    // assumes the view was inflated from create_feed_post_fragment.
    return (CreateFeedPostFragmentBinding)bind(component, view, R.layout.create_feed_post_fragment);
  }
}
