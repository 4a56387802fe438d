package com.pspdfkit.ui.fonts;

import android.graphics.Typeface;

/**
 * Stand-in for the PDF SDK's Font (the SDK is not served by any registry): a font offered for
 * typed signatures, with the typeface it draws with (null if none).
 */
public class Font {

    private final Typeface defaultTypeface;

    public Font(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }
}
