/*
 * A RecyclerView list adapter that shows a flat list of ActivityListItem entries of three kinds:
 * date headers, single activities with a checkbox, and a button that completes all listed
 * activities. getItemViewType hands the item's type value to onCreateViewHolder, which maps 0, 1
 * and 2 to a holder each. onBindViewHolder then picks a bind method by holder class. User actions
 * are not handled here but passed back through the two constructor callbacks. Header dates and
 * taken times share one dateFormat, built from the context when the adapter is created.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import java.text.SimpleDateFormat
import java.util.Locale

class ActivityAdapter(
    private val context: Context,
    private val onItemCheckChanged: (Boolean, ActivityModel) -> Unit,
    private val onCompleteAllActivities: (List<ActivityModel>) -> Unit,
) : ListAdapter<ActivityListItem, RecyclerView.ViewHolder>(
    ActivityDiffCallback()
) {
    
    private val dateFormat: java.text.DateFormat = DateUtils.getCurrentTimeFormat(context)
    
    
    /**
     * The value must be 0, 1 or 2, the cases onCreateViewHolder knows; any other value makes it
     * throw.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).type.value
    
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = getItem(position)
        // Each bind method checks the item's subclass again, so an item whose class does not match
        // its holder is left unbound without an error.
        if (holder is DateHeaderViewHolder) {
            bindDateHeader(holder, listItem)
        } else if (holder is ActivityItemViewHolder) {
            bindActivityItem(holder, listItem)
        } else if (holder is CompleteAllViewHolder) {
            bindCompleteButton(holder, listItem)
        }
    }
    
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            0 -> {
                val binding = LayoutDailyActivityTimeBinding.inflate(inflater, viewGroup, false)
                DateHeaderViewHolder(binding)
            }
            1 -> {
                val binding = LayoutDailyActivityItemBinding.inflate(inflater, viewGroup, false)
                ActivityItemViewHolder(binding)
            }
            2 -> {
                val binding = ItemCompleteAllBinding.inflate(inflater, viewGroup, false)
                CompleteAllViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type received $viewType")
        }
    }
    
    private fun bindDateHeader(holder: DateHeaderViewHolder, item: ActivityListItem) {
        if (item is ActivityListItem.DateHeaderItem) {
            val binding = holder.binding
            binding.dateText.text = dateFormat.format(item.date)
        }
    }
    
    private fun bindActivityItem(holder: ActivityItemViewHolder, item: ActivityListItem) {
        if (item is ActivityListItem.ActivityItem) {
            val activity = item.activity
            // Either half of the pair may be null when the record matches no medication and no
            // known measurement type.
            val pair = mapActivityLabel(activity.record)
            val label = pair.component1()
            val resId = pair.component2()
            
            holder.binding.titleText.text = label
            holder.binding.iconImage.run {
                // The icon is only set when a resource is known.
                if (resId != null) setImageResource(resId)
            }
            
            holder.binding.takenTimeText.text = formatTakenTime(activity.takenTime)
            holder.binding.checkBox.apply {
                // The old listener is removed first, so setting the checked state of a reused
                // holder does not fire onItemCheckChanged.
                setOnCheckedChangeListener(null)
                // Checked exactly when the activity has a taken time.
                isChecked = activity.takenTime != null
                setOnCheckedChangeListener { _, checked ->
                    onItemCheckChanged(checked, activity)
                }
            }
        }
    }
    
    private fun bindCompleteButton(holder: CompleteAllViewHolder, item: ActivityListItem) {
        if (item is ActivityListItem.CompleteAllItem) {
            holder.binding.completeAllButton.apply {
                // With no activities the button is disabled, though the click listener is still
                // attached.
                isEnabled = item.activities.isNotEmpty()
                setOnClickListener {
                    onCompleteAllActivities(item.activities)
                }
            }
        }
    }
    
    
    /**
     * Medication records get the medication pattern and icon. Other records look up their subType
     * as a MeasurementType, and a missing or unknown subType leaves both label and icon null.
     */
    private fun mapActivityLabel(record: CareplanItemWithMedication): Pair<String?, Int?> {
        val label: String?
        val iconRes: Int?
        if (record.medication != null) {
            label = context.getString(
                R.string.daily_activity_medication_item_pattern,
                record.medication.name,
                record.medication.dosage
            )
            iconRes = R.drawable.ic_medication_green_24dp
        } else {
            // Locale.ROOT keeps the lowercasing independent of the device language.
            val measurementType = MeasurementType.fromKey(record.careplanItem.subType?.lowercase(Locale.ROOT))
            iconRes = measurementType?.iconRes
            label = measurementType?.titleRes
                ?.let(context::getString)
                ?.let {
                    context.getString(
                        R.string.daily_activity_measurement_item_pattern, it
                    )
                }
        }
        return Pair(label, iconRes)
    }
    
    /**
     * No taken time gives null text.
     */
    private fun formatTakenTime(takenTime: ActivityTakenTime?): String? =
        takenTime?.let {
            context.getString(
                R.string.daily_activity_item_taken_time,
                dateFormat.format(takenTime.createDate)
            )
        }
    
    
    private class ActivityDiffCallback : DiffUtil.ItemCallback<ActivityListItem>() {
        
        override fun areItemsTheSame(oldItem: ActivityListItem, newItem: ActivityListItem): Boolean {
            // Whole-item equality, so DiffUtil treats an item with any changed field as one
            // removed and another inserted.
            return oldItem == newItem
        }
        
        override fun areContentsTheSame(oldItem: ActivityListItem, newItem: ActivityListItem): Boolean {
            return oldItem.type.value == newItem.type.value
        }
    }
}
