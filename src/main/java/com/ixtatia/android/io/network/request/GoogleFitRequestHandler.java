/*
 * Runs Google Fit sync requests for weight and blood-pressure measurements as background work.
 * Static factory methods build a WorkManager Data bundle that holds the request tag, the user id,
 * an action code and, for some actions, a timestamp or paired timestamp and action arrays.
 * processData reads the action code back and sends it to one handler per action. For each kind,
 * the handlers save one or all local measurements to Fit, delete one by timestamp, import Fit
 * measurements into the local store, or replay a batch of added, updated or deleted changes. BP
 * saves go through a GoogleFitRepositoryImpl built for each call, and the worker thread blocks
 * until its result is ready.
 */
package com.ixtatia.android.io.network.request;

import android.content.Context;

import androidx.work.Data;

import com.ixtatia.android.daos.GoogleFitDao;
import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.provider.BloodPressureMeasurementsProvider;
import com.ixtatia.android.provider.WeightMeasurementsProvider;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.HistoryClient;
import com.google.android.gms.fitness.RecordingClient;
import com.ixtatia.android.datamodel.BPMeasurement;
import com.ixtatia.android.datamodel.WeightMeasurement;
import com.ixtatia.android.fit.GoogleFitUtils;
import com.ixtatia.android.googlefit.GoogleFitRepositoryImpl;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Logger;
import unnamed.SimpleChangedMeasurementDescriptor;
import unnamed.DailyActivityCompletionHelper;
import unnamed.GoogleFitBloodPressureHelper;
import unnamed.GoogleFitWeightHelper;
import unnamed.GoogleFitStepsRepository;

public class GoogleFitRequestHandler extends RequestHandler {

    /**
     * Extra keys shared by the create factories at the bottom and the handlers that read them; a
     * key renamed on one side only makes the handler read its default instead.
     */
    private static final String EXTRA_ACTION_TYPE = "com.ixtatia.android.extra.ACTION_TYPE";

    private static final String EXTRA_MEASUREMENT_TIME = "com.ixtatia.android.extra.MEASUREMENT_TIME";
    private static final String EXTRA_MEASUREMENT_DESCRIPTORS = "com.ixtatia.android.extra.MEASUREMENT_DESCRIPTORS";
    private static final String EXTRA_MEASUREMENT_ACTIONS = "com.ixtatia.android.extra.MEASUREMENT_ACTIONS";
    /**
     * Action codes stored under EXTRA_ACTION_TYPE. Zero is deliberately not used, because a
     * missing code reads back as 0 and must fall to the default branch.
     */
    private static final int ACTION_WEIGHT_SAVE_MEASUREMENT = 1;
    private static final int ACTION_WEIGHT_SAVE_MEASUREMENTS = 2;
    private static final int ACTION_WEIGHT_DELETE_MEASUREMENT = 3;
    private static final int ACTION_WEIGHT_READ_MEASUREMENTS = 4;
    private static final int ACTION_WEIGHT_APPLY_CHANGES = 5;
    private static final int ACTION_BP_SAVE_MEASUREMENT = 6;
    private static final int ACTION_BP_SAVE_MEASUREMENTS = 7;
    private static final int ACTION_BP_DELETE_MEASUREMENT = 8;
    private static final int ACTION_BP_READ_MEASUREMENTS = 9;
    private static final int ACTION_BP_APPLY_CHANGES = 10;

    @Override
    public ProcessResult processData(Context context, Data data, long userId, String deviceAddress) {
        // A bundle without an action code yields 0, which processAction reports as
        // UNKNOWN_REQUEST. deviceAddress plays no part in any Fit action.
        int actionType = data.getInt(EXTRA_ACTION_TYPE, 0);
        return processAction(context, actionType, data, userId);
    }

    private ProcessResult processAction(Context context, int actionType, Data data, long userId) {
        Logger.log("GoogleFitRequestHandler: processing action - %d", actionType);

        switch (actionType) {
            case ACTION_WEIGHT_SAVE_MEASUREMENT:
                return saveWeightMeasurement(context, data, userId);

            case ACTION_WEIGHT_SAVE_MEASUREMENTS:
                return saveWeightMeasurements(context, userId);

            case ACTION_WEIGHT_DELETE_MEASUREMENT:
                return deleteWeightMeasurement(context, data, userId);

            case ACTION_WEIGHT_READ_MEASUREMENTS:
                return readWeightMeasurements(context, userId);

            case ACTION_WEIGHT_APPLY_CHANGES:
                return applyWeightMeasurementsChanges(context, data, userId);

            case ACTION_BP_SAVE_MEASUREMENT:
                return saveBPMeasurement(context, data, userId);

            case ACTION_BP_SAVE_MEASUREMENTS:
                return saveBPMeasurements(context, userId);

            case ACTION_BP_DELETE_MEASUREMENT:
                return deleteBPMeasurement(context, data, userId);

            case ACTION_BP_READ_MEASUREMENTS:
                return readBPMeasurements(context, userId);

            case ACTION_BP_APPLY_CHANGES:
                return applyBPMeasurementsChanges(context, data, userId);

            default:
                return ProcessResult.UNKNOWN_REQUEST;
        }
    }

    private ProcessResult saveWeightMeasurement(Context context, Data data, long userId) {
        // A missing timestamp reads as 0, so the lookup below runs for time 0 and normally finds
        // nothing, giving UNKNOWN_ERROR.
        long measurementTime = data.getLong(EXTRA_MEASUREMENT_TIME, 0);
        WeightMeasurement measurement = WeightMeasurementsProvider.getMeasurement(context, userId, measurementTime);
        WeightMeasurement sameMeasurement = GoogleFitWeightHelper.getMeasurement(context, userId, measurementTime);
        // Writes only when the record exists locally and Fit holds none at the same timestamp.
        // Repeating the same request is therefore a no-op that returns UNKNOWN_ERROR rather than
        // adding a second copy to Fit.
        if (measurement != null && sameMeasurement == null) {
            Logger.log("saveMeasurement to fit - %s", measurement);
            GoogleFitWeightHelper.saveMeasurement(context, measurement, userId);
            return ProcessResult.SUCCESS;
        }

        return ProcessResult.UNKNOWN_ERROR;
    }

    private ProcessResult saveWeightMeasurements(Context context, long userId) {
        // Hands every local measurement for the user to the helper in one call, with no per-record
        // check against Fit like the single save does; the result is SUCCESS whatever the helper
        // does.
        GoogleFitWeightHelper.saveMeasurements(context, WeightMeasurementsProvider.getAllMeasurements(context, userId), userId);
        return ProcessResult.SUCCESS;
    }

    private ProcessResult deleteWeightMeasurement(Context context, Data data, long userId) {
        long measurementTime = data.getLong(EXTRA_MEASUREMENT_TIME, 0);
        // Only the Fit copy is deleted by timestamp; the local store is not touched here.
        GoogleFitWeightHelper.deleteMeasurement(context, measurementTime, userId);
        return ProcessResult.SUCCESS;
    }

    private ProcessResult readWeightMeasurements(Context context, long userId) {
        DailyActivityCompletionHelper dailyActivityCompletionHelper = new DailyActivityCompletionHelper(MvpApplication.from(context), userId);
        List<Long> completedActivitiesTimestamps = new ArrayList<>();
        // A null list from the helper counts as nothing to import and still ends in SUCCESS.
        List<WeightMeasurement> measurements = GoogleFitWeightHelper.readMeasurements(context, userId);
        if (measurements != null) {
            // Store measurements missing locally, update those that differ
            for (WeightMeasurement measurement : measurements) {
                Logger.log("readMeasurements from fit - %s", measurement);
                WeightMeasurement oldMeasurement = null;
                // The local lookup uses the user id carried by the Fit record, while add and
                // update below use the userId argument. A record with a null userId skips the
                // lookup and is always treated as new.
                if (measurement.userId != null) {
                    oldMeasurement = WeightMeasurementsProvider.getMeasurement(context, measurement.userId, measurement.measureDate.getTime());
                }

                if (oldMeasurement == null) {
                    // Only newly added records contribute timestamps, so updating an existing
                    // record never completes a daily activity.
                    completedActivitiesTimestamps.add(measurement.measureDate.getTime());
                    WeightMeasurementsProvider.addMeasurement(context, userId, measurement, true);
                } else if (!measurement.hasSameValues(oldMeasurement)) {
                    // Copies the local row id onto the Fit record so the update overwrites that
                    // row instead of creating another one.
                    measurement._id = oldMeasurement._id;
                    WeightMeasurementsProvider.updateMeasurement(context, userId, measurement);
                }
            }
            if (!completedActivitiesTimestamps.isEmpty()) {
                // Completion is requested once for the whole batch under the "WEIGHT" tag, and
                // only if at least one record was added.
                dailyActivityCompletionHelper.completeActivities(completedActivitiesTimestamps, "WEIGHT");
            }
        }
        return ProcessResult.SUCCESS;
    }

    private ProcessResult applyWeightMeasurementsChanges(Context context, Data data, long userId) {
        List<WeightMeasurement> measurements = new ArrayList<>();
        // Expects both arrays to be present and of the same length, as
        // createApplyWeightMeasurementChangesData writes them. Index i of the timestamps pairs
        // with index i of the actions.
        long[] measurementTimes = data.getLongArray(EXTRA_MEASUREMENT_DESCRIPTORS);
        for (long measurementTime : measurementTimes) {
            // A record that is no longer stored yields null, and the null is kept so that list
            // positions stay aligned with measurementTimes and actions.
            measurements.add(WeightMeasurementsProvider.getMeasurement(context, userId, measurementTime));
        }
        List<String> actions = new ArrayList<>(Arrays.asList(data.getStringArray(EXTRA_MEASUREMENT_ACTIONS)));
        // Mapped descriptors for records that still exist come first, and deletions of vanished
        // records are appended after them. For times [100,200,300], actions
        // [added,deleted,deleted] and local records at 100 and 300, the list becomes (100,added),
        // (300,deleted), (200,deleted).
        List<SimpleChangedMeasurementDescriptor> descriptors = mapWeightChangeDescriptors(measurements, actions);
        addDeletionsOfMissingRecords(measurements, actions, measurementTimes, descriptors);

        // Descriptors are applied one by one in that order; each re-reads local data or deletes in
        // Fit by timestamp.
        for (SimpleChangedMeasurementDescriptor descriptor : descriptors) {
            applyWeightMeasurementChanges(context, userId, descriptor);
        }
        return ProcessResult.SUCCESS;
    }

    private ProcessResult saveBPMeasurement(Context context, Data data, long userId) {
        long measurementTime = data.getLong(EXTRA_MEASUREMENT_TIME, 0);
        BPMeasurement measurement = BloodPressureMeasurementsProvider.getMeasurement(context, userId, measurementTime);
        if (measurement != null) {
            Logger.log("saveMeasurement to fit - %s", measurement);
            // Both clients are built fresh for each request and passed to the repository together
            // with a steps store built from the same context.
            HistoryClient googleApi = GoogleFitUtils.buildHistoryClient(context);
            RecordingClient client = GoogleFitUtils.buildRecordingClient(context);
            // blockingGet makes this worker thread wait until the repository's sync call
            // completes. Afterwards the handler returns SUCCESS whenever the local record existed.
            boolean success = manager(context, googleApi, client, new GoogleFitStepsRepository(new GoogleFitDao(context), context)).requestSync(context, userId, measurement).blockingGet();

            return ProcessResult.SUCCESS;
        }

        return ProcessResult.UNKNOWN_ERROR;
    }

    private ProcessResult saveBPMeasurements(Context context, long userId) {
        HistoryClient googleApi = GoogleFitUtils.buildHistoryClient(context);
        RecordingClient client = GoogleFitUtils.buildRecordingClient(context);
        GoogleSignIn.getLastSignedInAccount(context);
        // The bulk save runs through the same repository setup as the single save and also blocks
        // until its result arrives.
        int steps = manager(context, googleApi, client, new GoogleFitStepsRepository(new GoogleFitDao(context), context)).saveMeasurements(context, userId).blockingGet();
        return ProcessResult.SUCCESS;
    }

    private ProcessResult deleteBPMeasurement(Context context, Data data, long userId) {
        long measurementTime = data.getLong(EXTRA_MEASUREMENT_TIME, 0);
        // Mirrors the weight delete: only the Fit entry at this timestamp is removed.
        GoogleFitBloodPressureHelper.deleteMeasurement(context, measurementTime, userId);
        return ProcessResult.SUCCESS;
    }

    private ProcessResult readBPMeasurements(Context context, long userId) {
        DailyActivityCompletionHelper dailyActivityCompletionHelper = new DailyActivityCompletionHelper(MvpApplication.from(context), userId);
        List<Long> completedActivitiesTimestamps = new ArrayList<>();
        // Unlike the weight import, BP records already stored locally are left unchanged even when
        // their values differ; only missing ones are added.
        List<BPMeasurement> measurements = GoogleFitBloodPressureHelper.readMeasurements(context, userId);
        if (measurements != null) {
            for (BPMeasurement measurement : measurements) {
                Logger.log("readMeasurements from fit - %s", measurement);
                BPMeasurement oldMeasurement = null;
                if (measurement.userId != null) {
                    oldMeasurement = BloodPressureMeasurementsProvider.getMeasurement(context, measurement.userId, measurement.measureDate.getTime());
                }

                // Each added record contributes its timestamp, and the timestamps are completed
                // together under the "BP" tag below.
                if (oldMeasurement == null) {
                    completedActivitiesTimestamps.add(measurement.measureDate.getTime());
                    BloodPressureMeasurementsProvider.addMeasurement(context, userId, measurement, true);
                }
            }

            if (!completedActivitiesTimestamps.isEmpty()) {
                dailyActivityCompletionHelper.completeActivities(completedActivitiesTimestamps, "BP");
            }
        }
        return ProcessResult.SUCCESS;
    }

    private ProcessResult applyBPMeasurementsChanges(Context context, Data data, long userId) {
        List<BPMeasurement> measurements = new ArrayList<>();
        // Same contract as the weight version: aligned timestamp and action arrays from
        // createApplyBPMeasurementChangesData, with a null slot where the local record is gone.
        long[] measurementTimes = data.getLongArray(EXTRA_MEASUREMENT_DESCRIPTORS);
        for (long measurementTime : measurementTimes) {
            measurements.add(BloodPressureMeasurementsProvider.getMeasurement(context, userId, measurementTime));
        }
        List<String> actions = new ArrayList<>(Arrays.asList(data.getStringArray(EXTRA_MEASUREMENT_ACTIONS)));
        List<SimpleChangedMeasurementDescriptor> descriptors = mapBPChangeDescriptors(measurements, actions);
        addDeletionsOfMissingRecords(measurements, actions, measurementTimes, descriptors);

        for (SimpleChangedMeasurementDescriptor descriptor : descriptors) {
            applyBPMeasurementChanges(context, userId, descriptor);
        }
        return ProcessResult.SUCCESS;
    }

    /** Adds a descriptor for each "deleted" action whose local record is already gone. */
    private static void addDeletionsOfMissingRecords(List<?> measurements, List<String> actions,
            long[] measurementTimes, List<SimpleChangedMeasurementDescriptor> descriptors) {
        // measurements has one entry per timestamp, so index i is valid for measurementTimes;
        // actions must be at least as long. Non-null slots and actions other than "deleted" are
        // skipped here, because the mapping methods already handled them or they need no Fit call.
        for (int i = 0; i < measurements.size(); i++) {
            if (measurements.get(i) == null && "deleted".equals(actions.get(i))) {
                descriptors.add(new SimpleChangedMeasurementDescriptor(measurementTimes[i], actions.get(i)));
            }
        }
    }

    private List<SimpleChangedMeasurementDescriptor> mapWeightChangeDescriptors(List<WeightMeasurement> measurements, List<String> actions) {
        List<SimpleChangedMeasurementDescriptor> descriptors = new ArrayList<>();
        for (int i = 0; i < measurements.size(); i++) {
            WeightMeasurement measurement = measurements.get(i);
            // Null slots are dropped here. Deletions of records no longer stored locally are
            // added by the caller from the timestamp array.
            if (measurement != null) {
                // Takes the timestamp from the stored record, which matches measurementTimes[i]
                // because that time was used for the lookup.
                descriptors.add(new SimpleChangedMeasurementDescriptor(measurements.get(i).measureDate.getTime(), actions.get(i)));
            }
        }
        return descriptors;
    }


    /**
     * BP counterpart of mapWeightChangeDescriptors: it drops null slots and pairs each found
     * record's timestamp with its action.
     */
    private List<SimpleChangedMeasurementDescriptor> mapBPChangeDescriptors(List<BPMeasurement> measurements, List<String> actions) {
        List<SimpleChangedMeasurementDescriptor> descriptors = new ArrayList<>();
        for (int i = 0; i < measurements.size(); i++) {
            BPMeasurement measurement = measurements.get(i);
            if (measurement != null) {
                descriptors.add(new SimpleChangedMeasurementDescriptor(measurement.measureDate.getTime(), actions.get(i)));
            }
        }
        return descriptors;
    }

    /**
     * "deleted" removes the Fit entry by timestamp, and "added" or "updated" push the current
     * local record to Fit. Any other action string is silently ignored.
     */
    private void applyWeightMeasurementChanges(Context context, long userId, SimpleChangedMeasurementDescriptor descriptor) {
        String action = descriptor.getAction();
        long measurementTime = descriptor.getMeasureDate();
        if ("deleted".equals(action)) {
            GoogleFitWeightHelper.deleteMeasurement(context, measurementTime, userId);
        } else if ("added".equals(action) || "updated".equals(action)) {
            // Descriptors carry only a time and an action, so the record is read again. If it has
            // been removed since the batch was built, nothing is saved.
            WeightMeasurement measurement = WeightMeasurementsProvider.getMeasurement(context, userId, descriptor.getMeasureDate());
            if (measurement != null) {
                GoogleFitWeightHelper.saveMeasurement(context, measurement, userId);
            }
        }
    }

    /**
     * BP counterpart of applyWeightMeasurementChanges, with the same handling of action strings
     * and of missing records.
     */
    private void applyBPMeasurementChanges(Context context, long userId, SimpleChangedMeasurementDescriptor descriptor) {
        String action = descriptor.getAction();
        long measurementTime = descriptor.getMeasureDate();
        if ("deleted".equals(action)) {
            GoogleFitBloodPressureHelper.deleteMeasurement(context, measurementTime, userId);
        } else if ("added".equals(action) || "updated".equals(action)) {
            BPMeasurement measurement = BloodPressureMeasurementsProvider.getMeasurement(context, userId, descriptor.getMeasureDate());
            if (measurement != null) {
                GoogleFitBloodPressureHelper.saveMeasurement(context, measurement, userId);
            }
        }
    }

    /**
     * Builds a new repository for each request. The account provider is a lambda, so the signed-in
     * account is looked up each time the repository asks for it, not when it is built.
     */
    private static GoogleFitRepositoryImpl manager(Context context, HistoryClient googleApi, RecordingClient client, GoogleFitStepsRepository storage) {
        GoogleFitRepositoryImpl manager = new GoogleFitRepositoryImpl(googleApi, client, storage);
        manager.accountProvider = () -> GoogleSignIn.getLastSignedInAccount(context);
        return manager;
    }

    /**
     * Each public factory pairs one action code with the extras its handler reads: the
     * single-record actions carry a timestamp, and the bulk and read actions carry only the user
     * id.
     */
    public static Data createSaveWeightMeasurementData(long measurementTime, long userId) {
        return createDataWithTimestampExtra(ACTION_WEIGHT_SAVE_MEASUREMENT, measurementTime, userId);
    }

    public static Data createSaveBPMeasurementData(long measurementTime, long userId) {
        return createDataWithTimestampExtra(ACTION_BP_SAVE_MEASUREMENT, measurementTime, userId);
    }

    public static Data createSaveWeightMeasurementsData(long userId) {
        return createData(ACTION_WEIGHT_SAVE_MEASUREMENTS, userId);
    }

    public static Data createSaveBPMeasurementsData(long userId) {
        return createData(ACTION_BP_SAVE_MEASUREMENTS, userId);
    }

    public static Data createDeleteWeightMeasurementData(long measurementTime, long userId) {
        return createDataWithTimestampExtra(ACTION_WEIGHT_DELETE_MEASUREMENT, measurementTime, userId);
    }

    public static Data createDeleteBPMeasurementData(long measurementTime, long userId) {
        return createDataWithTimestampExtra(ACTION_BP_DELETE_MEASUREMENT, measurementTime, userId);
    }

    public static Data createReadWeightMeasurementsData(long userId) {
        return createData(ACTION_WEIGHT_READ_MEASUREMENTS, userId);
    }

    public static Data createReadBPMeasurementsData(long userId) {
        return createData(ACTION_BP_READ_MEASUREMENTS, userId);
    }

    /**
     * The two lists must have the same length and order, since processing pairs them by index. The
     * timestamps are stored as a primitive long array and the actions as a String array.
     */
    public static Data createApplyWeightMeasurementChangesData(long userId, List<Long> measureTimestamps, List<String> actions) {
        return new Data.Builder()
                .putAll(createData(ACTION_WEIGHT_APPLY_CHANGES, userId))
                .putLongArray(EXTRA_MEASUREMENT_DESCRIPTORS, CollectionsKt.toLongArray(measureTimestamps))
                .putStringArray(EXTRA_MEASUREMENT_ACTIONS, actions.toArray(new String[actions.size()]))
                .build();
    }

    public static Data createApplyBPMeasurementChangesData(long userId, List<Long> measureTimestamps, List<String> actions) {
        return new Data.Builder()
                .putAll(createData(ACTION_BP_APPLY_CHANGES, userId))
                .putLongArray(EXTRA_MEASUREMENT_DESCRIPTORS, CollectionsKt.toLongArray(measureTimestamps))
                .putStringArray(EXTRA_MEASUREMENT_ACTIONS, actions.toArray(new String[0]))
                .build();
    }

    /**
     * Base bundle for every request: the AsyncReceiverWorker input data for the REQUEST_GOOGLE_FIT
     * tag and user id, plus the action code that processData reads.
     */
    private static Data createData(int actionType, long userId) {
        return new Data.Builder()
                .putAll(AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_GOOGLE_FIT, userId))
                .putInt(EXTRA_ACTION_TYPE, actionType)
                .build();
    }

    /**
     * Adds the single timestamp on top of the base bundle; the save and delete handlers read it
     * with a default of 0.
     */
    private static Data createDataWithTimestampExtra(int actionType, long measurementTime, long userId) {
        return new Data.Builder()
                .putAll(createData(actionType, userId))
                .putLong(EXTRA_MEASUREMENT_TIME, measurementTime)
                .build();
    }
}
