package unnamed

import com.ixtatia.android.utils.Utils

class ClaimMeasurementMapper {

    fun mapClaims(claimMeasurements: List<ClaimMeasurement>): List<MeasurementRecord> {
        val locale = Utils.getLocale()
        // The locale is read once and shared by every record in the list.
        return claimMeasurements.map { claim ->
            MeasurementRecord(
                id = claim.id,
                name = claim.fullName,
                date = claim.measureDate,
                value = Utils.parseNumber(claim.data1, 0f),
                tag = claim.scaleCode,
                isClaim = claim.isGuest,
                locale = locale
            )
        }
    }
}
