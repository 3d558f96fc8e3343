package unnamed

import com.ixtatia.android.datamodel.BaseEntity
import java.util.Date

/**
 * The profile of one user, a row of the profiles table.
 */
class Profile : BaseEntity() {
    @JvmField var userId: Long? = null
    @JvmField var syncStatus: Int? = null
    @JvmField var name: String? = null
    @JvmField var sex: Int? = null
    @JvmField var dateOfBirth: Date? = null
    @JvmField var height: Float? = null
    @JvmField var weight: Float? = null
    @JvmField var heightUnit: Int? = null
    @JvmField var weightUnit: Int? = null
    @JvmField var manualMode: Boolean? = null
    @JvmField var locale: String? = null
    @JvmField var localeDate: String? = null
    @JvmField var source: String? = null

    companion object {
        /** Marks an int that holds a height unit code. */
        @Retention(AnnotationRetention.SOURCE)
        annotation class HeightUnit

        /** Marks an int that holds a weight unit code. */
        @Retention(AnnotationRetention.SOURCE)
        annotation class WeightUnit
    }
}
