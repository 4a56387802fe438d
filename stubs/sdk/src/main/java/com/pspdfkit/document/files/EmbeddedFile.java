package com.pspdfkit.document.files;

/**
 * Stand-in for the PDF SDK's EmbeddedFile (the SDK is not served by any registry): a file embedded
 * in a document, by name.
 */
public class EmbeddedFile {

    private final String fileName;

    public EmbeddedFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
