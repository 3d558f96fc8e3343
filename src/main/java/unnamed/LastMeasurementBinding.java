/*
 * Typed binding for a layout holding one LastMeasurementView, with static helpers that inflate
 * that fixed layout resource. inflate passes the default component to inflateWithComponent, which
 * casts whatever binding ViewDataBinding.inflateInternal returns.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.ixtatia.android.R;
import com.ixtatia.android.ui.widget.LastMeasurementView;

public abstract class LastMeasurementBinding extends ViewDataBinding {

    public final LastMeasurementView lastMeasurement;

    protected LastMeasurementBinding(Object bindingComponent, View root, int localFieldCount, LastMeasurementView lastMeasurement) {
        super(bindingComponent, root, localFieldCount);
        this.lastMeasurement = lastMeasurement;
    }

    /**
     * Delegates with the component returned by androidx.databinding.DataBindingUtil.getDefaultComponent().
     */
    public static LastMeasurementBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LastMeasurementBinding inflateWithComponent(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds only if the layout's generated binding class extends this type; root and
        // attachToRoot follow LayoutInflater's usual meaning.
        return (LastMeasurementBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_last_measurement_regular, root, attachToRoot, bindingComponent);
    }
}
