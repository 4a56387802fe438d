package com.pspdfkit.document.processor;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.document.PdfDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF SDK's PdfProcessorTask (the SDK is not served by any registry): the source
 * document and the list of page operations to apply to it, in the order they were asked for.
 */
public final class PdfProcessorTask {

    /** One page operation of the task. */
    public static final class PageOperation {
        public final int pageIndex;
        /** The page merged onto pageIndex, or null for a colour change. */
        public final PagePdf mergedPage;
        public final BlendMode blendMode;
        /** The new stroke colour of pageIndex (ARGB), when mergedPage is null. */
        public final int strokeColor;

        PageOperation(int pageIndex, PagePdf mergedPage, BlendMode blendMode, int strokeColor) {
            this.pageIndex = pageIndex;
            this.mergedPage = mergedPage;
            this.blendMode = blendMode;
            this.strokeColor = strokeColor;
        }
    }

    private final PdfDocument document;
    private final List<PageOperation> operations = new ArrayList<>();

    private PdfProcessorTask(PdfDocument document) {
        this.document = document;
    }

    public static PdfProcessorTask fromDocument(PdfDocument document) {
        return new PdfProcessorTask(document);
    }

    /** Merges the page of another file onto the given page of the document, drawn with the mode. */
    public PdfProcessorTask mergePage(PagePdf page, int destinationPageIndex, BlendMode blendMode) {
        checkPage(destinationPageIndex);
        operations.add(new PageOperation(destinationPageIndex, page, blendMode, 0));
        return this;
    }

    /** Changes the colour of the strokes on the given page. */
    public PdfProcessorTask changeStrokeColorOnPage(int pageIndex, int color) {
        checkPage(pageIndex);
        operations.add(new PageOperation(pageIndex, null, null, color));
        return this;
    }

    public PdfDocument getDocument() {
        return document;
    }

    public List<PageOperation> getOperations() {
        return Collections.unmodifiableList(operations);
    }

    private void checkPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= document.getPageCount()) {
            throw new IllegalArgumentException("No page " + pageIndex + " in a document of " + document.getPageCount());
        }
    }
}
