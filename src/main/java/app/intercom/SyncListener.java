/*
 * Callbacks for sync observers: UploadManager status changes, per-node start, finish and failure,
 * sync lifecycle events, preload stage counts, the last full sync date, and account errors.
 */
package app.intercom;

import app.briraria.DocumentPreloadManager;
import app.upload.DownloadCategory;
import app.upload2.UploadManager;

import java.util.Date;

public interface SyncListener {
    void onStatusChanged(UploadManager.UploadStatus status);
    void onNodeStart(String projectNumber, String nodeId, DownloadCategory category);
    void onNodeFinish(String projectNumber, String nodeId, DownloadCategory category);
    void onNodeFail(String projectNumber, String nodeId, DownloadCategory category);


    void onSyncResume();
    void onSyncStart();
    void onSyncDone();

    void onStageProgress(DocumentPreloadManager.PreloadCounts counts, String stage);
    void onLastSyncUpdated(Date date);

    void onSyncPause();
    void onRetryRequested();
    void onAccountError();
}
