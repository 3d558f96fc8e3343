/*
 * AutoScrollHelper for a ListView that delegates vertical scrolling to ListViewCompat.scrollListBy
 * and refuses horizontal scrolling in every case.
 */
package unnamed;

import androidx.core.widget.AutoScrollHelper;

import android.widget.ListView;

import androidx.core.widget.ListViewCompat;

public class ListViewScrollHelper extends AutoScrollHelper {
    private final ListView listView;

    public ListViewScrollHelper(ListView listView) {
        super(listView);
        this.listView = listView;
    }

    @Override
    public void scrollTargetBy(int y, int delta) {
        // Only the vertical delta is used, and the list scrolls by that many pixels.
        ListViewCompat.scrollListBy(listView, delta);
    }

    @Override
    public boolean canTargetScrollVertically(int y) {
        ListView listView = this.listView;
        int count = listView.getCount();
        if (count == 0) {
            return false;
        } else {
            int childCount = listView.getChildCount();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastPosition = firstVisiblePosition + childCount;
            if (y > 0) {
                // Scrolling down is refused when the last item is attached and its bottom fits
                // within the list's height. For example, 10 items with first visible 7 and 3
                // children gives lastPosition 10, which is at least count.
                if (lastPosition >= count && listView.getChildAt(childCount - 1).getBottom() <= listView.getHeight()) {
                    return false;
                }
            } else if (y >= 0) {
                return false;
            } else {
                // Scrolling up is refused when item 0 is first visible and its top is not above
                // the list's top edge.
                if (firstVisiblePosition <= 0 && listView.getChildAt(0).getTop() >= 0) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public boolean canTargetScrollHorizontally(int x) {
        return false;
    }

}
