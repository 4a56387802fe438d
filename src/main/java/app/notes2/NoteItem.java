/*
 * Holds one note's display fields, all set once through the constructor. There are no setters, so
 * the only change possible after construction is to the Date object, which is stored and returned
 * as the same reference without copying. The tag string is a protected field that subclasses can
 * read or overwrite.
 */
package app.notes2;

import java.util.Date;

public class NoteItem {

    protected String tag = "NoteActivityViewModel";

    private String content;
    private String subject;
    private String title;
    private String assignerName;
    private String status;
    private String noteType;
    private String number;
    private boolean read;
    private boolean starred;
    private Date date;

    /**
     * The parameter order differs from the field order, so callers must match this signature
     * exactly: title, number, read, subject, starred, assignerName, date, noteType, status,
     * content.
     */
    public NoteItem(String title, String number, boolean read, String subject, boolean starred, String assignerName, Date date, String noteType, String status, String content) {
        this.title = title;
        this.number = number;
        this.read = read;
        this.subject = subject;
        this.starred = starred;
        this.assignerName = assignerName;
        this.date = date;
        this.noteType = noteType;
        this.status = status;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getAssignerName() {
        return assignerName;
    }

    public String getStatus() {
        return status;
    }

    public String getNoteType() {
        return noteType;
    }

    public String getNumber() {
        return number;
    }

    public Date getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isStarred() {
        return starred;
    }
}
