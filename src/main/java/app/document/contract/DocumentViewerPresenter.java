/*
 * The presenter contract that the tile viewer's fragment and its handlers call. It receives its
 * collaborating views through setters (toolbar, document actions, page navigator, info, overlay
 * and mode), gets fragment lifecycle calls such as onAttach, onCreate, onStart, onResume, onPause,
 * onSaveInstanceState and onDestroyView, and takes user events for pages, notes, points, forms,
 * zoom, archiving, sharing and printing. Because it extends DocumentMenuCallback, the same object
 * also answers the document menu's callbacks.
 */
package app.document.contract;

import android.content.Context;
import android.os.Bundle;

import app.filters.QueryBuilder;

import com.solrefen.solrefen.room.models.documents.KtDocument;

/**
 * The tile viewer's presenter (TileDocumentPresenter), as the fragment and its handlers call it.
 */
public interface DocumentViewerPresenter extends DocumentMenuCallback {
    void setDisplayVersion(int displayVersion);

    void onPointShown(String noteId);

    void setNoteFilter(QueryBuilder filter);

    void setToolbarView(DocumentActionsView toolbarView);

    void onArchiveRequested();

    void onCloseRequested();

    void onUnarchiveRequested();

    void onPrintRequested();

    void moveToDocument(boolean toPrevious);

    void onPreviousPressed();

    void setDocumentActions(DocumentActions documentActions);

    void onActionDone();

    void setPageNavigator(PageNavigator documentPageNavigatorView);

    void setDocumentInfoView(DocumentInfoView documentInfoView);

    void onResume();

    /**
     * One of only three calls here that return a value, with onBackPressed and isPreviewMode.
     */
    KtDocument getDocument();

    void onNoteOpened(String noteId);

    void setOverlayView(EditorCallback overlayView);

    void refreshView();

    void onVersionsRequested();

    void onDocumentSelected(String documentKey, boolean hasSelection);

    void onFormOpened(String formKey);

    void setModeView(ModeView modeView);

    void onViewAttached();

    void saveCurrentItem();

    void onPointSelected(String s);

    /**
     * The zoom is reported as a scale type, a source and a factor, all passed through unchanged
     * from the caller.
     */
    void onZoomChanged(int scaleType, int zoomSource, float zoomFactor);

    void onNoteSelected(String noteId);

    void refreshOverlays();

    void onOverlayChanged(String key);

    void onShareRequested();

    void setDocumentMode(boolean isDocumentMode);

    void onCreate(Bundle savedInstanceState);

    void onDestroyView();

    void onPageSelected(int page);

    void onPause();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    boolean onBackPressed(String selectedKey, boolean hasPoints, boolean hasChanges);

    void confirmSelection();

    void updateDocumentInfo();

    void onNextRequested();

    boolean isPreviewMode();

    void setFormFilter(QueryBuilder filter);

    void onAttach(Context context);

    void reloadDocument();
}
