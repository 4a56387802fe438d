package app.ui.holder;

import android.content.Context;

import F1.c_2;

/**
 * Keeps one presenter from the factory and releases it in r().
 */
public final class PresenterLoader<T extends BasePresenter> extends c_2<T> {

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
        super.f(presenter);
    }

    @Override
    protected void q() {
        // Always builds a fresh presenter and keeps it before delivering it.
        deliverPresenter(this.presenter = factory.create());
    }

    @Override
    protected void r() {
        // Calling it again with no presenter held does nothing.
        if(presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void s() {
        // Redelivers the held presenter; with none held it calls h() instead.
        if(presenter != null) {
            deliverPresenter(presenter);
        } else{
            h();
        }
    }

    @Override
    protected void t() {

    }
}
