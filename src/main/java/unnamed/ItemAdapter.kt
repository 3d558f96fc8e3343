package unnamed

/**
 * Syncs saturation measurements using SyncItem's behaviour unchanged.
 */
class ItemAdapter : SyncItem<SaturationMeasurement>()
