/*
 * Wraps a LastMeasurementBinding in the generic BindingViewHolder and keeps it public as binding.
 */
package unnamed

internal class BindingViewHolder13(
        val binding: LastMeasurementBinding) :
        BindingViewHolder<LastMeasurementBinding>(binding)
