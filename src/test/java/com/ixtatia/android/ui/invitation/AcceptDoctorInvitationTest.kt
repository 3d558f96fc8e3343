/*
 * Checks the doctor-invitation flow from the cloud record to the answered invitation, and
 * separately checks the form rules. The first test seeds a profile and an invitation on the rule's
 * server, then opens the main screen and runs the queued sync so the home card shows the
 * invitation. It follows the Authorize button into AcceptDoctorInvitationActivity and edits the
 * prefilled form until it can be confirmed. Confirming must send an ACCEPTED record with the
 * edited fields and update the stored profile, and Done must then finish with RESULT_OK. The
 * second test passes RegistrationForm values straight to InvitationMapper and reads each validity
 * flag.
 */
package com.ixtatia.android.ui.invitation

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
import com.ixtatia.android.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AuthorizeInvitationFragment
import unnamed.HeightValidationError
import unnamed.InvitationMapper
import unnamed.RegistrationForm
import unnamed.Profile
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AcceptDoctorInvitationTest {

    @get:Rule
    val sync = CloudSyncRule()
    /**
     * A getter, so every use reads the application Robolectric holds for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @Before
    fun signIn() {
        // Runs before each test, so both tests act as user 4 with this token.
        app.setCurrentUserId(USER)
        app.setAccessToken(TOKEN)
    }

    @Test
    fun aDoctorsInvitationReachesTheHomeCardAndThePatientSharesTheirData() {
        ProfileProvider.saveProfile(app, Profile().apply {
            userId = USER; firstName = "Ann"; lastName = "Lee"; gender = 1; birthDate = Date(0); height = 170f; heightUnit = 0
        }, false)
        // A doctor invites the user: the cloud keeps the invitation for them.
        sync.server.addRecord(TOKEN, "invitations", "{\"invitationCode\": \"INV-1\", \"isDoctor\": true, \"clinicName\": \"City Clinic\", " +
            "\"doctorFirstName\": \"John\", \"doctorLastName\": \"Smith\", \"doctorEmail\": \"smith@clinic.test\", \"invitedOn\": 1}")
        app.currentTabId = 0
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(app)).setup().get()
        // The home page asks the cloud for it when it shows, and its card shows it.
        sync.runEnqueuedWork()
        val home = main.window.decorView
        idleUntil {
            // Each poll gives the window an exact 1080 by 1920 size and lays it out before looking
            // for the card, so the check sees the views as they stand after layout.
            home.measure(exactly(1080), exactly(1920)); home.layout(0, 0, 1080, 1920)
            home.findViewById<TextView>(R.id.tv_invitation)?.isShown == true
        }
        assertEquals("Dr. John Smith (City Clinic) invites you to share your measurements. Authorize to start sharing.",
            home.requireViewById<TextView>(R.id.tv_invitation).text.toString())
        home.requireViewById<Button>(R.id.btn_authorize).performClick()
        // The Authorize click must have started this activity; its intent is replayed here.
        val controller = Robolectric.buildActivity(AcceptDoctorInvitationActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = controller.get()
        val confirm = activity.requireViewById<Button>(R.id.confirm_button)
        // The stored profile fills the form, which is then complete.
        idleUntil { confirm.isEnabled }
        assertEquals("Ann", activity.requireViewById<EditText>(R.id.invitation_first_name_input).text.toString())
        // The form's own message names the doctor differently from the home card.
        assertTrue(activity.requireViewById<TextView>(R.id.tv_invitation_message).text.startsWith("Dr Smith of City Clinic"))

        // A name too short is refused and turns the button off.
        activity.requireViewById<EditText>(R.id.invitation_last_name_input).setText("L")
        // Shortening the last name to one letter must disable confirm and show the name error.
        idleUntil { !confirm.isEnabled }
        assertEquals(activity.getString(R.string.DataSharingInvalidName),
            activity.requireViewById<TextView>(R.id.tv_last_name_not_valid).text.toString())
        activity.requireViewById<EditText>(R.id.invitation_last_name_input).setText("Lee-Smith")
        activity.requireViewById<EditText>(R.id.invitation_phone_input).setText("555 1234")
        // A hyphenated last name and a phone number with a space are both accepted.
        idleUntil { confirm.isEnabled }

        confirm.performClick()
        // The authorize fragment goes away once the answer is handled; only then is the server
        // inspected.
        idleUntil { activity.supportFragmentManager.fragments.none { it is AuthorizeInvitationFragment } }
        // single() also asserts that exactly one invitation record exists.
        val accepted = sync.server.records("", "invitations").single()
        assertEquals("INV-1", accepted.get("invitationCode").asString)
        assertEquals("ACCEPTED", accepted.get("status").asString)
        assertEquals("Lee-Smith", accepted.get("lastName").asString)
        // The edited last name is written back to the stored profile as well as sent.
        assertEquals("Lee-Smith", ProfileProvider.getProfile(app, USER)!!.lastName)
        // The invitation is answered: the cloud gives it no more.
        assertEquals("ACCEPTED", sync.server.records(TOKEN, "invitations").single().get("status").asString)

        activity.requireViewById<Button>(R.id.done_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Finishing leaves the accepted record on the server.
        assertFalse(sync.server.records("", "invitations").isEmpty())
    }

    @Test
    fun theFormsRules() {
        val form = RegistrationForm("INV-2").apply {
            firstName = "Ann"; lastName = "Lee"; gender = 0; birthDate = 0L; height = 6.0; heightUnit = 1
        }
        // Traced values: with heightUnit 1, 6.0 passes and 9.0 is TooHigh; with heightUnit 0, 40.0
        // is TooLow; a null height is Required, and a result with any of these errors is not
        // valid.
        assertTrue(InvitationMapper().mapInvitation(form).isValid)
        form.phoneNumber = "call me"
        assertFalse(InvitationMapper().mapInvitation(form).phoneValid)
        // The phone is cleared so it plays no part in the checks that follow.
        form.phoneNumber = null
        form.height = 9.0
        assertEquals(HeightValidationError.TooHigh, InvitationMapper().mapInvitation(form).heightResult.error)
        form.height = 40.0
        form.heightUnit = 0
        assertEquals(HeightValidationError.TooLow, InvitationMapper().mapInvitation(form).heightResult.error)
        form.height = null
        // 81 letters is too long for a first name, while the last name "Lee" stays valid.
        form.firstName = "A".repeat(81)
        val result = InvitationMapper().mapInvitation(form)
        assertEquals(listOf(false, true, HeightValidationError.Required, false),
            listOf(result.firstNameValid, result.lastNameValid, result.heightResult.error, result.isValid))
    }

    /**
     * An EXACTLY measure spec, so the view is given exactly this size whatever it requests.
     */
    private fun exactly(size: Int) = android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY)

    companion object {
        private const val USER = 4L
        private const val TOKEN = "token-invitation"
    }
}
