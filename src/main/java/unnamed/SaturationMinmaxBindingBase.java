/*
 * Abstract data binding that keeps final references to the four TextViews of the saturation
 * min-max item layout, which a subclass passes in.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of the layout_saturation_minmax_item layout, handed in by LayoutSaturationMinmaxItemBinding.
 */
public abstract class SaturationMinmaxBindingBase extends ViewDataBinding {
    public final TextView highLowLabel;
    public final TextView hrLabel;
    public final TextView spo02Label;
    public final TextView textView;

    /**
     * All four parameters are TextViews, so only their order decides which field gets which view.
     */
    protected SaturationMinmaxBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView highLowLabel, TextView hrLabel, TextView spo02Label, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.highLowLabel = highLowLabel;
        this.hrLabel = hrLabel;
        this.spo02Label = spo02Label;
        this.textView = textView;
    }
}
