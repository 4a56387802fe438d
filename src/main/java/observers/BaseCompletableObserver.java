/*
 * Logs completion at debug level and errors with their throwable through ApiLogger. The tag
 * defaults to the runtime class's simple name, which is empty for an anonymous subclass. The
 * Disposable from onSubscribe is not kept, so this observer cannot cancel its subscription.
 */
package observers;

import com.solrefen.solrefen.utils.ApiLogger;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A CompletableObserver that logs completion and errors; subclasses override onComplete and call
 * super.
 */
public abstract class BaseCompletableObserver implements CompletableObserver {

    private final String caller;

    public BaseCompletableObserver() {
        this(null);
    }

    public BaseCompletableObserver(String caller) {
        this.caller = caller != null ? caller : getClass().getSimpleName();
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
        ApiLogger.debug(caller, "onComplete");
    }

    @Override
    public void onError(Throwable e) {
        ApiLogger.error(caller, "onError", e);
    }
}
