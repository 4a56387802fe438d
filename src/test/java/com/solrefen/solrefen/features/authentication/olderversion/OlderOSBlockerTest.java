/*
 * Lowers Build.VERSION.SDK_INT to N_MR1 (Android 7.1) and starts the app from its launcher intent,
 * expecting the next screen to be the older-OS blocker showing its title. The real value is
 * captured when the test object is built and put back after the test, so later tests see the real
 * SDK level again.
 */
package com.solrefen.solrefen.features.authentication.olderversion;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** On an Android version the app no longer supports, the start ends on the blocker screen. */
@RunWith(RobolectricTestRunner.class)
public class OlderOSBlockerTest {

    static {
        TestServer.get();
    }

    /**
     * Read before the test changes it, since field initializers run when JUnit creates the test
     * instance.
     */
    private final int realSdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
    }

    @Test
    public void oldAndroidVersionShowsTheBlockerInsteadOfLogin() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        Screens.open(launcher);
        // The wait gives the launch screen time to start the screen that follows it.
        Screens.waitFor(2100);
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        Activity screen = Screens.open(next);

        assertTrue(screen instanceof OlderOSBlockerActivity);
        assertTrue(Screens.texts(screen).contains(screen.getString(R.string.older_os_title)));
        // isSupportedVersion reads the patched SDK level too and reports it as unsupported.
        assertFalse(OlderOSBlockerActivity.isSupportedVersion());
    }
}
