/*
 * Syncs a user's annotations with the notes service in two phases. Local changes are pushed first
 * (uploads, then updates, then deletes) and recorded through the DAO. Server annotations are then
 * fetched page by page, cached unless they have pending local edits, and their missing photos
 * downloaded. Each request helper makes a blocking execute() call and turns a non-successful HTTP
 * response into a BaseResponse marked with a network error, so callers only check isSuccessful and
 * error. Files in a cache directory also get photo copies keyed by modification time.
 */
package com.ixtatia.android.io.network.request

import android.content.Context
import android.net.Uri
import androidx.work.Data
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.io.network.AsyncReceiverWorker
import com.ixtatia.android.io.network.response.BaseError
import com.ixtatia.android.io.network.response.BaseResponse
import com.ixtatia.android.io.network.response.UserAnnotationsResponse
import com.ixtatia.android.io.network.services.DownloadFileService
import com.ixtatia.android.io.network.services.NotesService
import com.ixtatia.android.provider.UserAnnotationsCache
import com.ixtatia.android.utils.photos.PhotoManagerImpl
import java.io.InputStream
import unnamed.AnnotationPhotoUris
import unnamed.AnnotationStatus
import unnamed.FileDirectory
import com.ixtatia.android.io.network.JSONParser
import unnamed.Logger
import okhttp3.MultipartBody
import unnamed.RemoteUserAnnotation
import unnamed.StorageUtils
import unnamed.UriRequestBody
import unnamed.UserAnnotation

/**
 * Both lazy properties use the constructor's context, not the context argument later passed to
 * processData.
 */
class UserAnnotationsRequestHandler(
    val context: Context,
    private val notesService: NotesService,
    private val downloadFileService: DownloadFileService,
) : RequestHandler() {

    private val photoManager by lazy {
        PhotoManagerImpl(context)
    }

    /**
     * Only createLegacyPregnancyPhotoThumbnails reads this directory.
     */
    private val pregnancyGalleryCache by lazy {
        FileDirectory(StorageUtils.cacheDirectory())
    }

    /**
     * The fetch runs only when the sync phase returns SUCCESS. Any sync failure is reported as
     * UNKNOWN_REQUEST rather than the specific error code that processSyncAnnotations computed.
     */
    override fun processData(context: Context, data: Data, userId: Long, token: String): ProcessResult {
        return if (processSyncAnnotations(context, userId) == ProcessResult.SUCCESS) {
            processGetUserAnnotations(context, userId)
        } else {
            ProcessResult.UNKNOWN_REQUEST
        }
    }

    /**
     * A failed page stops paging and sets the result. Annotations inserted from earlier pages stay
     * cached, their photos are still downloaded, and thumbnails are still created.
     */
    private fun processGetUserAnnotations(context: Context, userId: Long): ProcessResult {
        var result = ProcessResult.SUCCESS

        // Pairs of remote annotation id and image URL are collected across all pages, so downloads
        // start only after paging ends.
        val photosToDownload = mutableListOf<Pair<Long, String?>>()

        // These are the dates of annotations that still have local changes waiting to sync. Server
        // copies with these dates are skipped so they cannot overwrite unsent edits.
        val dates = UserAnnotationsCache.getAnnotationDates(context, userId)

        // The loop always requests at least one page and continues while offset is below
        // totalCount. For example, with totalCount 95 the pages return 40, 40 and 15 items, so
        // offset goes to 40, 80 and 95, and then the loop stops.
        var offset = 0L
        var isLimitExceeded = true
        while (isLimitExceeded) {
            val response = requestGetAnnotations(DEFAULT_LIMIT, offset)

            if (response.isSuccessful) {
                // Skip annotations that still have local changes waiting to be synced
                val annotations = response.data.annotations
                    .filterNot { dates.contains(it.date) }

                // mapAnnotations receives only the filtered list, so annotations with pending
                // local edits are never inserted.
                val userAnnotations = mapAnnotations(userId, annotations)

                if (userAnnotations.isNotEmpty()) {
                    UserAnnotationsCache.insertAnnotations(context, userId, userAnnotations)
                }

                // Only annotations with a non-empty URL and no file yet at their raw URI are
                // queued for download.
                val photoSources = annotations
                    .filter { !it.imageUrl.isNullOrEmpty() }
                    .filterNot { photoManager.uriExists(photoManager.toUri(it.id)) }
                    .map { Pair(it.id, it.imageUrl) }

                photosToDownload.addAll(photoSources)

                // Offset advances by the unfiltered page size. Counting only the filtered items
                // would make the next request overlap pages already read.
                offset += response.data.annotations.size
                isLimitExceeded = offset < response.data.totalCount
            } else {
                result = getErrorCode(response.error)
                isLimitExceeded = false
                Logger.error("Error getting user annotations: ")
                response.error.forEach {
                    Logger.error("%s : %s", it.messageKey, it.defaultMessageText)
                }
            }
        }

        if (photosToDownload.isNotEmpty()) {
            downloadPhotos(photosToDownload)
        }

        // This step runs whether or not paging succeeded.
        createLegacyPregnancyPhotoThumbnails()

        return result
    }

    /**
     * The phases run in a fixed order: uploads, updates, status write, deletes. A failure only
     * breaks out of its own loop, so later phases still run. The result keeps the error from the
     * last phase that failed.
     */
    private fun processSyncAnnotations(context: Context, userId: Long): ProcessResult {
        val userAnnotationsDao = UserAnnotationsDao(context)
        userAnnotationsDao.clearUserAnnotations(userId)

        val syncStatusUpdates = mutableListOf<AnnotationStatus>()
        var result = ProcessResult.SUCCESS

        // Upload new user annotations to the server
        for (userAnnotation in userAnnotationsDao.getUserAnnotationsForUploading(userId)) {
            val response = requestSaveUserAnnotation(userAnnotation)
            if (response.isSuccessful) {
                // The status pairs the local _id with the id assigned by the server.
                syncStatusUpdates.add(AnnotationStatus(userAnnotation._id!!, response.data.id, 0))
            } else {
                Logger.error("Error uploading user annotations: ")
                result = getErrorCode(response.error)
                response.error.forEach {
                    Logger.error("%s : %s", it.messageKey, it.defaultMessageText)
                }
                break
            }
        }

        // Update user annotations on the server
        for (userAnnotation in userAnnotationsDao.getUserAnnotationsForUpdating(userId)) {
            val response = requestUpdateUserAnnotation(userAnnotation)
            // A null remoteId counts as a failure. requestUpdateUserAnnotation returns a
            // network-error response in that case, so the loop logs and breaks.
            if (response.isSuccessful && userAnnotation.remoteId != null) {
                syncStatusUpdates.add(AnnotationStatus(userAnnotation._id!!, userAnnotation.remoteId, 0))
            } else {
                Logger.error("Error updating user annotations: ")
                result = getErrorCode(response.error)
                response.error.forEach {
                    Logger.error("%s : %s", it.messageKey, it.defaultMessageText)
                }
                break
            }
        }

        // Statuses are written before deletes. Uploads and updates that succeeded are recorded
        // even if a later item or the delete phase fails.
        if (syncStatusUpdates.isNotEmpty()) {
            userAnnotationsDao.updateUserAssociationsSyncStatus(userId, syncStatusUpdates)
        }

        // Delete user annotations on the server
        val idsForDelete = mutableListOf<Long>()
        // Rows without a remoteId were never on the server, so they are only removed locally. A
        // failed delete breaks before its id is added, so that row and any rows after it stay for
        // the next sync.
        for (userAnnotation in userAnnotationsDao.getUserAnnotationsForDelete(userId)) {
            if (userAnnotation.remoteId != null) {
                val response = requestDeleteUserAnnotation(userAnnotation.remoteId)
                if (!response.isSuccessful) {
                    Logger.error("Error deleting user annotations: ")
                    result = getErrorCode(response.error)
                    response.error.forEach {
                        Logger.error("%s : %s", it.messageKey, it.defaultMessageText)
                    }
                    break
                }
                idsForDelete.add(userAnnotation._id!!)
            } else {
                idsForDelete.add(userAnnotation._id!!)
            }
        }

        if (idsForDelete.isNotEmpty()) {
            userAnnotationsDao.deleteUserAnnotations(userId, idsForDelete)
        }

        return result
    }

    /**
     * The note kind and type are fixed, and results come back in SORT_ORDER order with paging
     * controlled by limit and offset.
     */
    private fun requestGetAnnotations(limit: Long, offset: Long): BaseResponse<UserAnnotationsResponse, List<BaseError>> {
        val response = notesService
            .getNotes("timeline", "user_annotation", SORT_ORDER, limit, offset)
            .execute()
        return if (response.isSuccessful) {
            JSONParser.parseAnnotationsResponse(response.body()?.string())
        } else {
            BaseResponse<UserAnnotationsResponse, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    /**
     * The photo is always sent as a multipart part named "file", even when photoUri is null.
     */
    private fun requestSaveUserAnnotation(userAnnotation: UserAnnotation): BaseResponse<RemoteUserAnnotation, List<BaseError>> {
        val response = notesService.saveNote(
            userAnnotation.userId,
            userAnnotation.type,
            userAnnotation.date,
            userAnnotation.content,
            userAnnotation.timezone,
            userAnnotation.category,
            userAnnotation.target,
            createFileMultipart(userAnnotation.photoUri, "file")
        )
            .execute()
        return if (response.isSuccessful) {
            JSONParser.parseSaveResponse(response.body()?.string())
        } else {
            BaseResponse<RemoteUserAnnotation, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }

    private fun requestUpdateUserAnnotation(userAnnotation: UserAnnotation): BaseResponse<Boolean, List<BaseError>> {
        val remoteId = userAnnotation.remoteId
            ?: return BaseResponse<Boolean, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        val response = notesService.updateNote(
            remoteId,
            userAnnotation.userId,
            userAnnotation.category,
            userAnnotation.content,
            createFileMultipart(userAnnotation.photoUri, "file")
        )
            .execute()
        return if (response.isSuccessful) {
            JSONParser.parseUpdateResponse(response.body()?.string())
        } else {
            BaseResponse<Boolean, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }


    private fun requestDeleteUserAnnotation(deleteId: Long): BaseResponse<String, List<BaseError>> {
        val response = notesService.deleteNote(deleteId)
            .execute()
        return if (response.isSuccessful) {
            JSONParser.parseStringResponse(response.body()?.string())
        } else {
            BaseResponse<String, List<BaseError>>().apply {
                BaseError.setNetworkErrorResult(this)
            }
        }
    }


    /**
     * uriExists is checked again, so an id queued twice across pages is downloaded only once.
     * Non-successful HTTP responses are skipped without logging.
     */
    private fun downloadPhotos(photosToDownload: List<Pair<Long, String?>>) {
        for ((id, url) in photosToDownload) {
            val photoRawUri = photoManager.toUri(id)
            if (url != null && !photoManager.uriExists(photoRawUri)) {
                val response = downloadFileService.downloadFile(url).execute()

                if (response.isSuccessful) {
                    var inputStream: InputStream? = null
                    try {
                        // If the body is null, the return ends the whole method and skips the
                        // remaining photos. The finally block still runs.
                        inputStream = response.body()?.byteStream()
                            ?: return

                        // The raw bytes are written first and then copied to the photo URI. An
                        // exception in either step is logged and the loop moves on.
                        photoManager.copyStreamToUri(inputStream, photoRawUri)

                        val photoUri = photoManager.toPhotoUri(id)
                        photoManager.copyPhoto(photoRawUri, photoUri)
                    } catch (e: Exception) {
                        Logger.error(e, "Failed to save photo")
                    } finally {
                        inputStream?.close()
                    }
                }
            }
        }
    }

    /**
     * Photo URIs are derived from the remote id only when imageUrl is non-null. An empty URL still
     * gets URIs here, although the download filter skips it. The remote id is stored alongside the
     * URIs, and the status argument is 0.
     */
    private fun mapAnnotations(userId: Long, sourceAnnotations: List<RemoteUserAnnotation>): List<UserAnnotation> = sourceAnnotations.map { annotationResponseItem ->
        val photoUris = if (annotationResponseItem.imageUrl != null) {
            AnnotationPhotoUris(photoManager.toUri(annotationResponseItem.id), photoManager.toPhotoUri(annotationResponseItem.id))
        } else {
            null
        }

        UserAnnotation(
            userId,
            annotationResponseItem.displayName,
            annotationResponseItem.date,
            annotationResponseItem.timezone,
            annotationResponseItem.category,
            0,
            annotationResponseItem.id,
            photoUris?.photoUri,
            photoUris?.thumbnailUri,
            annotationResponseItem.type,
            annotationResponseItem.target,
        )
    }

    /**
     * Each plain file in the cache directory is copied to a photo URI keyed by its lastModified
     * time. Existing targets are skipped, so repeated runs do not copy again.
     */
    private fun createLegacyPregnancyPhotoThumbnails() {
        val photoFiles = pregnancyGalleryCache.listFilesByDate().filter {
            it.isFile
        }

        for (photoFile in photoFiles) {
            val photoUri = photoManager.toPhotoUri(photoFile.lastModified())
            if (!photoManager.uriExists(photoUri)) {
                photoManager.copyPhoto(Uri.fromFile(photoFile), photoUri)
            }
        }
    }

    /**
     * The form filename is the URI's last path segment, which is null when the URI is null.
     */
    private fun createFileMultipart(uri: Uri?, partName: String): MultipartBody.Part {
        return MultipartBody.Part.createFormData(partName, uri?.lastPathSegment, UriRequestBody(context, uri))
    }

    companion object {
        /**
         * The page size requested from the server on each call.
         */
        private const val DEFAULT_LIMIT = 40L
        private const val SORT_ORDER = "DESC"

        @JvmStatic
        fun createSyncUserAnnotationsData(userId: Long): Data {
            return Data.Builder()
                .putAll(AsyncReceiverWorker.createInputData(29, userId))
                .build()
        }
    }
}
