package com.ixtatia.android.ui.invitation

import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.ixtatia.android.R
import com.ixtatia.android.io.network.CloudSyncRule
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.provider.ProfileProvider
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
import unnamed.SimpleDoctorInvitation
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AcceptDoctorInvitationTest {

    @get:Rule
    val sync = CloudSyncRule()
    private val app get() = RuntimeEnvironment.getApplication() as MvpApplication

    @Before
    fun signIn() {
        app.setCurrentUserId(USER)
        app.setAccessToken(TOKEN)
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    @Test
    fun thePatientFillsInTheFormAndSharesTheirData() {
        ProfileProvider.saveProfile(app, Profile().apply {
            userId = USER; firstName = "Ann"; lastName = "Lee"; gender = 1; birthDate = Date(0); height = 170f; heightUnit = 0
        }, false)
        val invitation = SimpleDoctorInvitation("John", "Smith", "City Clinic", true, null, "INV-1", false)
        val controller = Robolectric.buildActivity(AcceptDoctorInvitationActivity::class.java,
            AcceptDoctorInvitationActivity.createIntent(app, USER, invitation)).setup()
        val activity = controller.get()
        val confirm = activity.requireViewById<Button>(R.id.confirm_button)
        // The stored profile fills the form, which is then complete.
        idleUntil { confirm.isEnabled }
        assertEquals("Ann", activity.requireViewById<EditText>(R.id.invitation_first_name_input).text.toString())
        assertTrue(activity.requireViewById<TextView>(R.id.tv_invitation_message).text.startsWith("Dr Smith of City Clinic"))

        // A name too short is refused and turns the button off.
        activity.requireViewById<EditText>(R.id.invitation_last_name_input).setText("L")
        idleUntil { !confirm.isEnabled }
        assertEquals(activity.getString(R.string.DataSharingInvalidName),
            activity.requireViewById<TextView>(R.id.tv_last_name_not_valid).text.toString())
        activity.requireViewById<EditText>(R.id.invitation_last_name_input).setText("Lee-Smith")
        activity.requireViewById<EditText>(R.id.invitation_phone_input).setText("555 1234")
        idleUntil { confirm.isEnabled }

        confirm.performClick()
        idleUntil { activity.supportFragmentManager.fragments.none { it is AuthorizeInvitationFragment } }
        val accepted = sync.server.records("", "invitations").single()
        assertEquals("INV-1", accepted.get("invitationCode").asString)
        assertEquals("ACCEPTED", accepted.get("status").asString)
        assertEquals("Lee-Smith", accepted.get("lastName").asString)
        assertEquals("Lee-Smith", ProfileProvider.getProfile(app, USER)!!.lastName)

        activity.requireViewById<Button>(R.id.done_button).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertFalse(sync.server.records("", "invitations").isEmpty())
    }

    @Test
    fun theFormsRules() {
        val form = RegistrationForm("INV-2").apply {
            firstName = "Ann"; lastName = "Lee"; gender = 0; birthDate = 0L; height = 6.0; heightUnit = 1
        }
        assertTrue(InvitationMapper().mapInvitation(form).isValid)
        form.phoneNumber = "call me"
        assertFalse(InvitationMapper().mapInvitation(form).phoneValid)
        form.phoneNumber = null
        form.height = 9.0
        assertEquals(HeightValidationError.TooHigh, InvitationMapper().mapInvitation(form).heightResult.error)
        form.height = 40.0
        form.heightUnit = 0
        assertEquals(HeightValidationError.TooLow, InvitationMapper().mapInvitation(form).heightResult.error)
        form.height = null
        form.firstName = "A".repeat(81)
        val result = InvitationMapper().mapInvitation(form)
        assertEquals(listOf(false, true, HeightValidationError.Required, false),
            listOf(result.firstNameValid, result.lastNameValid, result.heightResult.error, result.isValid))
    }

    companion object {
        private const val USER = 4L
        private const val TOKEN = "token-invitation"
    }
}
