/*
 * Builds the concrete binding for item_profile_mentor_detail. One call to mapBindings walks the
 * root and fills a 32-slot array by way of the static id-to-index table, and the slots are then
 * passed by index into the parent constructor. The layout binds no variables and no observable
 * fields, so the dirty flag only records whether a rebind has been requested. The constructor
 * calls invalidateAll, which sets the flag and schedules requestRebind. executeBindings later
 * clears the flag without touching any view, and hasPendingBindings reports the flag in between.
 */
package com.torsaria.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public class ItemProfileMentorDetailBindingImpl extends ItemProfileMentorDetailBinding {

    /**
     * Null means mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * This maps each view id to its slot in the bindings array. Slot 0 is kept for the root and is
     * not listed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * This is the root LinearLayout, taken from slot 0. It is kept here because the parent class
     * has no field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, R.id.txtHeading1 maps to 1, so bindings[1] becomes txtHeading1 when passed
        // to the parent constructor. The table uses slots 1 through 31, each once.
        sViewsWithIds.put(R.id.txtHeading1, 1);
        sViewsWithIds.put(R.id.ivActionRight1, 2);
        sViewsWithIds.put(R.id.layoutDegreeCourse, 3);
        sViewsWithIds.put(R.id.txtTitleDegreeCourse, 4);
        sViewsWithIds.put(R.id.edtDegreeCourse, 5);
        sViewsWithIds.put(R.id.layoutUniversity, 6);
        sViewsWithIds.put(R.id.txtTitleUniversity, 7);
        sViewsWithIds.put(R.id.edtUniversity, 8);
        sViewsWithIds.put(R.id.layoutSpecialization, 9);
        sViewsWithIds.put(R.id.txtTitleSpecialization, 10);
        sViewsWithIds.put(R.id.edtSpecialization, 11);
        sViewsWithIds.put(R.id.layoutDOB, 12);
        sViewsWithIds.put(R.id.txtTitleDOB, 13);
        sViewsWithIds.put(R.id.btnBirthday, 14);
        sViewsWithIds.put(R.id.txtHeading2, 15);
        sViewsWithIds.put(R.id.layoutProfile, 16);
        sViewsWithIds.put(R.id.txtTitleProfile, 17);
        sViewsWithIds.put(R.id.edtProfile, 18);
        sViewsWithIds.put(R.id.layoutExperience, 19);
        sViewsWithIds.put(R.id.txtTitleExperience, 20);
        sViewsWithIds.put(R.id.edtExperience1, 21);
        sViewsWithIds.put(R.id.edtExperience, 22);
        sViewsWithIds.put(R.id.txtHeading3, 23);
        sViewsWithIds.put(R.id.ivActionRight3, 24);
        sViewsWithIds.put(R.id.layoutAchievement, 25);
        sViewsWithIds.put(R.id.txtTitleAchievement, 26);
        sViewsWithIds.put(R.id.edtAchievement, 27);
        sViewsWithIds.put(R.id.layoutAchievementYear, 28);
        sViewsWithIds.put(R.id.txtTitleAchievementYear, 29);
        sViewsWithIds.put(R.id.edtAchievementYear, 30);
        sViewsWithIds.put(R.id.btnDOB, 31);
    }

    /**
     * All bits start set, and the constructor's invalidateAll brings this down to 1 before any
     * rebind runs.
     */
    private long mDirtyFlags = -1L;

    public ItemProfileMentorDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 32 is slot 0 for the root plus the 31 slots 1..31 from the table. If a new
        // id is added to sViewsWithIds, this count must grow, or the array will lack a slot for
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private ItemProfileMentorDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast picks a slot by its table index, and the argument order must match the
        // parent's parameters. For example, bindings[14] (btnBirthday) comes first and
        // bindings[31] (btnDOB) second. The 0 tells the parent there are no observable fields to
        // track.
        super(bindingComponent, root, 0, (android.widget.Button) bindings[14], (android.widget.Button) bindings[31], (android.widget.EditText) bindings[27], (android.widget.EditText) bindings[30], (android.widget.EditText) bindings[5], (android.widget.Button) bindings[22], (android.widget.EditText) bindings[21], (android.widget.EditText) bindings[18], (android.widget.EditText) bindings[11], (android.widget.EditText) bindings[8], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[24], (android.widget.LinearLayout) bindings[25], (android.widget.LinearLayout) bindings[28], (android.widget.LinearLayout) bindings[12], (android.widget.LinearLayout) bindings[3], (android.widget.LinearLayout) bindings[19], (android.widget.LinearLayout) bindings[16], (android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[6], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[23], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[29], (android.widget.TextView) bindings[13], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[20], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[7]);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This clears the tag on the root view. The root then holds only the binding reference
        // that setRootTag stores next.
        this.mboundView0.setTag(null);

        // The binding is recorded on the root view, so a later lookup from that view finds this
        // instance.
        setRootTag(root);
        // Marks the binding dirty, so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough here, since the layout has nothing that could be dirty on its own.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later instead of calling it right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Uses none of its arguments and returns true for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, nothing can trigger a rebind, so this always
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This only resets the flag under the lock, so hasPendingBindings returns false
            // afterwards. No view is updated.
            mDirtyFlags = 0;
        }
    }
}
