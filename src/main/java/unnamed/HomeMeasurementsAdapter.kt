/*
 * Each card's type number picks a holder class, and the subscription flag picks the plain or
 * extended layout for the measurement kinds. The binder passed in fills every holder and tells
 * kinds apart by holder class, since several classes share one binding layout. ListAdapter diffs
 * each new card list with DashboardDiffCallback, so only changed cards rebind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

/**
 * The cards of the home dashboard. Each kind of card has its own holder, plain for an
 * unsubscribed user and extended (more values and a level indicator) for a subscribed one; the
 * binder fills the holder from its card.
 */
internal class HomeMeasurementsAdapter(
    private val isSubscribed: Boolean,
    private val binder: (holder: BindingViewHolder<*>, item: MeasurementCard) -> Unit
) : ListAdapter<MeasurementCard, BindingViewHolder<*>>(DashboardDiffCallback()) {

    /**
     * The card's own type is the view type, so RecyclerView reuses holders only between cards of
     * the same type.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // These are local functions, so a layout is inflated only in the branch that needs it.
        fun regular() = LastMeasurementBinding.inflate(inflater, parent, false)
        fun extended() = ItemLastMeasurementPremiumBinding.inflate(inflater, parent, false)
        // Example: a type 3 card gets a WeightExtendedViewHolder on the premium layout for a
        // subscribed user and a WeightMeasurementViewHolder on the regular layout otherwise. Types
        // 1 and 12 look the same either way, and any type not listed, such as 7, throws.
        return when (viewType) {
            1 -> NoBluetoothViewHolder(NoBluetoothLayoutBinding.inflate(inflater, parent, false))
            12 -> InfoViewHolder(NotificationItemBinding.inflate(inflater, parent, false))
            // isSubscribed is fixed at construction, so a change of subscription needs a new
            // adapter before the layouts switch.
            2 -> if (isSubscribed) BpExtendedViewHolder(extended()) else BpMeasurementViewHolder(regular())
            3 -> if (isSubscribed) WeightExtendedViewHolder(extended()) else WeightMeasurementViewHolder(regular())
            4 -> if (isSubscribed) TemperatureExtendedViewHolder(extended()) else TemperatureMeasurementViewHolder(regular())
            5 -> if (isSubscribed) SaturationExtendedViewHolder(extended()) else SaturationMeasurementViewHolder(regular())
            6 -> if (isSubscribed) GlucoseExtendedViewHolder(extended()) else GlucoseMeasurementViewHolder(regular())
            else -> throw IllegalArgumentException("Unknown card type $viewType")
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<*>, position: Int) {
        // The adapter binds nothing itself; the binder gets the holder and its card.
        binder(holder, getItem(position))
    }
}

internal class InfoViewHolder(val binding: NotificationItemBinding) : BindingViewHolder<NotificationItemBinding>(binding)

internal class BpMeasurementViewHolder(val binding: LastMeasurementBinding) : BindingViewHolder<LastMeasurementBinding>(binding)
internal class WeightMeasurementViewHolder(val binding: LastMeasurementBinding) : BindingViewHolder<LastMeasurementBinding>(binding)
internal class TemperatureMeasurementViewHolder(val binding: LastMeasurementBinding) : BindingViewHolder<LastMeasurementBinding>(binding)
internal class SaturationMeasurementViewHolder(val binding: LastMeasurementBinding) : BindingViewHolder<LastMeasurementBinding>(binding)
internal class GlucoseMeasurementViewHolder(val binding: LastMeasurementBinding) : BindingViewHolder<LastMeasurementBinding>(binding)

internal class BpExtendedViewHolder(val binding: ItemLastMeasurementPremiumBinding) : BindingViewHolder<ItemLastMeasurementPremiumBinding>(binding)
internal class WeightExtendedViewHolder(val binding: ItemLastMeasurementPremiumBinding) : BindingViewHolder<ItemLastMeasurementPremiumBinding>(binding)
internal class TemperatureExtendedViewHolder(val binding: ItemLastMeasurementPremiumBinding) : BindingViewHolder<ItemLastMeasurementPremiumBinding>(binding)
internal class SaturationExtendedViewHolder(val binding: ItemLastMeasurementPremiumBinding) : BindingViewHolder<ItemLastMeasurementPremiumBinding>(binding)
internal class GlucoseExtendedViewHolder(val binding: ItemLastMeasurementPremiumBinding) : BindingViewHolder<ItemLastMeasurementPremiumBinding>(binding)
