/*
 * Supplies default implementations that pick the title and message string resources for camera,
 * media, nearby devices and location dialogs. Each one hands these resources to showSettingsDialog
 * or showPermissionDialog from PermissionDialogs. The NotAllowed methods are aliases that forward
 * their arguments unchanged to one titled variant. They add a null default for the negative
 * callback so callers can omit it.
 */
package unnamed

import android.app.Activity
import com.ixtatia.android.R

/**
 * The NeverAsk variants show a titled dialog with positive and optional negative actions. The
 * other variants show a message with a single continue action. The last four show the titled
 * dialog of their permission.
 */
interface NotAllowedDialogs : PermissionDialogs {

    /**
     * The negative callback is nullable but has no default here; only the NotAllowed aliases
     * default it to null.
     */
    fun showCameraAccessDenialNeverAsk(
        activity: Activity,
        onPositiveClick: () -> Unit,
        onNegativeClick: (() -> Unit)?
    ) {
        showSettingsDialog(
            activity,
            R.string.camera_access_denial_title,
            R.string.camera_access_denial_message_never_ask,
            onPositiveClick,
            onNegativeClick
        )
    }

    fun showCameraAccessDenial(
        activity: Activity,
        onContinueClick: () -> Unit
    ) {
        showPermissionDialog(
            activity,
            R.string.camera_access_denial_message,
            onContinueClick
        )
    }

    /**
     * Location has no never_ask message; its explanation goes through the single-action path,
     * while the titled location dialog is shown by showLocationAccessDenialDialog.
     */
    fun showLocationPermissionExplanation(
        activity: Activity,
        onContinueClick: () -> Unit
    ) {
        showPermissionDialog(
            activity,
            R.string.LocationPermissionExplanation,
            onContinueClick
        )
    }

    /**
     * Titled location dialog; unlike the camera, media and nearby devices titled dialogs, its
     * message resource has no never_ask suffix.
     */
    fun showLocationAccessDenialDialog(
        activity: Activity,
        onPositiveClick: () -> Unit,
        onNegativeClick: (() -> Unit)?
    ) {
        showSettingsDialog(
            activity,
            R.string.location_access_denial_title,
            R.string.location_access_denial_message,
            onPositiveClick,
            onNegativeClick
        )
    }

    fun showMediaAccessDenialNeverAsk(
        activity: Activity,
        onPositiveClick: () -> Unit,
        onNegativeClick: (() -> Unit)?
    ) {
        showSettingsDialog(
            activity,
            R.string.media_access_denial_title,
            R.string.media_access_denial_message_never_ask,
            onPositiveClick,
            onNegativeClick
        )
    }

    fun showMediaAccessDenial(
        activity: Activity,
        onContinueClick: () -> Unit
    ) {
        showPermissionDialog(
            activity,
            R.string.media_access_denial_message,
            onContinueClick
        )
    }


    fun showNearbyDevicesAccessDenialNeverAsk(
        activity: Activity,
        onPositiveClick: () -> Unit,
        onNegativeClick: (() -> Unit)?
    ) {
        showSettingsDialog(
            activity,
            R.string.nearby_devices_access_denial_title,
            R.string.nearby_devices_access_denial_message_never_ask,
            onPositiveClick,
            onNegativeClick
        )
    }

    fun showNearbyDevicesAccessDenial(
        activity: Activity,
        onContinueClick: () -> Unit
    ) {
        showPermissionDialog(
            activity,
            R.string.nearby_devices_access_denial_message,
            onContinueClick
        )
    }

    /**
     * Alias for the titled location dialog; an omitted negative callback reaches
     * showSettingsDialog as null.
     */
    fun showLocationNotAllowedDialog(
        activity: Activity,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: (() -> Unit)? = null
    ) = showLocationAccessDenialDialog(activity, onPositiveButtonClick, onNegativeButtonClick)

    /**
     * Media alias forwards to the never-ask variant rather than the single-action
     * showMediaAccessDenial.
     */
    fun showMediaNotAllowedDialog(
        activity: Activity,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: (() -> Unit)? = null
    ) = showMediaAccessDenialNeverAsk(activity, onPositiveButtonClick, onNegativeButtonClick)

    /**
     * Bluetooth is served by the nearby devices title and never-ask message resources.
     */
    fun showBluetoothPermissionNotAllowedDialog(
        activity: Activity,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: (() -> Unit)? = null
    ) = showNearbyDevicesAccessDenialNeverAsk(activity, onPositiveButtonClick, onNegativeButtonClick)

    /**
     * Camera alias forwards to the titled never-ask dialog with the same positive and negative
     * callbacks.
     */
    fun showCameraNotAllowedDialog(
        activity: Activity,
        onPositiveButtonClick: () -> Unit,
        onNegativeButtonClick: (() -> Unit)? = null
    ) = showCameraAccessDenialNeverAsk(activity, onPositiveButtonClick, onNegativeButtonClick)
}
