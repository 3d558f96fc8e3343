/*
 * Base RecyclerView holder. Subclasses bind an onboarding item at a position and wire up its click
 * callback.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class MeasurementViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(
        measurement: DeviceOnboardingItem,
        position: Int,
        onClick: (OnboardingListItem) -> Unit
    )
}
