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
import unnamed.ActivityQb2FirmwareUpdateBinding
import unnamed.ConfirmDialogFragment
import unnamed.CallbackHost
import unnamed.FailureFragment
import unnamed.FirmwarePagerAdapter
import unnamed.HelpDialogFragment
import unnamed.LinkUtils
import unnamed.PageChangeListenerAdapter
import unnamed.ProgressFragment
import unnamed.QB2FirmwareUpdateViewModel
import unnamed.DranevikCallback
import unnamed.SuccessFragment
import unnamed.UpdateAvailableFragment
import unnamed.ViewState

internal class QB2FirmwareUpdateActivity :
    BaseActivity(),
    UpdateAvailableFragment.Listener,
    ProgressFragment.Listener,
    SuccessFragment.Listener,
    FailureFragment.Listener,
    ConfirmDialogFragment.Listener,
    CallbackHost {
    /**
     * The factory builds the view model from this activity, so it needs the application and user
     * id at first access.
     */
    private val viewModel: QB2FirmwareUpdateViewModel by viewModels(ViewModelFactoryProvider2(this))
    private val bluetoothStateReceiver = BluetoothStateReceiver2()
    private val pageChangeListener = object : PageChangeListenerAdapter() {
        override fun onPageSelected(position: Int) {
            onUpdateStep(position)
        }
    }

    private var pagerAdapter: FirmwarePagerAdapter? = null
    private var binding: ActivityQb2FirmwareUpdateBinding? = null
    private var callback: DranevikCallback? = null
    private var helpDialog: HelpDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_qb2_firmware_update, null, false)
        binding = DataBindingUtil.c(view)
        setContentView(view)

        supportActionBar?.l()

        pagerAdapter = FirmwarePagerAdapter(supportFragmentManager)
        binding?.pager?.c(pageChangeListener)

        // ignoreTouch consumes every touch, so pages change only through setPage.
        binding?.pager?.setOnTouchListener { v, event -> ignoreTouch(v, event) }
        binding?.pager?.adapter = pagerAdapter
        binding?.help?.setOnClickListener { onHelpClick(it) }

        viewModel.state.observe(this) { onViewModelState(it) }

        callback = createCallback()
        attachCallback(this, callback)

        // Bluetooth off at start cancels silently instead of starting the update.
        if (isBluetoothEnabled) {
            viewModel.retryFirmwareUpdate()
        } else {
            viewModel.cancelUpdateSilently()
        }
    }

    override fun onDestroy() {
        binding = null
        clearCallback()

        super.onDestroy()
    }

    override fun onPause() {
        // Paired with the registration in onResume; the receiver is only registered while resumed.
        unregisterReceiver(bluetoothStateReceiver)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        registerReceiver(
            bluetoothStateReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
        // Re-checked on every resume because Bluetooth may have been turned off while paused, and
        // the receiver missed it.
        if (!isBluetoothEnabled) {
            viewModel.cancelUpdateSilently()
            onUpdateStep(0)
        }
    }

    private fun onHelpClick(view: View) {
        showHelpDialog()
    }

    private fun onViewModelState(state: ViewState) {
        when (state) {
            ViewState.Step0 -> setPage(0, true)
            // Step1 jumps without animation, unlike the other steps.
            ViewState.Step1 -> setPage(1, false)
            ViewState.Step2 -> setPage(2, true)
            ViewState.Step3 -> setPage(3, true)
            ViewState.Step4 -> setPage(4, true)
            ViewState.Step5 -> setPage(5, true)
            ViewState.Failure -> showFailure()
            ViewState.Close -> closeAndCancel()
        }
    }

    private fun onUpdateStep(step: Int) {
        when (step) {
            // Steps 0 to 2 show the help link, step 3 a long-wait note, and any later step clears
            // the message.
            0, 1, 2 -> showHelpText()
            3 -> showLongWaitMessage()

            else -> clearMessage()
        }

        loadStepImage(step)
    }

    override fun onUpdateRequested() {
        // The "update requested" callback calls abortFirmwareUpdate, not startFirmwareUpdate.
        viewModel.abortFirmwareUpdate()
    }

    override fun onRetryRequested() {
        viewModel.startFirmwareUpdate()
    }

    override fun onCancelRequested() {
        // At Step5 cancel counts as completion; on any earlier step it opens the help dialog,
        // which also cancels the update.
        if (viewModel.state.value == ViewState.Step5) {
            finishWithSuccess()
        } else {
            showHelpDialog()
        }
    }

    override fun onIdleRequested() {
        viewModel.setIdleState()
    }

    private fun loadStepImage(step: Int) {
        val imageRes = when (step) {
            0 -> R.drawable.qb_bg_plain_wood
            1 -> R.drawable.qb_step_on
            2 -> R.drawable.qb_bg_version
            else -> R.drawable.qb_bg_plain_wood
        }

        binding?.stepImage
            ?.let {
                Glide.with(this)
                    .load(imageRes)
                    .c()
                    .into(it)
            }
    }

    private fun showFailure() {
        // Page 6 follows the five step pages 0 to 5.
        setPage(6, true)
    }

    private fun setPage(page: Int, smoothScroll: Boolean) {
        binding?.pager?.setCurrentItem(page, smoothScroll)
    }

    private fun showLongWaitMessage() {
        val message = getString(R.string.qb2_update_might_take_few_minutes)
        setMessageText(message, View.VISIBLE, null)
    }

    private fun showHelpText() {
        setMessageText(buildHelpText(this), View.VISIBLE, LinkMovementMethod.getInstance())
    }

    private fun buildHelpText(context: Context): Spanned {
        val spans = arrayOf<Any>(
            StyleSpan(Typeface.BOLD),
            HelpLinkSpan(context),
        )

        return buildSpannedString {
            append(getString(R.string.onboarding_get_help_part1))
            // Spans cover only part2: from the end of part1 to the end of the text.
            val startIndex = length
            append(context.getString(R.string.onboarding_get_help_part2))
            spans.forEach { span ->
                setSpan(span, startIndex, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
    }

    private fun clearMessage() = setMessageText(null)

    /**
     * Back never leaves directly; it shows the help dialog and cancels the update.
     */
    override fun onBackPressed() {
        showHelpDialog()
    }

    private fun closeAndCancel() {
        helpDialog?.dismiss()
        helpDialog = null

        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun showHelpDialog() {
        // The dialog instance is reused, so repeated calls show the same fragment.
        if (helpDialog == null) {
            helpDialog = HelpDialogFragment.newInstance(isLegacy = false)
        }
        helpDialog?.show(supportFragmentManager, null)

        // Runs on every call, even if the dialog was already showing.
        viewModel.cancelFirmwareUpdate(isBluetoothEnabled)
    }

    override fun onCloseRequested() {
        finishWithSuccess()
    }

    /**
     * Defaults hide the view and drop link handling, so clearMessage leaves no clickable text.
     */
    private fun setMessageText(text: CharSequence?, visibility: Int = View.INVISIBLE, method: MovementMethod? = null) {
        binding?.message?.let {
            it.text = text
            it.movementMethod = method
            it.visibility = visibility
        }
    }

    private fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun clearCallback() {
        detachCallback(this, callback)
        callback = null
    }

    private inner class BluetoothStateReceiver2 : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing state extra is read as STATE_OFF, which falls into the ignored branch.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)

            onBluetoothStateChanged(state)
        }
    }

    private fun onBluetoothStateChanged(state: Int) {
        when (state) {
            BluetoothAdapter.STATE_ON -> viewModel.retryFirmwareUpdate()
            // Cancels on TURNING_OFF rather than OFF, before the adapter is fully down.
            BluetoothAdapter.STATE_TURNING_OFF -> viewModel.cancelUpdateSilently()

            else -> { /* ignore */
            }
        }
    }

    private val isBluetoothEnabled: Boolean
        get() = BluetoothAdapter.getDefaultAdapter().isEnabled

    private class ViewModelFactoryProvider2(private val activity: QB2FirmwareUpdateActivity) :
        () -> ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory = ViewModelFactory(activity, activity.application)

        private class ViewModelFactory(private val activity: QB2FirmwareUpdateActivity, application: Application) :
            ViewModelProvider.AndroidViewModelFactory(application) {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val mvpApp = activity.application
                // A missing user id becomes 0L.
                val username = MvpApplication.get(mvpApp).getCurrentUserId() ?: 0L
                val manager = DranevikBaseManager(activity.applicationContext)
                @Suppress("UNCHECKED_CAST")
                return QB2FirmwareUpdateViewModel(username, mvpApp, manager) as T
            }
        }
    }

    companion object {
        fun create(context: Context): Intent = Intent(context, QB2FirmwareUpdateActivity::class.java)
    }

    // Swallows all touches so the pages cannot be swiped by hand.
    private fun ignoreTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    private class HelpLinkSpan(private val context: Context) : ClickableSpan() {
        override fun onClick(view: View) {
            LinkUtils.openUrl(view.context, LinkUtils.getHelpUrl())
        }

        override fun updateDrawState(ds: TextPaint) {
            // Colour comes from the context passed in, not the clicked view.
            ds.color = ContextCompat.getColor(context, R.color.white)
            ds.isUnderlineText = false
        }
    }
}
