package com.pspdfkit.document.files;

import java.util.List;

/**
 * Stand-in for the PDF SDK's EmbeddedFilesProvider (the SDK is not served by any registry): the
 * files embedded in a document.
 */
public interface EmbeddedFilesProvider {

    List<EmbeddedFile> getEmbeddedFiles(boolean includeFileAnnotations);
}
