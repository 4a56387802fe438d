package com.solrefen.solrefen.sync.download;

/**
 * Placeholder type of a field of {@link DownloadManager} that nothing reads or writes.
 */
class SyncArrayHolder {
}
