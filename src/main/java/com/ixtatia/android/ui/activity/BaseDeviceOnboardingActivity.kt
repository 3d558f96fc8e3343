/*
 * Base for onboarding activities that binds a service connection for the activity's lifetime,
 * fetches a BluetoothManager lazily and renders clickable support text. onCreate creates the
 * connection handle and binds it. onDestroy unbinds that same handle before calling super and
 * clears the field. The overridden connection methods only delegate to the
 * ServiceConnectionManageable defaults, leaving subclasses a single place to change them.
 */
package com.ixtatia.android.ui.activity

import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.ixtatia.android.R
import com.ixtatia.android.utils.Utils
import unnamed.LinkSpanUtils
import unnamed.ServiceConnectionHandle
import unnamed.ServiceConnectionManageable
import unnamed.UrlClickableSpan
import unnamed.UrlUtils

abstract class BaseDeviceOnboardingActivity : AppCompatActivity(), ServiceConnectionManageable {

    /**
     * Resolved on first access rather than at construction, because the activity has no usable
     * context before it is attached. Null if the system service is unavailable.
     */
    protected val bluetoothManager: BluetoothManager? by lazy {
        ContextCompat.getSystemService(this, BluetoothManager::class.java)
    }
    /**
     * Holds a handle only between onCreate and onDestroy. releaseConnection resets it so the
     * handle is not kept after destruction.
     */
    private var connection: ServiceConnectionHandle? = null

    // Makes the support link inside the support text clickable
    protected fun setSupportLinkText(supportView: TextView) {
        val formatted: Spannable = LinkSpanUtils.formatLinks(
            this.getString(R.string.txt_full_text_support),
            arrayOf(getString(R.string.txt_support_link)),
            arrayOf(Utils.getSupportUrlByLocale()),
            SupportLinkClickListener()
        )
        // Without LinkMovementMethod, taps are not dispatched to clickable spans, so the link
        // would show but do nothing.
        supportView.movementMethod = LinkMovementMethod.getInstance()
        supportView.setText(formatted, TextView.BufferType.SPANNABLE)
    }

    override fun bindConnection(context: Context?, serviceConnection: ServiceConnectionHandle?) {
        super.bindConnection(context, serviceConnection)
    }

    override fun createConnection(): ServiceConnectionHandle {
        return super.createConnection()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        connection = createConnection()
        bindConnection(this, connection)
    }

    override fun onDestroy() {
        // The connection is released before super.onDestroy, while the activity is still alive.
        releaseConnection()
        super.onDestroy()
    }

    override fun unbindConnection(context: Context?, serviceConnection: ServiceConnectionHandle?) {
        super.unbindConnection(context, serviceConnection)
    }

    private fun releaseConnection() {
        unbindConnection(this, connection)
        connection = null
    }

    class SupportLinkClickListener : UrlClickableSpan.OnUrlClickListener {
        override fun onUrlClick(url: String, view: View) {
            UrlUtils.openUrl(view.context, url)
        }
    }
}
