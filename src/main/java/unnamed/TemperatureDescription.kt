package unnamed

/**
 * Adds no members; all behaviour comes from SyncItem.
 */
internal class TemperatureDescription : SyncItem<TemperatureMeasurement>()
