/*
 * Drives the record-audio permission handler from a bare AppCompat activity under Robolectric and
 * checks what follows a denial. Each test builds and sets up a Host, calls request to start the
 * flow and capture the request code Robolectric recorded, then calls deny to feed a denied result
 * back through the activity. The shared results list gathers the values the handler's callback
 * reports. One test taps the dialog's positive button and expects an app-details settings intent;
 * the other recreates the activity between request and denial and expects the negative button to
 * leave no fragments behind.
 */
package com.pspdfkit.internal.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.solrefen.solrefen.testing.Screens;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;

/** The audio permission request through its handler, denied for good, and across recreation. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFragmentTest {

    /** A plain screen that asks for the permission. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme comes before super.onCreate so the AppCompat theme is in place while the
            // activity sets itself up, and the AppCompat dialogs shown later take it over.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Collects each granted flag the handler reports, in order; JUnit builds a new test object per
     * test method, so every test starts with an empty list.
     */
    private final List<Boolean> results = new ArrayList<>();

    private int request(ActivityController<Host> host) {
        Host activity = host.get();
        AndroidPermissionHandler.Companion.getRecordAudioPermissionHandler().requestPermissions(activity,
                activity.getSupportFragmentManager(), PermissionProvider.implementation(activity),
                granted -> {
                    results.add(granted);
                    return Unit.INSTANCE;
                });
        // Idling the main looper runs the work the request posted, so Robolectric has recorded the
        // permission request before its code is read.
        ShadowLooper.idleMainLooper();
        // The recorded request code is returned so deny can answer exactly this request.
        return shadowOf(activity).getLastRequestedPermission().requestCode;
    }

    private static void deny(Host activity, int requestCode) {
        activity.onRequestPermissionsResult(requestCode,
                new String[] {android.Manifest.permission.RECORD_AUDIO},
                new int[] {PackageManager.PERMISSION_DENIED});
        // Idling again lets the denial be handled and its dialog be shown before the test looks
        // for it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openSettingsFromTheDenialDialog() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        deny(host.get(), request(host));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();

        Intent settings = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Exactly one callback fired, with false: the denial reports not granted, and opening
        // settings adds no further result.
        assertEquals(List.of(false), results);
    }

    @Test
    public void deniedAfterTheScreenIsRecreated() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        int requestCode = request(host);
        // Recreating between the request and the answer checks that the result, sent with the
        // first instance's request code, is still picked up by the new activity.
        host.recreate();
        ShadowLooper.idleMainLooper();
        deny(host.get(), requestCode);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Screens.tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowLooper.idleMainLooper();
        // Dismissing with the negative button leaves the recreated activity's fragment manager
        // with no fragments.
        assertEquals(0, host.get().getSupportFragmentManager().getFragments().size());
    }
}
