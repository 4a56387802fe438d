/*
 * Copies the two @State flags of DocumentCompareView, isCompareViewShown and isHighlightShown,
 * into a Bundle on save and back onto the view on restore, keyed by field name. The view's
 * onSaveInstanceState and onRestoreInstanceState reach these methods through StateSaver, with the
 * LinearLayout superclass state nested in the same Bundle.
 */
package com.solrefen.solrefen.features.document.tileview.comparing;

import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DocumentCompareView$$StateSaver<T extends DocumentCompareView> extends Injector.View<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.tileview.comparing.DocumentCompareView$$StateSaver", BUNDLERS);

  @Override
  public Parcelable restore(T target, Parcelable state) {
    Bundle bundle = (Bundle)state;
    target.isCompareViewShown = HELPER.getBoolean(bundle, "isCompareViewShown");
    target.isHighlightShown = HELPER.getBoolean(bundle, "isHighlightShown");
    return HELPER.getParent(bundle);
  }

  @Override
  public Parcelable save(T target, Parcelable state) {
    // The parent state is wrapped first, so the flags go into the Bundle that restore later casts
    // and reads.
    state = HELPER.putParent(state);
    Bundle bundle = (Bundle)state;
    HELPER.putBoolean(bundle, "isCompareViewShown", target.isCompareViewShown);
    HELPER.putBoolean(bundle, "isHighlightShown", target.isHighlightShown);
    return bundle;
  }
}
