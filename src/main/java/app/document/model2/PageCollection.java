/*
 * Groups a list of pages under a number, date and title. The constructor's pageNumber argument is
 * stored in the number field, and the list reference is stored as given rather than copied.
 */
package app.document.model2;

import java.util.Date;
import java.util.List;

public class PageCollection {
    protected String tag = "PageCollection";
    public int number;
    public List<PageModel> pages;
    public Date date;
    public String title;

    public PageCollection(List<PageModel> pages, int pageNumber, Date date, String title) {
        this.number = pageNumber;
        this.pages = pages;
        this.date = date;
        this.title = title;
    }
}
