/*
 * Saves and reads step entries for the current user through a local data source, and turns changes
 * under that user's content URI into a stream of fresh summaries. observeMeasurements registers a
 * content observer while the stream is subscribed. Each change reloads the summary on the IO
 * scheduler and pushes it through a shared subject. When no current user id is set, user 0 is used
 * instead.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.GoogleFitTable
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Calendar

class GoogleFitStepsRepository(private val googleFitDao: GoogleFitLocalDataSource,
                               private val context: Context) : StepGoalSource {

    /**
     * A PublishSubject gives a subscriber only the summaries loaded after it subscribed, never an
     * earlier one.
     */
    private val subscribeSubject: Subject<GoogleFitSteps> = PublishSubject.create<GoogleFitSteps>()
    /**
     * Holds the latest summary load, so that a newer change can cancel a load that hasn't
     * finished.
     */
    private var dayStepGoalDisposable: Disposable = Disposables.empty()

    /**
     * Writes the goal as the step count, with start as today's local midnight and end as
     * now.
     */
    override fun saveStepGoal(goal: Int): Completable {
        val calendar = Calendar.getInstance()
        val now = calendar.timeInMillis
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // to holds today's midnight and is passed as the start argument, with now as the end.
        val to = calendar.timeInMillis
        return insertSteps(to, now, goal)
    }

    override fun observeMeasurements(startTime: Long): Flowable<GoogleFitSteps> {
        val contentResolver = context.contentResolver
        val uri = GoogleFitTable.getGoogleFitUri(MvpApplication.get(context).getCurrentUserId() ?: 0L)
        // The observer is registered while the returned flowable is subscribed and unregistered
        // when that subscription ends.
        val observer = object : ContentObserver(Handler()) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)

                // Cancelling the earlier load first means that only the newest change's result is
                // pushed.
                dayStepGoalDisposable.dispose()
                dayStepGoalDisposable = observeSummary(startTime)
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess { subscribeSubject.onNext(it) }
                        .subscribe()
            }
        }

        // LATEST keeps only the newest summary when the consumer can't keep up.
        return subscribeSubject.toFlowable(BackpressureStrategy.LATEST)
                .doOnSubscribe { contentResolver.registerContentObserver(uri, true, observer) }
                .doFinally { contentResolver.unregisterContentObserver(observer) }
    }

    override fun observeSummary(startDate: Long): Single<GoogleFitSteps> {
        return googleFitDao.getGoals(startDate, MvpApplication.get(context).getCurrentUserId() ?: 0L)
    }

    override fun observeAll(): Single<GoogleFitSteps> {
        val calendar = Calendar.getInstance()
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        // Asks for the summary with today's local midnight as the start date.
        return observeSummary(calendar.timeInMillis)
    }

    /**
     * Builds an entry for the current user, or for user 0 when none is set, and saves it through
     * the data source.
     */
    fun insertSteps(start: Long, end: Long, steps: Int): Completable {
        val pedometerEntry = GoogleFitSteps(
            steps,
            MvpApplication.get(context).getCurrentUserId() ?: 0L,
            start,
            end
        )

        return googleFitDao.saveGoal(pedometerEntry)
    }
}
