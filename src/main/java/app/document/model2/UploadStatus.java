/*
 * Lists upload and processing states, each paired with the label text that fromLabel matches
 * against.
 */
package app.document.model2;

public enum UploadStatus {
    PROCESSED("Processed"),
    NOT_UPLOADED("NotUploaded"),
    UPLOADED("Uploaded"),
    Pending("Pending"),
    InProgress("InProgress"),
    Completed("Completed"),
    Failed("Failed");

    private String label;

    UploadStatus(String label) {
        this.label = label;
    }

    // Unknown labels fall back to NOT_UPLOADED
    public static UploadStatus fromLabel(String apiLabel) {
        // The match is exact and case-sensitive. A null apiLabel matches no value and so also
        // yields NOT_UPLOADED.
        for (UploadStatus value:UploadStatus.values()) {
            if (value.getLabel().equals(apiLabel)) {
                return value;
            }
        }
        return NOT_UPLOADED;
    }

    public String getLabel() {
        return label;
    }
}
