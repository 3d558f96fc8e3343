/*
 * Gives Dagger a new ProfileDao, built from the injected Context, each time one is injected.
 */
package com.ixtatia.android.mvp.common.injection.modules.profile

import android.content.Context
import com.ixtatia.android.daos.ProfileDao
import dagger.Module
import dagger.Provides

@Module
class ProfileFeatureModule {

    @Provides
    fun provideProfileDao(context: Context) : ProfileDao {
        return ProfileDao(context)
    }
}
