/*
 * Checks that a later project sync fetches only changes. After a first sync of HARBOUR and its
 * uploads, another client adds a note on the server, and the test starts a new project sync and
 * waits for that note to appear locally. Requests recorded before the second sync are skipped by
 * index, and each notesync request for HARBOUR after that point must carry a timestamp query
 * parameter.
 */
package com.solrefen.solrefen.sync.download;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.intercom.SyncCoordinator;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.testing.OtherClient;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.stubserver.StubServer;

/** A sync after the first one asks for what changed since its last SyncTimestamp. */
@RunWith(RobolectricTestRunner.class)
public class LaterSyncTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        // Ends the sync session after each test, so the next test starts without it.
        SyncSession.end();
    }

    @Test
    public void laterSyncBringsTheNoteAddedOnTheServer() throws Exception {
        SyncSession.openSyncedProject("anna.martin@example.com", "Harbour-2024", SyncSession.HARBOUR,
                "a0516273-8495-4fa6-90b7-c1283e49f001");
        SyncSession.waitForUploads();
        // Request count after the first sync; only requests from this index on belong to the later
        // sync.
        int before = TestServer.get().getRequests().size();

        JsonObject note = new JsonObject();
        note.addProperty("Id", "a0516273-8495-4fa6-90b7-c1283e49f0a1");
        note.addProperty("EntityVersion", 0);
        JsonObject project = new JsonObject();
        project.addProperty("Id", SyncSession.HARBOUR);
        note.add("Project", project);
        note.addProperty("Subject", "Later sync: scaffolding left on the roof");
        // The note is posted by a different user, so it can reach this device only through the
        // sync.
        new OtherClient("paul.leroy@example.com", "Sockets&Wires9").save("POST", "notes", note);

        SyncCoordinator.getInstance().syncProject(null);

        // Polls for up to 20000 ms until the note is stored locally.
        assertTrue(Screens.waitUntil(() -> new NoteRepositoryKt().findById("a0516273-8495-4fa6-90b7-c1283e49f0a1") != null, 20000));
        // Keeps the later sync's notesync requests for HARBOUR only.
        List<StubServer.RecordedRequest> noteSyncs = TestServer.get().getRequests().subList(before, TestServer.get().getRequests().size())
                .stream().filter(r -> r.path.equals("notesync") && SyncSession.HARBOUR.equals(r.query.get("projectId"))).collect(Collectors.toList());
        // At least one such request must exist, or the allMatch check below would pass on an empty
        // list.
        assertTrue(noteSyncs.size() > 0);
        // Every page was asked from a SyncTimestamp: nothing was downloaded again from the start.
        assertTrue(noteSyncs.stream().allMatch(r -> r.query.get("timestamp") != null));
    }
}
