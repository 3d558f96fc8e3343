/*
 * A single filter type, together with an extension that accepts a ScanResult for it only when
 * isConnectable is true.
 */
package unnamed

import android.bluetooth.le.ScanResult

/**
 * Which scan results a scan without a fixed address accepts: by default, connectable ones.
 */
enum class ScanFilterType {
    Default
}

fun ScanResult.matchesFilterType(type: ScanFilterType): Boolean = when (type) {
    ScanFilterType.Default -> isConnectable
}
