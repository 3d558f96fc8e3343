/*
 * Keeps a meal-time spinner's choice in step with shared state: each selection looks up the
 * adapter item at that position, stores its relation and shows its title.
 */
package com.ixtatia.android.ui.thermometer

import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.ixtatia.android.ui.adapter.MealTimeRelationsAdapter
import com.ixtatia.android.ui.glucometer.MealTimeUnit

import kotlin.jvm.internal.Ref

class MealTimeItemSelectedListener(
    private val mealTimeRelationsAdapter: MealTimeRelationsAdapter,
    private val mealTimeRelation: Ref.ObjectRef<Int?>,
    private val mealTimeValue: TextView
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val unit = mealTimeRelationsAdapter.getItem(position)
        // Written through the shared reference so the holder of that reference sees the new
        // relation.
        mealTimeRelation.element = unit.relation
        mealTimeValue.setText(unit.title)
    }

    /**
     * The last stored relation and title stay as they were.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no-op
    }
}
