/*
 * Splits an int into four bytes, lowest first; for example 0x01020304 yields 04, 03, 02, 01.
 */
package com.ixtatia.android.util;

/**
 * Byte order helpers for the base's command frames.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /** The int's four bytes, least significant first. */
    public static byte[] littleEndian(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }
}
