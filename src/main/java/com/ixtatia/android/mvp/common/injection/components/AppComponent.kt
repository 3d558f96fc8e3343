/*
 * Root Dagger graph for the application, built from AppModule and ViewModelModule with an Android
 * Context supplied through the builder. Feature code reaches its child graphs only through the
 * factory accessors here. Each create call on a factory builds a new child graph that inherits the
 * root bindings.
 */
package com.ixtatia.android.mvp.common.injection.components

import android.content.Context
import com.ixtatia.android.mvp.common.injection.components.feature.BloodPressureComponent
import com.ixtatia.android.mvp.common.injection.components.feature.DailyActivityComponent
import com.ixtatia.android.mvp.common.injection.components.feature.MedicationsComponent
import com.ixtatia.android.mvp.common.injection.components.feature.ProfileComponent
import com.ixtatia.android.mvp.common.injection.components.feature.ReportsComponent
import com.ixtatia.android.mvp.common.injection.modules.AppModule
import com.ixtatia.android.mvp.common.injection.modules.ViewModelModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            AppModule::class,
            ViewModelModule::class
        ]
)
interface AppComponent {

    fun profileFeatureComponent(): ProfileComponent.Factory

    fun medicationFeatureComponent(): MedicationsComponent.Factory

    fun reportsFeatureComponent(): ReportsComponent.Factory

    fun dailyActivityComponent(): DailyActivityComponent.Factory

    fun bloodPressureFeatureComponent(): BloodPressureComponent.Factory


    @Component.Builder
    interface Builder {

        fun build(): AppComponent

        @BindsInstance
        fun context(context: Context): Builder
    }
}
