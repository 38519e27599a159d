/*
 * Holds typed references to the 26 views of the course_session_share_fragment layout plus its
 * root, and offers the same static inflate and bind factories used by the other bindings here. The
 * layout holds a search header, image, mention and general lists, a mentions-aware description
 * field next to a plain one, five short EditTexts, a visibility spinner and two buttons. Factories
 * without a component argument fall back to DataBindingUtil's default component, then reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id. Instances come only
 * from those factories, because the constructor is protected.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;
import com.torsaria.utility.customViews.CustomSpinner;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public abstract class CourseSessionShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreatePost;

  @NonNull
  public final Button btnShareWith;

  @NonNull
  public final CardView cardView;

  /**
   * MentionsEditText comes from the spyglass library. It is typed separately from
   * edtNormalDescription, so code that needs mention handling must use this field.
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

  @NonNull
  public final RelativeLayout layoutAddMedia;

  @NonNull
  public final LinearLayout layoutScrapbookDetail;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * This list, recyclerViewImages and recyclerViewMention all share the CustomRecyclerView type,
   * so they can be told apart only by the field used.
   */
  @NonNull
  public final CustomRecyclerView recyclerView;

  @NonNull
  public final CustomRecyclerView recyclerViewImages;

  @NonNull
  public final CustomRecyclerView recyclerViewMention;

  @NonNull
  public final ScrollView scrollView;

  /**
   * CustomSpinner is a project view type, and the binding only holds the reference without
   * configuring it.
   */
  @NonNull
  public final CustomSpinner spnPostVisibility;

  @NonNull
  public final TextView txtFee;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtPostTitle;

  @NonNull
  public final TextView txtSummary;

  @NonNull
  public final TextView txtTitleUpload;

  @NonNull
  public final TextView txtTitleVisibility;

  /**
   * The parameters follow the field order, and a subclass must match it exactly. Many share a
   * type: edtNormalDescription, edtWhat, edtWhen, edtWhere, edtWho and edtWhy are all EditText,
   * and there are six TextViews and three CustomRecyclerViews. A mix-up among them compiles but
   * binds the wrong views.
   */
  protected CourseSessionShareFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCreatePost, Button btnShareWith, CardView cardView,
      MentionsEditText edtDescription, EditText edtNormalDescription, EditText edtWhat,
      EditText edtWhen, EditText edtWhere, EditText edtWho, EditText edtWhy, ImageView ivImgUpload,
      ImageView ivVideoUpload, RelativeLayout layoutAddMedia, LinearLayout layoutScrapbookDetail,
      SearchHeaderLayout layoutSearchBar, RelativeLayout parentLayout,
      CustomRecyclerView recyclerView, CustomRecyclerView recyclerViewImages,
      CustomRecyclerView recyclerViewMention, ScrollView scrollView, CustomSpinner spnPostVisibility,
      TextView txtFee, TextView txtName, TextView txtPostTitle, TextView txtSummary,
      TextView txtTitleUpload, TextView txtTitleVisibility) {
    // _localFieldCount sizes the base class's table of observed fields, and the concrete subclass
    // supplies the value.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreatePost = btnCreatePost;
    this.btnShareWith = btnShareWith;
    this.cardView = cardView;
    this.edtDescription = edtDescription;
    this.edtNormalDescription = edtNormalDescription;
    this.edtWhat = edtWhat;
    this.edtWhen = edtWhen;
    this.edtWhere = edtWhere;
    this.edtWho = edtWho;
    this.edtWhy = edtWhy;
    this.ivImgUpload = ivImgUpload;
    this.ivVideoUpload = ivVideoUpload;
    this.layoutAddMedia = layoutAddMedia;
    this.layoutScrapbookDetail = layoutScrapbookDetail;
    this.layoutSearchBar = layoutSearchBar;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.recyclerViewImages = recyclerViewImages;
    this.recyclerViewMention = recyclerViewMention;
    this.scrollView = scrollView;
    this.spnPostVisibility = spnPostVisibility;
    this.txtFee = txtFee;
    this.txtName = txtName;
    this.txtPostTitle = txtPostTitle;
    this.txtSummary = txtSummary;
    this.txtTitleUpload = txtTitleUpload;
    this.txtTitleVisibility = txtTitleVisibility;
  }

  @NonNull
  public static CourseSessionShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSessionShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null, attachToRoot is ignored and the returned root view is left without a
    // parent.
    return ViewDataBinding.<CourseSessionShareFragmentBinding>inflateInternal(inflater, R.layout.course_session_share_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CourseSessionShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToRoot false, using the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CourseSessionShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used, so the root's own layout params from the XML are not resolved against a
    // container. The caller must attach the view.
    return ViewDataBinding.<CourseSessionShareFragmentBinding>inflateInternal(inflater, R.layout.course_session_share_fragment, null, false, component);
  }

  public static CourseSessionShareFragmentBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseSessionShareFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the lookup pick the concrete binding class for this view. The cast relies
    // on the view having come from course_session_share_fragment.
    return (CourseSessionShareFragmentBinding)bind(component, view, R.layout.course_session_share_fragment);
  }
}
