/*
 * Saves and restores the two state fields of BottomBarDocumentEditorWidget, selectedItem and
 * showCalibrationDone, in a Bundle that wraps the view's parent state. save stores them under
 * fixed keys and restore reads the same keys back, so both methods must use identical keys.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars.editor;

import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class BottomBarDocumentEditorWidget$$StateSaver<T extends BottomBarDocumentEditorWidget>
        extends Injector.View<T> {

    private static final InjectionHelper HELPER;
    private static final HashMap<String, Bundler<?>> BUNDLERS;

    static {
        // Left empty, so no custom Bundler is registered and the helper's own put and get methods
        // handle both fields.
        BUNDLERS = new HashMap();

        HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.bottombars.editor.BottomBarDocumentEditorWidget$$StateSaver", BUNDLERS);
    }

    /**
     * Returns the wrapped parent state, which the widget then passes on to its superclass.
     */
    public Parcelable restore(T target, Parcelable state) {
        Bundle bundle = (Bundle) state;
        target.selectedItem = (BottomBarDocumentEditorMenuWidget.MenuItem2) HELPER.getSerializable(bundle, "selectedItem");
        target.showCalibrationDone = HELPER.getBoolean(bundle, "showCalibrationDone");
        return HELPER.getParent(bundle);
    }

    @Override
    public Parcelable save(T target, Parcelable state) {
        Bundle bundle = HELPER.putParent(state);
        HELPER.putSerializable(bundle, "selectedItem", target.selectedItem);
        HELPER.putBoolean(bundle, "showCalibrationDone", target.showCalibrationDone);
        return bundle;
    }
}
