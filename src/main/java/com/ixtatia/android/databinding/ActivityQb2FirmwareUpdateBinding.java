/*
 * Keeps final references to the firmware update screen's four views. The protected constructor
 * stores them after ViewDataBinding receives the root and local field count.
 */
package com.ixtatia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * View references for the firmware update screen, which holds a pager, a bottom text and a close
 * button.
 */
public abstract class ActivityQb2FirmwareUpdateBinding extends ViewDataBinding {
    @NonNull
    public final ImageView background;
    @NonNull
    public final TextView bottomText;
    /**
     * This is the androidx.viewpager ViewPager, not the ViewPager2 used on the glucometer screen.
     */
    @NonNull
    public final ViewPager fwUpdatePager;
    /**
     * Despite the iv prefix this is a TextView, so code must treat it as text, not as an image.
     */
    @NonNull
    public final TextView ivCancelFwUpdate;
    protected ActivityQb2FirmwareUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView background, TextView bottomText, ViewPager fwUpdatePager,
            TextView ivCancelFwUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.bottomText = bottomText;
        this.fwUpdatePager = fwUpdatePager;
        this.ivCancelFwUpdate = ivCancelFwUpdate;
    }
    
}
