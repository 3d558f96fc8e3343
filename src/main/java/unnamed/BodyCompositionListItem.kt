/*
 * Models the rows of the body composition list. Each subclass fixes its own cell type and label
 * string resource, and passes the caller's value, preformatted text, unit, delta and measurement
 * context up to the base. Several subclasses hard-code a null unit, a null context or a fixed
 * highlight, so a caller cannot set those for that row. Only the base defines equality and
 * hashing, over all eight stored fields. BodyCompositionListItemDiffCallback matches old and new
 * rows with this equals, so everything a row stores helps decide whether it is the same row.
 */
package unnamed

import androidx.annotation.StringRes
import com.ixtatia.android.R

/**
 * Base for every metric row in the list. The private constructor plus the sealed modifier mean
 * only the nested subclasses below can exist, so a when over the type can be exhaustive.
 */
sealed class BodyCompositionListItem private constructor(
    val type: CellType,
    @StringRes val nameId: Int,
    val value: Double,
    val formattedValue: String,
    val unit: String?,
    val delta: Int?,
    val additionalData: MeasurementContext?,
    val isHighlighted: Boolean = false
) {
    /**
     * Weight row. Body fat is stored inside CellType.Weight, so two weight rows with different
     * body fat are unequal even when their values match.
     */
    class WeightItem(
        weightValue: Double,
        formattedValue: String,
        unit: String?,
        delta: Int?,
        additionalData: MeasurementContext,
        bodyFat: Int,
        isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.Weight(bodyFat), R.string.weight_list_item_cell_text, weightValue,
        formattedValue, unit, delta, additionalData, isHighlighted)

    /**
     * BMI row. It has no unit and no additional data, and it is always highlighted.
     */
    class BmiItem(
            bmiValue: Double,
            formattedValue: String,
            delta: Int?
    ) : BodyCompositionListItem(CellType.Bmi, R.string.bmi_list_item_cell_text, bmiValue, formattedValue, null, delta, null, true)

    /**
     * Body fat row. The caller decides whether it is highlighted.
     */
    class BodyFatItem(
            fatValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.BodyFat, R.string.body_fat_list_item_cell_text, fatValue, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Subcutaneous fat row. It carries additional data and a highlight flag chosen by the caller.
     */
    class SubFatItem(
            subFatValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.SubFat, R.string.sub_fat_list_item_cell_text, subFatValue, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Visceral fat row. It has no additional data and is always highlighted.
     */
    class VisceralFatItem(
            visFatValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?
    ) : BodyCompositionListItem(CellType.VisceralFat, R.string.vis_fat_list_item_cell_text, visFatValue, formattedValue, unit, delta, null, true)

    /**
     * Fat-free weight row. bodyFatBF goes into the cell type, and the row is never highlighted.
     */
    class FatFreeWeightItem(
            ffWeightValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bodyFatBF: Int
    ) : BodyCompositionListItem(CellType.FatFreeWeight(bodyFatBF), R.string.fat_free_body_weight_list_item_cell_text, ffWeightValue, formattedValue, unit, delta, null, false)

    /**
     * Body water row. The caller decides whether it is highlighted.
     */
    class BodyWaterItem(
            bodyWaterValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.BodyWater, R.string.body_water_list_item_cell_text, bodyWaterValue, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Muscle rate row. It is always highlighted, unlike muscle mass, where the caller decides.
     */
    class MuscleRateItem(
            muscleRateValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext
    ) : BodyCompositionListItem(CellType.MuscleRate, R.string.muscle_percentage_cell_text, muscleRateValue, formattedValue, unit, delta, bmcAdditionalData, true)

    /**
     * Muscle mass row. bddBodyWeight goes into the cell type and therefore affects equality.
     */
    class MuscleMassItem(
            muscleMassValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            bddBodyWeight: Int,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.MuscleMass(bddBodyWeight), R.string.muscle_mass_item_cell_text, muscleMassValue, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Bone mass row. weightBW goes into the cell type and therefore affects equality.
     */
    class BoneMassItem(
            boneMassValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            weightBW: Int,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.BoneMass(weightBW), R.string.bone_mass_item_cell_text, boneMassValue, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Bone mass percentage row, the rate counterpart of BoneMassItem.
     */
    class BoneMassRateItem(
            bmValue: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.BoneMassRate, R.string.bone_mass_percentage_item_cell_text, bmValue, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Protein row.
     */
    class ProteinItem(
            protVal: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.Protein, R.string.protein_cell_text, protVal, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * BMR row.
     */
    class BmrItem(
            bmrVal: Double,
            formattedValue: String,
            unit: String?,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.Bmr, R.string.bmr_cell_text, bmrVal, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Metabolic age row. It never has a unit.
     */
    class MetabolicAgeItem(
            ageVal: Double,
            formattedValue: String,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.MetabolicAge, R.string.metabolic_age_cell_text, ageVal, formattedValue, null, delta, bmcAdditionalData, isHighlighted)

    /**
     * Heart rate row. It has no unit, delta or additional data, and it is never highlighted.
     */
    class HeartRateItem(
            heartRateVal: Double,
            formattedValue: String
    ) : BodyCompositionListItem(CellType.HeartRate, R.string.heart_rate_cell_text, heartRateVal, formattedValue, null, null, null, false)

    /**
     * Skeletal muscle row. Its unit is non-null, unlike the other rows, so callers must always
     * pass one.
     */
    class SkeletalMuscleItem(
            skeletalMuscleValue: Double,
            formattedValue: String,
            unit: String,
            delta: Int?,
            bmcAdditionalData: MeasurementContext,
            isHighlighted: Boolean
    ) : BodyCompositionListItem(CellType.SkeletalMuscle, R.string.skeletal_muscle_item_cell_text, skeletalMuscleValue, formattedValue, unit, delta, bmcAdditionalData, isHighlighted)

    /**
     * Equality compares every base field, including the cell type with its payload. Two items of
     * different subclasses can therefore be equal only if every field matches. Keep this in step
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        // Same instance: all field checks are skipped.
        if (this === other) return true
        // The is check accepts any subclass and smart-casts other, so the comparisons below can
        // read its fields; row kinds are told apart by type and nameId, not by runtime class.
        if (other !is BodyCompositionListItem) return false

        // type is checked first, so rows of different kinds usually stop here; the comparison uses
        // CellType's own equals.
        if (type != other.type) return false
        // Every subclass passes one fixed label resource, so two rows of the same subclass always
        // agree here.
        if (nameId != other.nameId) return false
        // value is a non-null Double, so this compares numerically: NaN never equals NaN, and 0.0
        // equals -0.0. hashCode, however, uses the boxed semantics.
        if (value != other.value) return false
        // Compared as text, so the same number formatted differently, e.g. "70.5" and "70,5",
        // makes two rows unequal even when value matches.
        if (formattedValue != other.formattedValue) return false
        // Kotlin's != on nullable operands treats two nulls as equal, and null against "kg" as
        // unequal.
        if (unit != other.unit) return false
        // Compared by value through equals, so two deltas of 1000 are equal even when boxed
        // separately.
        if (delta != other.delta) return false
        // Uses MeasurementContext's equals; rows whose subclass passes null here (BMI, visceral
        // fat, fat-free weight, heart rate) can only match another null.
        if (additionalData != other.additionalData) return false
        // The highlight flag counts too, so flipping it on an otherwise identical row gives a
        // different item for the diff callback.
        if (isHighlighted != other.isHighlighted) return false

        // Reached only when all eight fields agree.
        return true
    }

    /**
     * Folds the same eight fields as equals, in the same order, with the usual multiplier 31; a
     * field added to equals must be added here as well.
     */
    override fun hashCode(): Int {
        // Starts from the cell type's hash, as CellType defines it.
        var result = type.hashCode()
        // nameId is already an Int, so it is mixed in directly; e.g. a type hash of 7 and a nameId
        // of 100 give 31 * 7 + 100 = 317.
        result = 31 * result + nameId
        // Double.hashCode folds the value's 64-bit pattern into 32 bits by XOR of its high and low
        // halves.
        result = 31 * result + value.hashCode()
        result = 31 * result + formattedValue.hashCode()
        // A null unit contributes 0, as does a null additionalData below.
        result = 31 * result + (unit?.hashCode() ?: 0)
        // A null delta hashes like a delta of 0. That is harmless, because equals still tells them
        // apart.
        result = 31 * result + (delta ?: 0)
        result = 31 * result + (additionalData?.hashCode() ?: 0)
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the flag always changes the
        // last step.
        result = 31 * result + isHighlighted.hashCode()
        return result
    }
}
