/*
 * Reacts to the browser's tab service connecting by asking the browser to warm up, and does
 * nothing when it disconnects.
 */
package unnamed

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

/**
 * The connection to the browser's tab service; once connected the browser is warmed up, so the
 * links opened from the screen load faster.
 */
open class ServiceConnectionHandle : CustomTabsServiceConnection() {

    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        // 0 passes no warm-up flags.
        client.warmup(0L)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
