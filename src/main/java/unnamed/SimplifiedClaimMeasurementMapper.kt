/*
 * Converts claim measurements into simplified ones, copying id, time and name and pairing each
 * with the weight unit it is given.
 */
package unnamed

class SimplifiedClaimMeasurementMapper {

    fun toMeasurement(claimMeasurement: ClaimMeasurement, weightUnit: Int): SimplifiedClaimMeasurement {
        // data1 holds the weight as text: "72.5" gives 72.5f, while null or unparsable text gives
        // 0f. sku is always null.
        return SimplifiedClaimMeasurement(
            id = claimMeasurement.id,
            weight = claimMeasurement.data1?.toFloatOrNull() ?: 0f,
            date = claimMeasurement.time,
            fullName = claimMeasurement.fullName,
            weightUnit = weightUnit,
            sku = null
        )
    }

    fun toMeasurements(claimMeasurements: List<ClaimMeasurement>, weightUnit: Int): List<SimplifiedClaimMeasurement> {
        // Keeps the order and size of the input list; an empty list gives an empty list.
        return claimMeasurements.map { toMeasurement(it, weightUnit) }
    }

}
