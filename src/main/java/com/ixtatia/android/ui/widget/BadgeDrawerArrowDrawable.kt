/*
 * Draws the AppCompat drawer arrow icon with an optional filled dot over it, red unless changed.
 * The dot's position and size scale with the drawable's bounds. Both setters redraw only when the
 * stored value actually changes.
 */
package com.ixtatia.android.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable

class BadgeDrawerArrowDrawable(context: Context) : DrawerArrowDrawable(context) {
    private val paint: Paint = Paint()
    private var visible: Boolean = true

    init {
        paint.color = Color.RED
        paint.isAntiAlias = true
    }

    /**
     * For 48 by 48 bounds the dot is centred at 43.2, 4.8 with radius 9.6, so it reaches past the
     * right and top edges of the bounds.
     */
    override fun draw(canvas: Canvas) {
        // The icon is drawn first so the dot paints over it.
        super.draw(canvas)
        if (!visible) {
            return
        }
        // Badge dot near the top-right corner of the icon
        canvas.drawCircle(
                bounds.width() * 0.9f,
                bounds.height() * 0.1f,
                bounds.width() * 0.2f,
                paint)
    }

    fun setBadgeColor(color: Int) {
        // Equal colors skip invalidateSelf and avoid a needless redraw.
        if (paint.color != color) {
            paint.color = color
            invalidateSelf()
        }
    }

    fun setBadgeVisible(badgeVisible: Boolean) {
        if (visible != badgeVisible) {
            visible = badgeVisible
            invalidateSelf()
        }
    }

    companion object
}
