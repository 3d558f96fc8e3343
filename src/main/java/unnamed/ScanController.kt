/*
 * A contract for starting a scan, observed through LiveData, with an optional prefix that defaults
 * to null, and for stopping it.
 */
package unnamed

import androidx.lifecycle.LiveData

interface ScanController {

    fun startScan(prefix: String? = null) : LiveData<BaseCommandSink>

    fun stopScan()
}
