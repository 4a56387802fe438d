/*
 * Serializable flags that choose which editor tabs the pager builds; setting any one of the three
 * layout flags adds the layout tab.
 */
package report.template;

import java.io.Serializable;

public class ReportOptions implements Serializable {
    public boolean hasLogo;
    public boolean hasSort;
    public boolean hasLayoutTable;
    public boolean hasLayoutCover;
    public boolean hasLayoutBorder;
    public boolean hasColumns;

    private static final long serialVersionUID = 180L;

}
