/*
 * Poolable Runnable base that carries a viewport handler, an x/y offset, a job listener and a view
 * for subclasses to act on. points is a two-element scratch array allocated once per instance.
 */
package unnamed;

import android.view.View;

public abstract class ViewAnimationRunnable extends ObjectPool.Item implements Runnable {
    protected ViewportHandler handler;
    protected float[] points = new float[2];
    protected float offsetX = 0.0F;
    protected float offsetY = 0.0F;
    protected JobListener listener;
    protected View view;

    public ViewAnimationRunnable(ViewportHandler handler, float offsetX, float offsetY, JobListener listener, View view) {
        this.handler = handler;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.listener = listener;
        this.view = view;
    }
}
