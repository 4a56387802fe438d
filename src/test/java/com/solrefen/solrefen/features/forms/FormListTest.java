package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The forms tab of a project lists its forms; a tapped form opens its header screen. */
@RunWith(RobolectricTestRunner.class)
public class FormListTest {
    static {
        TestServer.get();
    }

    /** Drawn as on a device: the header's start button is reached by a finger's touch. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void formsTabListsTheProjectFormsAndOpensOne() throws Exception {
        View row = formRow();
        Screens.tap(row);
        Intent header = Screens.nextStarted();
        assertEquals(FormHeaderActivity.class.getName(), header.getComponent().getClassName());
        assertEquals(FormsData.FORM, header.getStringExtra("extra_form_id"));

        // The header screen shows the form and its start button opens the form for filling.
        Activity headerScreen = FormsData.openAfterFirstFrame(header);
        View headerRoot = headerScreen.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> {
            NotesScreens.layOut(headerRoot);
            return NotesScreens.withText(headerRoot, "Weekly safety walk") != null;
        }, 15000));
        Screens.waitFor(500);
        Screens.touch(headerRoot.findViewById(R.id.footer_container));
        Intent fill = Screens.nextStarted();
        assertEquals(com.solrefen.solrefen.features.forms.fill.FormFillActivity.class.getName(), fill.getComponent().getClassName());
        assertEquals(FormsData.FORM, fill.getStringExtra("form_id"));
    }

    /** A form nobody has selected is shown without the selection overlay. */
    @Test
    public void formsTabShowsAnUnselectedFormWithoutTheSelectionOverlay() throws Exception {
        View row = formRow();
        assertEquals(View.GONE, row.findViewById(R.id.checked_overlay).getVisibility());
    }

    /** Logs in, opens the project's forms tab and returns the seeded form's row. */
    private static View formRow() throws Exception {
        FormsData.logInAndSync();
        Activity project = Screens.open(NotesScreens.projectIntent(FormsData.PROJECT, null));
        ((TabLayout) project.findViewById(R.id.mainTabLayout)).getTabAt(1).select();
        View root = project.getWindow().getDecorView();
        assertTrue(Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, "Weekly safety walk") != null;
        }, 15000));
        View row = NotesScreens.withText(root, "Weekly safety walk");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
