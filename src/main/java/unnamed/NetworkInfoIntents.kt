/*
 * Builds the intents for that broadcast under one action. A success sets EXTRA_RESULT to true and
 * puts the settings in EXTRA_INFO; a failure sets only EXTRA_RESULT to false, so a receiver checks
 * the flag before it reads EXTRA_INFO.
 */
package unnamed

import android.content.Intent
import com.ixtatia.android.io.network.response.BaseError

/**
 * The local broadcast that answers a request for the Wi-Fi base scale's server settings: whether
 * it went through and, when it did, the settings.
 */
object NetworkInfoIntents {
    const val ACTION = "com.ixtatia.android.Notifications.QBXNetworkInfo"
    const val EXTRA_RESULT = "com.ixtatia.android.extras.QBX_NETWORK_RESULT"
    const val EXTRA_INFO = "com.ixtatia.android.extras.QBX_NETWORK_INFO"

    fun createNetworkInfoIntent(networkInfo: QBXNetworkInfo): Intent =
        Intent(ACTION).putExtra(EXTRA_RESULT, true).putExtra(EXTRA_INFO, networkInfo)

    @Suppress("UNUSED_PARAMETER")
    fun createErrorIntent(errors: List<BaseError>): Intent = Intent(ACTION).putExtra(EXTRA_RESULT, false)
}
