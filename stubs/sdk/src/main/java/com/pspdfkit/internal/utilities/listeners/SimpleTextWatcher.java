package com.pspdfkit.internal.utilities.listeners;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stand-in for the PDF SDK's SimpleTextWatcher (the SDK is not served by any registry): a
 * TextWatcher whose methods do nothing until overridden.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
