/*
 * Grouping options for document lists; each value carries a fixed integer code.
 */
package app.documents;

public enum  DocumentGroup {
    NO_GROUP(0),
    MODIFICATION_DATE(1),
    FOLDER(2);

    private final int code;

    DocumentGroup(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
