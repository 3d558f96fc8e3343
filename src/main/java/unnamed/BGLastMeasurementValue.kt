/*
 * Holds one blood glucose reading and a meal time, either possibly absent.
 */
package unnamed

data class BGLastMeasurementValue(val bloodGlucose: Double?, val mealTime: Int?)
