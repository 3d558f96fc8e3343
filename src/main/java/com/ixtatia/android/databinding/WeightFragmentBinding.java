/*
 * Declares typed, final references to the weight fragment's views, plus static entry points that
 * inflate the layout. A subclass finds the views and passes them to the constructor, which only
 * stores them after the parent is built. The three-argument inflate forwards DataBindingUtil's
 * default component to the four-argument form. That form inflates R.layout.weight_fragment through
 * ViewDataBinding.inflateInternal and returns the binding for that layout.
 */
package com.ixtatia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public abstract class WeightFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final ProgressBar fragmentLoadingProgress;

  @NonNull
  public final RelativeLayout history;

  @NonNull
  public final ImageView historyImage;

  @NonNull
  public final AppCompatTextView historyText;

  /**
   * Typed as a plain View, so any view class in the layout fits this field.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final RelativeLayout reminders;

  @NonNull
  public final ImageView remindersImage;

  @NonNull
  public final AppCompatTextView remindersText;

  @NonNull
  public final RelativeLayout start;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final LinearLayout tabPanel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Views are stored
   * exactly as passed, so a subclass must supply them in this parameter order and not in layout
   * order.
   */
  protected WeightFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout childContainer, ProgressBar fragmentLoadingProgress, RelativeLayout history,
      ImageView historyImage, AppCompatTextView historyText, View horizontalDivider,
      RelativeLayout reminders, ImageView remindersImage, AppCompatTextView remindersText,
      RelativeLayout start, ImageView startImage, AppCompatTextView startText,
      LinearLayout tabPanel) {
    // The parent must be constructed first; the assignments after it only keep references.
    super(_bindingComponent, _root, _localFieldCount);
    this.childContainer = childContainer;
    this.fragmentLoadingProgress = fragmentLoadingProgress;
    this.history = history;
    this.historyImage = historyImage;
    this.historyText = historyText;
    this.horizontalDivider = horizontalDivider;
    this.reminders = reminders;
    this.remindersImage = remindersImage;
    this.remindersText = remindersText;
    this.start = start;
    this.startImage = startImage;
    this.startText = startText;
    this.tabPanel = tabPanel;
  }

  @NonNull
  public static WeightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever default component was set, or null if
    // none was, and the four-argument form accepts null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static WeightFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated layout is added to root. With a null root nothing is
    // attached.
    return ViewDataBinding.<WeightFragmentBinding>inflateInternal(inflater, R.layout.weight_fragment, root, attachToRoot, component);
  }
}
