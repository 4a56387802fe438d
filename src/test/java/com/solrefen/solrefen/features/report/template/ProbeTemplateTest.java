package com.solrefen.solrefen.features.report.template;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solrefen.solrefen.testing.FormsData;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProbeTemplateTest {
    static { TestServer.get(); }

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + t + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void probe() throws Exception {
        FormsData.logInAndSync();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportTemplateActivity.class);
        intent.putExtra("isProjectTemplate", true);
        intent.putExtra("templateId", FormsData.REPORT_TEMPLATE);
        intent.putExtra("projectId", FormsData.PROJECT);
        intent.putExtra("meetingId", (String) null);
        intent.putExtra("newReportName", "Harbour template");
        intent.putExtra("launchType", 0);
        intent.putStringArrayListExtra("NOTE_TO_PRINT", new ArrayList<>(Collections.singletonList(FormsData.NOTE)));
        Activity screen = Screens.open(intent);
        Screens.waitFor(3000);
        Screens.waitUntil(() -> false, 3000);
        dump(screen.getWindow().getDecorView(), "");
    }
}
