/*
 * Holds one page of a comparison together with its page number, label and date, and supplies a
 * comparator that orders these entries by ascending page number.
 */
package app.document.model2;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class ComparePageModel implements Serializable{
    protected String tag = "CompareVersionPageModel";
    public int pageNumber;
    public String label;
    public Date date;
    public PageModel page;

    public ComparePageModel(PageModel page, int pageNumber, String label, Date date) {
        this.pageNumber = pageNumber;
        this.label = label;
        this.date = date;
        this.page = page;
    }

    public static class NumberComparator implements Comparator<ComparePageModel> {

        @Override
        public int compare(ComparePageModel one, ComparePageModel two) {
            // The sign of the difference sets the order: for pages 3 and 7 this returns -4, so
            // page 3 sorts before page 7.
            return one.pageNumber - two.pageNumber;
        }
    }
}
