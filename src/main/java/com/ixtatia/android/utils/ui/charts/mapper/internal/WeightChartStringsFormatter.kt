/*
 * Builds the text shown around weight and body-composition charts from Android string resources: a
 * title with a unit suffix, a value string and a unit label. formatChartTitle and formatValue rely
 * on getUnitLabel and on getFormattedWeight, which switches to stone formatting for units other
 * than 0 and 1. Body fat, body water and BMI values are plain formatted floats, while any other
 * metric type is treated as a weight.
 */
package com.ixtatia.android.utils.ui.charts.mapper.internal

import android.content.Context
import com.ixtatia.android.R
import java.text.NumberFormat
import kotlin.math.abs
import unnamed.Convert
import unnamed.NumberFormatUtils
import unnamed.MetricType
import unnamed.WeightFormatter
import unnamed.WeightUnitConverter

class WeightChartStringsFormatter(private val context: Context) {

    private val percentUnit: String by lazy { context.getString(R.string.percent_unit) }

    private val numberFormat: NumberFormat by lazy { WeightFormatter().getNumberFormat(0) }

    fun formatChartTitle(metricType: MetricType, weightUnit: Int): String {
        val tileTitle: String
        when {
            metricType == MetricType.BodyFat -> {
                tileTitle = context.getString(R.string.body_fat_list_item_cell_text)
            }

            metricType == MetricType.Bmi -> {
                tileTitle = context.getString(R.string.txt_dashboard_bmi)
            }

            metricType == MetricType.BodyWater -> {
                tileTitle = context.getString(R.string.body_water_list_item_cell_text)
            }

            else -> {
                tileTitle = String.format(context.getString(R.string.weight_tile_title))
            }
        }

        // Only the BMI title is left without a unit suffix; an absent unit label becomes empty
        // parentheses.
        if (metricType == MetricType.Bmi) {
            return tileTitle
        } else {
            return String.format("%s (%s)", tileTitle, getUnitLabel(metricType, weightUnit) ?: "")
        }
    }

    /**
     * Returns null only when a body fat, body water or BMI value is null; the weight path returns
     * a string even for a null weight, made of a space and the unit name.
     */
    fun formatValue(
        metricType: MetricType,
        value: Float?,
        weightUnit: Int,
        withPlus: Boolean = false
    ): String? {
        var resultValue: String?
        if (metricType == MetricType.Bmi || metricType == MetricType.BodyWater || metricType == MetricType.BodyFat) {
            resultValue = value?.let {
                NumberFormatUtils.formatFloat(it)
            }
        } else {
            resultValue = getFormattedWeight(value, weightUnit)
        }
        // The plus is put in front of whatever string was formatted, so zero and negative values
        // are left as they were.
        if (withPlus && value != null && value > 0) {
            resultValue = "+$resultValue"
        }
        return resultValue
    }

    /**
     * Returns null for every metric type other than body fat, body water and weight, including
     * BMI.
     */
    fun getUnitLabel(metricType: MetricType, unit: Int): String? {
        val unitLabel: String?
        when {
            metricType == MetricType.BodyFat || metricType == MetricType.BodyWater -> {
                unitLabel = percentUnit
            }

            metricType == MetricType.Weight -> {
                unitLabel = StringBuilder().apply {
                    // Unit 2 gets a combined stones and pounds label; other units look up their
                    // own name resource.
                    if (unit == 2) {
                        append(context.getString(R.string.st)).append(" ")
                            .append(context.getString(R.string.lbs))
                    } else {
                        append(context.getString(WeightUnitConverter.getWeightUnitNameRes(unit)))
                    }
                }.toString()
            }

            else -> {
                unitLabel = null
            }
        }
        return unitLabel
    }

    private fun getFormattedWeight(weight: Float?, unit: Int): String {
        val format = WeightFormatter().getNumberFormat(unit)

        // A null weight always takes the second branch, so stone formatting only ever receives a
        // non-null value.
        return if (weight != null && unit != 0 && unit != 1) {
            getFormattedStone(weight, format)
        } else {
            val unitString = context.getString(WeightUnitConverter.getWeightUnitNameRes(unit))
            val formatString = weight?.let { format.format(it) } ?: ""
            "$formatString $unitString"
        }
    }

    private fun getFormattedStone(weight: Float, format: NumberFormat): String {
        val intValue = weight.toInt()
        // abs keeps negative weights of a stone or more on the stones path; for example, -1.5
        // truncates to -1.
        return if (abs(intValue) >= 1) {
            Convert.getStonesWeightText(context, weight, 0, format)
        } else {
            // Below one stone only the remaining pounds are shown
            val str = format.format((weight - intValue) * 14).toString()
            // For 0.5 stone, intValue is 0 and the pounds string is the formatted value of 0.5 ×
            // 14 = 7.
            Convert.formatPounds(context, str)
        }
    }

    companion object
}
