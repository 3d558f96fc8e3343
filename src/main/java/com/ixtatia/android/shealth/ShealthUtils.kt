/*
 * Answers whether Samsung Health has granted one permission key, asking a permission manager built
 * on the given data store.
 */
package com.ixtatia.android.shealth

import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager

object ShealthUtils {

    /** The log tag of the Samsung Health integration. */
    const val SAMSUNG_HEALTH_TAG = "SamsungHealth"

    /**
     * Whether the user granted the permission in Samsung Health; without a store nothing is granted.
     */
    @JvmStatic
    fun isPermissionAcquired(store: HealthDataStore?, key: HealthPermissionManager.PermissionKey): Boolean {
        if (store == null) return false
        // The result map may lack the key, so == true turns that null into false.
        return HealthPermissionManager(store).isPermissionAcquired(setOf(key))[key] == true
    }
}
