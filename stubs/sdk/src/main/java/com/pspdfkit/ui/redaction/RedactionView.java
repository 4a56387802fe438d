package com.pspdfkit.ui.redaction;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the PDF SDK's RedactionView (the SDK is not served by any registry): the panel of redaction actions. It offers none.
 */
public class RedactionView extends FrameLayout {

    public RedactionView(Context context) {
        super(context);
    }

    public RedactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
