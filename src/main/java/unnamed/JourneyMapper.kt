/*
 * Both mappers build their results through item, which stores the uri, the time in milliseconds
 * and that time as a medium-style date. Photos and note photos therefore share one shape and one
 * date format.
 */
package unnamed

import android.net.Uri
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Gallery items of the journey: the photos kept in the pregnancy gallery folder (taken when the
 * file was last written) and the photos of the user's notes (taken on the note's date).
 */
class JourneyMapper {
    /**
     * Created once, so it uses the default locale as it was at construction time.
     */
    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    /**
     * A file that no longer exists reports lastModified as 0, so its item shows the epoch date.
     */
    fun mapPhotos(files: List<File>): List<JourneyGalleryItem> =
        files.map { item(Uri.fromFile(it), it.lastModified()) }

    fun mapAnnotations(annotations: List<UserAnnotation?>): List<JourneyGalleryItem> =
        annotations.mapNotNull { annotation -> annotation?.photoUri?.let { item(it, annotation.date) } }

    private fun item(uri: Uri, time: Long) = JourneyGalleryItem(uri, time, dateFormat.format(Date(time)))
}
