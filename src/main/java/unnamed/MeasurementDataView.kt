/*
 * Only declares methods: the two compute methods answer with scales, and each of the others pushes
 * one icon, text, color or unit into the card.
 */
package unnamed

/**
 * The last-measurement card of a subscribed user: besides the plain card's values, a third value,
 * two extra icon and text lines and an indicator tinted by the reading's level.
 */
interface MeasurementDataView : MeasurementItemView {

    /** The card's value text size for [dimenId] as a scale of its current size. */
    fun computeFirstValueScale(dimenId: Int): Float

    /** The card's unit text size for [dimenId] as a scale of its current size. */
    fun computeFirstUnitScale(dimenId: Int): Float

    fun setAdditionalFirstIcon(icon: Int)

    fun setAdditionalFirstValue(value: String)

    fun setAdditionalSecondIcon(icon: Int)

    fun setAdditionalSecondValue(value: String)

    fun setIndicatorColor(indicatorColor: Int)

    /**
     * unitId is nullable, unlike the icon and color parameters, so a caller may pass no unit id.
     */
    fun setMeasurementThirdUnit(unitId: Int?)

    fun setMeasurementThirdValue(value: String)
}
