package com.solrefen.solrefen.testing;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * The keyboard of a device: it accepts text while a text field has the focus. Robolectric's input
 * method manager starts no input connection, so it never accepts text; screens that save only what
 * is typed on the keyboard (the form fill items) need this one ({@code @Config(shadows = ...)}).
 */
@Implements(InputMethodManager.class)
public class TypingInputMethodManager extends ShadowInputMethodManager {
    @Implementation
    protected boolean isAcceptingText() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View focused = root.findFocus();
            if (focused != null && focused.onCheckIsTextEditor()) {
                return true;
            }
        }
        return false;
    }
}
