/*
 * Maps a user's profile row to and from Profile objects through the content resolver, at the URI
 * that buildProfileUri gives. Reads go either through a CursorLoader or synchronously through
 * getProfile, which the other getters build on and which adds the email of the session's user
 * record. Writes go through saveProfile, which first settles sync_status from its flags, then
 * updates the row and inserts it only when no row was updated. saveProfileWeight touches just the
 * weight columns, and requestSyncProfile hands the upload to the background worker.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.utils.HelperUtils;

import java.util.Date;

import unnamed.ProfileUnits;
import unnamed.Profile;
import unnamed.SessionHelper;
import unnamed.UserEntity;

/**
 * Reads and writes the profile row of a user (users/<userId>/profile). Its sync_status is 1 while
 * a change waits for the cloud and 0 once the cloud has it.
 */
public abstract class ProfileProvider {

    /**
     * Every column profileFromCursor reads; email is absent because it is not a profile column,
     * and getProfile fills it from the user record.
     */
    public static final String[] PROJECTION = {"_id", "user_id", "sync_status", "name", "first_name", "last_name", "phone", "city", "address", "sex", "date_of_birth",
            "height", "weight", "height_unit", "weight_unit", "manual_mode", "locale", "locale_date", "source"};

    /**
     * For userId 42 this gives the provider authority followed by users/42/profile.
     */
    public static Uri buildProfileUri(long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId))
                .appendPath("profile").build();
    }

    public static CursorLoader getProfileLoader(Context context, long userId, String[] projection) {
        return new CursorLoader(context, buildProfileUri(userId), projection, null, null, null);
    }

    /**
     * Same loader as getProfileLoader; the two names are interchangeable.
     */
    public static CursorLoader createProfileLoader(Context context, long userId, String[] projection) {
        return getProfileLoader(context, userId, projection);
    }

    /**
     * Reads the cursor's current row and hands 0f to HelperUtils as the fallback for the weight
     * column; readHeight does the same for height.
     */
    public static float readWeight(Cursor cursor) {
        return HelperUtils.getFloat(cursor, "weight", 0f);
    }

    public static float readHeight(Cursor cursor) {
        return HelperUtils.getFloat(cursor, "height", 0f);
    }

    /**
     * Reads only the row the cursor is on, so the caller must position it first. Status and units
     * get 0 as the fallback, the other fields null or false, and email is left unset.
     */
    public static Profile profileFromCursor(Cursor cursor) {
        Profile profile = new Profile();
        profile._id = HelperUtils.getLong(cursor, "_id", null);
        profile.userId = HelperUtils.getLong(cursor, "user_id", null);
        profile.syncStatus = HelperUtils.getInt(cursor, "sync_status", 0);
        profile.name = HelperUtils.getString(cursor, "name", null);
        profile.firstName = HelperUtils.getString(cursor, "first_name", null);
        profile.lastName = HelperUtils.getString(cursor, "last_name", null);
        profile.phone = HelperUtils.getString(cursor, "phone", null);
        profile.city = HelperUtils.getString(cursor, "city", null);
        profile.address = HelperUtils.getString(cursor, "address", null);
        profile.gender = HelperUtils.getInt(cursor, "sex", null);
        profile.birthDate = HelperUtils.getDate(cursor, "date_of_birth", null);
        profile.height = HelperUtils.getFloat(cursor, "height", null);
        profile.weight = HelperUtils.getFloat(cursor, "weight", null);
        profile.heightUnit = HelperUtils.getInt(cursor, "height_unit", 0);
        profile.weightUnit = HelperUtils.getInt(cursor, "weight_unit", 0);
        profile.manualMode = HelperUtils.getBoolean(cursor, "manual_mode", false);
        profile.locale = HelperUtils.getString(cursor, "locale", null);
        profile.localeDate = HelperUtils.getString(cursor, "locale_date", null);
        profile.source = HelperUtils.getString(cursor, "source", null);
        return profile;
    }

    /**
     * Null when the user has no profile row.
     */
    public static Profile getProfile(Context context, long userId) {
        // The try block closes the cursor on every path; a null cursor from the query gives a null
        // profile.
        try (Cursor cursor = context.getContentResolver().query(buildProfileUri(userId), PROJECTION, null, null, null)) {
            // Only the first row is read, even if the URI matched more than one.
            Profile profile = cursor != null && cursor.moveToFirst() ? profileFromCursor(cursor) : null;
            if (profile != null) {
                // The email comes from the session's user record rather than the profile row, and
                // stays null when that user is not found.
                UserEntity user = SessionHelper.findUser(context, userId);
                profile.email = user != null ? user.getEmail() : null;
            }
            return profile;
        }
    }

    /**
     * The stored profile, or a new one for the user when none is stored.
     */
    public static Profile getProfileForUser(Context context, long userId) {
        Profile profile = getProfile(context, userId);
        // The new profile has only userId set and is not stored; nothing is written until
        // saveProfile.
        if (profile == null) {
            profile = new Profile();
            profile.userId = userId;
        }
        return profile;
    }

    public static int getProfileStatus(Context context, long userId) {
        Profile profile = getProfile(context, userId);
        // With no stored profile the status is 0, the same value a synced profile has.
        return profile != null ? profile.syncStatus : 0;
    }

    public static ProfileUnits getProfileUnits(Context context, long userId) {
        Profile profile = getProfileForUser(context, userId);
        // Unset units fall back to 0, for a missing profile as well.
        return new ProfileUnits(profile.heightUnit == null ? 0 : profile.heightUnit,
                profile.weightUnit == null ? 0 : profile.weightUnit);
    }

    /** Asks the background worker to sync the profile (ProfileRequestHandler). */
    public static void requestSyncProfile(Context context, long userId) {
        AsyncReceiverWorker.enqueue(context, AsyncReceiverWorker.createInputData(AsyncReceiverWorker.REQUEST_SYNC_PROFILE, userId));
    }

    public static void saveProfile(Context context, Profile profile, boolean changed) {
        // Keeps the profile's own source and never marks the profile as synced.
        saveProfile(context, profile, changed, false, profile.source);
    }

    /**
     * Updates the user's profile row, or inserts it when there is none. A changed profile waits
     * for the cloud (sync_status 1) unless it is marked as synced (sync_status 0).
     */
    public static void saveProfile(Context context, Profile profile, boolean changed, boolean markSynced,
            String source) {
        // markSynced wins over changed, so both true gives 0. With neither flag, the status read
        // with the profile is written back unchanged.
        if (markSynced) {
            profile.syncStatus = 0;
        } else if (changed) {
            profile.syncStatus = 1;
        }
        // The source is replaced even when the new one is null.
        profile.source = source;
        // _id and user_id are not written; the URI built from profile.userId picks the row.
        ContentValues values = new ContentValues();
        HelperUtils.put(values, "sync_status", profile.syncStatus);
        HelperUtils.put(values, "name", profile.name);
        HelperUtils.put(values, "first_name", profile.firstName);
        HelperUtils.put(values, "last_name", profile.lastName);
        HelperUtils.put(values, "phone", profile.phone);
        HelperUtils.put(values, "city", profile.city);
        HelperUtils.put(values, "address", profile.address);
        HelperUtils.put(values, "sex", profile.gender);
        HelperUtils.put(values, "date_of_birth", profile.birthDate);
        HelperUtils.put(values, "height", profile.height);
        HelperUtils.put(values, "weight", profile.weight);
        HelperUtils.put(values, "height_unit", profile.heightUnit);
        HelperUtils.put(values, "weight_unit", profile.weightUnit);
        HelperUtils.put(values, "manual_mode", profile.manualMode);
        HelperUtils.put(values, "locale", profile.locale);
        HelperUtils.put(values, "locale_date", profile.localeDate);
        HelperUtils.put(values, "source", profile.source);
        Uri uri = buildProfileUri(profile.userId);
        // Updates first and inserts only when the update changed no row, so saving works whether
        // or not the row exists yet.
        if (context.getContentResolver().update(uri, values, null, null) == 0) {
            context.getContentResolver().insert(uri, values);
        }
    }

    /**
     * Unlike saveProfile, this never inserts: it returns false when the user has no profile row,
     * and it writes syncStatus exactly as given.
     */
    public static boolean saveProfileWeight(Context context, long userId, float weight, int weightUnit,
            boolean manualMode, int syncStatus) {
        ContentValues values = new ContentValues();
        values.put("weight", weight);
        values.put("weight_unit", weightUnit);
        values.put("manual_mode", manualMode);
        values.put("sync_status", syncStatus);
        return context.getContentResolver().update(buildProfileUri(userId), values, null, null) > 0;
    }
}
