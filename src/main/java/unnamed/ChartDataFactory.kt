/*
 * Produces a fixed series of 18 sample entries, placing the value at index i at x = i * 4, so x
 * runs from 0 to 68.
 */
package unnamed

import com.github.mikephil.charting.data.Entry

object ChartDataFactory {

    fun buildEntries(): List<Entry> {
        return sampleValues.mapIndexed { index, fl ->
            Entry(index * 4f, fl)
        }
    }

    val spacing = 10f

    private val sampleValues = listOf(
            15.0f, 25.0f, 17.0f, 23.0f, 17.0f, 27.0f, 10.0f, 13.0f, 10.0f,
            14.0f, 10.0f, 12.0f, 8.0f, 9.0f, 11.0f, 8.0f, 12.0f, 14.0f
    )
}
