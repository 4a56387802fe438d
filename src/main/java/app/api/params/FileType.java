/*
 * Maps the server's numeric file-type ids to file kinds. Each kind carries a display name, an
 * extension, a MIME type and an icon path suffix from FilePaths. FileUploadParams sends a kind's
 * name as the "filetype" parameter.
 */
package app.api.params;

import com.solrefen.solrefen.utils.FilePaths;

public enum FileType {
    PHOTO("Photo", 6, ".jpg", "image/jpeg", FilePaths.fullSuffix),
    PLAN("Plan", 1, ".pdf", "application/pdf", FilePaths.pdfSuffix),
    DOCUMENT("Document", 4, ".pdf", "application/pdf", FilePaths.pdfSuffix),
    UNKNOWN("Unknown", 0, ".pdf", "application/pdf", FilePaths.pdfSuffix);

    private String name;
    private int id;
    private String extension;
    private String mimeType;
    private String icon;

    FileType(String filetype, int id, String extension, String mimeType, String drawableField) {
        this.name = filetype;
        this.id = id;
        this.extension = extension;
        this.mimeType = mimeType;
        this.icon = drawableField;
    }

    /**
     * Searches the four constants in order. For example, fromId(4) gives DOCUMENT and fromId(0)
     * gives UNKNOWN.
     */
    public static FileType fromId(int filetype_id)
    {
        for (FileType filetype : values())
        {
            if (filetype.getId() == filetype_id)
            {
               return filetype;
            }
        }

        // Any id other than 6, 1, 4 or 0 falls back to PHOTO, not UNKNOWN.
        return PHOTO;
    }

    /**
     * True for every kind except PHOTO.
     */
    public static boolean isDocument(FileType type) {
        return type == PLAN || type == DOCUMENT || type == UNKNOWN;
    }

    public String getExtension()
    {
        return this.extension;
    }

    public String getIcon()
    {
        return this.icon;
    }

    public int getId()
    {
        return this.id;
    }

    public String getMimeType()
    {
        return this.mimeType;
    }

    public String getName()
    {
        return this.name;
    }

}
