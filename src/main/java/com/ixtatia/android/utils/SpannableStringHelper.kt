/*
 * Builds styled weight text for display. Each method appends pieces to one SpannableStringBuilder,
 * takes the builder length before and after each append as a span's range, and returns an
 * immutable SpannedString copy. The first method puts the value and unit on one line. The other
 * two put the value and unit on separate lines, with a newline between them.
 */
package com.ixtatia.android.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.SuperscriptSpan

class SpannableStringHelper {

    /**
     * Draws the number at 80% of the text size and the unit as a 50% superscript; e.g. "72.5" and
     * "kg" give spans over 0–4 and 4–6.
     */
    fun buildWeightString(weight: String, unit: String): SpannedString {
        val spannableString = SpannableStringBuilder()
        var span = RelativeSizeSpan(0.8f)
        var spanStart = spannableString.length
        spannableString.append(weight)
        var spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val verticalAlign = SuperscriptSpan()
        // The unit's range starts where the weight ended, so the two spans never overlap.
        spanStart = spannableString.length
        span = RelativeSizeSpan(0.5f)
        spannableString.append(unit)
        spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(verticalAlign, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(spannableString)
    }

    /**
     * Puts stones on the first line (65%, with a 40% superscript unit) and pounds on the second
     * (50%, with a 25% unit that is not superscripted).
     */
    fun buildWeightStringStones(stones: String?, pounds: String?,
                                stonesMeasurement: String, poundsMeasurement: String): SpannedString {
        val spannableString = SpannableStringBuilder()
        var span = RelativeSizeSpan(.65f)
        var spanStart = spannableString.length
        spannableString.append(stones.toString())
        var spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val superscriptSpan = SuperscriptSpan()
        spanStart = spannableString.length
        span = RelativeSizeSpan(0.4f)
        spannableString.append(stonesMeasurement)
        spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(superscriptSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        /* Hack to bring back line & measurement spacing */
        span = RelativeSizeSpan(0f)
        // Scaling the newline to zero keeps the line break from contributing glyph height of its
        // own.
        spanStart = spannableString.length
        spannableString.append("\n")
        spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        /* end of hack */

        span = RelativeSizeSpan(.5f)
        spanStart = spannableString.length
        spannableString.append(pounds.toString())
        spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        span = RelativeSizeSpan(.25f)
        spanStart = spannableString.length
        spannableString.append(poundsMeasurement)
        spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(spannableString)
    }

    /**
     * Colours the value, then puts the unit on the next line in its own colour and at half size.
     */
    fun buildWeightStringForDetails(weight: String, unit: String,
                                    valueColor: Int, unitColor: Int): SpannedString {
        val spannableString = SpannableStringBuilder()
        // Typed as Any so the same variable can hold a ForegroundColorSpan and then a
        // RelativeSizeSpan.
        var span: Any = ForegroundColorSpan(valueColor)
        var spanStart = spannableString.length
        spannableString.append(weight)
        var spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        /* Hack to bring back line & measurement spacing */
        span = RelativeSizeSpan(0f)
        spanStart = spannableString.length
        spannableString.append("\n")
        spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        /* end of hack */

        span = ForegroundColorSpan(unitColor)
        spanStart = spannableString.length
        val sizeSpan = RelativeSizeSpan(.5f)
        // Both unit spans are measured around the single append of unit, so the colour span and
        // the size span cover the same range.
        var sizeSpanStart = spannableString.length
        spannableString.append(unit)
        var sizeSpanEnd = spannableString.length
        spannableString.setSpan(sizeSpan, sizeSpanStart, sizeSpanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spanEnd = spannableString.length
        spannableString.setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return SpannedString(spannableString)
    }
}
