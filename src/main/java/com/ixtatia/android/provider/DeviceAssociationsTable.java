/*
 * Static helpers for one user's device association rows, stored in a content provider under
 * users/{userId}/device_associations, with the item URI adding /{associationId}. They insert,
 * update, delete and count rows, and map rows to and from DeviceAssociation. sync_status is
 * treated as a bit field: the pending queries select bit 1 (queryPendingInserts), bit 2
 * (queryPendingUpdates) and bit 4 (queryPendingDeletes). insertDeviceAssociation,
 * updateSyncStatusBySerial when it changes a row, and updateAssociation when its sync flag is set
 * all write first and then queue the named sync job through startSyncAssociations.
 * replaceAssociations rebuilds the user's whole set in one batch and, along the way, updates
 * pairing preferences for the association whose serial matches the session serial.
 */
package com.ixtatia.android.provider;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ixtatia.android.io.network.AsyncReceiverWorker;
import com.ixtatia.android.io.network.request.DeviceAssociationsRequestHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.Logger;
import unnamed.ScaleModeType;
import unnamed.SerialNumberPrefs;
import unnamed.PairedDevicePrefs;
import unnamed.MacAddressUtils;
import unnamed.SessionUtils;
import unnamed.WifiUtils;
import com.ixtatia.android.utils.HelperUtils;
import com.ixtatia.android.datamodel.DeviceAssociation;

public abstract class DeviceAssociationsTable {

    /**
     * Used by the count helpers, so their cursors carry only the _id column while getCount is
     * taken.
     */
    public static final String[] ID_PROJECTION = { "_id" };
    public static final String[] ID_AND_DEVICE_PROJECTION = { "_id", "device_id" };

    /**
     * Passes null for every qbx argument, so insertDeviceAssociation skips its qbx block and
     * writes only the five base columns.
     */
    public static void addDeviceAssociation(final Context context, long userId, final String type, final String serial, final String mac) {
        insertDeviceAssociation(context, userId, type, serial, mac, null, null, null, null, null, null);
    }

    /**
     * The qbx columns are written only when index is non-null; the other qbx arguments are not
     * checked themselves. wifiSupported is stored in the qbx_measure_fat column. The new row
     * starts with sync_status 1 and a sync is queued after the insert.
     */
    public static void insertDeviceAssociation(final Context context, long userId, final String type,
                                               final String serial, final String mac, final String userIdQbx,
                                               final Integer index, final Integer secret, Boolean wifiSupported,
                                               Boolean displayFat, ScaleModeType qbxDeviceMode) {
        final Uri uri = getDeviceAssociationsUri(userId);
        // 5 is only an initial capacity hint; the qbx block adds up to six more keys and the map
        // grows to hold them.
        final ContentValues values = new ContentValues(5);

        HelperUtils.put(values, "user_id", userId);
        // Status 1 is bit 1, so the new row is picked up by queryPendingInserts and
        // countPendingSync until the sync changes its status.
        HelperUtils.put(values, "sync_status", 1);
        HelperUtils.put(values, "device_id", type);
        HelperUtils.put(values, "serial_number", serial);
        HelperUtils.put(values, "mac_address", mac);

        if(index != null) {
            HelperUtils.put(values, "qbx_user_id", userIdQbx);
            HelperUtils.put(values, "qbx_user_index", index);
            HelperUtils.put(values, "qbx_user_secret", secret);
            HelperUtils.put(values, "qbx_display_fat", displayFat);
            HelperUtils.put(values, "qbx_measure_fat", wifiSupported);
            // Stores getValue() of the enum; fromCursor reads it back as a string and converts it
            // with ScaleModeType.fromValue.
            HelperUtils.put(values, "qbx_mode", qbxDeviceMode != null ? qbxDeviceMode.getValue() : null);
        }

        // The row is inserted before the sync is queued, so the job can find it when it runs.
        context.getContentResolver().insert(uri, values);

        startSyncAssociations(context, userId);
    }


    /**
     * Example: userId 42 gives <authority>/users/42/device_associations.
     */
    private static Uri getDeviceAssociationsUri(long userId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId)).appendPath("device_associations").build();
    }

    /**
     * Example: userId 42 and associationId 7 give <authority>/users/42/device_associations/7.
     */
    private static Uri getDeviceAssociationUri(long userId, long associationId) {
        return ProviderUris.authorityUri.buildUpon().appendPath("users").appendPath(Long.toString(userId)).appendPath("device_associations").appendPath(Long.toString(associationId)).build();
    }

    /**
     * Overwrites sync_status on one row by _id and returns true if at least one row changed.
     * Unlike updateSyncStatusBySerial, it queues no sync.
     */
    public static boolean updateSyncStatus(final Context context, long userId, long associationId, int status) {
        final Uri uri = getDeviceAssociationUri(userId, associationId);

        final ContentValues values = new ContentValues(1);
        HelperUtils.put(values, "sync_status", status);

        final ContentResolver resolver = context.getContentResolver();
        int rowsUpdated = resolver.update(uri, values, null, null);

        return rowsUpdated > 0;
    }

    public static boolean updateSyncStatusBySerial(final Context context, long userId, String serial) {
        final Uri uri = getDeviceAssociationsUri(userId);

        final ContentValues values = new ContentValues(1);
        // The whole value is replaced by 4, so bits 1 and 2 are cleared. The row then matches
        // queryPendingDeletes and drops out of getAssociations, because 4 | 3 = 7, which is not 3.
        values.put("sync_status", Integer.valueOf(4));

        final String where = "serial_number=?";
        final ContentResolver resolver = context.getContentResolver();
        int rowsUpdated = resolver.update(uri, values, where, new String[]{ serial });

        // A sync is queued only when some row was actually marked.
        if(rowsUpdated > 0) {
            startSyncAssociations(context, userId);
        }
        return rowsUpdated > 0;
    }

    /**
     * Removes the row outright without marking it with status 4, so no delete is queued for the
     * sync.
     */
    public static boolean deleteDeviceAssociation(final Context context, long userId, long associationId) {
        final Uri uri = getDeviceAssociationUri(userId, associationId);
        final ContentResolver resolver = context.getContentResolver();
        int rowsDeleted = resolver.delete(uri, null, null);

        return rowsDeleted > 0;
    }

    /**
     * Removes every row in the user's collection whose serial_number matches; a duplicate serial
     * removes all copies.
     */
    public static boolean deleteDeviceAssociationBySerial(final Context context, long userId, String serial) {
        final Uri uri = getDeviceAssociationsUri(userId);

        final ContentResolver resolver = context.getContentResolver();
        final String where = "serial_number=?";
        int rowsDeleted = resolver.delete(uri, where, new String[]{ serial });

        return rowsDeleted > 0;
    }

    /**
     * Worked values for the filter below: statuses 0, 1, 2 and 3 all OR with 3 to give 3 and are
     * kept, while 4 gives 7 and is dropped.
     */
    public static List<DeviceAssociation> getAssociations(final Context context, long userId) {
        Uri uri = getDeviceAssociationsUri(userId);
        // only rows whose sync_status has no bits other than 1 and 2 set
        String selectionToReceiveData = "(sync_status | " + 3 + " = " + 3 + ")";

        List<DeviceAssociation> associations = new ArrayList<>();

        // Each row is mapped with fromCursor while moveToNext advances. The try block closes the
        // cursor once every row has been copied into the list.
        try (Cursor cursor = context.getContentResolver().query(uri, null, selectionToReceiveData, null, null)) {
            while (cursor.moveToNext()) {
                DeviceAssociation association = DeviceAssociationsTable.fromCursor(cursor);
                associations.add(association);
            }
        }

        return associations;
    }

    /**
     * _id and mac_address are not written, so rows inserted from these values get an _id from the
     * provider and no mac_address from here.
     */
    private static ContentValues toContentValues(DeviceAssociation association) {
        ContentValues values = new ContentValues(6);
        HelperUtils.put(values, "user_id", association.userId);
        HelperUtils.put(values, "device_id", association.deviceId);
        HelperUtils.put(values, "serial_number", association.serialNumber);
        HelperUtils.put(values, "qbx_user_id", association.qbxUserId);
        HelperUtils.put(values, "qbx_user_index", association.qbxUserIndex);
        HelperUtils.put(values, "qbx_user_secret", association.qbxUserSecret);
        HelperUtils.put(values, "qbx_measure_fat", association.measureFat);
        HelperUtils.put(values, "qbx_mode", association.qbxMode != null ? association.qbxMode.getValue() : null);
        HelperUtils.put(values, "qbx_display_fat", association.displayFat);
        HelperUtils.put(values, "sync_status", association.syncStatus);
        return values;
    }

    /**
     * Uses the same status filter as getAssociations, so the count matches that list's size while
     * reading only _id.
     */
    public static int countAssociations(final Context context, long userId) {
        Uri uri = getDeviceAssociationsUri(userId);
        String selectionToReceiveData = "(sync_status | " + 3 + " = " + 3 + ")";

        try (Cursor cursor = context.getContentResolver().query(uri, ID_PROJECTION, selectionToReceiveData, null, null)) {
            return cursor.getCount();
        }
    }

    public static int countByDeviceAndSerial(final Context context, long userId, String type, String serial) {
        Uri uri = getDeviceAssociationsUri(userId);
        // type and serial go in as bind arguments. userId is concatenated, but it is a long, so
        // only a number can appear there. The URI is already scoped to the user.
        String selectionByDeviceAndSerialAndUser = "device_id = ? AND serial_number = ? AND user_id = " + userId;

        try (Cursor cursor = context.getContentResolver().query(uri, ID_PROJECTION, "(" + selectionByDeviceAndSerialAndUser + ")", new String[]{ type, serial }, null)) {
            return cursor.getCount();
        }
    }

    public static int countPendingSync(final Context context, long userId) {
        Uri uri = getDeviceAssociationsUri(userId);
        // Counts bit 1 or bit 4. For example, status 5 counts once, while status 2 (update only)
        // is not counted.
        String pendingSync = "(sync_status & 1 = 1)" +
                " OR (sync_status & 4 = 4)";

        try (Cursor cursor = context.getContentResolver().query(uri, ID_PROJECTION, pendingSync, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * The caller owns the returned cursor and must close it; the same holds for the other two
     * queryPending methods.
     */
    public static Cursor queryPendingDeletes(final Context context, long userId, String[] projection) {
        final Uri uri = getDeviceAssociationsUri(userId);
        String selectionByStatus = "sync_status & 4 = 4";

        return context.getContentResolver().query(uri, projection, "(" + selectionByStatus + ")", null, null);
    }

    /**
     * Passes a null projection, so every column is returned, unlike the insert and delete variants
     * that take the caller's projection.
     */
    public static Cursor queryPendingUpdates(final Context context, long userId) {
        final Uri uri = getDeviceAssociationsUri(userId);
        String selectionByStatus = "sync_status & 2 = 2";

        return context.getContentResolver().query(uri, null, "(" + selectionByStatus + ")", null, null);
    }

    public static Cursor queryPendingInserts(final Context context, long userId, String[] projection) {
        final Uri uri = getDeviceAssociationsUri(userId);
        String selectionByStatus = "sync_status & 1 = 1";

        return context.getContentResolver().query(uri, projection, "(" + selectionByStatus + ")", null, null);
    }

    /**
     * Returns the first matching row or null. No sync_status filter is applied, so a row marked 4
     * can still be returned here.
     */
    public static DeviceAssociation getByDeviceAndSerial(final Context context, long userId, String type, String serial) {
        Uri uri = getDeviceAssociationsUri(userId);
        String selectionByDeviceAndSerialAndUser = "device_id = ? AND serial_number = ? AND user_id = " + userId;
        try (Cursor c = context.getContentResolver().query(uri, null, "(" + selectionByDeviceAndSerialAndUser + ")", new String[]{ type, serial }, null)) {
            if (c.moveToFirst()) {
                return DeviceAssociationsTable.fromCursor(c);
            } else {
                return null;
            }
        }
    }

    /**
     * Unlike getByDeviceAndSerial, this applies the status filter, so rows marked 4 are never
     * matched. index and secret are ints concatenated as numbers.
     */
    public static DeviceAssociation getByQbxUserIndexAndSecret(final Context context, long userId, int index, int secret) {
        Uri uri = getDeviceAssociationsUri(userId);
        String selectionToReceiveData = "(sync_status | 3 = 3)";
        String selectionByIndexAndSecretUser = selectionToReceiveData + " AND (qbx_user_index = " + index + " AND qbx_user_secret = " + secret + ")";

        try (Cursor c = context.getContentResolver().query(uri, null, selectionByIndexAndSecretUser, null, null)) {
            if (c.moveToFirst()) {
                return DeviceAssociationsTable.fromCursor(c);
            } else {
                return null;
            }
        }
    }

    /**
     * Reads the cursor's current row without moving it. Callers position the cursor first:
     * getAssociations uses moveToNext and the get-by helpers use moveToFirst. mac_address is not
     * read into the object.
     */
    public static DeviceAssociation fromCursor(Cursor cursor) {
        DeviceAssociation item = new DeviceAssociation();
        item._id = HelperUtils.getLong(cursor, "_id", item._id);
        item.userId = HelperUtils.getLong(cursor, "user_id", item.userId);
        item.syncStatus = HelperUtils.getInt(cursor, "sync_status", item.syncStatus);
        item.deviceId = HelperUtils.getString(cursor, "device_id", item.deviceId);
        item.serialNumber = HelperUtils.getString(cursor, "serial_number", item.serialNumber);
        item.qbxUserId = HelperUtils.getString(cursor, "qbx_user_id", item.qbxUserId);
        item.qbxUserIndex = HelperUtils.getInt(cursor, "qbx_user_index", item.qbxUserIndex);
        item.qbxUserSecret = HelperUtils.getInt(cursor, "qbx_user_secret", item.qbxUserSecret);
        item.displayFat = HelperUtils.getBoolean(cursor, "qbx_display_fat", null);
        item.measureFat = HelperUtils.getBoolean(cursor, "qbx_measure_fat", null);
        item.qbxMode = ScaleModeType.fromValue(HelperUtils.getString(cursor, "qbx_mode", null));
        return item;
    }

    public static void startUpdateSync(Context context, long userId) {
        // Uses plain enqueue, not the named enqueueUnique that startSyncAssociations uses.
        AsyncReceiverWorker.enqueue(context, DeviceAssociationsRequestHandler.createUpdateDeviceAssociationsData(userId));
    }

    public static void startSyncAssociations(Context context, long userId) {
        // The unique work name is the same for every user; userId is carried only in the request
        // data.
        AsyncReceiverWorker.enqueueUnique(context, DeviceAssociationsRequestHandler.createSyncDeviceAssociationsData(userId), "SyncDeviceAssociations");
    }

    /**
     * Clears the four per-user device preferences and marks the user unpaired. replaceAssociations
     * calls it both when the matching serial is not all digits and when the derived address fails
     * the Bluetooth check, so the log line appears in both cases.
     */
    private static void resetDeviceState(final Context context, long userId) {
        Logger.debug("deviceAddress is invalid");
        DataHelper.DeviceAddressHelper.setDeviceAddress(context, userId, null);
        PairedDevicePrefs.setPaired(context, userId, false);
        DataHelper.DeviceIdHelper.setDeviceId(context, userId, null);
        SerialNumberPrefs.setSerialNumber(context, userId, null);
    }

    /**
     * Sets syncStatus to 2 on the caller's object before writing, replacing any other bits; a
     * pending insert (1) becomes 2. Every column from toContentValues is written, and a sync is
     * queued only if a row changed and sync is true.
     */
    public static boolean updateAssociation(final Context context, long userId, DeviceAssociation association, boolean sync) {
        final Uri uri = getDeviceAssociationUri(userId, association._id);
        association.syncStatus = 2;

        final ContentValues values = DeviceAssociationsTable.toContentValues(association);

        final ContentResolver resolver = context.getContentResolver();
        int rowsUpdated = resolver.update(uri, values, null, null);

        boolean result = rowsUpdated > 0;
        if(result && sync) {
            startSyncAssociations(context, userId);
        }
        return result;
    }

    /**
     * Builds one batch: a delete of every row under the user's URI, followed by one insert per
     * association. The preference changes happen while the list is built, before applyBatch runs.
     * They are therefore not undone when the batch fails and false is returned.
     */
    public static boolean replaceAssociations(final Context context, long userId, List<DeviceAssociation> associations) {
        final Uri uri = getDeviceAssociationsUri(userId);

        // The extra slot holds the leading delete operation.
        final ArrayList<ContentProviderOperation> operationList = new ArrayList<>(associations.size() + 1);
        operationList.add(ContentProviderOperation.newDelete(uri).build());
        for (DeviceAssociation association : associations) {
            ContentValues values = DeviceAssociationsTable.toContentValues(association);
            operationList.add(ContentProviderOperation.newInsert(uri).withValues(values).build());
            // The session serial is read again on each loop pass. Only the association equal to it
            // changes device state; an empty list changes no preferences but still clears the
            // table.
            String serialNumber = SessionUtils.getSerialNumber(context);
            if (Objects.equals(association.serialNumber, serialNumber)) {
                boolean isNumericSerial = TextUtils.isDigitsOnly(association.serialNumber);
                if(isNumericSerial) {
                    // A digits-only serial is parsed as an int and MacAddressUtils turns it into
                    // an address.
                    String deviceAddress = MacAddressUtils.fromSerialNumber(Integer.parseInt(association.serialNumber));
                    Logger.debug("deviceAddress - %s", deviceAddress);
                    // Android's checkBluetoothAddress accepts only the uppercase, colon-separated
                    // six-byte form, such as 00:11:22:AA:BB:CC.
                    boolean isValidAddress = BluetoothAdapter.checkBluetoothAddress(deviceAddress);
                    if (isValidAddress) {
                        Logger.debug("deviceAddress is valid");
                        // With a qbx user index, the serial, address, index and secret go to
                        // session storage and the Wi-Fi state is set. Without one, the address,
                        // device id and serial go to the per-user preferences. Either way the user
                        // is marked paired.
                        if (association.qbxUserIndex != null) {
                            SessionUtils.saveSerialNumber(context, association.serialNumber);
                            SessionUtils.saveAddress(context, deviceAddress);
                            SessionUtils.saveUserIndex(context, userId, association.qbxUserIndex);
                            SessionUtils.saveUserSecret(context, userId, association.qbxUserSecret);
                            WifiUtils.setState(context, 3);
                        } else {
                            DataHelper.DeviceAddressHelper.setDeviceAddress(context, userId, deviceAddress);
                            DataHelper.DeviceIdHelper.setDeviceId(context, userId, association.deviceId);
                            SerialNumberPrefs.setSerialNumber(context, userId, association.serialNumber);
                        }
                        PairedDevicePrefs.setPaired(context, userId, true);
                    } else {
                        resetDeviceState(context, userId);
                    }
                } else {
                    resetDeviceState(context, userId);
                }
            }
        }

        try {
            // Returns true if applyBatch completes. The two caught exceptions are logged and give
            // false; any other exception propagates to the caller.
            context.getContentResolver().applyBatch("com.ixtatia.android", operationList);
            return true;
        } catch (RemoteException e) {
            Logger.e(e, "RemoteException:");
        } catch (OperationApplicationException e) {
            Logger.e(e, "OperationApplicationException:");
        }
        return false;
    }
}
