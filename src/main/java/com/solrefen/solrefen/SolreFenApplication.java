/*
 * Application singleton that starts app-wide services and owns the login session lifecycle.
 * onCreate sets the static instance, ensures a persistent device id, and starts Intercom, remote
 * logging, analytics, image loading, permissions and locale. It then reads the stored login and,
 * if that has a user id, opens that user's database and runs onUserLoggedIn. The static
 * sessionStarted flag and the cached project id are shared process-wide. logout and restartApp
 * stop services, blank the stored session, and then either open the login screen or relaunch the
 * process. The class also hands out three fixed thread pools and Gson instances that share the
 * date adapter and field naming strategy.
 */
package com.solrefen.solrefen;

import base.BaseApplication;

import settings.AppSettings;

import logging.RemoteLogger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.briraria.DocumentPreloadManager;
import imageloading.ImageLoadingService;
import app.intercom.SyncCoordinator;
import app.network.IntercomManager;
import app.network.NotificationTokenManager;
import app.network.TokenManager;
import app.ui.attrs.PermissionManager;
import startup.LoginInitializer;

import com.solrefen.solrefen.features.authentication.login.LoginActivity;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.storages.LoginInfoStorage;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BuildInfo;
import com.solrefen.solrefen.utils.CameraUtils;
import com.solrefen.solrefen.utils.DateTypeAdapter;
import com.solrefen.solrefen.utils.DeviceInfoUtils;
import com.solrefen.solrefen.utils.PrimaryKeyExclusionStrategy;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.segment.analytics.Analytics;

import io.intercom.android.sdk.Intercom;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Unit;

import localization.LocaleStore;

public class SolreFenApplication extends BaseApplication {
    private static SolreFenApplication instance;
    /**
     * Pools created once per process: five threads for background work, one thread that runs tasks
     * in submission order, and twenty-eight for network calls.
     */
    private Executor backgroundExecutor = Executors.newFixedThreadPool(5);
    private Executor singleExecutor = Executors.newFixedThreadPool(1);
    private Executor networkExecutor = Executors.newFixedThreadPool(28);

    /**
     * Filled by ensureDeviceId from preferences, or generated and persisted under DEVICE_ID.
     */
    private String deviceId;
    private AuthenticationInfo sessionInfo;
    /**
     * Built lazily by createGsonBuilder and reused. createGson, by contrast, builds a new instance
     * on every call.
     */
    private Gson gson;
    /**
     * Stays 0 until getVersionCode reads it successfully, then acts as a cache.
     */
    private int versionCode;

    /**
     * True while no user is logged in; onUserLoggedIn clears it and logout sets it again.
     */
    public static boolean sessionStarted = true;

    Analytics analytics;

    public static void setCurrentProjectId(String currentProjectId) {
        SolreFenApplication.currentProjectIdCache = currentProjectId;
    }

    /**
     * Process-wide cache read by getCurrentProjectId and written through setCurrentProjectId.
     */
    private static String currentProjectIdCache;

    /**
     * Stays -1 until updateOrientation stores the first configuration orientation.
     */
    private int orientation = -1;

    /**
     * Blanks the access token and user id, or writes an all-empty record if no session exists. It
     * saves the result and reloads sessionInfo, so checkSession afterwards sees no user id.
     */
    private void resetSession() {
        AuthenticationInfo authenticationInfo = getSessionInfo();
        if (authenticationInfo == null) {
            authenticationInfo = new AuthenticationInfo("", "", "", "", "", null, null);
        } else {
            authenticationInfo.setAccessToken("");
            authenticationInfo.setUserId("");
        }
        LoginInfoStorage loginInfoStorage = new LoginInfoStorage();
        loginInfoStorage.saveLoginInfo(authenticationInfo);
        loadSessionInfo();
    }

    /**
     * True only when the onboarding sync flag is unset and at least two projects exist locally.
     * For example, an unset flag with 3 projects gives true, and a set flag gives false whatever
     * the count.
     */
    public static boolean shouldSyncOnboarding() {
        AppSharedPreferences prefs = AppSharedPreferences.getInstance();
        boolean syncOnboardingDone = prefs.getBooleanWithDefault("SYNC_ONBOARDING_DONE", false);
        if (!syncOnboardingDone) {
            var count = new ProjectRepository().count();
            if (count >= 2) {
                return true;
            }
        }
        return false;
    }

    public static void initEmpty() {
        // Intentionally left empty.
    }

    public static SolreFenApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static String getCurrentProjectId() {
        // Lookup order is cache, then the database if it is open, then the CURRENT_PROJECT_ID
        // preference. A cached value equal to the all-zero id is ignored, as an empty one is.
        if (!StringUtils.isNullOrEmpty(currentProjectIdCache) && !currentProjectIdCache.equalsIgnoreCase("00000000-0000-0000-0000-000000000000"))
            return currentProjectIdCache;

        var projectId = "";
        try {
            if (SolrefenDatabase.Companion.isOpen()) {
                projectId = new ProjectRepository().getCurrentProjectId();
            }
        } catch (Exception ex) {
            // A database failure is reported and falls through to the preference lookup.
            projectId = null;
            final String msg = "getCurrentProjectId() - Exception while fetching last selected project id from database.";
            ApiLogger.errorReport("SolrefenApplication", msg, ex, true);
        }

        if (StringUtils.isNullOrEmpty(projectId)) {
            AppSharedPreferences prefs = AppSharedPreferences.getInstance();
            projectId = prefs.getStringWithDefault("CURRENT_PROJECT_ID", "");
        }
        // Whatever was found is cached and returned, even an empty string, so later calls go back
        // to the database or preference lookup.
        setCurrentProjectId(projectId);
        return projectId;
    }

    /**
     * Returns at once if an id is already held. A missing stored id is replaced by a random UUID
     * and persisted, so the same id survives restarts.
     */
    private void ensureDeviceId() {
        if (!StringUtils.isNullOrEmpty(deviceId)) {
            return;
        }

        AppSharedPreferences prefs = AppSharedPreferences.getInstance();
        deviceId = prefs.getUserString("DEVICE_ID");
        if (StringUtils.isNullOrEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            prefs.putString("DEVICE_ID", deviceId);
            ApiLogger.debugReport(this.getLogTag(), String.format("New Device ID generated: %s", deviceId), true);
        } else{
            ApiLogger.debugReport(this.getLogTag(), String.format("Previous Device ID restored: %s", deviceId), true);
        }
    }

    /**
     * Returns Unit so it can act as the session callback passed to RemoteLogger.start. It records
     * the session under a custom Crashlytics key.
     */
    private static Unit setCrashlyticsSession(String session) {
        FirebaseCrashlytics.getInstance().setCustomKey("shipbookSession", session) ;
        return Unit.INSTANCE ;
    }

    /**
     * Sets sessionStarted, stops document preload, sync, token, logging and notification-token
     * services, and closes the user database. It then blanks the stored session and preferences,
     * logs out of Intercom and shows the login screen in a fresh task.
     */
    public void logout() {
        sessionStarted = true;
        DocumentPreloadManager.getInstance().reset();
        SyncCoordinator.getInstance().destroy();
        TokenManager.getInstance().release();
        RemoteLogger.logout();
        NotificationTokenManager.INSTANCE.resetToken();
        SolrefenDatabase.Companion.close();
        SolreFenApplication.getInstance().resetSession();
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
        appSharedPreferences.clearGbCredentials();
        appSharedPreferences.reset();
        appSharedPreferences.disablePspdfkitViewer(SolreFenApplication.getAppContext());

        Intercom.client().logout();
        ApiLogger.infoReport(getLogTag(), "User Logged Out", true);
        restartToLogin();
    }

    /**
     * Each user gets a separate database file named after their id, e.g. user id abc opens
     * abc.sqlite.
     */
    public void openDatabase(String userId) {
        SolrefenDatabase.Companion.open(this, userId + ".sqlite");
    }

    public void updateOrientation() {
        int newOrientation = getResources().getConfiguration().orientation;
        boolean needToUpdate = newOrientation != orientation;
        if (needToUpdate) {
            orientation = newOrientation;
        }
    }

    /**
     * Needs sessionInfo loaded, because analytics.identify and sendDeviceInfo dereference it
     * directly. It clears sessionStarted, registers the user for analytics and remote logging with
     * the device id, pushes device info, updates the start counter and finally runs
     * LoginInitializer.
     */
    public void onUserLoggedIn() {
        sessionStarted = false;

        IntercomManager.INSTANCE.fetchToken();
        analytics.identify(sessionInfo.getEmail());

        AuthenticationInfo authenticationInfo = getInstance().getSessionInfo();
        if (authenticationInfo != null) {
            Map<String, String> props = new HashMap<>();
            props.put("DeviceId", getAppDeviceId());
            RemoteLogger.registerUser(authenticationInfo.getUserId(), null, null, null, null, props);
        }

        sendDeviceInfo();

        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
        String count = appSharedPreferences.getString("HOW_MANY_START_APP");
        // The first call stores "0". Later calls add one, so "4" becomes "5".
        if (count == null) {
            appSharedPreferences.putTrimmedString("HOW_MANY_START_APP", "0");
        } else {
            incrementAppStartCount();
        }

        String xamarinVersion = BuildInfo.getVersionName() + BuildInfo.getBuildNumber();
        ApiLogger.debugReport(this.getLogTag(), xamarinVersion, true);
        LoginInitializer.initialize(this);
    }

    /**
     * Built once and cached. Fields marked final, transient, static or private are excluded
     * (java.lang.reflect.Modifier bits 16, 128, 8 and 2). The added serialization strategy skips
     * no field or class.
     */
    public Gson createGsonBuilder() {
        if (gson == null)
            gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class,new DateTypeAdapter())
                    .setFieldNamingStrategy(new json.JsonFieldNamingStrategy())
                    .serializeNulls()
                    .setLenient()
                    .excludeFieldsWithModifiers(16, 128, 8, 2)
                    .addSerializationExclusionStrategy(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                            return false;
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> aClass) {
                            return false;
                        }
                    })
                    .create();
        return gson;
    }

    public Executor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    /**
     * Reads the stored login only while no session is held, and returns whatever storage yields.
     * Callers such as checkSession and onCreate test for null.
     */
    public AuthenticationInfo getSessionInfo() {
        if (sessionInfo == null) {
            loadSessionInfo();
        }
        return sessionInfo;
    }

    public Executor getSingleExecutor() {
        return singleExecutor;
    }

    public String getAppDeviceId() {
        return deviceId;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }

    /**
     * Builds a new instance per call. Apart from the type adapter and naming, fields are filtered
     * only by PrimaryKeyExclusionStrategy, and null fields are still written.
     */
    public Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .setFieldNamingStrategy(new json.JsonFieldNamingStrategy())
                .serializeNulls()
                .setLenient()
                .setExclusionStrategies(
                        new PrimaryKeyExclusionStrategy())
                .create();
    }

    public String getLogTag() {
        return SolreFenApplication.class.getSimpleName();
    }

    /**
     * Returns the all-zero id when no session or user id is loaded; otherwise it returns the
     * session's user id.
     */
    public String getProjectIdOrDefault() {
        String projectId;
        if (sessionInfo == null || sessionInfo.getUserId() == null) {
            projectId = "00000000-0000-0000-0000-000000000000";
        } else {
            projectId = sessionInfo.getUserId();
        }
        return projectId;
    }

    @Override
    public void onCreate() {
        // AppSettings gets the resources before super.onCreate runs. instance is assigned right
        // after it, so the startup calls below can reach the app through getInstance and
        // getAppContext.
        AppSettings settings = AppSettings.getInstance();
        settings.setResources(getResources());

        initEmpty();

        super.onCreate();
        instance = this;

        ensureDeviceId();

        Intercom.initialize(this, settings.getIntercomApiKey(), settings.getIntercomAppId());

        RemoteLogger.addWrapperClass(BuildInfo.class.getName());
        RemoteLogger.start(this, getString(R.string.crashlytics_version_info_key), getString(R.string.crashlytics_assemblies_info_key),
                session -> setCrashlyticsSession(session));

        analytics = new Analytics.Builder(this, settings.getSegmentWriteKey())
                .build();
        Analytics.setSingletonInstance(analytics);

        ImageLoadingService imageLoadingService = ImageLoadingService.INSTANCE;
        imageLoadingService.initialize(this.getApplicationContext());

        PermissionManager.initialize();

        LocaleStore.init(this, getString(R.string.locale_folder), getString(R.string.locale_file_name));
        LocaleStore.apply();

        sessionInfo = loadSessionInfo();

        // Only a stored session with a non-empty user id counts as logged in. Preferences are
        // bound to that id before the database opens and the login hooks run.
        if (sessionInfo != null && sessionInfo.getUserId() != null && !sessionInfo.getUserId().isEmpty()) {
            // The user's preferences (token, sync state) are kept under their id, as the login set it.
            AppSharedPreferences.getInstance().setUserId(sessionInfo.getUserId());
            openDatabase(sessionInfo.getUserId());
            onUserLoggedIn();
        }
        NotificationTokenManager.INSTANCE.uploadIfPending();
    }

    /**
     * Cached after the first successful read. If the package lookup fails, the error is logged and
     * 0 is returned, so the next call tries again.
     */
    public int getVersionCode() {
        if (versionCode > 0) {
            return versionCode;
        }
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ApiLogger.warnReport(getLogTag(), String.format("Could not get app version code using PackageManager %s and PackageName %s", getPackageManager(), getPackageName()), e, true);
        }
        return versionCode;
    }

    public void restartToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is needed when starting an activity from the application context. Together with
        // CLEAR_TASK, the login activity becomes the only activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public boolean isTablet() {
        return CameraUtils.hasCamera();
    }

    /**
     * A missing count counts as 0. The stored string must parse as an int, or parseInt throws
     * NumberFormatException.
     */
    public void incrementAppStartCount() {
        AppSharedPreferences appSharedPreferences = AppSharedPreferences.getInstance();
        String count = appSharedPreferences.getString("HOW_MANY_START_APP");
        if (count == null) {
            count = "0";
        }
        int newCount = Integer.parseInt(count) + 1;
        appSharedPreferences.putTrimmedString("HOW_MANY_START_APP", String.valueOf(newCount));
    }

    /**
     * Needs a loaded sessionInfo. It copies each non-empty session field, the device model and the
     * device id into DeviceInfoUtils; the account creation date is copied even if null.
     */
    public void sendDeviceInfo() {

        if (!StringUtils.isNullOrEmpty(sessionInfo.getUserId())) {
            DeviceInfoUtils.setUserId(sessionInfo.getUserId());
        }

        if (!StringUtils.isNullOrEmpty(sessionInfo.getEmail())) {
            DeviceInfoUtils.setUserEmail(sessionInfo.getEmail());
        }

        if (!StringUtils.isNullOrEmpty(sessionInfo.getDisplayName())) {
            DeviceInfoUtils.setUserName(sessionInfo.getDisplayName());
        }

        if (!StringUtils.isNullOrEmpty(sessionInfo.getCompanyName())) {
            DeviceInfoUtils.setCompanyName(sessionInfo.getCompanyName());
        }

        String deviceModel = Build.MODEL;
        if (!StringUtils.isNullOrEmpty(deviceModel)) {
            DeviceInfoUtils.setDeviceModel(deviceModel);
        }

        if (!StringUtils.isNullOrEmpty(deviceId)) {
            DeviceInfoUtils.setDeviceId(deviceId);
        }

        DeviceInfoUtils.setAccountCreationDate(sessionInfo.getAccountCreationDate());
    }

    /**
     * Tears down the session, preferences and services, then schedules the launch intent 100 ms
     * ahead with AlarmManager and exits the process, so the alarm starts a fresh one. A missing
     * context, package manager or launch intent ends the method after the teardown, with no
     * restart.
     */
    public void restartApp() {
        TokenManager.getInstance().stopTokenService();
        SolreFenApplication.getInstance().resetSession();
        AppSharedPreferences.getInstance().reset();

        Intercom.client().logout();
        SyncCoordinator.getInstance().destroy();
        SolrefenDatabase.Companion.close();

        Context context = getAppContext();
        if (context == null) {
            return;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                return;
            }

            Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                return;
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            int randomInt = 987321;
            PendingIntent pendingIntent;
            // FLAG_CANCEL_CURRENT replaces any pending intent with the same request code. Android
            // requires a mutability flag such as FLAG_IMMUTABLE on recent versions.
            pendingIntent = PendingIntent.getActivity(context, randomInt, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            manager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
            System.exit(0);
        } catch (Exception ex) {
            ApiLogger.error(getLogTag(), "Was not able to restart application", ex);
        }
    }


    /**
     * Returns the first stored account whose email and access token both equal the arguments, and
     * makes it the current session. Returns null if nothing matches or storage has no list.
     */
    public AuthenticationInfo findSessionByIds(String email, String accessToken) {
        LoginInfoStorage loginInfoStorage = new LoginInfoStorage();
        ArrayList<AuthenticationInfo> authenticationInfoList = loginInfoStorage.readAuthenticatedAccounts();
        if (authenticationInfoList == null) {
            return null;
        }

        for (AuthenticationInfo authenticationInfo : authenticationInfoList) {
            if (authenticationInfo.getEmail().equals(email) && authenticationInfo.getAccessToken().equals(accessToken)) {
                sessionInfo = authenticationInfo;
                return sessionInfo;
            }
        }

        return null;
    }

    public AuthenticationInfo loadSessionInfo() {
        LoginInfoStorage loginInfoStorage = new LoginInfoStorage();
        // Overwrites sessionInfo with whatever storage returns, replacing any session set by
        // findSessionByIds.
        sessionInfo = loginInfoStorage.readLoginInfo();
        return sessionInfo;
    }

    /**
     * Without a session or user id the app is reset and restarted; otherwise the login flow runs again.
     */
    public synchronized void checkSession() {
        // A missing session or an empty user id leads to a full reset and relaunch; otherwise the
        // login hooks run again.
        if (getSessionInfo() == null || StringUtils.isNullOrEmpty(getSessionInfo().getUserId())) {
            restartApp();
        } else {
            onUserLoggedIn();
        }
    }
}
