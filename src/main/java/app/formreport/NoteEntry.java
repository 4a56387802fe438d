/*
 * Holds one note of a report as a flat set of text, image and numeric fields, with no validation
 * or derived values: each setter stores its argument as given, and each getter returns it. The
 * constructor tags every instance with the type "note", so code holding ReportEntry values can
 * tell notes from comments through getType. The note's own integer sortOrder is separate from the
 * string sortKey that ReportEntry.sortKeyComparator sorts on.
 */
package app.formreport;

public class NoteEntry extends ReportEntry
{

    private String heading;
    private String title;
    private String description;
    private String owner;
    private String thumbnail;
    private String location;
    private String footer;
    private String subject;
    private String author;
    private String createdBy;
    /**
     * The document id is kept as a plain string and is not checked against anything here.
     */
    private String documentId;

    /**
     * Unlike the inherited sortKey, this order is a plain int and is not read by
     * sortKeyComparator.
     */
    private int sortOrder;
    private int version;
    private int pageNumber;
    private int priority;
    /**
     * Status and priority are plain ints with no range check; the setters keep any value passed.
     */
    private int status;
    private int attachmentCount;
    /**
     * Width and height stay 0 until set, and nothing here checks that they are positive.
     */
    private int width;
    private int height;
    /**
     * Stored as an int, so values outside the int range cannot be held even though getTimestamp
     * returns a long.
     */
    private int timestamp;
    private String reference;
    private String imageUrl;

    public NoteEntry() {

        setType("note");
    }

    public String getReference() {
        return reference;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getHeading() {
        return heading;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLocation() {
        return location;
    }

    /**
     * Widening from int keeps the value exactly; a negative stored timestamp stays negative.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public void setSortOrder(int order) {
        this.sortOrder = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the subject field written by setSubject.
     */
    public String getSubject2() {
        return subject;
    }

    public String getDocumentId() {
        return documentId;
    }

    public int getPriority() {
        return priority;
    }

    public String getFooter() {
        return footer;
    }
}
