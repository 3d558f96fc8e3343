/*
 * Base for receivers that listen for in-app local broadcasts with the action DEVICE_INFO.
 * Registration follows the observed lifecycle from create to destroy, so a subclass keeps
 * receiving while its owner is paused. Every intent goes to handleDeviceInfo, where each subclass
 * checks the DEVICE_INFO_TYPE extra and keeps only the kind of value it handles.
 */
package com.ixtatia.android.ui.dashboard.receiver.bp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class BaseDeviceInfoReceiver(private val context: Context) : BroadcastReceiver(), LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun register() {
        LocalBroadcastManager.getInstance(context).registerReceiver(this, IntentFilter("DEVICE_INFO"))
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        handleDeviceInfo(context, intent)
    }

    /**
     * Subclasses get every DEVICE_INFO intent, including types meant for other receivers, so each
     * must filter on its own type.
     */
    protected abstract fun handleDeviceInfo(context: Context?, intent: Intent?)
}
