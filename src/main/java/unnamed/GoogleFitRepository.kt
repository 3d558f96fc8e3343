/*
 * Data layer for Google Fit, expressed as RxJava types: Single or Completable for one-shot calls
 * and Observable for streams that can keep emitting. Most calls take plain Long timestamps, and a
 * day is picked by a single dateTimestamp.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.datamodel.BPMeasurement
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface GoogleFitRepository {

    /**
     * Overload taking the last sync time; the overload with the same name further down takes one
     * BPMeasurement instead.
     */
    fun requestSync(context: Context, userId: Long, lastSync: Long): Single<Boolean>
    
    fun isSyncRequired(context: Context, userId: Long, options: SyncOptions): Single<Boolean>
    
    fun hasPendingSync(): Single<Boolean>
    
    fun getDeviceInfo(context: Context, userId: Long): Single<DeviceInfo>
    
    /**
     * The only call with no Rx return type, so callers get no completion or error signal.
     */
    fun cancelWork()
    
    fun clearCache(): Completable
    
    fun getCurrentSummary(): Single<DailySummary>
    
    fun observeLatestSummary(): Observable<DailySummary>
    
    fun getSummaryForDay(dateTimestamp: Long): Single<DailySummary>
    
    fun getAllRecords(): Single<List<HealthRecord>>
    
    fun observeAllRecords(): Observable<List<HealthRecord>>
    
    fun getCount(): Single<Int>
    
    /**
     * Unlike getCount, this needs a Context and a day's timestamp.
     */
    fun countMeasurements(context: Context, dateTimestamp: Long): Single<Int>
    
    fun getRecordsInRange(startTime: Long, endTime: Long): Single<List<HealthRecord>>
    
    fun observeRecords(startTime: Long, endTime: Long): Observable<List<HealthRecord>>
    
    fun getAllMeasurements(): Single<List<Measurement>>
    
    fun observeAllMeasurements(): Observable<List<Measurement>>
    
    fun getMeasurements(startTime: Long, endTime: Long): Single<List<Measurement>>
    
    /**
     * Returns both lists for one day in a single emission, so callers need not combine two calls.
     */
    fun getMeasurementsAndRecords(dateTimestamp: Long): Single<Pair<List<Measurement>, List<HealthRecord>>>
    
    fun observeMeasurementsAndRecords(dateTimestamp: Long): Observable<Pair<List<Measurement>, List<HealthRecord>>>
    
    fun observeSummaryForDay(dateTimestamp: Long): Observable<DailySummary>
    
    /**
     * The interval is given in whole hours; the Completable emits no value, only completion or an
     * error.
     */
    fun scheduleWork(frequencyHours: Int): Completable

    /** Writes one blood pressure reading to Google Fit; true once it is written. */
    fun requestSync(context: Context, userId: Long, measurement: BPMeasurement): Single<Boolean>

    /** Deletes the blood pressure reading taken at measurementDate from Google Fit; true once deleted. */
    fun deleteMeasurement(context: Context, measurementDate: Long, userId: Long): Single<Boolean>

    fun getStepGoal(): Observable<Int>

    fun getActivityRecords(): Observable<List<ActivityRecord>>

    fun getGoalSettings(): Observable<GoogleFitSteps>
}
