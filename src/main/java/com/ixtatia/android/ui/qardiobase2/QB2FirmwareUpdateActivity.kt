/*
 * Runs the base firmware update as a pager of step pages that the view model's state selects, not
 * the user. A state change goes to onViewModelState, which calls setPage. The page change listener
 * then runs onUpdateStep, which sets the bottom text and the background image. A system Bluetooth
 * receiver, registered in onResume and removed in onPause, reports adapter changes to the view
 * model. Fragment callbacks pass user actions to the view model, and the activity finishes with
 * RESULT_OK or RESULT_CANCELED.
 */
package com.ixtatia.android.ui.qardiobase2

import android.app.Activity
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.method.MovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.ixtatia.android.R
import com.ixtatia.android.baseble.DranevikBaseManager
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.BaseActivity
import com.ixtatia.android.databinding.ActivityQb2FirmwareUpdateBinding
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateAvailableFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateErrorFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdateStepOffFragment
import com.ixtatia.android.ui.qardiobase2.fragment.QB2FirmwareUpdatedSuccessFragment
import com.ixtatia.android.utils.Utils
import unnamed.HelpDialogFragment
import unnamed.PageChangeListenerAdapter
import unnamed.UrlUtils

internal class QB2FirmwareUpdateActivity :
    BaseActivity(),
    QB2FirmwareUpdateAvailableFragment.Callback,
    QB2FirmwareUpdateErrorFragment.Callback,
    QB2FirmwareUpdateStepOffFragment.Callback,
    QB2FirmwareUpdatedSuccessFragment.Callback {
    /**
     * The factory builds the view model from the current user id, the application and a new
     * DranevikBaseManager.
     */
    private val viewModel: QB2FirmwareUpdateViewModel by viewModels(factoryProducer = ViewModelFactoryProvider2(this))
    /**
     * onResume registers it and onPause unregisters it, so the two calls stay paired.
     */
    private val bluetoothStateReceiver = BluetoothStateReceiver()
    /**
     * This listener is the only path from a page change to onUpdateStep's message and image
     * updates.
     */
    private val pageChangeListener = object : PageChangeListenerAdapter() {
        override fun onPageSelected(position: Int) {
            onUpdateStep(position)
        }
    }

    private var pagerAdapter: QB2FirmwareUpdateAdapter? = null
    private var binding: ActivityQb2FirmwareUpdateBinding? = null
    private var helpDialog: HelpDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_qb2_firmware_update, null, false)
        // The binding is set to null in onDestroy, which is why every later access goes through ?.
        binding = DataBindingUtil.bind(view)
        setContentView(view)

        supportActionBar?.hide()

        pagerAdapter = QB2FirmwareUpdateAdapter(supportFragmentManager)
        binding?.fwUpdatePager?.addOnPageChangeListener(pageChangeListener)

        binding?.fwUpdatePager?.setOnTouchListener { v, event -> ignoreTouch(v, event) }
        binding?.fwUpdatePager?.adapter = pagerAdapter
        binding?.ivCancelFwUpdate?.setOnClickListener { onCancelRequested() }

        viewModel.stateLiveData.observe(this) { onViewModelState(it) }

        // The view model gets the current Bluetooth state at once, before any state-change
        // broadcast arrives.
        if (isBluetoothEnabled) {
            viewModel.onBluetoothOn()
        } else {
            viewModel.onBluetoothOff()
        }
    }

    override fun onDestroy() {
        binding = null

        super.onDestroy()
    }

    override fun onPause() {
        unregisterReceiver(bluetoothStateReceiver)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        // A Bluetooth change made while paused was not received, so it is checked again here.
        // onUpdateStep(0) sets the step-0 text and image directly, without waiting for a page
        // change.
        if (!isBluetoothEnabled) {
            viewModel.onBluetoothOff()
            onUpdateStep(0)
        }
    }

    private fun onViewModelState(state: UpdatingState) {
        when (state) {
            // The pager positions are 0 Bluetooth off, 1 step on, 2 step off, 3 new firmware, 4 in
            // progress, 5 success and 6 failure. onUpdateStep and loadStepImage use the same
            // numbers.
            UpdatingState.BluetoothOff -> setPage(0, true)
            // The step-on page is shown without animation, unlike the other steps.
            UpdatingState.StepOn -> setPage(1, false)
            UpdatingState.StepOff -> setPage(2, true)
            UpdatingState.NewFwAvailable -> setPage(3, true)
            UpdatingState.InProgress -> setPage(4, true)
            UpdatingState.Success -> setPage(5, true)
            UpdatingState.Retry -> showFailure()
            UpdatingState.Cancelled -> closeAndCancel()
        }
    }

    /**
     * For example, step 3 (new firmware) shows the long-wait notice, and steps 4 to 6 hide the
     * text while keeping its space.
     */
    private fun onUpdateStep(step: Int) {
        when (step) {
            0, 1, 2 -> showHelpText()
            3 -> showLongWaitMessage()

            else -> clearMessage()
        }

        loadStepImage(step)
    }

    override fun onUpdateClicked() {
        viewModel.startFirmwareUpdate()
    }

    override fun onRetryUpdate() {
        viewModel.retryUpdate()
    }

    private fun onCancelRequested() {
        // After a successful update cancel counts as completion; on any earlier step it opens the
        // help dialog, which also cancels the update.
        if (viewModel.stateLiveData.value == UpdatingState.Success) {
            finishWithSuccess()
        } else {
            showHelpDialog()
        }
    }

    override fun onUserSteppedOff() {
        viewModel.userSteppedOff()
    }

    /**
     * Steps 3 and above use the same plain background as step 0.
     */
    private fun loadStepImage(step: Int) {
        val imageRes = when (step) {
            0 -> R.drawable.qb_bg_plain_wood
            1 -> R.drawable.qb_step_on
            2 -> R.drawable.qb_bg_version
            else -> R.drawable.qb_bg_plain_wood
        }

        binding?.background
            ?.let {
                // Glide.with(this) ties the image request to this activity's lifecycle.
                Glide.with(this)
                    .load(imageRes)
                    .centerCrop()
                    .into(it)
            }
    }

    private fun showFailure() {
        setPage(6, true)
    }

    private fun setPage(page: Int, smoothScroll: Boolean) {
        binding?.fwUpdatePager?.setCurrentItem(page, smoothScroll)
    }

    private fun showLongWaitMessage() {
        val message = getString(R.string.qb2_update_might_take_few_minutes)
        setMessageText(message, View.VISIBLE, null)
    }

    private fun showHelpText() {
        // LinkMovementMethod is needed for taps to reach the ClickableSpan in the help text.
        setMessageText(buildHelpText(this), View.VISIBLE, LinkMovementMethod.getInstance())
    }

    /**
     * Only part2 gets the bold and link spans, because startIndex is taken after part1. For
     * example, with a 10-character part1 and an 8-character part2, both spans cover 10 to 18.
     */
    private fun buildHelpText(context: Context): Spanned {
        val spans = arrayOf<Any>(
            StyleSpan(Typeface.BOLD),
            HelpLinkSpan(context),
        )

        return buildSpannedString {
            append(getString(R.string.onboarding_get_help_part1))
            val startIndex = length
            append(context.getString(R.string.onboarding_get_help_part2))
            spans.forEach { span ->
                setSpan(span, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * The default visibility is INVISIBLE, so the hidden text still takes up layout space.
     */
    private fun clearMessage() = setMessageText(null)

    /**
     * Back never finishes directly; it opens the help dialog, which also cancels the update.
     */
    override fun onBackPressed() {
        showHelpDialog()
    }

    /**
     * Runs when the view model reports Cancelled: it drops any open help dialog and returns
     * RESULT_CANCELED.
     */
    private fun closeAndCancel() {
        helpDialog?.dismiss()
        helpDialog = null

        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * A single dialog instance is reused. Every call also asks the view model to cancel the
     * update, passing the current Bluetooth state.
     */
    private fun showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = HelpDialogFragment.newInstance(isLegacy = false)
        }
        helpDialog?.show(supportFragmentManager, null)

        viewModel.cancelFirmwareUpdate(isBluetoothEnabled)
    }

    override fun onCloseRequested() {
        finishWithSuccess()
    }

    /**
     * With no arguments it clears and hides the text and removes any movement method.
     */
    private fun setMessageText(text: CharSequence?, visibility: Int = View.INVISIBLE, method: MovementMethod? = null) {
        binding?.bottomText?.let {
            it.text = text
            it.movementMethod = method
            it.visibility = visibility
        }
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private inner class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // If the state extra is missing, it reads as STATE_OFF, which onBluetoothStateChanged
            // ignores.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)

            onBluetoothStateChanged(state)
        }
    }

    /**
     * Off is reported at TURNING_OFF, so STATE_OFF and STATE_TURNING_ON are ignored.
     */
    private fun onBluetoothStateChanged(state: Int) {
        when (state) {
            BluetoothAdapter.STATE_ON -> viewModel.onBluetoothOn()
            BluetoothAdapter.STATE_TURNING_OFF -> viewModel.onBluetoothOff()

            else -> { /* ignore */
            }
        }
    }

    /**
     * This is read fresh from the adapter each time and never cached.
     */
    private val isBluetoothEnabled: Boolean
        get() = BluetoothAdapter.getDefaultAdapter().isEnabled

    private class ViewModelFactoryProvider2(private val activity: QB2FirmwareUpdateActivity) :
        () -> ViewModelProvider.Factory {
        /**
         * Each call builds a new factory around the activity.
         */
        override fun invoke(): ViewModelProvider.Factory = ViewModelFactory(activity, activity.application)

        private class ViewModelFactory(private val activity: QB2FirmwareUpdateActivity, application: Application) :
            ViewModelProvider.AndroidViewModelFactory(application) {
            // modelClass is ignored, so this factory always returns a QB2FirmwareUpdateViewModel.
            // With no current user, the id falls back to 0L.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val mvpApp = activity.application
                val username = MvpApplication.get(mvpApp).getCurrentUserId() ?: 0L
                val manager = DranevikBaseManager(activity.applicationContext)
                @Suppress("UNCHECKED_CAST")
                return QB2FirmwareUpdateViewModel(username, mvpApp, manager) as T
            }
        }
    }

    companion object {
        /**
         * Start it for a result; the result is RESULT_OK after success or close, and
         * RESULT_CANCELED on cancellation.
         */
        fun create(context: Context): Intent = Intent(context, QB2FirmwareUpdateActivity::class.java)
    }

    // Swallows all touches so the pages cannot be swiped by hand.
    private fun ignoreTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Tapping opens the locale's support URL. The draw state replaces the default link colour with
     * white and removes the underline.
     */
    private class HelpLinkSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(view: View) {
            UrlUtils.openUrl(view.context, Utils.getSupportUrlByLocale())
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.white)
            ds.isUnderlineText = false
        }
    }
}
