/*
 * Robolectric tests of the forgot-password screen, reached by tapping the login screen's link
 * against the shared test server. openFromLogin types an email on the login screen, follows the
 * link and opens the screen that was started. send taps Send and returns the message that then
 * shows. One test checks that a known email reaches the server as a reset request; the other
 * checks that a malformed email is refused with no request made.
 */
package forgotpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Forgot password, from the login screen's link: the server is asked to mail the user, the answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    static {
        // Touches the shared test server once as the class loads, before any test in it runs.
        TestServer.get();
    }

    private Activity openFromLogin(String email) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity login = Screens.open(new Intent(context, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_email)).setText(email);
        Screens.tap(login.findViewById(R.id.login_forgot_password));
        // The intent the login screen started on the tap; null would mean the tap started nothing,
        // which the next assert reports.
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        return Screens.open(next);
    }

    /** Sends and waits (up to five seconds) for the answer to show. */
    private static String send(Activity screen) {
        Screens.tap(screen.findViewById(R.id.forgot_password_send));
        TextView message = screen.findViewById(R.id.forgot_password_message);
        // The wait ends when the message shows or after 15000 ms, whichever comes first; the
        // assert after it is what fails the test on a timeout.
        Screens.waitUntil(() -> message.getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.VISIBLE, message.getVisibility());
        return message.getText().toString();
    }

    @Test
    public void knownEmailGetsTheResetMail() throws Exception {
        String email = "anna.martin@example.com";
        Activity screen = openFromLogin(email);
        // The email typed on the login screen must arrive already filled in here.
        assertEquals(email, ((EditText) screen.findViewById(R.id.forgot_password_email)).getText().toString());

        assertEquals(screen.getString(R.string.forgot_password_sent), send(screen));
        assertTrue(TestServer.get().getData().passwordResetRequests().contains(email));
    }

    @Test
    public void invalidEmailIsRefusedBeforeAnyServerCall() throws Exception {
        Activity screen = openFromLogin("anna.martin");
        // The request count is taken before sending, so any server call made by send would show as
        // growth.
        int before = TestServer.get().getRequests().size();

        assertEquals(screen.getString(R.string.enter_valid_email), send(screen));
        assertEquals(before, TestServer.get().getRequests().size());
    }
}
