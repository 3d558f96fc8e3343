// Stand-in for the Wear support library (com.google.android.support:wearable, android.support.wearable.view),
// which no registry serves: the rows and columns of pages that a GridViewPager shows.
package android.support.wearable.view;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class GridPagerAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getRowCount();

    public abstract int getColumnCount(int row);

    /** The column shown when the pager moves to another row; the first by default. */
    public int getCurrentColumnForRow(int row, int currentColumn) {
        return 0;
    }

    /** Shows the page at row, col in the pager. */
    protected abstract void showPage(GridViewPager pager, int row, int col);

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
