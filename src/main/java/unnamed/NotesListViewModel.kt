/*
 * Backs a note editor for one user and one profileId. It loads the template list headed by recent
 * entries, loads the existing note, tracks the chosen type, template and photo, and then saves,
 * updates or deletes that note. getOriginalAnnotationLiveData must run before changeUserNote,
 * because it sets currentNote, and currentNote decides between an update and an add. Picked photos
 * flow through photoUri and photoState.
 */
package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.daos.AnnotationTemplatesDao
import com.ixtatia.android.daos.UserAnnotationsDao
import com.ixtatia.android.provider.UserAnnotationsCache
import com.ixtatia.android.ui.dashboard.notes.RecentUserAnnotationsMapper
import com.ixtatia.android.utils.photos.PhotoManagerImpl
import kotlinx.coroutines.launch
import java.util.Date

class NotesListViewModel(
    application: Application,
    private val annotationTemplatesDao: AnnotationTemplatesDao,
    private val userAnnotationsDao: UserAnnotationsDao,
    private val timelineManager: TimelineManager,
    private val userId: Long,
    private val profileId: Long,
    private val photoManager: PhotoRepository,
    private val maxNoteCount: Int,
    private val syncAfterSave: Boolean
) : BaseViewModel(application) {
    private val templateMapper = AnnotationTemplateMapper()
    private val recentAnnotationsMapper = RecentUserAnnotationsMapper(application)
    private val photoState = MutableLiveData<AnnotationPhotoUris?>()
    private val photoUri = MutableLiveData<Uri>()
    private var noteType: String? = null
    private var selectedTemplate: AnnotationTemplate? = null
    private var currentNote: UserAnnotation? = null

    fun getAnnotationTemplatesLiveData(): LiveData<List<NotesListItem>> = liveData {
        val templates = templateMapper.buildAnnotations(annotationTemplatesDao.getAnnotationTemplates(userId))
        // At most 5 recent entries are requested; null entries are filtered out before mapping.
        val annotations = userAnnotationsDao.getRecentEntries(userId, 5)
        // The recent entries item comes first, followed by the template items
        val noteList = mutableListOf<NotesListItem>(recentAnnotationsMapper.toRecentEntries(annotations.filterNotNull()))
        noteList.addAll(templates)
        emit(noteList)
    }

    fun getPhotoUriLiveData(): LiveData<Uri> = photoUri

    fun getOriginalAnnotationLiveData(): LiveData<UserAnnotation?> = liveData {
        val result = userAnnotationsDao.getUserAnnotationsByTimestamp(userId, profileId)
        // Caching the loaded note here is the only way currentNote gets set, so changeUserNote
        // treats the note as new until this LiveData has emitted.
        currentNote = result
        emit(result)
    }

    fun getPhotoLiveData(): LiveData<AnnotationPhotoUris?> = photoState

    fun setPickedPhoto(photos: AnnotationPhotoUris?) {
        photoState.value = photos
    }

    fun setNoteType(type: String?) {
        noteType = type
    }

    fun setSelectedTemplate(selectedTemplate: AnnotationTemplate?) {
        this.selectedTemplate = selectedTemplate
    }

    fun refreshPhotoUri() {
        photoUri.value = photoManager.toUri(profileId)
    }

    fun clearPickedPhoto() {
        setPickedPhoto(null)
    }

    fun savePickedPhotoFromCurrent(){
        // Does nothing until refreshPhotoUri has put a URI in photoUri.
        val uri = photoUri.value ?: return
        savePickedPhoto(uri)
    }

    fun savePickedPhoto(uri: Uri) {
        // Saves the picked photo to the profile's target URI and copies it to a second URI. Both
        // URIs are published only after the copy finishes.
        viewModelScope.launch {
            val targetUri = photoManager.toUri(profileId)
            photoManager.savePhoto(uri, targetUri)
            val thumbnailUri = photoManager.toPhotoUri(profileId)
            photoManager.copyPhoto(targetUri, thumbnailUri)
            setPickedPhoto(AnnotationPhotoUris(targetUri, thumbnailUri))
        }
    }

    /**
     * The DAO's boolean result is returned, and the stored photo is removed only when the DAO
     * reports a deletion.
     */
    private suspend fun deleteNote(annotationId: Long) = userAnnotationsDao.deleteUserAnnotation(userId, annotationId).also {
        if (it) photoManager.deletePhoto(annotationId)
    }

    /**
     * Returns false when there is no current note. Otherwise the note's date is passed as the
     * annotation id.
     */
    private suspend fun deleteNoteIfPresent(hasId: Boolean, note: UserAnnotation?) =
        (hasId && note != null).let { if (it) deleteNote(note!!.date) else false }

    /**
     * A note is kept if it has a non-blank type or a picked photo. For example, a blank type with
     * a photo still goes to saveOrUpdateNote.
     */
    private fun needsTypeSelection() = !noteType.isNullOrBlank() || photoState.value != null

    private suspend fun saveOrUpdateNote(hasId: Boolean): UpdateNoteResult {
        // The template name is used only when the selected template's items contain noteType. For
        // example, type "Walk" with a template whose items include "Walk" gives that template's
        // name. Every other case gives "Custom", and so does a null template name.
        val typeName = if (noteType.isNullOrBlank()) "Custom" else if (selectedTemplate?.items?.contains(noteType) == true) selectedTemplate?.name else "Custom"
        // Status is null when sync is off and 1 for a new note. An update gives 2 only if the
        // loaded note's syncStatus was 0, and 1 otherwise.
        val status = when {
            syncAfterSave.not() -> null
            hasId.not() -> 1
            currentNote?.syncStatus == 0 -> 2
            else -> 1
        }
        val photoUris = photoState.value
        val newNote = UserAnnotation(
            userId,
            noteType,
            profileId,
            DateUtils.getTimeZoneOffset(Date(profileId)),
            typeName ?: "Custom",
            status,
            currentNote?.remoteId,
            photoUris?.photoUri,
            photoUris?.thumbnailUri
        )
        // An add always reports success. An update reports whatever updateUserAnnotation returns.
        var result = !hasId
        val id = if (hasId) {
            val currentNoteId = currentNote?._id
            // The stored row's _id is reused so the update targets the existing note rather than
            // creating one.
            newNote._id = currentNoteId
            userAnnotationsDao.updateUserAnnotation(newNote).also {
                result = it
            }
            newNote._id
        } else userAnnotationsDao.addUserAnnotation(newNote)
        // The sync is started and the timeline is notified only when syncAfterSave is set, after
        // either an add or an update.
        if (syncAfterSave) {
            UserAnnotationsCache.startAnnotationsSync(getApplication(), userId)
            timelineManager.notifyEventChanged(null, 50)
        }
        return UpdateNoteResult(id, result, newNote.content, newNote.photoUri, newNote.date, maxNoteCount)
    }

    suspend fun changeUserNote(): UpdateNoteResult {
        val hasId = currentNote != null
        // A type or photo means save or update. Otherwise the existing note, if any, is deleted.
        return if (needsTypeSelection()) saveOrUpdateNote(hasId)
        else deleteNoteIfPresent(hasId, currentNote).let {
            // A deletion result carries no id, content or photo, and reports profileId as its
            // date.
            UpdateNoteResult(null, it, null, null, profileId, maxNoteCount)
        }
    }

    companion object

    class Factory(
        private val application: Application,
        private val userId: Long,
        private val profileId: Long,
        private val maxNoteCount: Int,
        private val syncAfterSave: Boolean
    ): ViewModelProvider.AndroidViewModelFactory(application) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Each create call builds new DAOs and managers. The result is cast to T whatever
            // modelClass is requested.
            val templatesDao = AnnotationTemplatesDao(application)
            val userAnnotationsDao = UserAnnotationsDao(application)
            val photoManager = PhotoManagerImpl(application)
            val timelineManager = TimelineManager(application, userId)
            return NotesListViewModel(
                application,
                templatesDao,
                userAnnotationsDao,
                timelineManager,
                userId,
                profileId,
                photoManager,
                maxNoteCount,
                syncAfterSave
            ) as T
        }
    }
}
