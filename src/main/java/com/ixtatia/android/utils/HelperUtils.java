/*
 * Maps database rows to typed values and back. Cursor readers take a column name or index and
 * return the caller's default when the column is missing or holds SQL NULL. Each name-based
 * overload resolves the index and then delegates to the index-based one. The ContentValues writers
 * skip null values. Both directions share the same encodings: booleans as 0/1 integers, dates as
 * millisecond timestamps, and strings optionally passed through CipherManager. A column written
 * with encryption therefore has to be read back with decrypt set to true.
 */
package com.ixtatia.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Date;

public abstract class HelperUtils {

    public static Long getLong(Cursor cursor, String columnName, Long defaultValue) {
        return getLong(cursor, cursor.getColumnIndex(columnName), defaultValue);
    }

    public static Long getLong(Cursor cursor, int index, Long defaultValue) {
        // getColumnIndex returns -1 for an unknown column, and that check comes first so isNull is
        // never asked about index -1.
        if (index != -1 && !cursor.isNull(index)) {
            defaultValue = cursor.getLong(index);
        }
        return defaultValue;
    }


    public static Integer getInt(Cursor cursor, String columnName, Integer defaultValue) {
        return getInt(cursor, cursor.getColumnIndex(columnName), defaultValue);
    }


    public static Integer getInt(Cursor cursor, int index, Integer defaultValue) {
        if (index != -1 && !cursor.isNull(index)) {
            defaultValue = cursor.getInt(index);
        }
        return defaultValue;
    }

    public static String getString(Cursor cursor, String columnName, String defaultValue) {
        // A plain read passes decrypt as false, so the null context never reaches CipherManager.
        return getString(null, cursor, columnName, defaultValue, false);
    }

    public static String getString(Context context, Cursor cursor, String columnName, String defaultValue, boolean decrypt) {
        return getString(context, cursor, cursor.getColumnIndex(columnName), defaultValue, decrypt);
    }

    public static String getString(Context context, Cursor cursor, int index, String defaultValue, boolean decrypt) {
        if (index != -1 && !cursor.isNull(index)) {
            String value = cursor.getString(index);
            if (!decrypt) {
                return value;
            }
            // A value that cannot be decrypted falls back to the default
            if (CipherManager.decrypt(context, value) != null) {
                return CipherManager.decrypt(context, value);
            }
        }
        return defaultValue;
    }

    public static Float getFloat(Cursor cursor, String columnName, Float defaultValue) {
        return getFloat(cursor, cursor.getColumnIndex(columnName), defaultValue);
    }

    public static Float getFloat(Cursor cursor, int index, Float defaultValue) {
        if (index != -1 && !cursor.isNull(index)) {
            defaultValue = cursor.getFloat(index);
        }
        return defaultValue;
    }

    public static Double getDouble(Cursor cursor, String columnName, Double defaultValue) {
        return getDouble(cursor, cursor.getColumnIndex(columnName), defaultValue);
    }

    public static Double getDouble(Cursor cursor, int index, Double defaultValue) {
        if (index != -1 && !cursor.isNull(index)) {
            defaultValue = cursor.getDouble(index);
        }
        return defaultValue;
    }

    public static Boolean getBoolean(Cursor cursor, String columnName, Boolean defaultValue) {
        return getBoolean(cursor, cursor.getColumnIndex(columnName), defaultValue);
    }

    public static Boolean getBoolean(Cursor cursor, int index, Boolean defaultValue) {
        if (index != -1 && !cursor.isNull(index)) {
            // Any nonzero integer reads as true, so 2 gives true and 0 gives false, which matches
            // the 1/0 written by put(Boolean).
            defaultValue = cursor.getInt(index) != 0;
        }
        return defaultValue;
    }

    public static Date getDate(Cursor cursor, String columnName, Date defaultValue) {
        return getDate(cursor, cursor.getColumnIndex(columnName), defaultValue);
    }

    public static Date getDate(Cursor cursor, int index, Date defaultValue) {
        // The column holds milliseconds, the same value put(Date) writes with getTime.
        return index != -1 && !cursor.isNull(index) ? new Date(cursor.getLong(index)) : defaultValue;
    }

    public static byte[] getBlob(Cursor cursor, String columnName, byte[] defaultValue) {
        int index = cursor.getColumnIndex(columnName);
        // Unlike the other readers this one has no index-based overload, so the lookup and the
        // checks happen inline.
        return index != -1 && !cursor.isNull(index) ? cursor.getBlob(index) : defaultValue;
    }

    public static boolean isNull(Cursor cursor, String columnName) {
        return isNull(cursor, cursor.getColumnIndex(columnName));
    }

    public static boolean isNull(Cursor cursor, int index) {
        return cursor.isNull(index);
    }


    /**
     * A null value leaves the column out of the ContentValues, so an insert falls back to the
     * column's default and an update leaves the stored value as it is.
     */
    public static void put(ContentValues values, String column, Long value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    public static void put(ContentValues values, String column, Integer value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    public static void put(ContentValues values, String column, String value) {
        // Plain strings are never encrypted, so no context is needed.
        put(null, values, column, value, false);
    }

    public static void put(Context context, ContentValues values, String column, String value, boolean shouldEncrypt) {
        if (value != null) {
            // If encryption returns null, the plaintext is stored in its place rather than
            // dropping the value.
            if (shouldEncrypt && CipherManager.encrypt(context, value) != null) {
                values.put(column, CipherManager.encrypt(context, value));
            } else {
                values.put(column, value);
            }
        }
    }

    public static void put(ContentValues values, String column, Float value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    public static void put(ContentValues values, String column, Double value) {
        if (value != null) {
            values.put(column, value);
        }
    }

    public static void put(ContentValues values, String column, Boolean value) {
        if (value != null) {
            // Booleans are stored as 1 or 0, and getBoolean reads them back.
            values.put(column, value ? 1 : 0);
        }
    }

    public static void put(ContentValues values, String column, Date value) {
        if (value != null) {
            // Stored as epoch milliseconds so getDate can rebuild the same instant.
            values.put(column, value.getTime());
        }
    }
}
