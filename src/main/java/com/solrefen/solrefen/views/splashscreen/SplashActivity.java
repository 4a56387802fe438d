/*
 * Shows the splash screen, keeps its first frame from drawing, and after two seconds starts the
 * next screen and finishes itself. Unsupported OS versions go to the blocker screen. Otherwise,
 * when the stored USER_ONBOARDING_STARTED flag is false, the login screen starts with deep-link
 * data from the launching intent copied into its extras; when the flag is true, the onboarding
 * screen starts. The navigated flag links the two paths: navigation sets it, and the pre-draw
 * listener lets drawing go ahead only once it is true.
 */
package com.solrefen.solrefen.views.splashscreen;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import app.fragments.BaseAppCompatActivity;

import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.features.authentication.olderversion.OlderOSBlockerActivity;
import com.solrefen.solrefen.features.onboarding.UserOnboardingActivity;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;

import theme.ThemeUtils;

public class SplashActivity extends BaseAppCompatActivity {

    /**
     * Set just before finish in both navigation branches and read by the pre-draw listener.
     */
    private boolean navigated = false;

    /**
     * Bound to the looper of the creating thread, so the delayed navigation runs on the main
     * thread, where onCreate runs.
     */
    private final Handler handler = new Handler();

    @Override
    public String getLogTag() {
        return "SplashActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        final View content = findViewById(android.R.id.content);
        // Hold the first frame until the next screen has been started
        content.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Returning false cancels each draw pass until navigation has happened;
                        // after that, the listener removes itself and lets the draw proceed.
                        if (navigated) {
                            content.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                        return false;
                    }
                });

        // Waits 2000 ms before choosing the next screen.
        handler.postDelayed(this::navigateAfterDelay, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending navigation so it cannot start a screen after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Copies deep-link data from the launching intent's URI into extras on the target intent. The
     * checks run in order and only the first matching branch applies; for example, a URI ending in
     * "#/forms/AbC12" yields appLinkId "abc12" and type Form.
     */
    private void applyDeepLinkExtras(Intent intent) {
        if (getIntent() == null)
            return;
        Uri data = getIntent().getData();
        if (data != null) {
            if ((data.getPath() != null) && (data.getPath().contains("experimental-features"))) {
                intent.putExtra("move_to_settings", true);
            } else if (data.getPath().equalsIgnoreCase("/gbtoform")) {
                String formId = data.getQueryParameter("formId");
                String projectId = data.getQueryParameter("projectId");
                String taskId = data.getQueryParameter("taskId");
                intent.putExtra("appLinkId", formId);
                intent.putExtra("GB_FORM_ID", formId);
                intent.putExtra("GB_PROJECT_ID", projectId);
                intent.putExtra("GB_TASK_ID", taskId);
                intent.putExtra("type", "GB_PWA");
            } else {
                String uri = data.toString();
                if (!StringUtils.isNullOrEmpty(uri) && uri.contains("#/forms")) {
                    int idx = uri.indexOf("#/forms/");
                    // The substring starts at the "#/forms/" marker itself, which the replace then
                    // strips off.
                    String formId = uri.substring(idx);
                    formId = formId.replace("#/forms/", "").toLowerCase();
                    intent.putExtra("appLinkId", formId);
                    intent.putExtra("type", "Form");
                } else if (data.getQueryParameterNames().contains("ViewNote")) {
                    String noteId = data.getQueryParameter("ViewNote");
                    // A note id is also lowercased before it is stored.
                    intent.putExtra("appLinkId", noteId.toLowerCase());
                    intent.putExtra("type", "Note");
                }
            }
        }

    }

    private void navigateAfterDelay() {

        navigateToNextScreen();
    }

    /**
     * Runs once, from the delayed callback.
     */
    private void navigateToNextScreen() {

        // Android versions the app no longer supports end on the blocker screen.
        if (!OlderOSBlockerActivity.isSupportedVersion()) {
            startActivity(new Intent(this, OlderOSBlockerActivity.class));
            navigated = true;
            finish();
            return;
        }

        if(!AppSharedPreferences.getInstance().getBoolean("USER_ONBOARDING_STARTED")){
            Intent intent = new Intent(this, LoginActivity.class);
            // Any exception while reading the URI is logged, and the login screen still starts
            // with whatever extras were added before the failure.
            try {
                applyDeepLinkExtras(intent);
            } catch (Exception e) {
                ApiLogger.error(getLogTag(), "Wrong url format", e);
            }

            startActivity(intent);
        } else {
            startActivity(new Intent(SplashActivity.this, UserOnboardingActivity.class));
        }
        navigated = true;
        SplashActivity.this.finish();

    }

}
