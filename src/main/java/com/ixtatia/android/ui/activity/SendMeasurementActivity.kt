/*
 * onCreate takes the measurement id from the intent and loads that claim measurement for the
 * current user through the content resolver on Dispatchers.IO. It then fills text and the values
 * view. The send button checks the address and hands text to mailChooser. SendHistoryActivity uses
 * mailChooser too, so its intent shape serves both screens.
 */
package com.ixtatia.android.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ClaimMeasurementDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends a guest's blood pressure reading (a guest measurement of this user's cuff) to the guest:
 * the reading goes out in an e-mail to the address the guest gives.
 */
class SendMeasurementActivity : BaseActivity() {

    /**
     * Null until the coroutine in onCreate has loaded the reading.
     */
    private var text: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_measurement)
        supportActionBar?.setTitle(R.string.send_measurement)
        val values = findViewById<TextView>(R.id.send_measurement_values)!!
        val email = findViewById<EditText>(R.id.send_measurement_email)!!
        // Falls back to user 0 when nobody is signed in, and the query then runs for that user.
        val userId = MvpApplication.get(this).getCurrentUserId() ?: 0
        // Set to -1 when the extra is missing.
        val id = intent.getLongExtra(EXTRA_MEASUREMENT_ID, -1)
        lifecycleScope.launch {
            val measurement = withContext(Dispatchers.IO) {
                // Selects rows whose _id equals the id and reads only the first. A null cursor or
                // an empty result gives null, and the activity then finishes.
                contentResolver.query(ClaimMeasurementDao.getClaimMeasurementsUri(userId), null, "_id=?", arrayOf(id.toString()), null)
                    ?.use { if (it.moveToFirst()) ClaimMeasurementDao.readMeasurement(it) else null }
            } ?: return@launch finish()
            // The three data fields fill the three placeholders of guest_measurement_text, the
            // same string SendHistoryActivity uses for pressure with a pulse.
            text = getString(R.string.guest_measurement_text, measurement.data1, measurement.data2, measurement.data3)
            values.text = text
        }
        findViewById<Button>(R.id.send_measurement)!!.setOnClickListener {
            val address = email.text.toString().trim()
            if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                email.error = getString(R.string.guest_email_invalid)
                return@setOnClickListener
            }
            startActivity(mailChooser(address, getString(R.string.send_measurement), text, getString(R.string.send_measurement)))
            // RESULT_OK is set as soon as the chooser is started, whether or not a mail is
            // actually sent.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * message/rfc822 limits the chooser to apps that accept e-mail. EXTRA_EMAIL takes an array
     * even for a single address.
     */
    companion object {
        /**
         * Key for the row id read in onCreate; createStartIntent writes it.
         */
        private const val EXTRA_MEASUREMENT_ID = "com.ixtatia.android.extras.MEASUREMENT_ID"

        /** An e-mail of the text to the address, through the mail app the user picks under the title. */
        fun mailChooser(address: String, subject: String, text: String?, title: String): Intent =
            Intent.createChooser(Intent(Intent.ACTION_SEND).setType("message/rfc822")
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text), title)

        @JvmStatic
        fun createStartIntent(context: Context?, measurementId: Long): Intent =
            Intent(context, SendMeasurementActivity::class.java).putExtra(EXTRA_MEASUREMENT_ID, measurementId)
    }
}
