/*
 * Abstract binding for the schedule-medication item layout that exposes its single
 * MaterialCheckBox. inflate takes the default binding component and delegates to
 * inflateWithBinding. inflateWithBinding inflates R.layout.layout_schedule_medication_item through
 * ViewDataBinding.inflateInternal and casts the result to this type.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class ScheduleMedicationItemBinding extends ViewDataBinding {
   public final MaterialCheckBox checkBox;

   protected ScheduleMedicationItemBinding(Object bindingComponent, View root, int localFieldCount, MaterialCheckBox checkBox) {
      super(bindingComponent, root, localFieldCount);
      this.checkBox = checkBox;
   }

   public static ScheduleMedicationItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent().
      return inflateWithBinding(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ScheduleMedicationItemBinding inflateWithBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      // The cast holds only if the binding created for this layout is a subclass of
      // ScheduleMedicationItemBinding, and otherwise it throws ClassCastException.
      return (ScheduleMedicationItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_schedule_medication_item, parent, attachToParent, bindingComponent);
   }
}
