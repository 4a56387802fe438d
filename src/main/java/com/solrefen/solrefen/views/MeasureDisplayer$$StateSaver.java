/*
 * Saves and restores the view's measureDisplayerController field across instance-state cycles.
 * save nests the parent state in a Bundle and adds the controller under one key. restore reads
 * that key back into the field and returns the parent state for the superclass.
 */
package com.solrefen.solrefen.views;

import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Generated class from Android State.
 */
@SuppressWarnings("unchecked")
public class MeasureDisplayer$$StateSaver<T extends com.solrefen.solrefen.views.MeasureDisplayer> extends Injector.View<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.views.MeasureDisplayer$$StateSaver", BUNDLERS);

  @Override
  public Parcelable restore(T target, Parcelable state) {
    // Assumes the state is the Bundle that save produced, so any other Parcelable fails this cast.
    Bundle bundle = (Bundle) state;
    target.measureDisplayerController = (com.solrefen.solrefen.views.MeasureDisplayerController) HELPER.getParcelable(bundle, "measureDisplayerController");
    return HELPER.getParent(bundle);
  }

  @Override
  public Parcelable save(T target, Parcelable state) {
    Bundle bundle= HELPER.putParent(state);
    // The key string must match the one read in restore.
    HELPER.putParcelable(bundle, "measureDisplayerController", target.measureDisplayerController);
    return bundle;
  }
}
