/*
 * Builds the gallery folder's path under the application's cache directory; the folder itself is
 * not created here.
 */
package unnamed

import com.ixtatia.android.mvp.MvpApplication
import java.io.File

/**
 * Where the app keeps its files: the pregnancy gallery's photos lie in one folder of its cache.
 */
object StorageUtils {
    @JvmStatic
    fun cacheDirectory(): File = File(MvpApplication.getApplication().cacheDir, "pregnancy_gallery")
}
