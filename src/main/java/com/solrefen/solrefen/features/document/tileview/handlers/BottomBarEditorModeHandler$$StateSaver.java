/*
 * Copies the four state fields of BottomBarEditorModeHandler into a Bundle and back again, using
 * the field names as keys. save writes them through the shared InjectionHelper and restore reads
 * them under the same keys. Both methods assign the fields directly, so those fields must stay
 * visible from this package.
 */
package com.solrefen.solrefen.features.document.tileview.handlers;

import app.annotation.layer.LayerType;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

import measure.MeasureMode;

public class BottomBarEditorModeHandler$$StateSaver<T extends BottomBarEditorModeHandler> extends Injector.Object<T>{
    /**
     * No custom bundlers are added to this map, so every field goes through the helper's built-in
     * typed put and get calls.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.handlers.BottomBarEditorModeHandler$$StateSaver", BUNDLERS);

    public BottomBarEditorModeHandler$$StateSaver() {
    }

    public void restore(T target, Bundle state) {
        // The enum fields are stored as Serializable and cast back on restore, so each key here
        // must match its key in save exactly.
        target.currentLayerType = (LayerType) HELPER.getSerializable(state, "currentLayerType");
        target.currentMeasureMode = (MeasureMode) HELPER.getSerializable(state, "currentMeasureMode");
        target.currentUndoPosition = HELPER.getInt(state, "currentUndoPosition");
        target.step = HELPER.getString(state, "step");
    }

    public void save(T target, Bundle state) {
        HELPER.putSerializable(state, "currentLayerType", target.currentLayerType);
        HELPER.putSerializable(state, "currentMeasureMode", target.currentMeasureMode);
        HELPER.putInt(state, "currentUndoPosition", target.currentUndoPosition);
        HELPER.putString(state, "step", target.step);
    }
}
