/*
 * Contract for supplying content as a layout resource or a built view.
 */
package app.fragments;

import android.view.View;

interface LayoutHost extends FragmentHost
{
    int getLayoutResId();

    View createContentView();
}
