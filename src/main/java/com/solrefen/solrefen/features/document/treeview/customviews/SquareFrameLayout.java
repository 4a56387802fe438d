/*
 * Frame layout that passes its width spec as the height spec too, so with an exact width of 200
 * pixels it also measures 200 tall.
 */
package com.solrefen.solrefen.features.document.treeview.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    protected String logTag = SquareFrameLayout.class.getSimpleName();

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLogTag() {
        // Falls back to the runtime class name when logTag is null.
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    // The width spec is used for both dimensions to keep the layout square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
