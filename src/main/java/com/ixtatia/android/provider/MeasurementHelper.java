package com.ixtatia.android.provider;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixtatia.android.datamodel.BPMeasurement;
import com.ixtatia.android.datamodel.WeightMeasurement;
import com.ixtatia.android.utils.HelperUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Reads and writes the blood pressure and weight measurements of a user through the content
 * provider.
 */
public abstract class MeasurementHelper {

    private static Uri userUri(long userId, String path) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId))
                .appendPath(path).build();
    }

    private static Date readDate(Cursor cursor, String column) {
        Long millis = HelperUtils.getLong(cursor, column, null);
        return millis != null ? new Date(millis) : null;
    }

    public static abstract class BloodPressure {

        public static Uri buildMeasurementsUri(long userId) {
            return userUri(userId, "measurements");
        }

        public static BPMeasurement getLastMeasurement(Context context, long userId) {
            try (Cursor cursor = context.getContentResolver().query(buildMeasurementsUri(userId), null, null, null,
                    "measure_date DESC")) {
                return cursor != null && cursor.moveToFirst() ? readMeasurement(cursor) : null;
            }
        }

        public static int deleteMeasurement(Context context, long userId, long measureDate) {
            return context.getContentResolver().delete(buildMeasurementsUri(userId), "measure_date = ?",
                    new String[]{Long.toString(measureDate)});
        }

        static BPMeasurement readMeasurement(Cursor cursor) {
            BPMeasurement measurement = new BPMeasurement();
            measurement._id = HelperUtils.getLong(cursor, "_id", null);
            measurement.userId = HelperUtils.getLong(cursor, "user_id", null);
            measurement.syncStatus = HelperUtils.getInt(cursor, "sync_status", null);
            measurement.sys = HelperUtils.getInt(cursor, "sys", null);
            measurement.dia = HelperUtils.getInt(cursor, "dia", null);
            measurement.pulse = HelperUtils.getInt(cursor, "puls", null);
            measurement.irregularHeartBeat = HelperUtils.getBoolean(cursor, "irregular_heart_beat", null);
            measurement.measureDate = readDate(cursor, "measure_date");
            measurement.note = HelperUtils.getString(cursor, "note", null);
            measurement.deviceId = HelperUtils.getString(cursor, "device_id", null);
            measurement.timezone = HelperUtils.getString(cursor, "timezone", null);
            measurement.latitude = HelperUtils.getDouble(cursor, "latitude", null);
            measurement.longitude = HelperUtils.getDouble(cursor, "longitude", null);
            measurement.tag = HelperUtils.getInt(cursor, "tag", null);
            measurement.source = HelperUtils.getInt(cursor, "source", null);
            measurement.errorStatus = HelperUtils.getInt(cursor, "error_status", null);
            return measurement;
        }
    }

    public static abstract class Weight {

        public static Uri buildMeasurementsUri(long userId) {
            return userUri(userId, "weight_measurements");
        }

        public static ContentValues measurementToContentValues(WeightMeasurement measurement) {
            ContentValues values = new ContentValues();
            HelperUtils.put(values, "user_id", measurement.userId);
            HelperUtils.put(values, "sync_status", measurement.syncStatus);
            HelperUtils.put(values, "weight", measurement.weight);
            HelperUtils.put(values, "height", measurement.height);
            HelperUtils.put(values, "measure_date", measurement.measureDate);
            HelperUtils.put(values, "note", measurement.note);
            HelperUtils.put(values, "device_id", measurement.deviceId);
            HelperUtils.put(values, "device_serial_number", measurement.deviceSerialNumber);
            HelperUtils.put(values, "source", measurement.source);
            HelperUtils.put(values, "member_name", measurement.memberName);
            HelperUtils.put(values, "visitor", measurement.visitor);
            HelperUtils.put(values, "timezone", measurement.timezone);
            return values;
        }

        static WeightMeasurement readMeasurement(Cursor cursor) {
            WeightMeasurement measurement = new WeightMeasurement();
            measurement._id = HelperUtils.getLong(cursor, "_id", null);
            measurement.userId = HelperUtils.getLong(cursor, "user_id", null);
            measurement.syncStatus = HelperUtils.getInt(cursor, "sync_status", null);
            measurement.weight = HelperUtils.getFloat(cursor, "weight", null);
            measurement.height = HelperUtils.getFloat(cursor, "height", null);
            measurement.measureDate = readDate(cursor, "measure_date");
            measurement.note = HelperUtils.getString(cursor, "note", null);
            measurement.deviceId = HelperUtils.getString(cursor, "device_id", null);
            measurement.deviceSerialNumber = HelperUtils.getString(cursor, "device_serial_number", null);
            measurement.source = HelperUtils.getString(cursor, "source", null);
            measurement.memberName = HelperUtils.getString(cursor, "member_name", null);
            measurement.visitor = HelperUtils.getBoolean(cursor, "visitor", null);
            measurement.timezone = HelperUtils.getString(cursor, "timezone", null);
            return measurement;
        }

        /**
         * Stores the measurement as unsynced under the user and returns it with its new row id.
         */
        public static WeightMeasurement addMeasurementLocal(Context context, long userId, WeightMeasurement measurement) {
            measurement.userId = userId;
            measurement.syncStatus = 0;
            Uri row = context.getContentResolver().insert(buildMeasurementsUri(userId),
                    measurementToContentValues(measurement));
            measurement._id = ContentUris.parseId(row);
            return measurement;
        }

        /**
         * The latest measurement of the user; a selection narrows the rows it is taken from.
         */
        public static WeightMeasurement getLastMeasurement(Context context, long userId, String selection) {
            try (Cursor cursor = context.getContentResolver().query(buildMeasurementsUri(userId), null, selection, null,
                    "measure_date DESC")) {
                return cursor != null && cursor.moveToFirst() ? readMeasurement(cursor) : null;
            }
        }

        /**
         * The measurements of the user that carry a note.
         */
        public static List<WeightMeasurement> getMeasurementsWithNotes(Context context, long userId) {
            List<WeightMeasurement> measurements = new ArrayList<>();
            try (Cursor cursor = context.getContentResolver().query(buildMeasurementsUri(userId), null,
                    "note IS NOT NULL AND note <> ''", null, "measure_date")) {
                while (cursor != null && cursor.moveToNext()) {
                    measurements.add(readMeasurement(cursor));
                }
            }
            return measurements;
        }

        /**
         * Writes each stored measurement back over its row, found by its row id.
         */
        public static void saveMeasurements(Context context, long userId, List<WeightMeasurement> measurements) {
            for (WeightMeasurement measurement : measurements) {
                ContentValues values = measurementToContentValues(measurement);
                values.putNull("note");
                HelperUtils.put(values, "note", measurement.note);
                context.getContentResolver().update(buildMeasurementsUri(userId), values, "_id = ?",
                        new String[]{Long.toString(measurement._id)});
            }
        }
    }
}
