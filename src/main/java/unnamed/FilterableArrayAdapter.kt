/*
 * An ArrayAdapter whose filter ignores the constraint. Every filtering pass returns the whole
 * items list and its size, and publishing only calls notifyDataSetChanged, so all items stay shown
 * whatever text is typed.
 */
package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class FilterableArrayAdapter<T>(
    context: Context, resource: Int,
    val items: List<T>
) : ArrayAdapter<T>(context, resource, items) {
    private val filter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()
            filterResults.values = items
            filterResults.count = items.size
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            this@FilterableArrayAdapter.notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return filter
    }
}
