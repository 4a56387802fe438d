package com.pspdfkit.internal.ui.fonts;

import com.pspdfkit.ui.fonts.Font;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * Stand-in for the PDF SDK's internal SystemFontManager (the SDK is not served by any registry):
 * the fonts found at the given paths. No font file is read here, so no font is known by name and
 * the default annotation font is a nameless one with the system's default typeface. Only the
 * members the tree calls.
 */
public class SystemFontManager {

    private final List<String> fontPaths;

    public SystemFontManager(List<String> fontPaths) {
        this.fontPaths = fontPaths;
    }

    /** The font of the given name, or null when none is known. */
    public Font getFontByName(String name) {
        return null;
    }

    public Single<Font> getDefaultAnnotationFont() {
        return Single.just(new Font(null, android.graphics.Typeface.DEFAULT));
    }
}
