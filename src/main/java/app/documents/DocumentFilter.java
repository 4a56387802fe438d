/*
 * Archive-state filter for document lists; each value carries a fixed integer code.
 */
package app.documents;

public enum DocumentFilter {
    NOT_ARCHIVED(0),
    ALL(1),
    ARCHIVED(2);

    private final int code;

    DocumentFilter(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
