/*
 * Adapts a saturation measurement to ExportManager.ExportItem. It reports status as the sync
 * status and syncTo as the local id.
 */
package unnamed

data class SaturationWrapper(
    val measurement: SaturationMeasurement,
    private val syncTo: Int,
    private val status: Int
) : ExportManager.ExportItem<SaturationMeasurement> {
    override fun getPayload(): SaturationMeasurement = measurement

    override fun getSyncStatus() = status

    override fun getLocalId(): Int = syncTo
}
