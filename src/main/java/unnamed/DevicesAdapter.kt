/*
 * Shows onboarding device rows in a ListAdapter, all built as StatsViewHolder from the same
 * layout. Each bind passes the item, its position and the click callback to the holder.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * The add-device list: a row a device (its picture, name and description); a tap hands the row's
 * device to onItemClick. Once the list's height is set, the rows share it equally.
 */
class DevicesAdapter(private val onItemClick: (OnboardingListItem) -> Unit) :
    ListAdapter<DeviceOnboardingItem, MeasurementViewHolder>(DeviceOnboardingItemDiffCallback()) {

    private var itemHeight = 0

    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    fun setItems(items: List<DeviceOnboardingItem>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeasurementViewHolder =
        StatsViewHolder(LayoutDeviceOnboardingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MeasurementViewHolder, position: Int) {
        if (itemHeight > 0) {
            // Splits the given height by the row count with integer division; for example, 1000 px
            // over 3 rows gives 333 px each. The height applies only to rows bound after
            // setItemHeight.
            holder.itemView.layoutParams.height = itemHeight / itemCount
        }
        holder.bind(getItem(position), position, onItemClick)
    }
}
