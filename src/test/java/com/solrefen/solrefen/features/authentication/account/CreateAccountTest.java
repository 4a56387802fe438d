/*
 * Exercises account creation against the test server. The first test opens the form from the login
 * screen's link, checks the rule that keeps the submit button disabled, submits, passes the form's
 * result back to login, and logs the new account in. The second test submits an email the server
 * already has and expects the failure text in a dialog, with the stored password unchanged. Each
 * test ends the sync session afterwards. The dialogTexts and collect helpers gather the visible
 * texts of the latest dialog for that failure check.
 */
package com.solrefen.solrefen.features.authentication.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.features.onboarding.UserOnboardingActivity;
import com.solrefen.solrefen.storages.LoginInfoStorage;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Creating an account from the login screen's link, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CreateAccountTest {

    static {
        // The server is obtained when the class loads, before any test opens a screen that talks
        // to it.
        TestServer.get();
    }

    @After
    public void endSession() {
        // Ends, after each test, the sync session that a login may have started, such as the login
        // at the end of the first test.
        SyncSession.end();
    }

    /**
     * Sets the text directly; TextView.setText notifies the field's text watchers just as typing
     * does, so the form's enable rule reacts.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void validFormCreatesTheAccountAndFillsTheLogin() throws Exception {
        Activity login = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        Screens.tap(login.findViewById(R.id.login_create_account));
        Intent request = Screens.nextStarted();
        assertNotNull(request);
        assertEquals(CreateAccountActivity.class.getName(), request.getComponent().getClassName());
        Activity form = Screens.open(request);

        // The watchers keep the button off until name, email, password, confirmation and terms are filled.
        type(form, R.id.create_account_name, "Claire Dubois");
        type(form, R.id.emailInput, "claire.dubois@example.com");
        type(form, R.id.login_email, "Granite#77");
        type(form, R.id.create_account_confirm_password, "Granite#77");
        // All four text fields are filled, yet the button stays disabled until the terms box is
        // ticked.
        assertFalse(form.findViewById(R.id.first_button).isEnabled());
        Screens.tap(form.findViewById(R.id.check_box));
        assertTrue(form.findViewById(R.id.first_button).isEnabled());

        Screens.tap(form.findViewById(R.id.first_button));
        // Creation finishes the form asynchronously, so the test polls for up to ten seconds
        // instead of asserting at once.
        Screens.waitUntil(form::isFinishing, 10000);
        assertTrue(form.isFinishing());
        // The password the server now holds for the new email shows that the submission reached
        // it.
        assertEquals("Granite#77", TestServer.get().getData().password("claire.dubois@example.com"));

        ShadowActivity shadowForm = shadowOf(form);
        assertEquals(Activity.RESULT_OK, shadowForm.getResultCode());
        // Robolectric does not hand the form's result to the login screen by itself; receiveResult
        // delivers it with the original request intent so login's result handling can fill its
        // fields.
        shadowOf(login).receiveResult(request, shadowForm.getResultCode(), shadowForm.getResultIntent());
        // A short wait lets the work posted by that result handling run before the fields are
        // read.
        Screens.waitFor(10);
        assertEquals("claire.dubois@example.com", ((TextView) login.findViewById(R.id.login_email)).getText().toString());
        assertEquals("Granite#77", ((TextView) login.findViewById(R.id.login_password)).getText().toString());

        // The new account logs in: its first connection opens the onboarding.
        Screens.tap(login.findViewById(R.id.login_button));
        Intent[] next = new Intent[1];
        // The one-element array holds the intent the lambda finds, because a lambda can assign to
        // an array element but not to a local variable.
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null, 10000);
        assertNotNull(next[0]);
        assertEquals(UserOnboardingActivity.class.getName(), next[0].getComponent().getClassName());
        String userId = new LoginInfoStorage().readLoginInfo().getUserId();
        // The server's user record for the logged-in id carries the new email as its Alias, tying
        // the created account to this login.
        assertEquals("claire.dubois@example.com", TestServer.get().getData().find("users", userId).get("Alias").getAsString());
    }

    @Test
    public void emailAlreadyRegisteredIsRefusedAndShown() throws Exception {
        Activity form = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class));
        type(form, R.id.create_account_name, "Anna Again");
        type(form, R.id.emailInput, "anna.martin@example.com");
        type(form, R.id.login_email, "Another-Pass1");
        type(form, R.id.create_account_confirm_password, "Another-Pass1");
        Screens.tap(form.findViewById(R.id.check_box));
        Screens.tap(form.findViewById(R.id.first_button));

        String expected = form.getString(R.string.err_msg_creating_account_failed);
        // The failure arrives in a dialog, so its texts are polled for up to ten seconds to wait
        // out the server round trip.
        Screens.waitUntil(() -> dialogTexts().contains(expected), 10000);
        assertTrue(dialogTexts().contains(expected));
        assertFalse(form.isFinishing());
        // The existing account keeps its old password, so the refused creation changed nothing on
        // the server.
        assertEquals("Harbour-2024", TestServer.get().getData().password("anna.martin@example.com"));
    }

    /**
     * Returns an empty list when no dialog is showing, so a polling condition stays false until
     * one appears.
     */
    private static java.util.List<String> dialogTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /**
     * Walks the view tree depth first and adds the text of every TextView, buttons included since
     * they extend TextView.
     */
    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
