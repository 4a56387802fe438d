/*
 * Shows a ColorPickerView inside a horizontal scroll view with its scroll bar hidden. The
 * attribute-set constructors build the picker from the default annotation colors, while the last
 * constructor adopts a picker it is given. Each measure pass resizes the picker's blocks from the
 * available width before the scroll view measures its child.
 */
package com.pspdfkit.internal.views.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.pspdfkit.internal.utilities.PresentationUtils;

public class ScrollableColorPickerView extends HorizontalScrollView {
    private ColorPickerView colorPickerView;

    private void init(Context context) {
        setHorizontalScrollBarEnabled(false);
        ColorPickerView colorPickerView = new ColorPickerView(context, PresentationUtils.ANNOTATION_PICKER_DEFAULT_COLORS, true);
        this.colorPickerView = colorPickerView;
        addView(colorPickerView);
    }

    public ColorPickerView getColorPickerView() {
        return this.colorPickerView;
    }

    public ScrollableColorPickerView(Context context, AttributeSet attributeSet) {
        // Passes a default style attribute of 0 to the three-argument constructor, which builds
        // the default picker.
        this(context, attributeSet, 0);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // Sizes the color blocks so that about five and a half of them fit into the measured width.
        this.colorPickerView.setBlockWidthDimension((int) (((View.getDefaultSize(0, i) - 10) / 5.5d) - 10.0d));
        // The block width is set before super.onMeasure so the child is measured at its new size;
        // for example, a width of 560 gives (560 - 10) / 5.5 - 10 = 90.
        super.onMeasure(i, i2);
    }

    public ScrollableColorPickerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public ScrollableColorPickerView(Context context, ColorPickerView colorPickerView) {
        super(context);
        // init is skipped here, so the supplied picker is used as it is instead of one built from
        // the default colors.
        this.colorPickerView = colorPickerView;
        setHorizontalScrollBarEnabled(false);
        addView(colorPickerView);
    }

    public ScrollableColorPickerView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        init(context);
    }
}
