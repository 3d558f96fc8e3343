/*
 * Exposes the glucometer onboarding screen's background image, toolbar and ViewPager2 pager as
 * final, non-null fields. The protected constructor passes the root and field count to
 * ViewDataBinding, then stores the three views that the Impl subclass supplies from its mapped
 * array.
 */
package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class ActivityOnboardGlucometerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageViewBackground;
    @NonNull
    public final View toolbar;
    @NonNull
    public final ViewPager2 viewPager;
    protected ActivityOnboardGlucometerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView imageViewBackground, View toolbar, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewBackground = imageViewBackground;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
