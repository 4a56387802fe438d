/*
 * Builds the key/value map sent with API requests. The no-argument constructor fills the shared
 * keys (API version, date format, app version, requester id and device id) from AppSettings and
 * the application. Every subclass shown here runs it first, directly or through this(), and then
 * adds its own keys. Because the map is a HashMap, a later addParam on the same key replaces the
 * earlier value; this is how setVersion overrides the version taken from settings.
 */
package app.api.params;

import settings.AppSettings;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.HashMap;

public class RequestParams extends HashMap<String, String>
{


    public RequestParams()
    {
        AppSettings settings = AppSettings.getInstance();
        addParam("v", settings.getApiVersion());
        addParam("dateformat", settings.getDateFormat());
        addParam("appVersion", SolreFenApplication.getInstance().getVersionCode() +"");
        addParam("requesterId", settings.getRequesterId());
        addParam("deviceId", SolreFenApplication.getInstance().getAppDeviceId());
    }

    /**
     * Stores the int as a string under "v", replacing the settings value; for example, 7 becomes
     * "7".
     */
    public void setVersion(int version)
    {
        addParam("v", String.valueOf(version));
    }

    public void setCurrentProjectId() {
        setProjectId(SolreFenApplication.getCurrentProjectId());
    }

    /**
     * Every key passes through here; put overwrites an existing key and accepts null values.
     */
    protected void addParam(String key, String value)
    {
        put(key, value);
    }

    /**
     * A null projectId leaves any existing "projectId" entry untouched.
     */
    public void setProjectId(String projectId)
    {
        if (projectId != null)
            addParam("projectId", projectId);
    }

    /**
     * Runs the default constructor, then adds "timestamp" set to origin unless origin is null or
     * empty.
     */
    public RequestParams(String origin) {
        this();
        if(StringUtils.isNullOrEmpty(origin)) {
            return;
        }
        addParam("timestamp", origin);
    }

    /**
     * Skips the no-argument constructor and builds the keys itself, choosing the set by the origin
     * code. deviceId is the only key added for every code.
     */
    public RequestParams(String text, int origin) {
        AppSettings settings = AppSettings.getInstance();

        String version = settings.getApiVersion();
        String dateFormat = settings.getDateFormat();
        String requesterId = settings.getRequesterId();
        int appVersionCode = SolreFenApplication.getInstance().getVersionCode();

        addParam("deviceId", SolreFenApplication.getInstance().getAppDeviceId());
        switch (origin) {
            // The first two codes differ only in the "sendinvitationemail" value and the extra "a"
            // key.
            case 1732985:
                addParam("sendinvitationemail", "false");
                addParam("appVersion", String.valueOf(appVersionCode));
                addParam("dateformat", dateFormat);
                // Integer.valueOf throws NumberFormatException if the settings API version is not
                // an integer string. Versions of 5 or below are raised to "6": for example, "4"
                // sends "6" and "8" sends "8".
                int currentVersion = Integer.valueOf( version );
                addParam("v", currentVersion > 5 ? version : "6");
                addParam("requesterId", requesterId);
                break;
            case 68321341:
                addParam("sendinvitationemail", "true");
                addParam("a", StringUtils.emptyIfNullOrEmpty(text));
                addParam("appVersion", String.valueOf(appVersionCode));
                addParam("dateformat", dateFormat);
                currentVersion = Integer.valueOf( version );
                addParam("v", currentVersion > 5 ? version : "6");
                addParam("requesterId", requesterId);
                break;
            case 127532311:
                // This code adds only deviceId and "alias", with no version, date format or
                // requester keys.
                addParam("alias", StringUtils.emptyIfNullOrEmpty(text));
                break;
            default:
                addParam("appVersion", String.valueOf(appVersionCode));
                addParam("dateformat", dateFormat);
                currentVersion = Integer.valueOf( version );
                addParam("v", currentVersion > 5 ? version : "6");
                addParam("requesterId", requesterId);
        }
    }

    /**
     * Adds only the settings API version and the requester id, none of the other default keys.
     */
    public RequestParams(String s, String s2) {
        AppSettings settings = AppSettings.getInstance();
        String requesterId = settings.getRequesterId();
        addParam("v", settings.getApiVersion());
        addParam("requesterId", requesterId);
    }
}
