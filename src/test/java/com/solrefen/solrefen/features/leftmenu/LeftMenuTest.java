package com.solrefen.solrefen.features.leftmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.features.profile.ProfileActivity;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.features.settings.SettingsActivity;
import com.solrefen.solrefen.features.settings.adminconsole.AdminConsoleActivity;
import com.solrefen.solrefen.features.sync.SyncActivity;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The side menu of a drawer screen. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    static {
        TestServer.get();
    }

    private static String opened(Activity screen, int id) {
        Screens.tap(screen.findViewById(id));
        Screens.waitFor(100);
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    @Test
    public void menuOpensProfileHomeSettingsSyncAndLogsOut() throws Exception {
        assertNotNull(Screens.logIn("nina.roux@example.com", "Rafters-and-Ridges6"));
        Screens.nextStarted();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AdminConsoleActivity.class));
        ((com.solrefen.solrefen.core.BaseActivityWithDrawer) screen).openDrawer();
        Screens.waitFor(500);

        assertEquals(ProfileActivity.class.getName(), opened(screen, R.id.settings));   // the header
        assertEquals(SettingsActivity.class.getName(), opened(screen, R.id.help));
        assertEquals(SyncActivity.class.getName(), opened(screen, R.id.profile));
        assertEquals(LoginActivity.class.getName(), opened(screen, R.id.logout));
        assertEquals(HomeActivity.class.getName(), opened(screen, R.id.support));
        assertTrue(screen.isFinishing());
    }
}
