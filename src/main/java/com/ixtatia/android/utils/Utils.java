/*
 * Formats and parses numbers in the default locale, reports whether the active network has
 * internet or is Wi-Fi, and trims URLs to file names. Every formatter is created per call from
 * getLocale(), so a locale change applies at the next call.
 */
package com.ixtatia.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Number formatting and parsing in the user's locale, the network state and small URL helpers.
 */
public final class Utils {
    private static final String SUPPORT_URL = "https://support.example/";

    private Utils() {
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** The support site in the language of the user's locale. */
    public static String getSupportUrlByLocale() {
        // getLanguage gives the lowercase language code, so a German locale appends de.
        return SUPPORT_URL + getLocale().getLanguage();
    }

    public static String formatInteger(Number value) {
        // The integer format rounds half-even and groups thousands: 1234.5 in Locale.US gives
        // "1,234".
        return NumberFormat.getIntegerInstance(getLocale()).format(value);
    }

    /** In the user's locale, with up to three decimal places. */
    public static String formatDouble(double value) {
        // In Locale.US, 1.23456 gives "1.235".
        return NumberFormat.getNumberInstance(getLocale()).format(value);
    }

    /** One decimal place, in the user's locale. */
    public static String formatFloat(float value) {
        NumberFormat format = NumberFormat.getNumberInstance(getLocale());
        format.setMinimumFractionDigits(1);
        // Setting both bounds to one makes 2f give "2.0" and 3.14f give "3.1".
        format.setMaximumFractionDigits(1);
        return format.format(value);
    }

    /**
     * Parses a number written in the user's locale; the whole text must be the number.
     *
     * @throws NumberFormatException when it is not.
     */
    public static float parseNumber(String text) {
        if (text != null) {
            String trimmed = text.trim();
            // With a ParsePosition, parse returns null instead of throwing and leaves the index
            // where reading stopped.
            ParsePosition position = new ParsePosition(0);
            Number number = NumberFormat.getNumberInstance(getLocale()).parse(trimmed, position);
            // The index must reach the end, so "12abc" stops at 2 and is rejected.
            if (number != null && position.getIndex() == trimmed.length()) {
                return number.floatValue();
            }
        }
        throw new NumberFormatException("Not a number: " + text);
    }

    /** As parseNumber(String), with defaultValue for text that is no number. */
    public static Float parseNumber(String text, Float defaultValue) {
        try {
            return parseNumber(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        // widthPixels follows the current orientation, so it changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isNetworkAvaliable(Context context) {
        NetworkCapabilities capabilities = activeNetworkCapabilities(context);
        // Only the active network counts; with none the result is false.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Sync with the cloud runs only while a network with internet access is there. */
    public static boolean isSyncAllowed(Context context) {
        return isNetworkAvaliable(context);
    }

    public static boolean isNetworkWiFi(Context context) {
        NetworkCapabilities capabilities = activeNetworkCapabilities(context);
        // True whenever the active network uses Wi-Fi transport, whether or not it has internet.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static NetworkCapabilities activeNetworkCapabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        // Null when there is no connectivity service, no active network, or no capabilities for
        // it; both callers treat that as no network.
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    /** The last path segment of the url, without its query. */
    public static String getFileNameInUrl(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
