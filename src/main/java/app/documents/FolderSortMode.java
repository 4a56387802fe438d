/*
 * Folder sort orders by name or date, ascending or descending, each with an integer code.
 */
package app.documents;

public enum FolderSortMode {
    NAME_ASC(0),
    NAME_DESC(1),
    DATE_ASC(2),
    DATE_DESC(3);

    private final int code;

    FolderSortMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
