/*
 * Builds one table when the provider is created. The table maps each path pattern to an integer
 * code, and each code to the handler object; all handlers share a single SQLiteOpenHelper. Every
 * ContentResolver call then looks up the handler for its URI and forwards to it with the
 * provider's context. A path therefore works only once it is registered in onCreate under a code
 * no other handler uses. In the patterns, # matches a numeric segment such as a user id, and *
 * matches any single segment.
 */
package com.ixtatia.android.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.SparseArray;

import unnamed.AnnotationTemplatesListUriHandler;
import unnamed.BloodPressureAnnotationsListUriHandler;
import unnamed.BloodPressureListUriHandler;
import unnamed.CarePlanItemsUriHandler;
import unnamed.CareplansItemUriHandler;
import unnamed.DailyBGMeasurementListUriHandler;
import unnamed.DatabaseHelper;
import unnamed.DailyTemperatureMeasurementListUriHandler;
import unnamed.MonthlyTemperatureMeasurementListUriHandler;
import unnamed.MedicationsProvider;
import unnamed.MonthlyBloodGlucoseListUriHandler;
import unnamed.MonthlySaturationMeasurementListUriHandler;
import unnamed.ShareDetailsItemUriHandler;
import unnamed.ShareDetailsProvider;
import unnamed.TableItemUriHandler;
import unnamed.TableListUriHandler;
import unnamed.TimelineEventsProvider;
import unnamed.TodoProvider;
import unnamed.TodosItemUriHandler;
import unnamed.UserAnnotationsItemUriHandler;
import unnamed.UserAnnotationsRecentListUriHandler;
import unnamed.UserItemUriHandler;
import unnamed.UserListUriHandler;
import unnamed.WeightMeasurementWithNoteListUriHandler;
import unnamed.WeightMeasurementsProvider;

/**
 * The content provider at content://com.ixtatia.android: matches each URI to the UriHandler
 * registered for its path and lets it run the operation on the local database.
 */
public class DataProvider extends ContentProvider {

    /**
     * UriMatcher matches only URIs with exactly this authority, so URIs built elsewhere must use
     * the same one.
     */
    static final String AUTHORITY = "com.ixtatia.android";

    /**
     * NO_MATCH is the code an unmatched URI gets; no handler is stored under it, so such URIs fail
     * in handler().
     */
    private final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Keyed by the same code the matcher returns; SparseArray stores the int keys without boxing.
     */
    private final SparseArray<UriHandler> handlers = new SparseArray<>();

    @Override
    public boolean onCreate() {
        // One open helper is shared, so every handler works on the same database.
        SQLiteOpenHelper db = new DatabaseHelper(getContext(), DatabaseHelper.DATABASE_NAME, DatabaseHelper.DATABASE_VERSION);
        // Codes must be unique. add stores handlers by code, so a reused code would replace the
        // earlier handler while both paths still matched that code.
        add("users/#/measurements", new MeasurementListUriHandler(1, db));
        // Longer paths such as measurements/monthly are separate patterns. Their literal segments
        // differ, so they never match the shorter path's URIs.
        add("users/#/measurements/monthly", new MonthlyMeasurementListUriHandler(2, db));
        add("users/#/measurements/sync", new MeasurementsSyncUriHandler(3, db));
        add("users/#/weight_measurements/daily", new DailyWeightMeasurementListUriHandler(4, db));
        add("users/#/bg_measurements", new BloodGlucoseListUriHandler(5, db));
        add("users/#/bg_sync_status", new BloodGlucoseSyncListUriHandler(6, db));
        add("users/#/temperature_measurements", new TemperatureListUriHandler(7, db));
        add("users/#/temperature_sync_status", new TemperatureSyncListUriHandler(8, db));
        add("users/#/saturation_measurements", new SaturationListUriHandler(9, db));
        add("users/#/saturation_sync_status", new SaturationSyncListUriHandler(10, db));
        add("users/#/settings", new SettingsItemUriHandler(11, db));
        add("users/#/profile", new ProfileItemUriHandler(12, db));
        // The friend tables that DataHelper reads and writes through users/<id>/followers and
        // users/<id>/followings.
        add("users/#/followers", new FollowerListUriHandler(13, db));
        add("users/#/followings", new FollowingListUriHandler(14, db));
        // Two numeric segments: the user id and one more id after metadata.
        add("users/#/followings/metadata/#", new FollowingMetadataListUriHandler(15, db));
        add("users/#/following_user_info", new FollowingUserInfoListUriHandler(16, db));
        add("users/#/current_goal", new CurrentGoalListUriHandler(17, db));
        add("users/#/notes", new NotesListUriHandler(18, db));
        add("users/#/reminders", new ReminderListUriHandler(19, db));
        add("devices", new DeviceListUriHandler(20, db));
        add("devices/#", new DeviceItemUriHandler(21, db));
        add("users/#/device_associations", new DeviceAssociationsListUriHandler(22, db));
        add("flickr_photo_metadata", new FickrPhotoMetadataListUriHandler(23, db));
        add("flickr_photo_metadata/#", new FickrPhotoMetadataItemUriHandler(24, db));
        add("fit_goals", new GoogleFitGoalsUriHandler(25, db));
        add("fit_goals/#", new GoogleFitGoalUriHandler(26, db));
        // Daily step goal records (GoogleFitTable)
        add("users/#/google_fit", new UserListUriHandler(75, db, "google_fit"));
        add("users/#/pregnancy_mode_data", new PregnancyModeDataListUriHandler(27, db));
        // The last segment may be any text, not just a number.
        add("users/#/notification_tokens/*", new NotificationTokensItemUriHandler(28, db));
        // Despite its name, this is a UriHandler, since add accepts only those.
        add("users/#/weight_measurements", new WeightMeasurementsProvider(29, db));
        add("users/#/weight_measurements/notes", new WeightMeasurementWithNoteListUriHandler(30, db));
        add("users/#/bp_measurements_raw_data", new BloodPressureListUriHandler(31, db));
        add("users/#/measurements/annotations", new BloodPressureAnnotationsListUriHandler(32, db));
        add("users/#/bg_sync_status/daily", new DailyBGMeasurementListUriHandler(33, db));
        add("users/#/bg_sync_status/monthly", new MonthlyBloodGlucoseListUriHandler(34, db));
        add("users/#/temperature_sync_status/daily", new DailyTemperatureMeasurementListUriHandler(35, db));
        // Code values need not follow registration order; for example, 135 here is as valid as the
        // sequence, as long as no code repeats.
        add("users/#/temperature_sync_status/monthly", new MonthlyTemperatureMeasurementListUriHandler(135, db));
        add("users/#/saturation_sync_status/monthly", new MonthlySaturationMeasurementListUriHandler(36, db));
        add("users/#/share_details", new ShareDetailsProvider(37, db));
        // List and item handlers for the same table sit on paths without and with a trailing #.
        add("users/#/share_details/#", new ShareDetailsItemUriHandler(38, db));
        add("users/#/timeline_events", new TimelineEventsProvider(39, db));
        add("users/#/careplans/#", new CareplansItemUriHandler(40, db));
        add("users/#/careplan_items/#", new CarePlanItemsUriHandler(41, db));
        add("users/#/todos", new TodoProvider(42, db));
        add("users/#/todos/#", new TodosItemUriHandler(43, db));
        add("users/#/user_annotations/recent", new UserAnnotationsRecentListUriHandler(44, db));
        add("users/#/user_annotations/#", new UserAnnotationsItemUriHandler(45, db));
        add("users/#/annotation_templates", new AnnotationTemplatesListUriHandler(46, db));
        add("users/#/medications", new MedicationsProvider(47, db));
        add("users/#/device_associations/#", new DeviceAssociationsItemUriHandler(48, db));
        // Care plans, medications and the timeline
        add("users/#/timeline_events/#", new UserItemUriHandler(60, db, "timeline_events"));
        // The generic handlers take the table name as their third argument, so one class serves
        // several tables.
        add("users/#/careplans", new UserListUriHandler(61, db, "careplans"));
        add("users/#/careplan_items", new UserListUriHandler(62, db, "careplan_items"));
        add("users/#/medications/#", new UserItemUriHandler(63, db, "medications"));
        // Notes (user annotations), device statistics, claims of guest measurements
        add("users/#/user_annotations", new UserListUriHandler(91, db, "user_annotations"));
        add("users/#/statistic/*", new StatisticUriHandler(92, db));
        add("users/#/claim_measurements", new UserListUriHandler(93, db, "claim_measurements"));
        add("users/#/claim_measurements/#", new UserItemUriHandler(94, db, "claim_measurements"));
        // the measurement sharing history and support tickets
        add("measurements_history", new TableListUriHandler(95, db, "measurements_history"));
        // Paths without users/# carry no user id.
        add("measurements_history/#", new TableItemUriHandler(96, db, "measurements_history"));
        add("support_tickets", new TableListUriHandler(97, db, "support_tickets"));
        add("support_tickets/#", new TableItemUriHandler(98, db, "support_tickets"));
        // The user's PDF reports (ReportsProvider)
        add("users/#/reports", new UserListUriHandler(99, db, "reports"));
        // Returning true reports that the provider loaded; SQLiteOpenHelper opens the database
        // only when a handler first asks for it.
        return true;
    }

    /**
     * Registers the path and the handler under the handler's own code, which is the only link
     * between them.
     */
    private void add(String path, UriHandler handler) {
        uriMatcher.addURI(AUTHORITY, path, handler.getCode());
        handlers.put(handler.getCode(), handler);
    }

    private UriHandler handler(Uri uri) {
        // An unmatched URI gives NO_MATCH, under which the array holds nothing.
        UriHandler handler = handlers.get(uriMatcher.match(uri));
        if (handler == null) {
            // Any URI not registered in onCreate reaches callers as IllegalArgumentException,
            // thrown from every operation below.
            throw new IllegalArgumentException("Unknown uri: " + uri);
        }
        return handler;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection, selection and sort order are passed through unchanged; the handler
        // decides how to combine them with the URI.
        return handler(uri).query(getContext(), uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Forwarded with the provider's context; the handler's result is returned as is.
        return handler(uri).insert(getContext(), uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The row count comes from the handler; DataHelper's deleteRow treats a count above 0 as
        // success.
        return handler(uri).delete(getContext(), uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The count decides DataHelper's update results and whether updateNote requests a
        // measurements sync.
        return handler(uri).update(getContext(), uri, values, selection, selectionArgs);
    }
}
