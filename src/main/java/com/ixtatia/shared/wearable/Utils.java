/*
 * Uses an Android Parcel as the byte format for a Bundle. bundle2Bytes writes the bundle and
 * marshalls it, and bytes2Bundle unmarshalls the bytes and reads the bundle back. Both recycle the
 * parcel in finally, so it returns to the pool even when an exception is thrown.
 */
package com.ixtatia.shared.wearable;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Turns a Bundle into the byte array of a Wearable data item and back.
 */
public class Utils {

    public static byte[] bundle2Bytes(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeBundle(bundle);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Returns null for null, empty or unreadable bytes.
     */
    public static Bundle bytes2Bundle(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data, so it has to be rewound
            // before readBundle can read anything.
            parcel.setDataPosition(0);
            return parcel.readBundle();
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
