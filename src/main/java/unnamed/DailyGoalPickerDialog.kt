/*
 * Shows a number-picker dialog for choosing a daily goal that is a multiple of step between the
 * minimum and maximum. The companion show stores the values in the arguments, and onViewCreated
 * sets up the picker in index units (value / step), formatting each index back as index * step.
 * The chosen goal goes to the parent fragment if it implements GoalPickerListener, which is
 * attached in onAttach and cleared in onDetach. goalSet lets onDismiss report onCancelled only
 * when Set goal was not pressed.
 */
package unnamed

import android.annotation.SuppressLint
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

class DailyGoalPickerDialog : DialogFragment {
    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager, maxValue: Int, minValue: Int, step: Int, currentValue: Int) {
            val dialog = DailyGoalPickerDialog(maxValue, minValue, step, currentValue)
            dialog.show(fragmentManager, "daily_goal_picker")
        }
    }

    private var binding: NumberPickerDialogFragmentBinding? = null

    /**
     * Kept in the arguments, so the system can recreate the dialog through the no-argument
     * constructor with the same values.
     */
    private val maxValue: Int get() = requireArguments().getInt("max_value")
    private val minValue: Int get() = requireArguments().getInt("min_value")
    private val step: Int get() = requireArguments().getInt("step")
    private val currentValue: Int get() = requireArguments().getInt("current_value")

    private var listener: GoalPickerListener? = null
    private var goalSet = false

    constructor() : super()

    constructor(maxValue: Int, minValue: Int, step: Int, currentValue: Int) : super() {
        arguments = bundleOf("max_value" to maxValue, "min_value" to minValue, "step" to step, "current_value" to currentValue)
    }

    /**
     * Indices come from integer division, so step must be non-zero. For example, min 1000, max
     * 20000 and step 500 give indices 2..40. A current value of 3700 lands on index 7, which shows
     * and returns 3500.
     */
    private fun setupPicker() {
        // Does nothing if the view has already been destroyed.
        val binding = binding ?: return

        binding.picker.apply {
            // The this@ qualifier is needed because inside apply a bare minValue, maxValue or
            // value refers to the picker's own property.
            minValue = this@DailyGoalPickerDialog.minValue / step
            maxValue = this@DailyGoalPickerDialog.maxValue / step
            value = this@DailyGoalPickerDialog.currentValue / step
            setFormatter { value -> "${value * step}" }
        }

        binding.cancelButton.apply {
            setText(android.R.string.cancel)
            setOnClickListener { dismiss() }
        }
        binding.setGoalButton.apply {
            setText(R.string.set_goal)
            setOnClickListener {
                listener?.onGoalSet(binding.picker.value * step)
                // This is set before dismiss() so that onDismiss sees it and skips onCancelled.
                goalSet = true
                dismiss()
            }
        }

        // This is a way to disable the Numberpicker EditText
        try {
            // Reads NumberPicker's private mInputText field through reflection. If the lookup or
            // the cast fails, the empty catch swallows the exception and the text field stays
            // usable.
            @SuppressLint("DiscouragedPrivateApi")
            val field = NumberPicker::class.java.getDeclaredField("mInputText")
            field.isAccessible = true
            val inputText = field[binding.picker] as EditText
            inputText.apply {
                visibility = View.GONE
                // Hides the field again on any focus change, gained or lost.
                setOnFocusChangeListener { _, _ -> visibility = View.GONE }
                setOnClickListener(null)
                isEnabled = false
            }

            binding.picker.apply {
                onFocusChangeListener = null
                setOnClickListener { }
            }
        } catch (e: Exception) {
        }
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)

        // If the parent fragment is absent or does not implement the interface, listener stays
        // null and results are dropped. The hosting activity is never checked.
        listener = parentFragment as? GoalPickerListener
    }

    override fun onCancel(dialog: DialogInterface) {
        listener?.onCancelled()
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppCompatAlertDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NumberPickerDialogFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * This also runs after Set goal, which reported onGoalSet instead, so onCancelled is skipped
     * then.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!goalSet) listener?.onCancelled()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPicker()
    }

    interface GoalPickerListener {
        fun onGoalSet(goal: Int)
        fun onCancelled()
    }
}
