/*
 * Subclasses supply loadItems; each load runs it on the IO dispatcher inside the given scope and
 * sets the result as the value. Becoming active registers the one observer for every uri and
 * starts a fresh load.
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
 * whenever the content at any of uris (or below them) changes.
 */
abstract class ContentLoader<T>(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val uris: List<Uri>
) : LiveData<T>() {

    /**
     * Bound to the main looper, so onChange, and with it each load's launch, starts on the main
     * thread.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            load()
        }
    }

    abstract fun loadItems(): T

    private fun load() {
        coroutineScope.launch {
            value = withContext(Dispatchers.IO) { loadItems() }
        }
    }

    override fun onActive() {
        uris.forEach { context.contentResolver.registerContentObserver(it, true, observer) }
        load()
    }

    override fun onInactive() {
        // One call removes the observer from every uri it was registered for.
        context.contentResolver.unregisterContentObserver(observer)
    }
}
