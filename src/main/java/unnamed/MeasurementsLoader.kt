package unnamed

import android.content.Context
import com.ixtatia.android.provider.MeasurementContentHelper

/**
 * Loads one measurement for userId. The base uri is built from the same userId.
 */
public class MeasurementsLoader(
    coroutineScope: SettingsProvider,
    context: Context,
    private val userId: Long
) : AnnotationLoader<BloodPressureRecord>(
    coroutineScope,
    context,
    MeasurementContentHelper.buildMeasurementsUri(userId)
) {

    public override fun loadInBackground(): BloodPressureRecord? {
        return MeasurementContentHelper.getMeasurement(getContext(), userId)
    }
}
