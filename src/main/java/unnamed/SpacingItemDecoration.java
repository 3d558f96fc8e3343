/*
 * Adds a fixed gap after each RecyclerView item except the last, on the right, or on the left in
 * right-to-left layouts.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRcet, View view, RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0 to 3 get the gap and position 4 does not; the other sides of
        // the rect are left unchanged.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            if (ViewCompat.getLayoutDirection(parent) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                outRcet.left = spacing;
            } else {
                outRcet.right = spacing;
            }
        }
    }
}
