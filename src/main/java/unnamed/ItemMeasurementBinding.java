package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of the layout_saturation_history_item_wrapper layout, handed in by LayoutSaturationHistoryItemWrapperBinding.
 */
public abstract class ItemMeasurementBinding extends ViewDataBinding {
    public final ImageView actionDelete;
    public final DataItemBinding dataItem;

    protected ItemMeasurementBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView actionDelete, DataItemBinding dataItem) {
        super(bindingComponent, root, localFieldCount);
        this.actionDelete = actionDelete;
        this.dataItem = dataItem;
    }
}
