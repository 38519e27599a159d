/*
 * A RecyclerView row that shows and edits a mentor's profile in three groups: qualification,
 * university, specialization and birth date; profile text and years of experience; and an
 * achievement title and year. Every field's value comes from one JSON string held in the bound
 * item's extra field. Each watched view has a MyCustomEditTextListener that is re-pointed to the
 * current item on every bind. Those listeners report back through onEditTextChange, which writes
 * into that extra string. The action icon toggles between a read-only mode and an edit mode;
 * leaving edit mode hands the extra string to the adapter callback for saving.
 */
package com.torsaria.profileView.profileViewHolders;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemProfileMentorDetailBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;
import com.torsaria.utility.customViews.yearPickerView.YearPickerView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSectionMentorDetailViewHolder extends RecyclerView.ViewHolder implements MyCustomEditTextListener.CustomTextChangeListener {

    public View parent;
    private final ItemProfileMentorDetailBinding binding;
    /**
     * Replaced on every bind; onEditTextChange writes into whichever item was bound most recently.
     */
    private ProfileDetail profileDetail;

    // These are custom listeners attached to edit text views
    private MyCustomEditTextListener edt1Listener, edt2Listener, edt3Listener, edt4Listener, edt5Listener;
    private MyCustomEditTextListener edt1Sec2Listener, edt2Sec2Listener, edt3Sec2Listener;
    private MyCustomEditTextListener edt1Sec3Listener, edt2Sec3Listener;
    private MyCustomEditTextListener btnDOBListener;

    /**
     * Tracks the edit mode that the action icon toggles. This is separate from the bind parameter
     * of the same name, which only decides whether the icon is shown. Because the holder is
     * reused, the mode carries over when the holder is bound to another row.
     */
    private boolean isEditable = false;

    public ProfileSectionMentorDetailViewHolder(ItemProfileMentorDetailBinding binding) {
        super(binding.getRoot());

        this.binding = binding;
        parent = binding.getRoot();

        // The keys given here match the JSON keys that bindSectionMentorViewHolder reads for each
        // field.
        edt1Listener = new MyCustomEditTextListener("qualification");
        edt2Listener = new MyCustomEditTextListener("university");
        edt3Listener = new MyCustomEditTextListener("specialization");
        edt4Listener = new MyCustomEditTextListener("dob");
        edt5Listener = new MyCustomEditTextListener("");

        edt1Sec2Listener = new MyCustomEditTextListener("profile");
        edt2Sec2Listener = new MyCustomEditTextListener("");
        edt3Sec2Listener = new MyCustomEditTextListener("experience");

        edt1Sec3Listener = new MyCustomEditTextListener("achievement_title");
        edt2Sec3Listener = new MyCustomEditTextListener("achievement_year");

        // This listener uses the same key as edt2Sec3Listener because the year picker writes the
        // same year into both btnDOB and edtAchievementYear.
        btnDOBListener = new MyCustomEditTextListener("achievement_year");

        binding.edtDegreeCourse.addTextChangedListener(edt1Listener);
        binding.edtUniversity.addTextChangedListener(edt2Listener);
        binding.edtSpecialization.addTextChangedListener(edt3Listener);
        binding.btnBirthday.addTextChangedListener(edt4Listener);

        binding.edtProfile.addTextChangedListener(edt1Sec2Listener);
        binding.edtExperience.addTextChangedListener(edt3Sec2Listener);
        // Both experience views share one listener, so a change in either one is reported under
        // "experience".
        binding.edtExperience1.addTextChangedListener(edt3Sec2Listener);

        binding.edtAchievement.addTextChangedListener(edt1Sec3Listener);
        binding.edtAchievementYear.addTextChangedListener(edt2Sec3Listener);

        binding.btnDOB.addTextChangedListener(btnDOBListener);
    }

    public void bindSectionMentorViewHolder(final Context context, boolean isEditable, ProfileDetail profileDetail, final int position, int itemViewType, final ProfileAdapter.ProfileAdapterCallback callback) {

        parent.setTag(this);
        this.profileDetail = profileDetail;

        // The listeners are re-pointed before the fields are filled below, because each setText on
        // a watched view fires its TextWatcher. If this order were reversed, filling the fields
        // would report into the previously bound item.
        edt1Listener.updatePosition(profileDetail, position, itemViewType, this);
        edt2Listener.updatePosition(profileDetail, position, itemViewType, this);
        edt3Listener.updatePosition(profileDetail, position, itemViewType, this);
        edt4Listener.updatePosition(profileDetail, position, itemViewType, this);
        edt5Listener.updatePosition(profileDetail, position, itemViewType, this);

        edt1Sec2Listener.updatePosition(profileDetail, position, itemViewType, this);
        edt2Sec2Listener.updatePosition(profileDetail, position, itemViewType, this);
        edt3Sec2Listener.updatePosition(profileDetail, position, itemViewType, this);

        edt1Sec3Listener.updatePosition(profileDetail, position, itemViewType, this);
        edt2Sec3Listener.updatePosition(profileDetail, position, itemViewType, this);

        btnDOBListener.updatePosition(profileDetail, position, itemViewType, this);

        // This uses the parameter, not the field, so it only controls whether the edit/save icon
        // appears for this row.
        if (isEditable) {
            binding.ivActionRight1.setVisibility(View.VISIBLE);
        } else binding.ivActionRight1.setVisibility(View.GONE);


        try {
            // getString throws JSONException when a key is absent. The first missing key therefore
            // jumps to the catch, and that view and every later view keep whatever text they had
            // from an earlier bind.
            JSONObject jsonObject = new JSONObject(profileDetail.getExtra());

            binding.txtTitleDegreeCourse.setText(context.getResources().getString(R.string.specialisatn_expertise));
            binding.edtDegreeCourse.setText(jsonObject.getString("qualification"));

            binding.txtTitleUniversity.setText(context.getResources().getString(R.string.university));
            binding.edtUniversity.setText(jsonObject.getString("university"));

            binding.txtTitleSpecialization.setText(context.getResources().getString(R.string.qualificatn));
            binding.edtSpecialization.setText(jsonObject.getString("specialization"));

            binding.txtTitleDOB.setText(context.getResources().getString(R.string.date_of_birth));
            binding.btnBirthday.setText(jsonObject.getString("dob"));

            // ---------------------------------------- section 2 ----------------------------------------
            binding.txtTitleProfile.setText(context.getResources().getString(R.string.profile));
            binding.edtProfile.setText(jsonObject.getString("profile"));

            binding.txtTitleExperience.setText(context.getResources().getString(R.string.years_of_experience));
            binding.edtExperience.setText(jsonObject.getString("experience"));
            binding.edtExperience1.setText(jsonObject.getString("experience"));

            // ---------------------------------------- section 3 ----------------------------------------
            binding.txtTitleAchievement.setText(context.getResources().getString(R.string.title));
            binding.edtAchievement.setText(jsonObject.getString("achievement_title"));

            binding.txtTitleAchievementYear.setText(context.getResources().getString(R.string.year));
            binding.edtAchievementYear.setText(jsonObject.getString("achievement_year"));
            binding.btnDOB.setText(jsonObject.getString("achievement_year"));


        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }

        // The listeners are rebuilt on every bind, so they capture this bind's context, position
        // and callback.
        binding.btnBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                CommonUtils.hideKeyboard(context);

                showDatePicker(context);
            }
        });

        binding.btnDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                CommonUtils.hideKeyboard(context);

                showYearPicker(context, binding.btnDOB, binding.edtAchievementYear);
            }
        });

        // edtExperience is filled only through the year picker. Its typed twin, edtExperience1, is
        // the one made editable in edit mode.
        binding.edtExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.preventMultipleClicks(v);
                CommonUtils.hideKeyboard(context);

                showYearPicker(context, binding.edtExperience, binding.edtExperience1);
            }
        });

//---------------------------------------- MentorDetail Row ----------------------------------------

        binding.ivActionRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.image_animation);
                v.startAnimation(myAnim);
                CommonUtils.preventMultipleClicks(v);


                // switch to edit mode
                if (!ProfileSectionMentorDetailViewHolder.this.isEditable) {
                    binding.ivActionRight1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_save));
                    callback.notifyViewHolderDataChanged(position);

                    CommonUtils.makeEditable(binding.edtDegreeCourse, true);
                    CommonUtils.makeEditable(binding.edtUniversity, true);
                    CommonUtils.makeEditable(binding.edtSpecialization, true);

                    CommonUtils.makeEditable(binding.edtProfile, true);
                    CommonUtils.makeEditable(binding.edtExperience1, true);
                    CommonUtils.makeEditable(binding.edtAchievement, true);
                    CommonUtils.makeEditable(binding.edtAchievementYear, true);
                    // Focus, a cursor at the end of the text and the soft keyboard are given to
                    // the first field, so the user can type straight away.
                    binding.edtDegreeCourse.requestFocus();
                    binding.edtDegreeCourse.setSelection(binding.edtDegreeCourse.getText().length());
                    CommonUtils.showKeyboard(context, binding.edtDegreeCourse);

                    binding.btnBirthday.setClickable(true);
                    binding.btnBirthday.setEnabled(true);

                    binding.btnDOB.setClickable(true);
                    binding.btnDOB.setEnabled(true);

                    binding.edtExperience.setClickable(true);
                    binding.edtExperience.setEnabled(true);

                    ProfileSectionMentorDetailViewHolder.this.isEditable = true;
                } else {    // save changes
                    // A value that is empty or only whitespace blocks the save. The row stays in
                    // edit mode, the icon remains the save icon, and the callback is not called.
                    if (binding.edtDegreeCourse.getText().toString().trim().length() == 0) {
                        Toast.makeText(context, R.string.qualification_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        callback.notifyViewHolderDataChanged(position);

                        binding.ivActionRight1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_edit));
                        CommonUtils.hideKeyboard(context);

                        CommonUtils.makeEditable(binding.edtDegreeCourse, false);
                        CommonUtils.makeEditable(binding.edtUniversity, false);
                        CommonUtils.makeEditable(binding.edtSpecialization, false);

                        CommonUtils.makeEditable(binding.edtProfile, false);
                        CommonUtils.makeEditable(binding.edtExperience1, false);
                        CommonUtils.makeEditable(binding.edtAchievement, false);
                        CommonUtils.makeEditable(binding.edtAchievementYear, false);

                        binding.btnBirthday.setClickable(false);
                        binding.btnBirthday.setEnabled(false);

                        binding.btnDOB.setClickable(false);
                        binding.btnDOB.setEnabled(false);

                        binding.edtExperience.setClickable(false);
                        binding.edtExperience.setEnabled(false);

                        ProfileSectionMentorDetailViewHolder.this.isEditable = false;

                        // The string passed here is the extra JSON as the text-change callbacks
                        // left it during editing, not a string re-read from the views.
                        callback.onMentorSaveClick(profileDetail.getExtra());
                    }
                }
            }
        });
    }

    /**
     * Opens a date dialog that starts on today and forbids later dates; the chosen date is written
     * into btnBirthday, whose watcher then reports the change.
     */
    private void showDatePicker(final Context context) {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(selectedYear, selectedMonth + 1, selectedDay);
                // DatePicker months are zero-based, hence the +1. For example, picking 7 March
                // 1990 gives selectedMonth 2 and the string "3/7/1990". That string is then
                // converted from the "MM/dd/yyyy" pattern to the "dd-MMM-yyyy" pattern.
                String dateAddedMilitry = (selectedMonth + 1) + "/" + selectedDay + "/" + selectedYear;

                binding.btnBirthday.setText(CommonUtils.changeDateFormat(dateAddedMilitry, "MM/dd/yyyy", "dd-MMM-yyyy"));

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Capping the picker at the current moment keeps a future birth date from being picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Opens a year picker and writes the chosen year into both views of a pair, a button and an
     * edit text. The two always end with the same text, and each fires its own watcher.
     */
    private void showYearPicker(final Context context, final Button button, final EditText editText) {
        final Calendar calendar = Calendar.getInstance();

        YearPickerView yearPickerView = new YearPickerView(context, calendar, new YearPickerView.OnDateSetListener() {
            @Override
            public void onYearMonthSet(int year, int monthOfYear) {
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);

                // Only the year is written; the month the picker reports is not shown.
                button.setText("" + year);
                editText.setText("" + year);
            }
        });

        // The selectable years run from 1940 up to the current year.
        yearPickerView.setMinYear(1940);
        yearPickerView.setMaxYear(calendar.get(Calendar.YEAR));

        yearPickerView.show();
    }

    @Override
    public void onEditTextChange(String content) {
        // The whole extra string is replaced by whatever content the listener passes, so that
        // content must already be the complete JSON for the item.
        profileDetail.setExtra(content);
    }
}
