/*
 * Abstract binding for the measurement-type item layout that exposes its single MaterialCheckBox.
 * inflate takes the default binding component and delegates to inflateWithBinding.
 * inflateWithBinding inflates R.layout.layout_measurement_type_item through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class MeasurementTypeItemBinding extends ViewDataBinding {
   public final MaterialCheckBox checkBox;

   protected MeasurementTypeItemBinding(Object bindingComponent, View root, int localFieldCount, MaterialCheckBox checkBox) {
      super(bindingComponent, root, localFieldCount);
      this.checkBox = checkBox;
   }

   public static MeasurementTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflateWithBinding(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static MeasurementTypeItemBinding inflateWithBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // The cast holds only if the binding created for this layout is a subclass of
      // MeasurementTypeItemBinding, and otherwise it throws ClassCastException.
      return (MeasurementTypeItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_measurement_type_item, parent, attachToParent, bindingComponent);
   }
}
