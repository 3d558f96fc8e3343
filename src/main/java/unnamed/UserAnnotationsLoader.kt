/*
 * Loads a user's photo annotations: loadInBackground calls getPhotoAnnotationsSince with 0, and
 * the base AnnotationLoader receives the scope, the context and the user's annotations URI.
 */
package unnamed

import android.content.Context
import com.ixtatia.android.provider.UserAnnotationsCache
import kotlinx.coroutines.CoroutineScope

class UserAnnotationsLoader(
    coroutineScope: CoroutineScope,
    context: Context,
    private val userId: Long
) : AnnotationLoader<List<UserAnnotation>>(
    coroutineScope,
    context,
    UserAnnotationsCache.annotationsUri(
        userId
    )
) {

    override fun loadInBackground(): List<UserAnnotation> {
        return UserAnnotationsCache.getPhotoAnnotationsSince(context, userId, 0)
    }
}
