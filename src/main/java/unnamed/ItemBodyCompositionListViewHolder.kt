/*
 * Renders one body-composition row. bind writes the item's name into the first text view, with its
 * compound drawable tinted by colorRes, and writes the formatted value plus a trend icon into the
 * second. formatMeasurement chooses a formatting path for each MeasurementItem2 subtype. Weights
 * go through formatWeight, which converts with WeightUnitConverter and then formats with Convert;
 * integer and count values go through textOrEmpty. The formatter and strings are lazy and belong
 * to the holder, so they are created on first use and kept when the holder is recycled.
 */
package unnamed

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView.ViewHolder as RecyclerViewHolder
import com.ixtatia.android.R

class ItemBodyCompositionListViewHolder(
    val binding: ItemBodyCompositionListBinding
) : RecyclerViewHolder(binding.root) {

    /**
     * Created on the first formatWeight call and reused after that; only DoubleValue items reach
     * it.
     */
    private val formatProvider by lazy { WeightFormatter() }
    /**
     * This string and the percent unit below are read from the root view's resources on first use,
     * then cached for the holder's life.
     */
    private val emptyMeasurementText by lazy { binding.root.resources.getString(R.string.txt_empty_measurement) }
    private val percentUnitText by lazy { binding.root.resources.getString(R.string.percent_unit) }
    private val colorMapper = BmiStageColors()

    /**
     * Non-null text gets the percent unit appended; null shows the empty-measurement placeholder
     * instead.
     */
    private fun textOrEmpty(text: String?): String = text?.let { text + percentUnitText } ?: emptyMeasurementText

    /**
     * Float values skip the percent suffix, and double values go through weight formatting with no
     * decimals and rounding on.
     */
    private fun formatMeasurement(measurementItem: MeasurementItem2<*>): String {
        // The when is used as an expression with no else branch, so it must cover every
        // MeasurementItem2 subtype, and a new subtype will not compile here until it gets a
        // branch. Int and count values are read as Number? and truncated by toInt, so 12.9 becomes
        // 12 before formatInt.
        return when (measurementItem) {
            is MeasurementItem2.WeightValue -> textOrEmpty(MeasurementFormatter.ValueFormatter.format(measurementItem.value, measurementItem.scaleCode))
            is MeasurementItem2.IntValue, is MeasurementItem2.CountValue -> textOrEmpty((measurementItem.value as Number?)?.let { it.toInt().formatInt() })
            is MeasurementItem2.FloatValue -> measurementItem.value?.formatFloat() ?: emptyMeasurementText
            is MeasurementItem2.DoubleValue -> formatWeight(measurementItem.value?.toFloat(), precision = 0, rounded = true, measurementItem.unit, measurementItem.scaleCode)
        }
    }

    /**
     * A null value is converted as 0, so it prints a zero weight rather than the empty
     * placeholder.
     */
    private fun formatWeight(value: Float?, precision: Int, rounded: Boolean, unit: Int, scaleCode: ScaleCode): String {
        val numberFormat = formatProvider.getNumberFormat(unit)
        val context = itemView.context
        val convertedValue = WeightUnitConverter.convert(0, unit, value ?: 0f, rounded, scaleCode)

        // unit 2 is formatted by Convert alone, without the unit name pattern
        return if (unit == 2) {
            Convert.convertWeight(context, convertedValue, precision, numberFormat)
        } else {
            // Every unit other than 2 prints through weight_pattern, with the formatted value as
            // the first argument and the unit's name as the second.
            val weightUnitsText = context.getString(WeightUnitConverter.getMetricUnitNameRes(unit))
            context.getString(R.string.weight_pattern,
                Convert.formatWeightValue(convertedValue, precision, unit, numberFormat),
                weightUnitsText)
        }
    }

    /**
     * Returning 0 clears the end drawable, so trends other than up or down show no icon.
     */
    @DrawableRes
    private fun trendIconRes(trend: TrendState): Int = when {
        trend == TrendState.TrendUp -> R.drawable.ic_trend_up
        trend == TrendState.TrendDown -> R.drawable.ic_trend_down
        else -> 0
    }

    /**
     * Only float values get a stage color, or the no-measurement color when null; other kinds tint
     * transparent, hiding the drawable.
     */
    @ColorRes
    private fun colorRes(measurementItem: MeasurementItem2<*>): Int = when(measurementItem) {
        is MeasurementItem2.FloatValue -> measurementItem.value?.let { value -> colorMapper.colorFor(value) }
            ?: R.color.bmi_no_measurement_color
        else -> R.color.transparent
    }

    /**
     * Each call sets the text, the tint and all four compound drawables, so a recycled holder
     * shows nothing left over from its previous item.
     */
    fun bind(item: MeasurementItem2<*>) {
        val resources = itemView.resources
        binding.firstTextView.apply {
            // Line breaks in the name become spaces so it reads on one line.
            text = resources.getString(item.nameRes).replace("\n", " ")
            // ColorStateList.valueOf applies the one resolved color to every state of the
            // drawable.
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, colorRes(item))))
        }
        binding.secondTextView.apply {
            text = formatMeasurement(item)
            // The third slot is the end side, which is on the left under right-to-left layout; the
            // start, top and bottom slots are cleared on every bind.
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, trendIconRes(item.trend), 0)
        }
    }

}
