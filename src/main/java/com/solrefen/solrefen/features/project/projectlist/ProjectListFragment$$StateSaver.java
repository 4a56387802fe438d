/*
 * Copies the fragment's mIsShowingGrid flag into a Bundle under the key "mIsShowingGrid" on save,
 * and reads it back from that key on restore. Both go through one static helper keyed by this
 * class name. No bundlers are registered, so its map stays empty.
 */
package com.solrefen.solrefen.features.project.projectlist;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

/**
 * Saves and restores the state of a class
 */
public class ProjectListFragment$$StateSaver<T extends com.solrefen.solrefen.features.project.projectlist.ProjectListFragment> extends Injector.Object<T> {

  private final static HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  private final static InjectionHelper HELPER = new InjectionHelper("com.solrefen.solrefen.features.project.projectlist.ProjectListFragment$$StateSaver", BUNDLERS);


  @Override
  public void restore(T target, Bundle state) {
    target.mIsShowingGrid = HELPER.getBoolean(state, "mIsShowingGrid");
  }

  @Override
  public void save(T target, Bundle state) {
    HELPER.putBoolean(state, "mIsShowingGrid", target.mIsShowingGrid);
  }
}
