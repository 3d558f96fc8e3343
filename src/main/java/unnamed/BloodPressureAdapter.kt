/*
 * Binds blood pressure history rows in a RecyclerView list. Each row shows systolic, diastolic and
 * pulse values, date and time, location and source icons, weather, and an optional note with a
 * photo. A full bind runs through onBindViewHolder, which hands the note to bindNote and its
 * helpers. Partial rebinds carry an expand payload that only toggles the chart container and the
 * expand icon. The single stored expandedPosition is read by both bind paths and changed only by
 * toggleExpanded. Every click goes through the ClickDebouncer; when readOnly is set, swipes are
 * disabled and note and delete taps do nothing.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.ixtatia.android.R
import java.text.SimpleDateFormat

class BloodPressureAdapter(
    private val context: Context,
    private val readOnly: Boolean,
    private val singleEvent: ClickDebouncer,
    private val onBpMeasurementDelete: (Int, Long) -> Unit,
    private val onBpNoteClick: (Int, Long) -> Unit,
    private val onBpMeasurementNoteDelete: (Int, Long) -> Unit,
    private val onPhotoPreviewClick: (Uri) -> Unit
) : ListAdapter<BPHistoryListItem, BpHistoryViewHolder>(DiffCallback()),
    GlucoseHistoryAutoRefresher.Listener {

    /**
     * Null until setDateFormat is called; until then every bind sets timeText to null.
     */
    private var dateFormat: SimpleDateFormat? = null

    // Starts at 0, so the first item is shown expanded until toggled.
    private var expandedPosition: Int = 0

    /**
     * Recycled rows keep their old drawable, so a null resource must clear the view rather than be
     * skipped.
     */
    private fun setImageOrClear(imageView: ImageView, @DrawableRes res: Int?) {
        if (res != null) {
            imageView.setImageResource(res)
        } else {
            imageView.setImageBitmap(null)
        }
    }

    private fun bindNote(
        holder: BpHistoryViewHolder,
        item: BPHistoryListItem
    ) {
        val annotation = item.userAnnotation
        // The annotation's own note wins unless it is null or blank; then the item's note is used,
        // which may itself be null.
        val noteText = annotation.note?.takeUnless { it.isBlank() } ?: item.note

        with(holder.binding) {
            // A row counts as annotated if it has non-blank text or a photo; this also decides
            // whether the note can be swiped open for deletion.
            val hasAnnotation = !noteText.isNullOrBlank() || annotation.photoUri != null
            bpNoteImage.isVisible = hasAnnotation

            // The annotation's recording time is passed as the id that the delete callback
            // receives.
            bindDeleteNote(holder, hasAnnotation, annotation.recordingTime, onBpMeasurementNoteDelete)
            bindNoteImage(this, annotation.photoUri, onPhotoPreviewClick)
            bindNoteText(holder, noteText, item.date.time, onBpNoteClick)
        }
    }

    private fun bindNoteText(
        holder: BpHistoryViewHolder,
        noteText: String?,
        timestamp: Long,
        onNoteClick: (Int, Long) -> Unit
    ) {
        with(holder.binding) {
            // Blank or missing text shows the add-note placeholder, so the container still gives a
            // tap target for adding a note.
            tvNote.text = if (noteText.isNullOrBlank())
                tvNote.context.getString(R.string.add_note_placeholder)
            else
                noteText

            noteContainer.setOnClickListener {
                if (readOnly) {
                    return@setOnClickListener
                }
                singleEvent.post {
                    // The position is read when the click runs, not at bind time, so it stays
                    // correct after items move.
                    onNoteClick(holder.absoluteAdapterPosition, timestamp)
                }
            }
        }
    }

    private fun bindNoteImage(
        binding: BpHistoryItemBinding,
        photoUri: Uri?,
        onPhotoPreviewClick: (Uri) -> Unit
    ) {
        with(binding.noteImage) {
            // The listener and image are cleared as well as hidden, so a recycled row never
            // previews the previous row's photo.
            if (photoUri == null) {
                isVisible = false
                setOnClickListener(null)
                setImageURI(null)
            } else {
                isVisible = true
                ImageBinder.loadImage(this, photoUri)
                setOnClickListener {
                    singleEvent.post { onPhotoPreviewClick(photoUri) }
                }
            }
        }
    }

    private fun bindWeather(
        binding: BpHistoryItemBinding,
        weatherData: WeatherData?
    ) {
        // When weather is null only the container is hidden; the text views keep their old values
        // but stay invisible.
        binding.weatherConditionsFlow.isVisible = weatherData != null

        weatherData?.also { weather ->
            binding.weatherTemperature.text = weather.formattedTemperature
            binding.weatherAirQuality.apply {
                text = weather.weather.label
                setCompoundDrawablesRelativeWithIntrinsicBounds(weather.weather.iconRes, 0, 0, 0)
            }
            binding.weatherDescription.text = weather.formattedAirQualityIndex
        }
    }

    private fun bindDeleteNote(
        holder: BpHistoryViewHolder,
        hasAnnotation: Boolean,
        annotationId: Long,
        onNoteDelete: (Int, Long) -> Unit
    ) {
        with(holder.binding) {
            deleteNote.setOnClickListener {
                if (readOnly) {
                    return@setOnClickListener
                }
                singleEvent.post {
                    // The swipe layout is closed before the callback so the row does not stay open
                    // on the removed note.
                    noteSwipeLayout.close(true)
                    onNoteDelete(holder.absoluteAdapterPosition, annotationId)
                }
            }
            noteSwipeLayout.setEnabledSwipe(hasAnnotation && !readOnly)
        }
    }

    private fun bindChartPayload(
        holder: BpHistoryViewHolder,
        payload: Any?
    ) {
        // Any payload other than ExpandedPayload, such as ObjectHolder, collapses the row.
        val isExpanded = payload == ExpandedPayload
        holder.binding.bpResultChartContainer.isVisible = isExpanded
        ImageBinder.updateExpandIndicator(holder.binding.expandIcon, isExpanded)
    }

    /**
     * Example: with row 0 expanded, tapping row 3 sets expandedPosition to 3, sends ObjectHolder
     * to row 0 and ExpandedPayload to row 3. Tapping row 3 again sets NO_POSITION and sends
     * ObjectHolder to row 3 only.
     */
    private fun toggleExpanded(holder: BpHistoryViewHolder) {
        val previousPosition = expandedPosition
        if (holder.bindingAdapterPosition == previousPosition) {
            expandedPosition = NO_POSITION
            notifyItemChanged(holder.bindingAdapterPosition, ObjectHolder)
        } else {
            expandedPosition = holder.bindingAdapterPosition
            // NO_POSITION means no row was expanded, so there is no old row to collapse.
            if (previousPosition != NO_POSITION) {
                notifyItemChanged(previousPosition, ObjectHolder)
            }
            notifyItemChanged(expandedPosition, ExpandedPayload)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BpHistoryViewHolder {
        val binding = BpHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BpHistoryViewHolder(binding)
    }

    /**
     * Rows already bound keep their time text until they are bound again.
     */
    override fun setDateFormat(format: SimpleDateFormat) {
        dateFormat = format
    }

    override fun onBindViewHolder(holder: BpHistoryViewHolder, position: Int) {
        val item = getItem(position) ?: return

        holder.binding.apply {
            expandButton.setOnClickListener {
                singleEvent.post { toggleExpanded(holder) }
            }
            with(swipeLayout) {
                setEnabledSwipe(!readOnly)
            }
            // The delete listener is attached only when editing is allowed; readOnly never changes
            // for an adapter, so no holder needs it removed.
            if (!readOnly) {
                bpResultButton.setOnClickListener {
                    singleEvent.post { onBpMeasurementDelete(holder.absoluteAdapterPosition, item.date.time) }
                }
            }

            ImageViewCompat.setImageTintList(levelIcon, ColorStateList.valueOf(item.bpLevelColor))
            bpView.setBP(item.dia, item.sys)
            sysText.text = item.formattedSys
            diaText.text = item.formattedDia
            pulseText.text = item.formattedPulse

            ihbIcon.isVisible = item.iHB
            ihbMessage.isVisible = item.iHB

            dateText.text = DateUtils.format(context, item.date)
            timeText.text = dateFormat?.format(item.date)

            setImageOrClear(bpMeasurementLocationIcon, item.locationIcon)
            setImageOrClear(bpMeasurementSourceIcon, item.sourceIcon)

            bindWeather(this, item.weatherData)

            // Full binds read expandedPosition directly, so a row rebound after scrolling keeps
            // the state that payload binds gave it.
            val isExpanded = expandedPosition == position
            ImageBinder.updateExpandIndicator(expandIcon, isExpanded)
            bpResultChartContainer.isVisible = isExpanded
            bindNote(holder, item)
        }
    }

    override fun onBindViewHolder(
        holder: BpHistoryViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload the full bind runs through super; otherwise only the first payload is
        // applied and the rest of the row is left as it is.
        if (payloads.isNullOrEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            bindChartPayload(holder, payloads.first())
        }
    }

    fun onReset() {}

    fun onFormatChanged(format: SimpleDateFormat) {}

    private class DiffCallback : DiffUtil.ItemCallback<BPHistoryListItem>() {

        override fun areItemsTheSame(
            oldItem: BPHistoryListItem,
            newItem: BPHistoryListItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: BPHistoryListItem,
            newItem: BPHistoryListItem
        ): Boolean = oldItem.date.time == newItem.date.time
    }
}

/** A reading's row of the history list, with its binding. */
class BpHistoryViewHolder(val binding: BpHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)
