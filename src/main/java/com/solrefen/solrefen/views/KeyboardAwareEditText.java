package com.solrefen.solrefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that tells its listener when the user closes the keyboard with the back key, so
 * the screen can take the focus away from it.
 */
public class KeyboardAwareEditText extends AppCompatEditText {

    /** Told that the keyboard was closed while this field had it. */
    public interface KeyboardListener {
        void onKeyboardHidden();
    }

    private KeyboardListener keyboardListener;

    public KeyboardAwareEditText(Context context) {
        super(context);
    }

    public KeyboardAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setKeyboardAwareListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && keyboardListener != null) {
            keyboardListener.onKeyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
