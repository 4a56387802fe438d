/*
 * Callbacks a fragment reports through: a selected count, a changed position, closing, and
 * action-mode events.
 */
package app.fragments;

import actionmode.ActionModeCallback;

public interface FragmentCallbacks extends ActionModeCallback.Listener {

    void onPositionSelected(int count);

    void onPositionChanged(int position);

    void onClosed();
}
