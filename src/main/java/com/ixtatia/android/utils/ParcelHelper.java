/*
 * Writes nullable boxed numbers and booleans into a Parcel and reads them back. Each write puts a
 * presence byte first: 0x01 followed by the value, or a lone 0x00 for null. Each read takes that
 * byte and returns defaultVal when the value is absent. Because a Parcel is read in order, reads
 * must follow the same sequence and types as the writes, or every later field shifts.
 */
package com.ixtatia.android.utils;

import android.os.Parcel;

public class ParcelHelper {

    public static void writeLong(Parcel out, Long value) {
        if (value != null) {
            out.writeByte((byte) 0x01);
            out.writeLong(value);
        } else {
            out.writeByte((byte) 0x00);
        }
    }

    public static Long readLong(Parcel in, Long defaultVal) {
        // Only 0x01 triggers reading the long, so after a null flag nothing more is taken and the
        // next field stays aligned.
        return in.readByte() == 0x01 ? in.readLong() : defaultVal;
    }

    public static void writeInt(Parcel out, Integer value) {
        if (value != null) {
            out.writeByte((byte) 0x01);
            out.writeInt(value);
        } else {
            out.writeByte((byte) 0x00);
        }
    }

    public static Integer readInt(Parcel in, Integer defaultVal) {
        return in.readByte() == 0x01 ? in.readInt() : defaultVal;
    }

    public static void writeFloat(Parcel out, Float value) {
        if (value != null) {
            out.writeByte((byte) 0x01);
            out.writeFloat(value);
        } else {
            out.writeByte((byte) 0x00);
        }
    }

    public static Float readFloat(Parcel in, Float defaultVal) {
        return in.readByte() == 0x01 ? in.readFloat() : defaultVal;
    }

    public static void writeDouble(Parcel out, Double value) {
        if (value != null) {
            out.writeByte((byte) 0x01);
            out.writeDouble(value);
        } else {
            out.writeByte((byte) 0x00);
        }
    }

    public static Double readDouble(Parcel in, Double defaultVal) {
        return in.readByte() == 0x01 ? in.readDouble() : defaultVal;
    }

    public static void writeBool(Parcel out, Boolean value) {
        if (value != null) {
            out.writeByte((byte) 0x01);
            // A second byte carries the value, so true is written as 01 01, false as 01 00 and
            // null as a single 00.
            out.writeByte(value ? (byte) 0x01 : (byte) 0x00);
        } else {
            out.writeByte((byte) 0x00);
        }
    }

    public static Boolean readBool(Parcel in, Boolean defaultVal) {
        // The first byte decides presence and the second decides truth, so 01 00 reads false while
        // 00 returns defaultVal.
        return in.readByte() == 0x01 ? in.readByte() == 0x01 : defaultVal;
    }
}
