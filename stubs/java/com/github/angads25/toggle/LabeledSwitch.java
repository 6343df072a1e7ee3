// Stand-in for the Toggle library (com.github.angads25.toggle): an on/off switch inflated from
// XML, here the framework Switch with the labels as its on/off texts. setOn() changes the state
// quietly; a change made by the user (tap or drag) is reported to the OnToggledListener.
package com.github.angads25.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends Switch {

    private OnToggledListener onToggledListener;
    private boolean settingFromCode;

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!settingFromCode && onToggledListener != null) {
                    onToggledListener.onSwitched(LabeledSwitch.this, isChecked);
                }
            }
        });
    }

    public void setLabelOn(String label) {
        setTextOn(label);
    }

    public void setLabelOff(String label) {
        setTextOff(label);
    }

    public void setOn(boolean on) {
        settingFromCode = true;
        setChecked(on);
        settingFromCode = false;
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }
}
