package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.model.ToggleableView;

/**
 * Part of the stand-in for the com.github.angads25.toggle switch library, which no registry
 * serves: told when the user turns a switch on or off.
 */
public interface OnToggledListener {
    void onSwitched(ToggleableView toggleableView, boolean isOn);
}
