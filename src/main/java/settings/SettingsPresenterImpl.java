/*
 * Each action reads app-wide state through the application singleton and answers through
 * SettingsView or the browser. The presenter keeps no state besides its view. load prefers the
 * display name, falls back to the email, and passes the version code. refresh starts a full sync
 * at once and confirms with a toast.
 */
package settings;

import android.content.Context;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ViewUtils;

import app.intercom.SyncCoordinator;

/**
 * Shows who is signed in and the app's version; refreshes the data by a full synchronization, and
 * opens the privacy policy, the terms of use and the help in the browser.
 */
public class SettingsPresenterImpl implements SettingsPresenter {

    /**
     * ViewUtils.openUrl is given these addresses as written, with the application context.
     */
    static final String PRIVACY_URL = "http://www.terms-site.example/privacy-policy";
    static final String TERMS_URL = "http://www.terms-site.example/terms-of-use";
    static final String HELP_URL = "https://help.example/";

    private final SettingsView view;

    public SettingsPresenterImpl(SettingsView view) {
        this.view = view;
    }

    private Context getContext() {
        return SolreFenApplication.getAppContext();
    }

    @Override
    public void load() {
        AuthenticationInfo session = SolreFenApplication.getInstance().getSessionInfo();
        // With no session the view gets an empty name rather than null.
        String userName = "";
        if (session != null) {
            // An empty display name counts as missing, so such a user sees their email; the email
            // itself is not checked here.
            userName = session.getDisplayName() != null && !session.getDisplayName().isEmpty()
                    ? session.getDisplayName() : session.getEmail();
        }
        view.showUserInfo(userName, SolreFenApplication.getInstance().getVersionCode());
    }

    @Override
    public void refresh() {
        SyncCoordinator.getInstance().startFullSyncNow();
        // The toast shows as soon as the sync is requested, not when it ends.
        view.showToast(getContext().getString(R.string.settings_refresh_started));
    }

    @Override
    public void openPrivacy() {
        ViewUtils.openUrl(getContext(), PRIVACY_URL);
    }

    @Override
    public void openTerms() {
        ViewUtils.openUrl(getContext(), TERMS_URL);
    }

    @Override
    public void openHelp() {
        ViewUtils.openUrl(getContext(), HELP_URL);
    }
}
