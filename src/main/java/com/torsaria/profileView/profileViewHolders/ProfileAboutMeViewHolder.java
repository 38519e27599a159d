/*
 * Renders the editable "about me" row of a profile list. The description is read from the about_me
 * key of the detail's JSON extra, and a MyCustomEditTextListener writes every keystroke back into
 * that extra through onEditTextChange. A menu icon toggles between edit and save, and saving hands
 * the extra as the listener last rewrote it to the adapter callback. A touch listener keeps the
 * enclosing scroller from taking drag gestures away from the field.
 */
package com.torsaria.profileView.profileViewHolders;

import android.content.Context;
import android.text.method.KeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.torsaria.R;
import com.torsaria.databinding.ItemProfileAboutMeBinding;
import com.torsaria.profileView.ProfileAdapter;
import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.CommonUtils;
import com.torsaria.utility.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileAboutMeViewHolder extends RecyclerView.ViewHolder implements MyCustomEditTextListener.CustomTextChangeListener {

    private ProfileDetail profileDetail;
    private boolean isEditable = false;
    private final ItemProfileAboutMeBinding binding;
    public View parent;
    /**
     * Captured once in the constructor, before any bind touches the field, and passed into every
     * editability change below.
     */
    private KeyListener keyListener;
    /**
     * Built once per holder and re-pointed at the current detail on every bind, so a recycled
     * holder writes into the detail it now shows.
     */
    private MyCustomEditTextListener edt1Listener;


    public ProfileAboutMeViewHolder(ItemProfileAboutMeBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        parent = binding.getRoot();
        keyListener = binding.edtDescription.getKeyListener();
        edt1Listener = new MyCustomEditTextListener("about_me");
        binding.edtDescription.addTextChangedListener(edt1Listener);
    }

    public void bindAboutMeViewHolder(Context context, boolean showAction, ProfileDetail profileDetail, int position, int size, ProfileAdapter.ProfileAdapterCallback profileAdapterCallback) {
        parent.setTag(this);
        this.profileDetail = profileDetail;
        // The menu icon and the character counter appear only when showAction is true.
        if (showAction) {
            binding.ivMenu.setVisibility(View.VISIBLE);
            binding.layoutInput.setCounterEnabled(true);
        } else {
            binding.ivMenu.setVisibility(View.GONE);
            binding.layoutInput.setCounterEnabled(false);
        }
        // Runs before setText below, so the change event fired by loading the text writes into
        // this detail rather than the one bound before.
        edt1Listener.updatePosition(profileDetail, position, size, this);
        binding.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.image_animation));
                // isEditable lives across clicks. The first click switches to the save icon, puts
                // the cursor at the end and shows the keyboard; the next click reverses that and
                // saves.
                if (!isEditable) {
                    binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_save));
                    profileAdapterCallback.notifyViewHolderDataChanged(position);
                    CommonUtils.makeAboutMeEditable(binding.edtDescription, true, keyListener);
                    binding.edtDescription.requestFocus();
                    binding.edtDescription.setSelection(binding.edtDescription.getText().length());
                    CommonUtils.showKeyboard(context, binding.edtDescription);
                    isEditable = true;
                } else {
                    binding.ivMenu.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_edit));
                    profileAdapterCallback.notifyViewHolderDataChanged(position);
                    CommonUtils.hideKeyboard(context);
                    CommonUtils.makeAboutMeEditable(binding.edtDescription, false, keyListener);
                    binding.edtDescription.setFocusableInTouchMode(true);
                    isEditable = false;
                    // The extra already holds the typed description, because the text listener
                    // rewrote it on each change.
                    profileAdapterCallback.onAboutMeSaveClick(profileDetail.getExtra());
                }
            }
        });

        try {
            JSONObject obj = new JSONObject(profileDetail.getExtra());
            // A missing about_me key or a malformed extra throws JSONException, which is only
            // logged, and the text is not set.
            binding.edtDescription.setText(obj.getString("about_me"));
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        }

        binding.edtDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edtDescription) {
                    // While the finger is down the parent may not intercept, so a drag scrolls the
                    // text field instead of the list. ACTION_UP or ACTION_SCROLL hands control
                    // back, and ACTION_SCROLL is also consumed.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        case MotionEvent.ACTION_SCROLL:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            return true;
                    }
                }
                // Returning false leaves the touch to the field's own handling.
                return false;
            }
        });
    }

    @Override
    public void onEditTextChange(String extra) {
        // Stores the JSON built by the text listener on the detail bound most recently.
        profileDetail.setExtra(extra);
    }
}
