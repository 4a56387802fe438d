package com.pspdfkit.internal.documentinfo

import com.pspdfkit.internal.configuration.theming.OutlineViewThemeConfiguration
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoGroup

/**
 * State of the document info, which holds a list of [DocumentInfoGroup].
 *
 * @param isReadOnly Property defines whether document info view is read only or editable
 * @param list List of [DocumentInfoGroup]. Describes and holds data of document info
 */
internal data class DocumentInfoState(
    val isReadOnly: Boolean = true,
    val list: List<DocumentInfoGroup> = emptyList(),
    val isInEditingMode: Boolean = false,
    val themeConfiguration: OutlineViewThemeConfiguration? = null,
    val savedFailed: Boolean = false,
    // Whether changes are left unsaved, as the document info view model sets it
    val hasChanges: Boolean = false,
)
