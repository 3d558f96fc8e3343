/*
 * Supplies medication feature objects to Dagger by building MedicationsDao and MedicationsMapper
 * from the injected Context; neither method is scoped, so each injection gets a new instance.
 */
package com.ixtatia.android.mvp.common.injection.modules.medications

import android.content.Context
import com.ixtatia.android.daos.MedicationsDao
import com.ixtatia.android.ui.medication.MedicationsMapper
import dagger.Module
import dagger.Provides

@Module
class MedicationsFeatureModule {

    @Provides
    fun provideMedicationDao(context: Context) : MedicationsDao {
        return MedicationsDao(context)
    }

    @Provides
    fun provideMedicationWrapper(context: Context) : MedicationsMapper {
        return MedicationsMapper(context)
    }
}
