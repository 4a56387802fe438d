/*
 * Saves and restores FormHeaderActivity's isArchive flag under the "isArchive" bundle key, after
 * the parent saver has handled the base-activity fields. save and restore must use the same key,
 * or the flag falls back on recreation and the close/reopen menu choice is lost.
 */
package com.solrefen.solrefen.features.forms;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivity$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class FormHeaderActivity$$StateSaver<T extends FormHeaderActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.FormHeaderActivity$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.isArchive = HELPER.getBoolean(state, "isArchive");
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putBoolean(state, "isArchive", target.isArchive);
    }
}
