/*
 * Calls the presenter makes back on the viewer's fragment: closing, reporting a changed document
 * id, registering and unregistering receivers, forwarding annotation, point and drawing events
 * with their page indices, switching edit mode, and showing the leave, discard and create-point
 * dialogs. Every call returns void, so the presenter gets nothing back from them.
 */
package app.document.contract;

import app.dialog.LeaveWithoutSavingDialog;

/** The viewer's fragment, as the presenter calls it back (TileDocumentFragment). */
public interface NavigationHost {
    void close();

    void onDocumentIdChanged(String documentId);

    void unregisterDocumentReceiver();

    void registerReceiverFilters();

    void onCommentsRequested();

    void onTextNoteRequested(String annotationId);

    void onAnnotationRemoved(String annotationId, int pageId);

    void onAnnotationAdded(String annotationId, int pageId);

    void returnDrawingResult(String drawingXml, int pageIndex);

    void onPointSelected(String annotationId, int pageIndex);

    void closeDocument();

    void showNavigationDialog(LeaveWithoutSavingDialog.ExitMode exitMode);

    void onEditModeChanged(boolean editMode);

    void onMessageReceived(String message);

    void showDiscardDialog();

    void showCreatePointDialog();

    void onTextEntered(String inputText);
}
