// Stand-in for the Wear support library (com.google.android.support:wearable, android.support.wearable.view),
// which no registry serves: dots for the columns of the pager's current row, the current one filled.
package android.support.wearable.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridViewPager pager;

    public DotsPageIndicator(Context context) {
        this(context, null);
    }

    public DotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPager(GridViewPager pager) {
        this.pager = pager;
        pager.addPageListener(this::invalidate);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getRowCount() == 0) return;
        int row = pager.getCurrentItem().y;
        int count = pager.getAdapter().getColumnCount(row);
        // Dot colors and size are fixed here; the library's indicator takes them from attributes
        // or setters such as setDotColor and setDotRadius.
        float radius = 4f * getResources().getDisplayMetrics().density;
        float step = radius * 4f;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == pager.getCurrentItem().x ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x + step * i, getHeight() / 2f, radius, paint);
        }
    }
}
