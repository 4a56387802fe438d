package com.pspdfkit.document.files;

/**
 * Stand-in for the PDF SDK's EmbeddedFile (the SDK is not served by any registry): a file embedded
 * in a document, by name and size in bytes.
 */
public class EmbeddedFile {

    private final String fileName;
    private final long fileSize;

    public EmbeddedFile(String fileName, long fileSize) {
        this.fileName = fileName;
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
