/*
 * Shows one education section of a profile list as a card whose fields come from a JSON string in
 * the bound ProfileDetail's extra value. The card has a child name (shown only for a "parent"
 * profile type), school name, grade, stream, school id and a date of birth set through a date
 * picker. Six text watchers, made once per holder and re-pointed at each bind, report edits back
 * through onEditTextChange. The top-right icon switches between a read-only mode and an edit mode,
 * and the held editDetails flag survives rebinds. Saving needs a non-blank school name and then
 * hands the extra string to the adapter callback.
 */
package com.torsaria.profileView.profileViewHolders;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemProfileEducationBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the CustomTextChangeListener for its own watchers, so the edits they report reach the
 * detail bound most recently.
 */
public class ProfileSectionEducationViewHolder extends RecyclerView.ViewHolder implements MyCustomEditTextListener.CustomTextChangeListener{

    private final ItemProfileEducationBinding binding;
    public View parent;
    private ProfileDetail profileDetail;
    /**
     * Made in the constructor and attached once, each keyed by the JSON field its view shows; only
     * the target they report to changes per bind.
     */
    private MyCustomEditTextListener edt1Listener, edt2Listener, edt3Listener, edt4Listener, edt5Listener, dobListener;
    /**
     * Parsed from the extra string at each bind; if parsing fails it keeps the value from the
     * earlier bind, which is null on the first bind.
     */
    private JSONObject jsonObject;
    /**
     * Set on the holder, not on the ProfileDetail, so a rebind of this holder re-applies the edit
     * or read-only mode that was active before.
     */
    private boolean editDetails = false;

    public ProfileSectionEducationViewHolder(final ItemProfileEducationBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();

        edt1Listener = new MyCustomEditTextListener("child_name");
        edt2Listener = new MyCustomEditTextListener("school_name");
        edt3Listener = new MyCustomEditTextListener("grade");
        edt4Listener = new MyCustomEditTextListener("stream");
        edt5Listener = new MyCustomEditTextListener("school_id");
        dobListener = new MyCustomEditTextListener("dob");


        binding.edtDetail1.addTextChangedListener(edt1Listener);
        binding.edtDetail2.addTextChangedListener(edt2Listener);
        binding.edtDetail3.addTextChangedListener(edt3Listener);
        binding.edtDetail4.addTextChangedListener(edt4Listener);
        binding.edtDetail5.addTextChangedListener(edt5Listener);
        binding.btnDOB.addTextChangedListener(dobListener);


    }

    public void bindSectionEducationViewHolder(final Context context, boolean showEditIcon, final ProfileDetail profileDetail, final int position, final int fieldPosition,
                                               final ProfileAdapter.ProfileAdapterCallback profileAdapterCallback) {

        // Lets code that holds only the root view get back to this holder.
        parent.setTag(this);
        this.profileDetail = profileDetail;
        try {
            jsonObject = new JSONObject(this.profileDetail.getExtra());
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
        binding.txtHeading.setText(profileDetail.getTitle());
        // The watchers are re-targeted before the setText calls below, which fire them, so the
        // text loaded for this item is reported against this detail and not the previously bound
        // one.
        edt1Listener.updatePosition(profileDetail, position, fieldPosition, this);
        edt2Listener.updatePosition(profileDetail, position, fieldPosition, this);
        edt3Listener.updatePosition(profileDetail, position, fieldPosition, this);
        edt4Listener.updatePosition(profileDetail, position, fieldPosition, this);
        edt5Listener.updatePosition(profileDetail, position, fieldPosition, this);
        dobListener.updatePosition(profileDetail, position, fieldPosition, this);

        if(showEditIcon){
            binding.ivActionRight.setVisibility(View.VISIBLE);
        }
        else{
            binding.ivActionRight.setVisibility(View.GONE);
        }
        binding.ivActionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // Entering edit mode: the icon becomes save, the fields and date button are
                // enabled, and focus goes to the first visible field.
                if(!editDetails){
                    binding.ivActionRight.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_save));
                    profileAdapterCallback.notifyViewHolderDataChanged(position);
                    CommonUtils.makeEditable(binding.edtDetail1, true);
                    CommonUtils.makeEditable(binding.edtDetail2, true);
                    CommonUtils.makeEditable(binding.edtDetail3, true);
                    CommonUtils.makeEditable(binding.edtDetail4, true);
                    CommonUtils.makeEditable(binding.edtDetail5, true);
                    binding.btnDOB.setClickable(true);
                    binding.btnDOB.setEnabled(true);
                    try {
                        // Parent profiles show the child name field, so focus starts there;
                        // otherwise, including when jsonObject is null, it starts on the school
                        // name.
                        if(jsonObject != null && jsonObject.getString("profileType").equalsIgnoreCase("parent")){
                            binding.edtDetail1.requestFocus();
                            binding.edtDetail1.setSelection(binding.edtDetail1.getText().length());
                            CommonUtils.showKeyboard(context,binding.edtDetail1);
                        }
                        else{
                            binding.edtDetail2.requestFocus();
                            binding.edtDetail2.setSelection(binding.edtDetail2.getText().length());
                            CommonUtils.showKeyboard(context,binding.edtDetail2);
                        }
                        // Reached only if the profileType lookup did not throw, so a JSON object
                        // without that key leaves the card out of edit mode even though its fields
                        // were enabled.
                        editDetails = true;
                    }
                    catch (Exception e){
                        LogUtil.e(e.getMessage());
                    }
                }
                else{
                    // Saving is refused while the school name is blank or only whitespace; the
                    // card stays in edit mode.
                    if(binding.edtDetail2.getText().toString().trim().length() == 0){
                        Toast.makeText(context, R.string.school_name_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    }
                    else{
                        binding.ivActionRight.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_edit));
                        profileAdapterCallback.notifyViewHolderDataChanged(position);
                        // The cast requires the bound context to be an Activity.
                        CommonUtils.hideKeyboard((Activity) context);
                        CommonUtils.makeEditable(binding.edtDetail1, false);
                        CommonUtils.makeEditable(binding.edtDetail2, false);
                        CommonUtils.makeEditable(binding.edtDetail3, false);
                        CommonUtils.makeEditable(binding.edtDetail4, false);
                        CommonUtils.makeEditable(binding.edtDetail5, false);
                        binding.btnDOB.setClickable(false);
                        binding.btnDOB.setEnabled(false);
                        editDetails = false;
                        // Sends the current extra string, which holds whatever the watchers last
                        // reported through onEditTextChange.
                        profileAdapterCallback.onEducationSaveClick(profileDetail.getExtra());
                    }
                }
            }
        });
        binding.btnDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If jsonObject is null or has no profileType, the lookup below throws, the error
                // is only logged, and no picker opens.
                CommonUtils.preventMultipleClicks(v);
                CommonUtils.hideKeyboard(context);
                try {
                    showDatePicker(context, jsonObject.getString("profileType"));
                }catch (Exception e){
                    LogUtil.e(e.getMessage());
                }
            }
        });
        // getString throws when a key is missing, so the fields after it keep whatever text this
        // recycled view last showed.
        try {
            if(jsonObject != null){
                // The comparison ignores case, so "Parent" also shows the child name row.
                if(jsonObject.getString("profileType").equalsIgnoreCase("parent")){
                    binding.layoutDetail1.setVisibility(View.VISIBLE);
                    binding.txtTitle1.setText(context.getResources().getString(R.string.child_name));
                    binding.edtDetail1.setText(jsonObject.getString("child_name"));
                    binding.edtDetail1.setTag("child_name");
                }
                else{
                    binding.layoutDetail1.setVisibility(View.GONE);
                }
                binding.txtTitle2.setText(context.getResources().getString(R.string.school_name));
                binding.edtDetail2.setText(jsonObject.getString("school_name"));
                binding.edtDetail2.setTag("school_name");
                binding.txtTitle3.setText(context.getResources().getString(R.string.grade));
                binding.edtDetail3.setText(jsonObject.getString("grade"));
                binding.edtDetail3.setTag("grade");
                binding.txtTitle4.setText(context.getResources().getString(R.string.stream));
                binding.edtDetail4.setText(jsonObject.getString("stream"));
                binding.edtDetail4.setTag("stream");
                binding.txtTitle5.setText(context.getResources().getString(R.string.school_id));
                binding.edtDetail5.setText(jsonObject.getString("school_id"));
                binding.edtDetail5.setTag("school_id");
                binding.txtTitle6.setText(context.getResources().getString(R.string.date_of_birth));
                binding.btnDOB.setText(jsonObject.getString("dob"));
                binding.btnDOB.setTag("dob");
            }
        }catch (JSONException e){
            LogUtil.e(e.getMessage());
        }

        // Re-applies the mode after every bind, so a rebind during editing keeps the fields
        // editable and the cursor at the end of the focused field.
        if(editDetails){
            CommonUtils.makeEditable(binding.edtDetail1, true);
            CommonUtils.makeEditable(binding.edtDetail2, true);
            CommonUtils.makeEditable(binding.edtDetail3, true);
            CommonUtils.makeEditable(binding.edtDetail4, true);
            CommonUtils.makeEditable(binding.edtDetail5, true);
            binding.btnDOB.setClickable(true);
            binding.btnDOB.setEnabled(true);

            try {
                if(jsonObject != null && jsonObject.getString("profileType").equalsIgnoreCase("parent")){
                    binding.edtDetail1.setSelection(binding.edtDetail1.getText().length());
                }
                else{
                    binding.edtDetail2.setSelection(binding.edtDetail2.getText().length());
                }
            }
            catch (Exception e){
                LogUtil.e(e.getMessage());
            }
        }
        else{
            CommonUtils.makeEditable(binding.edtDetail1, false);
            CommonUtils.makeEditable(binding.edtDetail2, false);
            CommonUtils.makeEditable(binding.edtDetail3, false);
            CommonUtils.makeEditable(binding.edtDetail4, false);
            CommonUtils.makeEditable(binding.edtDetail5, false);
            binding.btnDOB.setClickable(false);
            binding.btnDOB.setEnabled(false);
        }
    }

    @Override
    public void onEditTextChange(String value) {
        //update extra value
        profileDetail.setExtra(value);
    }
    /**
     * Opens a picker that starts on today and refuses later days. A chosen date is shown on the
     * date button, which also fires the dob watcher.
     */
    private void showDatePicker(final Context context, String profileType){

        //Get Current Date/Month/Year
        final Calendar calendar = Calendar.getInstance();
        //load the datepickerdialog with current date/month/year
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.MyDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, month + 1, dayOfMonth);
                // DatePicker months start at zero, so one is added. For example, day 5 of month
                // index 2 becomes "3/5/" followed by the year. It is then turned from the
                // MM/dd/yyyy pattern into dd-MMM-yyyy.
                String date = (month + 1) + "/" + dayOfMonth + "/" + year;
                String finalStringDate = CommonUtils.changeDateFormat(date, "MM/dd/yyyy", "dd-MMM-yyyy");
                binding.btnDOB.setText(finalStringDate);
            }
        },calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Both branches set the calendar to its own current day, so the limit is the same for
        // student and other profile types.
        if(profileType.equalsIgnoreCase("student")){
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
        else{
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        // Applied after the dialog is built. It uses the calendar from when the picker opened,
        // which makes today the last day that can be picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

}
