/*
 * Logs in, opens the admin console screen, and for each side-menu entry opens the drawer with the
 * toolbar's image button, taps the entry and reads the class named by the intent that was started.
 * The logout entry also leaves the screen finishing.
 */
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The side menu of a drawer screen. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    static {
        // Loading the class starts the test server before the login.
        TestServer.get();
    }

    /** Opens the side menu with the toolbar's button, then taps the entry. */
    private static String opened(Activity screen, int id) {
        // The drawer is opened by the ImageButton that HomeScreens.find locates inside the
        // toolbar.
        Screens.tap(com.solrefen.solrefen.testing.HomeScreens.find(screen.findViewById(R.id.toolbar), android.widget.ImageButton.class));
        // Half a second lets the drawer slide open before its entry is tapped.
        Screens.waitFor(500);
        Screens.tap(screen.findViewById(id));
        Screens.waitFor(100);
        Intent next = Screens.nextStarted();
        // Each entry must start a screen; a null fails here with a clear assertion and not at
        // getComponent.
        assertNotNull(next);
        return next.getComponent().getClassName();
    }

    /** The window is drawn frame by frame, so the drawer slides open as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuOpensProfileHomeSettingsSyncAndLogsOut() throws Exception {
        // Real draw traversals, together with native graphics, draw each frame, so the drawer
        // animates as it would on a device.
        ShadowView.setUseRealDrawTraversals(true);
        assertNotNull(Screens.logIn("nina.roux@example.com", "Rafters-and-Ridges6"));
        // Discards the intent the login started, so the first opened call reads the menu's intent
        // and not the login's.
        Screens.nextStarted();
        Activity screen = Screens.open(new Intent(RuntimeEnvironment.getApplication(), AdminConsoleActivity.class));

        assertEquals(ProfileActivity.class.getName(), opened(screen, R.id.settings));   // the header
        assertEquals(SettingsActivity.class.getName(), opened(screen, R.id.help));
        assertEquals(SyncActivity.class.getName(), opened(screen, R.id.profile));
        assertEquals(HomeActivity.class.getName(), opened(screen, R.id.support));
        assertEquals(LoginActivity.class.getName(), opened(screen, R.id.logout));
        // Logging out leaves the drawer screen finishing as well as starting LoginActivity.
        assertTrue(screen.isFinishing());
    }
}
