/*
 * Pushes the users in charge chosen for one note to NoteInChargeSync: each ChoiceModel becomes an
 * InChargeTarget made of its entity id and value, then the sync object is refreshed and run with
 * "SYNC_ALL". A null list does nothing, while an empty list still runs the sync with no targets.
 */
package com.solrefen.solrefen.features.note.details.detail;

import app.notes.NoteInChargeSync;

import com.solrefen.solrefen.views.popup.picker.ChoiceModel;

import java.util.ArrayList;
import java.util.List;

public class UserInChargeSaverDelegate {
    protected String TAG = UserInChargeSaverDelegate.class.getSimpleName();

    private String noteId;

    public UserInChargeSaverDelegate(String noteId) {
        this.noteId = noteId;
    }

    public void syncUsersInCharge(List<ChoiceModel> users) {
        if (users == null) return;
        final List<NoteInChargeSync.InChargeTarget> inCharges = new ArrayList<>();
        for (ChoiceModel user : users) {
            inCharges.add(new NoteInChargeSync.InChargeTarget(user.getEntityId(), user.getValue()));
        }
        NoteInChargeSync sync = new NoteInChargeSync(noteId, inCharges);
        sync.refresh();
        sync.sync("SYNC_ALL");
    }

}
