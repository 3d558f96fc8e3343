/*
 * Lets an adapter read selection state from its owner without holding the selection itself.
 */
package com.ixtatia.android.mvp.common.ui

/**
 * Tells a list adapter whether the item at a position is selected, so that it can draw it so.
 */
interface ItemCheckedChecker {
    fun isItemChecked(position: Int): Boolean
}
