/*
 * Arranges the container's children around a circle. Every child gets identical draw bounds at the
 * top centre of the adjusted bounds. Drawing then rotates the canvas about the bounds' centre by
 * an equal step per child, which spreads the copies evenly.
 */
package app.ui.progress;

import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class SpinnerDrawable extends ContainerDrawable {
    @Override
    public void drawChildren(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            Indicator child = getChild(i);
            int count = canvas.save();
            // With 8 children, child 3 is rotated 360*3/8 = 135 degrees. Multiplying before
            // dividing keeps the integer step exact for counts that divide 360*i.
            canvas.rotate(360 * i / getChildCount(), getBounds().centerX(), getBounds().centerY());
            child.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect r=adjustBounds(bounds);

        // each child gets an equal share of the circumference as its size
        int radius = (int) (Math.PI * r.width() / 3.6f / getChildCount());
        // With r.width() 360 and 10 children the radius is 31 (from 31.4), so each child box spans
        // centerX ± 31 and runs 62 pixels down from r.top.
        int left = r.centerX() - radius;
        int right = r.centerX() + radius;
        for (int i = 0; i < getChildCount(); i++) {
            Indicator child = getChild(i);
            child.setDrawBounds(left, r.top, right, r.top + radius * 2);
        }
    }
}
