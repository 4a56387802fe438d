/*
 * Adds authorship and upload fields to ImageInfo, which in turn adds image and tiling fields to
 * BaseEntity's id, version and deletion flag. Each field maps to its JSON key through
 * JsonFieldName. Each field is read and written only through plain accessors, with no checks or
 * derived values.
 */
package app.model;

import json.JsonFieldName;
import java.util.Date;

/**
 * What a document and each of its versions share: the image data, who uploaded it and when, its
 * subject and file type.
 */
public abstract class Document extends ImageInfo {
    /**
     * A ForeignKey, so JSON carries the author as an object holding its id; authorName is a
     * separate string and is not filled from that key here.
     */
    @JsonFieldName("Author")
    private ForeignKey authorId = null;

    @JsonFieldName("AuthorName")
    private String authorName = null;

    @JsonFieldName("Date")
    private Date date = null;

    @JsonFieldName("UploadedBy")
    private ForeignKey uploadedById = null;

    @JsonFieldName("Subject")
    private String subject = null;

    /**
     * Starts at 0 rather than null, but setFileType accepts null, so callers that unbox the getter
     * must allow for it.
     */
    @JsonFieldName("FileType")
    private Integer fileType = 0;

    public ForeignKey getAuthorId() {
        return authorId;
    }

    public void setAuthorId(ForeignKey authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    /**
     * Returns the stored Date object itself, so changing it through the result also changes this
     * entity.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public ForeignKey getUploadedById() {
        return uploadedById;
    }

    public void setUploadedById(ForeignKey uploadedById) {
        this.uploadedById = uploadedById;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getFileType() {
        return fileType;
    }

    public void setFileType(Integer fileType) {
        this.fileType = fileType;
    }

}

