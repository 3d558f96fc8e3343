/*
 * Keeps the local friend tables in step with the server in two phases. User actions only set bits
 * in a row's sync_status. The ForSync queries then give the rows with a non-zero status, and the
 * AfterSync methods either delete a row or store its new status. Finally the server's list
 * replaces every row whose status is 0. All friend URIs have the form users/<id>/<table> under the
 * provider authority, and the list reads hide rows marked for removal. Nested helpers also keep
 * small per-user values in shared preferences.
 */
package com.ixtatia.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import com.ixtatia.android.datamodel.BaseFriend;
import com.ixtatia.android.datamodel.Follower;
import com.ixtatia.android.datamodel.Following;
import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.FollowerRequestHandler;
import com.ixtatia.android.io.network.request.FollowingRequestHandler;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.utils.HelperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Followers and followings of a user in the local database. A row's sync_status holds what the
 * request handlers still have to send: bit 1 an invitation or approval, bit 4 a removal.
 */
public abstract class DataHelper {

    /**
     * For example, user 42 and path followings give <authority>/users/42/followings, which
     * DataProvider matches to its followings handler.
     */
    private static Uri friendsUri(long userId, String path) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId))
                .appendPath(path).build();
    }

    /**
     * Fills the shared BaseFriend fields of a Follower or a Following from the cursor's current
     * row, without moving the cursor.
     */
    private static <T extends BaseFriend> T readFriend(Cursor cursor, T friend) {
        friend._id = HelperUtils.getLong(cursor, "_id", null);
        friend.userId = HelperUtils.getLong(cursor, "user_id", null);
        friend.friendId = HelperUtils.getLong(cursor, "friend_id", null);
        friend.friendEmail = HelperUtils.getString(cursor, "friend_email", null);
        friend.accessStatus = HelperUtils.getInt(cursor, "access_status", null);
        friend.syncStatus = HelperUtils.getInt(cursor, "sync_status", 0);
        return friend;
    }

    private static ContentValues friendValues(BaseFriend friend) {
        ContentValues values = new ContentValues();
        HelperUtils.put(values, "friend_id", friend.friendId);
        HelperUtils.put(values, "friend_email", friend.friendEmail);
        HelperUtils.put(values, "access_status", friend.accessStatus);
        // Status 0 marks the row as matching the server, so the next replaceSynced deletes and
        // re-inserts it. No _id or user_id is put here.
        values.put("sync_status", 0);
        return values;
    }

    private static Cursor queryForSync(Context context, String path, String[] projection) {
        // Uses the signed-in user rather than a parameter; with no user the result is null, which
        // callers must handle.
        Long userId = MvpApplication.getCurrentUserId(context);
        return userId == null ? null : context.getContentResolver().query(friendsUri(userId, path), projection,
                "sync_status != 0", null, null);
    }

    /**
     * True when at least one row was removed.
     */
    private static boolean deleteRow(Context context, long userId, String path, long id) {
        return context.getContentResolver().delete(friendsUri(userId, path), "_id = ?",
                new String[]{Long.toString(id)}) > 0;
    }

    /**
     * Replaces the user's synced rows with the list from the server; rows with changes still to
     * send are kept.
     */
    private static boolean replaceSynced(Context context, String path, List<? extends BaseFriend> friends) {
        Long userId = MvpApplication.getCurrentUserId(context);
        if (userId == null) {
            return false;
        }
        Uri uri = friendsUri(userId, path);
        // Deleting only status-0 rows keeps pending changes. For example, a local invitation with
        // status 1 survives while the server's rows are inserted again.
        context.getContentResolver().delete(uri, "sync_status = 0", null);
        for (BaseFriend friend : friends) {
            context.getContentResolver().insert(uri, friendValues(friend));
        }
        // True only means the replacement ran; the results of the inserts are not checked.
        return true;
    }

    /**
     * The type id of the device paired for each user, kept per user id in shared preferences.
     */
    public static abstract class DeviceIdHelper {

        /**
         * The shared preferences file; each user's value is stored under the user id as a string
         * key.
         */
        private static final String DEVICE_ID_PREF_STORAGE = "DEVICE_ID_SP_STORAGE";

        public static String getDeviceId(Context context, long userId) {
            // Null until setDeviceId has stored a value for this user.
            return context.getSharedPreferences(DEVICE_ID_PREF_STORAGE, Context.MODE_PRIVATE)
                    .getString(Long.toString(userId), null);
        }

        public static void setDeviceId(Context context, long userId, String deviceId) {
            // apply writes to disk asynchronously, but the in-memory value is visible to
            // getDeviceId at once.
            context.getSharedPreferences(DEVICE_ID_PREF_STORAGE, Context.MODE_PRIVATE).edit()
                    .putString(Long.toString(userId), deviceId).apply();
        }
    }

    /**
     * The Bluetooth address of the device paired for each user, kept per user id in shared
     * preferences.
     */
    public static abstract class DeviceAddressHelper {

        /**
         * The shared preferences file; each address is keyed by the user id as a string.
         */
        private static final String DEVICE_ADDRESS_PREF_STORAGE = "DEVICE_ADDRESS_SP_STORAGE";

        public static String getDeviceAddress(Context context, long userId) {
            // Null when no address has been stored for this user.
            return context.getSharedPreferences(DEVICE_ADDRESS_PREF_STORAGE, Context.MODE_PRIVATE)
                    .getString(Long.toString(userId), null);
        }

        public static void setDeviceAddress(Context context, long userId, String address) {
            // Putting a null address removes the key.
            context.getSharedPreferences(DEVICE_ADDRESS_PREF_STORAGE, Context.MODE_PRIVATE).edit()
                    .putString(Long.toString(userId), address).apply();
        }
    }

    public static abstract class FollowerHelper {

        public static CursorLoader getFollowersLoader(Context context, long userId, String[] projection) {
            // The same filter as getFollowers, so the loader's cursor also hides rows marked for
            // removal.
            return new CursorLoader(context, friendsUri(userId, "followers"), projection,
                    "(sync_status & 4) = 0", null, null);
        }

        /** The user's followers, without the ones whose removal is still to be sent. */
        public static List<Follower> getFollowers(Context context, long userId) {
            Cursor cursor = context.getContentResolver().query(friendsUri(userId, "followers"), null,
                    "(sync_status & 4) = 0", null, null);
            // No cursor gives an empty list rather than null.
            return cursor == null ? new ArrayList<>() : parseFollowerList(cursor);
        }

        public static Follower parseFollower(Cursor cursor) {
            return readFriend(cursor, new Follower());
        }

        /**
         * Reads from the cursor's current position to the end and always closes the cursor, so
         * pass a fresh cursor and do not use it afterwards.
         */
        public static List<Follower> parseFollowerList(Cursor cursor) {
            List<Follower> followers = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    followers.add(parseFollower(cursor));
                }
            } finally {
                cursor.close();
            }
            return followers;
        }

        public static Follower getFollowersByEmail(Context context, long userId, String email) {
            // Returns the first row with that email, or null. Unlike getFollowers, this query does
            // not hide rows marked for removal.
            try (Cursor cursor = context.getContentResolver().query(friendsUri(userId, "followers"), null,
                    "friend_email = ?", new String[]{email}, null)) {
                // The query may return null; try-with-resources skips closing a null resource.
                return cursor != null && cursor.moveToFirst() ? parseFollower(cursor) : null;
            }
        }

        /**
         * Stores the invitation, to be sent by the next followers sync.
         */
        public static void inviteFollower(Context context, long userId, String email) {
            ContentValues values = new ContentValues();
            values.put("friend_email", email);
            values.put("access_status", 0);
            // Status 1 keeps the row through replaceSynced until the handlers have sent it.
            values.put("sync_status", 1);
            context.getContentResolver().insert(friendsUri(userId, "followers"), values);
        }

        /**
         * Marks the follower for removal by the next followers sync.
         */
        public static void deleteFollower(Context context, long userId, Follower follower) {
            ContentValues values = new ContentValues();
            // ORs the removal bit into the status so a pending invitation bit survives; for
            // example, 1 becomes 5 and 0 becomes 4. The status comes from the object passed in,
            // not from the row.
            values.put("sync_status", (follower.syncStatus == null ? 0 : follower.syncStatus) | 4);
            context.getContentResolver().update(friendsUri(userId, "followers"), values, "_id = ?",
                    new String[]{Long.toString(follower._id)});
        }

        public static Cursor getFollowersForSync(Context context, String[] projection) {
            // Uses the signed-in user; returns null when none is signed in.
            return queryForSync(context, "followers", projection);
        }

        public static boolean deleteFollowerAfterSync(Context context, long userId, long id) {
            // Removes the row by _id; true if one was deleted.
            return deleteRow(context, userId, "followers", id);
        }

        public static boolean updateSyncStatusAfterSync(Context context, long userId, long id, int syncStatus) {
            // Stores the given status as is, replacing all bits. For example, 0 after everything
            // was sent lets the next replaceSynced drop and re-insert the row.
            ContentValues values = new ContentValues();
            values.put("sync_status", syncStatus);
            return context.getContentResolver().update(friendsUri(userId, "followers"), values, "_id = ?",
                    new String[]{Long.toString(id)}) > 0;
        }

        public static boolean updateFollowersAfterGet(Context context, List<Follower> followers) {
            // Called with the server's list; see replaceSynced for which rows survive.
            return replaceSynced(context, "followers", followers);
        }

        /**
         * Sends the followers' local changes, then stores the server's list of them.
         */
        public static void requestFollowerUpdate(Context context) {
            AsyncReceiverWorker.enqueue(context, FollowerRequestHandler.createUpdateFollowersIntent(context));
        }
    }

    public static abstract class FollowingHelper {

        public static Following parseFollowing(Cursor cursor) {
            return readFriend(cursor, new Following());
        }

        /**
         * Like parseFollowerList, it reads to the end and always closes the cursor.
         */
        public static List<Following> parseFollowingList(Cursor cursor) {
            List<Following> followings = new ArrayList<>();
            try {
                while (cursor.moveToNext()) {
                    followings.add(parseFollowing(cursor));
                }
            } finally {
                cursor.close();
            }
            return followings;
        }

        /** The people the user follows, without the ones whose removal is still to be sent. */
        public static List<Following> getFollowings(Context context, long userId) {
            // Filters on the removal bit only, so rows with a pending approval still show.
            Cursor cursor = context.getContentResolver().query(friendsUri(userId, "followings"), null,
                    "(sync_status & 4) = 0", null, null);
            // No cursor gives an empty list rather than null.
            return cursor == null ? new ArrayList<>() : parseFollowingList(cursor);
        }

        /** Marks the following for approval by the next followings sync. */
        public static void approveFollowing(Context context, long userId, Following following) {
            // The row keeps its current access_status until the approval is sent and
            // updateSyncStatusAndAccessStatusAfterApproveSync sets it to 1.
            updateFollowingSyncStatus(context, userId, following, 1);
        }

        /** Marks the following for removal by the next followings sync. */
        public static void deleteFollowing(Context context, long userId, Following following) {
            // The removal bit hides the row from getFollowings at once, before anything is sent.
            updateFollowingSyncStatus(context, userId, following, 4);
        }

        private static void updateFollowingSyncStatus(Context context, long userId, Following following, int bit) {
            ContentValues values = new ContentValues();
            // The status is ORed from the one the object was loaded with. For example, a following
            // loaded with status 1 and then removed gets 1 | 4 = 5, keeping the pending approval.
            values.put("sync_status", (following.syncStatus == null ? 0 : following.syncStatus) | bit);
            context.getContentResolver().update(friendsUri(userId, "followings"), values, "_id = ?",
                    new String[]{Long.toString(following._id)});
        }

        /** Sends the followings' local changes, then stores the server's list of them. */
        public static void requestFollowingUpdate(Context context) {
            AsyncReceiverWorker.enqueue(context, FollowingRequestHandler.createUpdateFollowingsIntent(context));
        }

        public static Cursor getFollowingsForSync(Context context, String[] projection) {
            // Uses the signed-in user; returns null when none is signed in.
            return queryForSync(context, "followings", projection);
        }

        public static boolean deleteFollowingAfterSync(Context context, long userId, long id) {
            // Removes the row by _id; true if one was deleted.
            return deleteRow(context, userId, "followings", id);
        }

        /**
         * The approval went through: the following is approved and its sync status set.
         */
        public static boolean updateSyncStatusAndAccessStatusAfterApproveSync(Context context, long userId, long id,
                int syncStatus) {
            ContentValues values = new ContentValues();
            values.put("sync_status", syncStatus);
            // Access status 1 is what the list shows as following.
            values.put("access_status", 1);
            return context.getContentResolver().update(friendsUri(userId, "followings"), values, "_id = ?",
                    new String[]{Long.toString(id)}) > 0;
        }

        public static boolean updateFollowingsAfterGet(Context context, List<Following> followings) {
            // Status-0 rows are dropped, and the server's followings are inserted with status 0.
            return replaceSynced(context, "followings", followings);
        }
    }
    /**
     * The kind of weight device the weight widget shows, kept in shared preferences; 0 until one is
     * set.
     */
    public static abstract class WightWidgetHelper {

        /**
         * The shared preferences file holding the device type under the device_type key.
         */
        private static final String WIGHT_WIDGET_PREF_STORAGE = "WIGHT_WIDGET_SP_STORAGE";

        public static int getWightDeviceType(Context context) {
            // Returns 0 when no type has been stored.
            return context.getSharedPreferences(WIGHT_WIDGET_PREF_STORAGE, Context.MODE_PRIVATE)
                    .getInt("device_type", 0);
        }
    }
}
