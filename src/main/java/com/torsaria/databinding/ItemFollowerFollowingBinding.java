/*
 * Holds typed references to the views of the item_follower_following layout: the profile image and
 * its background, the username and detail texts, and an accept and a reject button inside a
 * request-action row. The inflate overloads build the layout and the bind overloads wrap an
 * existing view. Each overload without a component forwards DataBindingUtil's default component to
 * the deprecated overload that takes it. The constructor assigns every field once.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Abstract base: the concrete subclass below supplies each view from its mapped bindings array.
 */
public abstract class ItemFollowerFollowingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnReject;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final ImageView ivProfileBg;

    @NonNull
    public final LinearLayout layoutDetail;

    @NonNull
    public final RelativeLayout layoutProfile;

    @NonNull
    public final LinearLayout layoutRequestAction;

    /**
     * parentLayout is the layout's root view, taken from slot 0 by the concrete class.
     */
    @NonNull
    public final LinearLayout parentLayout;

    @NonNull
    public final TextView txtDetail;

    @NonNull
    public final TextView txtUsername;

    /**
     * _localFieldCount is 0 from the concrete subclass, since no observed fields exist in this
     * layout.
     */
    protected ItemFollowerFollowingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button btnAccept, Button btnReject, ImageView ivProfile,
            ImageView ivProfileBg, LinearLayout layoutDetail, RelativeLayout layoutProfile,
            LinearLayout layoutRequestAction, LinearLayout parentLayout, TextView txtDetail,
            TextView txtUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnReject = btnReject;
        this.ivProfile = ivProfile;
        this.ivProfileBg = ivProfileBg;
        this.layoutDetail = layoutDetail;
        this.layoutProfile = layoutProfile;
        this.layoutRequestAction = layoutRequestAction;
        this.parentLayout = parentLayout;
        this.txtDetail = txtDetail;
        this.txtUsername = txtUsername;
    }

    @NonNull
    public static ItemFollowerFollowingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFollowerFollowingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false only supplies layout parameters; with true the
        // view is also added to root.
        return ViewDataBinding.<ItemFollowerFollowingBinding>inflateInternal(inflater, R.layout.item_follower_following, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFollowerFollowingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFollowerFollowingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the caller must add binding.getRoot() to a container.
        return ViewDataBinding.<ItemFollowerFollowingBinding>inflateInternal(inflater, R.layout.item_follower_following, null, false, component);
    }

    public static ItemFollowerFollowingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFollowerFollowingBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds only when the view came from item_follower_following.
        return (ItemFollowerFollowingBinding)bind(component, view, R.layout.item_follower_following);
    }
}
