/*
 * Turns a user's daily weight measurements, goal, pregnancy record, profile height and journey
 * photos into LiveData for a weight history chart, its metric tiles and a photo strip. The UI
 * picks a metric and a chart period. These two selections are merged, switched onto the daily
 * measurements, mapped into chart data in coroutines and then paired with the current goal. The
 * metric tiles follow the same selections combined with the chart entries, while photos follow the
 * annotation source on the IO dispatcher. Pregnancy and height lookups are cached in fields once
 * non-null, and later steps read currentPregnancy only after an earlier lookup has filled it.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.ixtatia.android.daos.PregnancyDao
import com.ixtatia.android.daos.WeightDao
import com.ixtatia.android.provider.CurrentGoalDao
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.dashboard.home.DashboardDateFormatter
import com.ixtatia.android.utils.photos.PhotoManagerImpl
import com.ixtatia.android.utils.ui.charts.mapper.JourneyPhotosMapper
import com.ixtatia.android.utils.ui.charts.mapper.WeightMetricsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * The chart period is null until setChartPeriod first runs, and a null period takes the
 * non-Journey branches and loads all daily measurements.
 */
class WeightHistoryChartViewModel(
    application: Application,
    private val userId: Long,
    weightDailyLiveDataWrapper: MeasurementsLiveDataHolder,
    userAnnotationsWithPhotoLiveDataWrapper: MeasurementHistoryViewModel,
    private val photoManager: PhotoRepository,
    private val pregnancyGalleryCache: FileDirectory,
    private val currentPregnancyLiveDataWrapper: PregnancyLiveDataHolder,
    private val weightMeasurementsMapper: WeightChartMapper,
    private val weightMetricsMapper: WeightMetricsMapper,
    private val weightChartDatesFormatter: DateRangeLabel,
    private val weightDao: WeightDao,
    private val unitType: Int
) : AndroidViewModel(application) {

    private var currentGoal: CurrentGoal? = null
    /**
     * Filled only by getCurrentPregnancy; a null lookup leaves it null, so the DAO is queried
     * again on the next call.
     */
    private var currentPregnancy: PregnancyRecord? = null
    /**
     * Same rule as currentPregnancy: only a non-null converted height stops later profile reads.
     */
    private var currentHeightInCm: Float? = null
    private val dateGrouper = JourneyMapper()
    private val journeyPhotosMapper = JourneyPhotosMapper(application, photoManager)
    private val goalWrapper = CurrentGoalMapper(application, userId)

    /**
     * Tile order for the metric list. setMetric overwrites one slot and nothing adds or removes,
     * so the list stays three long; for example, with Weight selected, setMetric(BodyFat, 1) turns
     * [Bmi, BodyFat, BodyWater] into [Bmi, Weight, BodyWater].
     */
    private val metricTypes = mutableListOf(MetricType.Bmi, MetricType.BodyFat, MetricType.BodyWater)
    private val metricSelection = MutableLiveData<MetricType>()
    private val chartPeriodSelection = MutableLiveData<ChartOptions>()
    /**
     * Emits a new ChartParams whenever either selection changes, pairing it with the other's
     * current value, which is null until that one is first set.
     */
    private val chartSelectionLiveData = MediatorLiveData<ChartParams>().apply {
        addSource(metricSelection) { value = ChartParams(it, chartPeriodSelection.value) }
        addSource(chartPeriodSelection) { value = ChartParams(metricSelection.value, it) }
    }
    /**
     * Pairs the selection with the latest chart entries so metricsLiveData reruns on either; its
     * entries source is the chain the chartEntriesLiveData getter builds while this block runs.
     */
    private val chartParamsLiveData = MediatorLiveData<ChartParamsAndWeightData>().apply {
        addSource(chartSelectionLiveData) { value = ChartParamsAndWeightData(it, chartEntriesLiveData.value) }
        addSource(chartEntriesLiveData) { value = ChartParamsAndWeightData(chartSelectionLiveData.value, it) }
    }
    private val weightDailyLiveData: LiveData<List<Measurement>> = weightDailyLiveDataWrapper.measurements
    /**
     * An equal selection in a row is dropped. Each new selection resubscribes to the daily
     * measurements, so new data also re-emits, and mapChartEntries and transformChartData then run
     * in coroutine liveData blocks, each switchMap replacing the earlier block with the one for
     * the newer input.
     */
    private val chartEntriesWithGoalLiveData: LiveData<WeightChartDataWithGoal> = chartSelectionLiveData
        .distinctUntilChanged()
        .switchMap { metricsLiveData ->
            weightDailyLiveData.map { measurements ->
                ChartMeasurementWithPeriod(measurements, metricsLiveData.chartPeriod)
            }
        }
        .switchMap { item ->
            liveData { emit(mapChartEntries(item.measurements, item.chartPeriod)) }
        }
        .switchMap { chartData ->
            liveData { emit(transformChartData(chartData)) }
        }

    // Builds a fresh chain on every access
    private val chartEntriesLiveData: LiveData<WeightChartData?>
        get() = chartSelectionLiveData
            .distinctUntilChanged()
            .switchMap { params ->
                weightDailyLiveData.map { measurements ->
                    ChartMeasurementWithPeriod(measurements, params.chartPeriod)
                }
            }
            .switchMap { item ->
                liveData { emit(mapChartEntries(item.measurements, item.chartPeriod)) }
            }

    /**
     * Each new annotation list starts a block on Dispatchers.IO that builds the photo items,
     * replacing the block for the previous list as source.
     */
    private val journeyPhotosLiveData: LiveData<List<JourneyChartDrawableItem>> = userAnnotationsWithPhotoLiveDataWrapper
        .measurements
        .switchMap { annotations ->
            liveData(Dispatchers.IO) {
                emit(mapPhotosForJourney(annotations))
            }
        }

    val chartEntriesWithGoal: LiveData<WeightChartDataWithGoal>
        get() = chartEntriesWithGoalLiveData
    val journeyDateLabel
        get() = weightChartDatesFormatter.label
    /**
     * A getter, so each read builds a new chain. The first step gives an empty list for an
     * achieved goal on the Journey chart and otherwise loads measurements for the period; the
     * second maps them to tiles.
     */
    val metricsLiveData: LiveData<List<MetricListItem>> get() = chartParamsLiveData
        .distinctUntilChanged()
        .switchMap { params ->
            liveData {
                val chartOptions = params?.chartParams?.chartPeriod
                val currentGoalWrapper = getCurrentGoalWrapper(chartOptions)
                if (currentGoalWrapper.isGoalAchieved && chartOptions == ChartOptions.Journey) {
                    emit(emptyList())
                } else {
                    emit(getMetrics(params?.chartParams))
                }
            }
        }
        .switchMap { measurements ->
            val params = chartSelectionLiveData.value
            // The period comes from chartSelectionLiveData at switch time, and metricTypes is read
            // as it stands when the block runs.
            liveData {
                emit(mapMetrics(measurements, metricTypes, params?.chartPeriod))
            }
        }
    val photosLiveData: LiveData<List<JourneyChartDrawableItem>>
        get() = journeyPhotosLiveData
    /**
     * Each read builds a new chain that skips a pregnancy value equal to the previous one.
     */
    val currentPregnancyLiveData: LiveData<PregnancyRecord?>
        get() = currentPregnancyLiveDataWrapper.pregnancy.distinctUntilChanged()

    /**
     * These three setters only forward to the date label formatter; none of them feeds the chart,
     * tile or photo chains.
     */
    fun setJourneyReferenceDate(day: Long?) {
        weightChartDatesFormatter.setRangeStart(day)
    }

    fun setJourneyFlag(flag: Boolean) {
        weightChartDatesFormatter.setUseDayFormat(flag)
    }

    fun setChartRange(fromMonth: Int, toMonth: Int) {
        weightChartDatesFormatter.setDayOffsets(fromMonth, toMonth)
    }

    fun setChartPeriod(chartPeriod: ChartOptions) {
        chartPeriodSelection.value = chartPeriod
    }

    /**
     * The slot at currentMetricPosition takes the metric selected before this call, or Weight if
     * none was, so the tile and the chart swap metrics; the position must lie in 0..2 or the
     * assignment throws. The list is updated before the selection changes, so the chains that the
     * selection triggers see the new tiles.
     */
    fun setMetric(metric: MetricType, currentMetricPosition: Int? = null) {
        if (currentMetricPosition != null) {
            val currentMetric = metricSelection.value
            val metricType = currentMetric.toMetricType()
            metricTypes[currentMetricPosition] = metricType
        }
        metricSelection.value = metric
    }

    /**
     * Queries the goal on every call, with no cache check, then stores the result in currentGoal
     * and returns it.
     */
    private suspend fun getCurrentGoal(): CurrentGoal? {
        return withContext(Dispatchers.IO) {
            CurrentGoalDao.getCurrentGoal(getApplication(), userId)
        }.also {
            currentGoal = it
        }
    }

    /**
     * Collects goal, pregnancy and latest weight for goalWrapper. The difference is shown only on
     * the Journey chart, any pregnancy record sets goalCompleteDialogIsDisplayed, and a missing
     * latest measurement passes a null current value. The pregnancy lookup also fills
     * currentPregnancy for mapMetrics.
     */
    private suspend fun getCurrentGoalWrapper(chartOptions: ChartOptions?): CurrentGoalWrapper {
        val currentGoal = getCurrentGoal()
        val currentPregnancy = getCurrentPregnancy()
        // This DAO call runs on IO, like the other lookups here.
        val weight = withContext(Dispatchers.IO) { weightDao.getLatestMeasurement(userId) }?.weight
        val isJourneyChart = chartOptions == ChartOptions.Journey
        return goalWrapper.map(
            currentGoal = currentGoal,
            currentValue = weight,
            showDifference = isJourneyChart,
            goalCompleteDialogIsDisplayed = currentPregnancy != null
        )
    }

    /**
     * Returns the cached height when present; otherwise it reads the profile on IO and converts
     * the height, passing 0 when the profile has no height unit. A profile without height yields
     * null, which is not cached.
     */
    private suspend fun getCurrentHeightInCm(): Float? {
        if (currentHeightInCm != null) {
            return currentHeightInCm
        }

        return withContext(Dispatchers.IO) {
            val profile = ProfileProvider.getProfile(getApplication(), userId)
            val height = profile.height
            if (height != null) {
                WeightUnits.convertHeight(profile.heightUnit ?: 0, 0, height)
            } else {
                null
            }
        }.also {
            currentHeightInCm = it
        }
    }

    /**
     * Only a non-null record short-circuits; a missing pregnancy is fetched again on each call.
     */
    private suspend fun getCurrentPregnancy(): PregnancyRecord? {
        currentPregnancy?.let {
            return it
        }
        return withContext(Dispatchers.IO) {
            PregnancyDao(getApplication()).getPregnancyData(userId)
        }.also {
            currentPregnancy = it
        }
    }

    private suspend fun getJourneyReferenceDate(): Long? {
        val goal = getCurrentGoal()
        val pregnacy = getCurrentPregnancy()

        return journeyReferenceTimestamp(pregnacy, goal)
    }

    /**
     * Pregnancy start takes precedence over goal start, so a pregnancy starting at time P and a
     * goal at G give P. With neither the result is null, which makes the Journey chart data null
     * and the photo list empty.
     */
    private fun journeyReferenceTimestamp(pregnacy: PregnancyRecord?, goal: CurrentGoal?): Long? {
        return if (pregnacy != null) {
            pregnacy.startDate.time
        } else {
            goal?.startDate
        }
    }

    /**
     * Picks the source by period on IO. Journey reuses the latest daily LiveData value, or an
     * empty list if none has arrived yet, while a null or any other period loads all daily
     * measurements.
     */
    private suspend fun getMetrics(params: ChartParams?): List<Measurement> {
        val chartPeriod = params?.chartPeriod
        return withContext(Dispatchers.IO) {
            when (chartPeriod) {
                ChartOptions.ThirtyDays -> weightDao.getLast30DaysMeasurements(userId)
                ChartOptions.ThreeMonths -> weightDao.getLast3MonthMeasurements(userId)
                ChartOptions.Journey -> weightDailyLiveData.value.orEmpty()
                else -> weightDao.getDailyMeasurements(userId)
            }
        }
    }

    /**
     * Keeps regular files last modified at or after referenceDate, compared in milliseconds, then
     * groups them through dateGrouper.
     */
    private suspend fun getPregnancyPhotos(referenceDate: Long): List<JourneyGalleryItem> {
        return withContext(Dispatchers.IO) {
            val outputPhotoFiles = pregnancyGalleryCache.listFilesByDate()
                .filter { it.isFile && it.lastModified() >= referenceDate }
            val grouppedPregnancyPhotos = dateGrouper.mapPhotos(outputPhotoFiles.toList())
            grouppedPregnancyPhotos
        }
    }

    /**
     * On the Journey branch, getJourneyReferenceDate fills currentPregnancy before its startWeight
     * is read as the baseline. Without a reference date the chart data is null, and a null metric
     * selection charts Weight.
     */
    private suspend fun mapChartEntries(measurements: List<Measurement>, chartOptions: ChartOptions?): WeightChartData? {
        val measurementType = metricSelection.value.toMetricType()
        return if (chartOptions == ChartOptions.Journey) {
            val referenceDate = getJourneyReferenceDate() ?: return null
            val currentHeightInCm = getCurrentHeightInCm()
            val pregnancyPrePregWeight = currentPregnancy?.startWeight

            weightMeasurementsMapper.buildChartDataFromDate(
                dataSet = measurements,
                unit = unitType,
                currentSelectedChart = measurementType,
                chartOptions = chartOptions,
                timestamp = referenceDate,
                baseline = pregnancyPrePregWeight,
                current = currentHeightInCm
            )
        } else {
            weightMeasurementsMapper.buildChartData(
                dataSet = measurements,
                unit = unitType,
                currentSelectedChart = measurementType,
                chartOptions = chartOptions
            )
        }
    }

    /**
     * On the metrics path, getCurrentGoalWrapper has already filled currentPregnancy, so a
     * pregnancy with a start weight is seen here.
     */
    private suspend fun mapMetrics(
        measurements: List<Measurement>,
        metricTypes: List<MetricType>,
        chartOptions: ChartOptions?
    ): List<MetricListItem> {

        return if (chartOptions == ChartOptions.Journey) {
            val hasProdPreg = currentPregnancy?.startWeight != null
            mapMetricsForJourney(measurements, metricTypes, chartOptions, hasProdPreg)
        } else {
            mapMetricsSimple(measurements, metricTypes, chartOptions)
        }
    }

    private fun mapMetricsSimple(
        measurements: List<Measurement>,
        metricTypes: List<MetricType>,
        chartOptions: ChartOptions?
    ): List<MetricListItem> {
        return weightMetricsMapper.buildMetricTiles(
            avgMeasurements = measurements,
            chartPeriod = chartOptions,
            displayedMetricsRegistry = metricTypes,
            weightUnits = unitType
        )
    }

    /**
     * With neither a goal nor a pregnancy start, tiles count from the current time.
     */
    private suspend fun mapMetricsForJourney(
        measurements: List<Measurement>,
        metricTypes: List<MetricType>,
        chartOptions: ChartOptions?,
        isPrePregnancyDateAvailable: Boolean
    ): List<MetricListItem> {
        val referenceDate = getJourneyReferenceDate()
        val startDateShouldBe = referenceDate ?: Date().time
        return weightMetricsMapper.buildMetricTilesSince(
            avgMeasurements = measurements,
            chartPeriod = chartOptions,
            displayedMetricsRegistry = metricTypes,
            weightUnits = unitType,
            since = startDateShouldBe,
            isDataDownsampled = isPrePregnancyDateAvailable
        )
    }

    /**
     * The reference time is cut to the start of its day, so annotations and files from earlier
     * that day still count: a reference at 15:00 keeps an annotation at 09:00 the same day.
     * Gallery photos are added after the annotations, and only when there is a pregnancy.
     */
    private suspend fun mapPhotosForJourney(annotationsAndItems: List<UserAnnotation>): List<JourneyChartDrawableItem> {
        val pregnancy = getCurrentPregnancy()
        val goal = getCurrentGoal()

        val referenceDate = journeyReferenceTimestamp(pregnancy, goal)
            ?: return emptyList()
        val referenceDayStart = DateUtils.startOfDay(Date(referenceDate)).time

        val allGalleryItems = mutableListOf<JourneyGalleryItem>()
        allGalleryItems.addAll(
            dateGrouper.mapAnnotations(annotationsAndItems.filter { it.date >= referenceDayStart })
        )

        if (pregnancy != null) {
            val pregnancyPhotos = getPregnancyPhotos(referenceDayStart)
            allGalleryItems.addAll(pregnancyPhotos)
        }
        return journeyPhotosMapper.mapGalleryItems(allGalleryItems)
    }

    /**
     * A null chartData leaves both metricType and chartOptions null, so the last branch returns
     * null data with no goal wrapper.
     */
    private suspend fun transformChartData(chartData: WeightChartData?): WeightChartDataWithGoal {
        val metricType = chartData?.metricType?.toMetricType()
        val chartOptions = chartData?.chartPeriod
        val currentGoalWrapper = getCurrentGoalWrapper(chartOptions)
        // An achieved goal on the Journey chart hides the chart data and keeps only the goal. A
        // Weight metric keeps both, and every other case drops the goal wrapper.
        return if (currentGoalWrapper.isGoalAchieved && chartOptions == ChartOptions.Journey) {
            WeightChartDataWithGoal(
                weightChartData = null,
                currentGoalWrapper = currentGoalWrapper
            )
        } else if (metricType == MetricType.Weight) {
            WeightChartDataWithGoal(
                weightChartData = chartData,
                currentGoalWrapper = currentGoalWrapper
            )
        } else {
            WeightChartDataWithGoal(
                weightChartData = chartData,
                currentGoalWrapper = null
            )
        }
    }

    /**
     * create ignores modelClass and always builds this ViewModel, so the factory is only suited to
     * requests for WeightHistoryChartViewModel.
     */
    class ViewModelFactory(
        private val parentScope: CoroutineScope,
        private val application: Application,
        private val userId: Long,
        private val unitType: Int
    ) : ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The holders share a scope of the ViewModel's own, cancelled when it is cleared:
            // parentScope ends with a rotation that the ViewModel outlives.
            val scope = MainScope()
            // All three holders take the same scope, so the one cancel registered below stops them
            // together.
            val weightDailyLiveDataWrapper = MeasurementsLiveDataHolder(scope, application, userId)
            val currentPregnancyLiveDataWrapper = PregnancyLiveDataHolder(scope, application, userId)
            val userAnnotationsWithPhotoLiveDataWrapper = MeasurementHistoryViewModel(scope, application, userId)
            val photoManager = PhotoManagerImpl(application)
            val pregnancyGalleryCache = FileDirectory(StorageUtils.cacheDirectory())
            return WeightHistoryChartViewModel(
                application = application,
                userId = userId,
                weightDailyLiveDataWrapper = weightDailyLiveDataWrapper,
                userAnnotationsWithPhotoLiveDataWrapper = userAnnotationsWithPhotoLiveDataWrapper,
                photoManager = photoManager,
                pregnancyGalleryCache = pregnancyGalleryCache,
                currentPregnancyLiveDataWrapper = currentPregnancyLiveDataWrapper,
                weightMeasurementsMapper = WeightChartMapper(
                    context = application,
                    dateFormatter = DashboardDateFormatter(application)
                ),
                weightMetricsMapper = WeightMetricsMapper(
                    context = application
                ),
                weightChartDatesFormatter = DateRangeLabel(),
                weightDao = WeightDao(application),
                unitType = unitType
            ).apply { addCloseable { scope.cancel() } } as T
        }
    }
}

/** The metric a chart shows; none chosen yet is the weight. */
private fun MetricType?.toMetricType(): MetricType = this ?: MetricType.Weight
