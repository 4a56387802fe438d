/*
 * Immutable state for the embedded files list; files start empty and become null when no provider
 * was given.
 */
package com.pspdfkit.internal.views.outline.embed

import com.pspdfkit.document.files.EmbeddedFile
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration

internal data class EmbeddedFilesState(
    val embeddedFiles: List<EmbeddedFile>? = emptyList(),
    val themeConfiguration: OutlineViewThemeConfiguration? = null
)
