/*
 * Forwards each user-annotation read and write to UserAnnotationsCache, passing the Context held
 * by the DAO. Suspend methods wrap their cache call in withContext(Dispatchers.IO), so the work
 * runs on the IO pool while the caller's coroutine waits. The plain methods call the cache
 * directly on whichever thread invokes them. No state is kept beyond the Context.
 */
package com.ixtatia.android.daos

import android.content.Context
import com.ixtatia.android.provider.UserAnnotationsCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AnnotationPhotoUris
import unnamed.UserAnnotation
import unnamed.AnnotationStatus

/**
 * DAO for user annotation operations.
 */
class UserAnnotationsDao(
    private val context: Context
) {

    /**
     * Reuses insertUserAnnotation and only adds the switch to Dispatchers.IO.
     */
    suspend fun addUserAnnotation(userAnnotation: UserAnnotation): Long? = withContext(Dispatchers.IO) {
        insertUserAnnotation(userAnnotation)
    }

    fun insertUserAnnotation(userAnnotation: UserAnnotation): Long? {
        return UserAnnotationsCache.insertAnnotation(context, userAnnotation)
    }

    /**
     * Calls markForDeletion rather than deleteAnnotations, so this single-id path and
     * deleteUserAnnotations reach different cache operations.
     */
    suspend fun deleteUserAnnotation(userId: Long, annotationId: Long): Boolean = withContext(Dispatchers.IO) {
        UserAnnotationsCache.markForDeletion(context, userId, annotationId)
    }

    fun deleteUserAnnotations(userId: Long, deleteAnnotationsIds: List<Long>) {
        UserAnnotationsCache.deleteAnnotations(context, userId, deleteAnnotationsIds)
    }

    /**
     * The annotation's photo URIs, or null when the cache has none for this user and id.
     */
    fun getPhotoUris(userId: Long, annotationId: Long): AnnotationPhotoUris? {
        return UserAnnotationsCache.getPhotoUris(context, userId, annotationId)
    }

    /**
     * The list type allows null entries, so callers must handle them.
     */
    suspend fun getRecentEntries(userId: Long, count: Int): List<UserAnnotation?> = withContext(Dispatchers.IO) {
        UserAnnotationsCache.getRecentAnnotations(context, userId, count)
    }

    suspend fun getUserAnnotationsByTimestamp(userId: Long, timestamp: Long): UserAnnotation? = withContext(Dispatchers.IO) {
        UserAnnotationsCache.getAnnotationByDate(context, userId, timestamp)
    }

    fun getUserAnnotationsForDelete(userId: Long): List<UserAnnotation> {
        return UserAnnotationsCache.getDeletedAnnotations(context, userId)
    }

    suspend fun getUserAnnotationsForGallery(userId: Long, timestamp: Long): List<UserAnnotation?> = withContext(Dispatchers.IO) {
        UserAnnotationsCache.getPhotoAnnotationsSince(context, userId, timestamp)
    }

    fun getUserAnnotationsForUpdating(userId: Long): List<UserAnnotation> {
        return UserAnnotationsCache.getSyncedAnnotations(context, userId)
    }

    fun getUserAnnotationsForUploading(userId: Long): List<UserAnnotation> {
        return UserAnnotationsCache.getPendingAnnotations(context, userId)
    }

    /**
     * Calls deleteUnsyncedAnnotations, so only what that cache call selects is removed.
     */
    fun clearUserAnnotations(userId: Long) {
        UserAnnotationsCache.deleteUnsyncedAnnotations(context, userId)
    }

    /**
     * With no declared return type, the result type follows UserAnnotationsCache.updateDate;
     * updateSyncStatus works the same way.
     */
    suspend fun updateAnnotationTime(userId: Long, annotationId: Long, date: Long) = withContext(Dispatchers.IO) {
        UserAnnotationsCache.updateDate(context, userId, annotationId, date)
    }

    /**
     * Sends all statuses in one cache call on the calling thread, unlike updateSyncStatus, which
     * takes one id with an Int status on Dispatchers.IO.
     */
    fun updateUserAssociationsSyncStatus(userId: Long, userAssociationsSyncStatuses: List<AnnotationStatus>) {
        UserAnnotationsCache.updateSyncStatuses(context, userId, userAssociationsSyncStatuses)
    }

    suspend fun updateSyncStatus(userId: Long, annotationId: Long, status: Int) = withContext(Dispatchers.IO) {
        UserAnnotationsCache.updateSyncStatus(context, userId, annotationId, status)
    }

    suspend fun updateUserAnnotation(userAnnotation: UserAnnotation): Boolean = withContext(Dispatchers.IO) {
        UserAnnotationsCache.updateAnnotation(context, userAnnotation)
    }
}
