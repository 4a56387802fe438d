package app.ui.holder;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.fragments.BaseDialogFragment;

/**
 * The presenter comes from a PresenterLoader built with createPresenterFactory() and
 * getLoaderKey(); the fragment holds only the instance delivered to it.
 */
public abstract class BaseFragment<P extends BasePresenter<V>, V> extends BaseDialogFragment {

    // Presenter instance
    private BasePresenter<V> presenter;
    // Data is loaded
    private boolean loaded = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // We initialize the loader
        getLoaderManager().initLoader(101, null, new LoaderManager.LoaderCallbacks<P>() {
            @Override
            public Loader<P> onCreateLoader(int id, Bundle args) {
               return new PresenterLoader<>(
                       getContext(),
                       createPresenterFactory(),
                       getLoaderKey());

            }

            @Override
            public void onLoaderReset(Loader<P> loader) {
                // We reset the presenter
                presenter = null;

                // We notify that the presenter was reset
                onDataReset();
            }

            // Only the first delivery reaches onDataLoaded; later ones are ignored, even after a
            // reset, because loaded is never cleared.
            @Override
            public void onLoadFinished(Loader<P> loader, P data) {
               // We don't do anything if the data was already delivered
               if(loaded) return;

               // We assign the new delivered presenter
               presenter = data;
               // We define we reach the loaded state.
               loaded = true;

               // We hand the delivered presenter to the subclass
               BaseFragment.this.onDataLoaded(data);
            }
        });
    }

    @Override
    public void onPause() {
        // The presenter pauses before the fragment's own pause runs.
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The view is bound again on every resume, after the superclass has resumed.
        super.onResume();

        // Rebind the presenter
        presenter.bindView(getPresenterView());
    }

    // Returns the key of the loader
    protected abstract String getLoaderKey();

    // Returns the view bound to the presenter
    protected V getPresenterView() {
        // Unchecked cast: subclasses that don't override this must implement V themselves.
        return (V) this;
    }

    // This method is called when the presenter is delivered for the first time
    protected abstract void onDataLoaded(P presenter);

    // This method is called when the presenter is invalidated and need to be reset
    protected void onDataReset() {

    }


    // Create the factory of the presenter to instantiate

    protected abstract PresenterFactory<P> createPresenterFactory();

}
