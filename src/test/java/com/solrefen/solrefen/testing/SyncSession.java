package com.solrefen.solrefen.testing;

import static org.junit.Assert.assertTrue;

import java.util.Collections;

import app.intercom.SyncCoordinator;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.storages.AppSharedPreferences;

/** A logged-in user whose first sync is done and one project of whom is synced and open. */
public final class SyncSession {
    private SyncSession() {}

    public static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    /** Logs in, waits for the first sync, syncs the project as the onboarding does and opens it. */
    public static void openSyncedProject(String email, String password, String projectId, String anyNoteId) throws Exception {
        logIn(email, password);
        assertTrue(Screens.waitUntil(() -> AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)
                && new ProjectRepository().findById(projectId) != null, 20000));
        new ProjectRepository().setSyncFlag(projectId, true);
        SyncCoordinator.getInstance().selectAndDownload(Collections.singletonList(projectId));
        assertTrue(Screens.waitUntil(() -> new com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt().findById(anyNoteId) != null, 20000));
        // The project's download has ended (no downloader runs any more).
        assertTrue(Screens.waitUntil(() -> SyncCoordinator.getInstance().getUploadCountAll() == 0, 20000));
        new ProjectRepository().selectProject(projectId);
    }

    /**
     * Logs in with a new sync coordinator: the app's singletons outlive Robolectric's reset between
     * tests, so the one of an earlier test (its uploads on hold, its download states) is dropped.
     */
    public static void logIn(String email, String password) throws Exception {
        SyncCoordinator.getInstance().destroy();
        Screens.logIn(email, password);
    }

    /** Waits for the end of the first sync after login (a sync left running would open the user's file again after a logout). */
    public static void waitForFirstSync() {
        assertTrue(Screens.waitUntil(() -> AppSharedPreferences.getInstance().getBooleanWithDefault("FIRST_SYNC_DONE", false)
                && SyncCoordinator.getInstance().getDownloadState() != app.upload2.UploadManager.UploadStatus.IN_PROGRESS, 40000));
    }

    /** Waits until the upload queue is empty and no upload runs (a user's next edit comes later). */
    public static void waitForUploads() {
        assertTrue(Screens.waitUntil(() -> new com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository().countByProject(null) == 0
                && SyncCoordinator.getInstance().getDownloadState() != app.upload2.UploadManager.UploadStatus.IN_PROGRESS, 20000));
    }

    /**
     * Waits for the full download that follows the first upload after login, made after the given
     * number of server requests (it writes the server's rows over the local ones), then for the sync
     * to be idle: a user's next edit of the same entity comes after it.
     */
    public static void waitForDownloadAfter(int requestsBefore, String syncPath) {
        assertTrue(Screens.waitUntil(() -> {
            java.util.List<com.solrefen.stubserver.StubServer.RecordedRequest> requests = TestServer.get().getRequests();
            return requests.subList(requestsBefore, requests.size()).stream().anyMatch(r -> r.path.equals(syncPath));
        }, 20000));
        assertTrue(Screens.waitUntil(() -> new com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository().countByProject(null) == 0
                && SyncCoordinator.getInstance().getDownloadState() != app.upload2.UploadManager.UploadStatus.IN_PROGRESS
                && SyncCoordinator.getInstance().getUploadCountAll() == 0, 20000));
    }

    /**
     * Ends the session and logs out as the app does, then waits until the app takes a new login:
     * it refuses one within ten seconds of the last (a login loop).
     */
    public static void logOut() {
        end();
        com.solrefen.solrefen.SolreFenApplication.getInstance().logout();
        // The login screen the logout opens.
        Screens.nextStarted();
        assertTrue(Screens.waitUntil(() -> System.currentTimeMillis()
                - AppSharedPreferences.getInstance().getLongValue("LAST_LOGIN_SUCCESS_TIME", -1) >= 10000, 15000));
    }

    /**
     * Waits until the app's check of the feature answers yes for the project: the sync after the
     * login brought the module that the test granted.
     */
    public static void awaitGrant(features.FeatureKeys.FeatureKey feature, String projectId) {
        assertTrue(Screens.waitUntil(() -> app.ui.attrs.PermissionManager.getInstance()
                .forFeature(feature).isAllowed(projectId), 20000));
    }

    /**
     * Ends the test's session: waits for its downloads and uploads, then stops the coordinator and
     * the token service, so no work of this session runs on into the next test (the app's
     * singletons outlive Robolectric's reset).
     */
    public static void end() {
        Screens.waitUntil(() -> SyncCoordinator.getInstance().getUploadCountAll() == 0
                && SyncCoordinator.getInstance().getDownloadState() != app.upload2.UploadManager.UploadStatus.IN_PROGRESS, 20000);
        SyncCoordinator.getInstance().destroy();
        app.network.TokenManager.getInstance().stopTokenService();
    }
}
