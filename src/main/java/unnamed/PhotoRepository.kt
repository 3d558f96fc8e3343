/*
 * Contract for saving, copying, deleting and loading annotation photos and for mapping annotation
 * ids to URIs; the suspend calls default to Dispatchers.Default.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

interface PhotoRepository {
    suspend fun savePhoto(
        sourceUri: Uri,
        destinationUri: Uri,
        context: CoroutineContext = Dispatchers.Default
    )

    suspend fun deletePhoto(annotationId: Long, context: CoroutineContext = Dispatchers.Default)

    fun toPhotoUri(annotationId: Long?): Uri

    fun toUri(annotationId: Long?): Uri

    fun loadBitmap(uri: Uri): Bitmap?

    fun copyPhoto(sourceUri: Uri, destinationUri: Uri)
}
