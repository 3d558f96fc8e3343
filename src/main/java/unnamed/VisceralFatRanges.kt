/*
 * Maps a visceral fat value to a color, and builds the list item with three labelled, colored
 * segments over the same ranges.
 */
package unnamed

import android.util.Range
import androidx.annotation.ColorRes
import com.ixtatia.android.R

object VisceralFatRanges {
    /**
     * The three ranges share their bounds with the segments of buildFatItem, so the list and the
     * color picker stay in step.
     */
    private val normalRange: Range<Double> = Range(0.0, 9.0)
    private val highRange: Range<Double> = Range(9.1, 14.0)
    private val highestRange: Range<Double> = Range(14.1, 50.0)

    @ColorRes
    fun colorFor(value: Double) =
            when {
                // Range.contains is inclusive at both ends, so 9.0 counts as normal and 14.0 as
                // high. Any value in neither of the first two ranges takes the else branch, so
                // 14.1 and 30 both give the highest color.
                value in normalRange -> R.color.body_composition_normal_color
                value in highRange -> R.color.body_composition_high_color
                else -> R.color.body_composition_highest_color
            }

    /**
     * The title string comes first, and the segments run from the lowest range to the highest.
     */
    fun buildFatItem() =
            CompositionItem(
                    R.string.vis_fat_list_item_cell_text,
                    null,
                    listOf(
                            CompositionSegment(normalRange,
                                    R.string.bmc_optimal, R.color.body_composition_normal_color),
                            CompositionSegment(highRange,
                                    R.string.bmc_high, R.color.body_composition_high_color),
                            CompositionSegment(highestRange,
                                    R.string.bmc_excessive, R.color.body_composition_highest_color)))
}
