/*
 * Copies the presenter's eight @State fields into a Bundle and back, each under a key equal to its
 * field name, through one InjectionHelper whose bundler map stays empty. save and restore use the
 * same keys and value types, so a field added to one method has to be added to the other with a
 * matching key.
 */
package com.solrefen.solrefen.features.forms.fragments;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.ArrayList;
import java.util.HashMap;

public class FormWizardTemplateDetailsPresenter$$StateSaver<T extends FormWizardTemplateDetailsPresenter> extends Injector.Object<T> {

  private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.forms.fragments.FormWizardTemplateDetailsPresenter$$StateSaver", BUNDLERS);

  /**
   * Sets every listed field on the target from the bundle, including the meeting, room, category,
   * language and launch type values the presenter otherwise gets from its constructor or form.
   */
  @Override
  public void restore(T target, Bundle state) {
    target.chosenCategoryId = (String) HELPER.getString(state, "chosenCategoryId");
    target.chosenRoomId = (String) HELPER.getString(state, "chosenRoomId");
    // The people-in-charge list goes through the bundle as a Serializable and is cast back to an
    // ArrayList of ChoiceModel on restore.
    target.chosenUserInChargeList = (ArrayList<com.solrefen.solrefen.views.popup.picker.ChoiceModel>) HELPER.getSerializable(state, "chosenUserInChargeList");
    target.currentSelectedMeetingId = (String) HELPER.getString(state, "currentSelectedMeetingId");
    target.formId = (String) HELPER.getString(state, "formId");
    target.isInMultiAddPoint = (boolean) HELPER.getBoolean(state, "isInMultiAddPoint");
    target.languageId = (String) HELPER.getString(state, "languageId");
    target.launchType = (int) HELPER.getInt(state, "launchType");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putString(state, "chosenCategoryId", target.chosenCategoryId);
    HELPER.putString(state, "chosenRoomId", target.chosenRoomId);
    HELPER.putSerializable(state, "chosenUserInChargeList", target.chosenUserInChargeList);
    HELPER.putString(state, "currentSelectedMeetingId", target.currentSelectedMeetingId);
    HELPER.putString(state, "formId", target.formId);
    HELPER.putBoolean(state, "isInMultiAddPoint", target.isInMultiAddPoint);
    HELPER.putString(state, "languageId", target.languageId);
    HELPER.putInt(state, "launchType", target.launchType);
  }
}
