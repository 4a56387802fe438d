package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.R;

/**
 * Holds the views of R.layout.tabbed_screen; every field except rootView is looked up once in bind
 * and is never null afterwards.
 */
public final class TabbedScreenBinding {
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final Button button;

    public final CoordinatorLayout contentLayout;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final ViewPager pager;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    private TabbedScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar, Button button,
                                CoordinatorLayout contentLayout, TextView firstLabel, TextView secondLabel,
                                ViewPager pager, TabLayout tabs, Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.button = button;
        this.contentLayout = contentLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.pager = pager;
        this.tabs = tabs;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a parent and is not
     * attached.
     */
    public static TabbedScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, or addView throws a
     * NullPointerException.
     */
    public static TabbedScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // Inflates with attach set to false so that the parent's layout params still apply, then
        // adds the root by hand when asked.
        View root = inflater.inflate(R.layout.tabbed_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with a NullPointerException naming the first missing id, checked in field order, so a
     * layout with several missing views reports only the earliest.
     */
    public static TabbedScreenBinding bind(View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // contentLayout is the root itself, not a child, so there is no lookup and no null
            // check; a root of another type throws ClassCastException here.
            CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

            id = R.id.firstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new TabbedScreenBinding((CoordinatorLayout) rootView, appBar, button,
                    contentLayout, firstLabel, secondLabel, pager, tabs, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
