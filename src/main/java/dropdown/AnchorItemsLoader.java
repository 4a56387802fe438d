package dropdown;

import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;

import java.util.List;

/**
 * What an AnchorItemsTask runs: loadItems off the main thread, then onDataLoaded or onFailure on
 * it.
 */
public abstract class AnchorItemsLoader<T> {

    public abstract List<AnchorViewModel<T>> loadItems() throws Exception;

    public abstract void onFailure(Exception e);

    public abstract void onDataLoaded(List<AnchorViewModel<T>> items);
}
