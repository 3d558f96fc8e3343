/*
 * A mutable data class in which every field has a default, so a reading can be built empty and
 * filled in step by step; equals, hashCode and copy cover all the constructor fields. measureDate
 * defaults to the time the object is made. scaleCode is not stored; it is read from and written to
 * dataSource.
 */
package unnamed

import java.util.Date

/**
 * One weight reading with its body composition, a row of the weight_measurements table (the
 * older datamodel.WeightMeasurement reads the same rows without the body composition).
 *
 * Weight, muscle mass, bone mass and lean body mass are in kilograms; fat, water, muscle, skeletal
 * muscle, bone and protein are percentages. The source is 0 for a reading of the app's own scale,
 * 4 for a manual entry (1 HealthKit, 2 Samsung Health, 3 Google Fit). The scale model is kept
 * as its code in dataSource and read as a ScaleCode through scaleCode.
 */
data class Measurement(
    var _id: Long = 0L,
    var userId: Long? = null,
    var profileId: Long? = null,
    var syncStatus: Int = 0,
    var weight: Float = 0f,
    var height: Float? = null,
    var bmi: Float? = null,
    var bodyFat: Double? = null,
    var subFat: Double? = null,
    var visceralFat: Double? = null,
    var water: Int? = null,
    var muscle: Int? = null,
    var skeletalMuscle: Int? = null,
    var muscleMass: Double? = null,
    var bone: Int? = null,
    var boneMass: Double? = null,
    var protein: Double? = null,
    var lbm: Double? = null,
    var bmr: Double? = null,
    var bodyAge: Double? = null,
    var metabolicAge: Int? = null,
    var bodyShape: Double? = null,
    var fattyLiverRisk: Double? = null,
    var heartRate: Double? = null,
    var score: Double? = null,
    var impedance: Int? = null,
    var bodyType: Int? = null,
    var measureType: Int? = null,
    var age: Int? = null,
    var gender: Int? = null,
    var unit: Int? = null,
    var measureDate: Date = Date(),
    var timestamp: String? = null,
    var timezone: String? = null,
    var note: String? = null,
    var source: Int? = null,
    var dataSource: String? = null,
    var isManual: Boolean = false,
    var deviceId: String? = null,
    var deviceSerial: String? = null,
    var deviceType: String? = null,
    var deviceAddress: String? = null,
    var firmwareVersion: String? = null,
    var hmac: String? = null,
    var name: String? = null,
    var email: String? = null,
    var isGuest: Boolean = false,
    var userIndex: Int? = null,
    var guestId: Long? = null,
) {
    // Computed on every read by ScaleCode.fromCode, so a change to dataSource shows here at once.
    var scaleCode: ScaleCode?
        get() = ScaleCode.fromCode(dataSource)
        set(value) {
            // Setting null clears dataSource; setting a ScaleCode stores its code string, which a
            // later read maps back through fromCode.
            dataSource = value?.code
        }
}
