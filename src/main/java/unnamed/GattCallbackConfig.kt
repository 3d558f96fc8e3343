/*
 * Holds one capacity per GATT callback type, each defaulting to -1 unless given.
 */
package unnamed

data class GattCallbackConfig constructor(
    val onCharacteristicChangedCapacity: Int = -1,
    val onServicesDiscoveredCapacity: Int = -1,
    val onCharacteristicReadCapacity: Int = -1,
    val onCharacteristicWriteCapacity: Int = -1,
    val onDescriptorReadCapacity: Int = -1,
    val onDescriptorWriteCapacity: Int = -1,
    val onReliableWriteCompletedCapacity: Int = -1,
    val onMtuChangedCapacity: Int = -1,
) {
    /**
     * GattCallbackConfig(16), for example, sets all eight capacities to 16.
     */
    constructor(capacity: Int) : this(
        capacity, capacity, capacity, capacity,
        capacity, capacity, capacity, capacity
    )
}
