/*
 * Tracks what a composed PDF view needs: subclasses supply the title and the PdfUiFragment, while
 * this class owns a StateFlow of menu configuration built from the context and activity
 * configuration. updateConfiguration rebuilds that configuration with the fragment's current
 * document and pushes it to collectors, and toggleView forwards enabled feature ids to the
 * fragment. Both touch fragment, so they may only run after the subclass has initialised it.
 */
package com.pspdfkit.jetpack.compose.interactors

import android.content.Context

import com.pspdfkit.configuration.activity.PdfActivityConfiguration
import com.pspdfkit.internal.jetpack.compose.DocumentConnectionImpl
import com.pspdfkit.internal.ui.composables.isFeatureEnabled
import com.pspdfkit.internal.ui.menu.PdfActivityMenuConfiguration
import com.pspdfkit.ui.PdfUiFragment
import com.pspdfkit.utils.PdfLog

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public abstract class DocumentState(
    private val context: Context,
    private val configuration: PdfActivityConfiguration
) {
    /**
     * Starts with a menu configuration that has no document set; only updateConfiguration replaces
     * it with one bound to the fragment's document.
     */
    private val configurationStateFlow =
        MutableStateFlow(PdfActivityMenuConfiguration(context, configuration))

    public abstract val title: String

    internal abstract val fragment: PdfUiFragment

    /**
     * The state that holds the up-to-date [PdfActivityMenuConfiguration].
     */
    internal val configurationState: StateFlow<PdfActivityMenuConfiguration>
        get() = configurationStateFlow.asStateFlow()

    /**
     * @suppress
     */
    public var documentConnection: DocumentConnection

    init {
        // Defaults to DocumentConnectionImpl; being a public var, callers may swap it after
        // construction.
        documentConnection = DocumentConnectionImpl()
    }

    /**
     * Toggles the given feature.
     *
     * @param option The feature to toggle.
     */
    public fun toggleView(option: Int) {
        if (configuration.isFeatureEnabled(option, context)) {
            fragment.implementation.onOptionsItemSelectedById(option)
        } else {
            PdfLog.w(
                "DocumentState.toggleView",
                "Feature is either disabled or not available."
            )
        }
    }

    // Emits a fresh menu configuration bound to the fragment's current document.
    internal suspend fun updateConfiguration() {
        val newConfiguration = PdfActivityMenuConfiguration(context, configuration)
        newConfiguration.document = fragment.document
        configurationStateFlow.emit(newConfiguration)
    }
}
