/*
 * Tells ListAdapter how to diff onboarding rows: two rows count as the same item only when they
 * are fully equal.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

class DeviceOnboardingItemDiffCallback : DiffUtil.ItemCallback<DeviceOnboardingItem>() {

    override fun areItemsTheSame(oldItem: DeviceOnboardingItem, newItem: DeviceOnboardingItem): Boolean {
        // Identity is full equality; contents then compare only listItem.
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: DeviceOnboardingItem, newItem: DeviceOnboardingItem): Boolean {
        // Runs only on pairs that areItemsTheSame has matched.
        return oldItem.listItem == newItem.listItem
    }
}
