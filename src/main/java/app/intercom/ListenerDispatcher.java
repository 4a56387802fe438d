/*
 * Broadcasts sync and download events to every registered SyncListener on the Android main thread.
 * Each public notify method wraps one listener call in a lambda and posts it to a Handler on the
 * main Looper. When the post runs, forEachListener walks the list while holding the same lock that
 * addListener and removeListener take, so registration from other threads waits until the walk
 * ends. Listeners added after a post but before it runs still receive that event.
 */
package app.intercom;

import app.upload.DownloadCategory;

import app.briraria.DocumentPreloadManager;

import android.os.Handler;
import android.os.Looper;

import com.solrefen.solrefen.utils.ListenerList;

import java.util.Date;

import app.upload2.UploadManager;

public class ListenerDispatcher {

    private final ListenerList listeners = new ListenerList();

    interface ListenerCall {
        void call(SyncListener listener);
    }

    /**
     * A new Handler is made per event. Posting keeps listener code off the calling thread, and
     * events run on the main thread in the order they were posted.
     */
    private void runOnMain(ListenerCall listenerCall) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> forEachListener(listenerCall));
    }

    private void forEachListener(ListenerCall listenerCall) {
        synchronized (listeners) {
            // Null entries are skipped, and every other entry is cast to SyncListener.
            for (Object syncListener : listeners) {
                if (syncListener != null) {
                    listenerCall.call((SyncListener) syncListener);
                }
            }
        }
    }

    public void updateEntity(DocumentPreloadManager.PreloadCounts entity, String message) {
        runOnMain(listener -> listener.onStageProgress(entity, message));
    }

    public void refreshAll() {
        runOnMain(SyncListener::onAccountError);
    }

    public void checkOnline() {
        runOnMain(listener -> {
            SyncCoordinator coordinator = SyncCoordinator.getInstance();
            // The pause state is read on the main thread for each listener at dispatch time:
            // paused leads to onSyncStart, otherwise onRetryRequested.
            boolean isUpdated = coordinator.isPaused();
            if (isUpdated) {
                listener.onSyncStart();
            } else {
                listener.onRetryRequested();
            }
        });
    }

    public void checkOnlineState() {
        runOnMain(listener -> {
            SyncCoordinator coordinator = SyncCoordinator.getInstance();
            boolean isUpdated = coordinator.isPaused();
            if (isUpdated) {
                listener.onSyncStart();
            } else {
                listener.onRetryRequested();
            }
        });
    }

    public void notifyItemUpdate(UploadManager.UploadStatus status) {
        runOnMain(listener -> listener.onStatusChanged(status));
    }

    /**
     * Null listeners are ignored rather than stored.
     */
    public void addListener(SyncListener listener) {
        if (listener == null)
            return;

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(SyncListener listener) {
        if (listener == null)
            return;

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void notifyLoaded() {
        runOnMain(SyncListener::onSyncResume);
    }

    public void notifyDocumentStarted(String nodeGuid, String category, DownloadCategory categoryType) {
        runOnMain(listener -> listener.onNodeStart(nodeGuid, category, categoryType));
    }

    public void notifyDocumentProgress(String nodeGuid, String category, DownloadCategory categoryType) {
        runOnMain(listener -> listener.onNodeFail(nodeGuid, category, categoryType));
    }

    public void notifyDocumentFinished(String nodeGuid, String category, DownloadCategory categoryType) {
        runOnMain(listener -> listener.onNodeFinish(nodeGuid, category, categoryType));
    }

    public void notifyDateChanged(Date date) {
        runOnMain(listener -> listener.onLastSyncUpdated(date));
    }

    public void notifySynced() {
        runOnMain(SyncListener::onSyncPause);
    }

    public void notifyMessage(String message, String source, Integer exitCode, String syncStamp) {
        runOnMain(SyncListener::onSyncDone);
    }

    public void notifyRetryAll() {
        runOnMain(SyncListener::onSyncDone);
    }
}
