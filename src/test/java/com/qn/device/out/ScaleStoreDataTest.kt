package com.qn.device.out

import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import com.yl.pack.YLPacker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PageLoadCallback
import java.util.Calendar
import java.util.Date

/** A reading the scale kept (packed by the SDK) becomes a measurement of its user, and only for its own weight, time and scale. */
@RunWith(RobolectricTestRunner::class)
class ScaleStoreDataTest {
    private val time = Date(1_700_000_000_000)
    private val mac = "5C:D6:1F:00:BA:5E"
    private val codes = mutableListOf<Int>()
    private val callback = PageLoadCallback { code, _ -> codes.add(code) }

    private fun packed(weight: Double) = YLPacker.a(JSONObject().put("weight", weight).put("measure_time", time.time / 1000)
        .put("mac", mac).put("resistance_50", 500).put("resistance_500", 480).put("model_id", "0401").toString())

    @Test
    fun aStoredReadingBecomesAMeasurementOfItsUser() {
        val born = Calendar.getInstance().apply { add(Calendar.YEAR, -40) }.time
        val user = QNUser().populate("7", 180, "male", born, 0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 0.0, 1, 1000, null)
        val stored = ScaleStoreData().restoreFromStore(72.4, time, mac, packed(72.4), callback)!!
        stored.setUser(user)

        val data = stored.toScaleData()
        assertEquals(72.4, data.getItemValue(1), 1e-9)
        // BMI: 72.4 kg over (1.80 m)².
        assertEquals(22.3, data.getItemValue(2), 1e-9)
        assertEquals(listOf(0), codes)
    }

    @Test
    fun aReadingOfAnotherWeightOrScaleIsRefused() {
        assertNull(ScaleStoreData().restoreFromStore(73.5, time, mac, packed(72.4), callback))
        assertNull(ScaleStoreData().restoreFromStore(72.4, time, "5C:D6:1F:00:00:01", packed(72.4), callback))
        assertEquals(listOf(1201, 1201), codes)
    }
}
