package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRcet, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.e0(view) < state.b() - 1) {
            if (LayoutDirectionUtils.isRtl(parent)) {
                outRcet.left = spacing;
            } else {
                outRcet.right = spacing;
            }
        }
    }
}
