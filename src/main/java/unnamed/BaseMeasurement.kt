/*
 * Abstract entity base adding an integer state and an optional cached value.
 */
package unnamed

import com.ixtatia.android.datamodel.BaseEntity

abstract class BaseMeasurement : BaseEntity() {
    @JvmField
    var state: Int = 0

    @JvmField
    var cachedValue: Int? = null

    companion object
}
