/*
 * Copies seven fields of a ParticipantsPresenter into an Android Bundle and back, each under a key
 * equal to its field name. save writes them through the state library's InjectionHelper with typed
 * put calls, and restore reads them with the matching get calls. A key must be spelled the same in
 * both methods, or that field comes back with the helper's default.
 */
package com.solrefen.solrefen.features.participant.list;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ParticipantsPresenter$$StateSaver<T extends ParticipantsPresenter> extends Injector.Object<T> {
    /**
     * The map starts empty and nothing here adds to it, so every field goes through the helper's
     * built-in boolean, int and String accessors.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.participant.list.ParticipantsPresenter$$StateSaver", BUNDLERS);

    public ParticipantsPresenter$$StateSaver() {
    }

    @Override
    public void restore(T target, Bundle state) {
        // The target's fields are package-private, which is why this class lives in the
        // presenter's package and can assign them directly.
        target.isLoadingFromLocal = HELPER.getBoolean(state, "isLoadingFromLocal");
        target.isLoadingFromNetwork = HELPER.getBoolean(state, "isLoadingFromNetwork");
        target.launchType = HELPER.getInt(state, "launchType");
        target.meetingId = HELPER.getString(state, "meetingId");
        target.projectId = HELPER.getString(state, "projectId");
        target.searchedKey = HELPER.getString(state, "searchedKey");
        target.searchingKey = HELPER.getString(state, "searchingKey");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "isLoadingFromLocal", target.isLoadingFromLocal);
        HELPER.putBoolean(state, "isLoadingFromNetwork", target.isLoadingFromNetwork);
        HELPER.putInt(state, "launchType", target.launchType);
        HELPER.putString(state, "meetingId", target.meetingId);
        HELPER.putString(state, "projectId", target.projectId);
        HELPER.putString(state, "searchedKey", target.searchedKey);
        HELPER.putString(state, "searchingKey", target.searchingKey);
    }
}
