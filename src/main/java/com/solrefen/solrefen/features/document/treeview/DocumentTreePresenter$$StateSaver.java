/*
 * Copies the presenter's four @State fields into a Bundle and back, each under a key equal to the
 * field name, through one shared InjectionHelper. save and restore use the same keys, so a field
 * renamed in one method must be renamed in the other or its value is lost on restore.
 */
package com.solrefen.solrefen.features.document.treeview;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class DocumentTreePresenter$$StateSaver<T extends DocumentTreePresenter> extends Injector.Object<T> {
   private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
   private static final InjectionHelper HELPER;

   static {
      HELPER = new InjectionHelper("com.solrefen.solrefen.features.document.treeview.DocumentTreePresenter$$StateSaver", BUNDLERS);
   }

   public void restore(T target, Bundle state) {
      InjectionHelper helper = HELPER;
      // Fields are overwritten from the bundle, so restore must run before anything reads them.
      target.currentPickingFolderId = helper.getString(state, "currentPickingFolderId");
      target.currentPickingPDFUris = helper.getStringArrayList(state, "currentPickingPDFUris");
      target.meetingId = helper.getString(state, "meetingId");
      target.projectId = helper.getString(state, "projectId");
   }

   public void save(T target, Bundle state) {
      InjectionHelper helper = HELPER;
      helper.putString(state, "currentPickingFolderId", target.currentPickingFolderId);
      helper.putStringArrayList(state, "currentPickingPDFUris", target.currentPickingPDFUris);
      helper.putString(state, "meetingId", target.meetingId);
      helper.putString(state, "projectId", target.projectId);
   }
}
