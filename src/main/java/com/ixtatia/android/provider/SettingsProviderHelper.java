/*
 * Reads and writes one user's settings row through the app's content provider, at the
 * users/{userId}/settings path that settingsUri builds and that the loader, query, update and save
 * methods share. Reads go through settingsFromCursor, which maps each column onto a
 * SettingsEntity. saveSettings does the reverse: it packs the entity into ContentValues and tries
 * an update before falling back to an insert. The request methods make no network calls here; they
 * only enqueue work on AsyncReceiverWorker. saveSettings enqueues a sync request only when asked
 * to, and only after the local write.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.SettingsRequestHandler;

import com.ixtatia.android.utils.HelperUtils;
import unnamed.SettingsEntity;

/**
 * Declared abstract and holding only static members, so callers use it without an instance.
 */
public abstract class SettingsProviderHelper {

    /**
     * Returns a loader over the same per-user settings URI that getSettings queries and
     * saveSettings writes to. The null selection and sort order leave the choice and order of rows
     * to the provider.
     */
    public static CursorLoader createSettingsLoader(final Context context, final long userId, final String[] projection) {
        final Uri uri = settingsUri(userId);
        return new CursorLoader(context, uri, projection, null, null, null);
    }

    /**
     * Returns false when the user has no settings row, because moveToFirst fails before the column
     * is read. Otherwise it reads allow_location, passing Boolean.TRUE as the third argument to
     * HelperUtils.getBoolean.
     */
    public static boolean isLocationAllowed(final Context context, final long userId) {
        final Uri uri = settingsUri(userId);
        final String[] projection = {"allow_location"};
        
        try (final Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            return cursor.moveToFirst() && HelperUtils.getBoolean(cursor, "allow_location", Boolean.TRUE);
        }
    }

    /**
     * Queries the whole settings table, not one user's path, for rows of other users that have at
     * least one of eight import or export flags equal to 1. userId is concatenated as a number, so
     * for userId 7 the clause starts "user_id != 7 AND (". The result is true when at least one
     * such row exists.
     */
    public static Boolean hasOtherUserShealthSharing(final Context context, final long userId) {
        final Uri uri = ProviderUris.authorityUri.buildUpon()
                .appendPath("settings")
                .build();
        String[] projection = {"user_id"};
        String selection = "user_id" + " != " + userId
                + " AND (" + "allow_import_shealth" + " = 1"
                + " OR " + "allow_weight_import_shealth" + " = 1"
                + " OR " + "allow_glucose_import_shealth" + " = 1"
                + " OR " + "allow_temperature_import_shealth" + " = 1"
                + " OR " + "allow_saturation_import_shealth" + " = 1"
                + " OR " + "allow_export_shealth" + " = 1"
                + " OR " + "allow_weight_export_shealth" + " = 1"
                + " OR " + "allow_glucose_export_shealth" + " = 1 )";

        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, null, null)) {
            return cursor.moveToFirst() && cursor.getCount() > 0;
        }
    }

    /**
     * Delegates to SettingsEntity.forUser. Nothing reaches the provider until the result is passed
     * to saveSettings.
     */
    public static SettingsEntity newSettings(long userId) {
        return SettingsEntity.forUser(userId);
    }

    /**
     * Queries every column of the user's settings row and maps the first row. Returns null when
     * the user has no row yet.
     */
    public static SettingsEntity getSettings(final Context context, final long userId) {
        final Uri uri = settingsUri(userId);
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            return cursor.moveToFirst() ? settingsFromCursor(cursor) : null;
        }
    }

    /**
     * Writes only sync_status and leaves the other columns untouched. Reports whether at least one
     * row changed; because it never inserts, it returns false for a user with no row.
     */
    public static boolean updateSyncStatus(final Context context, final long userId, final int syncStatus) {
        final Uri uri = settingsUri(userId);
        final ContentValues values = new ContentValues(1);
        HelperUtils.put(values, "sync_status", syncStatus);
        return context.getContentResolver().update(uri, values, null, null) > 0;
    }

    /**
     * Only enqueues a sync request built by SettingsRequestHandler. The network work and any later
     * provider writes happen after this method returns.
     */
    public static void requestSyncSettings(Context context, long userId) {
        AsyncReceiverWorker.enqueue(context, SettingsRequestHandler.createSyncSettingsData(userId));
    }

    /**
     * Only enqueues a fetch of the user's settings, so the local row is unchanged when this
     * returns.
     */
    public static void requestSettings(Context context, long userId) {
        AsyncReceiverWorker.enqueue(context, SettingsRequestHandler.createGetSettingsData(userId));
    }

    /**
     * Persists the entity's mapped fields for settings.userId, by update or by insert. When
     * isToSync is true it also flags the entity for sync and enqueues a sync request, but only
     * after the local write has been issued. id and userId are not put into the values; the URI
     * alone carries the user.
     */
    public static void saveSettings(final Context context, final SettingsEntity settings, final boolean isToSync) {
        final Uri uri = settingsUri(settings.userId);

        // Bit 1 is ORed in rather than assigned, so bits already set are kept: null becomes 1, 2
        // becomes 3, and 1 stays 1. This changes the caller's entity, not only the values that get
        // written.
        if (isToSync) {
            // mark the settings as needing sync
            settings.syncStatus = settings.syncStatus != null ? settings.syncStatus | 1 : 1;
        }

        // These column names must match the ones settingsFromCursor reads. A field missing from
        // this list is never written by saveSettings.
        ContentValues values = new ContentValues();
        HelperUtils.put(values, "sync_status", settings.syncStatus);
        HelperUtils.put(values, "measurements_number", settings.measurementsNumber);
        HelperUtils.put(values, "pause_size", settings.pauseSize);
        HelperUtils.put(values, "show_photo", settings.showPhoto);
        HelperUtils.put(values, "allow_location", settings.allowLocation);
        HelperUtils.put(values, "albums", settings.albums);
        HelperUtils.put(values, "allow_export_shealth", settings.allowExportShealth);
        HelperUtils.put(values, "allow_import_shealth", settings.allowImportShealth);
        HelperUtils.put(values, "allow_weight_import_shealth", settings.allowWeightImportShealth);
        HelperUtils.put(values, "allow_weight_export_shealth", settings.allowWeightExportShealth);
        HelperUtils.put(values, "allow_notifications", settings.allowNotifications);
        HelperUtils.put(values, "allow_mixpanel_notifications", settings.allowMixpanelNotifications);
        HelperUtils.put(values, "allow_integration_google_fit", settings.allowIntegrationGoogleFit);
        HelperUtils.put(values, "allow_glucose_export_shealth", settings.allowGlucoseExportShealth);
        HelperUtils.put(values, "allow_glucose_import_shealth", settings.allowGlucoseImportShealth);
        HelperUtils.put(values, "allow_temperature_import_shealth", settings.allowTemperatureImportShealth);
        HelperUtils.put(values, "allow_saturation_import_shealth", settings.allowSaturationImportShealth);

        // update returns the number of changed rows. Zero means the user has no settings row yet,
        // so the same values are inserted at the same URI, and later saves take the update branch.
        if (context.getContentResolver().update(uri, values, null, null) == 0) {
            context.getContentResolver().insert(uri, values);
        }

        if (isToSync) {
            requestSyncSettings(context, settings.userId);
        }
    }

    /**
     * Builds authority/users/{userId}/settings; for userId 42 the path ends with
     * users/42/settings.
     */
    public static Uri settingsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon()
                .appendPath("users")
                .appendPath(Long.toString(userId))
                .appendPath("settings")
                .build();
    }

    /**
     * Builds a fresh SettingsEntity and overwrites each field from its column. Each getter
     * receives the new entity's own initial field value as its third argument. The cursor must
     * already sit on a row, since this method never moves it.
     */
    public static SettingsEntity settingsFromCursor(final Cursor cursor) {
        SettingsEntity settings = new SettingsEntity();
        settings.id = HelperUtils.getLong(cursor, "_id", settings.id);
        settings.userId = HelperUtils.getLong(cursor, "user_id", settings.userId);
        settings.syncStatus = HelperUtils.getInt(cursor, "sync_status", settings.syncStatus);
        settings.measurementsNumber = HelperUtils.getInt(cursor, "measurements_number", settings.measurementsNumber);
        settings.pauseSize = HelperUtils.getInt(cursor, "pause_size", settings.pauseSize);
        settings.showPhoto = HelperUtils.getBoolean(cursor, "show_photo", settings.showPhoto);
        settings.allowLocation = HelperUtils.getBoolean(cursor, "allow_location", settings.allowLocation);
        settings.albums = HelperUtils.getInt(cursor, "albums", settings.albums);
        settings.allowImportShealth = HelperUtils.getBoolean(cursor, "allow_import_shealth", settings.allowImportShealth);
        settings.allowExportShealth = HelperUtils.getBoolean(cursor, "allow_export_shealth", settings.allowExportShealth);
        settings.allowWeightImportShealth = HelperUtils.getBoolean(cursor, "allow_weight_import_shealth", settings.allowWeightImportShealth);
        settings.allowWeightExportShealth = HelperUtils.getBoolean(cursor, "allow_weight_export_shealth", settings.allowWeightExportShealth);
        settings.allowNotifications = HelperUtils.getBoolean(cursor, "allow_notifications", settings.allowNotifications);
        settings.allowMixpanelNotifications = HelperUtils.getBoolean(cursor, "allow_mixpanel_notifications", settings.allowMixpanelNotifications);
        settings.allowIntegrationGoogleFit = HelperUtils.getBoolean(cursor, "allow_integration_google_fit", settings.allowIntegrationGoogleFit);
        settings.allowGlucoseImportShealth = HelperUtils.getBoolean(cursor, "allow_glucose_import_shealth", settings.allowGlucoseImportShealth);
        settings.allowGlucoseExportShealth = HelperUtils.getBoolean(cursor, "allow_glucose_export_shealth", settings.allowGlucoseExportShealth);
        settings.allowTemperatureImportShealth = HelperUtils.getBoolean(cursor, "allow_temperature_import_shealth", settings.allowTemperatureImportShealth);
        settings.allowSaturationImportShealth = HelperUtils.getBoolean(cursor, "allow_saturation_import_shealth", settings.allowSaturationImportShealth);
        return settings;
    }
}
