package com.ixtatia.android.mvp.common.injection

import com.ixtatia.android.io.network.ApiSettings
import com.ixtatia.android.mvp.MvpApplication
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import unnamed.AuthTokenInterceptor
import unnamed.CommonHeadersInterceptor
import unnamed.UnauthorizedInterceptor

/**
 * The app holding an AsyncReceiverWorkerComponent over AsyncReceiverWorkerModule and the app's
 * interceptors, wired in the order ApplicationModule gives them.
 */
class NetworkTestApplication : MvpApplication(), AsyncReceiverWorkerComponent.Holder {

    fun retrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor(UnauthorizedInterceptor(this, this))
            .addInterceptor(CommonHeadersInterceptor())
            .addInterceptor(AuthTokenInterceptor(this))
            .build()
        return Retrofit.Builder()
            .baseUrl(ApiSettings.baseUrl(this))
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    override fun getAsyncReceiverWorkerComponent(): AsyncReceiverWorkerComponent {
        val retrofit = retrofit()
        val module = AsyncReceiverWorkerModule()
        val subscriptionManager = SubscriptionManagerModule().provideSubscriptionManager(this)
        return object : AsyncReceiverWorkerComponent {
            override fun provideReportsService() = module.provideReportService(retrofit)
            override fun provideSubscriptionStatusService() = module.provideSubscriptionStatusService(retrofit)
            override fun provideCareplansService() = module.provideCareplansService(retrofit)
            override fun provideTimelineService() = module.provideTimelineService(retrofit)
            override fun provideAnnotationTemplatesService() = module.provideAnnotationTemplatesService(retrofit)
            override fun provideNotesService() = module.provideNotesService(retrofit)
            override fun provideMedicationsService() = module.provideMedicationService(retrofit)
            override fun provideTodoService() = module.provideTodoService(retrofit)
            override fun provideDownloadFileService() = module.provideDownloadFileService(retrofit)
            override fun provideSubscriptionManager() = subscriptionManager
        }
    }
}
