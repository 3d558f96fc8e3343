/*
 * Saves one blood pressure record to each destination in turn: MeasurementProvider, then SHealth,
 * then Google Fit when permissions allow, and finally the BP daily activity.
 */
package unnamed

import com.ixtatia.android.provider.MeasurementProvider
import com.ixtatia.android.shealth.ShealthDataHelper
import kotlinx.coroutines.CoroutineScope

internal class SaveBpMeasurementLambda(private val viewModel: QMDMeasurementsViewModel, private val measurement: BloodPressureRecord)  {
    suspend operator fun invoke(scope: CoroutineScope)  {
        // The steps run one after another inside this suspend call, so an exception here stops
        // every later step.
        MeasurementProvider.saveMeasurement(viewModel.application, measurement.userId.toLong(), measurement, true)

        // SHealth
        ShealthDataHelper.BpMeasurements.requestSaveMeasurement(
            viewModel.application,
            measurement.userId.toLong(),
            measurement
        )

        // Google Fit
        if (viewModel.hasGoogleFitPermissions(viewModel.application)) {
            // Without permissions this step is skipped, and the other destinations are unaffected.
            viewModel.saveBpMeasurementToGoogleFit(viewModel.application, measurement.userId.toLong(), measurement)
        }
        // Complete BP activity
        viewModel.completeDailyActivity(measurement.date.time, "BP")
    }
}
