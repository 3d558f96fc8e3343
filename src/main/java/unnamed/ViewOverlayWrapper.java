/*
 * Adapts a view's platform ViewOverlay to ViewOverlayImpl. add and remove pass drawables straight
 * to the overlay fetched once from the host view.
 */
package unnamed;

import com.google.android.material.internal.ViewOverlayImpl;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;

class ViewOverlayWrapper implements ViewOverlayImpl {
    private final ViewOverlay overlay;

    ViewOverlayWrapper(View hostView) {
        this.overlay = hostView.getOverlay();
    }

    @Override
    public void add(Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(Drawable drawable) {
        overlay.remove(drawable);
    }
}
