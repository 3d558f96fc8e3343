/*
 * View contract for one measurement row: a click listener, and setters for the title, icon, date
 * and two value/unit pairs.
 */
package unnamed

import android.view.View

interface MeasurementItemView {

    fun setOnClickListener(listener: ((View) -> Unit)?)

    fun setMeasurementTypeTitle(title: Int)

    fun setMeasurementTypeIcon(icon: Int)

    fun setMeasurementDate(date: String)

    fun setMeasurementFirstValue(value: CharSequence?)

    fun setMeasurementFirstUnit(unit: CharSequence?)

    /**
     * The first unit can be set from text or from an Int. The second unit takes only an Int.
     */
    fun setMeasurementFirstUnit(unit: Int?)

    fun setMeasurementSecondValue(value: CharSequence?)

    fun setMeasurementSecondUnit(unit: Int?)

}
