/*
 * Holds typed references to the thumbnail image and the name text of the item_filter_thumbnail
 * layout. The inflate overloads build the layout and the bind overloads wrap an existing view; the
 * overloads without a component forward DataBindingUtil's default component to the deprecated ones
 * that take it explicitly.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemFilterThumbnailBinding extends ViewDataBinding {
    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView txtName;

    /**
     * The concrete subclass passes 0 for _localFieldCount because nothing in this layout is
     * observed.
     */
    protected ItemFilterThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView thumbnail, TextView txtName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.txtName = txtName;
    }

    @NonNull
    public static ItemFilterThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFilterThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false only lends layout parameters; true also attaches
        // the new view to root.
        return ViewDataBinding.<ItemFilterThumbnailBinding>inflateInternal(inflater, R.layout.item_filter_thumbnail, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFilterThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFilterThumbnailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached with no parent layout parameters, so the caller must attach
        // binding.getRoot().
        return ViewDataBinding.<ItemFilterThumbnailBinding>inflateInternal(inflater, R.layout.item_filter_thumbnail, null, false, component);
    }

    public static ItemFilterThumbnailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFilterThumbnailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from item_filter_thumbnail.
        return (ItemFilterThumbnailBinding)bind(component, view, R.layout.item_filter_thumbnail);
    }
}
