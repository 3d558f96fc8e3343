/*
 * Exposes the thermometer onboarding views as final, non-null fields that are set once through the
 * protected constructor. The Impl subclass calls that constructor with views cast from its mapped
 * slots. The constructor hands the root and local field count to ViewDataBinding first and then
 * stores each argument in the field of the same name, so every field is ready when construction
 * ends. Its parameters are in alphabetical order by field name, not screen order, which is why the
 * Impl reads its slots out of sequence.
 */
package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the thermometer onboarding screen: the form with a MAC address input, a unit
 * choice and a save button, and the pairing views (images, message, progress, result texts).
 */
public abstract class ActivityOnboardThermometerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    /**
     * The field name follows the layout id, spelled celcius as it is in the layout.
     */
    @NonNull
    public final RadioButton celcius;
    @NonNull
    public final TextView contactSupport;
    @NonNull
    public final ImageView deviceImage;
    @NonNull
    public final TextView errorMessage;
    @NonNull
    public final RadioButton fahrenheit;
    @NonNull
    public final LinearLayout layoutMac;
    @NonNull
    public final TextView lblMac;
    @NonNull
    public final TextView lblUnit;
    @NonNull
    public final TextView onboardingMessage;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * The root view of the layout, which the Impl also keeps as mboundView0.
     */
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final Button save;
    @NonNull
    public final LinearLayout sectionUnit;
    @NonNull
    public final TextView successText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View toolbar;
    /**
     * This name keeps the id's camel case, while snake_case ids such as lbl_mac become camel-cased
     * fields.
     */
    @NonNull
    public final EditText txtMacAddress;
    @NonNull
    public final RadioGroup unit;
    /**
     * There are nineteen views with several shared types: seven TextViews, two RadioButtons, two
     * LinearLayouts and two ImageViews. An argument in the wrong position compiles but binds the
     * wrong view.
     */
    protected ActivityOnboardThermometerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backgroundImage, RadioButton celcius, TextView contactSupport, ImageView deviceImage, TextView errorMessage, RadioButton fahrenheit, LinearLayout layoutMac,
            TextView lblMac, TextView lblUnit, TextView onboardingMessage, ProgressBar progressBar,
            RelativeLayout rootLayout, Button save, LinearLayout sectionUnit, TextView successText,
            TextView titleText, View toolbar, EditText txtMacAddress, RadioGroup unit) {
        // The root and field count reach ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.celcius = celcius;
        this.contactSupport = contactSupport;
        this.deviceImage = deviceImage;
        this.errorMessage = errorMessage;
        this.fahrenheit = fahrenheit;
        this.layoutMac = layoutMac;
        this.lblMac = lblMac;
        this.lblUnit = lblUnit;
        this.onboardingMessage = onboardingMessage;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.save = save;
        this.sectionUnit = sectionUnit;
        this.successText = successText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.txtMacAddress = txtMacAddress;
        this.unit = unit;
    }
}
