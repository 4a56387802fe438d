package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;

import java.util.UUID;

/**
 * The app's settings: the server address and the keys and versions the calls carry.
 *
 * The server address is a setting: the system property {@code solrefen.server.url}, else the
 * preference {@code server_url} in the "AppSettings" preferences, else
 * {@link #DEFAULT_SERVER_URL}. The upload and web addresses follow the same rule with their own
 * keys and fall back to the server address. The SDK keys, the API version and the date format come
 * from the resources given to {@link #setResources}.
 */
public class AppSettings {

    public static final String DEFAULT_SERVER_URL = "http://localhost:8089/";
    public static final String PREFERENCES_NAME = "AppSettings";
    public static final String KEY_SERVER_URL = "server_url";
    public static final String KEY_UPLOAD_URL = "upload_url";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_HTTP_LOGGING = "http_logging";

    private static AppSettings instance;

    private Resources resources;
    private final String requesterId = UUID.randomUUID().toString();

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    /** The base address of the app's server, ending with a slash. */
    public String getServerUrl() {
        return withSlash(read("solrefen.server.url", KEY_SERVER_URL, DEFAULT_SERVER_URL));
    }

    /** The base address report files are uploaded to; the server address unless set. */
    public String getUploadUrl() {
        return withSlash(read("solrefen.upload.url", KEY_UPLOAD_URL, getServerUrl()));
    }

    /** The address of the web app the report screens open; the server address unless set. */
    public String getWebUrl() {
        return read("solrefen.web.url", KEY_WEB_URL, getServerUrl());
    }

    /** Whether the HTTP client logs the headers of each call. */
    public boolean isHttpLoggingEnabled() {
        return Boolean.parseBoolean(read("solrefen.http.logging", KEY_HTTP_LOGGING, "false"));
    }

    public String getApiVersion() {
        return getString(R.string.settings_api_version);
    }

    public String getDateFormat() {
        return getString(R.string.settings_date_format);
    }

    /** Identifies this app run in the calls that carry a requester id. */
    public String getRequesterId() {
        return requesterId;
    }

    public String getIntercomApiKey() {
        return getString(R.string.settings_intercom_api_key);
    }

    public String getIntercomAppId() {
        return getString(R.string.settings_intercom_app_id);
    }

    public String getSegmentWriteKey() {
        return getString(R.string.settings_segment_write_key);
    }

    public String getRecaptchaKey() {
        return getString(R.string.settings_recaptcha_site_key);
    }

    private String getString(int resId) {
        Resources res = resources;
        if (res == null && SolreFenApplication.getAppContext() != null) {
            res = SolreFenApplication.getAppContext().getResources();
        }
        return res != null ? res.getString(resId) : null;
    }

    private static String read(String property, String preference, String defaultValue) {
        String value = System.getProperty(property);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        Context context = SolreFenApplication.getAppContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            value = prefs.getString(preference, null);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return defaultValue;
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
