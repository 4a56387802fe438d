package com.solrefen.solrefen.features.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** Logging in against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static {
        TestServer.get();
    }

    @Test
    public void rightPasswordOpensHome() throws Exception {
        Intent next = Screens.logIn("anna.martin@example.com", "Harbour-2024");

        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
