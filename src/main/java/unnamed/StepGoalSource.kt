/*
 * Each Single emits one step result or an error, observeMeasurements may emit many results over
 * time, and saveStepGoal only reports completion or failure.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The current user's daily step records: today's, a given day's, updates from a start day, and a
 * write of today's count.
 */
interface StepGoalSource {
    fun observeAll(): Single<GoogleFitSteps>
    fun observeSummary(startDate: Long): Single<GoogleFitSteps>
    fun observeMeasurements(startTime: Long): Flowable<GoogleFitSteps>
    fun saveStepGoal(goal: Int): Completable
}
