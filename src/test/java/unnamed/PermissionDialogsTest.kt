/*
 * Shows the permission dialogs of a NotAllowedDialogs on a resumed activity and presses their
 * buttons. The explanation's Continue must close it and run the request action. The negative
 * button of the refused-for-good dialog must run only the cancel action.
 */
package unnamed

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ixtatia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionDialogsTest {

    /**
     * setup() takes the activity through create, start and resume so dialogs can be shown on it.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * An object with no overrides uses the interface's own dialog methods.
     */
    private val dialogs = object : NotAllowedDialogs {}

    /**
     * Robolectric tracks the latest shown dialog; the cast expects an androidx AlertDialog.
     */
    private fun shown() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The explanation asks before the request: Continue closes it and goes on to the request. */
    @Test
    fun explanationContinuesToTheRequest() {
        var requested = false
        dialogs.showNearbyDevicesAccessDenial(activity) { requested = true }
        val dialog = shown()
        assertEquals(activity.getString(R.string.nearby_devices_access_denial_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs what the click posted to the main looper before the flag and isShowing are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, requested)
        assertFalse(dialog.isShowing)
    }

    /** A permission refused for good offers the settings; Cancel runs only the cancel action. */
    @Test
    fun refusedForGoodOffersTheSettings() {
        var settings = 0
        var cancelled = 0
        dialogs.showBluetoothPermissionNotAllowedDialog(activity, { settings++ }, { cancelled++ })
        val dialog = shown()
        // The positive button carries the Settings string and is not pressed here.
        assertEquals(activity.getString(R.string.Settings), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, settings)
        assertEquals(1, cancelled)
    }
}
