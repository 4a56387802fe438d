/*
 * Saves and restores the four @State fields of LayerDrawingView through the Android-State
 * injector. save nests the superclass state in a Bundle and adds the fields; restore reads them
 * back and returns the nested parent state for the view's super call. The string keys must match
 * between the two methods. The layer type and the layer manager are stored as Serializable values,
 * so restore replaces the view's manager with whatever the Bundle returns.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import app.annotation.layer.LayerManager;
import app.annotation.layer.LayerType;

import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class LayerDrawingView$$StateSaver<T extends LayerDrawingView> extends Injector.View<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.customviews.LayerDrawingView$$StateSaver", BUNDLERS);

    @Override
    public Parcelable restore(T target, Parcelable state) {
        Bundle bundle = (Bundle) state;
        target.currentDrawingLayerType = (app.annotation.layer.LayerType) HELPER.getSerializable(bundle, "currentDrawingLayerType");
        target.isEditMode = HELPER.getBoolean(bundle, "isEditMode");
        target.isViewOnly = HELPER.getBoolean(bundle, "isViewOnly");
        target.layerManager = (LayerManager) HELPER.getSerializable(bundle, "layerManager");
        return HELPER.getParent(bundle);
    }

    @Override
    public Parcelable save(T target, Parcelable state) {
        Bundle bundle = HELPER.putParent(state);
        HELPER.putSerializable(bundle, "currentDrawingLayerType", target.currentDrawingLayerType);
        HELPER.putBoolean(bundle, "isEditMode", target.isEditMode);
        HELPER.putBoolean(bundle, "isViewOnly", target.isViewOnly);
        HELPER.putSerializable(bundle, "layerManager", target.layerManager);
        return bundle;
    }
}
