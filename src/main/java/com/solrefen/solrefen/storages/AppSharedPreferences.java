/*
 * Lazily created singleton over Android SharedPreferences. Most values go to a per-user file whose
 * name is built from the current user id, and timestamps go to a second per-user file. The dev
 * environment URL sits in one fixed shared file, and one viewer flag goes to the default
 * preferences. File names are derived from getUserId on every call, so changing the user id
 * switches all later per-user reads and writes to other files. Writes use apply, except
 * setDevEnvironment, which uses commit.
 */
package com.solrefen.solrefen.storages;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import retrofit2.Response;

public class AppSharedPreferences {

    protected String logTag = "AppSharedPreferences";
    private static AppSharedPreferences instance = null;
    /**
     * Empty until set; getUserId replaces an empty or zero-filled id with the device id and keeps
     * it.
     */
    private String userId = "";

    private AppSharedPreferences() {
    }

    public static AppSharedPreferences getInstance() {
        if (instance == null) {
            instance = new AppSharedPreferences();
        }
        return instance;
    }

    /**
     * commit writes synchronously; its boolean result is not checked.
     */
    public void setDevEnvironment(String environmentUrl) {
        SharedPreferences.Editor prefs = SolreFenApplication.getInstance()
                .getSharedPreferences("app_solrefen_default", Context.MODE_PRIVATE)
                .edit();

        prefs.putString("DEV_ENVIRONMENT", environmentUrl);
        prefs.commit();
    }

    public String getDevEnvironment() {
        SharedPreferences pref = SolreFenApplication.getInstance()
                .getSharedPreferences("app_solrefen_default",
                        Context.MODE_PRIVATE);
        return pref.getString("DEV_ENVIRONMENT", null);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The device-id fallback is stored in the field, so it stays in use until setUserId or reset.
     */
    public String getUserId() {
        if (StringUtils.isNullOrEmpty(userId) || userId.equals("00000000-0000-0000-0000-000000000000")) {
            userId = SolreFenApplication.getInstance().getAppDeviceId();
        }
        return userId;
    }

    /**
     * For example, user id "abc" gives the file name "SOLREFEN_PREF_OF_USERID_abc".
     */
    public String getUserPrefName() {
        return "SOLREFEN_PREF_OF_USERID_" + getUserId();
    }

    private String getUserTimestampPrefName() {
        return "SOLREFEN_TIMESTAMP_PREF_OF_USERID_" + getUserId();
    }

    private SharedPreferences getNamedPreferences(String prefName) {
        return SolreFenApplication.getInstance()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    /**
     * Joins with "#" and adds a separator only once the builder holds text: ["a","b"] becomes
     * "a#b", while ["", "a"] becomes "a". Values that contain "#" are split apart when read back.
     */
    public void putStringList(String name, ArrayList<String> listValue) {
        StringBuilder builder = new StringBuilder();
        for (String value : listValue) {
            if (!StringUtils.isNullOrEmpty(builder.toString())) {
                builder.append("#");
            }
            builder.append(value);
        }

        putString(name, builder.toString());
    }

    /**
     * Returns null when nothing is stored. String.split drops trailing empty parts, so "a#" reads
     * back as ["a"], and an empty stored string reads back as a one-element list holding "".
     */
    public ArrayList<String> getStringList(String name) {
        String value = getString(name);
        if (value == null)
            return null;
        String[] splitValues = value.split("#");

        ArrayList<String> list = new ArrayList<String>();
        Collections.addAll(list, splitValues);

        return list;
    }

    public void putString(String name, String value) {
        SharedPreferences preferences = getNamedPreferences(getUserPrefName());
        preferences.edit().putString(name, value).apply();
    }

    public String getString(String name) {
        SharedPreferences preferences = getNamedPreferences(getUserPrefName());
        return preferences.getString(name, null);
    }

    /**
     * value must be non-null, since trim is called on it.
     */
    public void putTrimmedString(String name, String value) {
        SharedPreferences.Editor prefs = getNamedPreferences(getUserPrefName()).edit();
        prefs.putString(name, value.trim());
        prefs.apply();
    }

    public String getUserString(String name) {
        SharedPreferences pref = getNamedPreferences(getUserPrefName());
        return pref.getString(name, null);
    }

    public void putBoolean(String name, boolean value) {
        getNamedPreferences(getUserPrefName()).edit().putBoolean(name, value).apply();
    }

    public boolean getBoolean(String name) {
        return getBooleanWithDefault(name, false);
    }

    public boolean getBooleanWithDefault(String name, boolean defaultValue) {
        SharedPreferences preferences = getNamedPreferences(getUserPrefName());
        return preferences.getBoolean(name, defaultValue);
    }

    public void putLong(String name, long value) {
        getNamedPreferences(getUserPrefName()).edit().putLong(name, value).apply();
    }

    public long getLongValue(String name, long defaultValue) {
        SharedPreferences pref = getNamedPreferences(getUserPrefName());
        return pref.getLong(name, defaultValue);
    }

    public void putInt(String name, int value) {
        getNamedPreferences(getUserPrefName()).edit().putInt(name, value).apply();
    }

    public int getIntValue(String name, int defaultValue) {
        SharedPreferences pref = getNamedPreferences(getUserPrefName());
        return pref.getInt(name, defaultValue);
    }

    public String getStringWithDefault(String name, String defaultValue) {
        SharedPreferences pref = getNamedPreferences(getUserPrefName());
        return pref.getString(name, defaultValue);
    }

    public void putTimestampString(String name, String value) {
        SharedPreferences preferences = getNamedPreferences(getUserTimestampPrefName());
        preferences.edit().putString(name, value).apply();
    }

    public String getTimestampString(String name) {
        SharedPreferences preferences = getNamedPreferences(getUserTimestampPrefName());
        return preferences.getString(name, null);
    }

    public void disablePspdfkitViewer(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pspdfkit_viewer", false)
                .apply();
    }

    /**
     * Only drops the static instance; stored preferences stay, and the next getInstance starts
     * with an empty user id that is resolved again.
     */
    public void reset() {
        instance = null;
    }

    public boolean isRememberListChanged() {
        return getBooleanWithDefault("REMEMBER_LIST_CHANGED", false);
    }

    public boolean isRememberPointData() {
        return getBooleanWithDefault("REMEMBER_POINT_DATA", false);
    }

    public String getRememberPointEntity() {
        return getStringWithDefault("REMEMBER_POINT_ENTITY", null);
    }


    private static final String SELECTED_TEMPLATE_ID = "selected_template_id";

    /**
     * The key is prefixed with the session's user id, e.g. "42_selected_template_id", inside the
     * per-user file. Without a session nothing is written and the getter returns null.
     */
    public void setSelectedTemplateId(String templateId) {
        SharedPreferences preferences = getNamedPreferences(getUserPrefName());
        AuthenticationInfo session = SolreFenApplication.getInstance().getSessionInfo();
        if (session == null) return;
        preferences.edit().putString(String.format("%s_" + SELECTED_TEMPLATE_ID, session.getUserId()), templateId).apply();
    }

    public String getSelectedTemplateId() {
        SharedPreferences preferences = getNamedPreferences(getUserPrefName());
        AuthenticationInfo session = SolreFenApplication.getInstance().getSessionInfo();
        if (session == null) return null;
        return preferences.getString(String.format("%s_" + SELECTED_TEMPLATE_ID, session.getUserId()), null);
    }

    /**
     * A null response is ignored. Each part is stored as a string under a fixed key in the
     * per-user file, and the error body only when one is present.
     */
    public void saveLastLoginResponse(Response<String> response) {
        if (response == null) return;
        this.putString("LAST_LOGIN_SUCCESS_BODY", response.body());
        this.putString("LAST_LOGIN_SUCCESS_HEADERS", response.headers().toString());
        this.putString("LAST_LOGIN_SUCCESS_ERROR", response.errorBody() != null ? response.errorBody().toString() : null);
        this.putString("LAST_LOGIN_SUCCESS_MESSAGE", response.message());
    }

    /**
     * Project ids are compared without case. When they differ, putting null removes the remembered
     * entity key, so getRememberPointEntity then yields its null default.
     */
    public void clearRememberedPointIfChanged(String currentProjectId) {
        if (SolreFenApplication.getCurrentProjectId() != null && SolreFenApplication.getCurrentProjectId().equalsIgnoreCase(currentProjectId))
            return; //Keep pointing if the project is the same

        this.putString("REMEMBER_POINT_ENTITY", null);
        this.putBoolean("REMEMBER_POINT_DATA", false);
    }

    /**
     * Putting null removes the two string keys, while the token timestamp is set to 0 rather than
     * removed.
     */
    public void clearGbCredentials() {
        this.putString("GB_CREDS", null);
        this.putString("GB_TOKEN", null);
        this.putLong("GB_TOKEN_TIMESTAMP", 0);
    }

    /**
     * Matches by substring, so "12" also clears keys containing "123". Keys are collected first
     * and then removed through a single editor, since the map returned by getAll must not be
     * modified.
     */
    public void clearTimestampsContaining(String projectId) {
        ArrayList<String> removeValues = new ArrayList<>();
        SharedPreferences preferences = getNamedPreferences(getUserTimestampPrefName());
        Map<String, ?> allEntries = preferences.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            if (entry.getKey().contains(projectId)) {
                removeValues.add(entry.getKey());
            }
        }

        SharedPreferences.Editor editor = preferences.edit();
        for (String key : removeValues) {
            editor.remove(key);
        }

        editor.apply();
    }

    /**
     * Same substring removal as clearTimestampsContaining, applied to a joined id string.
     */
    public void clearTimestampsMatching(String projectIdJoined) {
        ArrayList<String> removeValues = new ArrayList<>();
        SharedPreferences preferences = getNamedPreferences(getUserTimestampPrefName());
        Map<String, ?> allEntries = preferences.getAll();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            if (entry.getKey().contains(projectIdJoined)) {
                removeValues.add(entry.getKey());
            }
        }

        SharedPreferences.Editor editor = preferences.edit();
        for (String key : removeValues) {
            editor.remove(key);
        }

        editor.apply();
    }
}
