/*
 * Binds a drawer screen whose root is a DrawerLayout. The root holds an app bar, a toolbar, a
 * floating action button, a coordinator, a content frame, and an included menu layout wrapped in
 * LeftMenuBinding. bind walks six child ids in a fixed nested order and constructs the binding
 * only once every one is present. The first absent id is reported by resource name in a
 * NullPointerException. Both inflate overloads create the tree from R.layout.drawer_main and end
 * in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.appbar.AppBarLayout;
import com.solrefen.solrefen.R;

import androidx.viewbinding.ViewBindings;

public final class DrawerMainBinding {
    private final DrawerLayout rootView;

    public final AppBarLayout appBar;

    /**
     * Same object as the private root: the root is passed to the constructor twice, so getRoot and
     * this field return one view.
     */
    public final DrawerLayout drawerLayout;

    public final FloatingActionButton fab;

    public final CoordinatorLayout coordinator;

    /**
     * Nested binding over the view with id contentInclude. It is created inside bind before the
     * frame and toolbar are checked.
     */
    public final LeftMenuBinding contentInclude;

    /**
     * Looked up under R.id.home_content, so a rename in the layout must change that id, not one
     * matching the field name.
     */
    public final FrameLayout frame;

    public final Toolbar toolbar;

    private DrawerMainBinding(DrawerLayout rootView, AppBarLayout appBar,
            DrawerLayout drawerLayout, FloatingActionButton fab, CoordinatorLayout coordinator,
            LeftMenuBinding contentInclude, FrameLayout frame, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.fab = fab;
        this.coordinator = coordinator;
        this.contentInclude = contentInclude;
        this.frame = frame;
        this.toolbar = toolbar;
    }
    public DrawerLayout getRoot() {
        return this.rootView;
    }

    public static DrawerMainBinding bind(View rootView) {
        int missingId;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBar);
        if (appBar != null) {
            // The drawer is taken by casting the root, because the child search skips the root. A
            // root of another type throws ClassCastException here, only after the app bar was
            // found.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab);
            if (fab != null) {
                CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.coordinator);
                if (coordinator != null) {
                    View contentInclude = ViewBindings.findChildViewById(rootView, R.id.contentInclude);
                    if (contentInclude != null) {
                        // LeftMenuBinding.bind runs as soon as the include is found. A failure
                        // inside it surfaces before the frame and toolbar lookups.
                        LeftMenuBinding binding_contentInclude = LeftMenuBinding.bind(contentInclude);
                        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.home_content);
                        if (frame != null) {
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                            if (toolbar != null) {
                                return new DrawerMainBinding(drawerLayout, appBar,
                                        drawerLayout, fab, coordinator, binding_contentInclude,
                                        frame, toolbar);
                            } else {
                                missingId = R.id.toolbar;
                            }
                        } else {
                            missingId = R.id.home_content;
                        }
                    } else {
                        missingId = R.id.contentInclude;
                    }
                } else {
                    missingId = R.id.coordinator;
                }
            } else {
                missingId = R.id.fab;
            }
        } else {
            missingId = R.id.appBar;
        }
        // Example: if fab, coordinator and toolbar are all absent, only fab is reported. Each
        // branch stops at the first null, so later ids are never checked.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    
    /**
     * A null parent means no parent layout params are applied, and nothing is attached.
     */
    public static DrawerMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static DrawerMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so bind receives the DrawerLayout root rather than the parent.
        // A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.drawer_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
