package app.document.contract;

/** The drawing editor, as the presenter drives it (BottomBarEditorModeHandler). */
public interface EditorCallback {
    boolean onBackPressed();

    void onScaleChanged(int newZoom, int maxZoom, float zoomScale);

    void onStateChanged(boolean flipVisible, boolean voiceSnapVisible, boolean readOnly, boolean hidden, String tabLabel);
}
