/*
 * Wraps blood pressure reads, writes and deletes against a HistoryClient in Single values. Each
 * public method builds its request or DataSet, then Single.create hands the emitter to a private
 * helper. That helper starts the client call and attaches success, failure and cancel listeners.
 * Each listener reports to the emitter only while the emitter is not disposed, and a cancel
 * becomes a RuntimeException. The write and delete Singles end in onErrorReturn, so their failures
 * arrive as 0 or false after logging, while readData passes errors on to the subscriber.
 */
package unnamed

import android.content.Context
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import java.util.Calendar
import java.util.concurrent.TimeUnit

class BloodPressureHealthStore {

    companion object {
        /**
         * Builds a new data source on every call from the context's app package; the read and
         * write paths both call it, so they use the same data type, type value and stream name.
         */
        fun createBloodPressureSource(context: Context): BloodPressureDataSource {
            return BloodPressureDataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataTypes.BLOOD_PRESSURE)
                .setType(0)
                .setStreamName("Pulse-Cuff")
                .build()
        }
    }

    /**
     * Runs inside Single.create, so the query starts once per subscription, not when readData is
     * called.
     */
    private fun readDataFromHistory(historyClient: HistoryClient, emitter: SingleEmitter<DataReadResponse>) {
        val cal = Calendar.getInstance()
        val now = cal.timeInMillis
        // Reads from the same date and time in 2017 up to now
        cal.set(Calendar.YEAR, 2017)
        // The start time is the current moment with only the year changed, so the range runs from
        // that moment up to now.
        val startTime = cal.timeInMillis
        val bloodPressureDataSource = createBloodPressureSource(historyClient.applicationContext)
        val readRequest = DataReadRequest.Builder()
            .read(bloodPressureDataSource)
            .enableServerQueries()
            .setTimeRange(startTime, now, TimeUnit.MILLISECONDS)
            .build()

        // Each of the three listeners ends the Single, either with the response or with an error.
        historyClient.readData(readRequest)
            .addOnSuccessListener { response -> onReadSuccess(emitter, response) }
            .addOnFailureListener { e -> onReadError(emitter, e) }
            .addOnCanceledListener { onReadCancel(emitter) }
    }

    private fun onReadSuccess(emitter: SingleEmitter<DataReadResponse>, response: DataReadResponse) {
        Logger.debug("Read data = %s", response.getDataSet(DataTypes.BLOOD_PRESSURE).toString())

        // The disposed check drops the result when the subscriber has already gone, instead of
        // signalling a disposed emitter.
        if (!emitter.isDisposed) {
            emitter.onSuccess(response)
        }
    }

    private fun onReadError(emitter: SingleEmitter<DataReadResponse>, e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    /**
     * Cancellation is turned into a RuntimeException so the Single still ends, with an error.
     */
    private fun onReadCancel(emitter: SingleEmitter<DataReadResponse>) {
        if (!emitter.isDisposed) {
            emitter.onError(RuntimeException("Canceled"))
        }
    }

    private fun writeDataSet(historyClient: HistoryClient, dataSet: DataSet, bloodPressureDataSource: BloodPressureDataSource,
                             measurements: List<BloodPressureRecord>, emitter: SingleEmitter<Int>) {
        historyClient.insertData(dataSet)
            .addOnSuccessListener { onWriteSuccessCount(bloodPressureDataSource, emitter, measurements, it) }
            .addOnFailureListener { e -> onWriteError(emitter, e) }
            .addOnCanceledListener { onWriteCancel(emitter) }
    }

    /**
     * Reports measurements.size as the written count rather than a count from the client, so three
     * records yield 3; the Void? result is only logged.
     */
    private fun onWriteSuccessCount(bloodPressureDataSource: BloodPressureDataSource, emitter: SingleEmitter<Int>, measurements: List<BloodPressureRecord>, `object`: Void?) {
        Logger.debug("StreamID = %s", bloodPressureDataSource.streamIdentifier)
        Logger.debug("Write status - " + `object`)
        if (!emitter.isDisposed) {
            emitter.onSuccess(measurements.size)
        }
    }

    private fun onWriteError(emitter: SingleEmitter<Int>, e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    private fun onWriteCancel(emitter: SingleEmitter<Int>) {
        if (!emitter.isDisposed) {
            emitter.onError(RuntimeException("Canceled"))
        }
    }

    /**
     * Fallback for writeMeasurements' onErrorReturn: logs the error and reports zero records
     * written, so a subscriber sees the same 0 that an empty list produces on success.
     */
    private fun onWriteErrorReturnZero(ex: Throwable): Int {
        Logger.error(ex)
        return 0
    }

    /**
     * Uses the same listener wiring as writeDataSet, but reports success as true instead of a
     * count.
     */
    private fun writeBooleanDataSet(historyClient: HistoryClient, dataSet: DataSet, bloodPressureDataSource: BloodPressureDataSource,
                                    emitter: SingleEmitter<Boolean>) {
        historyClient.insertData(dataSet)
            .addOnSuccessListener { onWriteBooleanSuccess(bloodPressureDataSource, emitter, it) }
            .addOnFailureListener { e -> onWriteBooleanError(emitter, e) }
            .addOnCanceledListener { onWriteBooleanCancel(emitter) }
    }

    private fun onWriteBooleanSuccess(bloodPressureDataSource: BloodPressureDataSource, emitter: SingleEmitter<Boolean>, `object`: Void?) {
        Logger.debug("StreamID = %s", bloodPressureDataSource.streamIdentifier)
        Logger.debug("Write status - " + `object`)
        if (!emitter.isDisposed) {
            emitter.onSuccess(true)
        }
    }

    private fun onWriteBooleanError(emitter: SingleEmitter<Boolean>, e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    private fun onWriteBooleanCancel(emitter: SingleEmitter<Boolean>) {
        if (!emitter.isDisposed) {
            emitter.onError(RuntimeException("Canceled"))
        }
    }

    /**
     * Fallback for writeMeasurement: any error, including a cancel, is logged and becomes false.
     */
    private fun onWriteBooleanErrorReturnFalse(ex: Throwable): Boolean {
        Logger.error(ex)
        return false
    }

    /**
     * Deletes blood pressure data in a one-millisecond window starting at timestamp; for timestamp
     * 1000 the interval is 1000 to 1001, matching the millisecond timestamp the write methods give
     * each point.
     */
    private fun deleteDataRange(timestamp: Long, historyClient: HistoryClient, emitter: SingleEmitter<Boolean>) {
        val deleteRequest = DataDeleteRequest.Builder()
            .setTimeInterval(timestamp, timestamp + 1, TimeUnit.MILLISECONDS)
            .addDataType(DataTypes.BLOOD_PRESSURE)
            .build()
        historyClient.deleteData(deleteRequest)
            .addOnSuccessListener { onDeleteSuccess(emitter, it) }
            .addOnFailureListener { e -> onDeleteError(emitter, e) }
            .addOnCanceledListener { onDeleteCancel(emitter) }
    }

    private fun onDeleteSuccess(emitter: SingleEmitter<Boolean>, `object`: Void?) {
        Logger.debug("delete data = true")
        if (!emitter.isDisposed) {
            emitter.onSuccess(true)
        }
    }

    private fun onDeleteError(emitter: SingleEmitter<Boolean>, e: Exception) {
        if (!emitter.isDisposed) {
            emitter.onError(e)
        }
    }

    private fun onDeleteCancel(emitter: SingleEmitter<Boolean>) {
        if (!emitter.isDisposed) {
            emitter.onError(RuntimeException("Canceled"))
        }
    }

    /**
     * Fallback for deleteData: a failed or canceled delete is logged and becomes false.
     */
    private fun onDeleteErrorReturnFalse(ex: Throwable): Boolean {
        Logger.error(ex)
        return false
    }

    /**
     * Builds the whole DataSet eagerly on the caller's thread, before any subscription, and each
     * subscription inserts that same set again.
     */
    fun writeMeasurements(historyClient: HistoryClient, measurements: List<BloodPressureRecord>): Single<Int> {
        val source = createBloodPressureSource(historyClient.applicationContext)
        val bloodPressureDataSet = DataSet.create(source)
        var i = 0
        val size = measurements.size
        while (i < size) {
            val point = DataPoint.create(source)
            // Each point's timestamp is the record's date in epoch milliseconds, the same unit
            // deleteData takes.
            point.setTimestamp(measurements[i].date.time, TimeUnit.MILLISECONDS)
            // Systolic and diastolic are converted with toInt before they are stored as integer
            // fields.
            point.getValue(Fields.SYSTOLIC).setInt(measurements[i].systolic.toInt())
            point.getValue(Fields.DIASTOLIC).setInt(measurements[i].diastolic.toInt())
            bloodPressureDataSet.add(point)
            i++
        }
        Logger.debug("write data = " + bloodPressureDataSet.toString())
        // The insert starts only on subscribe, and onErrorReturn means this Single never errors
        // but emits 0 instead.
        return Single.create { emitter -> writeDataSet(historyClient, bloodPressureDataSet, source, measurements, emitter) }
            .onErrorReturn { ex -> onWriteErrorReturnZero(ex) }
    }

    /**
     * Single-record variant of writeMeasurements that emits true on success and false on any
     * error.
     */
    fun writeMeasurement(historyClient: HistoryClient, measurement: BloodPressureRecord): Single<Boolean> {
        val source = createBloodPressureSource(historyClient.applicationContext)
        val bloodPressureDataSet = DataSet.create(source)

        val point = DataPoint.create(source)
        point.setTimestamp(measurement.date.time, TimeUnit.MILLISECONDS)
        point.getValue(Fields.SYSTOLIC).setInt(measurement.systolic.toInt())
        point.getValue(Fields.DIASTOLIC).setInt(measurement.diastolic.toInt())
        bloodPressureDataSet.add(point)

        Logger.debug("write data = " + bloodPressureDataSet.toString())
        return Single.create { emitter -> writeBooleanDataSet(historyClient, bloodPressureDataSet, source, emitter) }
            .onErrorReturn { ex -> onWriteBooleanErrorReturnFalse(ex) }
    }

    fun deleteData(historyClient: HistoryClient, timestamp: Long): Single<Boolean> {
        return Single.create { emitter -> deleteDataRange(timestamp, historyClient, emitter) }
            .onErrorReturn { ex -> onDeleteErrorReturnFalse(ex) }
    }

    /**
     * No onErrorReturn is attached, unlike the write and delete methods, so failures and cancels
     * reach the subscriber as errors.
     */
    fun readData(historyClient: HistoryClient): Single<DataReadResponse> {
        return Single.create { emitter -> readDataFromHistory(historyClient, emitter) }
    }
}
