package unnamed

import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor

/**
 * A server change of a temperature measurement: its action and the measurement.
 */
class TemperatureDescription : BaseMeasurementChangeDescriptor<TemperatureMeasurement>()
