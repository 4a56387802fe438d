/*
 * Holds one comment row of a report: its author, text, creation date and integer sort order, on
 * top of the shared ReportEntry fields. The constructor tags every instance with the type
 * "comment", which callers read back through getType.
 */
package app.formreport;

public class CommentEntry extends ReportEntry
{

    private String createdDate;
    private int sortOrder;

    private String author;
    private String text;

    public CommentEntry() {
        setType("comment");
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getText() {
        return text;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
