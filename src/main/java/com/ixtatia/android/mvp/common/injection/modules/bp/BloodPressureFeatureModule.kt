package com.ixtatia.android.mvp.common.injection.modules.bp

import android.content.Context
import com.ixtatia.android.daos.CareplanDao
import com.ixtatia.android.daos.MeasurementDao
import com.ixtatia.android.daos.TodosDao
import dagger.Module
import dagger.Provides

/**
 * Unscoped, so each injection constructs a new DAO with the given Context.
 */
@Module
class BloodPressureFeatureModule {

    @Provides
    fun provideMeasurementsDao(context: Context) = MeasurementDao(context)

    @Provides
    fun provideCarePlanDao(context: Context) = CareplanDao(context)

    @Provides
    fun provideTodosDao(context: Context) = TodosDao(context)
}
