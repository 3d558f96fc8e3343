/*
 * Shows two arm cards and a Start button for onboarding. A click on a card stores that card's view
 * id in selectedArm and enables Start. Each card runs its own collector of selectedArm and sets
 * its check icon from that shared value. Start opens the onboarding activity matching the stored
 * id and finishes the host activity.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.ixtatia.android.R
import com.ixtatia.android.ui.activity.OnBoardingActivity
import com.ixtatia.android.ui.dashboard.devices.arm.onboarding.Arm2OnBoardingActivity
import com.dranevik.ble.bpcollector.mobiledevice.MobileDeviceFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ArmSelectionFragment : OnboardingBaseFragment() {

    /**
     * Resolved on first use by a card collector, which runs after the view is created, and shared
     * by both cards.
     */
    private val checkedIcon: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_modes_check,
            null
        )
    }
    private val uncheckedIcon: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_icon_checkmark_unfilled,
            null
        )
    }

    /**
     * Holds the view id of the chosen card. -1 matches neither card id, so no card is checked and
     * Start launches nothing until a card is clicked.
     */
    private val selectedArm = MutableStateFlow(-1)

    override fun getLayoutId(): Int = R.layout.arm_get_ready_onboarding_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpArmItem(
            view = view,
            armId = R.id.armOne,
            titleViewId = R.id.modeTitle,
            titleId = R.string.arm_selection_arm_one,
            descriptionViewId = R.id.modeDescription,
            descriptionId = R.string.blood_pressure_device_desc,
            imageViewId = R.id.dranevik_base_image,
            imageResId = R.drawable.onboarding_dranevik_arm
        )

        setUpArmItem(
            view = view,
            armId = R.id.armTwo,
            titleViewId = R.id.modeTitle,
            titleId = R.string.arm_selection_arm_two,
            descriptionViewId = R.id.modeDescription,
            descriptionId = R.string.blood_pressure_device_desc,
            imageViewId = R.id.dranevik_base_image,
            imageResId = R.drawable.onboarding_dranevik_arm2
        )

        view.findViewById<View>(R.id.btn_start)!!.setOnClickListener(this::onStartClicked)
    }

    private fun onStartClicked(view: View) {
        launchNextOnboarding()
    }

    private fun launchNextOnboarding() {
        MobileDeviceFactory.initialize(requireContext())

        // The value is a card's own id, set in onArmItemSelected. With -1 the method returns here
        // without starting an activity, after the factory has already been initialized.
        val intent = when (selectedArm.value) {
            R.id.armOne -> {
                OnBoardingActivity.createStartIntent(context, false)
            }

            R.id.armTwo -> {
                Arm2OnBoardingActivity.createIntent(requireContext())
            }

            else -> return
        }

        startActivity(intent)
        // The host activity is closed once the next onboarding screen has been started.
        activity?.finish()
    }

    private fun setUpArmItem(
        view: View,
        armId: Int,
        titleViewId: Int,
        titleId: Int,
        descriptionViewId: Int,
        descriptionId: Int,
        imageViewId: Int,
        imageResId: Int
    ): ViewGroup {
        // Both cards use the same child ids, so title, description and image are looked up inside
        // this card only.
        val armItem = view.findViewById<ViewGroup>(armId)!!

        armItem.findViewById<TextView>(titleViewId)!!.setText(titleId)
        armItem.findViewById<TextView>(descriptionViewId)!!.setText(descriptionId)
        armItem.findViewById<ImageView>(imageViewId)!!.setImageResource(imageResId)

        armItem.setOnClickListener {
            onArmItemSelected(view, it)
        }

        // A StateFlow hands its current value to a new collector, so the icon is set at once;
        // collection lasts until lifecycleScope is cancelled.
        lifecycleScope.launch {
            selectedArm.collect(ArmItemSelectionCollector(armId, this@ArmSelectionFragment, armItem)::invoke)
        }

        return armItem
    }

    private class ArmItemSelectionCollector(
        private val armId: Int,
        private val fragment: ArmSelectionFragment,
        private val view: ViewGroup
    ) : SuspendConsumer<Int> {
        override suspend fun invoke(value: Int) {
            updateSelection(value)
        }

        /**
         * For example, a click on armTwo sets the value to R.id.armTwo: that card gets the checked
         * icon and the armOne card gets the unchecked one.
         */
        suspend fun updateSelection(selectedArmId: Int) {
            val drawableId = if (selectedArmId == armId) {
                fragment.checkedIcon
            } else {
                fragment.uncheckedIcon
            }
            view.findViewById<ImageView>(R.id.modeSelected)!!.setImageDrawable(drawableId)

        }
    }


    private fun onArmItemSelected(rootView: View, view: View) {
        // The listener sits on the card container, so view.id is that card's armId.
        selectedArm.value = view.id
        rootView.findViewById<Button>(R.id.btn_start)!!.isEnabled = true
    }

    companion object {
        fun create(): ArmSelectionFragment {
            return ArmSelectionFragment()
        }
    }
}
