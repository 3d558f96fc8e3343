/*
 * Turns one stored weight measurement and its user annotation into a row model for the weight
 * history list. map derives the age, a converted height and a MeasurementContext from the profile
 * data. From these it builds three tinted summary cells (BMI, muscle or muscle mass, and fat) and
 * a detailed list of BodyCompositionListItem entries, with one entry for each metric the
 * measurement carries. Every weight-type value goes through formatWeight, which converts from the
 * stored unit to the selected unit before formatting. The lazily loaded strings and the
 * WeightFormatter instance are created on first use and then reused by every later call on the
 * same mapper.
 */
package com.ixtatia.android.ui.dashboard.weight.mappers

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import androidx.core.content.ContextCompat
import com.ixtatia.android.R
import com.ixtatia.android.utils.Utils
import java.text.NumberFormat
import unnamed.AgeUtils
import unnamed.BmcRanges
import unnamed.BodyAgeColors
import unnamed.MuscleMassRanges
import unnamed.BodyCompositionColors
import unnamed.SkeletalMuscleRanges
import unnamed.ProteinRanges
import unnamed.VisceralFatRanges
import unnamed.BodyFatRanges
import unnamed.BodyWaterRanges
import unnamed.BmiWeightRanges
import unnamed.BodyFatFormatter
import unnamed.BodyMassIndexColors
import unnamed.BoneMassClassifier
import unnamed.BoneMassRanges
import unnamed.FormattedValueWrapper
import unnamed.MeasurementContext
import unnamed.BodyCompositionListItem
import unnamed.NumberFormatUtils
import unnamed.ScaleCode
import unnamed.SubFatColors
import unnamed.UserAnnotationItem
import unnamed.WeightFormatter
import unnamed.WeightHistoryMapperData
import unnamed.WeightListItem
import unnamed.WeightMeasurementWithAnnotation
import unnamed.WeightUnitConverter
import unnamed.WeightUnits
import unnamed.Measurement

class WeightHistoryMapper(private val context: Context) {

    /**
     * Unit label shared by all percentage-based items (fat, sub fat, water, muscle rate, skeletal
     * muscle, bone rate, protein).
     */
    private val percentUnit by lazy { context.getString(R.string.percent_unit) }
    /**
     * Placeholder text for summary cells and the BMI item when a value is missing or, for BMI, too
     * small to display.
     */
    private val emptyMeasurement by lazy { context.getString(R.string.txt_empty_measurement) }
    /**
     * Used only to pick a NumberFormat for the weight unit; the actual formatting goes through
     * WeightFormatter's class-level functions in formatWeight.
     */
    private val numberFormatFactory by lazy { WeightFormatter() }

    /**
     * Gathers the shared inputs once (age, converted height, number format, measurement context),
     * then hands them to the cell builders and buildMeasurementItems so every value in the row is
     * formatted and colored against the same profile data.
     */
    fun map(
        weightMeasurementWithAnnotation: WeightMeasurementWithAnnotation,
        weightHistoryMapperData: WeightHistoryMapperData
    ): WeightListItem = with(weightHistoryMapperData) {
        val heightUnit = weightHistoryMapperData.heightUnit
        val weightUnit = weightHistoryMapperData.weightUnit
        val dob = weightHistoryMapperData.dob
        val gender = weightHistoryMapperData.gender
        // Age stays null when no date of birth is known, and that null later disables every range
        // dialog that needs age.
        val age = dob?.let { AgeUtils.getAge(it) }
        val annotation = weightMeasurementWithAnnotation.annotation
        val measurement = weightMeasurementWithAnnotation.weightMeasurement
        val source = measurement.source
        // A source of 0 is treated as a manual entry; this flag is passed to WeightUnitConverter
        // together with the scale code.
        val isManual = source == 0
        val scaleCode = measurement.scaleCode
        // One NumberFormat per row, so weight, lean mass, muscle mass and bone mass are all
        // formatted the same way.
        val numberFormat = numberFormatFactory.getNumberFormat(weightUnit)
        // The profile height is converted from the user's height unit to unit 0 before it enters
        // the context; a missing height stays null.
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
        // The formatted weight is reused both in the row header and in the WeightItem of the
        // detailed list.
        val formattedWeight =
            formatWeight(weight, source!!, isManual, scaleCode, weightUnit, numberFormat)

        val bmiItem = createBmiCell(measurement.bmi)
        // When the measurement has a muscle mass it is shown in place of the muscle percentage,
        // even if both are present.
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

        // A missing annotation id becomes 0L, and the photo Uri is parsed only when a photo path
        // is stored.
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

    /**
     * Builds the list of detailed metric items for one weight measurement.
     *
     * Each metric present in [Measurement] is formatted for display and paired with
     * a color resource. The range dialog of a metric is enabled only when the profile
     * data that metric needs (gender, age, height or weight) is available.
     */
    private fun buildMeasurementItems(
        measurement: Measurement,
        formattedWeight: String,
        weightUnit: Int,
        measurementContext: MeasurementContext,
        numberFormat: NumberFormat
    ): List<BodyCompositionListItem> = with(measurementContext) {
        // Adds one item per non-null metric, and the order of the add calls below is the display
        // order. Each item's last boolean tells whether its range dialog has the profile data it
        // needs.
        val height = measurementContext.height
        val weight = measurement.weight
        val scaleCode = measurement.scaleCode
        val source = measurement.source
        val isManual = source == 0
        buildList {
            weight?.let {
                // The weight color depends on height, so the weight dialog is enabled only when a
                // converted height exists.
                val colorRes = BmiWeightRanges.getColorRes(it, height)
                add(
                    BodyCompositionListItem.WeightItem(
                        it.toDouble(),
                        formattedWeight,
                        null,
                        colorRes,
                        measurementContext,
                        weightUnit,
                        height != null
                    )
                )
            }

            // BMI values below 5 are shown as the placeholder with value 0.0, while the color
            // still uses the raw value. For example, 4.2 becomes emptyMeasurement and 0.0, and
            // 22.5 is formatted and kept as 22.5.
            measurement.bmi?.let { bmi ->
                val formattedBmi =
                    (if (bmi >= 5f) NumberFormatUtils.formatFloat(bmi) else null) ?: emptyMeasurement
                val colorRes = BodyMassIndexColors.colorForValue(bmi.toDouble())
                add(
                    BodyCompositionListItem.BmiItem(
                        if (bmi >= 5f) bmi.toDouble() else 0.0,
                        formattedBmi,
                        colorRes
                    )
                )
            }
            // Precision of the fat text depends on the scale code inside BodyFatFormatter; a null
            // result shows as an empty string. The range dialog needs both gender and age.
            measurement.bodyFat?.let { fat ->
                val formattedFat = BodyFatFormatter.format(fat, scaleCode) ?: ""
                val colorRes = BodyFatRanges.getColorForValue(fat, measurementContext)
                add(
                    BodyCompositionListItem.BodyFatItem(
                        fat,
                        formattedFat,
                        percentUnit,
                        colorRes,
                        measurementContext,
                        gender != null && age != null
                    )
                )
            }
            // The sub fat color is chosen by gender alone, so only gender gates its dialog.
            measurement.subFat?.let { subFat ->
                val formattedSubFat = NumberFormatUtils.formatDouble(subFat) ?: ""
                val colorRes = SubFatColors.colorFor(subFat, gender)
                add(
                    BodyCompositionListItem.SubFatItem(
                        subFat,
                        formattedSubFat,
                        percentUnit,
                        colorRes,
                        measurementContext,
                        gender != null
                    )
                )
            }

            // The displayed text drops any fraction (8.6 is shown from 8), while the item keeps
            // the raw value; this item takes no color context and no dialog flag.
            measurement.visceralFat?.let { visceralFat ->
                val formattedVisceralFat = NumberFormatUtils.formatInt(visceralFat.toInt()) ?: ""
                val colorRes = VisceralFatRanges.colorFor(visceralFat)
                add(
                    BodyCompositionListItem.VisceralFatItem(
                        visceralFat,
                        formattedVisceralFat,
                        null,
                        colorRes
                    )
                )
            }

            // Lean body mass is listed only for scale codes that support it; otherwise a stored
            // value is skipped. It is converted and formatted like the main weight.
            measurement.lbm?.let { lbm ->
                if (ScaleCode.supportsLbm(scaleCode)) {
                    add(
                        BodyCompositionListItem.FatFreeWeightItem(
                            lbm,
                            formatWeight(
                                lbm.toFloat(),
                                source!!,
                                isManual,
                                scaleCode,
                                weightUnit,
                                numberFormat
                            ),
                            null,
                            null,
                            weightUnit
                        )
                    )
                }
            }

            // Water is an integer percentage, widened to Double for the item and for the
            // gender-based color lookup.
            measurement.water?.let { water ->
                val formattedWather = NumberFormatUtils.formatInt(water) ?: ""
                val colorRes = BodyWaterRanges.getColorForValue(water.toDouble(), gender)
                add(
                    BodyCompositionListItem.BodyWaterItem(
                        water.toDouble(),
                        formattedWather,
                        percentUnit,
                        colorRes,
                        measurementContext,
                        gender != null
                    )
                )
            }

            // The muscle rate color depends only on the value, and this item gets no dialog-enable
            // flag.
            measurement.muscle?.let { muscle ->
                val formattedMuscle = NumberFormatUtils.formatInt(muscle) ?: ""
                val colorRes = BodyCompositionColors.getColorRes(muscle.toDouble())
                add(
                    BodyCompositionListItem.MuscleRateItem(
                        muscle.toDouble(),
                        formattedMuscle,
                        percentUnit,
                        colorRes,
                        measurementContext
                    )
                )
            }
            // The skeletal muscle range depends on gender, so its dialog is enabled only when
            // gender is known.
            measurement.skeletalMuscle?.let { skeletalMuscle ->
                val formattedSkeletalMuscle = NumberFormatUtils.formatInt(skeletalMuscle) ?: ""
                val colorRes =
                    SkeletalMuscleRanges.colorFor(skeletalMuscle.toDouble(), gender)
                add(
                    BodyCompositionListItem.SkeletalMuscleItem(
                        skeletalMuscle.toDouble(),
                        formattedSkeletalMuscle,
                        percentUnit,
                        colorRes,
                        measurementContext,
                        gender != null
                    )
                )
            }

            // Muscle mass is shown in the user's weight unit, and its range dialog needs gender,
            // age and weight.
            measurement.muscleMass?.let { muscleMass ->
                val formattedMuscleMass =
                    formatWeight(muscleMass.toFloat(), source!!, isManual, scaleCode, weightUnit, numberFormat)
                val colorRes =
                    MuscleMassRanges.getStatusColor(muscleMass, measurementContext)
                add(
                    BodyCompositionListItem.MuscleMassItem(
                        muscleMass,
                        formattedMuscleMass,
                        null,
                        colorRes,
                        measurementContext,
                        weightUnit,
                        (gender != null && age != null && weight != null)
                    )
                )
            }

            // Bone mass is classified against the total body weight and gender rather than by
            // fixed thresholds.
            measurement.boneMass?.let { boneMass ->
                val formattedBoneMass = formatWeight(boneMass.toFloat(), source!!, isManual, scaleCode, weightUnit, numberFormat)
                val colorRes = BoneMassClassifier.classifyBoneMass(boneMass, measurement.weight.toDouble(), gender)
                add(
                    BodyCompositionListItem.BoneMassItem(
                        boneMass,
                        formattedBoneMass,
                        null,
                        colorRes,
                        measurementContext,
                        weightUnit,
                        gender != null
                    )
                )
            }

            // This is the bone percentage, as opposed to the absolute bone mass above, so it uses
            // the percent unit and a gender-based range.
            measurement.bone?.let { bone ->
                val formattedBone = NumberFormatUtils.formatInt(bone) ?: ""
                val colorRes = BoneMassRanges.getColorRes(bone.toDouble(), gender)
                add(
                    BodyCompositionListItem.BoneMassRateItem(
                        bone.toDouble(),
                        formattedBone,
                        percentUnit,
                        colorRes,
                        measurementContext,
                        gender != null
                    )
                )
            }

            // Protein keeps its decimal formatting, unlike the integer percentages above.
            measurement.protein?.let { protein ->
                val formattedProtein = NumberFormatUtils.formatDouble(protein) ?: ""
                val colorRes = ProteinRanges.colorFor(protein, gender)
                add(
                    BodyCompositionListItem.ProteinItem(
                        protein,
                        formattedProtein,
                        percentUnit,
                        colorRes,
                        measurementContext,
                        gender != null
                    )
                )
            }
            // The BMR dialog needs every profile input: gender, height, age and weight.
            measurement.bmr?.let { bmr ->
                val formattedBmr = NumberFormatUtils.formatInt(bmr.toInt()) ?: ""
                val valueUnit = context.getString(R.string.bmr_unit)
                val colorRes = BmcRanges.getColorRes(bmr, measurementContext)
                add(
                    BodyCompositionListItem.BmrItem(
                        bmr,
                        formattedBmr,
                        valueUnit,
                        colorRes,
                        measurementContext,
                        (gender != null && height != null && age != null && weight != null)
                    )
                )
            }
            // The body age color compares the measured body age with the user's real age, so a
            // missing age disables the dialog.
            measurement.bodyAge?.let { bodyAge ->
                val formattedBodyAge = NumberFormatUtils.formatInt(bodyAge.toInt()) ?: ""
                val colorRes = BodyAgeColors.colorFor(bodyAge.toInt(), age)
                add(
                    BodyCompositionListItem.MetabolicAgeItem(
                        bodyAge,
                        formattedBodyAge,
                        colorRes,
                        measurementContext,
                        age != null
                    )
                )
            }
            // Heart rate is listed without a unit, color or context.
            measurement.heartRate?.let { heartRate ->
                val formattedHeartRate = NumberFormatUtils.formatInt(heartRate.toInt()) ?: ""
                add(
                    BodyCompositionListItem.HeartRateItem(
                        heartRate,
                        formattedHeartRate
                    )
                )
            }
        }
    }

    /**
     * A null BMI, or one at or below 5, shows the placeholder inside bmi_value_pattern; for
     * example, 27.3 is formatted, and both 5.0 and null give emptyMeasurement. The tint comes from
     * the nullable color lookup, so a missing BMI still gets a color.
     */
    private fun createBmiCell(bmi: Float?): FormattedValueWrapper {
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

    /**
     * With no fat value the cell shows the placeholder. Otherwise scales that support LBM keep
     * decimals, and other scales truncate, so 23.7 is shown from 23.
     */
    private fun createFatCell(
        fatPercent: Double?,
        scaleCode: ScaleCode?,
        measurementContext: MeasurementContext
    ): FormattedValueWrapper {
        val formattedFatPercent = if (fatPercent != null) {
            if (ScaleCode.supportsLbm(scaleCode)) {
                NumberFormatUtils.formatDouble(fatPercent)
            } else {
                NumberFormatUtils.formatInt(fatPercent.toInt())
            }
        } else {
            emptyMeasurement
        }

        val colorRes = BodyFatRanges.getColorForNullableValue(fatPercent, measurementContext)
        return FormattedValueWrapper(
            formattedValue = context.getString(R.string.fat_value_pattern, formattedFatPercent),
            tintColorStateList = getColorStateList(colorRes)
        )
    }

    /**
     * Shows the muscle percentage, or the placeholder when it is null, with the nullable color
     * variant providing the tint.
     */
    private fun createMuscleCell(muscle: Int?): FormattedValueWrapper {
        val formattedMuscle = muscle?.let { NumberFormatUtils.formatInt(it) } ?: emptyMeasurement
        val colorRes = BodyCompositionColors.getColorResOrNull(muscle?.toDouble())
        return FormattedValueWrapper(
            formattedValue = context.getString(R.string.muscle_value_pattern, formattedMuscle),
            tintColorStateList = getColorStateList(colorRes)
        )
    }

    /**
     * Chooses the muscle mass cell whenever a mass exists; only then does the percentage cell act
     * as the fallback.
     */
    private fun createMuscleOrMassCell(
        muscle: Int?,
        muscleMass: Double?,
        weightUnit: Int,
        source: Int,
        scaleCode: ScaleCode?,
        measurementContext: MeasurementContext,
        numberFormat: NumberFormat
    ): FormattedValueWrapper {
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
        // The manual flag is recomputed here from source == 0, the same rule map uses.
        val formattedMuscleMass = formatWeight(
            muscleMass.toFloat(),
            source,
            source == 0,
            scaleCode,
            weightUnit,
            numberFormat
        )

        // Line breaks in the label are replaced with spaces so that the value and its label read
        // as one line in the cell.
        val formattedMuscleMassAndText =
            formattedMuscleMass + " " + context.getString(R.string.muscle_mass_item_cell_text).replace("\n", " ")

        val colorRes = MuscleMassRanges.getStatusColor(muscleMass, measurementContext)

        return FormattedValueWrapper(
            formattedValue = formattedMuscleMassAndText,
            tintColorStateList = getColorStateList(colorRes)
        )
    }

    /**
     * Converts a value stored in unit 0 into the selected unit, then formats it. For unit 2 the
     * whole text comes from formatWithContext; for other units, weight_pattern joins the formatted
     * number and the unit name.
     */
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
            WeightFormatter.formatWithContext(
                context,
                convertedWeightValue,
                source,
                numberFormat
            )
        } else {
            context.getString(
                R.string.weight_pattern,
                WeightFormatter.formatValue(convertedWeightValue, source, weightUnit, numberFormat),
                context.getString(WeightUnitConverter.getWeightUnitNameRes(weightUnit))
            )
        }
    }

    /**
     * Wraps a single resolved color as a ColorStateList that every state shares, for tinting a
     * summary cell.
     */
    private fun getColorStateList(colorRes: Int): ColorStateList {
        return ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }
}
