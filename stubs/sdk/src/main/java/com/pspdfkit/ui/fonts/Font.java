package com.pspdfkit.ui.fonts;

import android.graphics.Typeface;

/**
 * Stand-in for the PDF SDK's Font (the SDK is not served by any registry): a font offered for
 * typed signatures, with the typeface it draws with (null if none).
 */
public class Font {

    private final Typeface defaultTypeface;

    // The font's name, as the font pickers of the tree show it (null if not given).
    private final String name;

    public Font(Typeface defaultTypeface) {
        this(null, defaultTypeface);
    }

    // A font known only by the name an annotation stores
    public Font(String name) {
        this(name, null);
    }

    public Font(String name, Typeface defaultTypeface) {
        this.name = name;
        this.defaultTypeface = defaultTypeface;
    }

    public String getName() {
        return name;
    }

    public Typeface getDefaultTypeface() {
        return defaultTypeface;
    }

    // The files of the font's family; none is read here.
    public java.util.List<java.io.File> getFontFiles() {
        return java.util.Collections.emptyList();
    }
}
