// Stand-in for the Toggle library (com.github.angads25.toggle): told when the user switches a
// LabeledSwitch on or off.
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

public interface OnToggledListener {
    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
