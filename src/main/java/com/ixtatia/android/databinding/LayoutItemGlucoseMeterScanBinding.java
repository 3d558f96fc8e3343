/*
 * Holds final references to twelve views of the layout_item_glucose_meter_scan layout and inflates
 * that layout through two static methods. The protected constructor receives each view once from a
 * subclass and passes the root, the component and the field count to ViewDataBinding. Callers get
 * a typed binding from inflate and read the image, progress and text widgets directly from its
 * fields.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

@SuppressWarnings("unchecked")
public abstract class LayoutItemGlucoseMeterScanBinding extends ViewDataBinding {
    /**
     * Typed as ConstraintLayout, so the subclass must supply a view of that type for it.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final Guideline guidelineImageView;

    @NonNull
    public final Guideline guidelineTextsBottom;

    @NonNull
    public final Guideline guidelineTextsTop;

    @NonNull
    public final ImageView imageViewGlucoseMeter;

    @NonNull
    public final ImageView imageViewPhone;

    @NonNull
    public final ProgressBar progressBarOximeterPairing;

    @NonNull
    public final TextView textViewOnboardingError;

    @NonNull
    public final TextView textViewOnboardingMessage;

    @NonNull
    public final TextView textViewOnboardingSuccess;

    @NonNull
    public final TextView textViewOnboardingSupport;

    @NonNull
    public final TextView textViewOnboardingTitle;

  /**
   * Arguments must follow this order exactly. Five TextView parameters are adjacent, so swapping
   * two of them compiles but attaches the wrong view to a field.
   */
  protected LayoutItemGlucoseMeterScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout constraintLayout, Guideline guidelineImageView,
      Guideline guidelineTextsBottom, Guideline guidelineTextsTop, ImageView imageViewGlucoseMeter,
      ImageView imageViewPhone, ProgressBar progressBarOximeterPairing,
      TextView textViewOnboardingError, TextView textViewOnboardingMessage,
      TextView textViewOnboardingSuccess, TextView textViewOnboardingSupport,
      TextView textViewOnboardingTitle) {
    // Must come first. ViewDataBinding stores the component, the root and the count of observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain assignments with no null checks; @NonNull does not reject a null at runtime.
    this.constraintLayout = constraintLayout;
    this.guidelineImageView = guidelineImageView;
    this.guidelineTextsBottom = guidelineTextsBottom;
    this.guidelineTextsTop = guidelineTextsTop;
    this.imageViewGlucoseMeter = imageViewGlucoseMeter;
    this.imageViewPhone = imageViewPhone;
    this.progressBarOximeterPairing = progressBarOximeterPairing;
    this.textViewOnboardingError = textViewOnboardingError;
    this.textViewOnboardingMessage = textViewOnboardingMessage;
    this.textViewOnboardingSuccess = textViewOnboardingSuccess;
    this.textViewOnboardingSupport = textViewOnboardingSupport;
    this.textViewOnboardingTitle = textViewOnboardingTitle;
  }

  @NonNull
  public static LayoutItemGlucoseMeterScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app registers one through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemGlucoseMeterScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id R.layout.layout_item_glucose_meter_scan picks which binding inflateInternal
    // returns. If root is null, attachToRoot has no effect and the view is returned unattached.
    return ViewDataBinding.<LayoutItemGlucoseMeterScanBinding>inflateInternal(inflater, R.layout.layout_item_glucose_meter_scan, root, attachToRoot, component);
  }
}
