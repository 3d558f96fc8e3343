/*
 * Binds one weight-history row: date labels, weight, BMI, muscle and fat values, note and photo,
 * swipe actions, source icon, a primary body-composition chart and a nested three-column grid of
 * body-composition cells. bind() does the full binding, while bindPayload(), update(), collapse()
 * and setInfoVisible() change parts of a row that is already bound. With readOnly set, swipes and
 * note editing are off and the delete-note swipe layout is hidden. Click handlers run inside the
 * given SingleEvent and report absoluteAdapterPosition with the measure date or note id.
 */
package unnamed

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R
import com.ixtatia.android.utils.SingleEvent
import com.ixtatia.android.ui.dashboard.weight.formatters.FormattersRegistry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class WeightHistoryViewHolder internal constructor(
    internal val weightHistoryItemBinding: WeightHistoryItemBinding,
    private val rangesRegistry: CellFormatterFactory,
    private val formattersRegistry: FormattersRegistry,
    private val readOnly: Boolean
) : RecyclerView.ViewHolder(weightHistoryItemBinding.root) {

    companion object

    /**
     * Redraws only the primary chart from a payload and leaves the rest of the row as it is.
     */
    internal fun bindPayload(payload: ChartRangePayload) {
        val currentValue = payload.currentValue
        bindBodyComposition(payload.rangeItem, currentValue, payload.formatter)
    }

    fun bind(
        item: WeightListItem?,
        graphDateFormat: SimpleDateFormat?,
        isExpanded: Boolean,
        singleEvent: SingleEvent,
        onBmcItemSelectedListener: BmcItemSelectedListener,
        onWeightMeasurementDeleteListener: (Int, Long) -> Unit,
        onWeightMeasurementUnClaimClickListener: ((Int, Long) -> Unit)?,
        onNoteClickListener: (Int, Long) -> Unit,
        onPhotoPreviewClickListener: (Uri) -> Unit,
        onDeleteNoteCLickListener: (Int, Long) -> Unit,
        onInfoClicked: (View) -> Unit
    ) {
        // A null item returns early, so the row keeps whatever the previous bind set.
        val itemBinding = item ?: return
        // measureDate is used as epoch milliseconds: it is wrapped in a Date for label2 and passed
        // as a number to graphDateFormat for label3.
        val form = itemBinding.measureDate.let { DateUtils.format(weightHistoryItemBinding.root.context, Date(it)) }
        with(weightHistoryItemBinding) {
            label2.text = form
            bindActions(this, singleEvent, onWeightMeasurementDeleteListener, onWeightMeasurementUnClaimClickListener, itemBinding)
            weightInfo.setOnClickListener(onInfoClicked)
            // A null graphDateFormat clears label3.
            label3.text = graphDateFormat?.format(itemBinding.measureDate)
            titleView.text = itemBinding.formattedWeight
            bindValue(itemBinding.formattedBmi, bmiValue)
            bindValue(itemBinding.formattedMuscle, muscleValue)
            bindValue(itemBinding.formattedFat, fatValue)
            // In read-only mode no note is bound; the delete-note swipe layout is hidden instead.
            if (!readOnly) {
                bindNote(
                    this,
                    itemBinding,
                    singleEvent,
                    onNoteClickListener,
                    onPhotoPreviewClickListener,
                    onDeleteNoteCLickListener
                )
            } else {
                hideDeleteSwipe(this)
            }
            updateSourceIcon(itemBinding.source)
            val chartItem = itemBinding.bodyCompositionItems
            bindPrimaryChart(chartItem)
            // setExpanded also closes the second swipe layout, so a recycled row never shows a
            // swipe left open.
            setExpanded(isExpanded)
            val rv = recyclerView

            val internalAdapter = recyclerView.adapter as? WeightListAdapter

            // The nested adapter is created only on the first bind of this holder. Later binds
            // only submit the new list, and the item and listener given to the adapter's
            // constructor stay the same.
            if (internalAdapter != null) {
                internalAdapter.submitList(itemBinding.bodyCompositionItems)
            } else {
                rv.run {
                    // The grid has 3 columns, and the same 3 is passed to WeightListAdapter. With
                    // no item animator, resubmitted lists change without animation.
                    layoutManager = GridLayoutManager(root.context, 3)
                    itemAnimator = null
                    val adapter = WeightListAdapter(this@WeightHistoryViewHolder, itemBinding, onBmcItemSelectedListener, 3)
                    adapter.submitList(itemBinding.bodyCompositionItems)
                    this.adapter = adapter
                    val divider = ContextCompat.getDrawable(context, R.drawable.body_composition_item_horizontal_divider)
                    // The decoration is added only during this first setup, so dividers are not
                    // stacked on later binds.
                    addItemDecoration(HorizontalDividerDecoration(divider))
                }
            }
        }
    }

    internal fun collapse() {
        setExpanded(false)
    }

    /**
     * Rebinds the chart when an item is given, and expands the row even when the item is null.
     */
    internal fun update(item: WeightListItem?) {
        item?.let {
            bindPrimaryChart(it.bodyCompositionItems)
        }
        setExpanded(true)
    }

    internal fun setInfoVisible(visible: Boolean) {
        weightHistoryItemBinding.weightInfo.isVisible = visible
    }

    /**
     * Annotation text wins when it is not blank; otherwise item.note is used. For example,
     * annotation text "  " with note "x" gives "x". A row counts as having a note if that text is
     * not blank or a photo URI exists.
     */
    private fun bindNote(
        itemBinding: WeightHistoryItemBinding,
        item: WeightListItem,
        singleEvent: SingleEvent,
        onNoteClickListener: (Int, Long) -> Unit,
        onPhotoPreviewClickListener: (Uri) -> Unit,
        onDeleteNoteCLickListener: (Int, Long) -> Unit
    ) {
        val userAnnotationItem = item.userAnnotationItem
        val text = userAnnotationItem.text.takeIf { !it.isNullOrBlank() } ?: item.note
        val hasNote = !text.isNullOrBlank() || userAnnotationItem.photoUri != null
        itemBinding.imageNote.isVisible = hasNote
        bindNoteText(itemBinding, text, item.measureDate, singleEvent, onNoteClickListener)
        bindDeleteSwipe(itemBinding, singleEvent, hasNote, userAnnotationItem.id, onDeleteNoteCLickListener)
        bindPhoto(itemBinding, userAnnotationItem.photoUri, singleEvent, onPhotoPreviewClickListener)
    }

    private fun bindNoteText(
        itemBinding: WeightHistoryItemBinding,
        text: String?,
        itemId: Long,
        singleEvent: SingleEvent,
        onNoteClickListener: (Int, Long) -> Unit
    ) {
        // Blank or null text shows the add-note placeholder.
        itemBinding.tvNote.text = text.takeIf { !it.isNullOrBlank() }
            ?: itemBinding.tvNote.context.getString(R.string.add_note_placeholder)
        itemBinding.addNoteView.setOnClickListener {
            if (!readOnly) singleEvent.run { onNoteClickListener(absoluteAdapterPosition, itemId) }
        }
    }

    /**
     * With no photo, the click listener and image are both cleared so a recycled row does not keep
     * the previous photo.
     */
    private fun bindPhoto(
        itemBinding: WeightHistoryItemBinding,
        photoUri: Uri?,
        singleEvent: SingleEvent,
        onPhotoPreviewClickListener: (Uri) -> Unit
    ) {
        with(itemBinding.photoImage) {
            isVisible = photoUri != null
            if (photoUri != null) {
                ImageBinder.loadImage(this, photoUri)
                setOnClickListener {
                    singleEvent.run { onPhotoPreviewClickListener(photoUri) }
                }
            } else {
                setOnClickListener(null)
                setImageURI(null)
            }
        }
    }

    private fun bindActions(
        itemBinding: WeightHistoryItemBinding,
        singleEvent: SingleEvent,
        onWeightMeasurementDeleteListener: (Int, Long) -> Unit,
        onWeightMeasurementUnClaimClickListener: ((Int, Long) -> Unit)?,
        item: WeightListItem
    ) {
        // Swiping is enabled only when the row is editable.
        itemBinding.secondSwipeLayout.isEnabledSwipe = !readOnly

        if (!readOnly) {
            itemBinding.statusImage.setOnClickListener {
                singleEvent.run { onWeightMeasurementDeleteListener.invoke(absoluteAdapterPosition, item.measureDate) }
            }
            // The unclaim action is shown only for measurements that pass isClaimable; for all
            // others it is hidden.
            if (isClaimable(item)) {
                itemBinding.actionUnclaim.run {
                    isVisible = true
                    setOnClickListener {
                        singleEvent.run {
                            onWeightMeasurementUnClaimClickListener?.invoke(
                                absoluteAdapterPosition,
                                item.measureDate
                            )
                        }
                    }
                }
            } else {
                itemBinding.actionUnclaim.isVisible = false
            }
        }
    }

    // only measurements with source 0 taken within the last day can be unclaimed
    private fun isClaimable(item: WeightListItem) = item.source == 0 &&
            Date().time - item.measureDate < TimeUnit.DAYS.toMillis(1)

    /**
     * Tapping the avatar opens the delete-note swipe layout and reports the note id. Without a
     * note, or in read-only mode, both the tap and the swipe are turned off.
     */
    private fun bindDeleteSwipe(
        itemBinding: WeightHistoryItemBinding,
        singleEvent: SingleEvent,
        hasNote: Boolean,
        noteId: Long,
        onDeleteNoteClickListener: (Int, Long) -> Unit
    ) {
        if (hasNote && !readOnly) {
            itemBinding.avatarImage.setOnClickListener {
                singleEvent.run {
                    itemBinding.deleteNoteSwipeLayout.isOpened = true
                    onDeleteNoteClickListener(absoluteAdapterPosition, noteId)
                }
            }
            itemBinding.deleteNoteSwipeLayout.isEnabledSwipe = true
        } else {
            itemBinding.avatarImage.setOnClickListener(null)
            itemBinding.deleteNoteSwipeLayout.isEnabledSwipe = false
        }
    }

    private fun hideDeleteSwipe(binding: WeightHistoryItemBinding) {
        binding.deleteNoteSwipeLayout.isGone = true
    }

    private fun bindPrimaryChart(chartItem: List<BodyCompositionListItem>) {
        // The row's chart shows the body fat bands when the measurement has a fat value, and the
        // weight bands otherwise.
        var primaryItem = chartItem.find { it.type == CellType.BodyFat }
        // Weight is matched by type with is, so any Weight instance counts, whereas BodyFat must
        // equal CellType.BodyFat.
        if (primaryItem == null) {
            primaryItem = chartItem.find { it.type is CellType.Weight }
        }

        // If neither type is present, the chart keeps its previous content.
        if (primaryItem != null) {
            val rangeItem = rangesRegistry.create(primaryItem.type, primaryItem.additionalData)
            val formatter = formattersRegistry.createFormatter(primaryItem.type)
            bindBodyComposition(rangeItem, primaryItem.value, formatter)
        }
    }

    private fun bindBodyComposition(bodyCompositionItem: CompositionItem?, value: Double, formatter: ValueFormatter?) {
        weightHistoryItemBinding.chart.run {
            this.formatter = formatter
            setBodyCompositionStatusItem(bodyCompositionItem, value)
        }
    }

    /**
     * Shows or hides the expandable container, closes the second swipe layout and turns the arrow
     * to match.
     */
    private fun setExpanded(isExpanded: Boolean) {
        weightHistoryItemBinding.expandableContainer.isVisible = isExpanded
        weightHistoryItemBinding.secondSwipeLayout.isOpened = false
        rotateArrow(weightHistoryItemBinding.imageArrow, isExpanded)
    }

    private fun ImageView.setRotateDegree(degree: Float) {
        rotation = degree
    }

    /**
     * The arrow points one way at 0 degrees when collapsed and is flipped 180 degrees when
     * expanded.
     */
    private fun rotateArrow(view: ImageView, isExpanded: Boolean) {
        if (isExpanded) view.setRotateDegree(180f)
        else view.setRotateDegree(0f)
    }

    /**
     * Sets the formatted text and tints the view's compound drawables with the wrapper's color
     * state list.
     */
    private fun bindValue(valueWrapper: FormattedValueWrapper, view: TextView) {
        val value = valueWrapper.formattedValue
        val color = valueWrapper.tintColorStateList
        view.text = value
        TextViewCompat.setCompoundDrawableTintList(view, color)
    }

    /**
     * Source codes 1 to 4 each map to an icon. Any other value, including 0 and null, makes the
     * icon invisible but keeps its layout space, and clears the bitmap.
     */
    private fun updateSourceIcon(source: Int?) {
        val icon: Int? = when (source) {
            4 -> R.drawable.ic_manual_entry_gray_24dp
            3 -> R.drawable.ic_google_fit_bp
            2 -> R.drawable.ic_s_health
            1 -> R.drawable.ic_health_kit
            else -> null
        }
        with(weightHistoryItemBinding.icon3) {
            if (icon == null) {
                isInvisible = true
                setImageBitmap(null)
            } else {
                isVisible = true
                setImageResource(icon)
            }
        }
    }
}
