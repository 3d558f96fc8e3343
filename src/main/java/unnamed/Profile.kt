/*
 * Plain data holder for one user's profile row: every field is nullable and exposed as a raw Java
 * field through JvmField, so Java and Kotlin callers read and assign them directly. The profile
 * form copies its inputs onto an instance and passes it on to be saved.
 */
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
    @JvmField var firstName: String? = null
    @JvmField var lastName: String? = null
    @JvmField var phone: String? = null
    @JvmField var city: String? = null
    @JvmField var address: String? = null
    /** 0 male, 1 female. */
    @JvmField var gender: Int? = null
    @JvmField var birthDate: Date? = null
    @JvmField var height: Float? = null
    @JvmField var weight: Float? = null
    @JvmField var heightUnit: Int? = null
    /**
     * The profile form reads and writes 0, 1 and 2 here for kilos, pounds and stones.
     */
    @JvmField var weightUnit: Int? = null
    @JvmField var manualMode: Boolean? = null
    @JvmField var locale: String? = null
    @JvmField var localeDate: String? = null
    @JvmField var source: String? = null
    /** The e-mail of the user's account (no column of the profiles table holds it). */
    @Transient @JvmField var email: String? = null

    /** A clinic's staff profile, whose source is "STAFF" as a care plan item's is. */
    fun isStaff(): Boolean = source == "STAFF"

    fun updatePhone(phone: String?) {
        this.phone = phone
    }

    /**
     * Source retention drops these markers from compiled classes, so they only label ints for
     * readers and lint.
     */
    companion object {
        /** Marks an int that holds a height unit code. */
        @Retention(AnnotationRetention.SOURCE)
        annotation class HeightUnit

        /** Marks an int that holds a weight unit code. */
        @Retention(AnnotationRetention.SOURCE)
        annotation class WeightUnit
    }
}
