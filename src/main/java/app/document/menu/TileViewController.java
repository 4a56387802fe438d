/*
 * Mediates between the viewer presenter and the RealTimeTileViewGroup. It forwards presenter
 * actions such as rendering, annotations and page registration to the tile group. It records the
 * zoom and scroll that the tile view reports and passes them to the presenter. It also decides
 * whether a horizontal fling may change page. applyState feeds canSwipe, updatePageSwipe combines
 * it with page availability, and canFling reads the result together with the fast-scroll flag.
 * setContext, attachViewer and attachTileView must run before the other methods, because the
 * fields are used without null checks. The lifecycle methods pass through to the tile group.
 */
package app.document.menu;

import app.braderia.AddItem;
import app.braderia.AddItemSheetFragment;
import app.document.contract.DocumentActions;
import app.document.contract.DocumentViewerPresenter;
import app.document.model2.PageModel;
import androidx.transition.ChangeImageTransform;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.TileDocumentFragment;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileView;
import com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileViewGroup;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.views.SwipeGestureListener;

import java.util.ArrayList;
import java.util.List;

public class TileViewController implements DocumentActions, RealTimeTileViewGroup.PinCallback, AddItemSheetFragment.SheetListener {

    private Context context;
    private TileDocumentFragment.HostCallbacks listener;
    private DocumentViewerPresenter viewer;
    private TileDocumentFragment fragment;
    private Activity activity;

    private GestureDetector gestureDetector;

    /**
     * Computed in updatePageSwipe and read in canFling. Both start false, so flings do not change
     * page until the presenter reports pages.
     */
    private boolean pageLeftEnabled;
    private boolean pageRightEnabled;

    private RealTimeTileViewGroup tileViewGroup;
    /**
     * Last values reported by the tile view's zoom-scroll listener.
     */
    private float zoom;
    private int scrollX;
    private int scrollY;
    /**
     * Updated by onFastScrollChanged; while it is false, canFling rejects every swipe.
     */
    private boolean scrollEnabled = true;
    private String projectId;
    /**
     * Copied from stepActive in applyState, so updatePageSwipe uses the state from the most recent
     * applyState call.
     */
    private boolean canSwipe;


    @Override
    public ArrayList<AddItem> getItems() {
        return null;
    }

    @Override
    public void onSheetDismissed() {
        // Resumes the rendering that pauseRendering suspends.
        tileViewGroup.resumeRendering();
    }

    @Override
    public void onItemSelected(AddItem item, int index, String material, String unit) {

    }

    @Override
    public void loadPreview(String previewLayerId) {
        tileViewGroup.loadPreview(previewLayerId);
    }

    @Override
    public void onPinAdded(ArrayList<BaseDocumentViewModelKt> pinModels, String documentId, boolean isAttachment, boolean isMarker) {
        // Pins that arrive when no fragment is attached or the fragment is not running are
        // dropped.
        if(fragment == null || !fragment.isRunning()){
            return;
        }
        // An empty pin list is ignored unless the event is an attachment or a marker. For example,
        // an empty list with isMarker=true still opens the sheet.
        if(pinModels.size() == 0 && (!isAttachment && !isMarker)){
            return;
        }
        AddItemSheetFragment.newInstance(pinModels, documentId, "")
                .show(fragment.getChildFragmentManager(), AddItemSheetFragment.TAG);
    }


    @Override
    public void onDocumentClick(BaseDocumentViewModelKt document, int type) {

        listener.onDocumentOpened(document);
    }

    @Override
    public void onTileSelected(String tileId) {
        if (tileViewGroup != null) tileViewGroup.selectTile(tileId);
    }

    @Override
    public void pauseRendering() {
        tileViewGroup.pauseRendering();
    }

    @Override
    public void highlightAnnotations(List<? extends BaseDocumentViewModelKt> segments, String name) {
        tileViewGroup.highlightAnnotations(segments, name);
    }

    @Override
    public String getCurrentPageId() {
        return tileViewGroup.getCurrentPageId();
    }

    @Override
    public void registerPage(PageModel pageModel) {
        // The project id is set again before each page is registered, so the page uses the current
        // project id.
        tileViewGroup.setProjectId(projectId);
        tileViewGroup.registerPageModel(pageModel);
    }

    @Override
    public void stopLoading() {
        tileViewGroup.stopLoading();
    }

    @Override
    public void clearAnnotations() {
        tileViewGroup.clearAnnotations();
    }

    @Override
    public void updatePageSwipe(boolean hasPages, boolean hasPrevious, boolean hasNext, boolean isLast) {
        // All four inputs must be true. For example, hasPages, isLast, hasPrevious and canSwipe
        // true with hasNext false gives a left-enabled, right-disabled result.
        pageLeftEnabled = hasPages && isLast && hasPrevious && canSwipe;
        pageRightEnabled = hasPages && isLast && hasNext && canSwipe;
    }

    @Override
    public void applyState(boolean selectable,
                           boolean pinAllowed,
                           boolean stepActive,
                           boolean annotationActive,
                           boolean isRegistered) {
        // Must be set before the next updatePageSwipe call, which reads it.
        canSwipe = stepActive;
        tileViewGroup.applyTileFlags(selectable, pinAllowed, stepActive, annotationActive);
        tileViewGroup.setAllPointMarkersVisibility(stepActive);
        tileViewGroup.setTouchEnable(isRegistered);
        // The same drawable is used for the window and the tile group. stepActive selects the
        // default tile background; any other state uses the primary color.
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(context, stepActive ? R.color.colorBackgroundTileDefault : R.color.colorPrimary));
        activity.getWindow().setBackgroundDrawable(background);
        TransitionSet transition = new TransitionSet();
        transition.addTransition(new ChangeImageTransform());
        transition.addTarget(tileViewGroup);
        transition.setDuration(context.getResources().getInteger(R.integer.default_anim_duration));
        // The delayed transition must begin before setBackground so that TransitionManager
        // captures the starting state and animates the change over the configured duration.
        TransitionManager.beginDelayedTransition(tileViewGroup, transition);
        tileViewGroup.setBackground(background);
    }

    public void setContext(Context context, TileDocumentFragment.HostCallbacks listener) {
        this.context = context;
        this.listener = listener;
    }

    public void attachViewer(DocumentViewerPresenter viewer, TileDocumentFragment fragment) {
        this.viewer = viewer;
        this.fragment = fragment;
    }

    public void attachTileView(Activity activity, RealTimeTileViewGroup tileView, String projectId) {
        this.activity = activity;
        this.tileViewGroup = tileView;
        this.projectId = projectId;
        tileView.setProjectId(this.projectId);
        RealTimeTileView realTimeTileView = tileView.getTileView();

        // The listener stores each zoom and scroll report and then forwards it to the presenter.
        // The presenter is read when the event fires, so attachViewer must have run by then.
        realTimeTileView.setOnDocumentZoomScrollChanged(new RealTimeTileView.ZoomScrollListener() {
            @Override
            public void onZoomScrollChanged(int x, int y, float zoom) {
                TileViewController.this.scrollX = x;
                TileViewController.this.scrollY = y;
                TileViewController.this.zoom = zoom;
                viewer.onZoomChanged(x, y, zoom);
            }

            @Override
            public void onFastScrollChanged(boolean canScroll) {
                TileViewController.this.scrollEnabled = canScroll;
            }
        });
    }

    public void onPause() {
        tileViewGroup.release();
    }

    public void clear() {
        // Only the context, listener and gesture detector are released; the tile group, activity
        // and presenter references stay in place.
        context = null;
        listener = null;
        gestureDetector = null;
    }

    public void onStop() {
        tileViewGroup.clearTiles();
    }

    public void onResume() {
        tileViewGroup.refreshTiles();
    }

    public boolean onSwipe(SwipeGestureListener.GestureSwipeDirection direction) {
        // Left and right swipes are consumed and handed to the fragment. Up and down return false
        // so that they are not consumed.
        switch (direction) {
            case left:
                fragment.onBackPressedCheck();
                return true;
            case right:
                fragment.handleBackPressed();
                return true;
            case up:
            case down:
                return false;
        }
        return true;
    }

    /**
     * fling to switch page on tile view by swiping left and swipe right
     */
    public boolean canFling(MotionEvent downEvent, MotionEvent moveEvent, SwipeGestureListener.GestureSwipeDirection swipeDirection) {
        // A right swipe checks pageLeftEnabled and a left swipe checks pageRightEnabled. For
        // example, with scrolling enabled, pageLeftEnabled=true and pageRightEnabled=false, only
        // right swipes are accepted.
        return scrollEnabled
                && ((swipeDirection == SwipeGestureListener.GestureSwipeDirection.right && pageLeftEnabled)
                || (swipeDirection == SwipeGestureListener.GestureSwipeDirection.left && pageRightEnabled));
    }
}
