/*
 * Holds the unit codes, height, date of birth and gender; every field except the units may be
 * null.
 */
package unnamed

import java.util.Date

data class WeightHistoryMapperData(val heightUnit: Int,
                        val weightUnit: Int,
                        val height: Float?,
                        val dob: Date?,
                        val gender: Int?)
