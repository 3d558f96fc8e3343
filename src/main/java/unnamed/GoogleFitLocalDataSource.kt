/*
 * Saving completes without a value; reading emits one record for a start time and user.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Local store of the daily step records.
 */
interface GoogleFitLocalDataSource {
    fun saveGoal(goal: GoogleFitSteps): Completable

    fun getGoals(startTime: Long, userId: Long): Single<GoogleFitSteps>
}
