/*
 * Holds the no-Bluetooth layout binding in a binding-based view holder.
 */
package unnamed

internal class NoBluetoothViewHolder(val noBluetoothLayoutBinding: NoBluetoothLayoutBinding) :
    BindingViewHolder<NoBluetoothLayoutBinding>(noBluetoothLayoutBinding)
