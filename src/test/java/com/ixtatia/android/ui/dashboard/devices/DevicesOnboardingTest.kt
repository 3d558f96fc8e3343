/*
 * Robolectric tests of adding devices. They cover the onboarding list of four devices, how its
 * rows gate their set-up screens on Bluetooth and location permissions, and the dialogs shown
 * after a refusal. They also cover the add-device page, which asks for scan permissions before
 * telling its host. Permissions are granted through the application shadow or refused by calling
 * onRequestPermissionsResult with denial codes, and started activities and requested permissions
 * are read back from the activity shadow. The Home fragment acts as the page's host and counts
 * each hand-on it gets through AddDeviceCallback.
 */
package com.ixtatia.android.ui.dashboard.devices

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.idleUntil
import com.ixtatia.android.mvp.MvpApplication
import com.ixtatia.android.ui.activity.MainActivity
import com.ixtatia.android.ui.dashboard.devices.arm.selection.ArmDeviceSelectionActivity
import com.ixtatia.android.ui.thermometer.HtpSettingsStorage
import com.ixtatia.android.ui.thermometer.ThermometerSelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.AddDeviceCallback
import unnamed.AddDeviceHeroFragment

@RunWith(RobolectricTestRunner::class)
class DevicesOnboardingTest {

    /**
     * A getter, so each use returns the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The pair that both the thermometer and cuff rows request; it is compared as a set, so
     * request order does not matter.
     */
    private val bluetooth = arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)

    /**
     * Makes user 9 current, opens the list for that same user, and waits until at least four rows
     * exist.
     */
    private fun openList(): Pair<DevicesOnboardingActivity, RecyclerView> {
        (app as MvpApplication).setCurrentUserId(9L)
        val activity = Robolectric.buildActivity(DevicesOnboardingActivity::class.java,
            DevicesOnboardingActivity.createIntent(app, 9L)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.device_onboarding_items)!!
        // The list reads which devices are set up off the main thread.
        idleUntil { list.childCount >= 4 }
        return activity to list
    }

    /**
     * Throws if the adapter position has no view holder, for instance when that row is not laid
     * out.
     */
    private fun row(list: RecyclerView, index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView

    /**
     * The list shows the four devices, a set-up one marked; a tap on the thermometer opens its set-up
     * once Bluetooth is allowed, a tap on the arm cuff once location is allowed too.
     */
    @Test
    fun theThermometerRowOpensTheThermometerSetUp() {
        // A stored thermometer address marks the thermometer as set up, which shows as the
        // selected image on row 2.
        HtpSettingsStorage(app).setAddress("00:11:22:33:44:55")
        // With Bluetooth granted up front, the thermometer tap starts its set-up instead of asking
        // for permissions.
        shadowOf(app).grantPermissions(*bluetooth)
        val (activity, list) = openList()

        // By their names, the rows run arm cuff, base, thermometer and oximeter.
        assertEquals(listOf(R.string.dranevik_arm_device_name, R.string.dranevik_base_device_name, R.string.thermometer_device_name,
            R.string.oximeter_device_name).map { app.getString(it) },
            (0..3).map { row(list, it).requireViewById<TextView>(R.id.title).text.toString() })
        // Reads back the drawable resource each row's image was created from.
        val image = { index: Int -> shadowOf(row(list, index).requireViewById<ImageView>(R.id.image).drawable).createdFromResId }
        assertEquals(R.drawable.onboarding_thermometer_selected, image(2))
        // No oximeter is stored, so its row keeps the plain image.
        assertEquals(R.drawable.onboarding_oxygen_saturation, image(3))

        row(list, 2).performClick()
        // nextStartedActivity also removes that start from the shadow's queue, so the next check
        // sees only the cuff's start.
        assertEquals(ThermometerSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The cuff row needs location on top of Bluetooth before its tap starts the set-up.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        row(list, 0).performClick()
        assertEquals(ArmDeviceSelectionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** Without Bluetooth permission the tap asks for it; a refusal for good offers the app's settings. */
    @Test
    fun aRefusedBluetoothPermissionOffersTheSettings() {
        // Nothing is granted here, so the thermometer tap requests permissions instead of starting
        // an activity.
        val (activity, list) = openList()
        row(list, 2).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(bluetooth.toSet(), request.requestedPermissions.toSet())

        // Both are denied and no rationale is flagged, which is how a refusal for good looks to
        // the app.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The text is read from the dialog's android.R.id.message view.
        assertEquals(app.getString(R.string.nearby_devices_access_denial_message_never_ask),
            dialog.requireViewById<TextView>(android.R.id.message).text.toString())
    }

    /** The arm cuff asks for Bluetooth and location; after a refusal it asks again for Bluetooth, which its set-up needs. */
    @Test
    fun theCuffsRetryAsksForBluetooth() {
        val (activity, list) = openList()
        row(list, 0).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // Setting rationale to true for both Bluetooth permissions makes the refusal a plain one,
        // so the dialog offers to ask again.
        bluetooth.forEach { shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        // Denies every requested permission; the array is sized to the request, since the cuff
        // also asks for location.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button of the AppCompat dialog retries, and idling lets the new request go
        // out.
        ShadowLooper.idleMainLooper()
        // The retry asks for exactly the Bluetooth pair, without location.
        assertEquals(bluetooth.toSet(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toSet())
    }

    /**
     * Host for the add-device page: its view gives container id 42 to add the page into, and
     * requests counts every onAddDeviceRequested call.
     */
    class Home : Fragment(), AddDeviceCallback {
        var requests = 0
        override fun onAddDeviceRequested() {
            requests++
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context).apply { id = 42 }
    }

    /** The add-device page asks for the scan permissions and, granted or refused, hands on to its host. */
    @Test
    fun theAddDevicePageAsksForTheScanPermissionsThenHandsOn() {
        (app as MvpApplication).setCurrentUserId(9L)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = Home()
        // commitNow makes sure Home's view, and so container 42, exists before the page is added
        // to it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        val hero = AddDeviceHeroFragment.create()
        // The page is added under Home's child manager, which makes Home its parent fragment.
        home.childFragmentManager.beginTransaction().add(42, hero).commitNow()

        hero.requireView().requireViewById<android.view.View>(R.id.add_device_button).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        // The request covers at least the Bluetooth pair and fine location; containsAll allows it
        // to hold more.
        assertTrue(request.requestedPermissions.toList().containsAll(bluetooth.toList() + Manifest.permission.ACCESS_FINE_LOCATION))
        // No hand-on happens while the request is still pending.
        assertEquals(0, home.requests)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Even when refused, the page hands on, and the count reaches 1.
        assertEquals(1, home.requests)

        // Grants everything the page asked for, after which the next tap takes the count to 2.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        hero.requireView().requireViewById<android.view.View>(R.id.add_device_button).performClick()
        assertEquals(2, home.requests)
    }
}
