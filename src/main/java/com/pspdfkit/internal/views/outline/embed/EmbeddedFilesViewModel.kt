/*
 * Holds the list state in a MutableStateFlow that is exposed read-only. Each method replaces one
 * field through update, so theme and file changes do not overwrite each other. Loading runs in
 * viewModelScope and is cancelled when the model is cleared.
 */
package com.pspdfkit.internal.views.outline.embed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.pspdfkit.document.files.EmbeddedFilesProvider
import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class EmbeddedFilesViewModel() : ViewModel() {

    private val _state: MutableStateFlow<EmbeddedFilesState> = MutableStateFlow(EmbeddedFilesState())
    val state: StateFlow<EmbeddedFilesState> = _state.asStateFlow()

    companion object {

        // Ignores modelClass and extras and builds a fresh EmbeddedFilesViewModel, so the
        // unchecked cast holds only when this class is requested.
        val Factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                return EmbeddedFilesViewModel() as T
            }
        }

    }

    fun applyTheme(themeConfiguration: OutlineViewThemeConfiguration?) {
        _state.update { it.copy(themeConfiguration = themeConfiguration) }
    }

    fun getEmbeddedFiles(provider: EmbeddedFilesProvider?, includeFileAnnotation: Boolean) {
        viewModelScope.launch {
            val embeddedFiles = provider?.getEmbeddedFiles(includeFileAnnotation)
            _state.update { it.copy(embeddedFiles = embeddedFiles) }
        }
    }

}
