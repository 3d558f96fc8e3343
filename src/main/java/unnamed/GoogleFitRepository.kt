package unnamed

import android.content.Context
import com.ixtatia.android.datamodel.BPMeasurement
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Writes and deletes return Rx Single with whether they were done; today's steps, activity segments
 * and step goal records come as Observable; time arguments are longs.
 */
interface GoogleFitRepository {

    /**
     * Writes one blood pressure reading to Google Fit; true once it is written.
     */
    fun requestSync(context: Context, userId: Long, measurement: BPMeasurement): Single<Boolean>

    /**
     * Deletes the blood pressure reading taken at measurementDate from Google Fit; true once it is
     * deleted.
     */
    fun isSyncRequired(context: Context, measurementDate: Long, userId: Long): Single<Boolean>

    /** Today's step count in Google Fit. */
    fun getStepGoal(): Observable<Int>

    /** Today's activity segments in Google Fit. */
    fun getActivityRecords(): Observable<List<ActivityRecord>>

    /** Today's step goal record. */
    fun getGoalSettings(): Observable<GoogleFitSteps>
}
