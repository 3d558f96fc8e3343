/*
 * Gives Dagger a new ShareDetailsDao, built from the injected Context, wherever one is injected,
 * because the binding is unscoped.
 */
package com.ixtatia.android.mvp.common.injection.modules.reports

import android.content.Context
import com.ixtatia.android.daos.ShareDetailsDao
import dagger.Module
import dagger.Provides

@Module
class ReportsFeatureModule {

    @Provides
    fun provideShareDetailsDao(context: Context) : ShareDetailsDao {
        return ShareDetailsDao(context)
    }
}
