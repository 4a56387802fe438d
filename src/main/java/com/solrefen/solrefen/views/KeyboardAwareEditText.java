package com.solrefen.solrefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells its listener when the user closes the soft keyboard with the back key,
 * so the screen can drop the field's focus.
 */
public class KeyboardAwareEditText extends AppCompatEditText {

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

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && keyboardListener != null) {
            keyboardListener.onKeyboardHidden();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setKeyboardAwareListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }
}
