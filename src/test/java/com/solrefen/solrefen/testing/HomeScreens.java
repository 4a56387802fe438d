package com.solrefen.solrefen.testing;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/** Windows above the activity (popup menus, dialogs), as the tests reach them. */
public final class HomeScreens {
    private HomeScreens() {}

    /**
     * Logs in, waits for the home list, taps the project and accepts the not-synced dialog's
     * offer to sync it, then waits until its contacts are downloaded. Returns the home screen.
     */
    public static com.solrefen.solrefen.features.project.projectlist.HomeActivity syncProjectFromHome(
            String email, String password, String projectName, String projectId) throws Exception {
        com.solrefen.solrefen.features.project.projectlist.HomeActivity home =
                (com.solrefen.solrefen.features.project.projectlist.HomeActivity) Screens.open(Screens.logIn(email, password));
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(com.solrefen.solrefen.R.id.recyclerView);
        Screens.waitUntil(() -> withText(list, projectName) != null, 10000);
        View card = withText(list, projectName);
        while (card.getParent() != list) card = (View) card.getParent();
        Screens.tap(card);
        Screens.waitFor(10);
        Screens.tap(((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ProjectNotSyncedDialog"))
                .getDialog().findViewById(com.solrefen.solrefen.R.id.primaryButton));
        Screens.waitUntil(() -> !new com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository()
                .getContactsForProject(projectId).isEmpty(), 10000);
        return home;
    }

    /** The newest window's root view (a popup menu or dialog that was just shown). */
    public static View topWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }

    /** Taps the item with the given title in the popup menu that is shown now. */
    public static void choosePopupItem(String title) {
        ListView list = find(topWindow(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), title)) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                Screens.waitFor(10);
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /** The first view of the type under root, depth first, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view under root whose text is the given text, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        return withText(view, text) != null;
    }
}
