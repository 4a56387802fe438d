/*
 * Builds the document info groups from a PDF document's metadata, page count and file source.
 * provideItems creates a content group, a changes group and a size group, each with its own title,
 * icon and items, and returns them in that fixed order. Missing metadata values become empty
 * strings, and the two dates are formatted through getDateString with the locale of the current
 * configuration.
 */
package com.pspdfkit.internal.documentinfo

import android.content.Context
import android.text.format.Formatter
import androidx.core.os.ConfigurationCompat
import com.pspdfkit.R
import com.pspdfkit.internal.model.InternalPdfDocument
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoGroup
import com.pspdfkit.internal.ui.documentinfo.DocumentInfoItem
import com.pspdfkit.internal.ui.documentinfo.PageBindingDocumentInfoItem
import com.pspdfkit.internal.utilities.CoreFileUtils
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects

/**
 * Long date style with a short time style, so the date is written out while the time omits
 * seconds.
 */
private fun getDateFormat(locale: Locale): DateFormat? {
    return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale)
}

/**
 * Uses the first locale of the current resource configuration; a null date or no locale gives an
 * empty string.
 */
private fun getDateString(context: Context, date: Date?): String {
    return date?.let { nonNullDate ->
        ConfigurationCompat.getLocales(context.resources.configuration).get(0)?.let {
            getDateFormat(it)?.format(nonNullDate)
        }
    }.orEmpty()
}

internal fun provideItems(context: Context, pdfDocument: InternalPdfDocument): List<DocumentInfoGroup> {
    val contentInfo = DocumentInfoGroup(
        DocumentInfoGroup.Type.CONTENT,
        context.getString(R.string.pspdf__document_info_content),
        R.drawable.pspdf__ic_outline,
        buildList<DocumentInfoItem> {
            // Objects.toString with an empty default turns a missing title into "", which
            // shouldHideGroup treats as having nothing to show.
            add(DocumentInfoItem(DocumentInfoItem.Type.TITLE, context.getString(R.string.pspdf__document_info_title),
                Objects.toString(pdfDocument.pdfMetadata.title, ""), true))
            add(DocumentInfoItem(DocumentInfoItem.Type.AUTHOR, context.getString(R.string.pspdf__document_info_author),
                Objects.toString(pdfDocument.pdfMetadata.author, ""), true))
            add(DocumentInfoItem(DocumentInfoItem.Type.SUBJECT, context.getString(R.string.pspdf__document_info_subject),
                Objects.toString(pdfDocument.pdfMetadata.subject, ""), true))
            // Page binding gets its own item type, so shouldHideGroup compares its label with the
            // unknown-binding string rather than with empty.
            add(PageBindingDocumentInfoItem(context, pdfDocument.pageBinding))
            // Joins keywords with ", " and skips the separator after the last one: ["pdf",
            // "invoice"] gives "pdf, invoice", and a null or empty list gives "".
            val keywordsString = buildString {
                val keywords = pdfDocument.pdfMetadata.keywords.orEmpty()
                keywords.forEachIndexed { index, keyword ->
                    append(keyword)
                    if (index < keywords.size - 1) {
                        append(", ")
                    }
                }
            }
            add(DocumentInfoItem(DocumentInfoItem.Type.KEYWORDS, context.getString(R.string.pspdf__document_info_keywords),
                keywordsString, true))
        },
    )

    val changesInfo = DocumentInfoGroup(
        DocumentInfoGroup.Type.CHANGES,
        context.getString(R.string.pspdf__document_info_changes),
        R.drawable.pspdf__ic_info,
        buildList<DocumentInfoItem> {
            // Creation and modification dates are formatted into locale-aware strings, not raw
            // Date values.
            add(DocumentInfoItem(DocumentInfoItem.Type.CREATION_DATE, context.getString(R.string.pspdf__document_info_creation_date),
                getDateString(context, pdfDocument.pdfMetadata.creationDate), false))
            add(DocumentInfoItem(DocumentInfoItem.Type.MODIFICATION_DATE, context.getString(R.string.pspdf__document_info_mod_date),
                getDateString(context, pdfDocument.pdfMetadata.modificationDate), false))
            add(DocumentInfoItem(DocumentInfoItem.Type.CREATOR, context.getString(R.string.pspdf__document_info_content_creator),
                Objects.toString(pdfDocument.pdfMetadata.creator, ""), false))
            add(DocumentInfoItem(DocumentInfoItem.Type.PRODUCER, context.getString(R.string.pspdf__document_info_producer),
                Objects.toString(pdfDocument.pdfMetadata.producer, ""), false))
        },
    )

    val sizeInfo = DocumentInfoGroup(
        DocumentInfoGroup.Type.SIZE,
        context.getString(R.string.pspdf__size),
        R.drawable.pspdf__ic_size,
        buildList<DocumentInfoItem> {
            add(DocumentInfoItem(DocumentInfoItem.Type.NUMBER_OF_PAGES, context.getString(R.string.pspdf__document_info_number_pf_pages),
                Objects.toString(pdfDocument.pageCount, ""), false))

            // Formatter.formatFileSize takes a byte count and gives a localized string with units,
            // such as "2.5 MB".
            val fileSize = CoreFileUtils.getFileSize(pdfDocument.documentSource)
            add(DocumentInfoItem(DocumentInfoItem.Type.FILE_SIZE, context.getString(R.string.pspdf__document_info_file_size),
                Objects.toString(Formatter.formatFileSize(context, fileSize), ""), false))
        },
    )

    // The groups are always returned as content, changes, size.
    return buildList {
        add(contentInfo)
        add(changesInfo)
        add(sizeInfo)
    }
}
