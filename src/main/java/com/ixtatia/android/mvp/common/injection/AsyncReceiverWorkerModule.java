/*
 * Turns the one API Retrofit into typed service clients for the worker's request handlers. Every
 * method calls Retrofit.create, which returns a proxy implementing the interface, so all these
 * services share that Retrofit's base URL, OkHttp client, converters and call adapters. A new
 * proxy comes back on each call, and nothing here is cached.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.services.AnnotationTemplatesService;
import com.ixtatia.android.io.network.services.CareplansService;
import com.ixtatia.android.io.network.services.DownloadFileService;
import com.ixtatia.android.io.network.services.MedicationsService;
import com.ixtatia.android.io.network.services.NotesService;
import com.ixtatia.android.io.network.services.ReportsService;
import com.ixtatia.android.io.network.services.SubscriptionStatusService;
import com.ixtatia.android.io.network.services.TimelineService;
import com.ixtatia.android.io.network.services.TodoService;

import retrofit2.Retrofit;

/**
 * Builds the cloud API services that the request handlers of AsyncReceiverWorker use.
 */
public class AsyncReceiverWorkerModule {

    ReportsService provideReportService(Retrofit retrofit) {
        // create only checks that the class is a proper interface; a bad annotation on a service
        // method shows up when that method is first called, unless the Retrofit was built to
        // validate eagerly.
        return retrofit.create(ReportsService.class);
    }

    SubscriptionStatusService provideSubscriptionStatusService(Retrofit retrofit) {
        return retrofit.create(SubscriptionStatusService.class);
    }

    CareplansService provideCareplansService(Retrofit retrofit) {
        return retrofit.create(CareplansService.class);
    }

    TimelineService provideTimelineService(Retrofit retrofit) {
        return retrofit.create(TimelineService.class);
    }

    AnnotationTemplatesService provideAnnotationTemplatesService(Retrofit retrofit) {
        return retrofit.create(AnnotationTemplatesService.class);
    }

    NotesService provideNotesService(Retrofit retrofit) {
        return retrofit.create(NotesService.class);
    }

    MedicationsService provideMedicationService(Retrofit retrofit) {
        return retrofit.create(MedicationsService.class);
    }

    TodoService provideTodoService(Retrofit retrofit) {
        return retrofit.create(TodoService.class);
    }

    DownloadFileService provideDownloadFileService(Retrofit retrofit) {
        return retrofit.create(DownloadFileService.class);
    }
}
