/*
 * Serves as the base for input filters that judge typed characters one at a time; subclasses
 * supply only the per-character rule.
 */
package com.ixtatia.android.utils.ui

import android.text.InputFilter
import android.text.Spanned

/**
 * An input filter that lets through only the typed characters that isCharAllowed accepts against
 * the text already in the field.
 */
abstract class BaseInputFilter : InputFilter {

    abstract fun isCharAllowed(spanned: Spanned, c: Char): Boolean

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        // Only the start..end range of source is the typed text; dest is the field as it was
        // before the change.
        for (i in start until end) {
            if (isCharAllowed(dest, source[i])) kept.append(source[i])
        }
        // null keeps the typed text as it is
        return if (kept.length == end - start) null else kept
    }
}
