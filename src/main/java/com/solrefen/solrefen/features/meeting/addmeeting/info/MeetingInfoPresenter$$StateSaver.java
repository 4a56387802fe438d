/*
 * Saves and restores MeetingInfoPresenter's chosenType int in a Bundle under the key "chosenType",
 * so the chosen meeting type survives recreation; the presenter reaches this class through
 * StateSaver.saveInstanceState and StateSaver.restoreInstanceState.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.info;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class MeetingInfoPresenter$$StateSaver<T extends MeetingInfoPresenter> extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.meeting.addmeeting.info.MeetingInfoPresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle source) {
        // Reads back the same key that save writes, and assigns the package-private field directly
        // because this class sits in the same package.
        target.chosenType = HELPER.getInt(source, "chosenType");
    }

    @Override
    public void save(T source, Bundle target) {
        HELPER.putInt(target, "chosenType", source.chosenType);
    }

}
