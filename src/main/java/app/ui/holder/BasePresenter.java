/*
 * Presenter contract: bind a view, pause, and release.
 */
package app.ui.holder;

public interface BasePresenter<V> {

    void bindView(V view);

    void pause();

    void release();
}
