/*
 * Collects the texts a view tree shows, depth first in child order, for tests to assert on a
 * screen.
 */
package com.ixtatia.android

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of this view and the views in it, laid out first on a 1080x1920 screen (lists place their rows then). */
fun View.screenTexts(): List<String> {
    // EXACTLY specs force the size whatever the view's layout params ask for.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return texts()
}

/** The texts of this view and the views in it, as they are laid out now. */
fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
