package unnamed

class ClaimMeasurementMapper2 {

    fun toMeasurement(claimMeasurement: ClaimMeasurement, userId: Int): SimplifiedClaimMeasurement {
        return SimplifiedClaimMeasurement(
            id = claimMeasurement.id,
            weight = claimMeasurement.data1.toFloat(),
            date = claimMeasurement.measureDate,
            userName = claimMeasurement.fullname,
            userId = userId,
            scaleCode = claimMeasurement.scaleCode()
        )
    }

    fun toMeasurements(claimMeasurements: List<ClaimMeasurement>, userId: Int): List<SimplifiedClaimMeasurement> {
        // Keeps the order and size of the input list; an empty list gives an empty list.
        return claimMeasurements.map { toMeasurement(it, userId) }
    }

}
