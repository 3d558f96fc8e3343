/*
 * Creates the whole schema in one pass: onCreate runs a CREATE TABLE statement for every entry of
 * TABLES, each built from the shared column fragments ID, LOCATED and SYNC_STATUS_TABLE plus its
 * own columns. Measurement tables share the LOCATED columns, and the per-destination status tables
 * point back at a measurement by id. Careplan items refer to their care plan, and to-dos to their
 * careplan item, by both local and remote id. Several tables rely on UNIQUE constraints with
 * IGNORE or REPLACE to settle duplicate inserts. Nothing is created until the database is first
 * opened, and the name and version come from the caller.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database behind the content provider: one table for each table name that the
 * UriHandler classes and the DAOs use, with the columns that they read and write.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * A plain file name, so SQLiteOpenHelper keeps the file in the app's own databases directory.
     */
    public static final String DATABASE_NAME = "ixtatia.db";
    /**
     * SQLiteOpenHelper stores the version number in the database file and requires it to be at
     * least 1; the constructor takes the value from its caller.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * Every fragment ends in a comma and a space so that further columns can follow it;
     * AUTOINCREMENT makes SQLite never reuse an _id, even after the row with the highest one is
     * deleted.
     */
    private static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    /**
     * Columns shared by measurement rows: note, device, timezone and location, tag and source, the
     * server's remote_id, and sync_status, which starts at 0 for rows inserted without one.
     */
    private static final String LOCATED = "note TEXT, device_id TEXT, timezone TEXT, latitude REAL, longitude REAL, "
            + "tag INTEGER, source TEXT, remote_id INTEGER, sync_status INTEGER DEFAULT 0, ";
    // No _id here: reads join these tables with their measurements and project the measurement's _id.
    private static final String SYNC_STATUS_TABLE = "destination INTEGER, "
            + "sync_status INTEGER DEFAULT 0, sync_attempts INTEGER DEFAULT 0, ";

    /**
     * Each entry is a table name followed by its column list in parentheses. With ON CONFLICT
     * IGNORE, inserting a second row with an existing user_id and remote_id silently keeps the
     * first; with REPLACE the old row is deleted and the new one stored, e.g. one sync status per
     * measurement and destination, or one statistic row per user and device. SQLite treats NULLs
     * in a UNIQUE pair as distinct, so rows that have no remote_id yet never collide. Flags and
     * dates use INTEGER columns, and defaults of 0 apply whenever an insert leaves those columns
     * out.
     */
    private static final String[] TABLES = {
            "measurements (" + ID + "user_id INTEGER, " + LOCATED
                    + "sys INTEGER, dia INTEGER, puls INTEGER, irregular_heart_beat INTEGER, "
                    + "measure_date INTEGER, error_status INTEGER DEFAULT 0, UNIQUE (user_id, remote_id) ON CONFLICT IGNORE)",
            "bp_measurements_raw_data (" + ID + "user_id INTEGER, measurement_id INTEGER, raw_data TEXT)",
            "weight_measurements (" + ID + "user_id INTEGER, " + LOCATED
                    + "weight REAL, height REAL, bmi REAL, fat REAL, measure_date INTEGER, device_serial_number TEXT, "
                    + "member_name TEXT, visitor INTEGER, sync_attempts INTEGER DEFAULT 0, "
                    + "sub_fat REAL, visceral_fat REAL, water INTEGER, muscle INTEGER, skeletal_muscle INTEGER, "
                    + "muscle_mass REAL, bone INTEGER, bone_mass REAL, protein REAL, lbm REAL, bmr REAL, body_age REAL, "
                    + "metabolic_age INTEGER, body_shape REAL, fatty_liver_risk REAL, heart_rate REAL, score REAL, "
                    + "impedance INTEGER, body_type INTEGER, measure_type INTEGER, age INTEGER, gender INTEGER, "
                    + "unit INTEGER, data_source TEXT, manual INTEGER, device_type TEXT, device_address TEXT, "
                    + "firmware_version TEXT, hmac TEXT, email TEXT, user_index INTEGER, guest_id INTEGER, profile_id INTEGER, "
                    + "UNIQUE (user_id, remote_id) ON CONFLICT IGNORE)",
            "blood_glucose_measurements (" + ID + "user_id INTEGER, " + LOCATED
                    + "glucose REAL, meal_time_relation INTEGER, measure_date INTEGER)",
            "blood_glucose_sync_status (" + SYNC_STATUS_TABLE + "glucose_measurement_id INTEGER, "
                    + "UNIQUE (glucose_measurement_id, destination) ON CONFLICT REPLACE)",
            "temperature_measurements (" + ID + "user_id INTEGER, " + LOCATED
                    + "temperature REAL, measure_date INTEGER)",
            "temperature_sync_status (" + SYNC_STATUS_TABLE + "temperature_measurement_id INTEGER, "
                    + "UNIQUE (temperature_measurement_id, destination) ON CONFLICT REPLACE)",
            "saturation_measurements (" + ID + "user_id INTEGER, " + LOCATED
                    + "saturation INTEGER, heart_rate INTEGER, measure_date INTEGER)",
            "saturation_sync_status (" + SYNC_STATUS_TABLE + "saturation_measurement_id INTEGER, "
                    + "UNIQUE (saturation_measurement_id, destination) ON CONFLICT REPLACE)",
            "settings (" + ID + "user_id INTEGER, sync_status INTEGER DEFAULT 0, "
                    + "allow_location INTEGER, allow_notifications INTEGER, allow_mixpanel_notifications INTEGER, "
                    + "allow_integration_google_fit INTEGER, allow_import_shealth INTEGER, "
                    + "allow_export_shealth INTEGER, allow_weight_import_shealth INTEGER, "
                    + "allow_weight_export_shealth INTEGER, allow_glucose_import_shealth INTEGER, "
                    + "allow_glucose_export_shealth INTEGER, allow_temperature_import_shealth INTEGER, "
                    + "allow_saturation_import_shealth INTEGER, measurements_number INTEGER, "
                    + "pause_size INTEGER, show_photo INTEGER, albums TEXT)",
            "profiles (" + ID + "user_id INTEGER, sync_status INTEGER DEFAULT 0, name TEXT, first_name TEXT, "
                    + "last_name TEXT, phone TEXT, city TEXT, address TEXT, "
                    + "sex INTEGER, date_of_birth INTEGER, height REAL, weight REAL, height_unit INTEGER, "
                    + "weight_unit INTEGER, manual_mode INTEGER, locale TEXT, locale_date TEXT, source TEXT)",
            "followers (" + ID + "user_id INTEGER, friend_id INTEGER, friend_email TEXT, "
                    + "access_status INTEGER, sync_status INTEGER DEFAULT 0)",
            "followings (" + ID + "user_id INTEGER, friend_id INTEGER, friend_email TEXT, "
                    + "access_status INTEGER, sync_status INTEGER DEFAULT 0)",
            "current_goals (" + ID + "user_id INTEGER, type INTEGER, start_date INTEGER, target REAL, "
                    + "target_per_week REAL, positive_boundary REAL, neutral_boundary REAL, "
                    + "excellent_boundary REAL, sync_status INTEGER DEFAULT 0)",
            "devices (" + ID + "device_id TEXT, mac_address TEXT, serial_number TEXT)",
            "device_associations (" + ID + "user_id INTEGER, device_id TEXT, mac_address TEXT, "
                    + "serial_number TEXT, qbx_mode INTEGER, qbx_user_id TEXT, qbx_user_index INTEGER, "
                    + "qbx_user_secret TEXT, qbx_measure_fat INTEGER, qbx_display_fat INTEGER, "
                    + "sync_status INTEGER DEFAULT 0)",
            "flickr_photo_metadata (" + ID + "flickr_id TEXT, urlz TEXT, load_date INTEGER)",
            "pregnancy_mode_data (" + ID + "user_id INTEGER, cloud_id INTEGER, start_date INTEGER, "
                    + "due_date INTEGER, end_date INTEGER, start_weight REAL, is_show_weight INTEGER, "
                    + "sync_status INTEGER DEFAULT 0)",
            "notifications_device_tokens (" + ID + "user_id INTEGER, device_token TEXT)",
            "notes (" + ID + "user_id INTEGER)",
            "reminders (" + ID + "user_id INTEGER)",
            "fit_goals (" + ID + "user_id INTEGER)",
            // Each user's daily step goal records (GoogleFitTable)
            "google_fit (" + ID + "user_id INTEGER, day_timestamp INTEGER, create_date INTEGER, steps INTEGER)",
            "following_user_info (" + ID + "user_id INTEGER)",
            "following_metadata (" + ID + "user_id INTEGER)",
            "careplans (" + ID + "user_id INTEGER, remote_id INTEGER, timezone_offset INTEGER, create_date INTEGER, "
                    + "end_date INTEGER, sync_status INTEGER DEFAULT 0)",
            "careplan_items (" + ID + "user_id INTEGER, remote_id INTEGER, careplan_id INTEGER, "
                    + "careplan_local_id INTEGER, entity_id INTEGER, local_entity_id INTEGER, type TEXT, "
                    + "subtype TEXT, create_date INTEGER, time INTEGER, frequency INTEGER, reminder_enabled INTEGER, "
                    + "message TEXT, source TEXT, updated_by INTEGER, sync_status INTEGER DEFAULT 0)",
            "todos (" + ID + "user_id INTEGER, remote_id INTEGER, careplan_item_local_id INTEGER, "
                    + "careplan_item_remote_id INTEGER, date INTEGER, completion_date INTEGER, create_date INTEGER, "
                    + "timezone_offset INTEGER, sync_status INTEGER DEFAULT 0)",
            "timeline_events (" + ID + "user_id INTEGER, remote_id INTEGER, type TEXT, category TEXT, "
                    + "date INTEGER, timezone TEXT, target TEXT, display_name TEXT, icon TEXT, measurement_id INTEGER, "
                    + "measurement_data1 TEXT, measurement_data2 TEXT, measurement_data3 TEXT, "
                    + "previous_measurement_id INTEGER, previous_measurement_data1 TEXT, "
                    + "previous_measurement_data2 TEXT, previous_measurement_data3 TEXT, user_annotation TEXT, "
                    + "source TEXT, visible INTEGER, sync_status INTEGER DEFAULT 0)",
            "medications (" + ID + "user_id INTEGER, remote_id INTEGER, name TEXT, dosage TEXT, type TEXT, "
                    + "end_date INTEGER, timezone_offset INTEGER, deleted INTEGER, sync_status INTEGER DEFAULT 0)",
            "user_annotations (" + ID + "user_id INTEGER, remote_id INTEGER, type TEXT, category TEXT, "
                    + "content TEXT, date INTEGER, timezone TEXT, target TEXT, photo_uri TEXT, "
                    + "photo_thumbnail_uri TEXT, sync_status INTEGER DEFAULT 0, "
                    // A note downloaded again replaces the stored copy of the same server note.
                    + "UNIQUE (user_id, remote_id) ON CONFLICT REPLACE)",
            "annotation_templates (" + ID + "user_id INTEGER, name TEXT, category TEXT, items TEXT)",
            // A report downloaded again replaces the stored copy of the same server report.
            "reports (" + ID + "user_id INTEGER, remote_id INTEGER, create_date INTEGER, start_date INTEGER, "
                    + "end_date INTEGER, name TEXT, download_url TEXT, status TEXT, manual INTEGER, "
                    + "timezone_offset INTEGER, UNIQUE (user_id, remote_id) ON CONFLICT REPLACE)",
            "share_details (" + ID + "user_id INTEGER, remote_id INTEGER, report_id INTEGER, name TEXT, "
                    + "email TEXT, clinic_name TEXT, doctor_phone_number TEXT, is_doctor INTEGER, note TEXT, "
                    + "create_date INTEGER, sync_status INTEGER DEFAULT 0)",
            // Device statistics
            "statistic (" + ID + "user_id INTEGER, device_id TEXT, measurements_count INTEGER, "
                    + "badMeasurementsCount INTEGER, changedBatteriesCount INTEGER, battery_status INTEGER, "
                    + "is_active INTEGER, firmware TEXT, UNIQUE (user_id, device_id) ON CONFLICT REPLACE)",
            // Guest measurements that a user may claim
            "claim_measurements (" + ID + "user_id INTEGER, measurement_id TEXT, userId INTEGER, fullName TEXT, "
                    + "deviceId TEXT, data1 TEXT, data2 TEXT, data3 TEXT, note TEXT, sync_status INTEGER DEFAULT 0, "
                    + "memberId INTEGER, irregularHb INTEGER, longitude REAL, latitude REAL, source INTEGER, "
                    + "timezone TEXT, tag INTEGER, time INTEGER, dismissed INTEGER DEFAULT 0)",
            // whom measurements were shared with, and the user's support tickets
            "measurements_history (" + ID + "user_id INTEGER, target_email TEXT, target_name TEXT, note TEXT, "
                    + "phone_number TEXT, clinic_name TEXT)",
            "support_tickets (" + ID + "subject TEXT, message_body TEXT)",
    };

    /**
     * The caller chooses the file name and version; the null factory gives default cursors, and
     * the file is opened or created only on the first getReadableDatabase or getWritableDatabase
     * call.
     */
    public DatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Runs only when the file does not exist yet, inside a transaction that SQLiteOpenHelper
     * opens, so a failing statement leaves no partial schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in array order; an error in any entry stops the loop and the whole
        // transaction is rolled back.
        for (String table : TABLES) {
            // The statements carry no IF NOT EXISTS, so this loop must run on an empty database;
            // the order does not matter, because no table declares a foreign key.
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
