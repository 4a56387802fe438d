package com.solrefen.solrefen.sync.download;

import android.content.Intent;

import androidx.annotation.Nullable;

import app.intercom.SyncCoordinator;

import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs the downloaders behind one screen (or the whole sync) in stages: a stage starts for a
 * project once every downloader of the stage before is done for it. When a stage ends the screen's
 * action is broadcast with the extras "projectId", "success" and "complete" (true after the last
 * stage), and when the last stage ends or a downloader fails, the listener is told.
 * <p>
 * A run is keyed by project id; the null key is a run without project, which starts only the
 * downloaders whose endpoint takes no project id.
 */
public class SyncFeatureCoordinator {

    public interface FirstSyncListener {
        void onFeatureFinished(SyncFeatureCoordinator feature, @Nullable String projectId, boolean success, boolean notify, int receivedCount);
    }

    private static class Run {
        int stage;
        boolean full;
        boolean isRetry;
        boolean notify;
        Set<String> receivedIds = new HashSet<>();
    }

    private final String name;
    private final String[] screenActions;
    private final FirstSyncListener listener;
    private final List<List<SyncServiceDownloader>> stages = new ArrayList<>();
    private final Map<String, Run> runs = new HashMap<>();

    SyncFeatureCoordinator(String name, FirstSyncListener listener, String... screenActions) {
        this.name = name;
        this.listener = listener;
        this.screenActions = screenActions;
    }

    SyncFeatureCoordinator addStage(SyncServiceDownloader... downloaders) {
        stages.add(Arrays.asList(downloaders));
        for (SyncServiceDownloader downloader : downloaders) {
            downloader.addObserver(this);
        }
        return this;
    }

    public String getName() {
        return name;
    }

    /**
     * Starts the feature for each project (null or empty: one run without project). A project whose
     * run is still going is left to it. Without full, only the first stage runs.
     */
    synchronized void start(@Nullable List<String> projectIds, boolean full, boolean isRetry, boolean notify) {
        if (SyncCoordinator.getInstance().isPaused()) {
            return;
        }
        List<String> keys = new ArrayList<>();
        if (projectIds == null || projectIds.isEmpty()) {
            keys.add(null);
        } else {
            keys.addAll(projectIds);
        }
        for (String projectId : keys) {
            if (runs.containsKey(projectId)) {
                ApiLogger.debug(getLogTag(), String.format("%s already running for project %s", name, projectId));
                continue;
            }
            Run run = new Run();
            run.full = full;
            run.isRetry = isRetry;
            run.notify = notify;
            runs.put(projectId, run);
            startStage(projectId, run);
        }
    }

    synchronized boolean isRunning(@Nullable String projectId) {
        return projectId == null ? !runs.isEmpty() : runs.containsKey(projectId);
    }

    /**
     * Forgets every run, so the next start begins again from the first stage.
     */
    synchronized void reset() {
        runs.clear();
    }

    private boolean appliesTo(SyncServiceDownloader downloader, @Nullable String projectId) {
        return projectId != null || !downloader.hasProjectId();
    }

    private void startStage(@Nullable String projectId, Run run) {
        ApiLogger.debug(getLogTag(), String.format("%s: stage %s for project %s", name, run.stage, projectId));
        for (SyncServiceDownloader downloader : stages.get(run.stage)) {
            if (appliesTo(downloader, projectId)) {
                downloader.start(projectId, 0, run.isRetry);
            }
        }
        checkRun(projectId);
    }

    /**
     * Called by a downloader that has finished; a downloader without project id reports null and
     * then concerns every run.
     */
    synchronized void startIfReady(@Nullable String projectId) {
        for (String key : new ArrayList<>(runs.keySet())) {
            if (projectId == null || projectId.equals(key)) {
                checkRun(key);
            }
        }
    }

    /**
     * Called by a downloader that has failed.
     */
    synchronized void notifyProgress(@Nullable String projectId) {
        startIfReady(projectId);
    }

    /**
     * Entities received by a downloader of this feature.
     */
    synchronized void setPending(List<String> ids, @Nullable String projectId) {
        for (Map.Entry<String, Run> entry : runs.entrySet()) {
            if (projectId == null || projectId.equals(entry.getKey())) {
                entry.getValue().receivedIds.addAll(ids);
            }
        }
    }

    private void checkRun(@Nullable String projectId) {
        Run run = runs.get(projectId);
        if (run == null) {
            return;
        }
        boolean failed = false;
        boolean allDone = true;
        for (SyncServiceDownloader downloader : stages.get(run.stage)) {
            if (!appliesTo(downloader, projectId)) {
                continue;
            }
            if (downloader.isInProgress(projectId)) {
                return;
            } else if (downloader.isFailed(projectId)) {
                failed = true;
            } else if (!downloader.isDone(projectId)) {
                allDone = false;
            }
        }
        if (failed || !allDone) {
            // A failed downloader, or one that could not start (paused), ends the run.
            finish(projectId, run, false);
            return;
        }
        boolean lastStage = !run.full || run.stage == stages.size() - 1;
        broadcast(projectId, true, lastStage);
        if (lastStage) {
            finish(projectId, run, true);
        } else {
            run.stage++;
            startStage(projectId, run);
        }
    }

    private void finish(@Nullable String projectId, Run run, boolean success) {
        runs.remove(projectId);
        if (!success) {
            broadcast(projectId, false, false);
        }
        ApiLogger.debug(getLogTag(), String.format("%s finished for project %s, success %s, %s entities", name, projectId, success, run.receivedIds.size()));
        if (listener != null) {
            listener.onFeatureFinished(this, projectId, success, run.notify, run.receivedIds.size());
        }
    }

    private void broadcast(@Nullable String projectId, boolean success, boolean complete) {
        for (String action : screenActions) {
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra("projectId", projectId);
            intent.putExtra("success", success);
            intent.putExtra("complete", complete);
            BroadcastUtils.sendBroadcast(intent);
        }
    }

    private String getLogTag() {
        return "SyncFeatureCoordinator";
    }
}
