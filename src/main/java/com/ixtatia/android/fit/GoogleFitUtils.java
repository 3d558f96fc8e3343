/*
 * Static helpers around the Google Fit history client. Each call rebuilds the fitness options,
 * resolves the account for them and obtains a fresh client, so nothing is cached between calls.
 * Insert, delete and read block the calling thread with Tasks.await and no timeout, so they belong
 * on a background thread. Failures are logged through Timber and swallowed: writes return silently
 * and reads return an empty list. A read covers either everything since the same moment in 2017 or
 * a one-second window starting at a given time.
 */
package com.ixtatia.android.fit;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.RecordingClient;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.HealthDataTypes;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Tasks;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class GoogleFitUtils {

    private static final String TAG = GoogleFitUtils.class.getName();

    private static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MINUTES;
    private static final long DEFAULT_AWAIT_TIME = DEFAULT_TIME_UNIT.toMillis(1);

    /**
     * Prevents instantiation, since every member is static.
     */
    private GoogleFitUtils() {
    }

    /**
     * Requests read and write access for sessions, activity segments and summaries, heart points
     * and rate, weight, height, body fat and step types, but only write access for blood pressure.
     * Both client builders use this set, so adding a type here widens what each of them asks the
     * account for.
     */
    public static FitnessOptions fitnessOptions() {
        return FitnessOptions.builder()
                .accessActivitySessions(FitnessOptions.ACCESS_READ)
                .accessActivitySessions(FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_ACTIVITY_SUMMARY, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.AGGREGATE_ACTIVITY_SUMMARY, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_POINTS, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_POINTS, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(HealthDataTypes.TYPE_BLOOD_PRESSURE, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.AGGREGATE_BODY_FAT_PERCENTAGE_SUMMARY, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_BODY_FAT_PERCENTAGE_SUMMARY, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.AGGREGATE_WEIGHT_SUMMARY, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_WEIGHT_SUMMARY, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.AGGREGATE_HEIGHT_SUMMARY, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.AGGREGATE_HEIGHT_SUMMARY, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_CADENCE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_CADENCE, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .build();

    }

    public static HistoryClient buildHistoryClient(Context context) {
        FitnessOptions fitnessOptions = fitnessOptions();
        // The account is looked up again for these options on every call.
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);

        return Fitness.getHistoryClient(context, account);
    }

    /**
     * Same account lookup as the history client, but returns a client for recording subscriptions.
     */
    public static RecordingClient buildRecordingClient(Context context) {
        FitnessOptions fitnessOptions = fitnessOptions();
        GoogleSignInAccount account = GoogleSignIn.getAccountForExtension(context, fitnessOptions);

        return Fitness.getRecordingClient(context, account);
    }

    public static void delete(Context context, DataDeleteRequest request) {
        try {
            // Waits until the delete task completes, however long that takes.
            Tasks.await(GoogleFitUtils.buildHistoryClient(context).deleteData(request));
        } catch (ExecutionException | InterruptedException e) {
            // The failure is only logged, so the caller cannot tell whether anything was deleted.
            Timber.e(e);
        }
    }

    public static void insert(Context context, DataSet set) {
        try {
            // Blocks until the insert task completes; the outcome is not returned.
            Tasks.await(GoogleFitUtils.buildHistoryClient(context).insertData(set));
        } catch (ExecutionException | InterruptedException e) {
            // An insert failure is only logged, so the caller gets no signal that the data set was
            // not stored.
            Timber.e(e);
        }
    }

    public static List<DataSet> read(Context context, DataType type) {

        DataReadResponse response = readInternal(context, type);
        // An empty list therefore means either no stored data or a failed read.
        return response != null ? response.getDataSets() : Collections.emptyList();

    }

    /**
     * Reads only the one-second window that begins at start, in epoch milliseconds.
     */
    public static List<DataSet> read(Context context, DataType type, long start) {

        DataReadResponse response = readInternal(context, type, start);
        return response != null ? response.getDataSets() : Collections.emptyList();

    }

    private static DataReadResponse readInternal(Context context, DataType type) {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        // The end of the range is the current moment.
        long endTime = cal.getTimeInMillis();
        // Only the year changes; month, day and time of day stay. Because Calendar is lenient by
        // default, running on 29 February gives 1 March 2017, since 2017 has no leap day.
        cal.set(Calendar.YEAR, 2017);
        long startTime = cal.getTimeInMillis();

        // One raw, non-aggregated data type over the whole range.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(type)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        try {
            return Tasks.await(GoogleFitUtils.buildHistoryClient(context).readData(readRequest));
        } catch (ExecutionException | InterruptedException e) {
            Timber.e(e);
            // The null is turned into an empty list by the public read.
            return null;
        }
    }

    private static DataReadResponse readInternal(Context context, DataType type, long start) {

        DataReadRequest readRequest = new DataReadRequest.Builder()
                .read(type)
                .setTimeRange(start, start + TimeUnit.SECONDS.toMillis(1), TimeUnit.MILLISECONDS)
                .build();

        try {
            return Tasks.await(GoogleFitUtils.buildHistoryClient(context).readData(readRequest));
        } catch (ExecutionException | InterruptedException e) {
            Timber.e(e);
            // As with the long-range read, this null becomes an empty list in the caller.
            return null;
        }
    }

}
