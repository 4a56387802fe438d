/*
 * Calls the presenter makes on the tile view to drive what it shows: previews, tile selection,
 * rendering and loading control, annotation highlights, page registration, swipe availability and
 * a set of state flags. getCurrentPageId is the only call that returns a value to the presenter.
 */
package app.document.contract;

import app.document.model2.PageModel;

import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;

import java.util.List;

/** The tile view, as the presenter drives it (TileViewController). */
public interface DocumentActions {
    void loadPreview(String previewLayerId);

    void onTileSelected(String tileId);

    void pauseRendering();

    void highlightAnnotations(List<? extends BaseDocumentViewModelKt> segments, String name);

    String getCurrentPageId();

    void registerPage(PageModel pageModel);

    void stopLoading();

    void clearAnnotations();

    void updatePageSwipe(boolean hasPages, boolean hasPrevious, boolean hasNext, boolean isLast);

    void applyState(boolean selectable, boolean pinAllowed, boolean stepActive, boolean annotationActive, boolean isRegistered);
}
