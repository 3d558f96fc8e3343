/*
 * Keeps a LiveData in step with a content uri while it is observed. Activation posts a fetchData
 * result and registers an observer that reposts on each change under the uri. Deactivation
 * unregisters that observer.
 */
package com.ixtatia.android.provider.livedata

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

import androidx.lifecycle.MutableLiveData

abstract class ContentProviderLiveData<T>(
    private val context: Context,
    private val uri: Uri
) : MutableLiveData<T>() {

    private lateinit var observer: ContentObserver

    abstract fun fetchData(): T

    override fun onActive() {
        postValue(fetchData())
        // Handler() delivers onChange on the looper of the thread that calls onActive.
        observer = object : ContentObserver(Handler()) {
            override fun onChange(selfChange: Boolean) {
                this@ContentProviderLiveData.postValue(fetchData())
            }
        }
        context.contentResolver.registerContentObserver(uri, true, observer)
    }

    override fun onInactive() = context.contentResolver.unregisterContentObserver(observer)
}
