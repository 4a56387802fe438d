package app.ui.holder;

import android.content.Context;

import androidx.loader.content.Loader;

/**
 * Keeps one presenter from the factory and releases it in onReset().
 */
public final class PresenterLoader<T extends BasePresenter> extends Loader<T> {

    // Define the factory to obtain the presenter
    private final PresenterFactory<T> factory;
    // Defines the referenced presenter
    private T presenter;
    // Defines the loader's key
    private final String loaderKey;

    public PresenterLoader(Context context, PresenterFactory<T> factory, String key) {
        super(context);
        this.factory = factory;
        this.loaderKey = key;
    }

    public void deliverPresenter(T presenter ) {
        super.deliverResult(presenter);
    }

    @Override
    protected void onForceLoad() {
        // Always builds a fresh presenter and keeps it before delivering it.
        deliverPresenter(this.presenter = factory.create());
    }

    @Override
    protected void onReset() {
        // Calling it again with no presenter held does nothing.
        if(presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void onStartLoading() {
        // Redelivers the held presenter; with none held it calls forceLoad() instead.
        if(presenter != null) {
            deliverPresenter(presenter);
        } else{
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {

    }
}
