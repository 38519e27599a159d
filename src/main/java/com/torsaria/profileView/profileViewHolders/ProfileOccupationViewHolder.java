/*
 * Renders the editable occupation row. The text comes from the occupation key of the detail's JSON
 * extra, and a MyCustomEditTextListener writes each edit back into that extra through
 * onEditTextChange. An action icon toggles between edit and save. A save with blank text is
 * refused with a toast and leaves the row in edit mode; otherwise the extra goes to
 * onParentOccupationSaveClick.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemProfileOccupationBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileOccupationViewHolder extends RecyclerView.ViewHolder implements MyCustomEditTextListener.CustomTextChangeListener {

    private ProfileDetail profileDetail;
    private boolean isEditable = false;
    private final ItemProfileOccupationBinding binding;
    public View parent;
    /**
     * Built once per holder and re-pointed at the current detail on every bind, so a recycled
     * holder writes into the detail it now shows.
     */
    private MyCustomEditTextListener edt1Listener;


    public ProfileOccupationViewHolder(ItemProfileOccupationBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        edt1Listener = new MyCustomEditTextListener("occupation");
        binding.txtDetail.addTextChangedListener(edt1Listener);
    }

    public void bindOccupationViewHolder(Context context, boolean showAction, ProfileDetail profileDetail, int position, int size, ProfileAdapter.ProfileAdapterCallback profileAdapterCallback) {
        parent.setTag(this);
        this.profileDetail = profileDetail;
        // Runs before setText below, so the change event from loading the text lands in this
        // detail, not the previous one.
        edt1Listener.updatePosition(profileDetail, position, size, this);
        // The action icon appears only when showAction is true.
        if (showAction) {
            binding.ivActionRight1.setVisibility(View.VISIBLE);
        } else {
            binding.ivActionRight1.setVisibility(View.GONE);
        }
        binding.ivActionRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                CommonUtils.preventMultipleClicks(view);
                // isEditable lives across clicks. The first click switches to the save icon, moves
                // the cursor to the end and shows the keyboard; a later click tries to save.
                if (!isEditable) {
                    binding.ivActionRight1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_save));
                    profileAdapterCallback.notifyViewHolderDataChanged(position);
                    CommonUtils.makeEditable(binding.txtDetail, true);
                    binding.txtDetail.requestFocus();
                    binding.txtDetail.setSelection(binding.txtDetail.getText().length());
                    CommonUtils.showKeyboard(context, binding.txtDetail);
                    isEditable = true;
                } else {
                    // Text is trimmed first, so "   " has length 0 and counts as empty. isEditable
                    // stays true, so the next click retries the save.
                    if (binding.txtDetail.getText().toString().trim().length() == 0) {
                        Toast.makeText(context, R.string.occupation_cannot_be_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        profileAdapterCallback.notifyViewHolderDataChanged(position);
                        binding.ivActionRight1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_edit));
                        CommonUtils.hideKeyboard(context);
                        CommonUtils.makeEditable(binding.txtDetail, false);
                        isEditable = false;
                        // The extra already holds the typed occupation, because the text listener
                        // rewrote it on each change.
                        profileAdapterCallback.onParentOccupationSaveClick(profileDetail.getExtra());
                    }
                }
            }
        });

        try {
            JSONObject obj = new JSONObject(profileDetail.getExtra());
            // A missing occupation key or a malformed extra throws JSONException, which is only
            // logged, and the text is not set.
            binding.txtDetail.setText(obj.getString("occupation"));
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void onEditTextChange(String extra) {
        // Stores the JSON built by the text listener on the detail bound most recently.
        profileDetail.setExtra(extra);
    }
}
