/*
 * Implements GoogleFitLocalDataSource by wrapping GoogleFitTable calls in RxJava types. Each table
 * call runs when the result is subscribed to, on the scheduler chosen by the subscriber.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.GoogleFitTable
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.GoogleFitLocalDataSource
import unnamed.GoogleFitSteps

class GoogleFitDao(private val context: Context) : GoogleFitLocalDataSource {

    override fun saveGoal(goal: GoogleFitSteps): Completable {
        return Completable.create { emitter ->
            GoogleFitTable.saveStepsRecord(context, goal)
            // Completes only after saveStepsRecord returns. RxJava routes an exception thrown in
            // create to onError.
            emitter.onComplete()
        }
    }

    override fun getGoals(startTime: Long, userId: Long): Single<GoogleFitSteps> {
        return Single.create { emitter ->
            emitter.onSuccess(
                GoogleFitTable.getDailyStepsRecord(
                    context,
                    userId,
                    startTime
                )
            )
        }
    }


}
