package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Draws the wrapped drawable turned by a multiple of 90 degrees about the centre of its bounds.
 */
public class RotatedDrawable extends DrawableWrapper {

    // Temporaries.
    private final Matrix tempMatrix = new Matrix();
    private final RectF tempRect = new RectF();
    final Matrix rotationMatrix;

    private int rotation;

    public RotatedDrawable(Drawable drawable, int rotation) {
        super(drawable);
        // Throws unless rotation is a multiple of 90. Values of 0 or less draw without rotation.
        NullChecker.checkArgument(rotation % 90 == 0);

        rotationMatrix = new Matrix();
        this.rotation = rotation;
    }

    @Override
    public void getTransform(Matrix transform) {
        mapTransform(transform);

        // The rotation is applied after the wrapped drawable's own transform.
        if (!rotationMatrix.isIdentity()) {
            transform.preConcat(rotationMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (rotation <= 0)
        {
            // No rotation required - draw as is.
            super.draw(canvas);
            return;
        }

        // Draw with rotation.
        int saveCount = canvas.save();
        canvas.concat(rotationMatrix);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public int getIntrinsicHeight() {
        // If rotation is either 0 or 180 degrees, use the height of the underlying drawable.
        // If the rotation is either 90 or 270 degrees, the rotated drawable's height is equal
        // to the underlying drawable's width.
        return rotation % 180 == 0 ? super.getIntrinsicHeight() : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicWidth() {
        // If rotation is either 0 or 180 degrees, use the width of the underlying drawable.
        // If the rotation is either 90 or 270 degrees, the rotated drawable's width is equal
        // to the underlying drawable's height.
        return rotation % 180 == 0 ? super.getIntrinsicWidth() : super.getIntrinsicHeight();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // We need to set the right bounds on the underlying drawable.
        Drawable current = this.getCurrent();

        // Example: bounds 0,0,200,100 at 90 degrees rotate about 100,50, and the inverse maps them
        // to 50,-50,150,150. The wrapped drawable is laid out 100 wide and 200 tall, so after
        // rotation it fills 200 x 100.
        if (rotation > 0)
        {
            // Apply a rotation matrix centered on the center of the bounds.
            int centerX = bounds.centerX();
            int centerY = bounds.centerY();
            rotationMatrix.setRotate(rotation, centerX, centerY);

            // Now map the inverted bounds back to find the bounds of the underlying drawable.
            tempMatrix.reset();
            rotationMatrix.invert(tempMatrix);
            tempRect.set(bounds);
            tempMatrix.mapRect(tempRect);
            // Fractional edges are truncated toward zero.
            current.setBounds((int) tempRect.left, (int) tempRect.top,
                    (int) tempRect.right, (int) tempRect.bottom);
        }
        else
        {
            current.setBounds(bounds);
        }
    }
}
