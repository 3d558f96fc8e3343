package unnamed

/**
 * The bands of a body composition cell (CompositionItem), for the user the measurement context
 * describes; null where the metric has no bands, or where the bands need a value the context lacks.
 */
class CellFormatterFactory {
    fun create(type: CellType, model: MeasurementContext?): CompositionItem? {
        return when (type) {
            is CellType.Weight -> BmiWeightRanges.getCategories(model?.height)
            CellType.Bmi -> BodyMassIndexColors.createBmiCard()
            CellType.BodyFat -> BodyFatRanges.createCompositionInfo(model?.age, model?.gender)
            CellType.VisceralFat -> VisceralFatRanges.buildFatItem()
            CellType.BodyWater -> BodyWaterRanges.createCell(model?.gender)
            CellType.MuscleRate -> BodyCompositionColors.getMusclePercentageCell()
            is CellType.MuscleMass -> MuscleMassRanges.createCellItem(model)
            is CellType.BoneMass -> BoneMassClassifier.createBoneMassCard(model?.weight, model?.gender)
            CellType.BoneMassRate -> BoneMassRanges.getBmcItem(model?.gender)
            CellType.Protein -> ProteinRanges.getMetricCell(model?.gender)
            CellType.Bmr -> BmcRanges.getBmcItem(model)
            CellType.SkeletalMuscle -> SkeletalMuscleRanges.buildCompositionItem(model?.gender)
            CellType.SubFat, is CellType.FatFreeWeight, CellType.MetabolicAge, CellType.HeartRate, CellType.Default -> null
        }
    }
}
