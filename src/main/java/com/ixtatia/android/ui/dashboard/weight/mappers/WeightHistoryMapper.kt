package com.ixtatia.android.ui.dashboard.weight.mappers

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import androidx.core.content.ContextCompat
import com.ixtatia.android.R
import com.ixtatia.android.utils.Utils
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import unnamed.BodyCompositionColors
import unnamed.BodyCompositionRanges
import unnamed.BodyCompositionRanges5
import unnamed.BodyMassIndexColors
import unnamed.FormattedValueWrapper
import unnamed.Measurement
import unnamed.MeasurementContext
import unnamed.MetricListItem2
import unnamed.NumberFormatUtils
import unnamed.ScaleCode
import unnamed.UserAnnotationItem
import unnamed.WeightFormatter
import unnamed.WeightHistoryMapperData
import unnamed.WeightListItem
import unnamed.WeightMeasurementWithAnnotation
import unnamed.WeightUnitConverter
import unnamed.WeightUnits

class WeightHistoryMapper(private val context: Context) {

    /**
     * Loaded lazily so a string is read only when a mapping first needs it.
     */
    private val percentUnit by lazy { context.getString(R.string.percent_unit) }
    private val emptyMeasurement by lazy { context.getString(R.string.txt_empty_measurement) }
    private val numberFormatFactory by lazy { WeightFormatter() }

    fun map(
        weightMeasurementWithAnnotation: WeightMeasurementWithAnnotation,
        weightHistoryMapperData: WeightHistoryMapperData
    ): WeightListItem = with(weightHistoryMapperData) {
        val heightUnit = weightHistoryMapperData.heightUnit
        val weightUnit = weightHistoryMapperData.weightUnit
        val height = weightHistoryMapperData.height
        val dob = weightHistoryMapperData.dob
        val gender = weightHistoryMapperData.gender
        // Age is null when there is no date of birth, and every metric that needs age then has its
        // range dialog turned off.
        val age = dob?.let { yearsSince(it, Date()) }
        val annotation = weightMeasurementWithAnnotation.annotation
        val measurement = weightMeasurementWithAnnotation.weightMeasurement
        val source = measurement.source ?: 0
        // A source of 0 marks a manual entry, and the unit conversion treats that case
        // differently.
        val isManual = source == 0
        val scaleCode = measurement.scaleCode
        val numberFormat = numberFormatFactory.getNumberFormat(weightUnit)
        // Height is converted from the profile's unit into unit 0, so the measurement context
        // holds one unit only.
        val convertedHeight = height?.let {
            WeightUnits.convertHeight(
                heightUnit,
                0,
                it
            )
        }
        val weight = measurement.weight
        val measurementContext = MeasurementContext(
            gender = gender,
            age = age,
            weight = weight.toDouble(),
            height = convertedHeight
        )
        val formattedWeight =
            formatWeight(weight, source, isManual, scaleCode, weightUnit, numberFormat)

        val bmiItem = createBmiCell(measurement.bmi)
        val muscleOrMuscleMassItem = createMuscleOrMassCell(
            measurement.muscle,
            measurement.muscleMass,
            weightUnit,
            source,
            scaleCode,
            measurementContext,
            numberFormat
        )
        val fatItem = createFatCell(measurement.bodyFat, scaleCode, measurementContext)
        val measureDate = measurement.measureDate.time
        val note = measurement.note
        val measurementItems = buildMeasurementItems(
            measurement,
            formattedWeight,
            weightUnit,
            measurementContext,
            numberFormat
        )

        WeightListItem(
            id = measurement._id,
            weight = weight,
            formattedWeight = formattedWeight,
            formattedBmi = bmiItem,
            formattedMuscle = muscleOrMuscleMassItem,
            formattedFat = fatItem,
            measureDate = measureDate,
            note = note,
            source = source,
            bodyCompositionItems = measurementItems,
            userAnnotationItem = UserAnnotationItem(
                id = annotation._id ?: 0L,
                userId = annotation.userId,
                text = annotation.note,
                photoUri = annotation.photoUri?.let(Uri::parse),
                timestamp = annotation.date
            ),
            locale = Utils.getLocale()
        )
    }

    /** Whole years from the date of birth to now. */
    private fun yearsSince(dob: Date, now: Date): Int {
        val birth = Calendar.getInstance().apply { time = dob }
        val today = Calendar.getInstance().apply { time = now }
        var years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) years--
        return years
    }

    /**
     * Builds the list of body composition cells for one weight measurement.
     *
     * Each metric present in [Measurement] is formatted for display; its cell is highlighted (its
     * bands can be shown) only when the profile data that metric needs (gender, age, height or
     * weight) is available.
     */
    private fun buildMeasurementItems(
        measurement: Measurement,
        formattedWeight: String,
        weightUnit: Int,
        measurementContext: MeasurementContext,
        numberFormat: NumberFormat
    ): List<MetricListItem2> = with(measurementContext) {
        val height = measurementContext.height
        val weight = measurement.weight
        val scaleCode = measurement.scaleCode
        val source = measurement.source ?: 0
        val isManual = source == 0
        // Items are added in a fixed order that the list shows as it is; a metric with a null
        // value is left out, not shown as empty.
        buildList {
            add(MetricListItem2.WeightItem(weight.toDouble(), formattedWeight, null, null, measurementContext, weightUnit,
                height != null))

            measurement.bmi?.let { bmi ->
                // A BMI under 5 is no real value: it shows the empty text and counts as 0.
                val formattedBmi = (if (bmi >= 5f) NumberFormatUtils.formatFloat(bmi) else null) ?: emptyMeasurement
                add(MetricListItem2.BmiItem(if (bmi >= 5f) bmi.toDouble() else 0.0, formattedBmi, null))
            }
            measurement.bodyFat?.let { fat ->
                add(MetricListItem2.BodyFatItem(fat, formatFat(fat, scaleCode), percentUnit, null, measurementContext,
                    gender != null && age != null))
            }
            measurement.subFat?.let { subFat ->
                add(MetricListItem2.SubFatItem(subFat, NumberFormatUtils.formatDouble(subFat), percentUnit, null,
                    measurementContext, gender != null))
            }
            measurement.visceralFat?.let { visceralFat ->
                add(MetricListItem2.VisceralFatItem(visceralFat, NumberFormatUtils.formatInt(visceralFat.toInt()), null, null))
            }
            // Fat-free weight is only listed for scales that support lbm; for other scales a
            // stored value is skipped without notice.
            measurement.lbm?.let { lbm ->
                if (ScaleCode.supportsLbm(scaleCode)) {
                    add(MetricListItem2.FatFreeWeightItem(lbm,
                        formatWeight(lbm.toFloat(), source, isManual, scaleCode, weightUnit, numberFormat), null, null, weightUnit))
                }
            }
            measurement.water?.let { water ->
                add(MetricListItem2.BodyWaterItem(water.toDouble(), NumberFormatUtils.formatInt(water), percentUnit, null,
                    measurementContext, gender != null))
            }
            measurement.muscle?.let { muscle ->
                add(MetricListItem2.MuscleRateItem(muscle.toDouble(), NumberFormatUtils.formatInt(muscle), percentUnit, null,
                    measurementContext))
            }
            measurement.skeletalMuscle?.let { skeletalMuscle ->
                add(MetricListItem2.SkeletalMuscleItem(skeletalMuscle.toDouble(), NumberFormatUtils.formatInt(skeletalMuscle),
                    percentUnit, null, measurementContext, gender != null))
            }
            measurement.muscleMass?.let { muscleMass ->
                add(MetricListItem2.MuscleMassItem(muscleMass,
                    formatWeight(muscleMass.toFloat(), source, isManual, scaleCode, weightUnit, numberFormat), null, null,
                    measurementContext, weightUnit, gender != null && age != null))
            }
            measurement.boneMass?.let { boneMass ->
                add(MetricListItem2.BoneMassItem(boneMass,
                    formatWeight(boneMass.toFloat(), source, isManual, scaleCode, weightUnit, numberFormat), null, null,
                    measurementContext, weightUnit, gender != null))
            }
            measurement.bone?.let { bone ->
                add(MetricListItem2.BoneMassRateItem(bone.toDouble(), NumberFormatUtils.formatInt(bone), percentUnit, null,
                    measurementContext, gender != null))
            }
            measurement.protein?.let { protein ->
                add(MetricListItem2.ProteinItem(protein, NumberFormatUtils.formatDouble(protein), percentUnit, null,
                    measurementContext, gender != null))
            }
            measurement.bmr?.let { bmr ->
                add(MetricListItem2.BmrItem(bmr, NumberFormatUtils.formatInt(bmr.toInt()), context.getString(R.string.bmr_unit),
                    null, measurementContext, gender != null && height != null && age != null))
            }
            measurement.bodyAge?.let { bodyAge ->
                add(MetricListItem2.MetabolicAgeItem(bodyAge, NumberFormatUtils.formatInt(bodyAge.toInt()), null,
                    measurementContext, age != null))
            }
            measurement.heartRate?.let { heartRate ->
                add(MetricListItem2.HeartRateItem(heartRate, NumberFormatUtils.formatInt(heartRate.toInt())))
            }
        }
    }

    private fun createBmiCell(bmi: Float?): FormattedValueWrapper {
        // Differs from the list item: here exactly 5 shows the empty text, while
        // buildMeasurementItems formats 5 as a real value because it tests bmi >= 5.
        val formattedBmi = (if (bmi != null && bmi > 5f) {
            NumberFormatUtils.formatFloat(bmi)
        } else {
            null
        }) ?: emptyMeasurement

        val colorRes = BodyMassIndexColors.colorForNullableValue(bmi?.toDouble())
        return FormattedValueWrapper(
            formattedValue = context.getString(R.string.bmi_value_pattern, formattedBmi),
            tintColorStateList = getColorStateList(colorRes)
        )
    }

    private fun createFatCell(
        fatPercent: Double?,
        scaleCode: ScaleCode?,
        measurementContext: MeasurementContext
    ): FormattedValueWrapper {
        val formattedFatPercent = fatPercent?.let { formatFat(it, scaleCode) } ?: emptyMeasurement
        val colorRes = BodyCompositionRanges5.getColorForNullableValue(fatPercent, measurementContext)
        return FormattedValueWrapper(
            formattedValue = context.getString(R.string.fat_value_pattern, formattedFatPercent),
            tintColorStateList = getColorStateList(colorRes)
        )
    }

    /**
     * Scales that support lbm show fat with decimals; the others show a whole number, so 23.7
     * becomes 23 since toInt truncates.
     */
    private fun formatFat(fatPercent: Double, scaleCode: ScaleCode?): String =
        if (ScaleCode.supportsLbm(scaleCode)) {
            NumberFormatUtils.formatDouble(fatPercent)
        } else {
            NumberFormatUtils.formatInt(fatPercent.toInt())
        }

    private fun createMuscleCell(muscle: Int?): FormattedValueWrapper {
        val formattedMuscle = muscle?.let { NumberFormatUtils.formatInt(it) } ?: emptyMeasurement
        val colorRes = BodyCompositionColors.getColorResOrNull(muscle?.toDouble())
        return FormattedValueWrapper(
            formattedValue = context.getString(R.string.muscle_value_pattern, formattedMuscle),
            tintColorStateList = getColorStateList(colorRes)
        )
    }

    private fun createMuscleOrMassCell(
        muscle: Int?,
        muscleMass: Double?,
        weightUnit: Int,
        source: Int,
        scaleCode: ScaleCode?,
        measurementContext: MeasurementContext,
        numberFormat: NumberFormat
    ): FormattedValueWrapper {
        // The single muscle cell shows muscle mass whenever it exists and falls back to the muscle
        // percentage only when mass is missing.
        return if (muscleMass != null) {
            createMuscleMassCell(muscleMass, weightUnit, source, scaleCode, measurementContext, numberFormat)
        } else {
            createMuscleCell(muscle)
        }
    }

    private fun createMuscleMassCell(
        muscleMass: Double,
        weightUnit: Int,
        source: Int,
        scaleCode: ScaleCode?,
        measurementContext: MeasurementContext,
        numberFormat: NumberFormat
    ): FormattedValueWrapper {
        val formattedMuscleMass = formatWeight(
            muscleMass.toFloat(),
            source,
            source == 0,
            scaleCode,
            weightUnit,
            numberFormat
        )

        // Newlines in the label text become spaces so the value and label fit on one line.
        val formattedMuscleMassAndText =
            formattedMuscleMass + " " + context.getString(R.string.muscle_mass_item_cell_text).replace("\n", " ")

        val colorRes = BodyCompositionRanges.getStatusColor(muscleMass, measurementContext)

        return FormattedValueWrapper(
            formattedValue = formattedMuscleMassAndText,
            tintColorStateList = getColorStateList(colorRes)
        )
    }

    private fun formatWeight(
        value: Float,
        source: Int,
        isManual: Boolean,
        scaleCode: ScaleCode?,
        weightUnit: Int,
        numberFormat: NumberFormat
    ): String {
        // measurement values are stored in unit 0 and converted to the selected unit
        val convertedWeightValue = WeightUnitConverter.convert(
            0,
            weightUnit,
            value,
            isManual,
            scaleCode
        )
        // unit 2 gets no separate unit name appended
        return if (weightUnit == 2) {
            val (stones, pounds) = WeightFormatter.toStonesAndPounds(convertedWeightValue, numberFormat)
            context.getString(R.string.stones_pounds_pattern, stones, pounds)
        } else {
            context.getString(
                R.string.weight_pattern,
                numberFormat.format(convertedWeightValue),
                context.getString(WeightUnitConverter.getWeightUnitNameRes(weightUnit))
            )
        }
    }

    /**
     * colorRes must be a color resource; the color is resolved against the current context theme.
     */
    private fun getColorStateList(colorRes: Int): ColorStateList {
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }
}
