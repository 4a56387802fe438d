/*
 * Holds what the tile viewer was opened on: the document, its meeting, lists of document and
 * note-document ids, note and drawing ids, a starting page and three mode flags. Everything is set
 * once in the constructor; only meetingId, through its setter, and the public pageIndex can change
 * afterwards.
 */
package app.document.contract;

import java.util.ArrayList;

/**
 * What the tile viewer was opened on: built by TileDocumentFragment from its arguments, read by
 * TileDocumentPresenter.
 */
public class DocumentInfo {
    private final String documentId;
    private String meetingId;
    private final ArrayList<String> documentIds;
    private final ArrayList<String> noteDocumentIds;
    private final String noteDocumentId;
    private final String noteId;
    private final String drawingId;
    /**
     * Public and mutable with no range check, so any int a caller writes is kept as is.
     */
    public int pageIndex;
    private final boolean drawingMode;
    private final boolean noteMode;
    private final boolean previewMode;

    public DocumentInfo(String documentId, String meetingId, ArrayList<String> documentIds, ArrayList<String> noteDocumentIds,
                        String noteDocumentId, String noteId, String drawingId, int pageIndex,
                        boolean drawingMode, boolean noteMode, boolean previewMode) {
        this.documentId = documentId;
        this.meetingId = meetingId;
        // Both lists are stored as passed, not copied, so later changes by the caller or by users
        // of the getters show up here.
        this.documentIds = documentIds;
        this.noteDocumentIds = noteDocumentIds;
        this.noteDocumentId = noteDocumentId;
        this.noteId = noteId;
        this.drawingId = drawingId;
        this.pageIndex = pageIndex;
        this.drawingMode = drawingMode;
        this.noteMode = noteMode;
        this.previewMode = previewMode;
    }

    public String getDocumentId() { return documentId; }
    /**
     * Returns the same field as getDocumentId.
     */
    public String getSourceId() { return documentId; }
    public String getMeetingId() { return meetingId; }
    public void setMeetingId(String meetingId) { this.meetingId = meetingId; }
    public ArrayList<String> getDocumentIds() { return documentIds; }
    public ArrayList<String> getNoteDocumentIds() { return noteDocumentIds; }
    public String getNoteDocumentId() { return noteDocumentId; }
    public String getNoteId() { return noteId; }
    public String getDrawingId() { return drawingId; }
    public boolean isDrawingMode() { return drawingMode; }
    public boolean isNoteMode() { return noteMode; }
    public boolean isPreviewMode() { return previewMode; }
}
