/*
 * Gives typed, non-null references to the views of the oximeter onboarding screen. The views are a
 * toolbar, a background image, oximeter and phone images, three guidelines, a pairing progress
 * bar, and title, message, error, success and support texts. The Impl subclass passes them through
 * the protected constructor after mapping the inflated layout, and the final fields keep those
 * references fixed. The field set matches the blood pressure onboarding binding, differing only in
 * the device image and progress bar.
 */
package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityOnboardOximeterBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final Guideline guidelineImageView;
    @NonNull
    public final Guideline guidelineTextsBottom;
    @NonNull
    public final Guideline guidelineTextsTop;
    @NonNull
    public final ImageView imageViewBackground;
    @NonNull
    public final ImageView imageViewOximeter;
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
    @NonNull
    public final View toolbar;
    /**
     * Parameters follow alphabetical field order. With five TextViews and three ImageViews among
     * them, an argument in the wrong position compiles but binds the wrong view.
     */
    protected ActivityOnboardOximeterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout constraintLayout, Guideline guidelineImageView,
            Guideline guidelineTextsBottom, Guideline guidelineTextsTop, ImageView imageViewBackground,
            ImageView imageViewOximeter, ImageView imageViewPhone,
            ProgressBar progressBarOximeterPairing, TextView textViewOnboardingError,
            TextView textViewOnboardingMessage, TextView textViewOnboardingSuccess,
            TextView textViewOnboardingSupport, TextView textViewOnboardingTitle, View toolbar) {
        // The superclass gets the root and local field count first. The Impl subclass passes 0 as
        // the count.
        super(_bindingComponent, _root, _localFieldCount);
        this.constraintLayout = constraintLayout;
        this.guidelineImageView = guidelineImageView;
        this.guidelineTextsBottom = guidelineTextsBottom;
        this.guidelineTextsTop = guidelineTextsTop;
        this.imageViewBackground = imageViewBackground;
        this.imageViewOximeter = imageViewOximeter;
        this.imageViewPhone = imageViewPhone;
        this.progressBarOximeterPairing = progressBarOximeterPairing;
        this.textViewOnboardingError = textViewOnboardingError;
        this.textViewOnboardingMessage = textViewOnboardingMessage;
        this.textViewOnboardingSuccess = textViewOnboardingSuccess;
        this.textViewOnboardingSupport = textViewOnboardingSupport;
        this.textViewOnboardingTitle = textViewOnboardingTitle;
        this.toolbar = toolbar;
    }
}
