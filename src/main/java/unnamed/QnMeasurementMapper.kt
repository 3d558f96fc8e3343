/*
 * Turns a scale SDK reading, or a manually entered weight, into a Measurement. It also converts
 * between the scale's decimal device id, its hex serial and its colon-separated address.
 * mapScaleData always copies weight and BMI, copies each optional metric only when its item value
 * is non-zero, then fills the user, profile, time and device fields. The id helpers are inverses:
 * toMacAddress puts the prefix before the hex id, and toSerialNumber strips the colons and the
 * prefix and parses the rest back to decimal.
 */
package unnamed

import com.qn.device.out.ScaleData
import java.util.Calendar
import java.util.Date
import java.util.Locale

class QnMeasurementMapper {

    /**
     * Maps 0.0 to null, so a zero reading leaves the target field untouched instead of storing 0.
     */
    private fun Double.toNullableInt(): Int? {
        // toInt truncates toward zero, so 55.7 becomes 55.
        return if (this == 0.0) {
            null
        } else {
            toInt()
        }
    }

    /**
     * Only an exact 0.0 is dropped; any other value, however small, is kept.
     */
    private fun Double.toNullableDouble(): Double? {
        return if (this == 0.0) {
            null
        } else {
            this
        }
    }

    /**
     * Returns null when deviceId is not a decimal Long, because the parse exception is caught.
     */
    fun toMacAddress(deviceId: String): String? {
        // toLong accepts only a decimal Long; text such as "12a" throws and ends in the catch
        // below.
        return try {
            // Prepends "5CD61F" to the uppercase hex of the id; for example deviceId "255" gives
            // "5CD61FFF".
            val mac = "5CD61F" + deviceId.toLong().toString(16).uppercase(Locale.ENGLISH)
            // Inserts a colon after every two characters and drops the trailing one, so "5CD61FFF"
            // becomes "5C:D6:1F:FF".
            mac.replace(Regex("(.{2})"), "$1:").removeSuffix(":")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null value gives an empty string, never null.
     */
    fun removeColons(value: String?): String {
        return value?.replace(":", "") ?: ""
    }

    /**
     * Traced: "5C:D6:1F:FF" loses its colons to become "5CD61FFF", loses its prefix to become
     * "FF", and parses to "255", the deviceId that toMacAddress started from.
     */
    fun toSerialNumber(macAddress: String): String {
        return serialToDeviceId(removeColons(macAddress))
    }

    /**
     * Throws NumberFormatException when the remaining text is empty or not hex.
     */
    fun serialToDeviceId(serialNumber: String): String {
        // Example: "5CD61F1A2B3C" becomes "1A2B3C", which parses as hex to 1715004 and is returned
        // as "1715004".
        return stripMacPrefix(serialNumber).toLong(16).toString()
    }

    /**
     * Drops the "5CD61F" prefix of the scales' addresses (toMacAddress puts it before the id), so
     * "5CD61F1A2B3C" gives "1A2B3C"; a serial without the prefix is kept whole.
     */
    fun stripMacPrefix(serialNumber: String): String {
        // If the prefix appears twice, only the text after its last occurrence is kept. A serial
        // that ends with the prefix leaves empty text, which serialToDeviceId then rejects.
        return serialNumber.split("5CD61F").last()
    }

    /**
     * Builds a manual weight entry from the given values; a non-hex serial makes serialToDeviceId
     * throw out of this method.
     */
    fun buildManualMeasurement(
            weight: Double,
            unit: Int,
            serialNumber: String?,
            measureDate: Date,
            hmac: String
    ): Measurement {
        // measureDate is assigned twice below; both assignments store the same value.
        return Measurement().apply {
            // The time in milliseconds, as decimal text.
            timestamp = measureDate.time.toString()
            // Stored as a Float, so the Double's extra precision is lost.
            this.weight = weight.toFloat()
            this.unit = unit
            this.hmac = hmac
            dataSource = ScaleCode.CodeX00.code
            this.measureDate = measureDate
            // Taken on the scale: the app's own device's source, 0 (4 is the manual entry's).
            source = 0
            deviceType = "BLEBASE"
            syncStatus = 0
            this.measureDate = measureDate
            // The zone label is "UTC" followed by the offset text that DateUtils gives for this
            // date.
            timezone = String.format("UTC%s", DateUtils.getTimeZoneOffset(measureDate))
            isManual = true
            email = "guest@scale.example"
            // deviceId and deviceSerial are set only when a serial is given, and both always get
            // the same value.
            serialNumber?.let { serialToDeviceId(it) }?.also {
                deviceId = it
                deviceSerial = it
            }
        }
    }

    /**
     * Passes no measuredAt, so the time and the date come from the moment of mapping.
     */
    fun toMeasurement(
            qnScaleData: ScaleData,
            serialNumber: String?,
            profile: Profile?
    ): Measurement {
        return mapScaleData(qnScaleData, serialNumber, profile, null)
    }

    /**
     * A null measuredAt falls back to a single Date() taken at entry, so timestamp and measureDate
     * match.
     */
    fun mapScaleData(
            qnScaleData: ScaleData,
            serialNumber: String?,
            profile: Profile?,
            measuredAt: Date?
    ): Measurement {
        // Logs the whole reading in ScaleData's string form.
        Logger.log("Received scale data $qnScaleData")
        // Taken once and reused for the fallback timestamp, the fallback date and the age.
        val now = Date()
        return Measurement().apply {
            // Example: a measuredAt of 1000 ms gives "1000"; without one, now's milliseconds are
            // used.
            timestamp = measuredAt?.time?.toString() ?: now.time.toString()
            // Weight and BMI are copied even when zero; the optional metrics below are set only
            // when non-zero.
            bmi = qnScaleData.getItemValue(2).toFloat()
            weight = qnScaleData.getItemValue(1).toFloat()
            qnScaleData.getItemValue(3).toNullableDouble()?.let { bodyFat = it }
            qnScaleData.getItemValue(7).toNullableInt()?.let { muscle = it }
            qnScaleData.getItemValue(6).toNullableInt()?.let { water = it }
            qnScaleData.getItemValue(8).toNullableDouble()?.let { boneMass = it }
            qnScaleData.getItemValue(4).toNullableDouble()?.let { subFat = it }
            qnScaleData.getItemValue(5).toNullableDouble()?.let { visceralFat = it }
            qnScaleData.getItemValue(10).toNullableDouble()?.let { bodyShape = it }
            qnScaleData.getItemValue(11).toNullableDouble()?.let { protein = it }
            qnScaleData.getItemValue(12).toNullableDouble()?.let { lbm = it }
            qnScaleData.getItemValue(14).toNullableDouble()?.let { bodyAge = it }
            qnScaleData.getItemValue(13).toNullableDouble()?.let { muscleMass = it }
            qnScaleData.getItemValue(32).toNullableDouble()?.let { fattyLiverRisk = it }
            qnScaleData.getItemValue(9).toNullableDouble()?.let { bmr = it }
            qnScaleData.getItemValue(16).toNullableDouble()?.let { heartRate = it }
            qnScaleData.getItemValue(15).toNullableDouble()?.let { score = it }
            // The athlete type, user id, gender and birth date come from the reading's user, not
            // from profile.
            val user = qnScaleData.user
            // The measurement type is the user's (0 normal, 1 athlete); the body type is the
            // reading's item 10 and keeps its default unless it is positive.
            measureType = user.athleteType
            // toInt truncates, so 2.9 gives 2, while 0.5 truncates to 0 and leaves bodyType
            // unchanged.
            qnScaleData.getItemValue(10).toInt().takeIf { it > 0 }?.let { bodyType = it }
            // The SDK's weights are in kilograms.
            unit = 0
            // Null when no profile is given; name is then also left unset.
            profileId = profile?._id
            userId = user.userId.toLong()
            gender = GenderFormatter.fromGender(user.gender)
            // Age is computed against the same now that backs the fallback measureDate.
            age = difference(user.birthDay, now)
            // The profile name is truncated to at most 9 characters.
            profile?.name?.take(9)?.also {
                name = it
            }
            deviceType = "BLEBASE"
            syncStatus = 0
            (measuredAt ?: now).also {
                measureDate = it
                timezone = String.format(
                        "UTC%s", DateUtils.getTimeZoneOffset(it)
                )
            }
            isManual = false
            // The app's own device's reading.
            source = 0
            // The serial must pass through serialToDeviceId, which can throw on input that is not
            // hex.
            serialNumber?.let { serialToDeviceId(it) }?.also {
                deviceId = it
                deviceSerial = it
            }
            dataSource = ScaleCode.CodeX00.code
            // The reading's encrypted data is stored in hmac as given.
            hmac = qnScaleData.encryptedData
        }
    }

    /** Whole years from the birth date to the date, or null without a birth date. */
    private fun difference(birthDate: Date?, date: Date): Int? {
        birthDate ?: return null
        val born = Calendar.getInstance().apply { time = birthDate }
        val at = Calendar.getInstance().apply { time = date }
        var years = at.get(Calendar.YEAR) - born.get(Calendar.YEAR)
        // Only the day of the year is compared. Example: a birth on day 200 and a date on day 150,
        // thirty calendar years later, give 30 − 1 = 29.
        if (at.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) years--
        return years
    }

    companion object
}
