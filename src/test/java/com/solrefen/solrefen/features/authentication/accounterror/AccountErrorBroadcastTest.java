/*
 * Checks that each account-error broadcast action leads from an open screen to the error dialog
 * activity with the matching title. dialogTitleAfter opens a host screen and sends the action. It
 * then takes the next started intent, checks that it targets AccountErrorActivityDialog and
 * carries the action as an extra, opens it and reads the alert's title. Each test compares that
 * title with its own string resource.
 */
package com.solrefen.solrefen.features.authentication.accounterror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.authentication.olderversion.OlderOSBlockerActivity;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.utils.BroadcastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account error broadcasts open their dialog over the BaseActivity screen that is up. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorBroadcastTest {

    static {
        TestServer.get();
    }

    private Activity someBaseActivityScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The blocker activity serves only as a screen that is up when the broadcast is sent.
        return Screens.open(new Intent(context, OlderOSBlockerActivity.class));
    }

    private String dialogTitleAfter(String action) throws Exception {
        someBaseActivityScreen();
        BroadcastUtils.sendBroadcast(action);
        // A short wait lets the broadcast be delivered and the receiving screen start the dialog
        // activity.
        Screens.waitFor(100);
        Intent next = Screens.nextStarted();
        assertNotNull(next);
        assertEquals(AccountErrorActivityDialog.class.getName(), next.getComponent().getClassName());
        assertEquals(action, next.getStringExtra(AccountErrorActivityDialog.EXTRA_ERROR_ACTION));
        Activity dialogScreen = Screens.open(next);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        // An empty string when no title view exists makes the caller's comparison fail instead of
        // a null dereference.
        return title != null ? title.getText().toString() : "";
    }

    @Test
    public void authenticationErrorShowsItsDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.account_authentication_error_title),
                dialogTitleAfter("com.solrefen.authen_error"));
    }

    @Test
    public void blockedAccountShowsItsDialog() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.account_blocked_title),
                dialogTitleAfter("com.solrefen.account_blocked"));
    }
}
