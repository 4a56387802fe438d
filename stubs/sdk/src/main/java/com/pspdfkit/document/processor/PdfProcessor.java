package com.pspdfkit.document.processor;

import android.content.Context;

import com.pspdfkit.document.PdfDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Stand-in for the PDF SDK's PdfProcessor (the SDK is not served by any registry). No page is
 * redrawn: processing writes the task's source document to the output file unchanged and reports
 * one progress event per page (pagesProcessed 0 to totalPages - 1). The task keeps the page
 * operations it describes.
 */
public final class PdfProcessor {

    private PdfProcessor() {
    }

    /** The progress of a running task: how many pages are done, out of how many. */
    public static final class ProcessorProgress {
        private final int pagesProcessed;
        private final int totalPages;

        public ProcessorProgress(int pagesProcessed, int totalPages) {
            this.pagesProcessed = pagesProcessed;
            this.totalPages = totalPages;
        }

        public int getPagesProcessed() {
            return pagesProcessed;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }

    /** Processes the task when subscribed to, writing the result to outputFile. */
    public static Flowable<ProcessorProgress> processDocumentAsync(PdfProcessorTask task, File outputFile) {
        return Flowable.create(emitter -> {
            PdfDocument document = task.getDocument();
            Context context = document.getContext();
            try (InputStream in = context.getContentResolver().openInputStream(document.getUri());
                 OutputStream out = new FileOutputStream(outputFile)) {
                if (in == null) {
                    throw new IOException("Cannot open " + document.getUri());
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                emitter.onError(e);
                return;
            }
            int total = document.getPageCount();
            for (int i = 0; i < total && !emitter.isCancelled(); i++) {
                emitter.onNext(new ProcessorProgress(i, total));
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER);
    }
}
