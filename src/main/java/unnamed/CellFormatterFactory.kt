package unnamed

class CellFormatterFactory {

    /**
     * A null model passes nulls on to every builder, and each builder must then handle a missing
     * bmr, age, weight or bmi.
     */
    fun create(type: CellType, model: BodyProfile?): CompositionItem {
        val bmr = model?.bmr
        val age = model?.age
        // weight is widened to Double for the bone mass card only.
        val weight = model?.weight?.toDouble()

        return when (type) {
            is CellType.BmiValue -> BmiValueCells.createItem(model?.bmi)
            CellType.BodyMassIndex -> BodyMassIndexColors.createItem()
            CellType.AgeRange -> AgeRanges.createItem(age, bmr)
            CellType.Muscle -> MuscleRanges.createItem(bmr)
            CellType.Fat -> BodyCompositionRanges4.buildFatItem()
            CellType.Water -> WaterRanges.createItem(bmr)
            CellType.Overview -> OverviewCells.createItem()
            is CellType.Composition -> BodyCompositionRanges.createCellItem(model)
            is CellType.BoneMass -> BoneMassClassifier.createBoneMassCard(weight, bmr)
            CellType.Bmc -> BmcRanges.getBmcItem(model)
            CellType.Metric -> BodyCompositionRanges3.getMetricCell(bmr)
            CellType.MetabolicAge -> MetabolicAgeRanges.createItem(model?.age)
            CellType.BoneMassRange -> BoneMassRanges.getBmcItem(model?.bmr)
            // Reached only by a CellType with no branch above.
            CellType.CompositionSummary -> BodyCompositionRanges2.buildCompositionItem(bmr)
            else -> throw IllegalArgumentException("Unhandled cell type $type")
        }
    }

}
