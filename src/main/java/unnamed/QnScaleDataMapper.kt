package unnamed

import com.qn.device.out.ScaleStoreData

class QnScaleDataMapper {

    private val measurementMapper = QnScaleDataMapper2()

    /**
     * A null list gives null, not an empty list.
     */
    fun mapMeasurements(list: List<ScaleStoreData>?, mac: String?, unit: Profile?) = list?.map {
        // Entries flagged by m() come from the scale; all others are turned into manual
        // measurements.
        if (it.m()) {
            it.h().let { scaleData -> measurementMapper.mapScaleData(scaleData, mac, unit, scaleData.f()) }
        } else {
            measurementMapper.buildManualMeasurement(it.l(), it.i().toInt(), mac, it.k(), it.j())
        }
    }
}
