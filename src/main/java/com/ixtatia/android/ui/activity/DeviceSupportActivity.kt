/*
 * Prefetches the locale's support page through Chrome's Custom Tabs service: a connection is
 * created, bound to Chrome, and later unbound with that same instance.
 */
package com.ixtatia.android.ui.activity

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import com.ixtatia.android.utils.Utils

interface DeviceSupportActivity {

    fun getSupportServiceConnection(): CustomTabsServiceConnection? {
        return object : CustomTabsServiceConnection() {
            override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                // On connection the browser is warmed up and a session preloads the support URL; a
                // null session skips the preload.
                client.warmup(0)
                val session: CustomTabsSession? = client.newSession(null)
                session?.mayLaunchUrl(Uri.parse(Utils.getSupportUrlByLocale()), null, null)
            }

            override fun onServiceDisconnected(componentName: ComponentName) {

            }
        }
    }

    fun bindSupportService(context: Context, connection: CustomTabsServiceConnection?) {
        // Binds only to the Chrome package; a null connection does nothing.
        connection?.let { CustomTabsClient.bindCustomTabsService(context, "com.android.chrome", it) }
    }

    fun unbindChromeServiceConnection(context: Context, connection: CustomTabsServiceConnection?) {
        connection?.let { context.unbindService(it) }
    }
}
