/*
 * Saves three view fields into a `Bundle` that wraps the superclass's saved state, then on restore
 * reads them back and returns the wrapped state. That returned state is what gets passed on to the
 * superclass.
 */
package com.solrefen.solrefen.features.report.previewreport;

import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ReportPreviewView$$StateSaver<T extends ReportPreviewView> extends Injector.View<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper(
      "com.solrefen.solrefen.features.report.previewreport.ReportPreviewView$$StateSaver",
      ReportPreviewView$$StateSaver.BUNDLERS);

  /**
   * The cast assumes the state was produced by `save`; `getParent` then returns the inner state
   * that was wrapped there.
   */
  @Override public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle) state;
    target.isLoadedReport = HELPER.getBoolean(bundle, "isLoadedReport");
    target.isLoading = HELPER.getBoolean(bundle, "isLoading");
    target.previewURI = HELPER.getString(bundle, "previewURI");
    return HELPER.getParent(bundle);
  }

  @Override public Parcelable save(T target, Parcelable state) {
    // Wraps the superclass's state in a new `Bundle` so that `restore` can unwrap it.
    Bundle bundle = HELPER.putParent(state);
    HELPER.putBoolean(bundle, "isLoadedReport", target.isLoadedReport);
    HELPER.putBoolean(bundle, "isLoading", target.isLoading);
    HELPER.putString(bundle, "previewURI", target.previewURI);
    return bundle;
  }
}
