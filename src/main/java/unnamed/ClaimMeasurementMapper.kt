package unnamed

class ClaimMeasurementMapper {

    /**
     * The weight is the claim's first value (data1, kg; 0 when it is no number); a claim is a
     * guest's while its name holds "Guest", as the scale names its guests. The claim row keeps no
     * scale model.
     */
    fun mapClaims(claimMeasurements: List<ClaimMeasurement>): List<MeasurementRecord> {
        return claimMeasurements.map { claim ->
            MeasurementRecord(
                id = claim.id,
                fullName = claim.fullName,
                measureDate = claim.time,
                weight = claim.data1?.toFloatOrNull() ?: 0f,
                scaleSKU = null,
                isGuest = claim.fullName?.contains("Guest") == true,
            )
        }
    }
}
