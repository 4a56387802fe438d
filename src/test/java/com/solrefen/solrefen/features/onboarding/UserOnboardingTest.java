/*
 * Walks a first login through the onboarding steps: lists for company type, company size and
 * project role, then a phone number step. Each list step is driven by pick, which finds the step's
 * list, lays it out at a fixed size and taps a view in a given row. The outcome is read from the
 * next started intent and from the analytics client's identified traits and tracked events, whose
 * final entries come from last.
 */
package com.solrefen.solrefen.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.project.projectlist.HomeActivity;
import com.solrefen.solrefen.testing.Screens;
import com.solrefen.solrefen.testing.SyncSession;
import com.solrefen.solrefen.testing.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A first connection goes through the four onboarding steps and ends on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class UserOnboardingTest {

    static {
        TestServer.get();
    }

    /**
     * Ends the sync session after each test so it does not carry into the next one.
     */
    @After
    public void endSession() {
        SyncSession.end();
    }

    /** Clicks the view with the id in the given row of the step's list. */
    private static void pick(Activity screen, int row, int clickableId) {
        // Gives the previous tap time to bring up the next step before its list is searched.
        Screens.waitFor(500);
        // The list is searched depth first under loading_container; assertNotNull fails the test
        // if the step has no list.
        RecyclerView list = find(screen.findViewById(R.id.loading_container));
        assertNotNull(list);
        // Measures and lays out at exactly 1080 by 1920 pixels so the list creates its row views;
        // row then counts laid-out children, not adapter positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        Screens.tap(list.getChildAt(row).findViewById(clickableId));
    }

    /**
     * Depth-first search that returns view itself if it is a RecyclerView, else the first one
     * among its descendants, or null.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fourStepsEndOnHomeWithTheAnswersRecorded() throws Exception {
        // A first login yields the onboarding screen as the next intent, not home.
        Intent next = Screens.logIn("julie.moreau@example.com", "Scaffold-42");
        assertNotNull(next);
        assertEquals(UserOnboardingActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Screens.open(next);

        pick(screen, 1, R.id.item_type_divider);      // company type: architect
        pick(screen, 0, R.id.item_size_item_view);    // company size: the first
        pick(screen, 2, R.id.item_role_item_view);    // project role: on site
        // Lets the role pick bring up the contact step before its fields are used.
        Screens.waitFor(500);
        ((TextView) screen.findViewById(R.id.contact_edit_text)).setText("+33612345678");
        Screens.tap(screen.findViewById(R.id.contact_next));

        // Tapping next with a valid number leads to home.
        Intent home = Screens.nextStarted();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The last identified traits hold the answers from every step; last throws if nothing was
        // identified.
        Traits answers = last(Analytics.with(RuntimeEnvironment.getApplication()).getIdentifiedTraits());
        assertEquals(app.model2.CompanyInfo.CompanyType.ARCHITECT.getLabel(), answers.get("profession"));
        // Only the presence of the size answer is checked.
        assertNotNull(answers.get("employees"));
        assertEquals(app.model2.UserInfo.UserRole.ON_SITE_HEROES.getLabel(), answers.get("role"));
        assertEquals("+33612345678", answers.get("Phone"));
    }

    @Test
    public void invalidPhoneIsRefusedAndSkippingEndsOnHome() throws Exception {
        Activity screen = Screens.open(Screens.logIn("theo.lambert@example.com", "Girders-11"));
        pick(screen, 0, R.id.item_type_divider);
        pick(screen, 1, R.id.item_size_item_view);
        pick(screen, 0, R.id.item_role_item_view);
        Screens.waitFor(500);

        ((TextView) screen.findViewById(R.id.contact_edit_text)).setText("06 12 34");
        Screens.tap(screen.findViewById(R.id.contact_next));
        assertEquals(screen.getString(R.string.error_contact_number_not_valid),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) screen.findViewById(R.id.contact_input_layout)).getError()));
        assertEquals(null, Screens.nextStarted());

        // Back on the contact step skips it and still reaches home, tracking an aborted
        // qualification and leaving Phone unset.
        Screens.tap(screen.findViewById(R.id.contact_back));
        Intent home = Screens.nextStarted();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        java.util.List<String> events = Analytics.with(RuntimeEnvironment.getApplication()).getTrackedEvents();
        assertTrue(last(events).endsWith("User qualification aborted"));
        assertEquals(null, last(Analytics.with(RuntimeEnvironment.getApplication()).getIdentifiedTraits()).get("Phone"));
    }

    /**
     * Returns the final element; an empty list throws IndexOutOfBoundsException.
     */
    private static <T> T last(java.util.List<T> items) {
        return items.get(items.size() - 1);
    }
}
