package com.ixtatia.android.ui.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import unnamed.DranevikBaseOnboardingFragment

/**
 * Sets up a Wi-Fi base (the add-device list's base row): it shows the set-up's steps
 * (DranevikBaseOnboardingFragment), which finish it with RESULT_OK once the scale is ready, and
 * tells them when Bluetooth goes off or on again. Back leaves the set-up.
 */
class QBOnboardingActivity : BaseActivity() {

    private val bluetoothStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val state = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) ?: BluetoothAdapter.STATE_OFF
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            (fragment as? DranevikBaseOnboardingFragment)?.setScanning(state == BluetoothAdapter.STATE_ON)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qb_onboarding)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DranevikBaseOnboardingFragment.newInstance())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(bluetoothStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    override fun onPause() {
        unregisterReceiver(bluetoothStateReceiver)
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        @JvmStatic
        fun createStartIntent(context: Context): Intent = Intent(context, QBOnboardingActivity::class.java)
    }
}
