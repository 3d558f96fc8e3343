/*
 * Shows one measurement card: a type icon and title, a date, up to three value and unit pairs, two
 * extra text items with start icons, and a tinted indicator, all filled through the
 * MeasurementDataView setters. The constructor inflates the layout, reads optional text
 * appearances and an end drawable from styled attributes, applies those that are set, and keeps
 * references to the child views. Each content setter writes only to its own child and does nothing
 * if that child is missing from the layout. The second and third rows hide themselves when given
 * blank or empty text, each in its own way.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.widget.ImageViewCompat
import com.ixtatia.android.R
import unnamed.MeasurementDataView

class LastMeasurementExtendedView : FrameLayout, MeasurementDataView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews(context, attrs, defStyleAttr, defStyleRes)
    }

    /**
     * These references stay null if the inflated layout lacks the id, which every setter tolerates
     * through safe calls.
     */
    private var typeIcon: ImageView? = null
    private var typeTitle: TextView? = null
    private var dateView: TextView? = null
    private var firstValue: TextView? = null
    private var firstUnit: TextView? = null
    private var secondValue: TextView? = null
    private var secondUnit: TextView? = null
    private var thirdValue: TextView? = null
    private var thirdUnit: TextView? = null
    private var additionalFirstView: TextView? = null
    private var additionalSecondView: TextView? = null
    private var indicatorView: ImageView? = null

    /**
     * Returns the ratio of a dimension to the view's current text size, both in pixels, so a 24 px
     * dimension against 48 px text gives 0.5. It returns 1 when the view is absent, and the
     * dimension is truncated to whole pixels first.
     */
    private fun computeTextScale(textView: TextView?, @DimenRes dimenId: Int): Float {
        return textView?.textSize?.let { textSize ->
            resources.getDimensionPixelOffset(dimenId) / textSize
        } ?: 1f
    }

    private fun initViews(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        LayoutInflater.from(context).inflate(R.layout.item_dashboard_vitals_extended, this, true)

        val dataTextStyle = readStyleAttributes(attrs, defStyleAttr, defStyleRes)

        typeIcon = findViewById(R.id.measurement_type_view)
        typeTitle = findViewById<TextView>(R.id.measurement_type_title)?.apply {
            if (dataTextStyle.titleTextStyle != -1) {
                setTextAppearance(dataTextStyle.titleTextStyle)
            }
        }

        dateView = findViewById<TextView>(R.id.measurement_date)?.apply {
            if (dataTextStyle.dateTextStyle != -1) {
                setTextAppearance(dataTextStyle.dateTextStyle)
            }
        }

        // The end image keeps its layout drawable unless endImageDrawable is set. This view is not
        // kept as a field, so it cannot be changed later.
        findViewById<ImageView>(R.id.image_next)?.apply {
            dataTextStyle.endImageDrawable?.let { drawable ->
                setImageDrawable(drawable)
            }
        }

        additionalFirstView = findViewById<TextView>(R.id.first_view)?.apply {
            if (dataTextStyle.additionalDataTextStyle != -1) {
                setTextAppearance(dataTextStyle.additionalDataTextStyle)
            }
        }

        additionalSecondView = findViewById<TextView>(R.id.second_view)?.apply {
            if (dataTextStyle.additionalDataTextStyle != -1) {
                setTextAppearance(dataTextStyle.additionalDataTextStyle)
            }
        }

        firstValue = findViewById(R.id.first_value)
        secondValue = findViewById(R.id.second_value)
        thirdValue = findViewById(R.id.third_value)
        // All three value views share one appearance, and below, all three unit views share
        // another. A value of -1 means the attribute was not set, and the layout's appearance
        // stays.
        listOf(firstValue, secondValue, thirdValue).forEach { view ->
            view?.apply {
                if (dataTextStyle.valueTextStyle != -1) {
                    setTextAppearance(dataTextStyle.valueTextStyle)
                }
            }
        }

        firstUnit = findViewById(R.id.first_value_unit)
        secondUnit = findViewById(R.id.second_value_unit)
        thirdUnit = findViewById(R.id.third_value_unit)
        listOf(firstUnit, secondUnit, thirdUnit).forEach { view ->
            view?.apply {
                if (dataTextStyle.unitTextStyle != -1) {
                    setTextAppearance(dataTextStyle.unitTextStyle)
                }
            }
        }

        indicatorView = findViewById(R.id.last_vitals_indicator)
    }

    private fun readStyleAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): MeasurementStyle {
        // Each missing text style comes back as -1 and a missing drawable as null; the array is
        // recycled in finally once everything has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LastMeasurementExtendedView, defStyleAttr, defStyleRes)

        try {
            val dateTextAppearance = typedArray.getResourceId(R.styleable.LastMeasurementExtendedView_dateTextStyle, -1)
            val valueTextAppearance = typedArray.getResourceId(R.styleable.LastMeasurementExtendedView_valueTextStyle, -1)
            val unitTextAppearance = typedArray.getResourceId(R.styleable.LastMeasurementExtendedView_unitTextStyle, -1)
            val imageDrawable = typedArray.getDrawable(R.styleable.LastMeasurementExtendedView_endImageDrawable)
            val additionalDataAppearance = typedArray.getResourceId(R.styleable.LastMeasurementExtendedView_additionalDataTextStyle, -1)
            val titleContentAppearance = typedArray.getResourceId(R.styleable.LastMeasurementExtendedView_titleTextStyle, -1)

            // Arguments are positional and must follow the MeasurementStyle parameter order:
            // drawable, title, date, additional, unit, value.
            return MeasurementStyle(imageDrawable, titleContentAppearance, dateTextAppearance, additionalDataAppearance, unitTextAppearance, valueTextAppearance)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Lets callers measure how far the first value or unit must scale to reach a target size,
     * using the ratio from computeTextScale.
     */
    override fun computeFirstValueScale(@DimenRes dimenId: Int): Float {
        return computeTextScale(firstValue, dimenId)
    }

    override fun computeFirstUnitScale(@DimenRes dimenId: Int): Float {
        return computeTextScale(firstUnit, dimenId)
    }

    override fun setAdditionalFirstIcon(@DrawableRes icon: Int) {
        // The icon goes at the start edge, which is the right side in right-to-left layouts;
        // passing 0 removes it.
        additionalFirstView?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    override fun setAdditionalFirstValue(value: String) {
        additionalFirstView?.let { view ->
            view.text = value
        }
    }

    override fun setAdditionalSecondIcon(@DrawableRes icon: Int) {
        additionalSecondView?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }

    override fun setAdditionalSecondValue(value: String) {
        additionalSecondView?.let { view ->
            view.text = value
        }
    }

    /**
     * Applies one colour to every state of the indicator image, replacing any earlier tint.
     */
    override fun setIndicatorColor(@ColorInt indicatorColor: Int) {
        indicatorView?.let { view ->
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(indicatorColor))
        }
    }

    override fun setMeasurementDate(date: String) {
        dateView?.let { view ->
            view.text = date
        }
    }

    override fun setMeasurementFirstUnit(unitText: CharSequence?) {
        firstUnit?.let { view ->
            view.text = unitText
        }
    }

    /**
     * A null id leaves the current unit text unchanged rather than clearing it; the other id
     * overloads behave the same way.
     */
    override fun setMeasurementFirstUnit(@StringRes unitId: Int?) {
        unitId?.let {
            setMeasurementFirstUnit(resources.getString(it))
        }
    }

    override fun setMeasurementFirstValue(valueText: CharSequence?) {
        firstValue?.let { view ->
            view.text = valueText
        }
    }

    /**
     * This has no override modifier, so it is reached on this class directly rather than through
     * MeasurementDataView. Blank or null text hides the unit with INVISIBLE, which keeps its space
     * in the layout.
     */
    fun setMeasurementSecondUnit(unitText: CharSequence?) {
        secondUnit?.let { view ->
            view.text = unitText
            view.visibility = if (unitText.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun setMeasurementSecondUnit(@StringRes unitId: Int?) {
        unitId?.let {
            setMeasurementSecondUnit(resources.getString(it))
        }
    }

    /**
     * Follows the same rule as the second unit: blank text hides the value with INVISIBLE, so the
     * row keeps its width.
     */
    override fun setMeasurementSecondValue(valueText: CharSequence?) {
        secondValue?.let { view ->
            view.visibility = if (valueText.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
            view.text = valueText
        }
    }

    /**
     * Unlike the second row, blank text here uses GONE, so the third unit takes no space at all.
     * Like the second unit's text overload, this is not part of MeasurementDataView.
     */
    fun setMeasurementThirdUnit(unitText: String?) {
        thirdUnit?.let { view ->
            view.text = unitText
            view.visibility = if (unitText.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    override fun setMeasurementThirdUnit(@StringRes unitId: Int?) {
        unitId?.let {
            setMeasurementThirdUnit(resources.getString(it))
        }
    }

    /**
     * Only an empty string hides the value here, so text made only of spaces stays visible, unlike
     * the blank checks above.
     */
    override fun setMeasurementThirdValue(value: String) {
        thirdValue?.let { view ->
            view.text = value
            view.visibility = if (value.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun setMeasurementTypeIcon(@DrawableRes icon: Int) {
        typeIcon?.setImageResource(icon)
    }

    override fun setMeasurementTypeTitle(@StringRes title: Int) {
        typeTitle?.setText(title)
    }

    /**
     * Adapts a Kotlin function to a View.OnClickListener. A null function still installs a
     * listener, which simply does nothing when the view is clicked.
     */
    override fun setOnClickListener(l: ((View) -> Unit)?) {
        super.setOnClickListener(View.OnClickListener { view -> l?.invoke(view) })
    }

    /**
     * Holds the attributes read once in initViews; -1 in any style field means that style was not
     * set.
     */
    private class MeasurementStyle(
        val endImageDrawable: Drawable?,
        val titleTextStyle: Int,
        val dateTextStyle: Int,
        val additionalDataTextStyle: Int,
        val unitTextStyle: Int,
        val valueTextStyle: Int
    )

}
