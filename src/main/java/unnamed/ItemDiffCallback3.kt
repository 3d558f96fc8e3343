package unnamed

import androidx.recyclerview.widget.h

internal class ItemDiffCallback3 : h.f<MeasurementItem>() {
    override fun a(oldItem: MeasurementItem, newItem: MeasurementItem) = oldItem == newItem

    /**
     * Two items with the same kind match here even when other fields differ.
     */
    override fun b(oldItem: MeasurementItem, newItem: MeasurementItem) = oldItem.kind == newItem.kind
}
