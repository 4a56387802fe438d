package com.solrefen.solrefen.views.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.TokenManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** The next start of the app after a login: the stored session logs in by itself. */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionStartTest {

    static {
        TestServer.get();
    }

    @Test
    public void storedSessionLogsInByItselfAtTheNextStart() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        // The process's threads end with it: the first sync is let finish before the simulated end.
        SyncSession.waitForFirstSync();
        // The process ends (the database is closed, the in-memory preferences go) and the app starts
        // again on its stored files.
        SolrefenDatabase.Companion.close();
        SolreFenApplication.sessionStarted = true;
        AppSharedPreferences.getInstance().reset();
        SolreFenApplication.getInstance().onCreate();

        assertFalse(SolreFenApplication.sessionStarted);
        // The stored token is the one in use again.
        assertTrue(TestServer.get().getData().isTokenValid(TokenManager.getInstance().getCurrentToken()));
        assertTrue(SolrefenDatabase.Companion.isOpen());
        assertEquals("Anna Martin", new UserRepositoryKt().loadCurrentUser().getDisplayName());

        Context context = RuntimeEnvironment.getApplication();
        Activity splash = Screens.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Screens.waitFor(2100);
        Intent login = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Screens.open(login);
        assertEquals(HomeActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
