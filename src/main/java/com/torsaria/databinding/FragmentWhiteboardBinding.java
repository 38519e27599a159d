/*
 * Holds non-null references to the views of the fragment_whiteboard layout: an EditText, a
 * DrawingView, ImageViews in plain and Bg/BG pairs, and RelativeLayouts. The protected constructor
 * only stores the views it is given and passes the observable-slot count to ViewDataBinding.
 * Instances come from the static factories. The inflate overloads inflate
 * R.layout.fragment_whiteboard through ViewDataBinding.inflateInternal, and the bind overloads
 * wrap a view already inflated from that layout. The shorter forms supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated forms that take the
 * component as an Object.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.utility.customViews.whiteboard.DrawingView;

/**
 * Abstract, so callers obtain instances only through inflate or bind and reach the views through
 * the public final fields.
 */
public abstract class FragmentWhiteboardBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtMovableText;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCancelBg;

  @NonNull
  public final ImageView ivColor;

  /**
   * This field and ivStrokeBG end in BG, while the other pairs end in Bg, so each name must be
   * used exactly as declared.
   */
  @NonNull
  public final ImageView ivColorBG;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDeleteBg;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivEraserBg;

  @NonNull
  public final ImageView ivPencil;

  @NonNull
  public final ImageView ivPencilBg;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivRedoBg;

  @NonNull
  public final ImageView ivRemoveWhiteboard;

  @NonNull
  public final ImageView ivRemoveWhiteboardBg;

  @NonNull
  public final ImageView ivStroke;

  @NonNull
  public final ImageView ivStrokeBG;

  @NonNull
  public final ImageView ivText;

  @NonNull
  public final ImageView ivTextBg;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final ImageView ivUndoBg;

  @NonNull
  public final RelativeLayout layoutCancel;

  @NonNull
  public final RelativeLayout layoutColor;

  @NonNull
  public final RelativeLayout layoutDelete;

  @NonNull
  public final RelativeLayout layoutEraser;

  @NonNull
  public final RelativeLayout layoutPencil;

  @NonNull
  public final RelativeLayout layoutRedo;

  @NonNull
  public final RelativeLayout layoutRemoveWhiteboard;

  @NonNull
  public final RelativeLayout layoutStroke;

  @NonNull
  public final RelativeLayout layoutText;

  @NonNull
  public final RelativeLayout layoutUndo;

  @NonNull
  public final RelativeLayout layoutWhiteboardControl;

  @NonNull
  public final RelativeLayout movableTextContainer;

  @NonNull
  public final DrawingView mainDrawingView;

  /**
   * The parameters are positional, and their order differs from the field order: mainDrawingView
   * comes before movableTextContainer here, but after it among the fields. Callers must follow
   * this list. _localFieldCount is passed on unchanged as the number of observable slots.
   */
  protected FragmentWhiteboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtMovableText, ImageView ivCancel, ImageView ivCancelBg, ImageView ivColor,
      ImageView ivColorBG, ImageView ivDelete, ImageView ivDeleteBg, ImageView ivEraser,
      ImageView ivEraserBg, ImageView ivPencil, ImageView ivPencilBg, ImageView ivRedo,
      ImageView ivRedoBg, ImageView ivRemoveWhiteboard, ImageView ivRemoveWhiteboardBg,
      ImageView ivStroke, ImageView ivStrokeBG, ImageView ivText, ImageView ivTextBg, ImageView ivUndo,
      ImageView ivUndoBg, RelativeLayout layoutCancel, RelativeLayout layoutColor,
      RelativeLayout layoutDelete, RelativeLayout layoutEraser, RelativeLayout layoutPencil,
      RelativeLayout layoutRedo, RelativeLayout layoutRemoveWhiteboard,
      RelativeLayout layoutStroke, RelativeLayout layoutText, RelativeLayout layoutUndo,
      RelativeLayout layoutWhiteboardControl, DrawingView mainDrawingView,
      RelativeLayout movableTextContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtMovableText = edtMovableText;
    this.ivCancel = ivCancel;
    this.ivCancelBg = ivCancelBg;
    this.ivColor = ivColor;
    this.ivColorBG = ivColorBG;
    this.ivDelete = ivDelete;
    this.ivDeleteBg = ivDeleteBg;
    this.ivEraser = ivEraser;
    this.ivEraserBg = ivEraserBg;
    this.ivPencil = ivPencil;
    this.ivPencilBg = ivPencilBg;
    this.ivRedo = ivRedo;
    this.ivRedoBg = ivRedoBg;
    this.ivRemoveWhiteboard = ivRemoveWhiteboard;
    this.ivRemoveWhiteboardBg = ivRemoveWhiteboardBg;
    this.ivStroke = ivStroke;
    this.ivStrokeBG = ivStrokeBG;
    this.ivText = ivText;
    this.ivTextBg = ivTextBg;
    this.ivUndo = ivUndo;
    this.ivUndoBg = ivUndoBg;
    this.layoutCancel = layoutCancel;
    this.layoutColor = layoutColor;
    this.layoutDelete = layoutDelete;
    this.layoutEraser = layoutEraser;
    this.layoutPencil = layoutPencil;
    this.layoutRedo = layoutRedo;
    this.layoutRemoveWhiteboard = layoutRemoveWhiteboard;
    this.layoutStroke = layoutStroke;
    this.layoutText = layoutText;
    this.layoutUndo = layoutUndo;
    this.layoutWhiteboardControl = layoutWhiteboardControl;
    this.mainDrawingView = mainDrawingView;
    this.movableTextContainer = movableTextContainer;
  }

  /**
   * Inflates into root, which may be null, using the default component. attachToRoot decides
   * whether the new tree is added to root.
   */
  @NonNull
  public static FragmentWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking the component as a plain Object. Both parented inflate calls end here.
   */
  @NonNull
  @Deprecated
  public static FragmentWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhiteboardBinding>inflateInternal(inflater, R.layout.fragment_whiteboard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, by way of the two-argument overload.
   */
  @NonNull
  public static FragmentWhiteboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWhiteboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are fixed here, so the returned tree is never attached to anything.
    return ViewDataBinding.<FragmentWhiteboardBinding>inflateInternal(inflater, R.layout.fragment_whiteboard, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_whiteboard, using the default component.
   */
  public static FragmentWhiteboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhiteboardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base bind returning the binding for this layout id.
    return (FragmentWhiteboardBinding)bind(component, view, R.layout.fragment_whiteboard);
  }
}
