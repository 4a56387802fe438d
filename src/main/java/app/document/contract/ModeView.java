package app.document.contract;

/** The toolbar's viewer/editor mode, as the presenter sets it (ToolbarDocumentEditorHandler). */
public interface ModeView {
    void setPreviewMode(boolean isPreview, boolean isHidden);
}
