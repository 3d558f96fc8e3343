/*
 * Spinner adapter for meal-time units that shows each unit's title in both the closed spinner and
 * its drop-down list, using the platform's simple drop-down item layout.
 */
package com.ixtatia.android.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.ixtatia.android.ui.glucometer.MealTimeUnit

class MealTimeRelationsAdapter(context: Context, private val units: List<MealTimeUnit>) :
    ArrayAdapter<MealTimeUnit>(context, android.R.layout.simple_spinner_dropdown_item, units) {

    override fun getItem(position: Int) = units[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast holds because that layout is a single TextView. setText then replaces the
        // default text the superclass put there with the unit's title.
        val view = super.getView(position, convertView, parent) as TextView
        view.setText(getItem(position).title)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.setText(getItem(position).title)
        return view
    }
}
