// Stand-in for zerobranch SwipeLayout (com.github.zerobranch:swipe-layout), which no registry serves:
// a row whose top (last) child slides left to reveal the child beneath it.
package com.zerobranch.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private boolean enabledSwipe = true;
    private boolean opened;
    private final GestureDetector gestures;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!enabledSwipe || Math.abs(dx) < Math.abs(dy)) return false;
                // Snaps open on a leftward scroll (positive distance) and shut on a rightward one,
                // where the library's row follows the finger.
                setOpened(dx > 0);
                return true;
            }
        });
    }

    /**
     * The last child is always the dragged one; the library names it with its draggedItem
     * attribute.
     */
    private View draggedView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private float revealWidth() {
        return getChildCount() < 2 ? 0f : getChildAt(0).getWidth();
    }

    public boolean isEnabledSwipe() {
        return enabledSwipe;
    }

    public void setEnabledSwipe(boolean enabled) {
        enabledSwipe = enabled;
    }

    public boolean isOpened() {
        return opened;
    }

    /** Opens (slides the top child left by the width of the one beneath) or closes the row. */
    public void setOpened(boolean open) {
        opened = open;
        View dragged = draggedView();
        if (dragged != null) dragged.setTranslationX(open ? -revealWidth() : 0f);
    }

    public void close(boolean animated) {
        View dragged = draggedView();
        opened = false;
        if (dragged == null) return;
        if (animated) dragged.animate().translationX(0f).start();
        else dragged.setTranslationX(0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabledSwipe && gestures.onTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A swipe that starts on a part of the row that takes no press (its texts) is the row's too.
        return gestures.onTouchEvent(event) || super.onTouchEvent(event)
                || enabledSwipe && event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
