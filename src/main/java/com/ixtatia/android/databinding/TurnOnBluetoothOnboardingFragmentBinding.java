/*
 * Gives typed access to the turn-on button, title and help text of the
 * turn_on_bluetooth_onboarding_fragment layout, and inflates that layout through
 * ViewDataBinding.inflateInternal. The three-argument inflate fills in the default binding
 * component and calls the four-argument form; the protected constructor only stores the views
 * passed to it.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public abstract class TurnOnBluetoothOnboardingFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button baseOnboardingTurnOnBt;

    @NonNull
    public final TextView onboardingTitle;

    @NonNull
    public final TextView txtGetHelp;

    protected TurnOnBluetoothOnboardingFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button baseOnboardingTurnOnBt, TextView onboardingTitle,
            TextView txtGetHelp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseOnboardingTurnOnBt = baseOnboardingTurnOnBt;
        this.onboardingTitle = onboardingTitle;
        this.txtGetHelp = txtGetHelp;
    }

    @NonNull
    public static TurnOnBluetoothOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TurnOnBluetoothOnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (TurnOnBluetoothOnboardingFragmentBinding)ViewDataBinding.<TurnOnBluetoothOnboardingFragmentBinding>inflateInternal(inflater, R.layout.turn_on_bluetooth_onboarding_fragment, root, attachToRoot, component);
    }

}
