package app.viewer;

/**
 * Which viewer opens a document: the external PDF viewer or the app's own tile viewer, as the
 * user's setting says.
 */
public interface ViewerCallback {
    void onExternalViewerSelected();

    void onInternalViewerSelected();
}
