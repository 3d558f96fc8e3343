/*
 * Shows a dialog where the user scrolls to a value between a minimum and a maximum in fixed steps,
 * and reports the chosen value to a parent fragment that implements the listener. The show helper
 * stores the bounds in the fragment arguments, and the getters read them back on each access. The
 * picker works in step indices: values are divided by the step on setup, multiplied back for
 * display by the formatter, and multiplied again on confirm. Dismissing or cancelling calls
 * onClose.
 */
package com.ixtatia.android.mvp.activity_tracker.today.view

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ixtatia.android.R
import kotlinx.android.synthetic.main.number_picker_dialog_fragment.*

class NumberPickerDialog : DialogFragment() {

    // Kept in the arguments, so a recreated dialog has the same values.
    private val maxValue: Int get() = requireArguments().getInt("max_value")
    private val minValue: Int get() = requireArguments().getInt("min_value")
    val stepValue: Int get() = requireArguments().getInt("step_value")
    private val defaultValue: Int get() = requireArguments().getInt("default_value")

    interface OnDialogResultListener {
        fun onResult(result: Int)
        fun onClose()
    }

    var listener: OnDialogResultListener? = null
        private set

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // Only a parent fragment that implements the interface receives results; when that is not
        // the case, the listener stays null and results are not delivered.
        listener = parentFragment as? OnDialogResultListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppCompatAlertDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.number_picker_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDetach() {
        // Cleared on detach, so the dialog keeps no reference to a parent fragment that is going
        // away.
        listener = null
        super.onDetach()
    }

    private fun initView() {
        // Example: min 1000, max 20000 and step 500 give indices 2 to 40, and a default of 7250
        // truncates to index 14, which is shown as 7000.
        numberPicker.minValue = minValue / stepValue
        numberPicker.maxValue = maxValue / stepValue
        numberPicker.value = defaultValue / stepValue
        numberPicker.setFormatter {
            (it * stepValue).toString()
        }
        button3.text = getString(android.R.string.cancel)
        button2.text = getString(R.string.set_goal)
        button2.setOnClickListener {
            // Turns the index back into the real value before dismissing, so index 14 with step
            // 500 reports 7000.
            listener?.onResult(numberPicker.value * stepValue)
            dismiss()
        }
        button3.setOnClickListener {
            dismiss()
        }

        // Hide and disable the picker's internal text field so values can only be scrolled
        try {
            // Reads the picker's private text field by reflection, because NumberPicker has no
            // public accessor for it.
            val pickerField = NumberPicker::class.java.getDeclaredField("mInputText")
            pickerField.isAccessible = true

            val inputText = pickerField.get(numberPicker) as EditText
            inputText.visibility = View.GONE
            // Hides the field again whenever its focus changes, in case it becomes visible.
            inputText.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> inputText.visibility = View.GONE }
            inputText.setOnClickListener(null)
            inputText.isEnabled = false

            numberPicker.onFocusChangeListener = null
            numberPicker.setOnClickListener {

            }
        } catch (e: Exception) {

        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        listener?.onClose()
        super.onDismiss(dialog)
    }

    override fun onCancel(dialog: DialogInterface) {
        listener?.onClose()
        super.onCancel(dialog)
    }

    companion object {
        fun show(fragmentManager: FragmentManager, maxValue: Int, minValue: Int, stepValue: Int, defaultValue: Int) {
            NumberPickerDialog().apply {
                arguments = bundleOf("max_value" to maxValue, "min_value" to minValue, "step_value" to stepValue, "default_value" to defaultValue)
            }.show(fragmentManager, "daily_goal_picker")
        }
    }
}
