package com.solrefen.solrefen.sync.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** A logout while the first sync runs stops its downloads: nothing of them reaches the next session. */
@RunWith(RobolectricTestRunner.class)
public class LogoutDuringSyncTest {

    static {
        TestServer.get();
    }

    private static final String SCHOOL = "7d2e3f40-5162-4c73-ad84-9ea50b16c002";

    @After
    public void endSession() {
        SyncSession.end();
    }

    @Test
    public void logoutDuringTheFirstSyncThenTheNextLoginSyncsItsOwnData() throws Exception {
        // Anna's projects page comes late: her first sync still runs when she logs out.
        CountDownLatch projectsPage = TestServer.get().holdNext("projectsync");
        SyncSession.logIn("anna.martin@example.com", "Harbour-2024");
        assertTrue(Screens.waitUntil(() -> TestServer.get().getRequests().stream().anyMatch(r -> r.path.equals("projectsync")), 15000));
        SolreFenApplication.getInstance().logout();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        Thread.sleep(10000); // the app refuses a new login within ten seconds of the last one
        assertNotNull(Screens.logIn("paul.leroy@example.com", "Sockets&Wires9"));
        SyncSession.waitForFirstSync();
        assertNotNull(new ProjectRepository().findById(SyncSession.HARBOUR));

        // Anna's page arrives now; once no download runs any more, Paul's file holds none of it.
        projectsPage.countDown();
        ThreadPoolExecutor network = (ThreadPoolExecutor) SolreFenApplication.getInstance().getNetworkExecutor();
        assertTrue(Screens.waitUntil(() -> network.getActiveCount() == 0, 20000));
        assertNull(new ProjectRepository().findById(SCHOOL));
    }
}
