/*
 * Keeps one key of a profile detail's JSON extra in step with an edit field. The key is fixed when
 * the listener is built, and updatePosition swaps in the detail, the bounds and the callback each
 * time a view holder is rebound. Each text change rewrites that key and hands the new JSON to the
 * callback.
 */
package com.torsaria.profileView.profileViewHolders;

import android.text.Editable;
import android.text.TextWatcher;

import com.torsaria.profileView.ProfileDetail;
import com.torsaria.utility.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomEditTextListener implements TextWatcher {
    private ProfileDetail profileDetail;
    private int position, size;
    private String jsonKey;
    private CustomTextChangeListener listener;

    public MyCustomEditTextListener(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public void updatePosition(ProfileDetail profileDetail, final int position, final int size, CustomTextChangeListener listener) {
        this.profileDetail = profileDetail;
        this.listener = listener;
        this.position = position;
        this.size = size;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // no op
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        try {
            // Changes are dropped when position is outside 0 to size minus one; before any
            // updatePosition both are 0, and 0 < 0 fails.
            if (position >= 0 && position < size) {
                // Example: extra {"about_me":"hi"} with text "hi!" gives {"about_me":"hi!"}. A
                // malformed extra throws JSONException, which is only logged, so the callback is
                // skipped.
                JSONObject obj = new JSONObject(profileDetail.getExtra());
                obj.put(jsonKey, charSequence.toString());
                listener.onEditTextChange(obj.toString());
            }
        } catch (JSONException e) {
            LogUtil.e(e.getMessage());
        } catch (ArrayIndexOutOfBoundsException e) {
            LogUtil.e(e.getMessage());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // no op
    }

    public interface CustomTextChangeListener {
        void onEditTextChange(String extra);
    }
}
