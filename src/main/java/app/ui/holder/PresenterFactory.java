package app.ui.holder;

/**
 * Creates presenter instances on demand.
 */
public interface PresenterFactory<T extends BasePresenter> {

    T create();
}
