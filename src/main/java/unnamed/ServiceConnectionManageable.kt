/*
 * Default methods give a screen one handle to create, bind and unbind. The same handle instance
 * must be passed to both bindConnection and unbindConnection, since unbinding matches on it.
 */
package unnamed

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient

/**
 * A screen that keeps a connection to the browser's tab service while it lives.
 */
interface ServiceConnectionManageable {

    /**
     * Each call makes a new handle, so keep the one returned for the later unbind.
     */
    fun createConnection(): ServiceConnectionHandle = ServiceConnectionHandle()

    /** Binds to the default browser's tab service; without such a browser nothing is bound. */
    fun bindConnection(context: Context?, serviceConnection: ServiceConnectionHandle?) {
        if (context == null || serviceConnection == null) return
        // A null package list lets the library pick the default browser's package.
        val packageName = CustomTabsClient.getPackageName(context, null) ?: return
        CustomTabsClient.bindCustomTabsService(context, packageName, serviceConnection)
    }

    fun unbindConnection(context: Context?, serviceConnection: ServiceConnectionHandle?) {
        if (context == null || serviceConnection == null) return
        try {
            context.unbindService(serviceConnection)
        } catch (e: IllegalArgumentException) {
            // Never bound: there was no browser with a tab service.
        }
    }
}
