/*
 * Lets background workers pull cloud API services and the subscription manager out of a graph
 * instead of having fields injected. An object implementing Holder hands out the component, and a
 * worker then calls the provision method for each type it needs. Dagger matches these methods to
 * bindings by return type, not by name, so provideReportsService is served by whatever binding
 * supplies ReportsService, whatever that binding's method is called.
 */
package com.ixtatia.android.mvp.common.injection;

import com.ixtatia.android.io.network.services.AnnotationTemplatesService;
import com.ixtatia.android.io.network.services.CareplansService;
import com.ixtatia.android.io.network.services.CurrentGoalService;
import com.ixtatia.android.io.network.services.DeviceAssociationsService;
import com.ixtatia.android.io.network.services.DownloadFileService;
import com.ixtatia.android.io.network.services.DranevikMDInvitationService;
import com.ixtatia.android.io.network.services.MedicationsService;
import com.ixtatia.android.io.network.services.NotesService;
import com.ixtatia.android.io.network.services.PregnancyModeService;
import com.ixtatia.android.io.network.services.ReportsService;
import com.ixtatia.android.io.network.services.SettingsService;
import com.ixtatia.android.io.network.services.ProfileService;
import com.ixtatia.android.io.network.services.SubscriptionStatusService;
import com.ixtatia.android.io.network.services.TimelineService;
import com.ixtatia.android.io.network.services.TodoService;

import unnamed.SubscriptionManager;

/**
 * The graph that AsyncReceiverWorker takes its API services from.
 */
public interface AsyncReceiverWorkerComponent {

    /**
     * The application holds the graph (DaggerAsyncReceiverWorkerComponent over its
     * ApplicationModule) and hands it to the workers.
     */
    interface Holder {
        /**
         * Implementers return the component that the workers read from; the workers depend only on
         * this interface, not on the concrete holder.
         */
        AsyncReceiverWorkerComponent getAsyncReceiverWorkerComponent();
    }

    /**
     * Each call goes back to the binding, so two calls may return distinct service proxies unless
     * the binding is scoped.
     */
    ReportsService provideReportsService();

    SubscriptionStatusService provideSubscriptionStatusService();

    CareplansService provideCareplansService();

    TimelineService provideTimelineService();

    AnnotationTemplatesService provideAnnotationTemplatesService();

    NotesService provideNotesService();

    MedicationsService provideMedicationsService();

    TodoService provideTodoService();

    DownloadFileService provideDownloadFileService();

    PregnancyModeService providePregnancyModeService();

    DeviceAssociationsService provideDeviceAssociationsService();

    SettingsService provideSettingsService();

    ProfileService provideProfileService();

    DranevikMDInvitationService provideDranevikMDInvitationService();

    CurrentGoalService provideCurrentGoalService();

    SubscriptionManager provideSubscriptionManager();
}
