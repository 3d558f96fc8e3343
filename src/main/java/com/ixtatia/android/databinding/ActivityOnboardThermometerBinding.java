package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the thermometer onboarding form, which holds a MAC address input, a unit
 * choice and a save button.
 */
public abstract class ActivityOnboardThermometerBinding extends ViewDataBinding {
    @NonNull
    public final RadioButton celcius;
    @NonNull
    public final RadioButton fahrenheit;
    @NonNull
    public final LinearLayout layoutMac;
    @NonNull
    public final TextView lblMac;
    @NonNull
    public final TextView lblUnit;
    @NonNull
    public final Button save;
    @NonNull
    public final LinearLayout sectionUnit;
    @NonNull
    public final View toolbar;
    @NonNull
    public final EditText txtMacAddress;
    @NonNull
    public final RadioGroup unit;
    /**
     * Arguments arrive in alphabetical field order, which is not the slot order in the Impl id
     * map.
     */
    protected ActivityOnboardThermometerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioButton celcius, RadioButton fahrenheit, LinearLayout layoutMac, TextView lblMac,
            TextView lblUnit, Button save, LinearLayout sectionUnit, View toolbar,
            EditText txtMacAddress, RadioGroup unit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.celcius = celcius;
        this.fahrenheit = fahrenheit;
        this.layoutMac = layoutMac;
        this.lblMac = lblMac;
        this.lblUnit = lblUnit;
        this.save = save;
        this.sectionUnit = sectionUnit;
        this.toolbar = toolbar;
        this.txtMacAddress = txtMacAddress;
        this.unit = unit;
    }
}
