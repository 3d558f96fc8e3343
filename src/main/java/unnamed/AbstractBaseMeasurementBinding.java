/*
 * Base class that holds three views of a layout as final fields, for a subclass to supply. The
 * constructor first passes the binding component, root and local field count to ViewDataBinding,
 * then stores the views. Because the fields are marked non-null, the subclass has to find all
 * three views before calling this constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the weight_measurement_date_panel layout: a measurement's date and time.
 */
public abstract class AbstractBaseMeasurementBinding extends ViewDataBinding {
  @NonNull
  public final TextView baseMeasurementDate;

  @NonNull
  public final TextView baseMeasurementTime;

  @NonNull
  public final LinearLayout measurementLayout;

  protected AbstractBaseMeasurementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView baseMeasurementDate, TextView baseMeasurementTime, LinearLayout measurementLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseMeasurementDate = baseMeasurementDate;
    this.baseMeasurementTime = baseMeasurementTime;
    this.measurementLayout = measurementLayout;
  }
}
