/*
 * Loads a value off the main thread each time the LiveData becomes active and again on every
 * change at the uri or below it. A content observer is registered in onActive and removed in
 * onInactive, so reloads happen only while something observes.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * LiveData that loads its value off the main thread while it is observed, and loads it again
 * whenever the content at uri (or below it) changes.
 */
abstract class AnnotationLoader<T>(
    private val coroutineScope: CoroutineScope,
    protected val context: Context,
    private val uri: Uri
) : LiveData<T>() {

    /**
     * Its Handler is on the main looper, so onChange, and with it load, starts on the main thread.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            load()
        }
    }

    abstract fun loadInBackground(): T?

    private fun load() {
        // LiveData.value may only be set on the main thread, so coroutineScope must dispatch
        // there. Only loadInBackground runs on IO.
        coroutineScope.launch {
            // The unchecked cast lets a null from loadInBackground be stored as the value.
            @Suppress("UNCHECKED_CAST")
            value = withContext(Dispatchers.IO) { loadInBackground() } as T
        }
    }

    override fun onActive() {
        // true makes changes to descendant uris trigger a reload as well.
        context.contentResolver.registerContentObserver(uri, true, observer)
        load()
    }

    override fun onInactive() {
        // A load already in flight can still set value after this point.
        context.contentResolver.unregisterContentObserver(observer)
    }
}
