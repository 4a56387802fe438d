package com.pspdfkit.internal.views.contentediting;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the PDF SDK's ContentEditingEditText (the SDK is not served by any registry): the
 * text field of a text block being edited.
 */
public class ContentEditingEditText extends AppCompatEditText {

    public ContentEditingEditText(Context context) {
        super(context);
    }
}
