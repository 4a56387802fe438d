/*
 * Copies the ten @State fields of SendReportPresenter into a Bundle and back, through one shared
 * InjectionHelper. save writes each field under a key equal to its name, and restore reads the
 * same keys and assigns the values back, casting the two Serializable values to their field types.
 * The key strings in both methods must match exactly, so renaming a field means changing both
 * calls.
 */
package com.solrefen.solrefen.features.report.sendingreport;

import app.report.ReportDefinition;

import android.os.Bundle;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.ArrayList;
import java.util.HashMap;

public class SendReportPresenter$$StateSaver<T extends SendReportPresenter> extends Injector.Object<T> {

    /**
     * Custom bundlers handed to the helper; nothing is put in it here, so each field uses the
     * helper's built-in method for its type.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    /**
     * Static, so every instance shares the helper, which is built from this class's name and the
     * bundler map.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.report.sendingreport.SendReportPresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        target.canSendReportPerUserInCharge = HELPER.getBoolean(state, "canSendReportPerUserInCharge");
        target.emailBody = HELPER.getString(state, "emailBody");
        target.fromEmail = HELPER.getString(state, "fromEmail");
        target.generatePerUserInChargeSelected = HELPER.getBoolean(state, "generatePerUserInChargeSelected");
        target.isLoaded = HELPER.getBoolean(state, "isLoaded");
        target.newReportTemplateId = HELPER.getString(state, "newReportTemplateId");
        target.noteIdsCount = HELPER.getInt(state, "noteIdsCount");
        target.reportTemplate = (ReportDefinition) HELPER.getSerializable(state, "reportTemplate");
        // The unchecked cast relies on save having written this key from the ArrayList field.
        target.selectedReceipts = (ArrayList<ChoiceModel>) HELPER.getSerializable(state, "selectedReceipts");
        target.subject = HELPER.getString(state, "subject");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "canSendReportPerUserInCharge", target.canSendReportPerUserInCharge);
        HELPER.putString(state, "emailBody", target.emailBody);
        HELPER.putString(state, "fromEmail", target.fromEmail);
        HELPER.putBoolean(state, "generatePerUserInChargeSelected", target.generatePerUserInChargeSelected);
        HELPER.putBoolean(state, "isLoaded", target.isLoaded);
        HELPER.putString(state, "newReportTemplateId", target.newReportTemplateId);
        HELPER.putInt(state, "noteIdsCount", target.noteIdsCount);
        HELPER.putSerializable(state, "reportTemplate", target.reportTemplate);
        HELPER.putSerializable(state, "selectedReceipts", target.selectedReceipts);
        HELPER.putString(state, "subject", target.subject);
    }
}
