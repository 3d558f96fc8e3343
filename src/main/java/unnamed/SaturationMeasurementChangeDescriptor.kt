package unnamed

import com.ixtatia.android.datamodel.BaseMeasurementChangeDescriptor

/**
 * A server change of a saturation measurement: its action and the measurement.
 */
class SaturationMeasurementChangeDescriptor : BaseMeasurementChangeDescriptor<SaturationMeasurement>()
