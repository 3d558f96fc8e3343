/*
 * Maps weight measurements between app objects and the rows of the user's measurements content
 * URI, and queries them by date. Two models pass through it: WeightMeasurement rows are read,
 * written and added through MeasurementHelper.Weight, while Measurement rows go through
 * createContentValues and readWeightMeasurement here, which use the same column names in both
 * directions. Every query targets buildMeasurementsUri(userId), or that URI with a daily or notes
 * segment, and measure_date is the key for selection, order and paging. Writes set userId and
 * syncStatus on the object before its values are built. saveMeasurement with sync and the two
 * request aliases ask for a sync, while insertMeasurement leaves the row marked and asks for none.
 */
package com.ixtatia.android.provider

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.ixtatia.android.datamodel.WeightMeasurement
import com.ixtatia.android.utils.HelperUtils
import unnamed.Measurement
import unnamed.MeasurementAnnotation
import unnamed.WeightMeasurementWithAnnotation
import java.util.Calendar
import java.util.Date

/**
 * Reads the user's weight measurements from the app's content provider.
 */
object WeightMeasurementsProvider {

    /** The measure dates (ascending) of the measurements taken between from and to, inclusive. */
    @JvmStatic
    fun getMeasurementsInTimeRange(context: Context, userId: Long, from: Long, to: Long): List<Long> =
        MeasurementDates.inRange(context, MeasurementHelper.Weight.buildMeasurementsUri(userId), from, to)

    /** Writes the measurement's values over its stored row (found by its id). */
    @JvmStatic
    fun updateMeasurement(context: Context, userId: Long, measurement: WeightMeasurement) {
        // The row is matched by _id alone. When no row has that id, nothing is written and the
        // returned count is 0; that count is dropped, so the caller cannot tell that nothing was
        // updated.
        context.contentResolver.update(MeasurementHelper.Weight.buildMeasurementsUri(userId),
            MeasurementHelper.Weight.measurementToContentValues(measurement), "_id = ?", arrayOf(measurement._id.toString()))
    }

    /** The user's measurement taken at measureDate, or null. */
    @JvmStatic
    fun getMeasurement(context: Context, userId: Long, measureDate: Long): WeightMeasurement? =
        context.contentResolver.query(MeasurementHelper.Weight.buildMeasurementsUri(userId), null,
            "measure_date = ?", arrayOf(measureDate.toString()), null)
            ?.use { if (it.moveToFirst()) MeasurementHelper.Weight.readMeasurement(it) else null }

    /** All the user's measurements, oldest first. */
    @JvmStatic
    fun getAllMeasurements(context: Context, userId: Long): List<WeightMeasurement> =
        context.contentResolver.query(MeasurementHelper.Weight.buildMeasurementsUri(userId), null, null, null,
            "measure_date ASC")?.use { cursor ->
            List(cursor.count) { cursor.moveToPosition(it); MeasurementHelper.Weight.readMeasurement(cursor) }
        } ?: emptyList()

    /**
     * Adding goes wholly through MeasurementHelper.Weight, which receives the sync flag. The
     * WeightMeasurement returned is that helper's result.
     */
    @JvmStatic
    fun addMeasurement(context: Context, userId: Long, measurement: WeightMeasurement, sync: Boolean): WeightMeasurement =
        MeasurementHelper.Weight.addMeasurement(context, userId, measurement, sync)

    /**
     * 86,400,000 ms. As a Long, 30 * DAY_MILLIS is 2,592,000,000, which would overflow an Int (max
     * 2,147,483,647).
     */
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    /** Each day's row is its latest measurement: with MAX, SQLite takes the other columns from that row. */
    private val DAILY_PROJECTION = arrayOf("*", "MAX(measure_date) AS day_last_measure_date")

    /**
     * Public form of the helper's URI, on which dailyUri, notesUri and every query in this object
     * build.
     */
    @JvmStatic
    fun buildMeasurementsUri(userId: Long): Uri = MeasurementHelper.Weight.buildMeasurementsUri(userId)

    /**
     * The base URI with one more path segment, daily, so the daily query reaches the provider
     * under a URI of its own. getDailyMeasurements pairs it with DAILY_PROJECTION when no
     * projection is given.
     */
    private fun dailyUri(userId: Long): Uri = buildMeasurementsUri(userId).buildUpon().appendPath("daily").build()

    /**
     * The base URI with a notes segment. Only readWithAnnotations queries it, asking for the
     * measurement columns qualified as weight_measurements.* together with the note columns.
     */
    private fun notesUri(userId: Long): Uri = buildMeasurementsUri(userId).buildUpon().appendPath("notes").build()

    /** The measurement's values as the columns of its row, stored under userId. */
    @JvmStatic
    fun createContentValues(context: Context, userId: Long, measurement: Measurement): ContentValues =
        ContentValues().apply {
            // user_id is taken from the parameter, not from measurement.userId; both callers in
            // this object set the two to the same value beforehand. No _id is put, so an insert
            // leaves the row id to the provider, and the callers read it back from the returned
            // URI.
            HelperUtils.put(this, "user_id", userId)
            HelperUtils.put(this, "profile_id", measurement.profileId)
            HelperUtils.put(this, "sync_status", measurement.syncStatus)
            HelperUtils.put(this, "weight", measurement.weight)
            HelperUtils.put(this, "height", measurement.height)
            HelperUtils.put(this, "bmi", measurement.bmi)
            // Some columns are named unlike their properties (fat, device_serial_number,
            // member_name, visitor). readWeightMeasurement reads the same names back, so a rename
            // must change both places.
            HelperUtils.put(this, "fat", measurement.bodyFat)
            HelperUtils.put(this, "sub_fat", measurement.subFat)
            HelperUtils.put(this, "visceral_fat", measurement.visceralFat)
            HelperUtils.put(this, "water", measurement.water)
            HelperUtils.put(this, "muscle", measurement.muscle)
            HelperUtils.put(this, "skeletal_muscle", measurement.skeletalMuscle)
            HelperUtils.put(this, "muscle_mass", measurement.muscleMass)
            HelperUtils.put(this, "bone", measurement.bone)
            HelperUtils.put(this, "bone_mass", measurement.boneMass)
            HelperUtils.put(this, "protein", measurement.protein)
            HelperUtils.put(this, "lbm", measurement.lbm)
            HelperUtils.put(this, "bmr", measurement.bmr)
            HelperUtils.put(this, "body_age", measurement.bodyAge)
            HelperUtils.put(this, "metabolic_age", measurement.metabolicAge)
            HelperUtils.put(this, "body_shape", measurement.bodyShape)
            HelperUtils.put(this, "fatty_liver_risk", measurement.fattyLiverRisk)
            HelperUtils.put(this, "heart_rate", measurement.heartRate)
            HelperUtils.put(this, "score", measurement.score)
            HelperUtils.put(this, "impedance", measurement.impedance)
            HelperUtils.put(this, "body_type", measurement.bodyType)
            HelperUtils.put(this, "measure_type", measurement.measureType)
            HelperUtils.put(this, "age", measurement.age)
            HelperUtils.put(this, "gender", measurement.gender)
            HelperUtils.put(this, "unit", measurement.unit)
            // measure_date is the key that every query here selects, sorts and pages on, and
            // getMeasurement matches it exactly.
            HelperUtils.put(this, "measure_date", measurement.measureDate)
            HelperUtils.put(this, "timezone", measurement.timezone)
            HelperUtils.put(this, "note", measurement.note)
            HelperUtils.put(this, "source", measurement.source)
            HelperUtils.put(this, "data_source", measurement.dataSource)
            HelperUtils.put(this, "manual", measurement.isManual)
            HelperUtils.put(this, "device_id", measurement.deviceId)
            HelperUtils.put(this, "device_serial_number", measurement.deviceSerial)
            HelperUtils.put(this, "device_type", measurement.deviceType)
            HelperUtils.put(this, "device_address", measurement.deviceAddress)
            HelperUtils.put(this, "firmware_version", measurement.firmwareVersion)
            HelperUtils.put(this, "hmac", measurement.hmac)
            HelperUtils.put(this, "member_name", measurement.name)
            HelperUtils.put(this, "email", measurement.email)
            // insertGuestMeasurement sets isGuest before saving, so its rows are written with
            // visitor true.
            HelperUtils.put(this, "visitor", measurement.isGuest)
            HelperUtils.put(this, "user_index", measurement.userIndex)
            HelperUtils.put(this, "guest_id", measurement.guestId)
        }

    /** The measurement at the cursor's row. */
    @JvmStatic
    fun readWeightMeasurement(cursor: Cursor): Measurement = Measurement(
        _id = HelperUtils.getLong(cursor, "_id", 0L),
        userId = HelperUtils.getLong(cursor, "user_id", null),
        profileId = HelperUtils.getLong(cursor, "profile_id", null),
        syncStatus = HelperUtils.getInt(cursor, "sync_status", 0),
        weight = HelperUtils.getFloat(cursor, "weight", 0f),
        height = HelperUtils.getFloat(cursor, "height", null),
        bmi = HelperUtils.getFloat(cursor, "bmi", null),
        bodyFat = HelperUtils.getDouble(cursor, "fat", null),
        subFat = HelperUtils.getDouble(cursor, "sub_fat", null),
        visceralFat = HelperUtils.getDouble(cursor, "visceral_fat", null),
        water = HelperUtils.getInt(cursor, "water", null),
        muscle = HelperUtils.getInt(cursor, "muscle", null),
        skeletalMuscle = HelperUtils.getInt(cursor, "skeletal_muscle", null),
        muscleMass = HelperUtils.getDouble(cursor, "muscle_mass", null),
        bone = HelperUtils.getInt(cursor, "bone", null),
        boneMass = HelperUtils.getDouble(cursor, "bone_mass", null),
        protein = HelperUtils.getDouble(cursor, "protein", null),
        lbm = HelperUtils.getDouble(cursor, "lbm", null),
        bmr = HelperUtils.getDouble(cursor, "bmr", null),
        bodyAge = HelperUtils.getDouble(cursor, "body_age", null),
        metabolicAge = HelperUtils.getInt(cursor, "metabolic_age", null),
        bodyShape = HelperUtils.getDouble(cursor, "body_shape", null),
        fattyLiverRisk = HelperUtils.getDouble(cursor, "fatty_liver_risk", null),
        heartRate = HelperUtils.getDouble(cursor, "heart_rate", null),
        score = HelperUtils.getDouble(cursor, "score", null),
        impedance = HelperUtils.getInt(cursor, "impedance", null),
        bodyType = HelperUtils.getInt(cursor, "body_type", null),
        measureType = HelperUtils.getInt(cursor, "measure_type", null),
        age = HelperUtils.getInt(cursor, "age", null),
        gender = HelperUtils.getInt(cursor, "gender", null),
        unit = HelperUtils.getInt(cursor, "unit", null),
        measureDate = Date(HelperUtils.getLong(cursor, "measure_date", 0L)),
        timezone = HelperUtils.getString(cursor, "timezone", null),
        note = HelperUtils.getString(cursor, "note", null),
        source = HelperUtils.getInt(cursor, "source", null),
        dataSource = HelperUtils.getString(cursor, "data_source", null),
        isManual = HelperUtils.getBoolean(cursor, "manual", false),
        deviceId = HelperUtils.getString(cursor, "device_id", null),
        deviceSerial = HelperUtils.getString(cursor, "device_serial_number", null),
        deviceType = HelperUtils.getString(cursor, "device_type", null),
        deviceAddress = HelperUtils.getString(cursor, "device_address", null),
        firmwareVersion = HelperUtils.getString(cursor, "firmware_version", null),
        hmac = HelperUtils.getString(cursor, "hmac", null),
        name = HelperUtils.getString(cursor, "member_name", null),
        email = HelperUtils.getString(cursor, "email", null),
        isGuest = HelperUtils.getBoolean(cursor, "visitor", false),
        userIndex = HelperUtils.getInt(cursor, "user_index", null),
        guestId = HelperUtils.getLong(cursor, "guest_id", null),
    ).apply { timestamp = measureDate.time.toString() }

    /**
     * Shared by every Measurement query here. A null cursor gives an empty list. Otherwise each
     * position from 0 to count - 1 is read in order, so the list keeps the requested sort order,
     * and use closes the cursor even when a read throws. Some callers put LIMIT 1 after their sort
     * order, which takes effect where that string reaches SQL as it stands.
     */
    private fun readAll(context: Context, uri: Uri, projection: Array<String>?, selection: String?,
                        args: Array<String>?, order: String?): MutableList<Measurement> =
        context.contentResolver.query(uri, projection, selection, args, order)?.use { cursor ->
            MutableList(cursor.count) { cursor.moveToPosition(it); readWeightMeasurement(cursor) }
        } ?: mutableListOf()

    /** The latest measurement of each day, oldest day first. */
    @JvmStatic
    fun getDailyMeasurements(context: Context, userId: Long, projection: Array<String>?): MutableList<Measurement> =
        readAll(context, dailyUri(userId), projection ?: DAILY_PROJECTION, null, null, "measure_date ASC")

    /** The measurements of the last 30 days, oldest first. */
    @JvmStatic
    fun getLast30DaysMeasurements(context: Context, userId: Long, projection: Array<String>?): MutableList<Measurement> =
        measurementsSince(context, userId, projection, System.currentTimeMillis() - 30 * DAY_MILLIS)

    /** The measurements of the last three months, oldest first. */
    @JvmStatic
    fun getLast3MonthMeasurements(context: Context, userId: Long, projection: Array<String>?): MutableList<Measurement> =
        measurementsSince(context, userId, projection,
            Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis)

    /**
     * The bound is inclusive (>=) and passed as a decimal string argument. For 30 days at now =
     * 5,000,000,000, from is 2,408,000,000. For three months, Calendar subtracts in the default
     * time zone and clamps the day, so 31 May gives 28 or 29 February at the same clock time. A
     * null projection reads all columns.
     */
    private fun measurementsSince(context: Context, userId: Long, projection: Array<String>?, from: Long) =
        readAll(context, buildMeasurementsUri(userId), projection, "measure_date >= ?", arrayOf(from.toString()),
            "measure_date ASC")

    /** The user's latest measurement, of the rows the selection keeps; null when there is none. */
    @JvmStatic
    fun getLatestMeasurement(context: Context, userId: Long, selection: String?): Measurement? =
        readAll(context, buildMeasurementsUri(userId), null, selection, null, "measure_date DESC LIMIT 1").firstOrNull()

    /**
     * Up to limit measurements with their notes, newest first, taken before oldestItemTime (from the
     * newest when it is null).
     */
    @JvmStatic
    fun getMeasurementsPage(context: Context, userId: Long, limit: Int, oldestItemTime: Long?): List<WeightMeasurementWithAnnotation?> =
        readWithAnnotations(context, userId, oldestItemTime?.let { "measure_date < ?" }, oldestItemTime?.let { arrayOf(it.toString()) },
            "measure_date DESC LIMIT $limit")

    /** The measurements with their notes taken at itemTimestamp or later, newest first. */
    @JvmStatic
    fun getMeasurementsPage(context: Context, userId: Long, itemTimestamp: Long): List<WeightMeasurementWithAnnotation?> =
        readWithAnnotations(context, userId, "measure_date >= ?", arrayOf(itemTimestamp.toString()), "measure_date DESC")

    /**
     * Both getMeasurementsPage overloads end here. For paging, the first call passes null for
     * oldestItemTime and gets the newest limit rows, say 20. Passing the oldest measure_date of
     * that page, say 1,000, then gives the next 20 with measure_date < 1,000. The limit is spliced
     * into the order text as a number.
     */
    private fun readWithAnnotations(context: Context, userId: Long, selection: String?, args: Array<String>?,
                                    order: String): List<WeightMeasurementWithAnnotation?> =
        context.contentResolver.query(notesUri(userId), arrayOf("weight_measurements.*", "annotation_id", "content",
            "category", "date", "photo_uri", "photo_thumbnail_uri"), selection, args, order)?.use { cursor ->
            List(cursor.count) {
                // Each index moves the cursor to its own row before reading, so the list index
                // equals the cursor position.
                cursor.moveToPosition(it)
                // Every row yields both objects: the measurement, read by column names, and an
                // annotation. The annotation's columns have names of their own (annotation_id,
                // content) so they do not collide with the measurement's _id and note in the same
                // row. The annotation's userId comes from the parameter, not the cursor.
                WeightMeasurementWithAnnotation(readWeightMeasurement(cursor), MeasurementAnnotation(
                    _id = HelperUtils.getLong(cursor, "annotation_id", null),
                    userId = userId,
                    note = HelperUtils.getString(cursor, "content", null),
                    category = HelperUtils.getString(cursor, "category", null),
                    date = HelperUtils.getLong(cursor, "date", null),
                    photoUri = HelperUtils.getString(cursor, "photo_uri", null),
                    photoThumbnailUri = HelperUtils.getString(cursor, "photo_thumbnail_uri", null)))
            }
        } ?: emptyList()

    /**
     * Stores the measurement under the user and returns it with its row id; with sync it is marked to
     * upload and a sync is requested.
     */
    @JvmStatic
    fun saveMeasurement(context: Context, userId: Long, measurement: Measurement, sync: Boolean): Measurement {
        // Set on the object before its ContentValues are built, so the returned object carries the
        // same user as the row.
        measurement.userId = userId
        // sync true writes 1 and false writes 0; createContentValues copies this value into the
        // row.
        measurement.syncStatus = if (sync) 1 else 0
        // The insert comes after both fields are set, since createContentValues copies them into
        // the row.
        val row = context.contentResolver.insert(buildMeasurementsUri(userId), createContentValues(context, userId, measurement))
        // A null URI leaves _id as it was. Otherwise parseId reads the last path segment as the
        // number, e.g. a URI ending in /17 gives 17.
        row?.let { measurement._id = android.content.ContentUris.parseId(it) }
        // The sync is requested only after the insert, so the new row is already stored when it is
        // asked for.
        if (sync) {
            MeasurementHelper.Weight.requestWeightMeasurementsSync(context, userId)
        }
        // The same object comes back, changed in place.
        return measurement
    }

    /**
     * Removes the user's measurement taken at measureDate: one never sent is deleted, a sent one is
     * marked for removal and the sync that removes it from the cloud is requested.
     */
    @JvmStatic
    fun deleteMeasurement(context: Context, userId: Long, measureDate: Long) {
        // The row is marked by its measure date first; the next call then gets only the user id.
        MeasurementHelper.Weight.markForDeletion(context, userId, measureDate)
        // It is given no date, so it acts on the user's rows as a whole, after this row's marking
        // is done.
        MeasurementHelper.Weight.deleteUnsynced(context, userId)
    }

    /**
     * A guest's measurement claimed by mistake leaves the user's measurements as deleteMeasurement
     * removes it; false when the user has no measurement at measureDate.
     */
    @JvmStatic
    fun unclaim(context: Context, userId: Long, measureDate: Long): Boolean {
        // getMeasurement serves only as an existence test; the WeightMeasurement it returns is
        // dropped.
        val held = getMeasurement(context, userId, measureDate) != null
        if (held) {
            deleteMeasurement(context, userId, measureDate)
        }
        // True means a measurement existed and its deletion was started, not that it has already
        // left the cloud.
        return held
    }

    /**
     * Same call as requestSync below; both names lead to requestWeightMeasurementsSync.
     */
    @JvmStatic
    fun syncWeightMeasurements(context: Context, userId: Long) =
        MeasurementHelper.Weight.requestWeightMeasurementsSync(context, userId)

    /** Stores the user's measurement, marked to upload with the next sync (requestSync). */
    @JvmStatic
    fun insertMeasurement(context: Context, userId: Long, measurement: Measurement): Measurement {
        measurement.userId = userId
        // Always 1, and unlike saveMeasurement no sync is requested here, so several inserts can
        // be followed by one requestSync for all of them.
        measurement.syncStatus = 1
        val row = context.contentResolver.insert(buildMeasurementsUri(userId), createContentValues(context, userId, measurement))
        // As in saveMeasurement, a null URI from insert leaves _id unchanged.
        row?.let { measurement._id = android.content.ContentUris.parseId(it) }
        return measurement
    }

    /** Stores a guest's measurement under the user as a visitor's, as saveMeasurement does. */
    @JvmStatic
    fun insertGuestMeasurement(context: Context, userId: Long, measurement: Measurement, sync: Boolean): Measurement {
        // Set before saveMeasurement so the new row's visitor column is true; userId, syncStatus
        // and the sync request are handled there.
        measurement.isGuest = true
        return saveMeasurement(context, userId, measurement, sync)
    }

    @JvmStatic
    fun requestSync(context: Context, userId: Long) = MeasurementHelper.Weight.requestWeightMeasurementsSync(context, userId)

    /** The user's latest measurement taken before the given time, of the rows the selection keeps. */
    @JvmStatic
    fun getPreviousMeasurement(context: Context, userId: Long, time: Long, selection: String?): Measurement? =
        readAll(context, buildMeasurementsUri(userId), null, "measure_date < ?" + (selection?.let { " AND ($it)" } ?: ""),
            arrayOf(time.toString()), "measure_date DESC LIMIT 1").firstOrNull()
}
