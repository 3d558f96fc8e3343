/*
 * Runs a device reset flow. While the Bluetooth adapter reports it is off, an alert fragment is
 * shown; otherwise a scale-selection fragment is shown, and the chosen base then swaps in a step
 * fragment. A receiver registered in onResume and unregistered in onPause re-runs
 * updateBluetoothState on each adapter state change. onResume also runs it once directly. Every
 * screen goes into the same container through replaceFragment, and onBaseSelected is the selection
 * fragment's callback that picks the next step.
 */
package com.ixtatia.android.ui.setting

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.qbx.ui.QBXStepOnFragment
import com.ixtatia.android.ui.activity.BaseActivity
import unnamed.BluetoothAlertFragment
import unnamed.FirstStepFragment
import unnamed.ScaleSelectionFragment

class ResetActivity : BaseActivity(), ScaleSelectionFragment.OnBaseSelectedListener {

    companion object {
        /**
         * Builds an explicit intent for this screen; starting it is left to the caller.
         */
        fun createIntent(context: Context?): Intent {
            return Intent(context, ResetActivity::class.java)
        }
    }

    /**
     * Falls back to 0L when the application has no current user. Being lazy, it is first read only
     * when the QBX step is built.
     */
    private val currentUserId by lazy {
        MvpApplication.get(this).currentUserId ?: 0L
    }

    /**
     * Null when no BluetoothManager service is available. updateBluetoothState then treats the
     * null adapter as not disabled, so the flow goes on without the alert.
     */
    private val bluetoothAdapter by lazy {
        ContextCompat.getSystemService(this, BluetoothManager::class.java)?.adapter
    }

    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                updateBluetoothState()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Must stay paired with the register call in onResume, because unregistering a receiver that
     * is not registered throws IllegalArgumentException.
     */
    override fun onPause() {
        unregisterReceiver(bluetoothReceiver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(bluetoothReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))

        // The receiver only fires on later changes, so the current state is checked here once, for
        // example when Bluetooth was switched off while this screen was paused.
        updateBluetoothState()
    }

    private fun updateBluetoothState() {
        val adapter = bluetoothAdapter
        // Comparing with false sends a null adapter to the else branch, not to the alert.
        if (adapter?.isEnabled == false) {
            val bluetoothAlertFragment = BluetoothAlertFragment.newInstance()
            replaceFragment(bluetoothAlertFragment)
        } else {
            // Scale selection is shown only when no step is showing yet or the alert is showing;
            // a step already in progress is kept.
            val current = supportFragmentManager.findFragmentById(R.id.fragment_container)
            if (current == null || current is BluetoothAlertFragment) {
                showFirstStepFragment()
            }
        }
    }

    /**
     * No back stack entry is added, so Back leaves the activity instead of returning to an earlier
     * fragment.
     */
    private fun replaceFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.fragment_container, fragment)
        ft.commit()
    }

    private fun showFirstStepFragment() {
        val scaleSelectionFragment = ScaleSelectionFragment.newInstance()
        replaceFragment(scaleSelectionFragment)
    }

    private fun showResetConfirmFragment() {
        val firstStepFragment = FirstStepFragment.newInstanceForReset()
        replaceFragment(firstStepFragment)
    }

    private fun showQbxStepFragment() {
        // The user id comes from the lazy property and is 0L when no current user exists.
        val fragment = QBXStepOnFragment.reset(currentUserId)
        replaceFragment(fragment)
    }

    override fun onBaseSelected(selectedBase: Int) {
        // The title changes before either step fragment is shown, whichever base was picked.
        supportActionBar?.setTitle(R.string.DranevikBaseReset)
        when (selectedBase) {
            // 3 selects the QBX base
            3 -> showQbxStepFragment()
            else -> showResetConfirmFragment()
        }

    }
}
