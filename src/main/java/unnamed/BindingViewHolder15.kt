package unnamed

/**
 * View holder for the last-measurement layout, exposing its binding publicly.
 */
class BindingViewHolder15(val binding: LastMeasurementBinding) :
    BindingViewHolder<LastMeasurementBinding>(binding)
