/*
 * Holds typed references to the views of the item_profile_mentor_detail layout and offers static
 * factories that either inflate that layout or attach to a view tree that already exists. The
 * protected constructor sets each public field exactly once, and a subclass calls it with views it
 * has already found in the tree. Every inflate and bind overload hands off to ViewDataBinding with
 * the same fixed layout resource. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent(), so callers normally use those. The fields are final and
 * marked non-null, so code that reads them after construction needs no null checks.
 */
package com.torsaria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.torsaria.R;

public abstract class ItemProfileMentorDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBirthday;

  @NonNull
  public final Button btnDOB;

  @NonNull
  public final EditText edtAchievement;

  @NonNull
  public final EditText edtAchievementYear;

  @NonNull
  public final EditText edtDegreeCourse;

  /**
   * Despite its prefix this field is typed as Button, not EditText. Code that needs editable text
   * for experience should use edtExperience1, and casting this view to EditText would fail at
   * runtime.
   */
  @NonNull
  public final Button edtExperience;

  /**
   * This is the EditText paired with the edtExperience button. Both are filled from the same
   * experience section of the layout.
   */
  @NonNull
  public final EditText edtExperience1;

  @NonNull
  public final EditText edtProfile;

  @NonNull
  public final EditText edtSpecialization;

  @NonNull
  public final EditText edtUniversity;

  /**
   * Only two action icons are exposed, numbered 1 and 3, one for the first heading and one for the
   * third. The second heading has no icon field.
   */
  @NonNull
  public final ImageView ivActionRight1;

  @NonNull
  public final ImageView ivActionRight3;

  @NonNull
  public final LinearLayout layoutAchievement;

  @NonNull
  public final LinearLayout layoutAchievementYear;

  @NonNull
  public final LinearLayout layoutDOB;

  @NonNull
  public final LinearLayout layoutDegreeCourse;

  @NonNull
  public final LinearLayout layoutExperience;

  @NonNull
  public final LinearLayout layoutProfile;

  @NonNull
  public final LinearLayout layoutSpecialization;

  @NonNull
  public final LinearLayout layoutUniversity;

  @NonNull
  public final TextView txtHeading1;

  @NonNull
  public final TextView txtHeading2;

  @NonNull
  public final TextView txtHeading3;

  @NonNull
  public final TextView txtTitleAchievement;

  @NonNull
  public final TextView txtTitleAchievementYear;

  @NonNull
  public final TextView txtTitleDOB;

  @NonNull
  public final TextView txtTitleDegreeCourse;

  @NonNull
  public final TextView txtTitleExperience;

  @NonNull
  public final TextView txtTitleProfile;

  @NonNull
  public final TextView txtTitleSpecialization;

  @NonNull
  public final TextView txtTitleUniversity;

  /**
   * A subclass must pass the views in exactly this parameter order, because each argument is
   * assigned straight to the field of the same name. _localFieldCount tells ViewDataBinding how
   * many observable fields to track, and the subclass shown passes 0.
   */
  protected ItemProfileMentorDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnBirthday, Button btnDOB, EditText edtAchievement, EditText edtAchievementYear,
      EditText edtDegreeCourse, Button edtExperience, EditText edtExperience1, EditText edtProfile,
      EditText edtSpecialization, EditText edtUniversity, ImageView ivActionRight1,
      ImageView ivActionRight3, LinearLayout layoutAchievement, LinearLayout layoutAchievementYear,
      LinearLayout layoutDOB, LinearLayout layoutDegreeCourse, LinearLayout layoutExperience,
      LinearLayout layoutProfile, LinearLayout layoutSpecialization, LinearLayout layoutUniversity,
      TextView txtHeading1, TextView txtHeading2, TextView txtHeading3, TextView txtTitleAchievement,
      TextView txtTitleAchievementYear, TextView txtTitleDOB, TextView txtTitleDegreeCourse,
      TextView txtTitleExperience, TextView txtTitleProfile, TextView txtTitleSpecialization,
      TextView txtTitleUniversity) {
    // The superclass must be set up first, so that root and component handling exist before any
    // view reference is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBirthday = btnBirthday;
    this.btnDOB = btnDOB;
    this.edtAchievement = edtAchievement;
    this.edtAchievementYear = edtAchievementYear;
    this.edtDegreeCourse = edtDegreeCourse;
    this.edtExperience = edtExperience;
    this.edtExperience1 = edtExperience1;
    this.edtProfile = edtProfile;
    this.edtSpecialization = edtSpecialization;
    this.edtUniversity = edtUniversity;
    this.ivActionRight1 = ivActionRight1;
    this.ivActionRight3 = ivActionRight3;
    this.layoutAchievement = layoutAchievement;
    this.layoutAchievementYear = layoutAchievementYear;
    this.layoutDOB = layoutDOB;
    this.layoutDegreeCourse = layoutDegreeCourse;
    this.layoutExperience = layoutExperience;
    this.layoutProfile = layoutProfile;
    this.layoutSpecialization = layoutSpecialization;
    this.layoutUniversity = layoutUniversity;
    this.txtHeading1 = txtHeading1;
    this.txtHeading2 = txtHeading2;
    this.txtHeading3 = txtHeading3;
    this.txtTitleAchievement = txtTitleAchievement;
    this.txtTitleAchievementYear = txtTitleAchievementYear;
    this.txtTitleDOB = txtTitleDOB;
    this.txtTitleDegreeCourse = txtTitleDegreeCourse;
    this.txtTitleExperience = txtTitleExperience;
    this.txtTitleProfile = txtTitleProfile;
    this.txtTitleSpecialization = txtTitleSpecialization;
    this.txtTitleUniversity = txtTitleUniversity;
  }

  /**
   * This follows LayoutInflater rules for root and attachToRoot. If root is non-null and
   * attachToRoot is false, root only supplies layout params and the new tree stays detached.
   */
  @NonNull
  public static ItemProfileMentorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileMentorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns the binding built for it,
    // typed through the generic argument. The component may be null.
    return ViewDataBinding.<ItemProfileMentorDetailBinding>inflateInternal(inflater, R.layout.item_profile_mentor_detail, root, attachToRoot, component);
  }

  /**
   * The result has no parent. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ItemProfileMentorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemProfileMentorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and false for attaching, which is the same as calling the
    // four-argument form with no root.
    return ViewDataBinding.<ItemProfileMentorDetailBinding>inflateInternal(inflater, R.layout.item_profile_mentor_detail, null, false, component);
  }

  /**
   * The view should be the root of an inflated item_profile_mentor_detail layout. The layout id is
   * passed so the library knows which binding to build for that view.
   */
  public static ItemProfileMentorDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProfileMentorDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns a plain ViewDataBinding, which is narrowed here. If the view belongs to
    // a different layout, the binding returned is of another type and this cast throws
    // ClassCastException.
    return (ItemProfileMentorDetailBinding)bind(component, view, R.layout.item_profile_mentor_detail);
  }
}
