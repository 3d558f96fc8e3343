/*
 * Exposes daily and monthly temperature chart data by mapping each wrapper's measurement list,
 * with null entries dropped, through its own mapper. The nested Factory builds both wrappers on
 * one MainScope for a single user, gives both mappers one DashboardDateFormatter and the
 * HtpMeasurementsManager it was handed, and ties cancelling that scope to the view model being
 * cleared.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.collections.filterNotNull

class TemperatureChartViewModel(
    application: Application,
    temperatureDailyLiveDataWrapper: TemperatureDailyLiveDataWrapper,
    temperatureMonthlyLiveDataWrapper: TemperatureMonthlyLiveDataWrapper,
    temperatureChartDailyDataMapper: TemperatureChartDailyDataMapper,
    temperatureChartMonthlyDataMapper: TemperatureChartMonthlyDataMapper,
) : AndroidViewModel(application) {

    /**
     * Constructor arguments kept under shorter names for the chart properties below.
     */
    private val dailyWrapper: TemperatureDailyLiveDataWrapper = temperatureDailyLiveDataWrapper
    private val monthlyWrapper: TemperatureMonthlyLiveDataWrapper = temperatureMonthlyLiveDataWrapper
    private val dailyMapper: TemperatureChartDailyDataMapper = temperatureChartDailyDataMapper
    private val monthlyMapper: TemperatureChartMonthlyDataMapper = temperatureChartMonthlyDataMapper

    /**
     * Each read builds a new mapped LiveData over the daily source, so an observer should keep the
     * instance it subscribes to rather than reading the property again.
     */
    val dailyChartData: LiveData<ChartDataWrapper>
        get() = dailyWrapper.getDailyMeasurements().map { dailyMapper.createChartData(it.filterNotNull()) }
    /**
     * Same as the daily data, but through the monthly mapper's buildChartData.
     */
    val monthlyChartData: LiveData<ChartDataWrapper>
        get() = monthlyWrapper.getMonthlyMeasurements().map { monthlyMapper.buildChartData(it.filterNotNull()) }

    class Factory(
        private val application: Application,
        private val coroutineScope: CoroutineScope,
        private val htpMeasurementsManager: HtpMeasurementsManager,
        private val userId: Long,
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Both data sources share one scope and userId, so they load for the same user and
            // stop together: the view model's own, cancelled when it is cleared, as the caller's
            // ends with a rotation that the view model outlives.
            val scope = MainScope()
            val dailyWrapper = TemperatureDailyLiveDataWrapper(scope, application, userId)
            val monthlyWrapper = TemperatureMonthlyLiveDataWrapper(scope, application, userId)
            // One formatter instance, built from the application, is shared by both mappers so
            // daily and monthly labels format dates the same way.
            val dashboardDateFormatter = DashboardDateFormatter(application)
            val temperatureChartDailyDataMapper = TemperatureChartDailyDataMapper(dashboardDateFormatter, htpMeasurementsManager)
            val temperatureChartMonthlyDataMapper = TemperatureChartMonthlyDataMapper(dashboardDateFormatter, htpMeasurementsManager)
            @Suppress("UNCHECKED_CAST")
            return TemperatureChartViewModel(
                application,
                dailyWrapper,
                monthlyWrapper,
                temperatureChartDailyDataMapper,
                temperatureChartMonthlyDataMapper
            ).apply { addCloseable { scope.cancel() } } as T
        }
    }
}
