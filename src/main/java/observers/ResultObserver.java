package observers;

import com.solrefen.solrefen.utils.ApiLogger;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A SingleObserver that logs the result and the error under the caller's tag. Subclasses override
 * onSuccess and onError and call super for the log line.
 */
public abstract class ResultObserver<T> implements SingleObserver<T> {

    private final String caller;
    private Disposable disposable;

    public ResultObserver() {
        this(null);
    }

    public ResultObserver(String caller) {
        this.caller = caller != null ? caller : getClass().getSimpleName();
    }

    protected String getCaller() {
        return caller;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onSuccess(T result) {
        ApiLogger.debug(caller, "onSuccess " + result);
    }

    @Override
    public void onError(Throwable e) {
        ApiLogger.error(caller, "onError", e);
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
