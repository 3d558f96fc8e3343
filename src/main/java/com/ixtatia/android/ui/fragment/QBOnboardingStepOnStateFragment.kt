/*
 * Runs one onboarding step that waits for the base to connect. onViewCreated fills the title,
 * message, image and progress bar from the arguments, hides the next button, registers a local
 * broadcast receiver and starts a scan. When a broadcast carries an address, the receiver stores
 * it for the current user, stops the scan, unregisters itself and moves the router to the next
 * step. onDestroyView unregisters the receiver and stops the scan, so leaving the step ends the
 * search.
 */
package com.ixtatia.android.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.DataHelper
import unnamed.OnboardingBaseFragment

/**
 * The Wi-Fi base's set-up step that asks the user to stand on the base: the base wakes up and the
 * app looks for it (DranevikBaseManager); once connected, its address is kept for the user and the
 * set-up goes on.
 */
class QBOnboardingStepOnStateFragment : OnboardingBaseFragment() {

    /**
     * Lazy because requireContext works only once the fragment is attached; it is first used in
     * onViewCreated.
     */
    private val manager by lazy { DranevikBaseManager(requireContext()) }
    private val broadcastManager by lazy { LocalBroadcastManager.getInstance(requireContext()) }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(broadcastContext: Context, intent: Intent) {
            // A broadcast without the address extra is ignored, and the scan keeps running.
            val address = intent.getStringExtra(DranevikBaseManager.EXTRA_DATA) ?: return
            val context = requireContext().applicationContext
            // With no signed-in user nothing is stored, and the step keeps listening.
            val userId = MvpApplication.get(context).currentUserId ?: return
            DataHelper.DeviceAddressHelper.setDeviceAddress(context, userId, address)
            manager.stopScan()
            broadcastManager.unregisterReceiver(this)
            router?.next()
        }
    }

    override fun getLayoutId(): Int = R.layout.qb_onboarding_step_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        contentView.requireViewById<TextView>(R.id.step_title).setText(args.getInt(ARG_TITLE))
        contentView.requireViewById<TextView>(R.id.step_message).setText(args.getInt(ARG_MESSAGE))
        contentView.requireViewById<ImageView>(R.id.step_image).setImageResource(args.getInt(ARG_IMAGE))
        contentView.requireViewById<ProgressBar>(R.id.step_progress).visibility =
            if (args.getBoolean(ARG_PROGRESS)) View.VISIBLE else View.GONE
        // This step has no next button: only the connection broadcast moves the set-up on.
        contentView.requireViewById<View>(R.id.btn_next).visibility = View.GONE
        // Registered before the scan starts, so a connection reported during the scan reaches the
        // receiver.
        broadcastManager.registerReceiver(receiver, IntentFilter(ACTION_CONNECTED))
        manager.initialize()
        manager.scanAndConnect(null)
    }

    override fun onDestroyView() {
        broadcastManager.unregisterReceiver(receiver)
        manager.stopScan()
        super.onDestroyView()
    }

    companion object {
        private const val ACTION_CONNECTED = "com.dranevik.base.CONNECTED"
        private const val ARG_TITLE = "com.ixtatia.android.arguments.TITLE"
        private const val ARG_MESSAGE = "com.ixtatia.android.arguments.MESSAGE"
        private const val ARG_IMAGE = "com.ixtatia.android.arguments.IMAGE"
        private const val ARG_PROGRESS = "com.ixtatia.android.arguments.SHOW_PROGRESS"
        private const val ARG_MODE = "com.ixtatia.android.arguments.MODE"

        /**
         * title, message and image are resource ids, read back with getInt in onViewCreated;
         * showProgress decides whether the progress bar is shown.
         */
        @JvmStatic
        fun newInstance(title: Int, message: Int, image: Int, showProgress: Boolean, mode: Int): QBOnboardingStepOnStateFragment =
            QBOnboardingStepOnStateFragment().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message, ARG_IMAGE to image,
                    ARG_PROGRESS to showProgress, ARG_MODE to mode)
            }
    }
}
