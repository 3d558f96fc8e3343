/*
 * Checks the location permission flow that BaseFragment runs. On a first request a rationale
 * dialog comes before the system prompt. After a permanent refusal, a dialog leads to the app's
 * settings page. With the permission already granted, nothing is shown or asked. A small subclass
 * exposes the request and is added to MainActivity without a view, so the test observes only
 * dialogs and Robolectric's record of permission requests and started activities.
 */
package com.ixtatia.android.ui.fragment

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.dialog.CustomAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.RationaleDialog

@RunWith(RobolectricTestRunner::class)
class BaseFragmentPermissionTest {

    /**
     * Subclass whose only job is to expose requestLocationIfRequired to the test.
     */
    class LocationFragment : BaseFragment() {
        fun askForLocation() = requestLocationIfRequired()
    }

    private val coarse = Manifest.permission.ACCESS_COARSE_LOCATION

    private fun host(): Pair<MainActivity, LocationFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = LocationFragment()
        // Added by tag with no container, since the test needs the fragment's behaviour and not a
        // view.
        activity.supportFragmentManager.beginTransaction().add(fragment, "location").commitNow()
        return activity to fragment
    }

    @Test
    fun firstRequestExplainsThenAsksAndAPermanentRefusalLeadsToSettings() {
        val (activity, fragment) = host()

        fragment.askForLocation()
        val rationale = ShadowDialog.getLatestDialog() as RationaleDialog
        assertTrue(rationale.isShowing)
        // Nothing has been asked of the system yet, because the rationale comes before the
        // request.
        assertNull(shadowOf(activity).lastRequestedPermission)

        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Idling the main looper lets the click's work run before the recorded request is read.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(coarse))

        // Refused without the system offering to ask again: the status is kept as do-not-ask-again.
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(coarse), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Cleared so that the next started activity read below is the one the settings dialog
        // launches.
        shadowOf(activity).clearNextStartedActivities()
        fragment.askForLocation()
        val toSettings = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(toSettings is CustomAlertDialog)
        toSettings.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this app through a package: URI built from its package
        // name.
        assertEquals("package:" + activity.packageName, settings.dataString)
    }

    @Test
    fun grantedLocationAsksNothing() {
        // Granted on the application before the fragment is hosted, so the fragment sees the
        // permission from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(coarse)
        val (activity, fragment) = host()

        fragment.askForLocation()

        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(activity).lastRequestedPermission)
    }
}
