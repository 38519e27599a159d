/*
 * Declares typed, final references to the thirteen views of footer_add_fragment and a bindable
 * slot for a PlusMenuViewModel, leaving the setter to the concrete subclass. The static inflate
 * methods create the layout through the data binding library and return the binding. bind wraps a
 * view already inflated from that layout. The forms without a component argument fill in the
 * default component before delegating.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.footerPlusView.PlusMenuViewModel;

public abstract class FooterAddFragmentBinding extends ViewDataBinding {
  @NonNull
    public final ImageView ivGalleryBg;

  @NonNull
    public final ImageView ivGalleryUpload;

  @NonNull
    public final ImageView ivPlus;

  @NonNull
    public final ImageView ivShare;

  @NonNull
    public final ImageView ivShareBg;

  @NonNull
    public final ImageView ivVideoBg;

  @NonNull
    public final ImageView ivVideoUpload;

  @NonNull
    public final LinearLayout layoutFooter;

  @NonNull
    public final RelativeLayout layoutFooterContainer;

  @NonNull
    public final RelativeLayout layoutGalleryUpload;

  @NonNull
    public final RelativeLayout layoutShare;

  @NonNull
    public final RelativeLayout layoutVideoUpload;

  @NonNull
    public final RelativeLayout layoutbottom;

  /**
   * Stays null until setPlusMenuViewModel is called, and getPlusMenuViewModel returns it
   * unchanged. The subclass's click handling reads it at tap time.
   */
  @Bindable
  protected PlusMenuViewModel mPlusMenuViewModel;

  /**
   * Views are positional, so the subclass must pass them in exactly this order. Swapping two of
   * the seven ImageView arguments would still compile and bind the wrong views.
   */
  protected FooterAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGalleryBg, ImageView ivGalleryUpload, ImageView ivPlus, ImageView ivShare,
      ImageView ivShareBg, ImageView ivVideoBg, ImageView ivVideoUpload, LinearLayout layoutFooter,
      RelativeLayout layoutFooterContainer, RelativeLayout layoutGalleryUpload,
      RelativeLayout layoutShare, RelativeLayout layoutVideoUpload,
      RelativeLayout layoutbottom) {
    // The local field count tells the base class how many observable fields the subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGalleryBg = ivGalleryBg;
    this.ivGalleryUpload = ivGalleryUpload;
    this.ivPlus = ivPlus;
    this.ivShare = ivShare;
    this.ivShareBg = ivShareBg;
    this.ivVideoBg = ivVideoBg;
    this.ivVideoUpload = ivVideoUpload;
    this.layoutFooter = layoutFooter;
    this.layoutFooterContainer = layoutFooterContainer;
    this.layoutGalleryUpload = layoutGalleryUpload;
    this.layoutShare = layoutShare;
    this.layoutVideoUpload = layoutVideoUpload;
    this.layoutbottom = layoutbottom;
  }

  /**
   * The subclass stores the model, marks it dirty, notifies observers of the change and requests a
   * rebind.
   */
  public abstract void setPlusMenuViewModel(@Nullable PlusMenuViewModel plusMenuViewModel);

  @Nullable
  public PlusMenuViewModel getPlusMenuViewModel() {
    return mPlusMenuViewModel;
  }

  @NonNull
  public static FooterAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FooterAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: true adds the new view to root, while false only uses
    // root to build layout parameters.
    return ViewDataBinding.<FooterAddFragmentBinding>inflateInternal(inflater, R.layout.footer_add_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FooterAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FooterAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so no parent supplies layout parameters for the
    // new root.
    return ViewDataBinding.<FooterAddFragmentBinding>inflateInternal(inflater, R.layout.footer_add_fragment, null, false, component);
  }

  public static FooterAddFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FooterAddFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the lookup returns the base binding type. The view is expected to
    // be the root of footer_add_fragment.
    return (FooterAddFragmentBinding)bind(component, view, R.layout.footer_add_fragment);
  }
}
