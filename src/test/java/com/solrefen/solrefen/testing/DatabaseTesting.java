package com.solrefen.solrefen.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.intercom.SyncCoordinator;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;

/** Shared steps of the database and repository tests. */
public final class DatabaseTesting {
    private DatabaseTesting() {}

    public static final String ANNA = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea001";
    /** Anna's "Harbour Office Building", with two folders and one document on the stand-in server. */
    public static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";
    public static final String HARBOUR_PLANS = "8e3f4051-6273-4d84-be95-af061c27d001";
    public static final String GROUND_FLOOR_PLAN = "9f405162-7384-4e95-8fa6-b0172d38e001";

    /**
     * Logs Anna in, opens her Harbour project as the home screen does (select, then download), waits
     * for its documents, then takes the device offline so that changes stay queued for upload.
     */
    public static void openHarbourOffline() throws Exception {
        // The app's singletons outlive Robolectric's reset between tests: drop a sync engine left
        // by an earlier test (its threads and looper are gone), as a new process would not have it.
        java.lang.reflect.Field engine = SyncCoordinator.class.getDeclaredField("instance");
        engine.setAccessible(true);
        if (engine.get(null) != null) {
            ((SyncCoordinator) engine.get(null)).destroy();
        }
        assertNotNull(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        // The user opens a project once the first sync after login is done.
        assertTrue(Screens.waitUntil(() -> AppSharedPreferences.getInstance()
                .getBooleanWithDefault("FIRST_SYNC_DONE", false), 15000));
        new ProjectRepository().selectProject(HARBOUR);
        SolreFenApplication.setCurrentProjectId(HARBOUR);
        SyncCoordinator.getInstance().selectAndDownload(Collections.singletonList(HARBOUR));
        assertTrue(Screens.waitUntil(
                () -> new DocumentRepository().findById(GROUND_FLOOR_PLAN) != null, 15000));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** The queued upload of the entity for the action (1001 add, 1002 change, 1003 delete), or null. */
    public static KtLocalEntityToUpload queued(String entityId, int action) {
        return SolrefenDatabase.instance.uploadEntityDao().findByIdAndActionType(entityId, action);
    }
}
