/*
 * Drives the cuff-fitting step. It reads the chosen cuff from its arguments and shows a message
 * naming it. On Next, it either opens a measurement dialog or, once a measurement exists, moves on
 * to the correct-position screen. The dialog's result goes into the activity-scoped view model,
 * whose cuff-size LiveData calls onCuffSizeChanged. That method compares the measured category
 * with the chosen cuff and either confirms the cuff and stores the flag, or shows a mismatch
 * message with the support link. The view model belongs to the activity, so its measured state
 * outlives this fragment's view.
 */
package com.ixtatia.android.ui.qardioarm2

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.ixtatia.android.R
import unnamed.BaseViewBindingFragment
import unnamed.CuffMeasurementDialog
import unnamed.FragmentDranevikArm2CuffsizeMeasurementBinding

class DranevikArm2CuffsizeMeasurementFragment : BaseViewBindingFragment() {

    /**
     * Scoped to the activity, so other fragments of the same activity get this same instance along
     * with its measured state.
     */
    private val viewModel: DranevikArm2MeasurementViewModel by activityViewModels {
        DranevikArm2MeasurementViewModel.Factory(requireActivity().application)
    }

    /**
     * The cuff the user chose, set from the arguments in setupViews; onCuffSizeChanged compares
     * each measured result against it.
     */
    private var cuffSize = DranevikArm2MeasurementViewModel.CuffSize.STANDARD


    private var binding: FragmentDranevikArm2CuffsizeMeasurementBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDranevikArm2CuffsizeMeasurementBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeCuffSize()
    }

    /**
     * Appends part one, a space, the cuff name and then part two, making only the name bold. For
     * example, if part one has 7 characters, start is 8 and end is 8 plus the name's length. The
     * inclusive-exclusive flag keeps part two, appended exactly at end, out of the bold span.
     */
    private fun buildCuffSizeMessage(cuffSize: DranevikArm2MeasurementViewModel.CuffSize): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.CuffSizeMessageTemplatePart1))
        builder.append(" ")

        val span = StyleSpan(Typeface.BOLD)
        val start = builder.length
        builder.append(getCuffSizeText(cuffSize))
        val end: Int = builder.length
        builder.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        builder.append(getString(R.string.CuffSizeMessageTemplatePart2))
        return SpannedString(builder)
    }

    /**
     * Any value other than LARGE, APPROPRIATE included, is named as the standard cuff.
     */
    private fun getCuffSizeText(cuffSize: DranevikArm2MeasurementViewModel.CuffSize): String {
        return if (cuffSize == DranevikArm2MeasurementViewModel.CuffSize.LARGE) {
            getString(R.string.CuffSizeLarge)
        } else {
            getString(R.string.CuffSizeStandard)
        }
    }

    private fun setupViews() {

        cuffSize = if (isLargeCuffRequested()) {
            DranevikArm2MeasurementViewModel.CuffSize.LARGE
        } else {
            DranevikArm2MeasurementViewModel.CuffSize.STANDARD
        }
        // INVISIBLE keeps the line's space in the layout until a result arrives in
        // onCuffSizeChanged.
        binding?.measurementText?.visibility = View.INVISIBLE
        binding?.messageText?.text = buildCuffSizeMessage(cuffSize)

        binding?.nextButton?.setOnClickListener { onNextClicked(it) }
        binding?.howToMeasureText?.setOnClickListener { onHowToMeasureClicked(it) }
        binding?.supportText?.setOnClickListener { onSupportClicked(it) }
    }

    /**
     * Missing arguments and a missing key both count as the standard cuff.
     */
    private fun isLargeCuffRequested() = arguments?.getBoolean("com.ixtatia.android.argument.cuffsize") ?: false

    private  fun observeCuffSize() {
        // Tied to the view's lifecycle. A newly attached observer receives the latest value
        // already posted, so a recreated view shows an earlier result again.
        viewModel.getCuffSize().observe(viewLifecycleOwner, { onCuffSizeChanged(it) })
    }


    /**
     * Before any measurement, Next opens the dialog. Its callback sets measured in the view model
     * whatever the result, so the following tap navigates on, even after a mismatch.
     */
    private fun onNextClicked(view: View) {
        val isMeasured = viewModel.isMeasured()
        if (isMeasured)
            findNavController().navigate(R.id.action_fitting_cuff_to_correct_position)
        else
            CuffMeasurementDialog.newInstance { rightSize, totalSize, valid ->
                viewModel.updateCuffSize(rightSize, totalSize, valid)
            }.show(parentFragmentManager, CuffMeasurementDialog::class.java.simpleName)

    }

    private fun onHowToMeasureClicked(view: View) {
        findNavController().navigate(R.id.action_fitting_cuff_to_how_to_measure)
    }

    private fun onSupportClicked(view: View) {
        findNavController().navigate(R.id.action_fitting_cuff_to_support)
    }

    private fun onCuffSizeChanged(cuffSize: DranevikArm2MeasurementViewModel.CuffSize) {
        // Next turns into Done; since measured is now true, tapping it navigates instead of
        // reopening the dialog.
        binding?.nextButton?.text = getString(R.string.Done)
        binding?.measurementText?.run {
            visibility = View.VISIBLE
            // Names the chosen cuff (the field), whereas a mismatch message below names the
            // measured category (the parameter).
            text = getString(R.string.cuffsize_measrement_message, getCuffSizeText(this@DranevikArm2CuffsizeMeasurementFragment.cuffSize))
        }
        binding?.howToMeasureText?.visibility = View.INVISIBLE
        // For example, chosen STANDARD and measured LARGE shows the wrong-size text naming the
        // large cuff and reveals the support link. A measured APPROPRIATE always counts as
        // suitable.
        if (this.cuffSize == cuffSize || cuffSize == DranevikArm2MeasurementViewModel.CuffSize.APPROPRIATE) {
            binding?.messageText?.text = getString(R.string.suitable_cuffsize)
            // Stores the chosen cuff from the arguments, not the measured category.
            viewModel.setMeasurementFlag(isLargeCuffRequested())
        } else {
            binding?.supportText?.visibility = View.VISIBLE
            binding?.messageText?.text = getString(R.string.wrong_cuffsize, getCuffSizeText(cuffSize))
        }
    }

    companion object
}
