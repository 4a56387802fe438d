/*
 * Delivers a font load result to a callback by posting onSuccess or onFailure onto the given
 * Handler. The callback therefore runs on that handler's thread rather than the caller's.
 */
package font.request;

import android.graphics.Typeface;
import android.os.Handler;

class CallbackDispatcher {

    private final DateFormatter.Callback callback;
    private final Handler handler;

    CallbackDispatcher(DateFormatter.Callback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    private void dispatchFailure(final int reason) {
        final DateFormatter.Callback cb = callback;
        handler.post(new Runnable() {
            @Override public void run() {
                cb.onFailure(reason);
            }
        });
    }

    private void dispatchSuccess(final Typeface typeface) {
        final DateFormatter.Callback cb = callback;
        handler.post(new Runnable() {
            @Override public void run() {
                cb.onSuccess(typeface);
            }
        });
    }

    void dispatchResult(ManuallyUnloadedRepository.LoadResult result) {
        // A successful result hands over its typeface; otherwise its status code is passed as the
        // failure reason.
        if (result.isSuccess()) {
            dispatchSuccess(result.typeface);
        } else {
            dispatchFailure(result.statusCode);
        }
    }
}
