/*
 * Holds final references to forty views of one layout: containers, guidelines, progress bars and
 * text views named after blood pressure, temperature, saturation and glucose, plus one general
 * error text. A subclass such as FragmentQmdMeasurementsBindingImpl finds the views in the
 * inflated hierarchy and passes them to the protected constructor, which stores each one exactly
 * once. ViewDataBinding keeps the root view, the binding component and the count of observed
 * fields. Callers then read the widgets straight from these fields instead of looking each one up
 * by id.
 */
package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class FragmentQmdMeasurementsBinding extends ViewDataBinding {
    /**
     * FragmentQmdMeasurementsBindingImpl fills this ConstraintLayout from bindings[1], the first
     * id in its map. Like every field here, it is final and assigned once in the constructor.
     */
    @NonNull
    public final ConstraintLayout bloodPressureSection;

    /**
     * This field and the next eleven hold Guideline views. Their indexes in the Impl's bindings
     * array do not follow declaration order: this one comes from bindings[38] and
     * guidelineBloodPressure from bindings[9].
     */
    @NonNull
    public final Guideline guidelineBloodAddManualGlucose;

    @NonNull
    public final Guideline guidelineBloodPressure;

    @NonNull
    public final Guideline guidelineButton;

    @NonNull
    public final Guideline guidelineButtonSaturation;

    @NonNull
    public final Guideline guidelineIconBloodPressure;

    @NonNull
    public final Guideline guidelineIconGlucose;

    @NonNull
    public final Guideline guidelineIconSaturation;

    @NonNull
    public final Guideline guidelineIconTemperature;

    @NonNull
    public final Guideline guidelineText;

    @NonNull
    public final Guideline guidelineTextBloodPressure;

    @NonNull
    public final Guideline guidelineTextGlucose;

    @NonNull
    public final Guideline guidelineTextSaturation;

    /**
     * The Impl fills this field from bindings[21] and layoutTemperatureSection from bindings[11],
     * so both sections are resolved in the same mapping pass as bloodPressureSection.
     */
    @NonNull
    public final ConstraintLayout layoutSaturationSection;

    @NonNull
    public final ConstraintLayout layoutTemperatureSection;

    /**
     * There are four ProgressBar fields. In declaration order the Impl fills them from
     * bindings[6], [35], [26] and [16].
     */
    @NonNull
    public final ProgressBar progressBarBloodPressure;

    @NonNull
    public final ProgressBar progressBarGlucose;

    @NonNull
    public final ProgressBar progressBarSaturation;

    @NonNull
    public final ProgressBar progressBarTemperature;

    @NonNull
    public final AppCompatTextView textViewBloodGlucoseDate;

    @NonNull
    public final AppCompatTextView textViewBloodPressure;

    @NonNull
    public final AppCompatTextView textViewBloodPressureDate;

    /**
     * The per-reading error fields are typed AppCompatTextView, but this general error view is
     * typed TextView. The Impl's cast of bindings[40] therefore accepts a plain TextView or any
     * subclass.
     */
    @NonNull
    public final TextView textViewError;

    @NonNull
    public final AppCompatTextView textViewErrorBloodPressure;

    @NonNull
    public final AppCompatTextView textViewErrorGlucose;

    @NonNull
    public final AppCompatTextView textViewErrorSaturation;

    @NonNull
    public final AppCompatTextView textViewErrorTemperature;

    @NonNull
    public final AppCompatTextView textViewGlucose;

    @NonNull
    public final AppCompatTextView textViewHeaderBloodGlucose;

    @NonNull
    public final AppCompatTextView textViewHeaderBloodPressure;

    @NonNull
    public final AppCompatTextView textViewHeaderSaturation;

    @NonNull
    public final AppCompatTextView textViewHeaderTemperature;

    /**
     * The four manual fields are also plain TextView. In declaration order they come from
     * bindings[39], [10], [30] and [20].
     */
    @NonNull
    public final TextView textViewManualBloodGlucose;

    @NonNull
    public final TextView textViewManualBloodPressure;

    @NonNull
    public final TextView textViewManualSaturation;

    @NonNull
    public final TextView textViewManualTemperature;

    @NonNull
    public final AppCompatTextView textViewSaturation;

    @NonNull
    public final AppCompatTextView textViewSaturationDate;

    @NonNull
    public final AppCompatTextView textViewTemperature;

    @NonNull
    public final AppCompatTextView textViewTemperatureDate;

  /**
   * Views must arrive in exactly this parameter order. Most parameters share a type, so swapping
   * two of the same type still compiles but wires the wrong widget to a field. _localFieldCount is
   * the number of observable fields the subclass tracks; FragmentQmdMeasurementsBindingImpl passes
   * 0.
   */
  protected FragmentQmdMeasurementsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bloodPressureSection, Guideline guidelineBloodAddManualGlucose,
      Guideline guidelineBloodPressure, Guideline guidelineButton, Guideline guidelineButtonSaturation,
      Guideline guidelineIconBloodPressure, Guideline guidelineIconGlucose,
      Guideline guidelineIconSaturation, Guideline guidelineIconTemperature, Guideline guidelineText,
      Guideline guidelineTextBloodPressure, Guideline guidelineTextGlucose,
      Guideline guidelineTextSaturation, ConstraintLayout layoutSaturationSection,
      ConstraintLayout layoutTemperatureSection, ProgressBar progressBarBloodPressure,
      ProgressBar progressBarGlucose, ProgressBar progressBarSaturation,
      ProgressBar progressBarTemperature, AppCompatTextView textViewBloodGlucoseDate,
      AppCompatTextView textViewBloodPressure, AppCompatTextView textViewBloodPressureDate,
      TextView textViewError, AppCompatTextView textViewErrorBloodPressure,
      AppCompatTextView textViewErrorGlucose, AppCompatTextView textViewErrorSaturation,
      AppCompatTextView textViewErrorTemperature, AppCompatTextView textViewGlucose,
      AppCompatTextView textViewHeaderBloodGlucose, AppCompatTextView textViewHeaderBloodPressure,
      AppCompatTextView textViewHeaderSaturation, AppCompatTextView textViewHeaderTemperature,
      TextView textViewManualBloodGlucose, TextView textViewManualBloodPressure,
      TextView textViewManualSaturation, TextView textViewManualTemperature,
      AppCompatTextView textViewSaturation, AppCompatTextView textViewSaturationDate,
      AppCompatTextView textViewTemperature, AppCompatTextView textViewTemperatureDate) {
    // Java requires this call to run first. ViewDataBinding stores the component, the root view
    // and the field count before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // These are plain assignments with no null checks. @NonNull is only an annotation, so a null
    // passed by the caller would be stored here and fail later, on first use.
    this.bloodPressureSection = bloodPressureSection;
    this.guidelineBloodAddManualGlucose = guidelineBloodAddManualGlucose;
    this.guidelineBloodPressure = guidelineBloodPressure;
    this.guidelineButton = guidelineButton;
    this.guidelineButtonSaturation = guidelineButtonSaturation;
    this.guidelineIconBloodPressure = guidelineIconBloodPressure;
    this.guidelineIconGlucose = guidelineIconGlucose;
    this.guidelineIconSaturation = guidelineIconSaturation;
    this.guidelineIconTemperature = guidelineIconTemperature;
    this.guidelineText = guidelineText;
    this.guidelineTextBloodPressure = guidelineTextBloodPressure;
    this.guidelineTextGlucose = guidelineTextGlucose;
    this.guidelineTextSaturation = guidelineTextSaturation;
    this.layoutSaturationSection = layoutSaturationSection;
    this.layoutTemperatureSection = layoutTemperatureSection;
    this.progressBarBloodPressure = progressBarBloodPressure;
    this.progressBarGlucose = progressBarGlucose;
    this.progressBarSaturation = progressBarSaturation;
    this.progressBarTemperature = progressBarTemperature;
    this.textViewBloodGlucoseDate = textViewBloodGlucoseDate;
    this.textViewBloodPressure = textViewBloodPressure;
    this.textViewBloodPressureDate = textViewBloodPressureDate;
    this.textViewError = textViewError;
    this.textViewErrorBloodPressure = textViewErrorBloodPressure;
    this.textViewErrorGlucose = textViewErrorGlucose;
    this.textViewErrorSaturation = textViewErrorSaturation;
    this.textViewErrorTemperature = textViewErrorTemperature;
    this.textViewGlucose = textViewGlucose;
    this.textViewHeaderBloodGlucose = textViewHeaderBloodGlucose;
    this.textViewHeaderBloodPressure = textViewHeaderBloodPressure;
    this.textViewHeaderSaturation = textViewHeaderSaturation;
    this.textViewHeaderTemperature = textViewHeaderTemperature;
    this.textViewManualBloodGlucose = textViewManualBloodGlucose;
    this.textViewManualBloodPressure = textViewManualBloodPressure;
    this.textViewManualSaturation = textViewManualSaturation;
    this.textViewManualTemperature = textViewManualTemperature;
    this.textViewSaturation = textViewSaturation;
    this.textViewSaturationDate = textViewSaturationDate;
    this.textViewTemperature = textViewTemperature;
    this.textViewTemperatureDate = textViewTemperatureDate;
  }
}
