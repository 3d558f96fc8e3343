/*
 * Holds typed, non-null references to the views of the settings_fragment layout, so callers can
 * reach each control directly instead of searching the view tree by id. The two static inflate
 * methods are the entry points. The short one supplies the default binding component and delegates
 * to the longer one, which asks ViewDataBinding.inflateInternal to inflate
 * R.layout.settings_fragment and returns the binding made for it as this type. The protected
 * constructor only stores the views it is handed. SettingsFragmentBindingImpl calls it after
 * matching each view to a slot, so the order of its parameters is the contract between the two
 * classes.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.CustomSeekBar;
import com.ixtatia.android.ui.widget.CustomSwitch;

/**
 * Abstract because the dirty-flag and rebinding methods that ViewDataBinding requires are supplied
 * by SettingsFragmentBindingImpl; this type fixes only the public view fields and how the layout
 * is inflated.
 */
public abstract class SettingsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView NumberOfMeasurementsLabel;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView PauseBetweenMeasurementsLabel;

    @NonNull
    public final RelativeLayout activityTrackedGoalSettings;

    @NonNull
    public final RelativeLayout activityTrackerContainer;

    @NonNull
    public final TextView activityTrackerGoal;

    @NonNull
    public final TextView commonHeader;

    @NonNull
    public final CustomSwitch enableActivityTracker;

    @NonNull
    public final CustomSwitch enableImportantNotifications;

    @NonNull
    public final CustomSwitch enablePlaces;

    @NonNull
    public final RelativeLayout firmwareUpdateContainer;

    @NonNull
    public final ImageView firmwareUpdateCount;

    @NonNull
    public final ImageView forwardFirmwareUpdate;

    @NonNull
    public final CustomSwitch importFromShealth;

    @NonNull
    public final RelativeLayout importantNotificationsContainer;

    @NonNull
    public final CustomSwitch integrateWithGoogleFit;

    @NonNull
    public final RelativeLayout integrateWithGoogleFitContainer;

    /**
     * lockPairedDevice is declared as the platform Switch while the other toggles are
     * CustomSwitch. The declared class must match the view in the layout, because
     * SettingsFragmentBindingImpl casts the looked-up view to it and a mismatch throws
     * ClassCastException when the binding is built.
     */
    @NonNull
    public final Switch lockPairedDevice;

    @NonNull
    public final TextView measurementCountOne;

    /**
     * measurementsCount and pauseSize are CustomSeekBar fields. The TextViews named after them
     * (measurementCountOne to measurementsCountThree, pauseSizeFifteen to pauseSizeSixty) are
     * separate fields that nothing here links to the seek bars, so any tie between a seek bar
     * position and those texts has to be kept by the code that uses this binding.
     */
    @NonNull
    public final CustomSeekBar measurementsCount;

    @NonNull
    public final TextView measurementsCountThree;

    @NonNull
    public final TextView measurementsCountTwo;

    @NonNull
    public final CustomSeekBar pauseSize;

    @NonNull
    public final TextView pauseSizeFifteen;

    @NonNull
    public final TextView pauseSizeFortyFive;

    @NonNull
    public final RelativeLayout pauseSizeLayout;

    @NonNull
    public final TextView pauseSizeSixty;

    @NonNull
    public final TextView pauseSizeThirty;

    @NonNull
    public final LinearLayout photoAlbumsContainer;

    @NonNull
    public final LinearLayout placesContainer;

    @NonNull
    public final LinearLayout qmdSettingsContainer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView relaunchOnboardingLabel;

    @NonNull
    public final Button resetPairing;

    /**
     * resetDranevikBase is a text view, while resetPairing is a Button; both are View subclasses,
     * so click listeners work on either, but Button-specific behaviour applies only to
     * resetPairing.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView resetDranevikBase;

    @NonNull
    public final Button setGoalMinusButton;

    @NonNull
    public final Button setGoalPlusButton;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView settingsModesLabel;

    @NonNull
    public final LinearLayout shealthContainer;

    @NonNull
    public final CustomSwitch showPhoto;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView showPhotoCollection;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView showPhotosFromDevice;

    @NonNull
    public final RelativeLayout showRandomPhoto;

    @NonNull
    public final ImageView showRandomPhotoArrow;

    @NonNull
    public final CustomSwitch storeInShealth;

    @NonNull
    public final TextView textViewHeaderBloodGlucose;

    @NonNull
    public final TextView textViewHeaderPulseOximeter;

    @NonNull
    public final TextView textViewHeaderTemperature;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textViewSetGlucometerUnit;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textViewSetupBloodPressure;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textViewSetupGlucometer;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textViewSetupPulseOximeter;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView textViewSetupThermometer;

    @NonNull
    public final TextView txtHeaderBloodPressure;

    @NonNull
    public final TextView versionNameAndCode;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView wifiConfigurationLabel;

    /**
     * Takes the binding component, the root view and the count of observed local fields for the
     * superclass, then one view per field in a fixed order. SettingsFragmentBindingImpl passes
     * these as casts of its bindings array, so adding, removing or reordering a parameter here
     * needs the same change there, or views land in the wrong fields or fail the cast.
     */
    protected SettingsFragmentBinding(Object _bindingComponent, View _root,
            int _localFieldCount, androidx.appcompat.widget.AppCompatTextView NumberOfMeasurementsLabel,
            androidx.appcompat.widget.AppCompatTextView PauseBetweenMeasurementsLabel,
            RelativeLayout activityTrackedGoalSettings, RelativeLayout activityTrackerContainer,
            TextView activityTrackerGoal, TextView commonHeader,
            CustomSwitch enableActivityTracker, CustomSwitch enableImportantNotifications,
            CustomSwitch enablePlaces, RelativeLayout firmwareUpdateContainer,
            ImageView firmwareUpdateCount, ImageView forwardFirmwareUpdate,
            CustomSwitch importFromShealth, RelativeLayout importantNotificationsContainer,
            CustomSwitch integrateWithGoogleFit,
            RelativeLayout integrateWithGoogleFitContainer, Switch lockPairedDevice,
            TextView measurementCountOne, CustomSeekBar measurementsCount,
            TextView measurementsCountThree, TextView measurementsCountTwo,
            CustomSeekBar pauseSize, TextView pauseSizeFifteen,
            TextView pauseSizeFortyFive, RelativeLayout pauseSizeLayout,
            TextView pauseSizeSixty, TextView pauseSizeThirty,
            LinearLayout photoAlbumsContainer, LinearLayout placesContainer,
            LinearLayout qmdSettingsContainer, androidx.appcompat.widget.AppCompatTextView relaunchOnboardingLabel,
            Button resetPairing, androidx.appcompat.widget.AppCompatTextView resetDranevikBase,
            Button setGoalMinusButton, Button setGoalPlusButton,
            androidx.appcompat.widget.AppCompatTextView settingsModesLabel, LinearLayout shealthContainer,
            CustomSwitch showPhoto, androidx.appcompat.widget.AppCompatTextView showPhotoCollection,
            androidx.appcompat.widget.AppCompatTextView showPhotosFromDevice,
            RelativeLayout showRandomPhoto, ImageView showRandomPhotoArrow,
            CustomSwitch storeInShealth, TextView textViewHeaderBloodGlucose,
            TextView textViewHeaderPulseOximeter, TextView textViewHeaderTemperature,
            androidx.appcompat.widget.AppCompatTextView textViewSetGlucometerUnit,
            androidx.appcompat.widget.AppCompatTextView textViewSetupBloodPressure,
            androidx.appcompat.widget.AppCompatTextView textViewSetupGlucometer,
            androidx.appcompat.widget.AppCompatTextView textViewSetupPulseOximeter,
            androidx.appcompat.widget.AppCompatTextView textViewSetupThermometer,
            TextView txtHeaderBloodPressure, TextView versionNameAndCode,
            androidx.appcompat.widget.AppCompatTextView wifiConfigurationLabel) {
        // The superclass call must come first in Java; it ties this binding to its root view and
        // component, and the local field count of 0 passed by the Impl means no observable fields
        // are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment copies one argument into the field of the same name with no null check,
        // so a null argument would break the @NonNull promise of that field.
        this.NumberOfMeasurementsLabel = NumberOfMeasurementsLabel;
        this.PauseBetweenMeasurementsLabel = PauseBetweenMeasurementsLabel;
        this.activityTrackedGoalSettings = activityTrackedGoalSettings;
        this.activityTrackerContainer = activityTrackerContainer;
        this.activityTrackerGoal = activityTrackerGoal;
        this.commonHeader = commonHeader;
        this.enableActivityTracker = enableActivityTracker;
        this.enableImportantNotifications = enableImportantNotifications;
        this.enablePlaces = enablePlaces;
        this.firmwareUpdateContainer = firmwareUpdateContainer;
        this.firmwareUpdateCount = firmwareUpdateCount;
        this.forwardFirmwareUpdate = forwardFirmwareUpdate;
        this.importFromShealth = importFromShealth;
        this.importantNotificationsContainer = importantNotificationsContainer;
        this.integrateWithGoogleFit = integrateWithGoogleFit;
        this.integrateWithGoogleFitContainer = integrateWithGoogleFitContainer;
        this.lockPairedDevice = lockPairedDevice;
        this.measurementCountOne = measurementCountOne;
        this.measurementsCount = measurementsCount;
        this.measurementsCountThree = measurementsCountThree;
        this.measurementsCountTwo = measurementsCountTwo;
        this.pauseSize = pauseSize;
        this.pauseSizeFifteen = pauseSizeFifteen;
        this.pauseSizeFortyFive = pauseSizeFortyFive;
        this.pauseSizeLayout = pauseSizeLayout;
        this.pauseSizeSixty = pauseSizeSixty;
        this.pauseSizeThirty = pauseSizeThirty;
        this.photoAlbumsContainer = photoAlbumsContainer;
        this.placesContainer = placesContainer;
        this.qmdSettingsContainer = qmdSettingsContainer;
        this.relaunchOnboardingLabel = relaunchOnboardingLabel;
        this.resetPairing = resetPairing;
        this.resetDranevikBase = resetDranevikBase;
        this.setGoalMinusButton = setGoalMinusButton;
        this.setGoalPlusButton = setGoalPlusButton;
        this.settingsModesLabel = settingsModesLabel;
        this.shealthContainer = shealthContainer;
        this.showPhoto = showPhoto;
        this.showPhotoCollection = showPhotoCollection;
        this.showPhotosFromDevice = showPhotosFromDevice;
        this.showRandomPhoto = showRandomPhoto;
        this.showRandomPhotoArrow = showRandomPhotoArrow;
        this.storeInShealth = storeInShealth;
        this.textViewHeaderBloodGlucose = textViewHeaderBloodGlucose;
        this.textViewHeaderPulseOximeter = textViewHeaderPulseOximeter;
        this.textViewHeaderTemperature = textViewHeaderTemperature;
        this.textViewSetGlucometerUnit = textViewSetGlucometerUnit;
        this.textViewSetupBloodPressure = textViewSetupBloodPressure;
        this.textViewSetupGlucometer = textViewSetupGlucometer;
        this.textViewSetupPulseOximeter = textViewSetupPulseOximeter;
        this.textViewSetupThermometer = textViewSetupThermometer;
        this.txtHeaderBloodPressure = txtHeaderBloodPressure;
        this.versionNameAndCode = versionNameAndCode;
        this.wifiConfigurationLabel = wifiConfigurationLabel;
    }

    /**
     * Convenience overload: it fetches the default component from DataBindingUtil, which is null
     * unless one was set, and forwards the same arguments to the four-argument inflate.
     */
    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Although marked deprecated, this is the overload that does the work and the one the short
     * form calls; the component argument lets a caller pass a specific binding component instead
     * of the default.
     */
    @Deprecated
    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root is required non-null here, so this layout is always inflated against a parent that
        // supplies its layout parameters; the view is added to that parent only when attachToRoot
        // is true.
        return (SettingsFragmentBinding)ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
    }

}
