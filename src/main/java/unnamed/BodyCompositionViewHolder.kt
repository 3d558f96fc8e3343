/*
 * Binds one body-composition cell of a RecyclerView list. bind writes a styled multi-line title
 * into a single TextView, sets or clears an end-side drawable depending on whether the cell is
 * last, and attaches a click handler only for highlighted items. buildTitleText makes the title
 * from the item's formatted value, optional unit, color and name resource. Clicks go through
 * dispatchItemClick to the supplied BmcItemSelectedListener, together with the weight holder and
 * list item given to bind.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixtatia.android.R

class BodyCompositionViewHolder(private val binding: BodyCompositionListItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(weightHolder: WeightHistoryViewHolder, listItem: WeightListItem, bodyCompositionListItem: BodyCompositionListItem, onBmcItemSelectedListener: BmcItemSelectedListener, isLast: Boolean) {
        binding.bodyCompositionView.text = buildTitleText(bodyCompositionListItem)

        setDividerDrawable(binding.bodyCompositionView, isLast)

        // Views are reused across rows, so the else branch clears the listener; without it a
        // non-highlighted row could still fire the previous item's click.
        if (bodyCompositionListItem.isHighlighted) {
            binding.bodyCompositionView.setOnClickListener { v -> dispatchItemClick(onBmcItemSelectedListener, weightHolder, listItem, bodyCompositionListItem, v) }
        } else {
            binding.bodyCompositionView.setOnClickListener(null)
        }
    }

    private fun dispatchItemClick(
        onBmcItemSelectedListener: BmcItemSelectedListener,
        weightHolder: WeightHistoryViewHolder,
        listItem: WeightListItem,
        bodyCompositionListItem: BodyCompositionListItem,
        v: View
    ) {
        // Only the cell's type, value and additionalData are forwarded; the clicked View v is not
        // used.
        onBmcItemSelectedListener.onBmcItemSelected(weightHolder, listItem, bodyCompositionListItem.type, bodyCompositionListItem.value, bodyCompositionListItem.additionalData)
    }

    private fun buildTitleText(bodyCompositionListItem: BodyCompositionListItem) : SpannedString {
        val context = binding.root.context

        // A non-null delta is used directly as the color resource id for the value; otherwise the
        // value gets the same title color as the label.
        val bodyCompositionColor = if (bodyCompositionListItem.delta != null) {
            bodyCompositionListItem.delta
        } else {
            R.color.weight_cell_title_text_color
        }

        val builder = SpannableStringBuilder()

        // Value with optional unit, a small spacer line, then the label
        var start = builder.length
        builder.append(bodyCompositionListItem.formattedValue)
        bodyCompositionListItem.unit?.let {
            builder.append(it)
        }
        // INCLUSIVE_EXCLUSIVE keeps later appends at the span end unstyled, so each segment's
        // spans cover only its own text; e.g. value 72.5 with unit kg spans 0 to 6.
        builder.setSpan(TypefaceSpan("sans-serif"), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(RelativeSizeSpan(1.0f), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, bodyCompositionColor!!)), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        start = builder.length
        // Two newlines at 40% size leave a short gap between value and label instead of a full
        // blank line.
        builder.append("\n\n")
        builder.setSpan(RelativeSizeSpan(0.4f), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        start = builder.length
        // The cell's name, a string resource.
        builder.append(context.getString(bodyCompositionListItem.nameId))
        builder.setSpan(RelativeSizeSpan(0.85f), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(context.getColor(R.color.weight_cell_title_text_color)), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.setSpan(TypefaceSpan("sans-serif-thin"), start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString.valueOf(builder)
    }

    private fun setDividerDrawable(textView: TextView, isLast: Boolean) {
        // The end drawable is set only for the last cell and cleared otherwise, so a recycled view
        // does not keep it.
        if (isLast) {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.body_composition_item_vertical_divider, 0)
        }
        else {
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
