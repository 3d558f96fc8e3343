package com.ixtatia.android.mvp.common.injection.modules.dailyactivity

import android.app.Application
import android.content.Context
import com.ixtatia.android.daos.MedicationsDao
import dagger.Module
import dagger.Provides
import java.util.concurrent.atomic.AtomicLong
import unnamed.CareplanManager
import unnamed.CareplanMapper
import unnamed.TodosManager

@Module
class DailyActivityFeatureModule {

    /**
     * The cast only works when the bound Context is the Application itself, and any other Context
     * throws ClassCastException. userId.get() is read once, so the manager never sees later
     * changes.
     */
    @Provides
    fun provideCarePlanManager(context: Context, userId: AtomicLong) =
            CareplanManager(context as Application, userId.get())

    @Provides
    fun provideTodosManager(context: Context, userId: AtomicLong) =
            TodosManager(context as Application, userId.get())

    @Provides
    fun provideDailyActivityMergeHelper(userId: AtomicLong, medicationDao: MedicationsDao,
                                        todosManager: TodosManager) =
            CareplanMapper(userId.get(), todosManager, medicationDao)
}
