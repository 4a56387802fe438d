package com.solrefen.solrefen.features.leftmenu;

/**
 * What the side menu asks of its presenter: the user shown in its header, the screens it opens,
 * and its lifecycle.
 */
public interface LeftMenuPresenterContract {

    void refreshUser();

    void openProfile();

    void logout();

    void openHelp();

    void onResume();

    void onCreate();

    void openSettings();

    void openSupport();

    void onDestroy();
}
