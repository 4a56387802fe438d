/*
 * Robolectric test of finalizing a filled form. It logs in, syncs the form data and opens the fill
 * screen through the intent and item helpers of FormFillTest. With the network removed, finalizing
 * must show only the offline dialog, and closing that dialog must leave the form open. After the
 * network is restored, the test answers the items, finalizes, checks the started intent and opens
 * that activity itself. It then confirms there and checks three things: the server's HTML report
 * contains the answers, the server marks the form conform, and the form's status is Done on both
 * the server and the device.
 */
package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import app.formreport.FormStatus;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.finalize.EvleZaActivity;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.testing.TypingInputMethodManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Finalizing a filled form: the server makes its report from the answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TypingInputMethodManager.class)
public class FormFinalizeTest {
    static {
        // Ensures the shared test server exists before the test logs in.
        TestServer.get();
    }

    @Test
    public void filledFormGoesOnToBeFinalized() throws Exception {
        FormsData.logInAndSync();
        Activity fill = FormsData.openAfterFirstFrame(FormFillTest.fillIntent());
        View root = fill.getWindow().getDecorView();
        // Waits until the first item's row is laid out before any button is touched.
        FormFillTest.item(root, "1. Scaffolding checked by");
        // Offline, finalizing shows the offline dialog: its message and buttons, none of the
        // confirmation's; closing it leaves the form open.
        ConnectivityManager connectivity = (ConnectivityManager) fill.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored once the offline case is done.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the screen treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Finalizing takes two taps, the fab and then finalize_button, each followed by a 100 ms
        // pause for the UI to settle.
        Screens.tap(fill.findViewById(R.id.fab));
        Screens.waitFor(100);
        Screens.tap(fill.findViewById(R.id.finalize_button));
        Screens.waitFor(100);
        // The offline dialog is checked in the topmost window.
        View offline = HomeScreens.topWindow();
        assertNotNull(NotesScreens.withText(offline, fill.getString(R.string.form_start_offline_mode_offline)));
        assertNull(NotesScreens.withText(offline, fill.getString(R.string.form_status_confirmation_title)));
        // The confirmation has a negative button and the offline dialog does not, which tells the
        // two dialogs apart.
        assertNull(offline.findViewById(R.id.negativeButton));
        Screens.touch(offline.findViewById(R.id.leftButton));
        // No reopen dialog may have been added after the offline dialog was closed.
        assertNull(((androidx.fragment.app.FragmentActivity) fill).getSupportFragmentManager().findFragmentByTag("FormReopenDialog"));
        // The saved network is restored so the second finalize takes the online path.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        FormFillTest.type(FormFillTest.item(root, "1. Scaffolding checked by"), "Marc Dubois");
        // The date item is answered with its action button, not by typing.
        Screens.tap(FormFillTest.item(root, "2. Inspection date").findViewById(R.id.action_btn));
        FormFillTest.type(FormFillTest.item(root, "3. Number of workers on site"), "12");
        Screens.tap(FormFillTest.item(root, "4. Weather").findViewById(R.id.text_box_2_checkbox));
        // Only the number and choice answers are awaited in storage before finalizing.
        assertTrue(Screens.waitUntil(() -> "12".equals(FormFillTest.value(FormFillTest.NUMBER_ITEM))
                && "Wet".equals(FormFillTest.value(FormFillTest.CHOICE_ITEM)), 10000));

        Screens.tap(fill.findViewById(R.id.fab));
        Screens.waitFor(100);
        Screens.tap(fill.findViewById(R.id.finalize_button));
        // The started intent is captured rather than run, and the activity is opened explicitly
        // once the uploads are done.
        Intent finalize = Screens.nextStarted();
        assertEquals(EvleZaActivity.class.getName(), finalize.getComponent().getClassName());
        // The form's id travels under the extra_note_id key.
        assertEquals(FormsData.FORM, finalize.getStringExtra("extra_note_id"));

        // Once the form is uploaded, it is finalized: the server makes its report and closes it.
        assertTrue(Screens.waitUntil(() -> com.solrefen.solrefen.room.SolrefenDatabase.instance.uploadEntityDao().getAll().isEmpty(), 15000));
        Activity evleZa = Screens.open(finalize);
        // The neutral button confirms the finalize, which leads the server to build the report.
        Screens.tap(evleZa.findViewById(R.id.neutralButton));
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().all("formreports").stream()
                .anyMatch(report -> FormsData.FORM.equals(report.get("FormId").getAsString())), 15000));
        // The report entry's Address names the stored file: the part after its last '/' is
        // appended to "report-", so an Address ending in "/r1" gives the file "report-r1".
        String report = TestServer.get().getData().all("formreports").stream()
                .filter(r -> FormsData.FORM.equals(r.get("FormId").getAsString())).findFirst().get().get("Address").getAsString();
        // The file's bytes are decoded as UTF-8 so the answers can be searched as text.
        String html = new String(TestServer.get().getData().fileContent("report-" + report.substring(report.lastIndexOf('/') + 1), null),
                java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html.contains("Marc Dubois"));
        assertTrue(html.contains("Wet"));

        // The form marked sent on the device reaches the server, and it stays done there and on the device.
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().find("forms", FormsData.FORM).get("IsConform").getAsBoolean(), 15000));
        // Waiting for all uploads means the status sent from the device has reached the server
        // before it is compared.
        SyncSession.waitForUploads();
        assertEquals(FormStatus.Done.getCode(), TestServer.get().getData().find("forms", FormsData.FORM).get("Status").getAsInt());
        // The device's status is an Integer, so the expected code is boxed to match.
        assertEquals(Integer.valueOf(FormStatus.Done.getCode()), new FormRepository().findById(FormsData.FORM).getFormStatus());
    }
}
