package com.pspdfkit.internal.model;

import android.content.Context;
import android.net.Uri;

import com.pspdfkit.document.DocumentSource;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.metadata.DocumentPdfMetadata;
import com.pspdfkit.utils.Size;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF SDK core's InternalPdfDocument (the SDK is not served by any registry):
 * the core's document model. Only the members the tree calls, with neutral values: one file
 * source (the document's uri), metadata holding only the title, an unknown page binding.
 */
public class InternalPdfDocument extends PdfDocument {

    private final List<DocumentSource> documentSources;
    private final DocumentPdfMetadata pdfMetadata;

    protected InternalPdfDocument(Context context, Uri uri, List<Size> pageSizes, String title) {
        super(context, uri, pageSizes, title);
        this.documentSources = Collections.singletonList(new DocumentSource(uri));
        this.pdfMetadata = new DocumentPdfMetadata(title);
    }

    public List<DocumentSource> getDocumentSources() {
        return documentSources;
    }

    public DocumentSource getDocumentSource() {
        return documentSources.get(0);
    }

    public DocumentPdfMetadata getPdfMetadata() {
        return pdfMetadata;
    }

    // The binding set (the document info editor), unknown until then
    private PageBinding pageBinding = PageBinding.UNKNOWN;

    public PageBinding getPageBinding() {
        return pageBinding;
    }

    public void setPageBinding(PageBinding pageBinding) {
        this.pageBinding = pageBinding;
    }

    /** Saves the document if it changed; true when something was written. Nothing is written here. */
    public boolean saveIfModified() {
        return false;
    }

    // The source of a document opened from an image: none, these are PDF files
    public DocumentSource getImageDocumentSource() {
        return null;
    }

    // Whether the document can't be saved: it can
    public boolean isReadOnly() {
        return false;
    }
}
