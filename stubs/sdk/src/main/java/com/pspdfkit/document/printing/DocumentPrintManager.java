package com.pspdfkit.document.printing;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;

/**
 * Stand-in for the PDF SDK's DocumentPrintManager (the SDK is not served by any registry):
 * printing through the system's print service. Printing is available when the configuration
 * leaves it on. Only the members the tree calls.
 */
public final class DocumentPrintManager {

    private static final DocumentPrintManager INSTANCE = new DocumentPrintManager();

    private DocumentPrintManager() {
    }

    public static DocumentPrintManager get() {
        return INSTANCE;
    }

    public boolean isPrintingAvailable(PdfActivityConfiguration configuration) {
        return configuration.getConfiguration().getSettings().getBoolean("printingEnabled", true);
    }
}
