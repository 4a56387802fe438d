package com.pspdfkit.internal.ui.fonts

import android.graphics.Typeface
import com.pspdfkit.annotations.FreeTextAnnotation
import com.pspdfkit.internal.Modules
import com.pspdfkit.internal.utilities.threading.maybeOfNullable
import io.reactivex.rxjava3.core.Maybe
import java.io.File

/**
 * Drops the last hyphenated suffix, e.g. "Roboto-Bold" gives "Roboto"; a name without a hyphen is
 * returned whole.
 */
internal fun getFontFamilyName(fontFile: File): String = getFontName(fontFile).substringBeforeLast("-")

internal fun getFontName(fontFile: File): String = fontFile.nameWithoutExtension

/**
 * Resolve a typeface for an annotation.
 *
 * Use the default FreeText font if this annotation uses an unknown font.
 *
 * @param maybeAnnotation The free text annotation, maybe.
 * @return Maybe emitting the resolved typeface, or the default annotation typeface if it can't be resolved.
 */
fun SystemFontManager.resolveTypefaceForAnnotation(maybeAnnotation: FreeTextAnnotation?): Maybe<Typeface> {
    // Empty if the default annotation font has no default typeface, so every fallback below may
    // also emit nothing.
    val defaultTypeface = defaultAnnotationFont
            .flatMapMaybe { maybeOfNullable(it.defaultTypeface) }

    if (maybeAnnotation == null) {
        return defaultTypeface
    }

    // Fall back to the default typeface if the annotation has no font name.
    val fontName = maybeAnnotation.fontName ?: return defaultTypeface

    // Query the resolved font family first, falling back to the default typeface if there is none.
    val resolvedFontFamily = getFontByName(fontName) ?: return defaultTypeface

    // Handle special case where the name of the resolved family doesn't match
    // the requested font name. This means that we're trying to load a different font
    // with a style, so we need to match against the font file names.
    return if (resolvedFontFamily.name != fontName) {
        // Compares against the full file name without extension, so a styled request like
        // "Roboto-Bold" picks that file instead of the family's default typeface.
        val fontFile = resolvedFontFamily.fontFiles.firstOrNull {
            getFontName(it) == maybeAnnotation.fontName
        }

        // Fall back to the default annotation typeface if no font file matches the requested name.
        if (fontFile != null) {
            // Load the typeface directly from the matching font file on the I/O scheduler.
            Maybe.fromCallable { Typeface.createFromFile(fontFile) }
                    .subscribeOn(Modules.getThreading().getIoScheduler(5))
        } else {
            defaultTypeface
        }
    } else {
        // Family names match, so its own default typeface is used, falling back to the annotation
        // default when it has none.
        maybeOfNullable(resolvedFontFamily.defaultTypeface).switchIfEmpty(defaultTypeface)
    }
}
