/*
 * A report entry for a picture, tagged with the type "picture" at construction and carrying a
 * position, a creation date and a name set through plain setters.
 */
package app.ui.forms;

import app.formreport.ReportEntry;

import java.util.Date;

public class FormPictureItem extends ReportEntry {
    /**
     * Unset fields keep Java defaults: position is 0, and createdDate and name are null.
     */
    private int position;
    private Date createdDate;
    private String name;

    public FormPictureItem() {
        super();
        setType("picture");
    }

    public int getPosition() {
        return position;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getName() {
        return name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public void setName(String name) {
        this.name = name;
    }
}
