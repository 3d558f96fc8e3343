/*
 * Declares the views shared by bindings of the layout_saturation_history_item_wrapper layout: a
 * delete ImageView and the included DataItemBinding. A subclass sets both once, through the
 * constructor.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixtatia.android.R;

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

    @NonNull
    public static ItemMeasurementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal builds the layout with the default binding component and returns the
        // binding the library made for it, cast to this type.
        return ViewDataBinding.<ItemMeasurementBinding>inflateInternal(inflater, R.layout.layout_saturation_history_item_wrapper,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
