/*
 * Copies every @State field of AddNotePresenter into an Android Bundle and back through the
 * android-state library's InjectionHelper. save writes each field under its field name and restore
 * reads the same keys with the same value kind, so the two methods must stay in step.
 * AddNotePresenter calls StateSaver.saveInstanceState in onSaveInstanceState and
 * StateSaver.restoreInstanceState in onCreate, and those calls work through this injector.
 */
package com.solrefen.solrefen.features.note.addnote;

import android.os.Bundle;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import customfields.CustomFieldModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AddNotePresenter$$StateSaver<T extends AddNotePresenter> extends Injector.Object<T> {
    
    /**
     * Holds custom bundlers for the helper; nothing is added to it here, so every field is stored
     * with one of the helper's built-in typed put and get calls.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    /**
     * The helper is built with this class's fully qualified name and the bundler map; that name is
     * tied to this class, so renaming the class means changing this string too.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.note.addnote.AddNotePresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        target.chosenCategoryId = HELPER.getString(source, "chosenCategoryId");
        target.chosenLocation = HELPER.getInt(source, "chosenLocation");
        target.chosenRoomId = HELPER.getString(source, "chosenRoomId");
        target.chosenSubject = HELPER.getString(source, "chosenSubject");
        // Unchecked cast: it succeeds only because save stored this same ArrayList of ChoiceModel
        // under this key.
        target.chosenUserInChargeList = (ArrayList<ChoiceModel>) HELPER.getSerializable(source, "chosenUserInChargeList");
        target.currentDueDate = (Date) HELPER.getSerializable(source, "currentDueDate");
        target.currentIsImportantMode = HELPER.getBoolean(source, "currentIsImportantMode");
        target.currentSelectedMeetingId = HELPER.getString(source, "currentSelectedMeetingId");
        target.currentSelectedStatus = (ChoiceModel) HELPER.getSerializable(source, "currentSelectedStatus");
        target.customFieldModels = (ArrayList<CustomFieldModel>) HELPER.getSerializable(source, "customFieldModels");
        target.description = HELPER.getString(source, "description");
        target.formId = HELPER.getString(source, "formId");
        target.formItemId = HELPER.getString(source, "formItemId");
        target.isInCopyMode = HELPER.getBoolean(source, "isInCopyMode");
        target.isInRememberMode = HELPER.getBoolean(source, "isInRememberMode");
        target.isShowCategorySelectionAsLaunching = HELPER.getBoolean(source, "isShowCategorySelectionAsLaunching");
        target.languageId = HELPER.getString(source, "languageId");
        target.noteId = HELPER.getString(source, "noteId");
        target.selectedFieldIndex = HELPER.getInt(source, "selectedFieldIndex");
        target.statusList = (ArrayList<ChoiceModel>) HELPER.getSerializable(source, "statusList");
    }

    @Override
    public void save(T source, Bundle target) {
        HELPER.putString(target, "chosenCategoryId", source.chosenCategoryId);
        HELPER.putInt(target, "chosenLocation", source.chosenLocation);
        HELPER.putString(target, "chosenRoomId", source.chosenRoomId);
        HELPER.putString(target, "chosenSubject", source.chosenSubject);
        HELPER.putSerializable(target, "chosenUserInChargeList", source.chosenUserInChargeList);
        HELPER.putSerializable(target, "currentDueDate", source.currentDueDate);
        HELPER.putBoolean(target, "currentIsImportantMode", source.currentIsImportantMode);
        HELPER.putString(target, "currentSelectedMeetingId", source.currentSelectedMeetingId);
        HELPER.putSerializable(target, "currentSelectedStatus", source.currentSelectedStatus);
        HELPER.putSerializable(target, "customFieldModels", source.customFieldModels);
        HELPER.putString(target, "description", source.description);
        HELPER.putString(target, "formId", source.formId);
        HELPER.putString(target, "formItemId", source.formItemId);
        HELPER.putBoolean(target, "isInCopyMode", source.isInCopyMode);
        HELPER.putBoolean(target, "isInRememberMode", source.isInRememberMode);
        HELPER.putBoolean(target, "isShowCategorySelectionAsLaunching", source.isShowCategorySelectionAsLaunching);
        HELPER.putString(target, "languageId", source.languageId);
        HELPER.putString(target, "noteId", source.noteId);
        HELPER.putInt(target, "selectedFieldIndex", source.selectedFieldIndex);
        HELPER.putSerializable(target, "statusList", source.statusList);
    }
}
