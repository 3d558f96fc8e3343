/*
 * Checks BloodPressureLevels' band lookups on fixed values.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** A reading's level is the worse of its systolic band (120/130/140/160/180) and diastolic band (80/85/90/100/110). */
class BloodPressureLevelsTest {

    @Test
    fun eachValueIsRatedOnItsOwnBands() {
        assertEquals(0, BloodPressureLevels.getBloodPressureLevel(118f, 76f))
        // 125 reaches only the first systolic band, but 85 reaches the second diastolic band, so
        // the level is 2.
        assertEquals(2, BloodPressureLevels.getBloodPressureLevel(125f, 85f))
        assertEquals(3, BloodPressureLevels.getBloodPressureLevel(145f, 70f))
        assertEquals(5, BloodPressureLevels.getBloodPressureLevel(110f, 112f))
        // The limit is the next band edge above the value: 132 gives 140, and 87 gives 90.
        assertEquals(140, BloodPressureLevels.getSystolicLimit(132f))
        assertEquals(90, BloodPressureLevels.getDiastolicLimit(87f))
    }
}
