/*
 * Holds final references to thirty-eight views of the view_cart_fragment layout and provides the
 * static ways to create or attach such a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal and every bind overload in ViewDataBinding.bind with the
 * view_cart_fragment layout id, so the library builds the concrete subclass that passes the views
 * in. The fields are assigned once in the constructor and never changed, and the class sets no
 * values on the views.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.searchView.SearchHeaderLayout;
import com.torsaria.utility.customViews.CustomRecyclerView;

public abstract class ViewCartFragmentBinding extends ViewDataBinding {

    /**
     * Views arrive in alphabetical order of field name. A subclass must pass each one in the
     * matching position, because adjacent parameters of the same type, such as the four Buttons or
     * the three CardViews, accept each other's views without a compile error.
     */
    protected ViewCartFragmentBinding(Object _bindingComponent, View _root,
                                      int _localFieldCount,
                                      Button btnAddMore,
                                      Button btnBack,
                                      Button btnBuyCourse,
                                      Button btnProceedPay,
                                      CardView cardGST,
                                      CardView cardSummary,
                                      CardView cardTotalPrice,
                                      CheckBox cbGST,
                                      EditText edtCompanyName,
                                      EditText edtRegistrationNumber,
                                      LinearLayout layoutBuyCourse,
                                      LinearLayout layoutGST,
                                      SearchHeaderLayout layoutHeader,
                                      LinearLayout layoutItemDetail,
                                      LinearLayout layoutMentor,
                                      LinearLayout layoutName,
                                      RelativeLayout layoutPrice,
                                      LinearLayout layoutSelectedDetail,
                                      RelativeLayout layoutSelectedItem,
                                      LinearLayout layoutSession,
                                      LinearLayout layoutSessionDetail,
                                      RelativeLayout layoutTax,
                                      RelativeLayout layoutTotalPrice,
                                      ImageView parentLayout,
                                      CustomRecyclerView recyclerView,
                                      Spinner spnState,
                                      TextView txtCartItemTitle,
                                      TextView txtCartTitle,
                                      TextView txtCourseSessionName,
                                      TextView txtMentorName,
                                      TextView txtPrice,
                                      TextView txtSelectedCount,
                                      TextView txtSessionEnd,
                                      TextView txtSessionStart,
                                      TextView txtSessionTiming,
                                      TextView txtTax,
                                      TextView txtTotalPrice,
                                      View viewTaxes) {
        // The local field count sizes the base class's table of observed fields and is fixed when
        // the binding is built.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAddMore = btnAddMore;
        this.btnBack = btnBack;
        this.btnBuyCourse = btnBuyCourse;
        this.btnProceedPay = btnProceedPay;
        this.cardGST = cardGST;
        this.cardSummary = cardSummary;
        this.cardTotalPrice = cardTotalPrice;
        this.cbGST = cbGST;
        this.edtCompanyName = edtCompanyName;
        this.edtRegistrationNumber = edtRegistrationNumber;
        this.layoutBuyCourse = layoutBuyCourse;
        this.layoutGST = layoutGST;
        this.layoutHeader = layoutHeader;
        this.layoutItemDetail = layoutItemDetail;
        this.layoutMentor = layoutMentor;
        this.layoutName = layoutName;
        this.layoutPrice = layoutPrice;
        this.layoutSelectedDetail = layoutSelectedDetail;
        this.layoutSelectedItem = layoutSelectedItem;
        this.layoutSession = layoutSession;
        this.layoutSessionDetail = layoutSessionDetail;
        this.layoutTax = layoutTax;
        this.layoutTotalPrice = layoutTotalPrice;
        this.parentLayout = parentLayout;
        this.recyclerView = recyclerView;
        this.spnState = spnState;
        this.txtCartItemTitle = txtCartItemTitle;
        this.txtCartTitle = txtCartTitle;
        this.txtCourseSessionName = txtCourseSessionName;
        this.txtMentorName = txtMentorName;
        this.txtPrice = txtPrice;
        this.txtSelectedCount = txtSelectedCount;
        this.txtSessionEnd = txtSessionEnd;
        this.txtSessionStart = txtSessionStart;
        this.txtSessionTiming = txtSessionTiming;
        this.txtTax = txtTax;
        this.txtTotalPrice = txtTotalPrice;
        this.viewTaxes = viewTaxes;
    }

    /**
     * As with every field here, NonNull is a compile-time promise only. The value is whatever view
     * the subclass passed for this parameter.
     */
    @NonNull
    public final Button btnAddMore;

    @NonNull
    public final Button btnBack;

    @NonNull
    public final Button btnBuyCourse;

    @NonNull
    public final Button btnProceedPay;

    @NonNull
    public final CardView cardGST;

    @NonNull
    public final CardView cardSummary;

    @NonNull
    public final CardView cardTotalPrice;

    /**
     * The checked state is not bound to anything in this class, so callers read it or listen for
     * changes themselves.
     */
    @NonNull
    public final CheckBox cbGST;

    /**
     * No two-way binding exists in this class, so entered text must be read from the view
     * directly.
     */
    @NonNull
    public final EditText edtCompanyName;

    @NonNull
    public final EditText edtRegistrationNumber;

    @NonNull
    public final LinearLayout layoutBuyCourse;

    @NonNull
    public final LinearLayout layoutGST;

    /**
     * Typed as the app's SearchHeaderLayout, so the layout must use that exact class or the
     * subclass's cast fails when the binding is built.
     */
    @NonNull
    public final SearchHeaderLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutItemDetail;

    @NonNull
    public final LinearLayout layoutMentor;

    @NonNull
    public final LinearLayout layoutName;

    @NonNull
    public final RelativeLayout layoutPrice;

    @NonNull
    public final LinearLayout layoutSelectedDetail;

    @NonNull
    public final RelativeLayout layoutSelectedItem;

    @NonNull
    public final LinearLayout layoutSession;

    @NonNull
    public final LinearLayout layoutSessionDetail;

    @NonNull
    public final RelativeLayout layoutTax;

    @NonNull
    public final RelativeLayout layoutTotalPrice;

    /**
     * Typed as ImageView, so only ImageView methods are available on it. Changing this view's
     * class in the layout means changing this type and the subclass cast together.
     */
    @NonNull
    public final ImageView parentLayout;

    /**
     * CustomRecyclerView is the app's own class, so the same exact-type rule applies as for
     * layoutHeader.
     */
    @NonNull
    public final CustomRecyclerView recyclerView;

    /**
     * The selection is not bound here; callers read getSelectedItem or set a listener on the
     * Spinner.
     */
    @NonNull
    public final Spinner spnState;

    @NonNull
    public final TextView txtCartItemTitle;

    @NonNull
    public final TextView txtCartTitle;

    @NonNull
    public final TextView txtCourseSessionName;

    @NonNull
    public final TextView txtMentorName;

    @NonNull
    public final TextView txtPrice;

    @NonNull
    public final TextView txtSelectedCount;

    @NonNull
    public final TextView txtSessionEnd;

    @NonNull
    public final TextView txtSessionStart;

    @NonNull
    public final TextView txtSessionTiming;

    @NonNull
    public final TextView txtTax;

    @NonNull
    public final TextView txtTotalPrice;

    /**
     * A bare View, so only View methods such as setVisibility apply without a cast.
     */
    @NonNull
    public final View viewTaxes;

    @NonNull
    public static ViewCartFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the library's default component, which is null unless one was set through
        // DataBindingUtil.setDefaultComponent. attachToRoot follows LayoutInflater and adds the
        // tree to root when true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCartFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates view_cart_fragment and returns the binding the library maps to
        // that id, typed to this class through the generic argument.
        return ViewDataBinding.<ViewCartFragmentBinding>inflateInternal(inflater, com.torsaria.R.layout.view_cart_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ViewCartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewCartFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, LayoutInflater builds no LayoutParams from the root element's layout_
        // attributes. They apply only if the caller supplies params when adding the view.
        return ViewDataBinding.<ViewCartFragmentBinding>inflateInternal(inflater, com.torsaria.R.layout.view_cart_fragment, null, false, component);
    }

    public static ViewCartFragmentBinding bind(@NonNull View view) {
        // For a tree already inflated from view_cart_fragment, bound with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewCartFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The library picks the binding class from the layout id given here, and the result is
        // cast back to this type.
        return (ViewCartFragmentBinding)bind(component, view, com.torsaria.R.layout.view_cart_fragment);
    }

}
