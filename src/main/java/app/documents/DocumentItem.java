/*
 * Model for one list row, built from a document, a folder or a plain text header and tagged with
 * an ItemType. The constructors are private, so the static from* factories are the only way to
 * create one. The document and folder constructors build the details line from formatted string
 * resources and counts. equals and hashCode both go through getKey, which prefers extraId and
 * falls back to id.
 */
package app.documents;

import app.api.params.FileType;
import app.document.model2.UploadStatus;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.folders.KtFolder;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import java.util.UUID;

public class DocumentItem {

    protected String tag = "DocumentListViewModel";

    public enum ItemType {
        DOCUMENT,
        FOLDER,
        GROUP
    }

    /**
     * Only the document constructor sets this; folder and header items stay false.
     */
    public boolean archived = false;

    public String details;
    public ItemType itemType;
    public UploadStatus uploadStatus;
    public FileType fileType;
    public String extraInfo;
    public boolean selected;
    public String name;
    public String extraId;
    public String preloadStatus = "none";
    private String id;
    /**
     * For documents this holds the document's rotate angle value; folder and header items leave it
     * at 0.
     */
    int count;
    public int pagesCount;

    /**
     * Header rows get a random UUID as their id, so two headers with the same text are never
     * equal, and the text goes into details.
     */
    private DocumentItem(String text) {
        this.id = UUID.randomUUID().toString();
        this.details = text;
        itemType = ItemType.GROUP;
    }

    public static DocumentItem fromDocument(KtDocument document) {
        return new DocumentItem(document);
    }

    public static DocumentItem fromFolder(KtFolder folder) {
        return new DocumentItem(folder);
    }

    public static DocumentItem fromString(String text) {
        return new DocumentItem(text);
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DocumentItem)) {
            return false;
        }
        // Two items match when their keys match, whatever their type, so a document whose extraId
        // equals another item's key counts as equal to it.
        return getKey().equals(((DocumentItem) obj).getKey());
    }

    public String getKey() {
        // A null or empty extraId falls back to id; for example, a folder item never sets extraId,
        // so its key is the folder id.
        return StringUtils.isNullOrEmpty(extraId) ? getId() : extraId;
    }

    public void setUploadStatus(UploadStatus s) {
        this.uploadStatus = s;
    }

    @Override
    public int hashCode() {
        // Hashes the same key that equals compares, so the two stay consistent in hash-based
        // collections.
        return getKey().hashCode();
    }

    private DocumentItem(KtDocument document) {
        this.archived = document.isArchived();
        this.id = document.getId();
        this.extraId = document.getExtraId();
        this.name = document.getName();
        // Example: 3 pages, 2 notes and 1 version give the pages text, then " | " and the notes
        // text. The versions part is added only when there is more than one version.
        this.details = ViewUtils.getFormattedString(R.string.pages_header, document.getPagesCountValue());
        this.details += document.getCountNotes() > 0
            ? " | " + ViewUtils.getFormattedString(R.string.notes_header, document.getCountNotes())
            : "";
        this.details += document.getCountVersions() > 1
            ? " | " + ViewUtils.getFormattedString(R.string.versions_header, document.getCountVersions())
            : "";
        this.extraInfo = document.getTilesPath();
        this.itemType = ItemType.DOCUMENT;
        this.preloadStatus = document.getPreloadStatus();
        this.uploadStatus = UploadStatus.fromLabel(document.getPlanStatus());
        // A document item starts unselected; the adapter sets the flag when the user picks it.
        this.selected = false;
        this.fileType = FileType.fromId(document.getFileType());
        this.count = document.getRotateAngleValue();
        this.pagesCount = document.getPagesCountValue();
    }

    private DocumentItem(KtFolder folder) {
        this.id = folder.getId();
        this.name = folder.getDisplayName();
        // Example: 0 subfolders and 0 documents show the documents text with 0. 2 subfolders and 0
        // documents show only the folders text with 2. 2 and 5 show the folders text, ", " and the
        // documents text.
        if (folder.getCountSubfolders() == 0 && folder.getCountDocuments() == 0) {
            this.details = ViewUtils.getFormattedString(R.string.documents_header,
                0);
        } else if (folder.getCountSubfolders() == 0 || folder.getCountDocuments() == 0) {
            if (folder.getCountSubfolders() == 0) {
                this.details = ViewUtils.getFormattedString(R.string.documents_header,
                    folder.getCountDocuments());
            } else {
                this.details = ViewUtils.getFormattedString(R.string.folders_header,
                    folder.getCountSubfolders());
            }
        } else {
            this.details = ViewUtils.getFormattedString(
                R.string.folders_header,
                folder.getCountSubfolders())
                + ", "
                + ViewUtils.getFormattedString(R.string.documents_header,
                folder.getCountDocuments());
        }
        // Folder items never set extraId, archived or fileType, so their key is the folder id.
        this.itemType = ItemType.FOLDER;
    }
}
