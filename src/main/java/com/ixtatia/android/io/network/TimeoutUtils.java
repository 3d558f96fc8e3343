/*
 * Picks the connect and read timeout in milliseconds: 20000 when Utils.isNetworkWiFi is true,
 * otherwise 25000.
 */
package com.ixtatia.android.io.network;

import android.content.Context;

import com.ixtatia.android.utils.Utils;

public class TimeoutUtils {

    public static int getTimeout(Context context) {
        return Utils.isNetworkWiFi(context) ? 20000 : 25000;
    }
}
