/*
 * Extends the base drawer activity's saver: super saves and restores the base class's state, and
 * then the single mIsEditMode flag is added under its field name. Both methods call super first,
 * so a subclass's own key is handled after the base keys.
 */
package com.solrefen.solrefen.features.profile;

import android.os.Bundle;

import com.solrefen.solrefen.core.BaseActivityWithDrawer$$StateSaver;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class ProfileActivity$$StateSaver<T extends ProfileActivity> extends BaseActivityWithDrawer$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.profile.ProfileActivity$$StateSaver", BUNDLERS);

    public ProfileActivity$$StateSaver() {
    }

    @Override
    public void restore(T target, Bundle state) {
        super.restore(target, state);
        target.mIsEditMode = HELPER.getBoolean(state, "mIsEditMode");
    }

    @Override
    public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putBoolean(state, "mIsEditMode", target.mIsEditMode);
    }
}
