/*
 * Provides the default SharedPreferences and the last logged-in user id read from them. It also
 * registers the five feature subcomponents so that the root graph can hand out their factories.
 */
package com.ixtatia.android.mvp.common.injection.modules

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.ixtatia.android.mvp.common.injection.components.feature.BloodPressureComponent
import com.ixtatia.android.mvp.common.injection.components.feature.DailyActivityComponent
import com.ixtatia.android.mvp.common.injection.components.feature.MedicationsComponent
import com.ixtatia.android.mvp.common.injection.components.feature.ProfileComponent
import com.ixtatia.android.mvp.common.injection.components.feature.ReportsComponent
import dagger.Module
import dagger.Provides
import java.util.concurrent.atomic.AtomicLong

@Module(subcomponents = [
    ProfileComponent::class,
    MedicationsComponent::class,
    ReportsComponent::class,
    DailyActivityComponent::class,
    BloodPressureComponent::class
])
class AppModule {

    companion object {

        private const val PREF_LAST_LOGGED_USER_ID = "pref_last_logged_user_id"
    }

    @Provides
    fun sharedPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * This binding is unscoped, so every request reads the preference again and gets its own
     * AtomicLong. The value is -1 when no id has been stored, and updating one AtomicLong does not
     * change any other.
     */
    @Provides
    fun userId(preferences: SharedPreferences) =
            AtomicLong(preferences.getLong(PREF_LAST_LOGGED_USER_ID, -1))
}
