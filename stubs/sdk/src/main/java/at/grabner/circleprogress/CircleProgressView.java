/*
 * The spin bar colour is only stored and never drawn, and values are clamped to a fixed 0 to 100
 * range, where the library has a settable maximum.
 */
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for CircleProgressView (at.grabner.circleprogress is not served here): draws a ring
 * filled to the current value out of 100, in the bar colour.
 */
public class CircleProgressView extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float currentValue;
    private int spinBarColor;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(12f);
    }

    public void setValue(float value) {
        currentValue = Math.max(0f, Math.min(100f, value));
        postInvalidate();
    }

    public float getCurrentValue() {
        return currentValue;
    }

    /** With several colours only the first is used. */
    public void setBarColor(int... colors) {
        if (colors != null && colors.length > 0) {
            barPaint.setColor(colors[0]);
            postInvalidate();
        }
    }

    public void setSpinBarColor(int color) {
        spinBarColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90f, 360f * currentValue / 100f, false, barPaint);
    }
}
