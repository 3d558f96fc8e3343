/*
 * Shows one row per ActivityItem: the item's time as day/month text, a completed or not-completed
 * background, and a marker foreground on the one row whose bind position equals selectedPosition.
 * A row click reports the row's current adapter position to onItemSelected. setSelectedPosition
 * rebinds the old and new rows so the marker moves. The three drawables are loaded from content on
 * first use and shared by every row. selectedId is read only when a row view is created, so a
 * later change affects only views inflated after it.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import java.text.SimpleDateFormat
import java.util.Locale

class DailyActivityAdapter(
    val content: Context,
    private val onItemSelected: (Int) -> Unit
) :
    ListAdapter<ActivityItem, ActivityViewHolder>(ItemDiffCallback()) {
    // Item width, applied to new item views when larger than their minimum width
    var selectedId: Int? = null

    /**
     * Each drawable is loaded once, at the first bind that needs it, and then reused for all rows.
     */
    private val selectedMarkerDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(content, R.drawable.ic_daily_activity_selected_marker)
    }
    private val completedDrawable by lazy {
        ContextCompat.getDrawable(content, R.drawable.ic_daily_activity_completed)
    }
    private val notCompletedDrawable by lazy {
        ContextCompat.getDrawable(content, R.drawable.ic_daily_activity_not_completed)
    }

    /**
     * -1 matches no bind position, so no row shows the marker until setSelectedPosition is called.
     */
    private var selectedPosition: Int = -1

    /**
     * Uses the device's default locale, so 5 March is shown as 05/03.
     */
    private val dateFormat = SimpleDateFormat("dd/MM", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemDailyActivityBinding.inflate(inflater, parent, false)
        val layoutParams = binding.root.layoutParams
        // The value only widens a row: with minimumWidth 48, a value of 120 sets the width to 120,
        // while 30 leaves the inflated width unchanged.
        selectedId?.let { width ->
            if (width > binding.root.minimumWidth) {
                layoutParams.width = width
            }
        }
        binding.root.layoutParams = layoutParams
        return ActivityViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val item = getItem(position)
        // The position is read at click time, so a row that moves without rebinding
        // reports its current index.
        holder.binding.root.setOnClickListener {
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) dispatchItemClick(currentPosition, it)
        }
        // This compares the bind position, not the click-time position, so the marker is right
        // only because setSelectedPosition rebinds both affected rows.
        holder.binding.imageView.foreground =
            if (position == selectedPosition) selectedMarkerDrawable else null

        // A null careplanWithMedications counts as not completed.
        holder.binding.imageView.background =
            if (item.careplanWithMedications?.isCompleted == true) completedDrawable else notCompletedDrawable

        holder.binding.textView.text = dateFormat.format(item.time)
    }

    private fun dispatchItemClick(position: Int, view: View) {
        onItemSelected(position)
    }

    fun setSelectedPosition(position: Int) {
        // Selecting the row that is already selected does nothing, so no rebind is triggered.
        if (this.selectedPosition != position) {
            // The old row is notified before the field changes, so its rebind clears its marker;
            // the second call draws the marker on the new row.
            notifyItemChanged(this.selectedPosition)
            this.selectedPosition = position
            notifyItemChanged(this.selectedPosition)
        }
    }

    private class ItemDiffCallback : DiffUtil.ItemCallback<ActivityItem>() {
        override fun areItemsTheSame(oldItem: ActivityItem, newItem: ActivityItem) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: ActivityItem, newItem: ActivityItem) =
            oldItem.time == newItem.time
    }
}
