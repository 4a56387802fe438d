/*
 * Saves and restores TouchDrawingView's three @State fields for the StateSaver library. The fields
 * go into a Bundle that also wraps the view's parent state. restore reads the same keys that save
 * writes, so a key renamed in one method must be renamed in the other. LayerType and LayerManager
 * are stored as serializables and defaultStrokeWidth as a boxed Integer.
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

public class TouchDrawingView$$StateSaver<T extends TouchDrawingView> extends Injector.View<T>
{
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.customviews.TouchDrawingView$$StateSaver", BUNDLERS);

  /**
   * Expects the Bundle built by save; any other Parcelable fails the cast. The unwrapped parent
   * state is returned so the superclass can restore its own part.
   */
  public Parcelable restore(T paramT, Parcelable paramParcelable)
  {
    Bundle localBundle = (Bundle)paramParcelable;
    paramT.currentDrawingLayerType = ((app.annotation.layer.LayerType)HELPER.getSerializable(localBundle, "currentDrawingLayerType"));
    paramT.defaultStrokeWidth = HELPER.getBoxedInt(localBundle, "defaultStrokeWidth");
    paramT.layerManager = ((LayerManager)HELPER.getSerializable(localBundle, "layerManager"));
    return HELPER.getParent(localBundle);
  }

  public Parcelable save(T paramT, Parcelable paramParcelable)
  {
    Bundle localBundle = HELPER.putParent(paramParcelable);
    HELPER.putSerializable(localBundle, "currentDrawingLayerType", paramT.currentDrawingLayerType);
    HELPER.putBoxedInt(localBundle, "defaultStrokeWidth", paramT.defaultStrokeWidth);
    HELPER.putSerializable(localBundle, "layerManager", paramT.layerManager);
    return localBundle;
  }
}
