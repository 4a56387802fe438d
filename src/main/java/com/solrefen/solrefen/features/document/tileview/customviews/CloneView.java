/*
 * Paints another view's content into this view at 1.5 times size, giving the hosting magnifier a
 * zoomed copy. The canvas is scaled before it is translated by the source's scroll offsets, so
 * those offsets are enlarged too. Nothing is drawn until a view is set, and the copy refreshes
 * only when this view is invalidated.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class CloneView extends View {
    private View viewToClone;

    public CloneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getViewToClone() {
        return viewToClone;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewToClone != null) {
            canvas.save();
            canvas.scale(1.5f, 1.5f);
            canvas.translate(-viewToClone.getScrollX(), -viewToClone.getScrollY());
            viewToClone.draw(canvas);
            canvas.restore();
        }
    }

    public void setViewToClone(View viewToClone) {
        this.viewToClone = viewToClone;
    }
}
