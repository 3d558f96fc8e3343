/*
 * Drives the share-data link end to end in Robolectric, from the launcher through the main screen
 * to the send-history screen. It first stores blood pressure, weight and glucose readings for one
 * user, then sets mg/dL as that user's glucose unit. It checks two attempts in order on the same
 * screen. The first has a bad address: the email field shows an error and nothing is stored or
 * started. The second is valid: a chooser wraps a mail intent whose body lists every reading, the
 * person is stored, the form is cleared and the person appears on screen.
 */
package com.ixtatia.android.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import com.ixtatia.android.R
import com.ixtatia.android.daos.GlucoseDao
import com.ixtatia.android.datamodel.BPMeasurement
import com.ixtatia.android.idleUntil
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.MeasurementHelper
import com.ixtatia.android.provider.MeasurementHistoryDao
import com.ixtatia.android.provider.WeightMeasurementsProvider
import com.ixtatia.android.screenTexts
import com.ixtatia.android.ui.glucometer.GlucometerSettingsStorage
import com.ixtatia.android.ui.glucometer.Milligram
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.GlucoseMeasurement
import unnamed.Measurement

/**
 * The share-data link's screen stores the person the user enters and mails them the user's history, each kind of
 * reading; its fields are then empty for the next person.
 */
@RunWith(RobolectricTestRunner::class)
class SendHistoryTest {

    /**
     * A getter, so every use reads the application that Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @Test
    fun theLinkSendsTheHistoryToAStoredPersonAndRefusesABadAddress() {
        // Set before any activity starts, so the screens and queries below all work on this user's
        // data.
        app.setCurrentUserId(USER)
        // Has a pulse, so its line in the mail must carry the pulse part.
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 128; dia = 82; pulse = 64; measureDate = Date() }, false)
        // Has no pulse. The test later checks that its mail line ends right after "mmHg", with
        // nothing appended.
        MeasurementHelper.BloodPressure.addMeasurement(app, USER, BPMeasurement().apply { sys = 120; dia = 60; measureDate = Date(0) }, false)
        WeightMeasurementsProvider.insertMeasurement(app, USER, Measurement(weight = 72.5f, source = 4))
        // 104 mg/dL, kept in mmol/L, for a user whose glucometer shows mg/dL.
        GlucoseMeasurement(USER, 1_700_000_000_000L, "0", 104 / 18.0, null, null, 6, null, null, null, 1).let {
            // The id that the save returns is put back on the object, so the next call refers to
            // the stored row.
            it.id = GlucoseDao(app).saveMeasurement(it)
            GlucoseDao(app).updateDestinations(it, 1, 0, 3, 2)
        }
        // Worked example: the reading was kept as 104 / 18.0 ≈ 5.78 mmol/L, and shown in mg/dL it
        // must come back as 104.
        GlucometerSettingsStorage(app).setGlucoseUnit(Milligram)
        // The link as the system hands it over: the launcher, then the main screen, then the link's screen.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://sharedata")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The splash screen gets the link intent and forwards it. The wait below keeps the intent
        // it starts.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()
        var main: Intent? = null
        idleUntil { shadowOf(splash).nextStartedActivity?.also { main = it } != null }
        // The main screen passes the link on as soon as it is set up, so the link screen's intent
        // is read with no extra idling.
        val screen = shadowOf(Robolectric.buildActivity(MainActivity::class.java, main).setup().get()).nextStartedActivity
        val send = Robolectric.buildActivity(SendHistoryActivity::class.java, screen).setup().get()
        // Fills all three fields and taps send. It then idles the main looper so the work posted
        // by the click runs before the asserts.
        fun enter(name: String, email: String) {
            send.findViewById<EditText>(R.id.send_history_name)!!.setText(name)
            send.findViewById<EditText>(R.id.send_history_email)!!.setText(email)
            send.findViewById<EditText>(R.id.send_history_clinic)!!.setText("Riverside clinic")
            send.findViewById<android.view.View>(R.id.send_history_send)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The address has no "@" in it, so it fails validation.
        enter("Ann Lee", "ann.example.com")
        assertEquals(send.getString(R.string.guest_email_invalid), send.findViewById<EditText>(R.id.send_history_email)!!.error)
        // The rejected attempt must store no person.
        assertTrue(MeasurementHistoryDao.getAllHistory(app).isEmpty())
        assertNull(shadowOf(send).nextStartedActivity)

        enter("Dr Bob Ray", "bob@example.com")
        var chooser: Intent? = null
        // The valid send starts its chooser only after some work, so the test polls until an
        // activity is started.
        idleUntil { shadowOf(send).nextStartedActivity?.also { chooser = it } != null }
        // A chooser holds the real mail intent in EXTRA_INTENT.
        val mail = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf("bob@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The body is passed as the assert's message, so a failure prints the whole mail.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Blood pressure 128/82 mmHg, pulse 64 bpm"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Blood pressure 120/60 mmHg\n"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Weight 72.5 kg"))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT), mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Glucose 104 mg/dL"))
        // The fields are empty for the next person.
        assertEquals(listOf("", "", ""), listOf(R.id.send_history_name, R.id.send_history_email, R.id.send_history_clinic)
            .map { send.findViewById<EditText>(it)!!.text.toString() })
        // single() also proves that exactly one person was stored across both attempts.
        val stored = MeasurementHistoryDao.getAllHistory(app).single()
        assertEquals(listOf("Dr Bob Ray", "bob@example.com", "Riverside clinic", USER), listOf(stored.targetName, stored.targetEmail, stored.clinicName, stored.userId))
        // The stored list shows each person as "name, email". It may update later than the send,
        // so the test waits for it.
        idleUntil { "Dr Bob Ray, bob@example.com" in send.window.decorView.screenTexts() }
        assertTrue("Dr Bob Ray, bob@example.com" in send.window.decorView.screenTexts())
    }

    private companion object {
        /**
         * The id of the user whose readings are shared.
         */
        const val USER = 9L
    }
}
