package com.pspdfkit.document.metadata;

import java.util.Date;
import java.util.List;

/**
 * Stand-in for the PDF SDK's DocumentPdfMetadata (the SDK is not served by any registry): the
 * document's info dictionary. Only the members the tree reads; the stand-in document knows only
 * its title, the rest is null.
 */
public class DocumentPdfMetadata {

    // Title, author, subject and keywords can be set (the document info editor), kept as handed in
    private String title;
    private String author;
    private String subject;
    private List<String> keywords;

    public DocumentPdfMetadata(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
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
