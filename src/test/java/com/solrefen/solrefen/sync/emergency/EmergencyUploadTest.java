/*
 * Sets up WorkManager and a validated network, opens a synced project, then saves a document whose
 * file is empty so that its upload fails and its entry stays queued. It then opens the sync
 * screen, holds its toolbar with a down event, a five-second wait and an up event, and waits for
 * the stub server to receive the emergency zip. The zip must list exactly the user's database file
 * and the pending document's PDF, in that order.
 */
package com.solrefen.solrefen.sync.emergency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.api.params.FileType;
import app.intercom.SyncCoordinator;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.sync.SyncActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Holding the sync screen's title bar sends the database and the files not uploaded yet. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyUploadTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void databaseAndPendingFileReachTheServer() throws Exception {
        // Robolectric runs no content provider of the manifest: WorkManager starts as its
        // InitializationProvider would start it.
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        // The network is validated, as WorkManager's connected constraint asks.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        // NET_CAPABILITY_VALIDATED is added to a new capabilities object, which is then attached
        // to the active network.
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR, "a0516273-8495-4fa6-90b7-c1283e49f001");
        // Waits for the sync's own uploads to finish, so the test document is the only entry left
        // queued later.
        SyncSession.waitForUploads();
        // A document whose file the server refuses (it is empty): it stays in the upload queue.
        String id = "9f405162-7384-4e95-8fa6-b0172d38e0a3";
        // The path is built from DocumentManager's internal directory for the document type, with
        // the id plus the document extension as the file name.
        File file = new File(app.listeners.DocumentManager.getInternalDir(FileType.DOCUMENT.getIcon()), id + FileType.DOCUMENT.getExtension());
        file.getParentFile().mkdirs();
        // Writes zero bytes, so the file is empty.
        Files.write(file.toPath(), new byte[0]);
        assertTrue(new DocumentRepository().savePdfDocument(id, "8e3f4051-6273-4d84-be95-af061c27d002", "Emergency test.pdf"));
        // Waits up to 20000 ms for the failed upload to show up as an upload error.
        assertTrue(Screens.waitUntil(() -> !SyncCoordinator.getInstance().getUploadErrors().isEmpty(), 20000));
        // Exactly one entry remains queued; countByProject is called with null instead of a
        // project id.
        assertEquals(1, new LocalEntityToUploadRepository().countByProject(null));

        // The sync screen as the drawer opens it; its title bar held for five seconds.
        Activity sync = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SyncActivity.class));
        View toolbar = sync.findViewById(R.id.toolbar);
        // Both events share this down time, and the up event is stamped 5000 ms later, so the
        // press lasts five seconds.
        long now = SystemClock.uptimeMillis();
        // Coordinates 200, 40 are in the toolbar's own space; the final 0 is the meta state.
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 40, 0));
        // Lets five seconds pass between the down and up events.
        Screens.waitFor(5000);
        toolbar.dispatchTouchEvent(MotionEvent.obtain(now, now + 5000, MotionEvent.ACTION_UP, 200, 40, 0));

        // The zip name is a prefix followed by the user id that also names the database file
        // inside the zip.
        String zipName = "zip-5b0c1d2e-3f40-4a51-8b62-7c83d94ea001";
        assertTrue(Screens.waitUntil(() -> TestServer.get().emergencyUpload(zipName) != null, 20000));
        List<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(TestServer.get().emergencyUpload(zipName)))) {
            // Reads every entry name in order; entries.toString() gives the bracketed,
            // comma-separated list compared below.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        // Both order and count matter: the database file first, then the one pending PDF, and
        // nothing else.
        assertEquals("[5b0c1d2e-3f40-4a51-8b62-7c83d94ea001.sqlite, " + id + ".pdf]", entries.toString());
    }
}
