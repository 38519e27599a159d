/*
 * Connects the login options screen to LoginOptionsViewModel through click listeners alone. The
 * constructor takes three RelativeLayout option containers from the mapped views and creates
 * numbered listener wrappers. The first binding pass attaches them, and each click is routed by
 * its number to the matching view model method. No view model field is observed, so setting the
 * view model sets a bit but changes no view.
 */
package com.torsaria.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;
import com.torsaria.generated.callback.OnClickListener;
import com.torsaria.logionOptionsView.LoginOptionsViewModel;

/**
 * Binds layout/activity_login_options: the student, parent and mentor options (source ids 1, 2
 * and 3) call the view model's click methods with its callback.
 */
public class ActivityLoginOptionsBindingImpl extends ActivityLoginOptionsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The background images have no binding expressions and are found by id into slots 4 to 6,
        // while the option containers in slots 1 to 3 are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivStudentBg, 4);
        sViewsWithIds.put(R.id.ivParentBg, 5);
        sViewsWithIds.put(R.id.ivMentorBg, 6);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    private final RelativeLayout mboundView2;
    @NonNull
    private final RelativeLayout mboundView3;
    // listeners
    @NonNull
    private final View.OnClickListener mCallback1;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback3;

    /* flag mapping
        flag 0 (0x1L): loginOptionsViewModel
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public ActivityLoginOptionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLoginOptionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing in the view model is observed; this is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (ImageView) bindings[4]
            );
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the only variable id accepted here; any other id returns false.
        if (2 == variableId) {
            setLoginOptionsViewModel((LoginOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginOptionsViewModel(@Nullable LoginOptionsViewModel LoginOptionsViewModel) {
        this.mLoginOptionsViewModel = LoginOptionsViewModel;
        synchronized(this) {
            // 0x1 is never tested in executeBindings, so the rebind this triggers attaches
            // nothing; clicks simply read the new field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached on the first pass and after invalidateAll only; a later pass
        // caused by setLoginOptionsViewModel leaves them in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        LoginOptionsViewModel loginOptionsViewModel = mLoginOptionsViewModel;
        // A click before any view model is set does nothing.
        if (loginOptionsViewModel == null) {
            return;
        }
        // Each branch hands the view model its own callback, read when the click happens; an
        // unknown sourceId matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // loginOptionsViewModel.onStudentClick(loginOptionsViewModel.getCallback())
                loginOptionsViewModel.onStudentClick(loginOptionsViewModel.getCallback());
                break;
            }
            case 2: {
                // loginOptionsViewModel.onParentClick(loginOptionsViewModel.getCallback())
                loginOptionsViewModel.onParentClick(loginOptionsViewModel.getCallback());
                break;
            }
            case 3: {
                // loginOptionsViewModel.onMentorClick(loginOptionsViewModel.getCallback())
                loginOptionsViewModel.onMentorClick(loginOptionsViewModel.getCallback());
                break;
            }
        }
    }
}
