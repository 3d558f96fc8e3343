package unnamed

import com.qn.device.out.ScaleStoreData

class QnScaleDataMapper {

    private val measurementMapper = QnMeasurementMapper()

    /**
     * A null list gives null, not an empty list.
     */
    fun mapMeasurements(list: List<ScaleStoreData>?, mac: String?, unit: Profile?) = list?.map {
        // Entries that keep the scale's own reading become scale measurements (none without a
        // user to reckon them for); all others are turned into manual measurements in kg.
        if (it.isKeepSource) {
            it.toScaleData()?.let { scaleData -> measurementMapper.mapScaleData(scaleData, mac?.replace(":", ""), unit, scaleData.measureTime) }
        } else {
            measurementMapper.buildManualMeasurement(it.weight, 0, mac?.replace(":", ""), it.measureTime, it.encryptedData)
        }
    }
}
