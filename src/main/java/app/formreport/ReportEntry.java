/*
 * Base record for report rows, holding the string and index fields that notes and comments share,
 * plus a comparator that orders entries by sort key. Only subclasses can set the type field,
 * through the protected setType, which CommentEntry and NoteEntry call in their constructors.
 */
package app.formreport;

import java.util.Comparator;

public class ReportEntry
{
    private String type;
    private String label;
    private String date;
    private String summary;
    private String sortKey;
    private String content;
    private String extra;
    private String tag;

    private int index;

    // descending by sort key
    public static Comparator<ReportEntry> sortKeyComparator = ReportEntry::compareBySortKey;

    /**
     * Comparing rhs to lhs reverses natural String order. Both sort keys must be non-null, or
     * compareTo throws NullPointerException.
     */
    private static int compareBySortKey(ReportEntry lhs, ReportEntry rhs) {
        String lKey = lhs.getSortKey();
        String rKey = rhs.getSortKey();

        return rKey.compareTo(lKey);
    }

    public String getContent() {
        return content;
    }

    public String getExtra() {
        return extra;
    }

    public String getTag() {
        return tag;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSummary() {
        return summary;
    }

    public String getDate() {
        return date;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    protected void setType(String type) {
        this.type = type;
    }
}
