/*
 * Syncs a project from the home screen, opens it as its card would, selects the fourth tab, and
 * checks that the participants fragment lists the seeded contacts' names and company line.
 */
package com.solrefen.solrefen.features.participant.list;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.testing.HomeScreens;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.TestServer;

/** The project's participants tab lists its contacts, downloaded from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantsTest {
    static { TestServer.get(); }

    /**
     * Id of the synced project, used both to sync it and to launch it.
     */
    private static final String HARBOUR = "7d2e3f40-5162-4c73-ad84-9ea50b16c001";

    @Test
    public void participantsTabListsTheProjectsContacts() throws Exception {
        HomeActivity home = HomeScreens.syncProjectFromHome("anna.martin@example.com", "Harbour-2024", "Harbour Office Building", HARBOUR);
        // Drains every intent started so far, so that nextStarted below returns the project screen
        // launched next.
        while (Screens.nextStarted() != null) { }
        home.launchProject(home, HARBOUR, false);
        Activity project = Screens.open(Screens.nextStarted());
        TabLayout tabs = project.findViewById(R.id.mainTabLayout);
        // Index 3 is the Participants tab in the tab order Notes, Forms, Documents, Participants.
        tabs.getTabAt(3).select();
        Screens.waitFor(100);

        ParticipantsFragment participants = null;
        // Keeps the last ParticipantsFragment among the activity's fragments; null fails the next
        // assert.
        for (Fragment fragment : ((FragmentActivity) project).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ParticipantsFragment) participants = (ParticipantsFragment) fragment;
        }
        assertNotNull(participants);
        View list = participants.getView();
        // Waits up to 15 seconds for the company and role line before checking each text in the
        // list.
        Screens.waitUntil(() -> HomeScreens.withText(list, "Leroy Electrical · Electrician") != null, 15000);
        assertNotNull(HomeScreens.withText(list, "Paul Leroy"));
        assertNotNull(HomeScreens.withText(list, "Leroy Electrical · Electrician"));
        assertNotNull(HomeScreens.withText(list, "Anna Martin"));
    }
}
