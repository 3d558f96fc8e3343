// Stand-in for the Wear support library (com.google.android.support:wearable, android.support.wearable.view),
// which no registry serves: a frame that inflates the layout given by its rectLayout attribute
// (roundLayout as fallback) once attached, then tells its listener.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class WatchViewStub extends FrameLayout {
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    private int rectLayout;
    private int roundLayout;
    private boolean inflated;
    private OnLayoutInflatedListener listener;

    public WatchViewStub(Context context) {
        this(context, null);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchViewStub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("rectLayout".equals(attrs.getAttributeName(i))) rectLayout = attrs.getAttributeResourceValue(i, 0);
                if ("roundLayout".equals(attrs.getAttributeName(i))) roundLayout = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
        if (inflated && listener != null) listener.onLayoutInflated(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inflated) return;
        // The screen shape is never checked, so rectLayout wins whenever it is set; the library's
        // stub picks roundLayout on a round screen, as told by the window insets.
        int layout = rectLayout != 0 ? rectLayout : roundLayout;
        if (layout != 0) LayoutInflater.from(getContext()).inflate(layout, this, true);
        inflated = true;
        if (listener != null) listener.onLayoutInflated(this);
    }
}
