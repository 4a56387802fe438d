/*
 * Saves and restores seven fields of the form-fill screen in an Android Bundle, after the
 * base-class saver has handled its own fields. Each field is stored under a key equal to its own
 * name, and save and restore use the same keys, so a value written by save is read back into the
 * same field by restore.
 */
package com.solrefen.solrefen.features.forms.fill;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivity$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class FormFillActivity$$StateSaver<T extends FormFillActivity> extends BaseActivity$$StateSaver<T> {
  /**
   * Map of custom bundlers by key, handed to the helper; nothing in this class adds an entry to
   * it.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

  /**
   * The helper is built with this saver's class name and the bundler map; every get and put below
   * goes through it.
   */
  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.fill.FormFillActivity$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // The base-class state is restored first, then this class's fields; each key here must match
    // the key save writes, or that field is not restored.
    super.restore(target, state);
    target.canReopenFormOrAddSignatures = HELPER.getBoolean(state, "canReopenFormOrAddSignatures");
    target.commentStringToEdit = HELPER.getString(state, "commentStringToEdit");
    target.currentSelectedFormItemId = HELPER.getString(state, "currentSelectedFormItemId");
    target.formMarkedAsFinalised = HELPER.getBoolean(state, "formMarkedAsFinalised");
    target.isDisplayingReloadPopup = HELPER.getBoolean(state, "isDisplayingReloadPopup");
    target.noteCommentIdToEdit = HELPER.getString(state, "noteCommentIdToEdit");
    target.updated = HELPER.getBoolean(state, "updated");
  }

  @Override
  public void save(T target, Bundle state) {
    // Mirrors restore: the base class writes first, then the same seven keys in the same order.
    super.save(target, state);
    HELPER.putBoolean(state, "canReopenFormOrAddSignatures", target.canReopenFormOrAddSignatures);
    HELPER.putString(state, "commentStringToEdit", target.commentStringToEdit);
    HELPER.putString(state, "currentSelectedFormItemId", target.currentSelectedFormItemId);
    HELPER.putBoolean(state, "formMarkedAsFinalised", target.formMarkedAsFinalised);
    HELPER.putBoolean(state, "isDisplayingReloadPopup", target.isDisplayingReloadPopup);
    HELPER.putString(state, "noteCommentIdToEdit", target.noteCommentIdToEdit);
    HELPER.putBoolean(state, "updated", target.updated);
  }
}
