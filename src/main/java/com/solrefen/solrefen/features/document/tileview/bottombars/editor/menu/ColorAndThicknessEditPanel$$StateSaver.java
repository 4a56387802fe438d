/*
 * Saves and restores the panel's isExpanded flag through a Bundle. save has the helper wrap the
 * parent view state in a Bundle and adds the flag under the key "isExpanded". restore reads the
 * flag back and returns the parent state, so the view's superclass can restore its own part. Both
 * methods must use the same key string.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu;

import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ColorAndThicknessEditPanel$$StateSaver<T extends ColorAndThicknessEditPanel> extends Injector.View<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.bottombars.editor.menu.ColorAndThicknessEditPanel$$StateSaver", BUNDLERS);

    public Parcelable restore(T target, Parcelable parcelable) {
        Bundle bundle = (Bundle) parcelable;
        // The flag is written into the target before the parent state is returned, so it is
        // already set when the caller continues restoring.
        target.isExpanded = HELPER.getBoolean(bundle, "isExpanded");
        return HELPER.getParent(bundle);
    }

    public Parcelable save(T target, Parcelable parcelable) {
        Bundle bundle = HELPER.putParent(parcelable);
        HELPER.putBoolean(bundle, "isExpanded", target.isExpanded);
        return bundle;
    }
}
