package com.solrefen.solrefen.features.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrefen.solrefen.R;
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
        Context context = RuntimeEnvironment.getApplication();
        Activity login = Screens.open(new Intent(context, LoginActivity.class));
        ((EditText) login.findViewById(R.id.login_email)).setText("anna.martin@example.com");
        ((EditText) login.findViewById(R.id.login_password)).setText("Harbour-2024");
        login.findViewById(R.id.login_button).performClick();
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 8000);
        assertNotNull(next[0]);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
