/*
 * Keeps one page's annotation layers together with undo, redo, selection and a checkpoint, and
 * reports changes to observers as a LayerState. addLayer, replaceLayer and delete each first
 * snapshot the current layers through saveHistory onto the undo and pending stacks, then install a
 * new list; undo and redo swap whole lists between the stacks. markCheckpoint records the current
 * list and the index where new layers start, and revertToCheckpoint drops the history entries
 * pushed since then. A double-dot layer placed within 40 units on each axis of another merges with
 * it and shares its neighbor entries. beginTemporaryMode and endTemporaryMode swap all of this out
 * and back.
 */
package app.annotation.layer;

import android.graphics.PointF;

import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Stack;

import app.document.model2.PageModel;
import app.drawing.xml.DrawingXMLBuilder;

public class LayerManager extends Observable implements Serializable {

    protected String tag = "LayerManager";

    /**
     * Edits install a fresh list instead of changing this one, so lists held by the checkpoint and
     * the stacks keep their own membership.
     */
    private List<LayerDrawingInfo> layers;
    private Stack<List<LayerDrawingInfo>> undoStack;
    private Stack<List<LayerDrawingInfo>> redoStack;
    /**
     * Holds every snapshot pushed since the last markCheckpoint, from saveHistory and from undo,
     * so revertToCheckpoint can remove the same lists from the undo and redo stacks.
     */
    private Stack<List<LayerDrawingInfo>> pendingStack;
    private LayerState state;
    private LayerDrawingInfo selected;
    /**
     * Result of the last selectAt hit test; setSelection resets it to false.
     */
    private boolean hasSelection = false;
    private List<LayerDrawingInfo> checkpoint;
    private PageModel page;
    private float scale;
    /**
     * -1 until markCheckpoint runs; linkNeighbors and findMergeTarget start their loops here, so a
     * non-empty list read from -1 throws, and addLayer therefore needs a checkpoint first.
     */
    private int startIndex = -1;
    /**
     * The replacement layer being resized by setSelectedSize, kept across calls until a validating
     * call ends the edit.
     */
    private LayerDrawingInfo editingLayer = null;
    /**
     * Set by findMergeTarget when autoMerge finds a double dot whose two neighbors are already
     * filled.
     */
    private boolean mergeRequested = false;
    private boolean autoMerge = false;
    private boolean suspended = false;
    private List<LayerDrawingInfo> savedLayers;
    private Stack<List<LayerDrawingInfo>> savedUndoStack;
    private Stack<List<LayerDrawingInfo>> savedRedoStack;
    private Stack<List<LayerDrawingInfo>> savedPendingStack;
    private List<LayerDrawingInfo> savedCheckpoint;
    private LayerState savedState;
    private LayerDrawingInfo savedSelected;

    public LayerManager() {
        this.layers = new ArrayList<>();
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        pendingStack = new Stack<>();
        state = new LayerState();
    }

    private void select(LayerDrawingInfo drawingInfo) {
        setSelection(drawingInfo, false);
    }

    /**
     * Clears the hit flag and notifies; selectAt sets the flag back to true afterwards.
     */
    private void setSelection(LayerDrawingInfo drawingInfo, boolean selectionKept) {
        selected = drawingInfo;
        hasSelection = false;
        notifyChanged(false, false, selectionKept);
    }

    private void selectLast() {
        if (CollectionUtils.isNullOrEmpty(layers)) selected = null;
        else {
            selected = layers.get(layers.size() - 1);
        }
    }

    private void refreshSelection() {
        // Selection moves to the last layer only when something was selected; with no selection it
        // stays empty.
        if (selected != null) selectLast();
    }

    /**
     * For each layer having an old temporary point, the neighbor entries of other layers that still
     * point to that old point are replaced by the layer's original point and its first document point,
     * and the old temporary point is cleared.
     * @param layers layer of current page selected
     */
    private void linkNeighbors(List<LayerDrawingInfo> layers) {
        // Only layers from startIndex on are scanned, both as sources of old points and as holders
        // of neighbors.
        for (int i=startIndex;i<layers.size();i++) {
            if (layers.get(i).getOldTempPoint() != null) {
                // toDelete is captured before the inner loop, so clearing the old point on a first
                // match still lets later layers be redirected.
                PointF toDelete = layers.get(i).getOldTempPoint();
                if (toDelete != null) {
                    for (int j=startIndex;j<layers.size();j++) {
                        Map<String, PointF> neighbors = layers.get(j).getNeighbors();
                        if (neighbors != null) {
                            // For each holder only one slot is rewritten, FIRST before SECOND,
                            // with matching by PointF coordinates; the map is edited in place and
                            // stored back, and the old point is cleared only on a match.
                            if (neighbors.get("FIRST_NEIGHBOR") != null && toDelete.equals(neighbors.get("FIRST_NEIGHBOR"))) {
                                neighbors.put("FIRST_NEIGHBOR", layers.get(i).getOriginalPoint());
                                neighbors.put("FIRST_NEIGHBOR_ON_DOC", layers.get(i).getPointList().get(0));
                                layers.get(j).setNeighbors(neighbors);
                                layers.get(i).setOldTempPoint(null);
                            }
                            else if (neighbors.get("SECOND_NEIGHBOR") != null && toDelete.equals(neighbors.get("SECOND_NEIGHBOR"))) {
                                neighbors.put("SECOND_NEIGHBOR", layers.get(i).getOriginalPoint());
                                neighbors.put("SECOND_NEIGHBOR_ON_DOC", layers.get(i).getPointList().get(0));
                                layers.get(j).setNeighbors(neighbors);
                                layers.get(i).setOldTempPoint(null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Return the drawing info which are doubled dots and its coordinates are within a radius of 0 to 40 on each axis of the current drawing,
     * if there is one and delete is set, remove it from the given list.
     * @param drawingInfo current drawing.
     * @return Merged doubled dots drawing, if any.
     */
    private LayerDrawingInfo findMergeTarget(LayerDrawingInfo drawingInfo, List<LayerDrawingInfo> layers, boolean delete) {
        LayerDrawingInfo result = null;
        // The index counts from startIndex, as the loop does. This value is the position
        // removed when delete is set.
        int indexToDelete = startIndex;
        if (!LayerType.DOUBLE_DOTS.equals(drawingInfo.getLayerType())) {
            return result;
        }
        if (layers != null) {
            for (int i=startIndex; i < layers.size(); i++) {
                PointF itLayerPoint = layers.get(i).getOriginalPoint();
                PointF drawInfoPoint = drawingInfo.getOriginalPoint();
                // The window is inclusive on each axis: with the new dot at (100,100), a dot at
                // (130,60) matches (dx 30, dy -40), while one at (141,100) does not.
                if (itLayerPoint != null && drawInfoPoint != null &&
                        itLayerPoint.x - drawInfoPoint.x <= 40 &&
                        itLayerPoint.x - drawInfoPoint.x >= -40 &&
                        itLayerPoint.y - drawInfoPoint.y <= 40 &&
                        itLayerPoint.y - drawInfoPoint.y >= -40 &&
                        LayerType.DOUBLE_DOTS.equals(layers.get(i).getLayerType())) {
                    // Under autoMerge, a dot that already has both neighbors is reported at once,
                    // with mergeRequested set and nothing copied or removed.
                    if (autoMerge && layers.get(i).getNeighbors().get("FIRST_NEIGHBOR") != null
                    && layers.get(i).getNeighbors().get("SECOND_NEIGHBOR") != null) {
                        mergeRequested = true;
                        return layers.get(i);
                    }
                    // Otherwise the new dot takes the found dot's points, bounds and original
                    // point, and its own previous original point becomes its old temporary point.
                    drawingInfo.updateFrom(layers.get(i).getPointList(), layers.get(i).getBoundRect(),
                            layers.get(i).getPointListValue(), layers.get(i).getOriginalPoint());
                    Map<String, PointF> neighborsPoints = drawingInfo.getNeighbors();
                    PointF firstNeighbor = layers.get(i).getNeighbors().get("FIRST_NEIGHBOR");
                    PointF secNeighbor = layers.get(i).getNeighbors().get("SECOND_NEIGHBOR");
                    PointF firstNeighborDoc = layers.get(i).getNeighbors().get("FIRST_NEIGHBOR_ON_DOC");
                    PointF secondNeighborDoc = layers.get(i).getNeighbors().get("SECOND_NEIGHBOR_ON_DOC");
                    // The found dot's first neighbor, or its second if the first is missing, fills
                    // the new dot's first empty slot; the found dot must have a neighbor map.
                    if (neighborsPoints != null && neighborsPoints.get("FIRST_NEIGHBOR") == null) {
                        neighborsPoints.put("FIRST_NEIGHBOR", firstNeighbor == null ? secNeighbor : firstNeighbor);
                        neighborsPoints.put("FIRST_NEIGHBOR_ON_DOC", firstNeighborDoc == null ? secondNeighborDoc : firstNeighborDoc);
                    }
                    else if (neighborsPoints != null && neighborsPoints.get("SECOND_NEIGHBOR") == null) {
                        neighborsPoints.put("SECOND_NEIGHBOR", firstNeighbor == null ? secNeighbor : firstNeighbor);
                        neighborsPoints.put("SECOND_NEIGHBOR_ON_DOC", firstNeighborDoc == null ? secondNeighborDoc : firstNeighborDoc);
                    }
                    result = this.layers.get(i);
                    break;
                }
                // Counts past each non-matching entry, so at the break it equals i.
                indexToDelete++;
            }
        }
        if (result != null && delete) {
            layers.remove(indexToDelete);
        }
        return result;
    }

    /**
     * The deleted dot's first neighbor pair, or its second if the first pair is incomplete, goes
     * into the copy's second slot and overwrites what that slot held.
     */
    private void copyNeighbors(LayerDrawingInfo copy, LayerDrawingInfo deletedDouble) {
        if (deletedDouble.getNeighbors().containsKey("FIRST_NEIGHBOR")
                && deletedDouble.getNeighbors().containsKey("FIRST_NEIGHBOR_ON_DOC")) {
            copy.getNeighbors().put("SECOND_NEIGHBOR", deletedDouble.getNeighbors().get("FIRST_NEIGHBOR"));
            copy.getNeighbors().put("SECOND_NEIGHBOR_ON_DOC", deletedDouble.getNeighbors().get("FIRST_NEIGHBOR_ON_DOC"));
        }
        else if (deletedDouble.getNeighbors().containsKey("SECOND_NEIGHBOR")
                && deletedDouble.getNeighbors().containsKey("SECOND_NEIGHBOR_ON_DOC")) {
            copy.getNeighbors().put("SECOND_NEIGHBOR", deletedDouble.getNeighbors().get("SECOND_NEIGHBOR"));
            copy.getNeighbors().put("SECOND_NEIGHBOR_ON_DOC", deletedDouble.getNeighbors().get("SECOND_NEIGHBOR_ON_DOC"));
        }
    }

    /**
     * layerCount is the undo depth, not the number of layers; the same state object is passed on
     * each call until a reset replaces it.
     */
    private void notifyChanged(boolean deleted, boolean fromHis, boolean hasSelection) {
        state.canRedo = !CollectionUtils.isNullOrEmpty(redoStack);
        state.canUndo = !CollectionUtils.isNullOrEmpty(undoStack);
        state.hasHistory = canUndo();
        state.hasSelection = selected != null;
        state.layerCount = undoStack.size();
        state.deleted = deleted;
        state.fromHistory = fromHis;
        state.selectionKept = hasSelection;
        if (selected != null) {
            state.selectedColor = selected.getColor();
            if (selected.getLayerType() == LayerType.TEXT) {
                ApiLogger.debug(getTag(), "Layer text font " + selected.getStrokeSize());
                // Text sizes are stored ten times larger, as setSelectedSize does, so a stored 140
                // is reported as 14.
                state.selectedSize = selected.getStrokeSize() / 10;
            }
            else {
                state.selectedSize = selected.getStrokeSize();
            }
        } else {
            state.selectedColor = 0;
            state.selectedSize = -1;
        }
        // setChanged is required, because Observable skips notifyObservers otherwise.
        setChanged();
        notifyObservers(state);
    }

    /**
     * Each snapshot layer is rebuilt with its own point-value list and neighbor map, so list and
     * map edits on live layers do not reach it, though the maps still share their PointF values; a
     * null map becomes empty, and bounds are recomputed for the current page.
     */
    private void saveHistory() {
        List<LayerDrawingInfo> savedLayers = new ArrayList<>();
        for (LayerDrawingInfo ldi : getLayers()) {
            Map<String, PointF> neighbors = ldi.getNeighbors();
            if (neighbors == null) {
                neighbors = new HashMap<>();
            }
            savedLayers.add(new LayerDrawingInfo(ldi.getLayerType(),
                    ldi.getStrokeSize(),
                    ldi.getColor(),
                    new ArrayList<>(ldi.getPointListValue()),
                    ldi.getTextValue(),
                    page,
                    ldi.getOriginalPoint(),
                    new HashMap<>(neighbors),
                    ldi.isSecondPartOfDrawing()));

        }
        // Two separate lists holding the same layers go to the undo and pending stacks; removeAll
        // compares lists element by element, so revertToCheckpoint finds the undo entry.
        undoStack.push(new ArrayList<>(savedLayers));
        pendingStack.push(new ArrayList<>(savedLayers));
    }

    /**
     * Every layer whose first, else second, neighbor equals the deleted dot's original point is
     * pointed at the copy's original point and first point; each layer needs a neighbor map.
     */
    private void replaceNeighbor(List<LayerDrawingInfo> layers, LayerDrawingInfo copy, LayerDrawingInfo deletedDouble) {
        for (LayerDrawingInfo ldi : layers) {
            if (ldi.getNeighbors().containsKey("FIRST_NEIGHBOR")
                    && ldi.getNeighbors().get("FIRST_NEIGHBOR").equals(deletedDouble.getOriginalPoint())) {
                ldi.getNeighbors().put("FIRST_NEIGHBOR", copy.getOriginalPoint());
                ldi.getNeighbors().put("FIRST_NEIGHBOR_ON_DOC", copy.getPointList().get(0));
            }
            else if (ldi.getNeighbors().containsKey("SECOND_NEIGHBOR")
                    && ldi.getNeighbors().get("SECOND_NEIGHBOR").equals(deletedDouble.getOriginalPoint())) {
                ldi.getNeighbors().put("SECOND_NEIGHBOR", copy.getOriginalPoint());
                ldi.getNeighbors().put("SECOND_NEIGHBOR_ON_DOC", copy.getPointList().get(0));
            }
        }
    }

    //////////////////////// PUBLIC API ////////////////////////

    public void revertToCheckpoint() {
        // Removes the snapshots pushed since markCheckpoint from both stacks, then restores the
        // list recorded there; without a checkpoint, layers becomes null, which getLayers reads as
        // empty.
        undoStack.removeAll(pendingStack);
        redoStack.removeAll(pendingStack);
        layers = checkpoint;
        selectLast();
        notifyChanged(false, false, false);
    }

    /**
     * Restores every field saved by beginTemporaryMode and discards the temporary layers and
     * history.
     */
    public void endTemporaryMode() {
        if (!suspended) return;
        suspended = false;
        layers = savedLayers;
        savedLayers = null;
        undoStack = savedUndoStack;
        savedUndoStack = null;
        redoStack = savedRedoStack;
        savedRedoStack = null;
        pendingStack = savedPendingStack;
        savedPendingStack = null;
        checkpoint = savedCheckpoint;
        savedCheckpoint = null;
        state = savedState;
        savedState = null;
        selected = savedSelected;
        savedSelected = null;
        notifyChanged(false, false, false);
    }

    /**
     * A second call while suspended does nothing, so modes do not nest; page, scale, startIndex
     * and editingLayer are not saved and stay shared with the normal state.
     */
    public void beginTemporaryMode() {
        if (suspended) return;
        suspended = true;
        savedLayers = layers;
        layers = new ArrayList<>();
        savedUndoStack = undoStack;
        undoStack = new Stack<>();
        savedRedoStack = redoStack;
        redoStack = new Stack<>();
        savedPendingStack = pendingStack;
        pendingStack = new Stack<>();
        savedCheckpoint = checkpoint;
        checkpoint = null;
        savedState = state;
        state = new LayerState();
        savedSelected = selected;
        selected = null;
        notifyChanged(false, false, false);
    }

    /**
     * With no selection, or when excluding it, layers are hit tested from last to first, so the
     * topmost bounds win; selectionKept tells observers whether something was selected before.
     */
    public boolean selectAt(PointF p, boolean excludeSelected, boolean isTransforming) {
        if (isTransforming) return false;
        if (selected == null || excludeSelected) {
            for (int i=getLayers().size()-1; i>=0; i--) {
                LayerDrawingInfo ldi = getLayers().get(i);
                if (ldi.containsPoint(p)) {
                    ApiLogger.debug(getTag(), "select on layer " + ldi.getLayerType().toString());
                    setSelection(ldi, getSelected() != null);
                    hasSelection = true;
                    return true;
                }
            }
            ApiLogger.debug(getTag(), "not select any layer ");
        } else {
            // While a selection is kept, only whether p hits it is recorded, and true is returned
            // either way.
            hasSelection = selected.containsPoint(p);
            return true;
        }
        hasSelection = false;
        return false;
    }

    /**
     * clear notifies observers with an empty list first; no notification follows the assignment,
     * and the caller's list is stored itself.
     */
    public void setLayers(List<LayerDrawingInfo> drawingInfoList) {
        clear();
        layers = drawingInfoList;
    }

    /**
     * Refreshes only the live layers; snapshots in the stacks keep the bounds computed when they
     * were saved.
     */
    public void setPage(PageModel pageModel) {
        this.page = pageModel;
        for (LayerDrawingInfo ldi : layers) {
            ldi.refreshBounds(pageModel);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAutoMerge(boolean auto) {
        autoMerge = auto;
    }

    /**
     * The layer count becomes startIndex, which marks where new layers begin. The returned undo
     * depth is what observers compare with LayerState.layerCount.
     */
    public int markCheckpoint() {
        pendingStack.clear();
        checkpoint = layers;
        startIndex = getLayers().size();
        return undoStack.size();
    }

    /**
     * The current list goes onto both redo and pending as the same instance; the selection is left
     * unchanged.
     */
    public void undo() {
        if (undoStack.empty()) return;
        List<LayerDrawingInfo> dis = new ArrayList<>(layers);
        redoStack.push(dis);
        pendingStack.push(dis);
        layers = undoStack.pop();
        notifyChanged(false, true, false);
    }

    /**
     * A second part of a drawing shares the history entry of its first part. If autoMerge flags a
     * merge, the snapshot just saved is undone, so the layer is not added; for a second part that
     * shared entry is undone, which drops the whole drawing and leaves none of it to redo.
     */
    public void addLayer(LayerDrawingInfo d) {
        mergeRequested = false;
        if (!d.isSecondPartOfDrawing()) saveHistory();
        List<LayerDrawingInfo> updated = new ArrayList<>(getLayers());
        // Any nearby double dot is removed from the new list, and its geometry is copied into d.
        findMergeTarget(d, updated, true);
        if (mergeRequested) {
            undo();
            if (d.isSecondPartOfDrawing()) redoStack.pop();
            notifyChanged(false, false, false);
            return;
        }
        updated.add(d);
        layers = updated;
        // Redirects neighbors that still point at a replaced original point to the new layer.
        linkNeighbors(updated);
        selected = d;
        redoStack.clear();
        notifyChanged(false, false, false);
    }

    @Override
    public void addObserver(Observer o) {
        if (o == null) {
            return;
        }

        super.addObserver(o);
        // A new observer gets the current state at once; the broadcast also reaches every other
        // registered observer.
        notifyChanged(false, false, false);
    }

    public String serialize() {
        if (CollectionUtils.isNullOrEmpty(layers)) return null;
        return new DrawingXMLBuilder().serialize(layers);
    }

    public void deselect() {
        select(null);
    }

    public LayerDrawingInfo findMatch(LayerDrawingInfo layerInfo) {
        // Nothing is removed, yet a match still writes its geometry and neighbors into layerInfo,
        // and autoMerge can set mergeRequested.
        return findMergeTarget(layerInfo, layers, false);
    }

    public List<LayerDrawingInfo> getLayers() {
        return layers == null ? new ArrayList<>() : layers;
    }

    public LayerDrawingInfo getSelected() {
        return selected;
    }

    /**
     * Empty before markCheckpoint, and when nothing has been added since it.
     */
    public List<LayerDrawingInfo> getNewLayers() {
        List<LayerDrawingInfo> result = new ArrayList<>();
        if (layers != null && startIndex != -1 && layers.size() - 1 >= startIndex) {
            for (int i = startIndex; i < layers.size(); i++) {
                result.add(layers.get(i));
            }
        }
        return result;
    }

    public String getTag() {
        if (tag == null) {
            tag = this.getClass().getSimpleName();
        }
        return tag;
    }

    public PageModel getPage() {
        return page;
    }

    public float getScale() {
        return scale;
    }

    public boolean canUndo() {
        return !CollectionUtils.isNullOrEmpty(undoStack);
    }

    public boolean isTemporary() {
        return suspended;
    }

    public boolean hasSelectionFlag() {
        return hasSelection;
    }

    public boolean canRedo() {
        return !CollectionUtils.isNullOrEmpty(undoStack);
    }

    public void redo() {
        if (redoStack.empty()) return;
        // The current list is snapshotted onto undo and pending before the redo list is restored.
        saveHistory();
        layers = redoStack.pop();
        refreshSelection();
        notifyChanged(false, true, false);
    }

    /**
     * Removal uses the selected instance; with no selection no layer is removed, yet a snapshot is
     * still pushed and redo is cleared.
     */
    public void delete() {
        saveHistory();
        List<LayerDrawingInfo> updated = new ArrayList<>(layers);
        updated.remove(selected);
        layers = updated;
        redoStack.clear();
        selected = null;
        notifyChanged(true, false, false);
    }

    /**
     * Needs a selection; an unchanged color returns before any history is saved. The new layer
     * shares the old one's point values and neighbor map.
     */
    public void setSelectedColor(int color) {
        if (selected.getColor() == color) {
            return;
        }
        LayerDrawingInfo updated = new LayerDrawingInfo(selected.getLayerType(),
                selected.getStrokeSize(),
                color,
                selected.getPointListValue(),
                selected.getTextValue(),
                page,
                selected.getOriginalPoint(),
                selected.getNeighbors(),
                selected.isSecondPartOfDrawing());
        replaceLayer(updated);
    }

    public void setSelectedSize(int size, boolean valideidit) {
        if (selected.getLayerType() == LayerType.TEXT) {
            // Text sizes are stored ten times larger, so a size of 14 becomes 140.
            size = size * 10;
        }
        // The first call builds a replacement and records it in editingLayer; later calls resize
        // that layer in place without new history, and a call with valideidit set applies the size
        // and ends the edit.
        if (valideidit && editingLayer != null) {
            editingLayer.setStrokeSize(size);
            editingLayer = null;
            return;
        }
        else if (editingLayer != null) {
            editingLayer.setStrokeSize(size);
            return;
        }
        LayerDrawingInfo updated = new LayerDrawingInfo(selected.getLayerType(),
                size,
                selected.getColor(),
                selected.getPointListValue(),
                selected.getTextValue(),
                page,
                selected.getOriginalPoint(),
                selected.getNeighbors(),
                selected.isSecondPartOfDrawing());
        editingLayer = updated;
        replaceLayer(updated);
    }

    /**
     * Needs a selection. The new layer is appended at the end of the list and receives the old
     * layer's original point as its old temporary point, so linkNeighbors redirects neighbors that
     * pointed at the old position.
     */
    public void replaceLayer(LayerDrawingInfo updated) {
        LayerDrawingInfo originalDoubleDots = null;
        if (updated.getLayerType() == LayerType.DOUBLE_DOTS) {
            // The copy is taken before findMergeTarget can overwrite updated's points and original
            // point, so it keeps the edited geometry in its own lists.
            originalDoubleDots = new LayerDrawingInfo(updated.getLayerType(),
                    updated.getStrokeSize(),
                    updated.getColor(),
                    new ArrayList<>(updated.getPointListValue()),
                    updated.getTextValue(),
                    page,
                    updated.getOriginalPoint(),
                    new HashMap<>(updated.getNeighbors()),
                    updated.isSecondPartOfDrawing());
        }
        mergeRequested = false;
        updated.setOldTempPoint(selected.getOriginalPoint());
        saveHistory();
        layers = new ArrayList<>(layers);
        layers.remove(selected);
        layers.add(updated);
        if (updated.getLayerType() == LayerType.DOUBLE_DOTS) {
            List<LayerDrawingInfo> updatedLayers = new ArrayList<>(layers);
            linkNeighbors(updatedLayers);
            // updated is left out so it cannot match itself; findMergeTarget then removes the
            // found dot from this list.
            updatedLayers.remove(updated);
            LayerDrawingInfo deletedInfo = findMergeTarget(updated, updatedLayers, true);
            if (deletedInfo != null) {
                if (mergeRequested) {
                    // Under autoMerge the whole replacement is undone, and the current list goes
                    // to redo.
                    undo();
                    notifyChanged(false, true, false);
                    return;
                }
                // The copy takes over the deleted dot's neighbor and every reference to that dot,
                // then stands in for updated.
                copyNeighbors(originalDoubleDots, deletedInfo);
                replaceNeighbor(updatedLayers, originalDoubleDots, deletedInfo);
                updatedLayers.add(originalDoubleDots);
                layers = updatedLayers;
                updated = originalDoubleDots;
            }
        }
        selected = updated;
        redoStack.clear();
        notifyChanged(false, true, false);
    }

    public void clear() {
        layers = new ArrayList<>();
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        pendingStack = new Stack<>();
        state = new LayerState();
        selected = null;
        notifyChanged(false, false, false);
    }

    /**
     * Public fields filled by notifyChanged; observers receive this object as the notification
     * argument.
     */
    public class LayerState implements Serializable {
        public int selectedColor;
        public int layerCount;
        public int selectedSize;
        public boolean canUndo;
        public boolean canRedo;
        public boolean hasHistory;
        public boolean hasSelection;
        public boolean deleted;
        public boolean fromHistory;
        public boolean selectionKept;
    }

}
