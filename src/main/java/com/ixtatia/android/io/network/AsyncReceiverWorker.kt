/*
 * doWork takes the worker component from the application, builds the handler for the input's
 * request type, finds an access token for the input's user and maps the handler's result to a
 * WorkManager Result. The companion builds input data and enqueues one-off requests in three ways:
 * plain, unique (keep or append), or observed through LiveData. Factory lets a delegating worker
 * factory create this worker. A request enqueued with append carries a tag, and that tag makes
 * doWork report success even when its handler fails, so the queued chain goes on.
 */
package com.ixtatia.android.io.network

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixtatia.android.io.network.request.AnnotationTemplatesRequestHandler
import com.ixtatia.android.io.network.request.CareplansRequestHandler
import com.ixtatia.android.io.network.request.FirmwareRequestHandler
import com.ixtatia.android.io.network.request.MedicationsRequestHandler
import com.ixtatia.android.io.network.request.CurrentGoalRequestHandler
import com.ixtatia.android.io.network.request.DeviceAssociationsRequestHandler
import com.ixtatia.android.io.network.request.PregnancyModeRequestHandler
import com.ixtatia.android.io.network.request.TodosRequestHandler
import com.ixtatia.android.io.network.request.NotesMigrationRequestHandler
import com.ixtatia.android.io.network.request.UserAnnotationsRequestHandler
import com.ixtatia.android.io.network.request.StatisticRequestHandler
import com.ixtatia.android.io.network.request.ClaimMeasurementsRequestHandler
import com.ixtatia.android.io.network.request.FollowerRequestHandler
import com.ixtatia.android.io.network.request.FollowingRequestHandler
import com.ixtatia.android.io.network.request.GoogleFitRequestHandler
import com.ixtatia.android.io.network.request.InvitationsRequestHandler
import com.ixtatia.android.io.network.request.LoadImagesRequestHandler
import com.ixtatia.android.io.network.request.MeasurementsRequestHandler
import com.ixtatia.android.io.network.request.QBXNetworkInfoRequestHandler
import com.ixtatia.android.io.network.request.ProfileRequestHandler
import com.ixtatia.android.io.network.request.ReportsRequestHandler
import com.ixtatia.android.io.network.request.RequestHandler
import com.ixtatia.android.io.network.request.SettingsRequestHandler
import com.ixtatia.android.io.network.request.ShealthRequestHandler
import com.ixtatia.android.io.network.request.ShareRequestHandler
import com.ixtatia.android.io.network.request.SubscriptionStatusRequestHandler
import com.ixtatia.android.io.network.request.TimelineRequestHandler
import com.ixtatia.android.mvp.common.injection.AsyncReceiverWorkerComponent
import com.ixtatia.android.shealth.SamsungHealthProvider
import com.ixtatia.android.workers.ChildWorkerFactory
import unnamed.CurrentUserIdProvider
import unnamed.Logger
import unnamed.SessionHelper

/**
 * Runs one cloud API request in the background: the input data names the request type and the
 * user, and the request handler for that type does the work with the services of its own graph.
 */
class AsyncReceiverWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        // The application must implement AsyncReceiverWorkerComponent.Holder; otherwise every
        // request fails and is not retried.
        val component = (applicationContext as? AsyncReceiverWorkerComponent.Holder)?.asyncReceiverWorkerComponent
        if (component == null) {
            Logger.e("The application holds no AsyncReceiverWorkerComponent")
            return Result.failure()
        }
        // A missing key reads as -1, for the request type and for the user id; none of the request
        // types declared below is -1.
        val requestType = inputData.getInt(KEY_REQUEST_TYPE, -1)
        val userId = inputData.getLong(KEY_USER_ID, -1L)
        val handler = createRequestHandler(component, requestType)
        if (handler == null) {
            Logger.e("No request handler for request type %d", requestType)
            return Result.failure()
        }
        // The named user's own token, kept since its sign-in (the session's for a request naming no stored
        // user). Only the handlers that send with it (HttpRequest ... .token(token): the measurement sync,
        // claims, statistics, firmware, QBX network info) go to that user's account. The handlers that call
        // a Retrofit service (device associations, pregnancy mode, goal, profile, settings, invitations,
        // annotation templates, notes, care plans, medications, to-dos, timeline, reports, shares,
        // subscription status) carry the signed-in user's token, put on by AuthTokenInterceptor (the notes'
        // file downloads carry none); followers and followings read the signed-in user's token themselves.
        val token = SessionHelper.findUser(applicationContext, userId)?.accessToken
            ?: (applicationContext as? CurrentUserIdProvider)?.oauthToken()
        // The token is null when neither lookup finds one, and the handler receives it as it is.
        val result = handler.processData(applicationContext, inputData, userId, token)
        if (result != RequestHandler.ProcessResult.SUCCESS && APPENDED in tags) {
            // WorkManager would fail the request queued behind this one too, so that never runs.
            Logger.e("Request type %d ended with %s", requestType, result)
            return Result.success()
        }
        // Every result other than SUCCESS is a failure, not a retry, so WorkManager never reruns a
        // failed request by itself.
        return if (result == RequestHandler.ProcessResult.SUCCESS) Result.success() else Result.failure()
    }

    /**
     * Returns null for an unknown type, and for the Samsung Health types when the application is
     * not a SamsungHealthProvider; doWork fails the work in both cases. A new handler is built on
     * every run.
     */
    private fun createRequestHandler(component: AsyncReceiverWorkerComponent, requestType: Int): RequestHandler? = when (requestType) {
        // Handlers that call a service take it from the component; the handlers further down are
        // built without arguments.
        REQUEST_SYNC_REPORTS -> ReportsRequestHandler(component.provideReportsService(), component.provideSubscriptionManager())
        REQUEST_SYNC_SHARES -> ShareRequestHandler(component.provideReportsService(), component.provideSubscriptionManager())
        REQUEST_SUBSCRIPTION_STATUS -> SubscriptionStatusRequestHandler(component.provideSubscriptionStatusService(), component.provideSubscriptionManager())
        REQUEST_PREGNANCY_MODE -> PregnancyModeRequestHandler(component.providePregnancyModeService())
        REQUEST_DEVICE_ASSOCIATIONS -> DeviceAssociationsRequestHandler(component.provideDeviceAssociationsService())
        REQUEST_ANNOTATION_TEMPLATES -> AnnotationTemplatesRequestHandler(component.provideAnnotationTemplatesService())
        REQUEST_SETTINGS -> SettingsRequestHandler(component.provideSettingsService())
        REQUEST_SYNC_PROFILE -> ProfileRequestHandler(component.provideProfileService())
        REQUEST_SYNC_INVITATIONS -> InvitationsRequestHandler(component.provideDranevikMDInvitationService())
        REQUEST_CURRENT_GOAL -> CurrentGoalRequestHandler(component.provideCurrentGoalService())
        REQUEST_SYNC_TODOS -> TodosRequestHandler(component.provideTodoService(), component.provideSubscriptionManager())
        // Care plans, medications and the timeline
        REQUEST_TIMELINE -> TimelineRequestHandler(component.provideTimelineService())
        REQUEST_SYNC_CAREPLANS -> CareplansRequestHandler(component.provideCareplansService())
        REQUEST_SYNC_MEDICATIONS -> MedicationsRequestHandler(component.provideMedicationsService())
        // Notes (user annotations), statistics, claims, followers, images, QBX network info
        REQUEST_SYNC_USER_ANNOTATIONS -> UserAnnotationsRequestHandler(applicationContext, component.provideNotesService(), component.provideDownloadFileService())
        REQUEST_MIGRATE_WEIGHT_NOTES -> NotesMigrationRequestHandler()
        REQUEST_STATISTIC -> StatisticRequestHandler()
        REQUEST_CLAIM_MEASUREMENTS -> ClaimMeasurementsRequestHandler()
        REQUEST_SYNC_FOLLOWERS -> FollowerRequestHandler()
        REQUEST_SYNC_FOLLOWINGS -> FollowingRequestHandler()
        REQUEST_LOAD_IMAGE -> LoadImagesRequestHandler()
        REQUEST_QBX_NETWORK_INFO -> QBXNetworkInfoRequestHandler()
        REQUEST_SYNC_FIRMWARE -> FirmwareRequestHandler()
        // Blood pressure and weight measurements
        REQUEST_SYNC_MEASUREMENTS -> MeasurementsRequestHandler()
        REQUEST_GOOGLE_FIT -> GoogleFitRequestHandler()
        // Samsung Health
        ShealthRequestHandler.REQUEST_READ_BP, ShealthRequestHandler.REQUEST_READ_WEIGHT, ShealthRequestHandler.REQUEST_BP_CHANGES,
        ShealthRequestHandler.REQUEST_WEIGHT_CHANGES, ShealthRequestHandler.REQUEST_SAVE_WEIGHTS ->
            (applicationContext as? SamsungHealthProvider)?.let { ShealthRequestHandler(it) }
        else -> null
    }

    class Factory : ChildWorkerFactory {
        /**
         * The factory passes nothing extra, since doWork takes its services from the application
         * itself.
         */
        override fun create(appContext: Context, workerParameters: WorkerParameters): ListenableWorker =
            AsyncReceiverWorker(appContext, workerParameters)
    }

    companion object {
        /**
         * These keys are shared with every handler's input data, and WorkManager persists that
         * data, so renaming a key breaks requests already queued.
         */
        const val KEY_REQUEST_TYPE = "request_type"
        const val KEY_USER_ID = "user_id"
        /**
         * Marks appended requests; doWork checks this tag to keep an append chain running after a
         * failure.
         */
        private const val APPENDED = "appended"

        /**
         * These codes are stored in persisted input data, so they must stay stable and distinct,
         * including from ShealthRequestHandler's codes. A duplicate value would route to whichever
         * branch of createRequestHandler comes first.
         */
        const val REQUEST_SYNC_REPORTS = 34
        const val REQUEST_SYNC_SHARES = 35
        const val REQUEST_SUBSCRIPTION_STATUS = 37
        const val REQUEST_PREGNANCY_MODE = 38
        const val REQUEST_DEVICE_ASSOCIATIONS = 39
        const val REQUEST_ANNOTATION_TEMPLATES = 40
        const val REQUEST_SETTINGS = 41
        const val REQUEST_CURRENT_GOAL = 42
        const val REQUEST_SYNC_PROFILE = 48
        const val REQUEST_SYNC_INVITATIONS = 50
        const val REQUEST_SYNC_TODOS = 36
        // Care plans, medications and the timeline
        const val REQUEST_TIMELINE = 31
        const val REQUEST_SYNC_CAREPLANS = 32
        const val REQUEST_SYNC_MEDICATIONS = 33
        // Notes (user annotations), statistics, claims, followers, images, QBX network info
        const val REQUEST_SYNC_USER_ANNOTATIONS = 29
        const val REQUEST_MIGRATE_WEIGHT_NOTES = 30
        const val REQUEST_STATISTIC = 71
        const val REQUEST_CLAIM_MEASUREMENTS = 72
        const val REQUEST_SYNC_FOLLOWERS = 8
        const val REQUEST_SYNC_FOLLOWINGS = 9
        const val REQUEST_LOAD_IMAGE = 12
        const val REQUEST_QBX_NETWORK_INFO = 27
        const val REQUEST_SYNC_FIRMWARE = 47
        const val REQUEST_SYNC_MEASUREMENTS = 26
        const val REQUEST_GOOGLE_FIT = 25

        /**
         * The request type and user id that every request handler's input data starts with.
         */
        @JvmStatic
        fun createInputData(requestType: Int, userId: Long): Data = Data.Builder()
            .putInt(KEY_REQUEST_TYPE, requestType)
            .putLong(KEY_USER_ID, userId)
            .build()

        /**
         * A null tag adds nothing; only append requests and observed requests carry a tag.
         */
        private fun createRequest(data: Data, tag: String? = null): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(AsyncReceiverWorker::class.java).setInputData(data).apply { tag?.let(::addTag) }.build()

        @JvmStatic
        fun enqueue(context: Context, data: Data): Operation =
            WorkManager.getInstance(context).enqueue(createRequest(data))

        /**
         * While work of that name is pending or running, a new request of the same name is dropped. With [append]
         * it runs after the one pending or running instead, as SyncHelper appends its imports, whether
         * that one succeeds or fails (its failure is logged, not its end state).
         */
        @JvmStatic
        @JvmOverloads
        fun enqueueUnique(context: Context, data: Data, uniqueName: String, append: Boolean = false): Operation =
            WorkManager.getInstance(context).enqueueUniqueWork(uniqueName,
                if (append) ExistingWorkPolicy.APPEND_OR_REPLACE else ExistingWorkPolicy.KEEP, createRequest(data, APPENDED.takeIf { append }))

        @JvmStatic
        fun enqueueAndObserve(context: Context, data: Data, tag: String): LiveData<WorkInfo> {
            val request = createRequest(data, tag)
            val workManager = WorkManager.getInstance(context)
            workManager.enqueue(request)
            // The LiveData holds null only for an id that WorkManager does not know; this one was
            // just enqueued.
            @Suppress("UNCHECKED_CAST")
            return workManager.getWorkInfoByIdLiveData(request.id) as LiveData<WorkInfo>
        }

        @JvmStatic
        fun enqueueReceiver(context: Context): Operation = enqueue(context, Data.EMPTY)
    }
}
