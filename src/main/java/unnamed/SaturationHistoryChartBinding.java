/*
 * Base binding for the saturation history chart layout. It exposes two guidelines, a radio group
 * with two radio buttons, and a frame layout as public final fields. Both inflate methods end in
 * ViewDataBinding.inflateInternal with the fragment_saturation_history_chart_pager layout; the
 * three-argument form passes DataBindingUtil's default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;

public abstract class SaturationHistoryChartBinding extends ViewDataBinding {

  public final Guideline endGuideline;
  public final RadioButton firstRadioButton;
  public final FrameLayout frameLayout;
  public final RadioGroup radioGroup;
  public final RadioButton secondRadioButton;
  public final Guideline startGuideline;

  /**
   * The parameters take endGuideline first and startGuideline second, unlike the field order, and
   * subclasses must pass views in this order.
   */
  protected SaturationHistoryChartBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline endGuideline, Guideline startGuideline, RadioButton firstRadioButton,
      RadioButton secondRadioButton, RadioGroup radioGroup, FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.firstRadioButton = firstRadioButton;
    this.secondRadioButton = secondRadioButton;
    this.radioGroup = radioGroup;
    this.frameLayout = frameLayout;
  }

  public static SaturationHistoryChartBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SaturationHistoryChartBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds only if that layout's binding extends this class; otherwise it throws
    // ClassCastException.
    return (SaturationHistoryChartBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_saturation_history_chart_pager, root, attachToRoot, component);
  }
}
