/*
 * Callbacks that LeftMenuPresenter uses to push loaded users into the drawer and to request
 * navigation.
 */
package com.solrefen.solrefen.features.leftmenu;

import com.solrefen.solrefen.room.models.users.KtUser;

public interface LeftMenuViewContract {

    void showUser(KtUser userOrg);

    void openProfile();

    void openSettings();

    void openHelp();

    void openSupport();

    void showUserDetails(KtUser userOrg);
}
