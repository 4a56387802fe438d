package actionmode;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

/**
 * The selection action mode of a list screen: the bar with the selection's title and actions that
 * replaces the toolbar while items are selected. The host is told when the mode starts and ends,
 * and handles the actions; the menu, title and look are kept across a re-creation through
 * saveState and restore.
 */
public class ActionModeCallback implements ActionMode.Callback {

    /** The screen that hosts the action mode. */
    public interface Callback {
        boolean onActionModeCreate(ActionModeCallback callback, Menu menu);

        boolean onActionModeDestroy(ActionModeCallback callback);

        default boolean onActionItemClicked(MenuItem item) {
            return false;
        }
    }

    /** A view that takes part in the action mode and handles its actions. */
    public interface ActionModeListener extends Callback {
    }

    /** A host that may show the selection action mode of its fragments. */
    public interface Listener {
    }

    private static final String KEY_ACTIVE = "actionmode.active";
    private static final String KEY_VIEW_ID = "actionmode.viewId";
    private static final String KEY_TITLE_VIEW_ID = "actionmode.titleViewId";
    private static final String KEY_MENU = "actionmode.menu";
    private static final String KEY_TITLE = "actionmode.title";
    private static final String KEY_ICON = "actionmode.icon";
    private static final String KEY_GRAVITY = "actionmode.gravity";
    private static final String KEY_BACKGROUND = "actionmode.background";

    private final Callback callback;
    private final int viewId;
    private int titleViewId;
    private int iconRes;
    private int titleGravity;
    private Integer backgroundColor;
    private int menuRes;
    private CharSequence title;
    private boolean selectionActive = true;

    private AppCompatActivity activity;
    private ActionMode mode;

    public ActionModeCallback(Callback callback, int viewId) {
        this.callback = callback;
        this.viewId = viewId;
    }

    public ActionModeCallback setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public ActionModeCallback setTitleGravity(int gravity) {
        this.titleGravity = gravity;
        return this;
    }

    public ActionModeCallback setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public ActionModeCallback setTitleViewId(int titleViewId) {
        this.titleViewId = titleViewId;
        return this;
    }

    public ActionModeCallback setMenu(int menuRes) {
        this.menuRes = menuRes;
        if (mode != null) {
            mode.getMenu().clear();
            mode.getMenuInflater().inflate(menuRes, mode.getMenu());
        }
        return this;
    }

    /** Starts the mode in the activity; restored says it comes back after a re-creation. */
    public void start(AppCompatActivity activity, boolean restored) {
        this.activity = activity;
        if (mode == null) {
            mode = activity.startSupportActionMode(this);
        }
    }

    public boolean isActive() {
        return mode != null;
    }

    public ActionMode getMode() {
        return mode;
    }

    public Menu getMenu() {
        return mode != null ? mode.getMenu() : null;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (mode != null) {
            mode.setTitle(title);
        }
        View view = getView();
        TextView titleView = view != null && titleViewId != 0 ? view.findViewById(titleViewId) : null;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The bar the mode is shown in, once the mode has started. */
    public View getView() {
        return activity != null && viewId != 0 ? activity.findViewById(viewId) : null;
    }

    /** Whether the actions can be used: they are turned off while the selection is not active. */
    public void setSelectionActive(boolean active) {
        this.selectionActive = active;
        applySelectionActive();
    }

    private void applySelectionActive() {
        Menu menu = getMenu();
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(selectionActive);
        }
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(KEY_ACTIVE, isActive());
        outState.putInt(KEY_VIEW_ID, viewId);
        outState.putInt(KEY_TITLE_VIEW_ID, titleViewId);
        outState.putInt(KEY_MENU, menuRes);
        outState.putCharSequence(KEY_TITLE, title);
        outState.putInt(KEY_ICON, iconRes);
        outState.putInt(KEY_GRAVITY, titleGravity);
        if (backgroundColor != null) {
            outState.putInt(KEY_BACKGROUND, backgroundColor);
        }
    }

    /**
     * The action mode as saveState left it, started again if it was active; an inactive one when
     * nothing was saved.
     */
    public static ActionModeCallback restore(Bundle savedInstanceState, AppCompatActivity activity, Callback callback) {
        if (savedInstanceState == null || !savedInstanceState.containsKey(KEY_VIEW_ID)) {
            ActionModeCallback fresh = new ActionModeCallback(callback, 0);
            fresh.activity = activity;
            return fresh;
        }
        ActionModeCallback restored = new ActionModeCallback(callback, savedInstanceState.getInt(KEY_VIEW_ID))
                .setTitleViewId(savedInstanceState.getInt(KEY_TITLE_VIEW_ID))
                .setIcon(savedInstanceState.getInt(KEY_ICON))
                .setTitleGravity(savedInstanceState.getInt(KEY_GRAVITY))
                .setMenu(savedInstanceState.getInt(KEY_MENU));
        if (savedInstanceState.containsKey(KEY_BACKGROUND)) {
            restored.setBackgroundColor(savedInstanceState.getInt(KEY_BACKGROUND));
        }
        restored.title = savedInstanceState.getCharSequence(KEY_TITLE);
        restored.activity = activity;
        if (savedInstanceState.getBoolean(KEY_ACTIVE)) {
            restored.start(activity, true);
        }
        return restored;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (menuRes != 0) {
            mode.getMenuInflater().inflate(menuRes, menu);
        }
        if (title != null) {
            mode.setTitle(title);
        }
        this.mode = mode;
        View view = getView();
        if (view != null && backgroundColor != null) {
            view.setBackgroundColor(backgroundColor);
        }
        if (view != null && titleViewId != 0) {
            TextView titleView = view.findViewById(titleViewId);
            if (titleView != null && titleGravity != 0) {
                titleView.setGravity(titleGravity);
            }
        }
        if (view != null && iconRes != 0) {
            View close = view.findViewById(androidx.appcompat.R.id.action_mode_close_button);
            if (close instanceof android.widget.ImageView) {
                ((android.widget.ImageView) close).setImageResource(iconRes);
            }
        }
        boolean created = callback.onActionModeCreate(this, menu);
        applySelectionActive();
        return created;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.onActionItemClicked(item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        this.mode = null;
        callback.onActionModeDestroy(this);
    }
}
