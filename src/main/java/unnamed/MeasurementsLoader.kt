package unnamed

import android.content.Context
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.provider.MeasurementHelper
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the user's last blood pressure measurement for userId. The base uri is built from the same userId.
 */
public class MeasurementsLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : AnnotationLoader<BPMeasurement>(
    coroutineScope,
    context,
    MeasurementHelper.BloodPressure.buildMeasurementsUri(userId)
) {

    public override fun loadInBackground(): BPMeasurement? {
        return MeasurementHelper.BloodPressure.getLastMeasurement(context, userId)
    }
}
