/*
 * Builds per-class log tags and forwards error messages, with or without a throwable, to Logger
 * under a given tag.
 */
package com.ixtatia.android.utils;

import unnamed.Logger;

/**
 * Log tags per class and error logging under a tag, over the app's Logger.
 */
public final class LogUtils {
    private static final int MAX_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /** The class's simple name, cut to the 23 characters a log tag may have. */
    public static String makeLogTag(Class<?> cls) {
        String tag = cls.getSimpleName();
        // For example, a 30-character class name keeps only its first 23 characters.
        return tag.length() > MAX_TAG_LENGTH ? tag.substring(0, MAX_TAG_LENGTH) : tag;
    }

    public static void LOGE(String tag, String message) {
        Logger.forTag(tag).error(message);
    }

    public static void LOGE(String tag, String message, Throwable cause) {
        Logger.forTag(tag).error(cause, message);
    }
}
