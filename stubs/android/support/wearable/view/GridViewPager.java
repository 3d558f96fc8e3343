// Stand-in for the Wear support library (com.google.android.support:wearable, android.support.wearable.view),
// which no registry serves: a pager that shows one page of a grid at a time; a vertical fling moves
// between rows, a horizontal one between columns.
package android.support.wearable.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GridViewPager extends FrameLayout {
    private GridPagerAdapter adapter;
    private int row;
    private int col;
    private final List<Runnable> pageListeners = new ArrayList<>();
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            setCurrentItem(row, col);
        }
    };

    public GridViewPager(Context context) {
        this(context, null);
    }

    public GridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getId() == View.NO_ID) setId(View.generateViewId());
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                // Only a fling changes the page here, a whole page at a time with no drag or
                // scroll animation; the library's pager follows the finger and then settles on a
                // page.
                if (Math.abs(vy) > Math.abs(vx)) {
                    int newRow = row + (vy < 0 ? 1 : -1);
                    setCurrentItem(newRow, adapter == null ? 0 : adapter.getCurrentColumnForRow(newRow, col));
                }
                else setCurrentItem(row, col + (vx < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        row = 0;
        col = 0;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            setCurrentItem(0, 0);
        }
    }

    public GridPagerAdapter getAdapter() {
        return adapter;
    }

    public Point getCurrentItem() {
        return new Point(col, row);
    }

    /** Shows the page at row, col, kept within the adapter's grid. */
    public void setCurrentItem(int newRow, int newCol) {
        if (adapter == null || adapter.getRowCount() == 0) return;
        row = Math.max(0, Math.min(adapter.getRowCount() - 1, newRow));
        col = Math.max(0, Math.min(adapter.getColumnCount(row) - 1, newCol));
        adapter.showPage(this, row, col);
        for (Runnable listener : pageListeners) listener.run();
    }

    /**
     * Listeners here are plain runnables run after each page is set; the library's pager reports
     * through setOnPageChangeListener, with the row and column selected.
     */
    void addPageListener(Runnable listener) {
        pageListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }
}
