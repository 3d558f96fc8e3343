package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;

/**
 * A {@link TouchDelegate} that forwards events to several delegates. You can add multiple delegate for one view.
 */
public class MultiTouchDelegate extends TouchDelegate {

    private final ArrayList<TouchDelegate> delegates = new ArrayList<>();

    private TouchDelegate activeDelegate;

    private boolean enabled;

    private static final Rect SCRATCH_RECT = new Rect();

    /**
     * Constructs a MultiTouchDelegate object.
     *
     * @param delegateView view which receives the motion events
     */
    public MultiTouchDelegate(View delegateView) {
        // The superclass gets shared empty bounds; this class's own onTouchEvent never consults
        // them.
        super(SCRATCH_RECT, delegateView);
    }

    /**
     * Add delegate to this multi touch delegate.
     *
     * @param delegate delegate to add
     */
    public void addDelegate(TouchDelegate delegate) {
        delegates.add(delegate);
    }

    /**
     * Clear all added delegates.
     */
    public void clearDelegates() {
        delegates.clear();
        activeDelegate = null;
    }

    /**
     * Enable this delegate.
     *
     * @param isEnabled {@code true} to enable delegate.
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled until setEnabled(true), since the field starts false.
        if (!this.enabled) {
            return false;
        }
        TouchDelegate targetDelegate = null;
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On down, delegates are asked in the order added. The first to accept owns the
                // gesture and gets its later events.
                for (int i = 0; i < delegates.size(); ++i) {
                    TouchDelegate currentDelegate = delegates.get(i);
                    if (currentDelegate.onTouchEvent(event)) {
                        activeDelegate = currentDelegate;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up go to the owner, then clear it so the next gesture starts fresh.
                targetDelegate = activeDelegate;
                activeDelegate = null;
                break;
            case MotionEvent.ACTION_UP:
                targetDelegate = activeDelegate;
                activeDelegate = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Move keeps the owner. Actions not listed reach no delegate and return false.
                targetDelegate = activeDelegate;
                break;
        }
        if (targetDelegate != null) {
            handled = targetDelegate.onTouchEvent(event);
        }
        return handled;
    }
}
