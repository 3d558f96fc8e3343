/*
 * Implementations set the SDK up from a context and report whether that setup has run.
 */
package com.ixtatia.android.device_related_services.common

/** Sets up a device vendor's SDK once for the app. */
interface SDKInitiator {
    fun init(context: android.content.Context)

    fun isInitialized(): Boolean
}
