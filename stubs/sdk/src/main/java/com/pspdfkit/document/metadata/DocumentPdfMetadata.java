package com.pspdfkit.document.metadata;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the PDF SDK's DocumentPdfMetadata (the SDK is not served by any registry): the
 * document's info dictionary. Only the members the tree reads; the stand-in document knows only
 * its title, the rest is null.
 */
public class DocumentPdfMetadata {

    private final String title;

    public DocumentPdfMetadata(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return null;
    }

    public String getSubject() {
        return null;
    }

    public List<String> getKeywords() {
        return null;
    }

    public Date getCreationDate() {
        return null;
    }

    public Date getModificationDate() {
        return null;
    }

    public String getCreator() {
        return null;
    }

    public String getProducer() {
        return null;
    }
}
