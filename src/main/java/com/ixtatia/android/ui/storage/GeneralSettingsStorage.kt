/*
 * Base for general settings, kept in the user preference file for id 0L.
 */
package com.ixtatia.android.ui.storage

import android.content.Context

abstract class GeneralSettingsStorage(context: Context) :
    UserPreferencesStorage(context, 0L) {
    companion object
}
