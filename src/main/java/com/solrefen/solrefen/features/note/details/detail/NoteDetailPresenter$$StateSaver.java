/*
 * Copies the presenter's @State fields into a Bundle and back, after the base presenter saver has
 * handled its own fields. save and restore use the same six string keys, so a field added to one
 * method must be added to the other with the same key and the same typed helper call, or restore
 * reads a missing value.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.os.Bundle;

import app.permissions.NoteDetailPermission;

import com.solrefen.solrefen.basemvp.BasePicturePresenter$$StateSaver;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NoteDetailPresenter$$StateSaver<T extends NoteDetailPresenter> extends BasePicturePresenter$$StateSaver<T> {
  /**
   * Registry of custom bundlers handed to the helper. Nothing is added to it here, so every field
   * goes through the helper's built-in typed getters and putters.
   */
  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.note.details.detail.NoteDetailPresenter$$StateSaver", BUNDLERS);

  @Override
  public void restore(T target, Bundle source) {
    // Parent state is read before the subclass keys, in the same order that save writes them.
    super.restore(target, source);
    // The cast is unchecked: whatever Serializable save stored under this key is taken to be an
    // ArrayList of ChoiceModel.
    target.chosenUserInChargeList = (ArrayList<ChoiceModel>) HELPER.getSerializable(source, "chosenUserInChargeList");
    target.isLoadedData = HELPER.getBoolean(source, "isLoadedData");
    target.isUserInChargeEdited = HELPER.getBoolean(source, "isUserInChargeEdited");
    target.launchType = HELPER.getInt(source, "launchType");
    target.permissions = (NoteDetailPermission) HELPER.getSerializable(source, "permissions");
    target.selectedFieldIndex = HELPER.getInt(source, "selectedFieldIndex");
  }

  @Override
  public void save(T target, Bundle state) {
    // The parent's fields are written first; the six keys below must match the ones read in
    // restore.
    super.save(target, state);
    HELPER.putSerializable(state, "chosenUserInChargeList", target.chosenUserInChargeList);
    HELPER.putBoolean(state, "isLoadedData", target.isLoadedData);
    HELPER.putBoolean(state, "isUserInChargeEdited", target.isUserInChargeEdited);
    HELPER.putInt(state, "launchType", target.launchType);
    HELPER.putSerializable(state, "permissions", target.permissions);
    HELPER.putInt(state, "selectedFieldIndex", target.selectedFieldIndex);
  }
}
