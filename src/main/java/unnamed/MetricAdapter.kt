/*
 * Shows MetricListItem entries in a RecyclerView. It is a ListAdapter, so list updates are diffed
 * with the supplied callback. Each bound holder receives the selection callback. Each new item
 * view is sized to its column's share of the parent, either at once or after its next layout.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlin.math.roundToInt

internal class MetricAdapter(
    diffCallback: DiffUtil.ItemCallback<MetricListItem>,
    private val onMetricSelected: (item: MetricListItem, position: Int) -> Unit,
    private val columns: Int
) : ListAdapter<MetricListItem, MetricViewHolder>(
    diffCallback
) {

    override fun onBindViewHolder(holder: MetricViewHolder, position: Int) {
        val metric = getItem(position)
        // The holder gets the callback itself; the position parameter is filled in wherever the
        // holder invokes it.
        holder.bindMetric(metric, onMetricSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricViewHolder {
        val binding: ItemWeightChartMetricBinding = ItemWeightChartMetricBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )
        val itemView: View = binding.root
        // Resize now if the item is already laid out, otherwise after its next layout
        if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested) {
            adjustToColumns(parent, itemView)
        } else {
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the resize runs once; the layoutParams change it makes
                    // would otherwise fire this listener again on the next layout.
                    v.removeOnLayoutChangeListener(this)
                    adjustToColumns(parent, itemView)
                }
            })
        }
        return MetricViewHolder(binding)
    }

    // Widens the item to its column's share of the parent, less the spacing
    private fun adjustToColumns(parent: ViewGroup, itemView: View) {
        val spaceInPx = DensityUtils.dpToPx(8f).toInt()
        // For example, with 8 dp giving 24 px, a 1080 px parent and 3 columns: 1080 / 3 = 360
        // (integer division), minus 36 gives 324 px.
        val width = parent.width / columns - (spaceInPx * 1.5).roundToInt()
        // Only widens; an item already at least this wide keeps its width.
        if (width > itemView.width) {
            val lp = itemView.layoutParams
            lp.width = width
            itemView.layoutParams = lp
        }
    }
}
