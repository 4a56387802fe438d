package listactions;

import listing.LoadingController;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Actions on the rows of a list (delete, detach) and the ids of the rows the user selected. The
 * list passes the listener it wants to hear from when its rows must be loaded again.
 */
public abstract class ItemActionCallback implements LoadingController {

    protected final LoadingController.OnReloadListener reloadListener;
    private final Set<String> selectedIds = new LinkedHashSet<>();

    protected ItemActionCallback(LoadingController.OnReloadListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public abstract void onDeleteItems(List<String> ids, int direction);

    public abstract void onDetachItems(List<String> ids);

    public void addSelection(String id, int launchType) {
        selectedIds.add(id);
    }

    public void removeSelection(Set<String> ids) {
        selectedIds.removeAll(ids);
    }

    /**
     * A null list clears the selection.
     */
    public void updateSelection(List<String> ids) {
        selectedIds.clear();
        if (ids != null) {
            selectedIds.addAll(ids);
        }
    }

    public void applySelection(List<String> ids, int launchType) {
        updateSelection(ids);
    }
}
