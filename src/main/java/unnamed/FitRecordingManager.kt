/*
 * Wraps Google Fit RecordingClient task callbacks in RxJava Singles to keep activity-segment and
 * step-count recording subscribed, and caches the combined outcome in the subscribed flag.
 * enableRecording subscribes both types directly and completes even when that fails.
 * checkRecordingSubscriptions first lists the existing subscriptions for each type, subscribes
 * only where none exist, and zips the two Boolean results into one. Once the flag is true,
 * checkRecordingSubscriptions answers without calling the client. Every emitter call is guarded by
 * isDisposed, so task callbacks that arrive after disposal are dropped.
 */
package unnamed

import com.google.android.gms.fitness.RecordingClient
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Subscription
import com.google.android.gms.tasks.Task
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter

class FitRecordingManager {

    /**
     * Cached outcome of the last combined check or subscribe; it is written by both combiners, by
     * toFalseOnError, and by onListSubscriptions when a type already has a subscription.
     */
    private var subscribed = false

    fun enableRecording(recordingClient: RecordingClient): Completable {
        val activitySegmentSubscribeSingle = createRecordingSingle(recordingClient, DataType.TYPE_ACTIVITY_SEGMENT)
        val stepCountSubscribeSingle = createRecordingSingle(recordingClient, DataType.TYPE_STEP_COUNT_DELTA)

        // Zip emits only after both subscribe calls succeed, and onRecordingSuccess always emits
        // true, so success sets the flag to true. If either call fails or is canceled,
        // onErrorComplete turns the error into plain completion and the flag keeps its earlier
        // value.
        return Completable.fromSingle(
                Single.zip(
                        activitySegmentSubscribeSingle,
                        stepCountSubscribeSingle,
                        ::combineRecordingResults
                )
        )
            .onErrorComplete()
    }

    fun checkRecordingSubscriptions(recordingClient: RecordingClient): Single<Boolean> {

        // Short-circuits only when the flag is true, so a cached answer is always true, and a
        // false result is checked against the client again on the next call.
        if (subscribed) {
            return Single.create { emitStoredStatus(it) }
        }

        // If either query fails or is canceled, zip errors and onErrorReturn maps that to false
        // through toFalseOnError, so this Single never errors.
        return Single.zip(
                subscribeToActivitySegment(recordingClient),
                subscribeToStepCount(recordingClient),
                ::combineSubscriptionResults
        )
            .onErrorReturn(::toFalseOnError)
    }

    private fun toFalseOnError(it: Throwable): Boolean {
        subscribed = false
        return false
    }

    private fun emitStoredStatus(e: SingleEmitter<Boolean>) {
        e.onSuccess(subscribed)
    }

    private fun combineSubscriptionResults(activitySubscription: Boolean, stepCountSubscription: Boolean): Boolean {
        subscribed = activitySubscription && stepCountSubscription
        return subscribed
    }

    private fun subscribeToActivitySegment(recordingClient: RecordingClient): Single<Boolean> {
        return createSubscriptionSingle(recordingClient, DataType.TYPE_ACTIVITY_SEGMENT)
    }

    private fun subscribeToStepCount(recordingClient: RecordingClient): Single<Boolean> {
        return createSubscriptionSingle(recordingClient, DataType.TYPE_STEP_COUNT_DELTA)
    }

    private fun combineRecordingResults(activityRecording: Boolean, stepCountRecording: Boolean): Boolean {
        subscribed = activityRecording && stepCountRecording
        return subscribed
    }

    private fun createRecordingSingle(recordingClient: RecordingClient, dataType: DataType): Single<Boolean> {
        return Single.create { subscribeRecording(recordingClient, dataType, it) }
    }

    private fun createSubscriptionSingle(recordingClient: RecordingClient, dataType: DataType): Single<Boolean> {
        return Single.create { querySubscriptions(recordingClient, dataType, it) }
    }

    private fun querySubscriptions(
            recordingClient: RecordingClient,
            dataType: DataType,
            emitter: SingleEmitter<Boolean>
    ) {
        recordingClient.listSubscriptions(dataType)
            .addOnSuccessListener { onListSubscriptions(recordingClient, dataType, emitter, it) }
            .addOnFailureListener { onQueryError(emitter, it) }
            .addOnCanceledListener { onQueryCancel(emitter) }
    }

    private fun onListSubscriptions(
            recordingClient: RecordingClient,
            dataType: DataType,
            emitter: SingleEmitter<Boolean>,
            listSubscriptionsResult: List<Subscription>
    ) {
        // No subscription yet: subscribe now and report whether that worked
        if (listSubscriptionsResult.isEmpty()) {
            // Uses a complete listener, so a failed or canceled subscribe emits false instead of
            // an error; for example, an empty step-count list followed by a failed subscribe makes
            // that side false and the zip false.
            recordingClient.subscribe(dataType)
                .addOnCompleteListener { emitResult(emitter, it) }
        } else if (!emitter.isDisposed) {
            // Sets the flag as soon as one type is found. The combiner or the error handler may
            // later set it back to false if the other type fails.
            subscribed = true
            emitter.onSuccess(true)
        }
    }

    private fun emitResult(emitter: SingleEmitter<Boolean>, result: Task<Void>) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(result.isSuccessful)
        }
    }

    private fun onQueryError(emitter: SingleEmitter<Boolean>, it: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(it)
        }
    }

    private fun onQueryCancel(emitter: SingleEmitter<Boolean>) {
        if (!emitter.isDisposed) {
            emitter.onError(RuntimeException("Canceled"))
        }
    }

    /**
     * Subscribes without listing first; unlike querySubscriptions, failure and cancellation reach
     * the emitter as errors rather than as false.
     */
    private fun subscribeRecording(recordingClient: RecordingClient, dataType: DataType, emitter: SingleEmitter<Boolean>) {
        recordingClient.subscribe(dataType)
            .addOnSuccessListener { onRecordingSuccess(emitter, it) }
            .addOnFailureListener { onRecordingError(emitter, it) }
            .addOnCanceledListener { onRecordingCancel(emitter) }
    }

    private fun onRecordingSuccess(emitter: SingleEmitter<Boolean>, it: Void?) {
        if (!emitter.isDisposed) {
            emitter.onSuccess(true)
        }
    }

    private fun onRecordingError(emitter: SingleEmitter<Boolean>, it: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(it)
        }
    }

    private fun onRecordingCancel(emitter: SingleEmitter<Boolean>) {
        if (!emitter.isDisposed) {
            emitter.onError(RuntimeException("Canceled"))
        }
    }
}
