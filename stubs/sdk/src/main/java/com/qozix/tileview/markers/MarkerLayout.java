// Stand-in for the TileView library (com.qozix:tileview), which no registry serves: only the members the app calls.
package com.qozix.tileview.markers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Lays out marker views at their base position times the scale, offset by their anchors. */
public class MarkerLayout extends ViewGroup {
    private float scale = 1f;
    private float anchorX = -0.5f;
    private float anchorY = -1f;

    public MarkerLayout(Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    public View addMarker(View view, int x, int y, Float anchorX, Float anchorY) {
        LayoutParams params = new LayoutParams(x, y, anchorX, anchorY);
        addView(view, params);
        return view;
    }

    public void removeMarker(View view) { removeView(view); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || !(child.getLayoutParams() instanceof LayoutParams)) continue;
            LayoutParams p = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = (int) (p.x * scale + w * (p.anchorX == null ? anchorX : p.anchorX));
            int top = (int) (p.y * scale + h * (p.anchorY == null ? anchorY : p.anchorY));
            child.layout(left, top, left + w, top + h);
            p.hitRect.set(left, top, left + w, top + h);
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int x;
        public int y;
        public Float anchorX;
        public Float anchorY;
        private final Rect hitRect = new Rect();

        public LayoutParams(int x, int y, Float anchorX, Float anchorY) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.x = x;
            this.y = y;
            this.anchorX = anchorX;
            this.anchorY = anchorY;
        }

        /** Where the marker was last laid out, in scaled pixels. */
        public Rect getHitRect() { return hitRect; }
    }
}
