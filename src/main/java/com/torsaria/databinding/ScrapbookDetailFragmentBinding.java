/*
 * Exposes the views of the scrapbook_detail_fragment layout as final typed fields, with the same
 * inflate and bind factories as the other bindings. The layout holds a scroll view with a post
 * title and five sections: What, When, Where, Who and Why. Each section has a RelativeLayout
 * container, a title TextView, a value TextView and a description EditText, followed by an OK
 * button. The protected constructor stores each view once, and the default-component overloads
 * forward to the deprecated ones, which call ViewDataBinding with
 * R.layout.scrapbook_detail_fragment.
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

public abstract class ScrapbookDetailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout layoutScrapbookDetail;

  @NonNull
  public final RelativeLayout layoutWhat;

  @NonNull
  public final RelativeLayout layoutWhen;

  @NonNull
  public final RelativeLayout layoutWhere;

  @NonNull
  public final RelativeLayout layoutWho;

  @NonNull
  public final RelativeLayout layoutWhy;

  /**
   * In ScrapbookDetailFragmentBindingImpl this is filled from slot 0, so it is the root of the
   * inflated layout itself and not a child of it.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  /**
   * This ScrollView wraps the detail content, so code that needs to scroll to a section goes
   * through this view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtPostTitle;

  @NonNull
  public final TextView txtWhat;

  /**
   * The description fields are typed as EditText while the titles and values are TextView. Only
   * these five fields give callers EditText access, such as getText() returning an Editable.
   */
  @NonNull
  public final EditText txtWhatDescription;

  @NonNull
  public final TextView txtWhatTitle;

  @NonNull
  public final TextView txtWhen;

  @NonNull
  public final EditText txtWhenDescription;

  @NonNull
  public final TextView txtWhenTitle;

  @NonNull
  public final TextView txtWhere;

  @NonNull
  public final EditText txtWhereDescription;

  @NonNull
  public final TextView txtWhereTitle;

  @NonNull
  public final TextView txtWho;

  @NonNull
  public final EditText txtWhoDescription;

  @NonNull
  public final TextView txtWhoTitle;

  @NonNull
  public final TextView txtWhy;

  @NonNull
  public final EditText txtWhyDescription;

  @NonNull
  public final TextView txtWhyTitle;

  /**
   * Parameters are in alphabetical order of field name, from btnOk through txtWhyTitle, and each
   * one is stored in the field of the same name. A subclass must pass the views in this order;
   * swapping two views of the same type would compile but bind the wrong views.
   */
  protected ScrapbookDetailFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, LinearLayout layoutScrapbookDetail,
      RelativeLayout layoutWhat, RelativeLayout layoutWhen, RelativeLayout layoutWhere,
      RelativeLayout layoutWho, RelativeLayout layoutWhy, RelativeLayout parentLayout,
      ScrollView scrollView, TextView txtPostTitle, TextView txtWhat, EditText txtWhatDescription,
      TextView txtWhatTitle, TextView txtWhen, EditText txtWhenDescription, TextView txtWhenTitle,
      TextView txtWhere, EditText txtWhereDescription, TextView txtWhereTitle, TextView txtWho,
      EditText txtWhoDescription, TextView txtWhoTitle, TextView txtWhy, EditText txtWhyDescription,
      TextView txtWhyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.layoutScrapbookDetail = layoutScrapbookDetail;
    this.layoutWhat = layoutWhat;
    this.layoutWhen = layoutWhen;
    this.layoutWhere = layoutWhere;
    this.layoutWho = layoutWho;
    this.layoutWhy = layoutWhy;
    this.parentLayout = parentLayout;
    this.scrollView = scrollView;
    this.txtPostTitle = txtPostTitle;
    this.txtWhat = txtWhat;
    this.txtWhatDescription = txtWhatDescription;
    this.txtWhatTitle = txtWhatTitle;
    this.txtWhen = txtWhen;
    this.txtWhenDescription = txtWhenDescription;
    this.txtWhenTitle = txtWhenTitle;
    this.txtWhere = txtWhere;
    this.txtWhereDescription = txtWhereDescription;
    this.txtWhereTitle = txtWhereTitle;
    this.txtWho = txtWho;
    this.txtWhoDescription = txtWhoDescription;
    this.txtWhoTitle = txtWhoTitle;
    this.txtWhy = txtWhy;
    this.txtWhyDescription = txtWhyDescription;
    this.txtWhyTitle = txtWhyTitle;
  }

  @NonNull
  public static ScrapbookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides whether the inflated layout is
    // added to root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrapbookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.scrapbook_detail_fragment and returns its binding, typed as this class.
    return ViewDataBinding.<ScrapbookDetailFragmentBinding>inflateInternal(inflater, R.layout.scrapbook_detail_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ScrapbookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, but with no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScrapbookDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout_ attributes are not applied against any container
    // until the caller adds the view somewhere.
    return ViewDataBinding.<ScrapbookDetailFragmentBinding>inflateInternal(inflater, R.layout.scrapbook_detail_fragment, null, false, component);
  }

  public static ScrapbookDetailFragmentBinding bind(@NonNull View view) {
    // Looks up the binding for an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScrapbookDetailFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from scrapbook_detail_fragment.
    return (ScrapbookDetailFragmentBinding)bind(component, view, R.layout.scrapbook_detail_fragment);
  }
}
