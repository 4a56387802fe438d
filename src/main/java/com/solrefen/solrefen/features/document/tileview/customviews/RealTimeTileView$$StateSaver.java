/*
 * Copies the @State fields of a RealTimeTileView into a Bundle and back, so zoom, scroll,
 * floating-marker, flag and project values survive instance-state saving. save wraps the parent
 * view's state through the helper, writes nine fields under keys equal to their names, and returns
 * the Bundle. restore reads the same keys back into the target and returns the parent's state.
 * Both methods must use identical key strings for each field, or the round trip breaks.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class RealTimeTileView$$StateSaver<T extends RealTimeTileView> extends Injector.View<T>
{
    /**
     * Stays empty here, because every field is written with a typed put call instead.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.customviews.RealTimeTileView$$StateSaver", BUNDLERS);

    @Override
    public Parcelable restore(T target, Parcelable state )
    {
        // The cast relies on state having come from save, which always returns a Bundle.
        Bundle savedState = (Bundle) state;
        target.baseLineHeight = HELPER.getFloat(savedState, "baseLineHeight");
        target.currentScaled = HELPER.getFloat(savedState, "currentScaled");
        target.enableSingleTap = HELPER.getBoolean(savedState, "enableSingleTap");
        target.newDrawingAdded = HELPER.getBoolean(savedState, "newDrawingAdded");
        target.positionFloatingX = HELPER.getInt(savedState, "positionFloatingX");
        target.positionFloatingY = HELPER.getInt(savedState, "positionFloatingY");
        target.projectId = HELPER.getString(savedState, "projectId");
        target.scrollX = HELPER.getInt(savedState, "scrollX");
        target.scrollY = HELPER.getInt(savedState, "scrollY");
        // The caller passes this unwrapped parent state on to the superclass restore.
        return HELPER.getParent(savedState);
    }

    @Override
    public Parcelable save(T target, Parcelable parcelable )
    {
        // Wraps the superclass state so that restore can hand it back through getParent.
        Bundle state = HELPER.putParent(parcelable);
        HELPER.putFloat(state, "baseLineHeight", target.baseLineHeight);
        HELPER.putFloat(state, "currentScaled", target.currentScaled);
        HELPER.putBoolean(state, "enableSingleTap", target.enableSingleTap);
        HELPER.putBoolean(state, "newDrawingAdded", target.newDrawingAdded);
        HELPER.putInt(state, "positionFloatingX", target.positionFloatingX);
        HELPER.putInt(state, "positionFloatingY", target.positionFloatingY);
        HELPER.putString(state, "projectId", target.projectId);
        HELPER.putInt(state, "scrollX", target.scrollX);
        HELPER.putInt(state, "scrollY", target.scrollY);
        return state;
    }
}
