/*
 * A view holder over a last-measurement binding, which also keeps the binding as a public
 * property.
 */
package unnamed

internal class ItemLastMeasurementRegularViewHolder(val itemLastMeasurementRegularBinding: LastMeasurementBinding) :
    BindingViewHolder<LastMeasurementBinding>(itemLastMeasurementRegularBinding) {

}
