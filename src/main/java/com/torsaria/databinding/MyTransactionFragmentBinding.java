/*
 * Declares typed access to the views of the my_transaction_fragment layout. These are a search
 * bar, start and end date text views, a monthly spinner, purchase and sale headers, name, amount
 * and date title views, a no-internet panel and a swipe-to-refresh list with a checkbox. Two
 * concrete subclasses fill these fields from differently ordered view arrays. Only scrollView may
 * be null, because one of them has no scroll view. The static factories pass the layout id to the
 * data binding library, and those without a component argument supply DataBindingUtil's default.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torsaria.R;
import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

@SuppressWarnings("unchecked")
public abstract class MyTransactionFragmentBinding extends ViewDataBinding {
  /**
   * Declared as TextView, not Button. Every subclass casts its array slot to exactly the declared
   * type, so the layout's widget class for each field must match or construction throws
   * ClassCastException.
   */
  @NonNull
  public final TextView btnEndDate;

  @NonNull
  public final TextView btnStartDate;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivNoWifi;

  /**
   * Typed as Button, and both subclasses cast their slot to Button. The layout must therefore use
   * a Button, or a subclass of it, for this id.
   */
  @NonNull
  public final Button ivSearch;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutHeaderContainer;

  @NonNull
  public final LinearLayout layoutHeaderTags;

  @NonNull
  public final RelativeLayout layoutNoInternet;

  @NonNull
  public final SearchHeaderLayout layoutSearchBar;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LinearLayout layoutTxtTitle;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final CustomRecyclerView recyclerView;

  /**
   * The only nullable view. MyTransactionFragmentBindingImpl passes null here while
   * MyTransactionFragmentBindingSw600dpImpl passes a real ScrollView, so check for null before
   * use.
   */
  @Nullable
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spnDownloadMonthly;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshView;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNoInternetConnection;

  @NonNull
  public final TextView txtPurchase;

  @NonNull
  public final TextView txtSale;

  /**
   * Parameter order decides which view lands in which field. Both subclasses pass their array
   * slots in exactly this order, so inserting or reordering a parameter means updating both calls.
   */
  protected MyTransactionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnEndDate, TextView btnStartDate, CheckBox checkbox, ImageView ivNoWifi,
      Button ivSearch, LinearLayout layoutHeader, LinearLayout layoutHeaderContainer,
      LinearLayout layoutHeaderTags, RelativeLayout layoutNoInternet,
      SearchHeaderLayout layoutSearchBar, RelativeLayout layoutTitle, LinearLayout layoutTxtTitle,
      RelativeLayout parentLayout, CustomRecyclerView recyclerView, ScrollView scrollView,
      Spinner spnDownloadMonthly, SwipeRefreshLayout swipeRefreshView, TextView txtAmount,
      TextView txtDate, TextView txtName, TextView txtNoInternetConnection, TextView txtPurchase,
      TextView txtSale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.checkbox = checkbox;
    this.ivNoWifi = ivNoWifi;
    this.ivSearch = ivSearch;
    this.layoutHeader = layoutHeader;
    this.layoutHeaderContainer = layoutHeaderContainer;
    this.layoutHeaderTags = layoutHeaderTags;
    this.layoutNoInternet = layoutNoInternet;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutTitle = layoutTitle;
    this.layoutTxtTitle = layoutTxtTitle;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.spnDownloadMonthly = spnDownloadMonthly;
    this.swipeRefreshView = swipeRefreshView;
    this.txtAmount = txtAmount;
    this.txtDate = txtDate;
    this.txtName = txtName;
    this.txtNoInternetConnection = txtNoInternetConnection;
    this.txtPurchase = txtPurchase;
    this.txtSale = txtSale;
  }

  /**
   * With attachToRoot false, root only supplies layout params and the caller adds getRoot()
   * itself. With true, the inflated view is added to root immediately.
   */
  @NonNull
  public static MyTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyTransactionFragmentBinding>inflateInternal(inflater, R.layout.my_transaction_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout params on the layout's root element are not applied
   * until the view is added somewhere.
   */
  @NonNull
  public static MyTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyTransactionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyTransactionFragmentBinding>inflateInternal(inflater, R.layout.my_transaction_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from my_transaction_fragment instead of inflating. The component
   * overload casts the library's result to this type.
   */
  public static MyTransactionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyTransactionFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyTransactionFragmentBinding)bind(component, view, R.layout.my_transaction_fragment);
  }
}
