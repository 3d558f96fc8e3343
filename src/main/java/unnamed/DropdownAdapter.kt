/*
 * For String items. Its filter always yields the list passed at construction.
 */
package unnamed

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

/**
 * Adapter for an exposed dropdown: its filter never narrows the list, so every item stays
 * offered whatever text the field shows.
 */
class DropdownAdapter(context: Context, layoutRes: Int, private val items: List<String>) :
    ArrayAdapter<String>(context, layoutRes, items) {

    private val noFilter = object : Filter() {
        // Runs on a worker thread. The typed text is ignored, so every call yields the whole list.
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply {
                values = items
                count = items.size
            }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Only notifies, so the adapter's items stay as they were.
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = noFilter
}
