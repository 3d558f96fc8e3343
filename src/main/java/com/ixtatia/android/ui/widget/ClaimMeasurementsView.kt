/*
 * Shows a banner for measurements that are not assigned yet, with a claim button and a dismiss
 * button. Callers register formatters and click callbacks through the setters and then pass the
 * list to setClaimMeasurements. That method keeps its own copy and switches between a
 * single-measurement layout, with date and value visible, and a multi-measurement layout that
 * hides them. Formatters are invoked only inside setClaimMeasurements, so they must be set before
 * it to affect the shown text. Clicks look at the stored list size to decide which callback runs.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.ixtatia.android.R
import unnamed.SimplifiedClaimMeasurement

class ClaimMeasurementsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The view's own copy of the last list passed in, refilled in place by setClaimMeasurements
     * and read by both click handlers.
     */
    private val measurements: MutableList<SimplifiedClaimMeasurement> = mutableListOf()

    private var unassignedText: TextView? = null
    private var weightText: TextView? = null
    private var dateText: TextView? = null
    private var claimButton: TextView? = null
    private var dismissButton: ImageView? = null
    private var valuesGroup: Group? = null

    /**
     * Each callback is read at click time, so setters may be called after inflation; a null
     * callback makes the tap do nothing.
     */
    private var onClaimClickListener: ((measurement: SimplifiedClaimMeasurement) -> Unit)? = null
    private var onDetailsClickListener: (() -> Unit)? = null
    private var onDismissClickListener: ((measurements: List<SimplifiedClaimMeasurement>) -> Unit)? = null

    /**
     * These formatters are used only while setClaimMeasurements runs; setting one later does not
     * refresh text already shown.
     */
    private var dateFormatter: ((measurement: SimplifiedClaimMeasurement) -> String)? = null
    private var valueFormatter: ((measurement: SimplifiedClaimMeasurement) -> String)? = null

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context).inflate(R.layout.layout_unassigned_measurements, this, true)
        val style = readStyle(context, attrs, defStyleAttr, defStyleRes)

        unassignedText = findViewById<TextView>(R.id.txt_unassigned_measurement)?.apply {
            // -1 is the default from getResourceId and means no appearance was given in XML.
            if (style.mainTextStyle != -1) setTextAppearance(style.mainTextStyle)
        }

        weightText = findViewById<TextView>(R.id.unassigned_measurement_weight)?.apply {
            if (style.mainTextStyle != -1) setTextAppearance(style.mainTextStyle)
        }

        dateText = findViewById<TextView>(R.id.unassigned_measurements_date)?.apply {
            if (style.mainTextStyle != -1) setTextAppearance(style.mainTextStyle)
        }

        claimButton = findViewById<TextView>(R.id.btn_claim)?.apply {
            if (style.claimTextStyle != -1) setTextAppearance(style.claimTextStyle)
            setOnClickListener { onClaimClick() }
        }

        dismissButton = findViewById<ImageView>(R.id.btn_claim_dismiss)?.apply {
            // A null closeClaimDrawable from the attributes sets no image on the dismiss button.
            setImageDrawable(style.closeClaimDrawable)
            setOnClickListener { onDismissClick() }
        }

        valuesGroup = findViewById<Group>(R.id.unassigned_values_group)
    }


    // A single measurement is claimed directly, several lead to the details screen
    private fun onClaimClick() {
        // An empty list falls into else as well, so zero measurements also lead to the details
        // callback.
        when(measurements.size) {
            1 -> onClaimClickListener?.invoke(measurements.first())
            else -> onDetailsClickListener?.invoke()
        }
    }

    private fun onDismissClick() {
        // Hands over the view's internal list itself, which a later setClaimMeasurements will
        // clear and refill.
        onDismissClickListener?.invoke(measurements)
    }

    private fun readStyle(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): StyledAttributes {
        val style = context.obtainStyledAttributes(attrs, R.styleable.ClaimMeasurementsView, defStyleAttr, defStyleRes)
        try {
            return StyledAttributes(
                claimTextStyle = style.getResourceId(R.styleable.ClaimMeasurementsView_claimTextStyle, -1),
                mainTextStyle = style.getResourceId(R.styleable.ClaimMeasurementsView_mainTextStyle, -1),
                closeClaimDrawable = style.getDrawable(R.styleable.ClaimMeasurementsView_closeClaimDrawable)
            )
        } finally {
            style.recycle()
        }
    }

    fun setClaimMeasurements(claimMeasurements: List<SimplifiedClaimMeasurement>) {
        // Clearing first makes the stored list match the argument exactly, with no leftovers from
        // a previous call.
        measurements.clear()
        measurements.addAll(claimMeasurements)

        if (claimMeasurements.size == 1) {
            val measurement = claimMeasurements.first()
            unassignedText?.setText(R.string.UnassignedMeasurementText)
            // With no date formatter set, the date text is set to null.
            dateText?.text = dateFormatter?.invoke(measurement)
            // The formatted value is wrapped in parentheses, so a formatter returning 72.4 kg
            // shows (72.4 kg).
            weightText?.text = "(${valueFormatter?.invoke(measurement)})"
            claimButton?.setText(R.string.ClaimButtonText)
            valuesGroup?.visibility = View.VISIBLE
        } else {
            claimButton?.setText(R.string.GoToDetailText)
            unassignedText?.setText(R.string.UnassignedMeasurementsText)
            valuesGroup?.visibility = View.GONE
        }

        unassignedText?.requestLayout()
    }

    fun setDateFormatter(dateFormatter: (measurement: SimplifiedClaimMeasurement) -> String) {
        this.dateFormatter = dateFormatter
    }

    fun setOnClaimClickListener(onClaimClickListener: (measurement: SimplifiedClaimMeasurement) -> Unit) {
        this.onClaimClickListener = onClaimClickListener
    }

    fun setOnDetailsClickListener(onDetailsClickListener: () -> Unit) {
        this.onDetailsClickListener = onDetailsClickListener
    }

    fun setOnDismissClickListener(onDismissClickListener: (measurements: List<SimplifiedClaimMeasurement>) -> Unit) {
        this.onDismissClickListener = onDismissClickListener
    }

    fun setValueFormatter(valueFormatter: (measurement: SimplifiedClaimMeasurement) -> String) {
        this.valueFormatter = valueFormatter
    }

    private data class StyledAttributes(
        val closeClaimDrawable: Drawable?,
        val mainTextStyle: Int,
        val claimTextStyle: Int,
    )
}
