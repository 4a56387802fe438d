/*
 * Shows a document's embedded files as a Compose list. EmbeddedFilesComposable reads the file list
 * and theme from EmbeddedFilesState. It then shows either an empty-state message or a lazy list of
 * rows. Each row's size label comes from getHumanReadableFileSize and is handed, with the file
 * name, to EmbeddedFileItem. Tapping a row passes that EmbeddedFile back through onFileClick.
 */
package com.pspdfkit.internal.views.outline.embed

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import com.pspdfkit.R
import com.pspdfkit.document.files.EmbeddedFile

@Composable
internal fun EmbeddedFileItem(
    name: String, size: String,
    modifier: Modifier
) {
    Box(modifier = modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.pspdf__embedded_item_padding),
                    bottom = dimensionResource(id = R.dimen.pspdf__embedded_item_padding)
                )
        ) {
            Text(text = name, style = TextStyle(color = Color.Black))
            // The size line is black at 40% alpha, so it reads lighter than the name above it.
            Text(text = size, style = TextStyle(color = Color.Black.copy(alpha = 0.4f)))
        }
    }
}

@Composable
internal fun EmbeddedFilesComposable(
    state: EmbeddedFilesState,
    onFileClick: (EmbeddedFile) -> Unit,
    modifier: Modifier
) {
    val context = LocalContext.current
    val embeddedFiles = state.embeddedFiles
    // Without a theme configuration nothing is composed at all, not even the empty message, since
    // the background color comes from it.
    val themeConfiguration = state.themeConfiguration ?: return

    Box(
        modifier = modifier
            .padding(
                start = dimensionResource(id = R.dimen.pspdf__embedded_padding),
                end = dimensionResource(id = R.dimen.pspdf__embedded_padding)
            )
            .background(Color(themeConfiguration.backgroundColor)),
        contentAlignment = Alignment.TopStart
    ) {
        // A null list and an empty list both show the same centered empty-state text.
        if (embeddedFiles == null || embeddedFiles.isEmpty()) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = context.getString(R.string.pspdf__embedded_files_empty)
            )
        } else {
            LazyColumn {
                items(embeddedFiles) {
                    // The size label is the localized size string, then ": " and the formatted
                    // size. The clickable sits on the full-width modifier, so the whole row is the
                    // tap target.
                    EmbeddedFileItem(
                        name = it.fileName,
                        size = context.getString(R.string.pspdf__size) + ": " + context.getHumanReadableFileSize(
                            it.fileSize
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onFileClick(it) }
                    )
                    // A divider follows every row, including the last one.
                    Divider()
                }
            }
        }
    }
}

internal fun Context.getHumanReadableFileSize(fileSize: Long): String {
    // A size of -1 shows the unknown string. Any other value is passed to
    // Formatter.formatShortFileSize, which shortens it to a rounded value with a unit.
    return if(fileSize.toInt() == -1) getString(R.string.pspdf__page_binding_unknown) else Formatter.formatShortFileSize(
        this,
        fileSize
    )
}
