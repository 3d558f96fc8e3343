package com.ixtatia.android.ui.dashboard.weight.formatters

import android.content.Context
import unnamed.CellType
import unnamed.DefaultValueFormatter
import unnamed.IntegerValueFormatter
import unnamed.ValueFormatter
import unnamed.WeightValueFormatter

/**
 * Chooses a value formatter per cell type; one registry serves all cells and formats weights with
 * the context it holds.
 */
class FormattersRegistry(private val context: Context) {

    /**
     * Returns null for any cell type not listed, so callers must handle a missing formatter.
     */
    /**
     * Weights are shown in the unit their cell carries, whole-number metrics (percentages of
     * water, muscle and bone, BMR, ages, heart rate, visceral fat level) without decimals, the
     * others with one.
     */
    fun createFormatter(cellType: CellType): ValueFormatter? {
        return when (cellType) {
            is CellType.Weight -> WeightValueFormatter(context, cellType.value)
            is CellType.MuscleMass -> WeightValueFormatter(context, cellType.value)
            is CellType.BoneMass -> WeightValueFormatter(context, cellType.value)
            is CellType.FatFreeWeight -> WeightValueFormatter(context, cellType.value)
            CellType.BodyWater, CellType.MuscleRate, CellType.BoneMassRate, CellType.SkeletalMuscle, CellType.Bmr,
            CellType.MetabolicAge, CellType.HeartRate, CellType.VisceralFat -> IntegerValueFormatter()
            CellType.Bmi, CellType.BodyFat, CellType.SubFat, CellType.Protein -> DefaultValueFormatter()
            CellType.Default -> null
        }
    }
}
