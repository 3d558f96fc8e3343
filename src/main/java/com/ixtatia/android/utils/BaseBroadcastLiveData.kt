package com.ixtatia.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * A LiveData class that registers a local broadcast receiver in `onActive`, when it gets an active observer,
 * and unregisters it in `onInactive`, when there are no more active observers.
 */
abstract class BaseBroadcastLiveData<T>(protected val context: Context) : MutableLiveData<T>() {

    /**
     * Lazy, so the manager is looked up on first activation rather than at construction.
     */
    private val broadcastManager by lazy {
        LocalBroadcastManager.getInstance(context)
    }

    /**
     * Non-null only while registered, so onInactive never unregisters twice.
     */
    private var receiver: BroadcastReceiver? = null

    // Defines an intent filter describing broadcasts that this LiveData cares about
    protected abstract fun provideIntentFilter(): IntentFilter

    // Provide a broadcast receiver to listen to the broadcasts that this LiveData cares about.
    protected abstract fun provideReceiver(): BroadcastReceiver

    override fun onInactive() {
        super.onInactive()

        receiver?.also {
            broadcastManager.unregisterReceiver(it)
            receiver = null
        }

        // Clears the value so an observer that becomes active again gets no stale broadcast from
        // the last session.
        value = null
    }

    /**
     * A fresh receiver is requested on each activation because the previous one was dropped in
     * onInactive.
     */
    override fun onActive() {
        super.onActive()

        // Construct the receiver that this LiveData will deliver broadcasted events to.
        val newReceiver = provideReceiver()

        // Hold onto the receiver for unregistering later.
        broadcastManager.registerReceiver(newReceiver, provideIntentFilter())
        receiver = newReceiver
    }
}
