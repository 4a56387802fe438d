package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.repository.ktrepositories.FormItemRepository;
import com.solrefen.solrefen.room.models.form.KtFormItem;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;
import com.solrefen.solrefen.testing.TypingInputMethodManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Filling a form: its items are answered, an item commented on; the answers are saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TypingInputMethodManager.class)
public class FormFillTest {
    static {
        TestServer.get();
    }

    static final String TEXT_ITEM = "f0a1b2c3-0002-4000-8000-00000000d001";
    static final String DATE_ITEM = "f0a1b2c3-0002-4000-8000-00000000d002";
    static final String NUMBER_ITEM = "f0a1b2c3-0002-4000-8000-00000000d003";
    static final String CHOICE_ITEM = "f0a1b2c3-0002-4000-8000-00000000d004";

    @Test
    public void answersAreSavedAndUploaded() throws Exception {
        FormsData.logInAndSync();
        Activity fill = FormsData.openAfterFirstFrame(fillIntent());
        View root = fill.getWindow().getDecorView();

        type(item(root, "1. Scaffolding checked by"), "Marc Dubois");
        type(item(root, "3. Number of workers on site"), "12");
        Screens.tap(item(root, "4. Weather").findViewById(R.id.text_box_1_checkbox));
        assertTrue(Screens.waitUntil(() -> "Marc Dubois".equals(value(TEXT_ITEM)) && "12".equals(value(NUMBER_ITEM))
                && "Dry".equals(value(CHOICE_ITEM)), 10000));

        // A comment on the text item, from the item's menu.
        Screens.tap(item(root, "1. Scaffolding checked by").findViewById(R.id.menu_btn));
        NotesScreens.chooseInDialog(fill.getString(R.string.comment));
        Screens.waitFor(200);
        ((EditText) fill.findViewById(R.id.comment_input)).setText("Tags renewed this week");
        Screens.tap(fill.findViewById(R.id.send_button));
        assertTrue(Screens.waitUntil(() -> TestServer.get().getData().all("notecomments").stream()
                .anyMatch(c -> "Tags renewed this week".equals(c.get("Comment").getAsString())
                        && c.has("FormItemId") && TEXT_ITEM.equals(c.get("FormItemId").getAsString())), 15000));

        // Leaving the screen saves the form; its answers reach the server with it. The user leaves once
        // no sync runs: an upload started during a running pass waits for the next one.
        assertTrue(Screens.waitUntil(() -> !app.intercom.SyncCoordinator.getInstance().isSyncing(), 20000));
        fill.onBackPressed();
        assertTrue(Screens.waitUntil(() -> {
            com.google.gson.JsonObject form = TestServer.get().getData().find("forms", FormsData.FORM);
            return form != null && form.toString().contains("Marc Dubois") && form.toString().contains("\"Dry\"");
        }, 15000));
    }

    /** A default answer that meets the item's rules is filled in on opening and counts no item as non-conform. */
    @Test
    public void conformingDefaultAnswerShowsNoNonConformStatus() throws Exception {
        FormsData.logInAndSync();
        // The form's items meet their rules; the text item's template gives a default answer.
        FormItemRepository items = new FormItemRepository();
        for (String id : new String[] {TEXT_ITEM, DATE_ITEM, NUMBER_ITEM, CHOICE_ITEM}) {
            KtFormItem item = items.findById(id);
            item.setIsConform(true);
            if (id.equals(TEXT_ITEM)) {
                item.setTemplate("{\"title\": \"Scaffolding checked by\", \"type\": \"string\", \"defaultAnswer\": \"Marc Dubois\"}");
            }
            items.saveEntity(item);
        }
        Activity fill = FormsData.openAfterFirstFrame(fillIntent());
        View root = fill.getWindow().getDecorView();

        EditText field = item(root, "1. Scaffolding checked by").findViewById(R.id.editText);
        assertEquals("Marc Dubois", field.getText().toString());
        assertEquals(View.INVISIBLE, fill.findViewById(R.id.status_layout).getVisibility());
    }

    /**
     * A long multiple-choice question's picker checks that question's answers only, also in a row
     * that showed another question before the list was scrolled.
     */
    @Test
    public void longChoicePickerChecksOnlyTheAnswersOfItsQuestion() throws Exception {
        FormsData.logInAndSync();
        // Twenty long multiple-choice questions after the seeded four: the first ten answered.
        String[] materials = {"Timber", "Steel", "Concrete", "Brick", "Glass", "Stone", "Plaster"};
        FormItemRepository items = new FormItemRepository();
        for (int i = 1; i <= 20; i++) {
            KtFormItem item = items.findById(CHOICE_ITEM);
            item.primaryKey = null;
            item.setId(String.format("f0a1b2c3-0002-4000-8000-00000000d1%02d", i));
            item.setItemType("5");
            item.setTitle("Material " + i);
            item.setCode(String.valueOf(4 + i));
            item.setDisplayOrder(4 + i);
            item.setTemplate("{\"title\": \"Material " + i + "\", \"type\": \"array\", \"availableChoices\": "
                    + new Gson().toJson(materials) + "}");
            item.setValue(i <= 10 ? "[\"" + materials[i % 7] + "\"]" : null);
            items.saveEntity(item);
        }
        Activity fill = FormsData.openAfterFirstFrame(fillIntent());
        View root = fill.getWindow().getDecorView();

        // The user scrolls down to the last question, unanswered, and opens its picker.
        RecyclerView list = (RecyclerView) item(root, "1. Scaffolding checked by").getParent();
        assertTrue(Screens.waitUntil(() -> {
            list.scrollBy(0, 200);
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, "24. Material 20") != null;
        }, 15000));
        Screens.tap(item(root, "24. Material 20").findViewById(R.id.value_edittext));
        View[] picker = new View[1];
        assertTrue(Screens.waitUntil(() -> {
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            picker[0] = windows.get(windows.size() - 1);
            NotesScreens.layOut(picker[0]);
            return NotesScreens.withText(picker[0], "Plaster") != null;
        }, 15000));

        List<String> checked = new ArrayList<>();
        RecyclerView choices = NotesScreens.find(picker[0], RecyclerView.class);
        for (int i = 0; i < choices.getChildCount(); i++) {
            View row = choices.getChildAt(i);
            if (row.findViewById(R.id.checkIcon) != null && row.findViewById(R.id.checkIcon).getVisibility() == View.VISIBLE) {
                checked.add(String.valueOf(((TextView) row.findViewById(R.id.titleView)).getText()));
            }
        }
        assertEquals(Collections.emptyList(), checked);
    }

    static String value(String itemId) {
        return new FormItemRepository().findById(itemId).getValue();
    }

    /** Types into the item's field as the user does: the field has the focus and the keyboard. */
    static void type(View item, String text) {
        EditText field = item.findViewById(R.id.editText);
        field.requestFocus();
        field.setText(text);
    }

    /** The list row of the item whose title is shown. */
    static View item(View root, String title) {
        assertTrue(Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, title) != null;
        }, 15000));
        View row = NotesScreens.withText(root, title);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The intent as FormHeaderFragment.openFormFill builds it. */
    static Intent fillIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormFillActivity.class);
        intent.putExtra("form_id", FormsData.FORM);
        intent.putExtra("attachment_count", 0);
        intent.putExtra("project_id", FormsData.PROJECT);
        intent.putExtra("launchType", 0);
        intent.putExtra("meeting_id", FormsData.MEETING);
        return intent;
    }
}
