/*
 * Ties the last-measurement layout binding to a binding-based view holder and exposes it publicly.
 */
package unnamed

internal class LastMeasurementViewHolder(val binding: LastMeasurementBinding) :
    BindingViewHolder<LastMeasurementBinding>(binding)
