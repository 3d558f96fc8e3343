/*
 * Static MotionEvent helpers: isFromSource requires every bit of the given source mask to be set.
 */
package unnamed;

import android.view.MotionEvent;

public final class MotionEventCompat {

    @Deprecated
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }
}
