/*
 * Robolectric tests of ChangePasswordActivity against the test server. The first test logs in with
 * an account whose password must change. It checks that a restart and a fresh login still lead to
 * the change screen, saves a new password, then logs in with it and reaches home. The other two
 * tests open the screen directly. With a wrong old password they check the message shown and that
 * the server keeps the old password. With a mismatched confirmation they check that no password
 * call is made.
 */
package changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.utils.ErrorParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The password change the server asks for at login. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    /**
     * Fills both fields with the same value so the match check passes, then taps save.
     */
    private static void save(Activity screen, String password) {
        ((TextView) screen.findViewById(R.id.change_password_new)).setText(password);
        ((TextView) screen.findViewById(R.id.change_password_confirm)).setText(password);
        Screens.tap(screen.findViewById(R.id.change_password_save));
    }

    /** Starts the app again from its launcher and returns the screen the splash opens. */
    private static Activity restart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the activity named by the launcher intent, then waits 2.1 s for it to start its
        // next screen.
        Screens.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Screens.waitFor(2100);
        Intent next = Screens.nextStarted();
        // A restart must lead to a next screen; a null intent fails here and not inside open.
        assertNotNull(next);
        return Screens.open(next);
    }

    @Test
    public void newPasswordReachesTheServerThenHomeOpens() throws Exception {
        Intent next = Screens.logIn("marc.petit@example.com", "Temporary-1");
        assertNotNull(next);
        // This account must change its password, so login leads to the change screen instead of
        // home.
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());

        // A restart before the change does not go home with the old password: the login screen
        // stays, and logging in from it asks for the new password again.
        Activity login = restart();
        assertEquals(LoginActivity.class.getName(), login.getClass().getName());
        Screens.waitFor(100);
        // The login screen starts nothing by itself and stays open.
        assertNull(Screens.nextStarted());
        assertFalse(login.isFinishing());
        Screens.tap(login.findViewById(R.id.login_button));
        Intent[] asked = new Intent[1];
        // The one-element array lets the lambda hand out the started intent, since a lambda cannot
        // assign a local variable.
        Screens.waitUntil(() -> (asked[0] = Screens.nextStarted()) != null, 10000);
        assertNotNull(asked[0]);
        // The time of this login, used below to keep the next login at least ten seconds later.
        long loggedInAt = System.currentTimeMillis();
        assertEquals(ChangePasswordActivity.class.getName(), asked[0].getComponent().getClassName());
        Activity screen = Screens.open(asked[0]);

        save(screen, "Concrete-Mixer8");
        // The screen finishes once the server has accepted the new password.
        Screens.waitUntil(screen::isFinishing, 10000);
        assertEquals("Concrete-Mixer8", TestServer.get().getData().password("marc.petit@example.com"));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The caller gets the new password back through the result intent.
        assertEquals("Concrete-Mixer8", shadow.getResultIntent().getStringExtra(ChangePasswordActivity.EXTRA_NEW_PASSWORD));

        // The new password logs in, and the server no longer asks for another one (the app takes
        // no new login within ten seconds of its last one).
        assertTrue(Screens.waitUntil(() -> System.currentTimeMillis() - loggedInAt >= 10_000, 15_000));
        Intent afterChange = Screens.logIn("marc.petit@example.com", "Concrete-Mixer8");
        assertNotNull(afterChange);
        assertEquals(HomeActivity.class.getName(), afterChange.getComponent().getClassName());
    }

    @Test
    public void refusalIsShown() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        // Opened directly with extras instead of through a login.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        intent.putExtra(ChangePasswordActivity.EXTRA_EMAIL, "anna.martin@example.com");
        // A wrong old password makes the server refuse the change.
        intent.putExtra(ChangePasswordActivity.EXTRA_OLD_PASSWORD, "not-her-password");
        Activity screen = Screens.open(intent);

        save(screen, "Lighthouse-99");
        TextView message = screen.findViewById(R.id.change_password_message);
        // The message view becomes visible only when the refusal arrives.
        Screens.waitUntil(() -> message.getVisibility() == View.VISIBLE, 10000);
        // The text shown is the app's message for that server error code.
        assertEquals(ErrorParser.getMessageForErrorCode("LOGIN_INVALID_OLD_PASSWORD"), message.getText().toString());
        assertFalse(screen.isFinishing());
        // The server still holds the original password.
        assertEquals("Harbour-2024", TestServer.get().getData().password("anna.martin@example.com"));
    }

    @Test
    public void differentConfirmationIsRefusedBeforeAnyServerCall() throws Exception {
        Screens.logIn("anna.martin@example.com", "Harbour-2024");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        intent.putExtra(ChangePasswordActivity.EXTRA_EMAIL, "anna.martin@example.com");
        intent.putExtra(ChangePasswordActivity.EXTRA_OLD_PASSWORD, "Harbour-2024");
        Activity screen = Screens.open(intent);
        // The first sync's calls go on: only the password calls are counted.
        int before = passwordCalls();

        ((TextView) screen.findViewById(R.id.change_password_new)).setText("Lighthouse-99");
        ((TextView) screen.findViewById(R.id.change_password_confirm)).setText("Lighthouse-98");
        Screens.tap(screen.findViewById(R.id.change_password_save));

        TextView message = screen.findViewById(R.id.change_password_message);
        // Checked right after the tap with no wait: the mismatch is caught on the device, before
        // any call.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(screen.getString(R.string.passwords_doesn_t_match), message.getText().toString());
        // A one-second poll for any new password call, which is expected to time out.
        Screens.waitUntil(() -> passwordCalls() > before, 1000);
        assertEquals(before, passwordCalls());
    }

    private static int passwordCalls() {
        // Counts every logged request to the password path, whatever its method.
        return (int) TestServer.get().getRequests().stream().filter(r -> r.path.equals("password")).count();
    }
}
