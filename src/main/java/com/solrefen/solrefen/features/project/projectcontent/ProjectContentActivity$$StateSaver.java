/*
 * Saves and restores the @State fields of ProjectContentActivity in a Bundle, after the parent
 * saver has handled the fields of the drawer base class. save and restore use one key per field,
 * equal to the field name, and run in the same alphabetical order. The two lists must therefore
 * change together. A key written on one side but not read on the other would not carry that field
 * across recreation.
 */
package com.solrefen.solrefen.features.project.projectcontent;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivityWithDrawer$$StateSaver;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

/**
 * Generic over the activity type so that a saver for a subclass can extend it. Fields are written
 * directly on target, which works because they are protected and this class is in the same
 * package.
 */
public class ProjectContentActivity$$StateSaver<T extends ProjectContentActivity>
        extends BaseActivityWithDrawer$$StateSaver<T>
{

    /**
     * Map of custom Bundlers handed to the helper. No entries are added in this class, because
     * every field uses a built-in Bundle type.
     */
    private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    /**
     * The helper carries this saver's class name and is used for every get and put below.
     */
    private final static InjectionHelper HELPER = new InjectionHelper(
            "com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity$$StateSaver",
            ProjectContentActivity$$StateSaver.BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        // Parent fields are restored first, in the same order that save writes them.
        super.restore(target, source);
        target.canSeeListOfMeetings = HELPER.getBoolean(source, "canSeeListOfMeetings");
        // currentMeeting goes through Serializable storage, so KtMeeting must stay Serializable,
        // and the cast relies on the stored object being a KtMeeting.
        target.currentMeeting = ((KtMeeting) HELPER.getSerializable(source, "currentMeeting"));
        target.currentSelectedTab = HELPER.getInt(source, "currentSelectedTab");
        // String fields such as documentId and meetingId can legitimately be null, and null means
        // entire project for meetingId.
        target.documentId = HELPER.getString(source, "documentId");
        target.documentPagePosition = HELPER.getInt(source, "documentPagePosition");
        target.formPagePosition = HELPER.getInt(source, "formPagePosition");
        target.hasDocumentsTab = HELPER.getBoolean(source, "hasDocumentsTab");
        target.hasParticipantsTab = HELPER.getBoolean(source, "hasParticipantsTab");
        target.isFromAppLink = HELPER.getBoolean(source, "isFromAppLink");
        target.launchType = HELPER.getInt(source, "launchType");
        target.listOfPointsIsNotEmpty = HELPER.getBoolean(source, "listOfPointsIsNotEmpty");
        target.meetingId = HELPER.getString(source, "meetingId");
        target.meetingName = HELPER.getString(source, "meetingName");
        target.multiSelectOn = HELPER.getBoolean(source, "multiSelectOn");
        target.notePagePosition = HELPER.getInt(source, "notePagePosition");
        target.participantsPagePosition = HELPER.getInt(source, "participantsPagePosition");
        target.previousMeetingName = HELPER.getString(source, "previousMeetingName");
        target.previousNoteId = HELPER.getString(source, "previousNoteId");
        target.projectId = HELPER.getString(source, "projectId");
        target.selectedFormId = HELPER.getString(source, "selectedFormId");
        target.selectedNoteId = HELPER.getString(source, "selectedNoteId");
    }

    @Override
    public void save(T target, Bundle outState) {
        // Each key written here must match the key read in restore, or the field comes back
        // without its saved value.
        super.save(target, outState);
        HELPER.putBoolean(outState, "canSeeListOfMeetings", target.canSeeListOfMeetings);
        // The meeting object is serialized whole, so its state at save time is what restore hands
        // back.
        HELPER.putSerializable(outState, "currentMeeting", target.currentMeeting);
        HELPER.putInt(outState, "currentSelectedTab", target.currentSelectedTab);
        HELPER.putString(outState, "documentId", target.documentId);
        HELPER.putInt(outState, "documentPagePosition", target.documentPagePosition);
        HELPER.putInt(outState, "formPagePosition", target.formPagePosition);
        HELPER.putBoolean(outState, "hasDocumentsTab", target.hasDocumentsTab);
        HELPER.putBoolean(outState, "hasParticipantsTab", target.hasParticipantsTab);
        HELPER.putBoolean(outState, "isFromAppLink", target.isFromAppLink);
        HELPER.putInt(outState, "launchType", target.launchType);
        HELPER.putBoolean(outState, "listOfPointsIsNotEmpty", target.listOfPointsIsNotEmpty);
        HELPER.putString(outState, "meetingId", target.meetingId);
        HELPER.putString(outState, "meetingName", target.meetingName);
        HELPER.putBoolean(outState, "multiSelectOn", target.multiSelectOn);
        HELPER.putInt(outState, "notePagePosition", target.notePagePosition);
        HELPER.putInt(outState, "participantsPagePosition", target.participantsPagePosition);
        HELPER.putString(outState, "previousMeetingName", target.previousMeetingName);
        HELPER.putString(outState, "previousNoteId", target.previousNoteId);
        HELPER.putString(outState, "projectId", target.projectId);
        HELPER.putString(outState, "selectedFormId", target.selectedFormId);
        HELPER.putString(outState, "selectedNoteId", target.selectedNoteId);
    }

}
