/*
 * Logs in, opens a note's details, and from its users-in-charge picker fills and saves the invite
 * dialog. It then waits for the new contact, and for a user with its email, to reach the test
 * server, and checks that the contact appears among the project's local contacts.
 */
package com.solrefen.solrefen.features.participant.invitecontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

/** Invite a new contact from a note's users-in-charge picker: saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class InviteNewContactTest {
    static {
        TestServer.get();
    }

    @After
    public void endSession() {
        SyncSession.end();
    }

    /**
     * Returns the first entry in the server collection whose key holds value as a string, or null;
     * entries without the key are skipped before it is read.
     */
    private static JsonObject onServer(String collection, String key, String value) {
        return TestServer.get().getData().all(collection).stream()
                .filter(e -> e.has(key) && value.equals(e.get(key).getAsString())).findFirst().orElse(null);
    }

    @Test
    public void invitedContactIsSavedAndUploaded() throws Exception {
        NotesScreens.logInAndSync(NotesScreens.ANNA, NotesScreens.ANNA_PASSWORD, NotesScreens.HARBOUR, "a0516273-8495-4fa6-90b7-c1283e49f001");
        // Opens the project screen before the details screen, in the order the app opens them.
        Screens.open(NotesScreens.projectIntent(NotesScreens.HARBOUR, null));
        // The note's details as the project screen opens them.
        android.app.Activity details = Screens.open(NotesScreens.detailsIntent("a0516273-8495-4fa6-90b7-c1283e49f001"));
        // Waits until the users-in-charge counter exists and has a click listener, since a tap
        // before that does nothing.
        assertTrue(Screens.waitUntil(() -> details.findViewById(R.id.counterText) != null && details.findViewById(R.id.counterText).hasOnClickListeners(), 15000));

        // Its users in charge, then the picker's add button: the invite dialog.
        Screens.tap(details.findViewById(R.id.counterText));
        Screens.waitFor(100);
        Screens.tap(HomeScreens.topWindow().findViewById(R.id.add_button));
        Screens.waitFor(100);
        // The dialog is now the top window; its fields are filled below.
        View dialog = HomeScreens.topWindow();
        ((TextView) dialog.findViewById(R.id.phoneInput)).setText("Claire Dubois");
        ((TextView) dialog.findViewById(R.id.emailInput)).setText("claire.dubois@example.com");
        ((TextView) dialog.findViewById(R.id.nameInput)).setText("Dubois Plomberie");
        ((TextView) dialog.findViewById(R.id.addressInput)).setText("Plumber");
        // The more button opens a popup whose Save item submits the invite.
        Screens.touch(dialog.findViewById(R.id.moreButton));
        NotesScreens.choosePopupItem("Save");

        // Uploads are polled for up to 20 seconds; the contact is then fetched again so its fields
        // can be read.
        assertTrue(Screens.waitUntil(() -> onServer("contactdetails", "DisplayName", "Claire Dubois") != null, 20000));
        JsonObject contact = onServer("contactdetails", "DisplayName", "Claire Dubois");
        assertEquals("Dubois Plomberie", contact.get("Company").getAsString());
        assertEquals("Plumber", contact.get("Role").getAsString());
        // Inviting also creates a server user whose alias is the invited email.
        assertTrue(Screens.waitUntil(() -> onServer("users", "Alias", "claire.dubois@example.com") != null, 20000));
        assertTrue(new com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository().getContactsForProject(NotesScreens.HARBOUR)
                .stream().anyMatch(c -> "Claire Dubois".equals(c.getDisplayName())));
    }
}
