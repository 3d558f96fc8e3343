/*
 * Starts arm device pairing on top of EnableBluetoothAndLocationActivity by hosting
 * Arm2OnBoardingFragment. onCreate builds an optional full serial number from the
 * DEVICE_SERIAL_NUMBER extra and passes it to the fragment together with the CLOSE_AFTER_PAIRING
 * flag. createIntent writes both extras. Its defaults mean a plain launch carries no serial and
 * sets closeAfterPairing to false. Up goes through onBackPressed, and every other item goes to the
 * superclass.
 */
package com.ixtatia.android.ui.dashboard.devices.arm.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.EnableBluetoothAndLocationActivity
import unnamed.ActionBarUtils
import unnamed.Arm2OnBoardingFragment
import unnamed.SerialNumberFormatter
import java.util.Locale

class Arm2OnBoardingActivity : EnableBluetoothAndLocationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.onboarding_activity)
        with(ActionBarUtils.getActionBar(this)) {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.arm_selection_arm_two)
        }

        // Fixed prefix followed by the formatted serial number, upper-cased
        val serialNumber = intent.getStringExtra("com.ixtatia.android.extras.DEVICE_SERIAL_NUMBER")?.let {
            "5CD61F${SerialNumberFormatter.format(it)}".uppercase(Locale.ROOT)

        }

        // The serial is computed on every onCreate but used only on a fresh start. When the extra
        // is absent, serialNumber stays null and the fragment gets no QR serial.
        if (savedInstanceState == null) {
            val closeAfterPairing = intent.getBooleanExtra("com.ixtatia.android.extras.CLOSE_AFTER_PAIRING", false)
            val onboardingFragment = Arm2OnBoardingFragment.newInstance(closeAfterPairing = closeAfterPairing, qrSerialNumber = serialNumber)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, onboardingFragment)
                    .commitAllowingStateLoss()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object IntentFactory {

        fun createIntent(
                context: Context,
                closeAfterPairing: Boolean = false,
                serialNumber: String? = null
        ): Intent = Intent(context, Arm2OnBoardingActivity::class.java).apply {
            putExtra("com.ixtatia.android.extras.CLOSE_AFTER_PAIRING", closeAfterPairing)
            // A null serialNumber is still written. getStringExtra then returns null, so onCreate
            // skips the prefixing step.
            putExtra("com.ixtatia.android.extras.DEVICE_SERIAL_NUMBER", serialNumber)
        }
    }
}
