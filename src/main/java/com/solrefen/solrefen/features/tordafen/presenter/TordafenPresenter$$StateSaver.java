/*
 * Saves and restores the TordafenPresenter's state fields in a Bundle using the Android-State
 * library's helper. save writes six values under keys named after the fields, and restore reads
 * the same keys back into the target. The two methods must stay in step: a key renamed in one and
 * not the other leaves that field unrestored.
 */
package com.solrefen.solrefen.features.tordafen.presenter;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

public class TordafenPresenter$$StateSaver< T extends TordafenPresenter>  extends Injector.Object<T> {
   /**
    * Empty map: no field here needs a custom bundler, so the helper uses its built-in Bundle put
    * and get methods.
    */
   private static final java.util.HashMap<String, Bundler<?>> BUNDLERS = new java.util.HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.tordafen.presenter.TordafenPresenter$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle state) {
    // Restored values overwrite whatever setup wrote, so a recreated presenter keeps its earlier
    // project, meeting and loading flags.
    target.isLoadingFromLocal = HELPER.getBoolean(state, "isLoadingFromLocal");
    target.isLoadingFromNetwork = HELPER.getBoolean(state, "isLoadingFromNetwork");
    target.launchType = HELPER.getInt(state, "launchType");
    target.meetingId = HELPER.getString(state, "meetingId");
    target.projectId = HELPER.getString(state, "projectId");
    target.showLoading = HELPER.getBoolean(state, "showLoading");
    }

        @Override
        public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "isLoadingFromLocal", target.isLoadingFromLocal);
    HELPER.putBoolean(state, "isLoadingFromNetwork", target.isLoadingFromNetwork);
    HELPER.putInt(state, "launchType", target.launchType);
    HELPER.putString(state, "meetingId", target.meetingId);
    HELPER.putString(state, "projectId", target.projectId);
    HELPER.putBoolean(state, "showLoading", target.showLoading);
    }

    }
