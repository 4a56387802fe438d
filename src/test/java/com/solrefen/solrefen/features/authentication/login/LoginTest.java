/*
 * Covers login against the test server. A right password opens home and leaves a valid token, the
 * stored account and the user's database. A wrong password or an unknown email keeps the login
 * screen with its error. An offline login reuses the stored account without calling the login
 * endpoint. Logout followed by a fresh login is also checked. Tests go through Screens.logIn or
 * the submit helper, which reads the server's request log to confirm the login call, and each test
 * ends its sync session afterwards.
 */
package com.solrefen.solrefen.features.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.TokenManager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.storages.LoginInfoStorage;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Logging in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    /**
     * The server's id for the account used here; it also names that user's database file.
     */
    private static final String ANNA_ID = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea001";

    @Test
    public void rightPasswordOpensHome() throws Exception {
        Intent next = Screens.logIn("anna.martin@example.com", "Harbour-2024");

        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The token the server gave out, the account, and the user's own database with their row.
        assertTrue(TestServer.get().getData().isTokenValid(TokenManager.getInstance().getCurrentToken()));
        AuthenticationInfo stored = new LoginInfoStorage().readLoginInfo();
        assertEquals("anna.martin@example.com", stored.getEmail());
        assertEquals(ANNA_ID, stored.getUserId());
        assertTrue(SolrefenDatabase.Companion.isOpen());
        // Each user gets a database file named after their id with the .sqlite suffix.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(ANNA_ID + ".sqlite").exists());
        assertEquals("anna.martin@example.com", new UserRepositoryKt().getUserById(ANNA_ID).getAlias());
    }

    @Test
    public void wrongPasswordOrUnknownEmailShowsTheErrorAndStays() throws Exception {
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        String error = login.getString(R.string.login_invalid_username_or_password);

        // A wrong password and an unknown email give the same message, so the screen does not
        // reveal which one was wrong.
        assertEquals(error, submit(login, "anna.martin@example.com", "Harbour-2023"));
        assertEquals(error, submit(login, "nobody@example.com", "Harbour-2024"));
        assertNull(Screens.nextStarted());
        assertFalse(login.isFinishing());
        // Failed attempts store no login info at all.
        assertNull(new LoginInfoStorage().readLoginInfo());
    }

    @Test
    public void offlineLoginUsesTheStoredAccount() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        // The first sync's threads hold the database file: it is let finish before the session ends.
        com.solrefen.solrefen.testing.SyncSession.waitForFirstSync();
        SolreFenApplication.getInstance().logout();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself offline, so the next login has to take the
        // stored-account path.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The request count before the offline login, so that only requests made after it are
        // checked.
        int before = TestServer.get().getRequests().size();

        Intent next = Screens.logIn("anna.martin@example.com", "Harbour-2024");

        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // No login request reached the server during the offline login.
        assertTrue(TestServer.get().getRequests().subList(before, TestServer.get().getRequests().size())
                .stream().noneMatch(r -> r.path.equals("loginwithfullinfosecure")));
        assertTrue(SolrefenDatabase.Companion.isOpen());
        // The display name comes from the database written during the earlier online login.
        assertEquals("Anna Martin", new UserRepositoryKt().getUserById(ANNA_ID).getDisplayName());
        // The user's own preferences count this second start.
        assertEquals("1", AppSharedPreferences.getInstance().getString("HOW_MANY_START_APP"));
    }

    @Test
    public void logoutBlanksTheSessionClosesTheDatabaseShowsLoginAndTheAccountLogsInAgain() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        // A download still writing would open the file again after the logout's close.
        SyncSession.waitForFirstSync();
        // Kept so the test can show that logout replaces the token.
        String token = TokenManager.getInstance().getCurrentToken();

        SolreFenApplication.getInstance().logout();

        Intent loginIntent = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        AuthenticationInfo stored = new LoginInfoStorage().readLoginInfo();
        // Logout keeps the login info record but blanks the user id and access token to empty
        // strings instead of removing it.
        assertEquals("", stored.getUserId());
        assertEquals("", stored.getAccessToken());
        assertFalse(SolrefenDatabase.Companion.isOpen());
        assertFalse(token.equals(TokenManager.getInstance().getCurrentToken()));

        // The login screen the logout opened takes the same account again.
        Activity login = Screens.open(loginIntent);
        ((EditText) login.findViewById(R.id.login_email)).setText("anna.martin@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("Harbour-2024");
        android.view.View button = login.findViewById(R.id.login_button);
        // The button on the login screen that logout opened must be shown and enabled, as a user
        // would tap it.
        assertTrue(button.isShown());
        assertTrue(button.isEnabled());
        Screens.tap(button);
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 10000);
        assertNotNull(next[0]);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(ANNA_ID, new LoginInfoStorage().readLoginInfo().getUserId());
        assertTrue(SolrefenDatabase.Companion.isOpen());
    }

    /**
     * Submits the credentials and returns the message the screen then shows. The message is
     * cleared first so the wait sees only the reply to this attempt. The request count taken
     * beforehand lets the check confirm that this attempt reached the server's login endpoint.
     */
    private static String submit(Activity login, String email, String password) {
        TextView message = login.findViewById(R.id.login_message);
        message.setText("");
        int before = TestServer.get().getRequests().size();
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        Screens.tap(login.findViewById(R.id.login_button));
        // Waits up to ten seconds for any text to appear in the message view.
        Screens.waitUntil(() -> message.getText().length() > 0, 10000);
        assertTrue(TestServer.get().getRequests().subList(before, TestServer.get().getRequests().size())
                .stream().anyMatch(r -> r.path.equals("loginwithfullinfosecure")));
        return message.getText().toString();
    }
}
