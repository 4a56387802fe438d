/*
 * Copies the fragment's remembered row position into and out of a Bundle so it survives
 * recreation. save writes currentLogoTypeChangingPosition under a key of the same name, and
 * restore reads it back onto the target through the shared InjectionHelper, whose BUNDLERS map is
 * left empty here.
 */
package com.solrefen.solrefen.features.report.template.logotab;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class LogoFragment$$StateSaver<T extends com.solrefen.solrefen.features.report.template.logotab.LogoFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.report.template.logotab.LogoFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
        // The key read here must match the one written in save.
        target.currentLogoTypeChangingPosition = HELPER.getInt(state, "currentLogoTypeChangingPosition");
    }

    @Override
    public void save(T target, Bundle state) {
        HELPER.putInt(state, "currentLogoTypeChangingPosition", target.currentLogoTypeChangingPosition);
    }
}
