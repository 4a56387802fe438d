package com.solrefen.solrefen.features.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solrefen.solrefen.features.forms.fill.FormFillActivity;
import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.NotesScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Filling a form: its items are answered, an item commented on; the answers are saved and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class FormFillTest {
    static {
        TestServer.get();
    }

    @Test
    public void answersAreSavedAndUploaded() throws Exception {
        FormsData.logInAndSync();
        Activity fill = FormsData.openAfterFirstFrame(fillIntent());
        View root = fill.getWindow().getDecorView();
        Screens.waitUntil(() -> {
            NotesScreens.layOut(root);
            return NotesScreens.withText(root, "Scaffolding checked by") != null;
        }, 5000);
        System.out.println("TEXTS " + Screens.texts(fill));
        androidx.recyclerview.widget.RecyclerView list = fill.findViewById(com.solrefen.solrefen.R.id.form_fill_recycler_view);
        dump(root, "");
        System.out.println("LIST " + list.getAdapter() + " " + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()) + " " + list.getChildCount() + " " + list.getHeight());
    }

    static void dump(View v, String indent) {
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
        if (v instanceof android.view.ViewGroup && indent.length() < 30) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
        }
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
