/*
 * Caches, per status id, whether a note project status is marked as used only by the meeting
 * manager, and loads each status from its repository on its first request. A receiver registered
 * in the constructor clears the cache when a new note project status is broadcast.
 */
package app.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrefen.solrefen.repository.ktrepositories.NoteProjectStatusRepository;
import com.solrefen.solrefen.room.models.projects.KtNoteProjectStatus;
import com.solrefen.solrefen.utils.BroadcastUtils;

import java.util.HashMap;
import java.util.Map;

public class CachedPointStatusChecker implements PointStatusChecker {

    Map<String, Boolean> noteStatuses = new HashMap<>();
    protected String logTag = "CachedPointStatusInfoChecker";

    public CachedPointStatusChecker() {
        registerReceiver();
    }

    static void onBroadcast(CachedPointStatusChecker checker) {
        checker.clearCache();
    }

    private void clearCache() {
        noteStatuses.clear();
    }

    private void loadStatus(String statusId) {
        KtNoteProjectStatus result = new NoteProjectStatusRepository().findById(statusId);
        // Nothing is cached for an unknown id, so each later request queries again and throws
        // again.
        if (result == null) throw new IllegalStateException("Status not found");
        // Boolean.TRUE.equals turns a null flag into false, so the map never holds null.
        noteStatuses.put(statusId, Boolean.TRUE.equals(result.getIsOnlyUsedByMeetingManager()));
    }

    private void registerReceiver() {
        BroadcastUtils.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CachedPointStatusChecker.onBroadcast(CachedPointStatusChecker.this);
            }
        }, "NEW_NOTE_PROJECT_STATUS_AVAILABLE");
    }

    @Override
    public boolean hasStatusFlag(String statusId) throws IllegalStateException {
        if (!noteStatuses.containsKey(statusId)) {
            loadStatus(statusId);
        }

        return noteStatuses.get(statusId);
    }
}
