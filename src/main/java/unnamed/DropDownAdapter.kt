/*
 * Replaces ArrayAdapter's filter with one that returns the list the adapter was built with.
 */
package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * The items of a drop-down field, all of them shown whatever the field holds (no filtering by
 * the typed text).
 */
class DropDownAdapter<T>(context: Context, layout: Int, private val items: List<T>) :
    ArrayAdapter<T>(context, layout, items) {

    private val allItems = object : Filter() {
        // Ignores the typed constraint and reports every item with its count.
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            values = items
            count = items.size
        }

        // Ignores the results and only redraws, so filtering never changes what the adapter holds.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }

    override fun getFilter(): Filter = allItems
}
