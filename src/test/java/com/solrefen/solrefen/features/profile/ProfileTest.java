/*
 * Checks the profile screen against accounts seeded on the test server. It covers the shown field
 * values, a name change that is saved and uploaded, the refusal of a blank name, account deletion
 * ending on the login screen, and a camera photo uploaded as the avatar. Every test goes through
 * openProfile, which logs in, runs a first sync and waits for the current user before opening the
 * screen. Server state is read through serverName and avatarName, and the sync session is ended
 * after each test.
 */
package com.solrefen.solrefen.features.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solrefen.solrefen.R;
import app.intercom.SyncCoordinator;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile screen: its details, edits and the account deletion. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    /**
     * Asserts that the login succeeded, waits up to 15 seconds after the sync below for the
     * current user to load, then opens the profile screen.
     */
    private static Activity openProfile(String email, String password) throws Exception {
        assertNotNull(Screens.logIn(email, password));
        // The user's row comes with the first sync, which the home screen starts.
        SyncCoordinator.getInstance().syncProject(null);
        Screens.waitUntil(() -> new UserRepositoryKt().loadCurrentUser() != null, 15000);
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class));
    }

    @Test
    public void seededPhoneIsShown() throws Exception {
        Activity profile = openProfile("anna.martin@example.com", "Harbour-2024");

        // The phone field shows the seeded number as stored, spaces included.
        assertEquals("+33 2 40 00 00 01", ((TextView) profile.findViewById(R.id.phone_editText)).getText().toString());
    }

    @Test
    public void lastNameAndPostalCodeFieldsShowTheirValues() throws Exception {
        Activity profile = openProfile("anna.martin@example.com", "Harbour-2024");

        assertEquals("Anna Martin", ((TextView) profile.findViewById(R.id.lastName_editText)).getText().toString());
        // Both fields are filled from the seeded user's record.
        assertEquals("44000", ((TextView) profile.findViewById(R.id.zipcode_editText)).getText().toString());
    }

    @Test
    public void editedNameIsSaved() throws Exception {
        Activity profile = openProfile("hugo.bernard@example.com", "Beams-and-Bolts3");
        TextView name = profile.findViewById(R.id.displayName_editText);
        assertEquals("Hugo Bernard", name.getText().toString());

        // The tap focuses the field, as a user would before typing.
        Screens.tap(name);
        name.setText("Hugo Bernard-Lenoir");
        // The done item saves the edit; the assert checks that the click was handled.
        assertTrue(shadowOf(profile).clickMenuItem(R.id.menu_done));
        Screens.waitFor(100);

        // The change is stored locally before any sync.
        assertEquals("Hugo Bernard-Lenoir", new UserRepositoryKt().getCurrentUser().getDisplayName());
        // The next sync uploads the change.
        SyncCoordinator.getInstance().syncProject(null);
        // Polls the server's record for the user until the new name arrives, then asserts it, so a
        // timeout fails here.
        Screens.waitUntil(() -> "Hugo Bernard-Lenoir".equals(serverName("5b0c1d2e-3f40-4a51-8b62-7c83d94ea0a3")), 15000);
        assertEquals("Hugo Bernard-Lenoir", serverName("5b0c1d2e-3f40-4a51-8b62-7c83d94ea0a3"));
    }

    /**
     * Reads DisplayName from the server's users record with this id.
     */
    private static String serverName(String userId) {
        return TestServer.get().getData().find("users", userId).get("DisplayName").getAsString();
    }

    @Test
    public void deletingTheAccountLogsOut() throws Exception {
        Activity profile = openProfile("lea.garnier@example.com", "Plaster&Paint5");
        Screens.tap(profile.findViewById(R.id.profile_delete_account));
        Screens.waitFor(100);
        // The confirmation dialog is looked up by its fragment tag.
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) profile).getSupportFragmentManager()
                        .findFragmentByTag("AccountDeletionConfirmationDialog");
        assertNotNull(dialog);
        ((TextView) dialog.getView().findViewById(R.id.delete_account_input)).setText("delete");
        Screens.tap(dialog.getView().findViewById(R.id.delete_account_button));

        // The server marks the account, keyed by its email, as disabled.
        Screens.waitUntil(() -> TestServer.get().getData().isDisabled("lea.garnier@example.com"), 10000);
        assertTrue(TestServer.get().getData().isDisabled("lea.garnier@example.com"));
        // A one-element array lets the lambda store the intent; each poll drains every started
        // intent, keeps the newest, and stops when it is the login screen.
        Intent[] next = new Intent[1];
        Screens.waitUntil(() -> {
            for (Intent started; (started = Screens.nextStarted()) != null; ) {
                next[0] = started;
            }
            return next[0] != null && next[0].getComponent().getClassName().endsWith("LoginActivity");
        }, 15000);
        assertNotNull(next[0]);
        assertEquals(com.solrefen.solrefen.features.authentication.login.LoginActivity.class.getName(),
                next[0].getComponent().getClassName());
    }

    @Test
    public void takenPhotoIsUploadedAsTheAvatar() throws Exception {
        Activity profile = openProfile("hugo.bernard@example.com", "Beams-and-Bolts3");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Grants the camera and storage permissions up front, so no permission request interrupts
        // the flow.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers an activity for the image capture action so the package manager resolves the
        // camera intent to it.
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Screens.tap(profile.findViewById(R.id.profile_change_photo));
        // The change-photo button shows a popup window whose first list item takes a photo.
        android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertNotNull(menu);
        android.widget.ListView items = find(menu.getContentView(), android.widget.ListView.class);
        items.performItemClick(items.getChildAt(0), 0, 0);   // take a photo
        Intent shot = Screens.nextStarted();
        assertNotNull(shot);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());

        // A 64 by 64 bitmap is returned as the camera's result under the data extra, where the
        // capture action puts its thumbnail.
        android.graphics.Bitmap photo = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888);
        shadowOf(profile).receiveResult(shot, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        String userId = "5b0c1d2e-3f40-4a51-8b62-7c83d94ea0a3";
        // Waits until the server user has an avatar file name, then checks that a stored avatar
        // exists under that name.
        Screens.waitUntil(() -> avatarName(userId) != null, 10000);
        assertNotNull(avatarName(userId));
        assertNotNull(TestServer.get().getData().avatar(userId, avatarName(userId)));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        Activity profile = openProfile("hugo.bernard@example.com", "Beams-and-Bolts3");
        // The stored name is read before the edit so it can be compared after the refused save.
        String stored = new UserRepositoryKt().getCurrentUser().getDisplayName();
        android.widget.EditText name = profile.findViewById(R.id.displayName_editText);

        Screens.tap(name);
        // A name of only spaces must count as empty.
        name.setText("  ");
        assertTrue(shadowOf(profile).clickMenuItem(R.id.menu_done));
        Screens.waitFor(100);

        // The field shows an error and the stored name is unchanged.
        assertNotNull(name.getError());
        assertEquals(stored, new UserRepositoryKt().getCurrentUser().getDisplayName());
    }

    private static String avatarName(String userId) {
        // Returns null when the field is absent or JSON null, so the wait keeps polling until the
        // upload lands.
        com.google.gson.JsonElement name = TestServer.get().getData().find("users", userId).get("AvatarFileName");
        return name == null || name.isJsonNull() ? null : name.getAsString();
    }

    /**
     * Depth-first search for the first view of the given type, the view itself included, or null
     * if there is none.
     */
    private static <T> T find(android.view.View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
