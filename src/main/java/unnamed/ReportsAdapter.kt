/*
 * Shows reports in a RecyclerView list, diffing updates by report id and full equality. Each row
 * shows the last share date and recipient, both blank when there are no share details, plus the
 * report's date range. The share button hands the row's report to the onShare callback given at
 * construction.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R

class ReportsAdapter(
    private val onShare: (Report) -> Unit
) : ListAdapter<Report, ReportsAdapter.ReportViewHolder>(ReportsAdapter.ReportDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val binding = ItemReportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            // A null share record or date falls through to orEmpty, leaving the text blank instead
            // of showing null.
            shareDate.text = item.lastShareDetails?.createDate?.let {
                DateUtils.formatDate(
                    root.context,
                    it,
                    "MMM"
                )
            }.orEmpty()

            shareRecipient.text = item.lastShareDetails?.name?.let { name ->
                root.context.getString(R.string.reports_send, name)
            }.orEmpty()

            reportPeriod.text = DateUtils.formatDateRange(item.startDate, item.endDate, "MMM")

            // The listener is set again on every bind, so a recycled view reports the item it now
            // shows.
            shareButton.setOnClickListener { onShareClicked(item, it) }
        }
    }

    private fun onShareClicked(item: Report, view: View) {
        onShare.invoke(item)
    }

    class ReportViewHolder(val binding: ItemReportBinding) : RecyclerView.ViewHolder(binding.root)

    class ReportDiffCallback : DiffUtil.ItemCallback<Report>() {
        /**
         * Same id means the same row; areContentsTheSame then decides whether it is redrawn.
         */
        override fun areItemsTheSame(oldItem: Report, newItem: Report): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Report, newItem: Report): Boolean {
            return oldItem == newItem
        }
    }
}
