/*
 * Holds typed references to the views of the item_group_add_member layout: a profile image and its
 * background, the username and occupation texts, and an accept and a follow button. The inflate
 * overloads build the layout and the bind overloads wrap a view that is already inflated. The
 * overloads without a component forward DataBindingUtil's default component to the deprecated ones
 * that take it. All fields are final and set once by the constructor.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

/**
 * Abstract base whose fields a concrete subclass fills when a view of this layout is bound.
 */
public abstract class ItemGroupAddMemberBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnFollow;

    @NonNull
    public final ImageView ivProfile;

    @NonNull
    public final ImageView ivProfileBg;

    @NonNull
    public final TextView txtUserOccupation;

    @NonNull
    public final TextView txtUsername;

    /**
     * _localFieldCount tells ViewDataBinding how many observed local fields the subclass tracks.
     */
    protected ItemGroupAddMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnAccept, Button btnFollow, ImageView ivProfile, ImageView ivProfileBg,
            TextView txtUserOccupation, TextView txtUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAccept = btnAccept;
        this.btnFollow = btnFollow;
        this.ivProfile = ivProfile;
        this.ivProfileBg = ivProfileBg;
        this.txtUserOccupation = txtUserOccupation;
        this.txtUsername = txtUsername;
    }

    @NonNull
    public static ItemGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false only supplies layout parameters; true also
        // attaches the view.
        return ViewDataBinding.<ItemGroupAddMemberBinding>inflateInternal(inflater, R.layout.item_group_add_member, root, attachToRoot, component);
    }

    @NonNull
    public static ItemGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the caller must attach binding.getRoot() to a container.
        return ViewDataBinding.<ItemGroupAddMemberBinding>inflateInternal(inflater, R.layout.item_group_add_member, null, false, component);
    }

    public static ItemGroupAddMemberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGroupAddMemberBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from item_group_add_member.
        return (ItemGroupAddMemberBinding)bind(component, view, R.layout.item_group_add_member);
    }
}
