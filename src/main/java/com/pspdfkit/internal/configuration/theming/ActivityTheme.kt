package com.pspdfkit.internal.configuration.theming

import android.content.Context

/**
 * Theme configuration for PDF activities.
 */
internal class ActivityTheme(val context: Context) {

    /**
     * Theme configuration for the contextual toolbar.
     */
    val contextualToolbarTheme: ContextualToolbarStyle by lazy { ContextualToolbarStyle(context) }

    /**
     * Theme configuration for the main toolbar.
     */
    val mainToolbarStyle: MainToolbarStyle by lazy { MainToolbarStyle(context) }
}
