/*
 * Builds styled, immutable strings that show readings with scaled values, smaller units,
 * superscripts or colour. Each method appends text to a new SpannableStringBuilder, sets
 * RelativeSizeSpan, ForegroundColorSpan or SuperscriptSpan over the range it has just appended,
 * and returns a SpannedString copy. A relative size multiplies the text size of the view that
 * shows the string, so 0.75f draws a unit at three quarters of the value's size.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan
import androidx.annotation.ColorInt

class SpanTextFormatter {

    fun coloredLarge(message: String, @ColorInt color: Int): SpannedString {
        // 1.7f draws the whole message at 170% of the view's text size.
        return coloredScaled(message, color, 1.7f)
    }

    fun coloredScaled(message: String, @ColorInt color: Int, size: Float): SpannedString {
        val spanned = SpannableStringBuilder()

        val colorSpan = ForegroundColorSpan(color)
        // The builder is empty, so both spans start at 0 and cover the whole message.
        val start = spanned.length

        val sizeSpan = RelativeSizeSpan(size)
        val sizeStart = spanned.length
        spanned.append(message)
        // INCLUSIVE_EXCLUSIVE means text inserted at the start of a range joins the span, while
        // text inserted at its end does not.
        spanned.setSpan(sizeSpan, sizeStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanned.setSpan(colorSpan, start, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

    /**
     * The weight is drawn at 0.8 size, and small follows it, raised and at half size. For example,
     * "72" and "5" give "725" with the "5" as a small superscript.
     */
    fun weightWithSuperscript(weight: String, small: String?): SpannedString {
        val spanned = SpannableStringBuilder()

        val sizeSpan = RelativeSizeSpan(0.8f)
        val sizeStart = spanned.length
        spanned.append(weight)
        spanned.setSpan(sizeSpan, sizeStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val superScript = SuperscriptSpan()
        val start = spanned.length

        val smallSpan = RelativeSizeSpan(0.5f)
        val smallStart = spanned.length
        // A null small is appended as the text "null".
        spanned.append(small.toString())
        spanned.setSpan(smallSpan, smallStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // start was taken after the weight was appended, so the superscript covers only the small
        // part.
        spanned.setSpan(superScript, start, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

    fun titleWithSubtitle(message: String, small: String?, @ColorInt color: Int): SpannedString {
        val spanned = SpannableStringBuilder()

        val colorSpan = ForegroundColorSpan(color)
        val start = spanned.length

        val bigSpan = RelativeSizeSpan(1.2f)
        val bigSize = spanned.length
        spanned.append(message)
        spanned.setSpan(bigSpan, bigSize, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Without small, only the enlarged message is coloured. With small, a line break and the
        // subtitle at normal size are added, and the colour span covers all of it.
        if (small != null) {
            spanned.append("\n")
            val smallSpan = RelativeSizeSpan(1.0f)
            val smallStart = spanned.length
            spanned.append(small)
            spanned.setSpan(smallSpan, smallStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        spanned.setSpan(colorSpan, start, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }


    fun stonesAndPounds(stones: String?, pounds: String?, unitStones: String, unitPounds: String): SpannedString {
        val spanned = SpannableStringBuilder()

        // Builds "stones unitStones pounds unitPounds" with both units at 0.75 size, for example
        // "11 st 4 lb".
        spanned.append(stones).append(" ")
        val sizeSpan = RelativeSizeSpan(0.75f)
        val sizeStart = spanned.length
        spanned.append(unitStones)
        spanned.setSpan(sizeSpan, sizeStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spanned.append(" ").append(pounds).append(" ")
        val smallSpan1 = RelativeSizeSpan(0.75f)
        val smallStart1 = spanned.length
        spanned.append(unitPounds)
        spanned.setSpan(smallSpan1, smallStart1, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

    fun colored(message: String, @ColorInt color: Int): SpannedString {
        val spanned = SpannableStringBuilder()

        val colorSpan = ForegroundColorSpan(color)
        val start = spanned.length
        spanned.append(message)
        spanned.setSpan(colorSpan, start, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

    /**
     * The first unit character stays full size and the second is shrunk to 0.75. For example,
     * "36.6" and "°C" give "36.6 °C" with a smaller "C". Characters after the second are never
     * appended, and an empty unit makes first() throw.
     */
    fun valueWithSmallUnit(temp: String, unit: String): SpannedString {
        val spanned = SpannableStringBuilder()
        spanned.append(temp)
        spanned.append(" ")
        spanned.append(unit.first())

        val startPosition = spanned.length
        val sizeSpan = RelativeSizeSpan(0.75f)
        spanned.append(unit.getOrNull(1).toString())
        spanned.setSpan(sizeSpan, startPosition, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

    fun weightWithUnit(weight: String, unit: String): SpannedString {
        val spanned = SpannableStringBuilder()

        spanned.append(weight).append(" ")
        val smallSpan2 = RelativeSizeSpan(0.75f)
        val smallStart2 = spanned.length
        spanned.append(unit)
        spanned.setSpan(smallSpan2, smallStart2, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

    /**
     * No spans are set here: the value and the unit sit on two lines in the view's own style.
     */
    fun tempWithUnit(temp: String, unit: String): SpannedString {
        val builder = SpannableStringBuilder()
        builder.append(temp)
        builder.append("\n")
        builder.append(unit)

        return SpannedString(builder)
    }

    fun saturationWithUnit(saturation: String, unit: String): SpannedString {
        val spanned = SpannableStringBuilder()

        spanned.append(saturation).append(" ")
        val smallSpan = RelativeSizeSpan(0.75f)
        val smallStart = spanned.length
        spanned.append(unit)
        spanned.setSpan(smallSpan, smallStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

    /**
     * Lays out the reading at 0.65 size, followed by small raised at 0.4. A line break wrapped in
     * a zero relative size comes next, and then unit at 0.5 and unit2 at 0.25 on the second line.
     */
    fun formatReading(reading: String?, unit: String?, small: String?, unit2: String?): SpannedString {
        val spanned = SpannableStringBuilder()

        val sizeSpan = RelativeSizeSpan(0.65f)
        val sizeStart = spanned.length
        spanned.append(reading)
        spanned.setSpan(sizeSpan, sizeStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val superScript = SuperscriptSpan()
        val superStart = spanned.length
        val smallSpan3 = RelativeSizeSpan(0.4f)
        val smallStart3 = spanned.length
        spanned.append(small)
        spanned.setSpan(smallSpan3, smallStart3, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spanned.setSpan(superScript, superStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val smallSpan4 = RelativeSizeSpan(0.0f)
        val smallStart4 = spanned.length
        spanned.append("\n")
        spanned.setSpan(smallSpan4, smallStart4, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val smallSpan2 = RelativeSizeSpan(0.5f)
        val smallStart2 = spanned.length
        spanned.append(unit)
        spanned.setSpan(smallSpan2, smallStart2, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val smallSpan = RelativeSizeSpan(0.25f)
        val smallStart = spanned.length
        spanned.append(unit2)
        spanned.setSpan(smallSpan, smallStart, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        return SpannedString(spanned)
    }

}
