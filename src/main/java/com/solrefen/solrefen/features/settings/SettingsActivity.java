/*
 * Drives a settings screen inside the drawer-based base activity. It inflates a view binding and
 * hands the base class the root view and the ids of the drawer, menu, bottom bar and content
 * container. onCreate runs the base setup, records whether state was restored, then wires the row
 * listeners, while setupDrawer creates the presenter and asks it to load. The presenter reports
 * back through showUserInfo and showToast. The notifications and experimental actions start
 * activities directly, while privacy, terms, help and refresh are delegated to the presenter.
 */
package com.solrefen.solrefen.features.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import app.databinding.MainDrawerBinding;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.utils.ViewUtils;

import settings.SettingsPresenter;
import settings.SettingsPresenterImpl;
import settings.SettingsView;

public class SettingsActivity extends BaseActivityWithDrawer implements SettingsView, View.OnClickListener {

    private SettingsPresenter presenter;
    private MainDrawerBinding binding;
    /**
     * True when onCreate received a saved state bundle; it keeps the experimental screen from
     * being opened again after a recreation such as a rotation.
     */
    private boolean restoredFromState;

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.settings_drawer;
    }

    @Override
    public void showToast(String text) {
        ViewUtils.showMessage(this, text);
    }


    @Override
    public int getContentId() {
        return binding.contentLayout.getId();
    }

    /**
     * Each of the six rows sends its clicks to onClick, which dispatches on the clicked view's id.
     */
    private void initClickListeners() {
        binding.contentPanel.rowA.setOnClickListener(this);
        binding.contentPanel.rowE.setOnClickListener(this);
        binding.contentPanel.rowC.setOnClickListener(this);
        binding.contentPanel.rowD.setOnClickListener(this);
        binding.contentPanel.rowF.setOnClickListener(this);
        binding.contentPanel.rowB.setOnClickListener(this);

        // When the launching intent carries move_to_settings=true, the experimental screen opens
        // on top immediately after the first creation.
        if (!restoredFromState && getIntent() != null && getIntent().getBooleanExtra("move_to_settings", false)) {
            openExperimentalSettings();
        }
    }

    /**
     * Returns 0 instead of reading an id when the binding holds no drawer view; getLeftMenuId
     * below follows the same rule for the nav header.
     */
    @Override
    protected int getDrawerLayoutId() {
        return binding.drawer != null ? binding.drawer.getId() : 0;
    }

    @Override
    protected int getLeftMenuId() {
        return binding.navHeader != null ? binding.navHeader.menuView.getId() : 0;
    }

    @Override
    protected int getToolbarId() {
        return binding.footer.bottomView.getId();
    }

    /**
     * The presenter must be created here before load is called on it; leftMenu comes from the base
     * class and may be null, so the second tab is selected only when it exists.
     */
    @Override
    protected void setupDrawer() {
        super.setupDrawer();

        setTitle(R.string.settings_title);

        createPresenter();

        presenter.load();

        if (leftMenu != null) {
            leftMenu.selectSecondTab();
        }
    }

    @Override
    public void showUserInfo(String userName, int userCode) {
        // Both fields are filled through formatted string resources, so the wording stays in
        // resources while the name and code come from the presenter.
        binding.contentPanel.textB.setText(getString(R.string.settings_user_name, userName));
        binding.contentPanel.textA.setText(getString(R.string.settings_user_code, userCode));
    }

    protected void createPresenter() {
        presenter = new SettingsPresenterImpl(this);
    }

    protected void openExperimentalSettings() {
        startActivity(new Intent(this, SettingsExperimentalActivity.class));
    }

    protected void refreshSettings() {
        presenter.refresh();
    }

    @Override
    public String getLogTag() {
        return "SettingsActivity";
    }

    /**
     * Android 8.0 and later have a notification settings page addressed by package name; older
     * versions open the general app details screen through a package: URI instead. NEW_TASK starts
     * the system screen in its own task.
     */
    protected void openAppNotificationSettings() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
        }
        startActivity(intent);
    }

    protected void openPrivacySettings() {
        presenter.openPrivacy();
    }

    protected void openTermsSettings() {
        presenter.openTerms();
    }

    protected void openHelpSettings() {
        presenter.openHelp();
    }

    /**
     * Ids not listed fall through without any action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.experimentalButton:
                openExperimentalSettings();
                break;
            case R.id.refreshButton:
                refreshSettings();
                break;
            case R.id.notificationsButton:
                openAppNotificationSettings();
                break;
            case R.id.privacyButton:
                openPrivacySettings();
                break;
            case R.id.termsButton:
                openTermsSettings();
                break;
            case R.id.helpButton:
                openHelpSettings();
                break;
        }
    }

    /**
     * The binding is created before super.onCreate so the overridden getters already have it;
     * restoredFromState is set before initClickListeners because that method reads it to decide on
     * the experimental screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        binding = MainDrawerBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        restoredFromState = savedInstanceState != null;
        initClickListeners();
    }
}
