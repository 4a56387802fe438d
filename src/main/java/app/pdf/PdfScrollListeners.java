/*
 * Static helpers that forward scroll events to a DocumentScrollListener, taking a PdfFragment
 * argument that the listener methods themselves do not receive.
 */
package app.pdf;

import com.pspdfkit.listeners.scrolling.DocumentScrollListener;
import com.pspdfkit.listeners.scrolling.ScrollState;
import com.pspdfkit.ui.PdfFragment;

public final class PdfScrollListeners {
    /**
     * Passes all six scroll coordinates to the listener unchanged; pdfFragment is not read.
     */
    @Deprecated(since = "2024.3. Use onDocumentScrolled without PdfFragment.")
    public static void onDocumentScrolled(DocumentScrollListener documentScrollListener, PdfFragment pdfFragment, int scrollX, int scrollY, int oldScrollX, int oldScrollY, int maxScrollX, int maxScrollY) {
        documentScrollListener.onDocumentScrolled(scrollX, scrollY, oldScrollX, oldScrollY, maxScrollX, maxScrollY);
    }

    /**
     * Forwards only the scroll state to the listener; pdfFragment is not read.
     */
    @Deprecated(since = "2024.3. Use onScrollStateChanged without PdfFragment.")
    public static void onScrollStateChanged(DocumentScrollListener listener, PdfFragment pdfFragment, ScrollState scrollState) {
        listener.onScrollStateChanged(scrollState);
    }

}
