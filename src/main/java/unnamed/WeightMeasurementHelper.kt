/*
 * Turns the base's JSON text into a Measurement, and checks for and computes BMI. parseMeasurement
 * and parseGuestMeasurement share parse, which reads the weight and time; only parseMeasurement
 * adds the profile's height and resolves the user id.
 */
package unnamed

import org.json.JSONObject
import java.util.Date

/**
 * Reads the Wi-Fi base's measurement JSON ({"weight": kg, "timestamp": seconds[, "userId": the id
 * the base was given]}) and computes a BMI.
 */
object WeightMeasurementHelper {

    /**
     * The reading as the profile's: the base knows the user by the hash code of the profile's
     * e-mail (the id it was given), so a reading with that id gets the profile's user id; a reading
     * with another id keeps it, and one without an id has none.
     */
    fun parseMeasurement(rawMeasurement: String, profile: Profile): Measurement {
        // Malformed JSON throws JSONException, and so does a reading without a weight.
        val json = JSONObject(rawMeasurement)
        return parse(json).apply {
            height = profile.height
            if (json.has("userId")) {
                val baseUserId = json.getInt("userId")
                // String.hashCode is the same on every run, so the match holds across app starts.
                userId = if (baseUserId == profile.email.hashCode()) profile.userId else baseUserId.toLong()
            }
        }
    }

    /** The reading of someone the base does not know. */
    fun parseGuestMeasurement(rawMeasurement: String): Measurement = parse(JSONObject(rawMeasurement))

    private fun parse(json: JSONObject): Measurement {
        // Seconds become milliseconds, so 60 gives 60000. Without a timestamp, the reading is
        // dated now.
        val date = if (json.has("timestamp")) Date(json.getLong("timestamp") * 1000L) else Date()
        return Measurement(
            weight = json.getDouble("weight").toFloat(),
            measureDate = date,
            timezone = "UTC" + DateUtils.getTimeZoneOffset(date),
        )
    }

    /**
     * A missing height counts as 0, so this returns false.
     */
    fun canCalculateBmi(measurement: Measurement): Boolean =
        measurement.weight > 0f && (measurement.height ?: 0f) > 0f

    /** The BMI of a weight in kg at a height in cm. */
    fun calculateBmi(weight: Float, height: Int): Float = BmiCalculator.calculateBmi(weight, height.toFloat())
}
