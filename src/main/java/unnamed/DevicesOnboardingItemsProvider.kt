/*
 * Builds the fixed list of four device onboarding entries in the order arm, base, thermometer,
 * oximeter, each pairing a title and description string with an icon. Each icon is picked from
 * statusSource: an onboarded device gets its selected drawable, otherwise the plain one. The list
 * is rebuilt on each getOnboardingItems call, so icons follow the user's current onboarding state.
 */
package unnamed

import android.app.Application
import com.ixtatia.android.R

class DevicesOnboardingItemsProvider(
    application: Application,
    userId: Long
) {

    /**
     * Status queries are scoped to the userId given at construction.
     */
    private val statusSource = DevicesOnboardingStateHelper(application, userId)


    /**
     * Suspends because the arm and base status checks are suspend functions; the thermometer and
     * oximeter checks are not.
     */
    suspend fun getOnboardingItems(): List<DeviceOnboardingItem> = listOf(
        DeviceOnboardingItem(
            listItem = ArmOnboardingState,
            imageRes = ixtaTiaArmIcon(),
            titleRes = R.string.dranevik_arm_device_name,
            descriptionRes = R.string.blood_pressure_device_desc
        ),
        DeviceOnboardingItem(
            listItem = QbOnboardingState,
            imageRes = ixtaTiaBaseIcon(),
            titleRes = R.string.dranevik_base_device_name,
            descriptionRes = R.string.dranevik_base_device_desc
        ),
        DeviceOnboardingItem(
            listItem = ThermometerOnboardingState,
            imageRes = getThermometerIconRes(),
            titleRes = R.string.thermometer_device_name,
            descriptionRes = R.string.thermometer_device_desc
        ),
        DeviceOnboardingItem(
            listItem = OximeterOnboardingState,
            imageRes = getOximeterIconRes(),
            titleRes = R.string.oximeter_device_name,
            descriptionRes = R.string.oximeter_device_desc
        )
    )

    private fun getOximeterIconRes() = if (statusSource.isOximeterOnboarded()) {
        R.drawable.onboarding_oximeter_selected
    } else {
        R.drawable.onboarding_oxygen_saturation
    }

    private fun getThermometerIconRes() = if (statusSource.isThermometerOnboarded()) {
        R.drawable.onboarding_thermometer_selected
    } else {
        R.drawable.onboarding_thermometer
    }

    private suspend fun ixtaTiaBaseIcon(): Int {
        return if (statusSource.isDranevikBaseOnboarded()) {
            R.drawable.onboarding_dranevik_base_selected
        } else {
            R.drawable.qb_2
        }
    }

    private suspend fun ixtaTiaArmIcon(): Int {
        return if (statusSource.isDranevikArmOnboarded()) {
            R.drawable.onboarding_dranevik_arm_selected
        } else {
            R.drawable.onboarding_dranevik_arm
        }
    }
}
