/*
 * Keeps the selected positions in a sorted set. That makes checkedPositions ascending and free of
 * duplicates, and isActive is simply whether any position is held.
 */
package com.ixtatia.android.mvp.common.ui

import javax.inject.Inject

/**
 * The selection of a list while it is in its multi-select mode: a long press starts it, taps
 * then select or deselect items, and it ends when nothing is selected any more.
 */
class MultiChoiceMode @Inject constructor() {

    /**
     * Sorted order means that toggling 5 and then 2 yields [2, 5].
     */
    private val checked = sortedSetOf<Int>()

    val isActive: Boolean
        get() = checked.isNotEmpty()

    /**
     * A new list on every read, so callers may keep it while the selection changes.
     */
    val checkedPositions: List<Int>
        get() = checked.toList()

    fun isChecked(position: Int): Boolean = position in checked

    /** Selects the position, or deselects it when it was selected; returns whether it is now. */
    fun toggle(position: Int): Boolean =
        if (checked.remove(position)) false else checked.add(position)

    /**
     * Ends the mode, because isActive turns false.
     */
    fun clear() {
        checked.clear()
    }
}
