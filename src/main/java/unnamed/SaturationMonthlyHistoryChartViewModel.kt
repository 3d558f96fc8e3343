/*
 * Turns one user's saturation measurements into monthly chart data for display. The loader's
 * LiveData is de-duplicated first. Each new list is then grouped by calendar month on the IO
 * dispatcher, reduced to the lowest and highest reading per month, and handed to the chart mapper.
 * switchMap stops observing the result built for the previous list. The nested factory builds a
 * loader and mapper for each ViewModel and ties the loader's scope to that ViewModel's lifetime.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class SaturationMonthlyHistoryChartViewModel(
    application: Application,
    private val saturationMonthlyDataMapper: SaturationChartMapper,
    private val saturationMonthlyLiveDataWrapper: MeasurementLiveDataLoader
) : AndroidViewModel(application) {

    /**
     * Because this is a getter, every read builds a new transformation chain over the same loader
     * LiveData, so an observer should hold on to the instance it reads.
     */
    val saturationMonthlyLiveData: LiveData<ChartDataWrapper>
        get() = saturationMonthlyLiveDataWrapper
            .liveData
            .distinctUntilChanged()
            .switchMap { landoltCircleMeasurements ->
                liveData(viewModelScope.coroutineContext + Dispatchers.IO) {
                    // This grouping runs inside the liveData block on Dispatchers.IO, so it stays
                    // off the main thread, and the emitted value reaches observers on the main
                    // thread.
                    val dailyBoundedMeasurements = buildDailySummaries(landoltCircleMeasurements)
                    emit(saturationMonthlyDataMapper.createChartData(dailyBoundedMeasurements))
                }
            }

    private fun buildDailySummaries(measurements: List<SaturationMeasurement>): List<MonthlySaturationSummary> {
        // One summary per calendar month; LinkedHashMap keeps months in the order their first
        // measurement appears in the input.
        val result = LinkedHashMap<Date, MutableList<SaturationMeasurement>>()
        // For example, readings on 3 March, 20 March and 5 April form two groups keyed by the
        // start-of-month timestamp: March holds two readings and April holds one.
        measurements.forEach { saturationMeasurement ->
            val month = Date(saturationMeasurement.date.startOfMonth())
            val measurements = result[month] ?: mutableListOf()
            measurements.add(saturationMeasurement)
            result[month] = measurements
        }

        val dailySummaries = ArrayList<MonthlySaturationSummary>(result.size)
        result.forEach { entry ->
            entry.value.sortedWith(DescendingTimeComparator())
            // Every month group holds at least one measurement, so neither bound is null here.
            val highestSaturation = entry.value.maxByOrNull { it.saturation }
            // When a month has a single reading, or all its readings share one saturation value,
            // the same measurement serves as both the lowest and the highest.
            val lowestSaturation = entry.value.minByOrNull { it.saturation }
            dailySummaries.add(
                MonthlySaturationSummary(
                    entry.key.time,
                    lowestSaturation,
                    highestSaturation
                )
            )
        }
        return dailySummaries
    }

    class SaturationMonthlyViewModelFactory(
        private val application: Application,
        private val userId: Long,
        private val parentScope: CoroutineScope
    ) :
        ViewModelProvider.AndroidViewModelFactory(application) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // A new wrapper per created ViewModel, tied to a scope of the ViewModel's own,
            // cancelled when it is cleared: parentScope ends with a rotation that the ViewModel
            // outlives.
            val scope = MainScope()
            val saturationMonthlyLiveDataWrapper =
                MeasurementLiveDataLoader(scope, application, userId)
            val saturationMonthlyDataMapper =
                SaturationChartMapper(DashboardDateFormatter(application))

            // addCloseable runs the scope cancellation when the ViewModel is cleared, which stops
            // any work the loader started in that scope.
            @Suppress("UNCHECKED_CAST")
            return SaturationMonthlyHistoryChartViewModel(
                application,
                saturationMonthlyDataMapper,
                saturationMonthlyLiveDataWrapper
            ).apply { addCloseable { scope.cancel() } } as T
        }
    }

    class DescendingTimeComparator : Comparator<SaturationMeasurement> {
        override fun compare(o1: SaturationMeasurement, o2: SaturationMeasurement): Int {
            // The arguments are swapped, so later dates sort first; compareValues also places a
            // null date before any non-null one in the natural order.
            return compareValues(o2.date, o1.date)
        }
    }
}
