/*
 * Binds to the Chrome custom tabs service so it can warm up and prefetch the locale-specific
 * support page. The bind and unbind calls do nothing when the connection is null.
 */
package unnamed

import com.ixtatia.android.utils.Utils

import android.content.ComponentName
import android.content.Context
import android.net.Uri

interface CustomTabsConnector {
    fun bindToChrome(context: Context, connection: TabsServiceConnection?) {
        connection?.let { TabsClient.bindTabsService(context, "com.android.chrome", it) }
    }

    fun unbindService(context: Context, connection: TabsServiceConnection?) {
        connection?.let { context.unbindService(it) }
    }

    fun createServiceConnection(): TabsServiceConnection {
        return object : TabsServiceConnection() {
            override fun onClientConnected(name: ComponentName, client: TabsClient) {
                // Warm up, open a session with no callback, then hint the support URL so it can
                // load before launch. A null session skips the hint.
                client.warmup(0L)
                val session = client.newSession(null)
                session?.mayLaunchUrl(Uri.parse(Utils.getSupportUrlByLocale()), null, null)
            }

            override fun onServiceDisconnected(componentName: ComponentName) {}
        }
    }
}
