/*
 * A view holder that wraps a LastMeasurementBinding and exposes it as a public property.
 */
package unnamed

internal class BindingViewHolder15(val binding: LastMeasurementBinding) :
    BindingViewHolder<LastMeasurementBinding>(binding)
