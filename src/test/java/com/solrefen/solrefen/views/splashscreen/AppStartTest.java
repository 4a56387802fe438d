/*
 * Drives the app from its launcher intent through the splash screen under Robolectric. The tests
 * check which screen follows the splash, that a re-created splash starts its successor only once,
 * and that the login form rejects bad input without sending any request. Each test opens the
 * launcher's activity through Screens and moves the main looper by set times to get past the
 * splash delay.
 */
package com.solrefen.solrefen.views.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.features.onboarding.UserOnboardingActivity;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's start from its launcher: splash, then login or onboarding; the login form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static {
        // Starts the test server before any test runs, which also sets the system properties the
        // app reads, such as the server URL and the key store type.
        TestServer.get();
    }

    private Activity startFromLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Screens.open(launcher);
        assertTrue(splash instanceof SplashActivity);
        // 1900 ms and then 200 ms more bracket the two-second delay: nothing is started at 1.9 s,
        // and a screen is started by 2.1 s.
        Screens.waitFor(1900);
        assertNull("the splash waits two seconds", Screens.nextStarted());
        Screens.waitFor(200);
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        // The splash finishes itself once it has started the next screen.
        assertTrue(splash.isFinishing());
        return Screens.open(next);
    }

    @Test
    public void launcherShowsTheLoginFormAfterTheSplash() throws Exception {
        Activity screen = startFromLauncher();

        assertTrue(screen instanceof LoginActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_email).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_password).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void startedOnboardingIsResumedInsteadOfLogin() throws Exception {
        // Set before the launch, so the splash picks onboarding over login.
        AppSharedPreferences.getInstance().putBoolean("USER_ONBOARDING_STARTED", true);

        assertTrue(startFromLauncher() instanceof UserOnboardingActivity);
    }

    /** Turning the device during the splash re-creates it; the next screen still opens once. */
    @Test
    public void recreatedSplashOpensTheNextScreenOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Screens.waitFor(1000);
        // Re-created at 1 s, then 2.1 s more passes the delay of either the old or the new splash;
        // a second start would show as a non-null second nextStarted.
        splash.recreate();
        Screens.waitFor(2100);

        assertNotNull(Screens.nextStarted());
        assertNull(Screens.nextStarted());
    }

    @Test
    public void loginFormChecksItsInputBeforeAnyServerCall() throws Exception {
        Activity screen = startFromLauncher();
        // Counted after the splash, so the comparison covers only the three submits.
        int before = TestServer.get().getRequests().size();

        // Empty email, email without a domain, then a valid email with an empty password.
        assertEquals(screen.getString(R.string.enter_email), submit(screen, "", "secret"));
        assertEquals(screen.getString(R.string.invalid_email), submit(screen, "anna.martin", "secret"));
        assertEquals(screen.getString(R.string.enter_password), submit(screen, "anna.martin@example.com", ""));
        assertEquals(before, TestServer.get().getRequests().size());
    }

    private static String submit(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.login_email)).setText(email);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        Screens.tap(screen.findViewById(R.id.login_button));
        // Lets the click's posted work run before the message is read.
        Screens.waitFor(100);
        return ((TextView) screen.findViewById(R.id.login_message)).getText().toString();
    }
}
