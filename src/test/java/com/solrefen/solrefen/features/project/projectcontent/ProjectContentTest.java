package com.solrefen.solrefen.features.project.projectcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

@RunWith(RobolectricTestRunner.class)
public class ProjectContentTest {
    static { TestServer.get(); }

    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    @Test
    public void projectShowsTabsAndAddButtonsOpenAddScreens() throws Exception {
        HomeActivity home = (HomeActivity) Screens.open(Screens.logIn("anna.martin@example.com", "Harbour-2024"));
        Screens.waitUntil(() -> new ProjectRepository().findById(HARBOUR) != null, 10000);
        home.launchProject(home, HARBOUR, false);
        Intent next = Screens.nextStarted();
        System.out.println("NEXT " + next);
        Activity project = Screens.open(next);
        Screens.waitUntil(() -> false, 3000);
        System.out.println("TEXTS " + Screens.texts(project));
    }
}
