/*
 * Turns a string into Spannable text with clickable LinkSpans, linking each phrase in
 * stringsToLink to the URL at the same index in links.
 */
@file:JvmName("SpannableExtensionsKt")

package com.ixtatia.android.utils.ui

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned

fun String.spanWithLinks(
    stringsToLink: Array<String>,
    links: Array<String>,
    listener: LinkSpan.OnLinkClickedListener
): Spannable {
    val text = this
    val builder = SpannableStringBuilder(text)
    // Only the first occurrence of each phrase is linked, since indexOf returns the earliest
    // match; links must be at least as long as stringsToLink.
    stringsToLink.forEachIndexed { i, s ->
        val start = text.indexOf(s)
        // Skip strings that don't occur in the text
        if (start < 0) return@forEachIndexed
        val end = start + s.length
        builder.setSpan(LinkSpan(links[i], listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return builder
}
