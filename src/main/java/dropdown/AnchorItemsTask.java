/*
 * Bridges an AnchorItemsLoader to BaseAsyncTask. doInBackground calls loadItems and turns any
 * exception into a null result, saving the exception in a field. onPostExecute then calls either
 * onDataLoaded or onFailure.
 */
package dropdown;

import app.fragments.BaseAsyncTask;

import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;

import java.util.List;

/**
 * Loads the items of an anchor dropdown in the background. A cancelled task delivers nothing.
 */
public class AnchorItemsTask<T> extends BaseAsyncTask<Void, Void, List<AnchorViewModel<T>>> {

    private final AnchorItemsLoader<T> loader;
    /**
     * Written on the background thread and read in onPostExecute.
     */
    private Exception error;

    public AnchorItemsTask(AnchorItemsLoader<T> loader) {
        this.loader = loader;
        this.logTag = "AnchorItemsTask";
    }

    @Override
    protected List<AnchorViewModel<T>> doInBackground(Void... voids) {
        try {
            return loader.loadItems();
        } catch (Exception e) {
            error = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<AnchorViewModel<T>> items) {
        // A null result counts as failure even without an exception, so a loader that returns null
        // gets an IllegalStateException.
        if (items == null) {
            loader.onFailure(error != null ? error : new IllegalStateException("No items loaded"));
        } else {
            loader.onDataLoaded(items);
        }
    }
}
