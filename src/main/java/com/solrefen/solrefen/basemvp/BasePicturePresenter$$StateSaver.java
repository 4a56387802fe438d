/*
 * Copies the presenter's two @State fields, createdNoteDocumentInfo and projectId, into a Bundle
 * and back, using each field name as its key. save and restore must use the same keys and the same
 * accessor types: the list goes through the serializable accessors and the project id through the
 * string ones.
 */
package com.solrefen.solrefen.basemvp;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.ArrayList;
import java.util.HashMap;

public class BasePicturePresenter$$StateSaver<T extends BasePicturePresenter> extends Injector.Object<T> {
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.basemvp.BasePicturePresenter$$StateSaver", BUNDLERS);

  public BasePicturePresenter$$StateSaver() {
  }

  @Override
  public void restore(T target, Bundle state) {
    target.createdNoteDocumentInfo = (ArrayList)HELPER.getSerializable(state, "createdNoteDocumentInfo");
    target.projectId = (String)HELPER.getString(state, "projectId");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putSerializable(state, "createdNoteDocumentInfo", target.createdNoteDocumentInfo);
    HELPER.putString(state, "projectId", target.projectId);
  }
}
