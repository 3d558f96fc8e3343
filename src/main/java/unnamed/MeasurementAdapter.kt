/*
 * Shows measurement items in a RecyclerView. ListAdapter diffs each submitted list using
 * MeasurementDiffCallback, and each holder gets its item by position through bind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class MeasurementAdapter() : ListAdapter<MeasurementItem<out Number>, MeasurementViewHolder>(MeasurementDiffCallback()) {

    /**
     * Passing false leaves attaching the row view to RecyclerView itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurementViewHolder =
        MeasurementViewHolder(ItemMeasurementBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MeasurementViewHolder, position: Int) = holder.bind(getItem(position))
}
