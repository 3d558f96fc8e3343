/*
 * Closed set of cell kinds, so a `when` over CellType must name every case or use else. The
 * objects are singletons compared by identity; the data classes compare by their value.
 */
package unnamed

/**
 * The cells of a weight measurement's body composition: which metric a cell shows. The weight
 * metrics carry the weight unit they are shown in. Default is no metric (no cell selected).
 */
sealed class CellType {
    object Default : CellType()
    data class Weight(val value: Int) : CellType()
    object Bmi : CellType()
    object BodyFat : CellType()
    object SubFat : CellType()
    object VisceralFat : CellType()
    data class FatFreeWeight(val value: Int) : CellType()
    object BodyWater : CellType()
    object MuscleRate : CellType()
    data class MuscleMass(val value: Int) : CellType()
    data class BoneMass(val value: Int) : CellType()
    object BoneMassRate : CellType()
    object Protein : CellType()
    object Bmr : CellType()
    object MetabolicAge : CellType()
    object HeartRate : CellType()
    object SkeletalMuscle : CellType()
}
