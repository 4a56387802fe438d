/*
 * Sends usage events to two analytics back ends, Segment and Firebase Analytics, through static
 * helpers that each build a map of string properties and end in trackEvent. Most helpers either
 * pass a screen id, which trackEventWithScreen turns into a name via screenNameFor, or set a
 * screen name directly. Helpers that receive a form id map it to a screen through presenceFlag or
 * a null-or-empty check. trackEvent joins a category and an action into one event name and
 * prefixes every Segment property key with it. For Firebase it rewrites dashes and spaces to
 * underscores. The class holds no state of its own; identifyUser reads the session's analytics
 * user id from the application.
 */
package com.solrefen.solrefen.utils;

import android.os.Bundle;

import com.solrefen.solrefen.SolreFenApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import com.segment.analytics.Traits;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDateTime;

public class AnalyticsTracker
{

    /**
     * Event categories, used as the middle segment of every event name that trackEvent builds, so
     * BUTTON gives "cli-button-...". ACTION is also reused as a plain property key in
     * logUpdateSingleProjectToSync.
     */
    private static final String ACTION = "action";
    public static final String BUTTON = "button";
    /**
     * Fixed first segment of every event name.
     */
    public static final String CLI = "cli";
    public static final String MENU = "menu";
    /**
     * Key under which trackEvent records "android" for both back ends.
     */
    public static final String PLATFORM = "platform";
    /**
     * Property key for the screen; trackEventWithScreen overwrites any value already stored under
     * it.
     */
    public static final String SCREEN_NAME = "screenname";
    public static final String SWITCH = "switch";

    public static void logAddDocument(int screenId)
    {
        trackActionWithScreen(ACTION, "add document", screenId);
    }

    public static void logAddLogoToReport(int screenId)
    {
        trackActionWithScreen(ACTION, "add logo to report", screenId);
    }

    public static void logAddPoint(int screenId)
    {
        trackActionWithScreen(BUTTON, "add point", screenId);
    }

    /**
     * Only the event name varies: true sends "add point with picture" and false sends "add point".
     * The screen is fixed at id 2, which screenNameFor maps to "document_document_preview".
     */
    public static void logAddPointWithOptionalPicture(boolean addPictureRequested)
    {
        String eventName = "add point";
        if (addPictureRequested)
        {
            eventName += " with picture";
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(2));

        trackEvent(BUTTON, eventName, properties);
    }

    public static void logAddUserToList(int screenId)
    {
        trackActionWithScreen(ACTION, "add user to a list", screenId);
    }

    public static void logArchiveList(int screenId)
    {
        trackActionWithScreen(ACTION, "archive list", screenId);
    }

    public static void logArchivePoint(int screenId)
    {
        trackActionWithScreen(ACTION, "archive point", screenId);
    }

    /**
     * The form id only selects the screen. A null id maps to "projects" and any non-null id, even
     * an empty one, maps to "lists", via presenceFlag and screenNameFor.
     */
    public static void logAddPictureToForm(String formId)
    {
        String screenName = screenNameForId(formId);

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(BUTTON, "add picture to form", properties);
    }

    public static void logAttachDocumentInForm(String formId)
    {
        String screenName = screenNameForId(formId);

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(ACTION, "attach document in a form", properties);
    }

    public static void logChangeProfileLogo()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "left menu");

        trackEvent(ACTION, "user profile- change logo", properties);
    }

    public static void logCloseForm(String formId)
    {
        String screenName = screenNameForId(formId);

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(ACTION, "close form", properties);
    }

    /**
     * The project and list ids are sent as given, and trackEventWithScreen adds the screen name to
     * the same map afterwards.
     */
    public static void logCreateForm(int screenId, String projectId, String listId)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("project id", projectId);
        properties.put("list id", listId);

        trackEventWithScreen(MENU, "create form", properties, screenId);

    }

    public static void logCreatePointInForm(String formId)
    {
        String screenName = screenNameForId(formId);

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(ACTION, "create point in a form", properties);
    }

    /**
     * Records the state the switch moved to: true sends "on" and false sends "off", always under
     * the event name "disable sync". The screen is "projects", because id 0 falls to the default
     * case.
     */
    public static void logDisableSync(boolean syncIsOn)
    {
        String newSyncState = "off";
        if (syncIsOn)
        {
            newSyncState = "on";
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put("new sync state", newSyncState);
        properties.put(SCREEN_NAME, screenNameFor(0));

        trackEvent(SWITCH, "disable sync", properties);
    }

    /**
     * Maps screen ids to the names sent as the screenname property. Ids 1 to 6 have fixed names;
     * any other value, including 0 and negatives, falls to "projects". For example, 5 returns
     * "form_details".
     */
    private static String screenNameFor(int screenId)
    {
        switch (screenId)
        {
            case 1:
                return "lists";
            case 3:
                return "list of lists";
            case 4:
                return "edit list";
            case 5:
                return "form_details";
            case 6:
                return "form_question";
            case 2:
                return "document_document_preview";
            default:
                return "projects";
        }
    }

    /**
     * A null form id gives flag 0 and therefore "projects"; any other id gives flag 1 and
     * therefore "lists".
     */
    private static String screenNameForId(String formId)
    {
        return screenNameFor(presenceFlag(formId));
    }

    public static void logEditInfo(int screenId)
    {
        trackActionWithScreen(ACTION, "edit info", screenId);
    }

    public static void logEditPresence(int screenId)
    {
        trackActionWithScreen(ACTION, "edit presence of user", screenId);
    }

    public static void logEditSignature(int screenId)
    {
        trackActionWithScreen(ACTION, "edit signature", screenId);
    }

    public static void logEditUserOrdering(int screenId)
    {
        trackActionWithScreen(ACTION, "edit user ordering", screenId);
    }

    public static void logEditUserRole(int screenId)
    {
        trackActionWithScreen(ACTION, "edit user role", screenId);
    }

    public static void logFinalizeForm(int screenId)
    {
        trackActionWithScreen(ACTION, "finalize form", screenId);
    }

    public static void logStartForm(int screenId)
    {
        trackActionWithScreen(ACTION, "start form", screenId);
    }

    /**
     * Shorthand for trackReportGeneration with type "points" and perUserInCharge false.
     */
    public static void logGenerateReport(int screenId, boolean sendByEmail, boolean preview)
    {
        trackReportGeneration(screenId, false, sendByEmail, preview, "points");
    }

    /**
     * Booleans are sent as the strings "true" or "false". For example, email true and preview
     * false give email="true" and preview="false".
     */
    public static void trackReportGeneration(int screenId, boolean perUserInCharge, boolean email, boolean preview, String type)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("type", type);
        properties.put("per user in charge", String.valueOf(perUserInCharge));
        properties.put("email", String.valueOf(email));
        properties.put("preview", String.valueOf(preview));

        trackEventWithScreen(ACTION, "generate report", properties, screenId);
    }

    public static void logGoToFaq()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "Not supported OS popup");

        trackEvent(BUTTON, "go to FAQ", properties);
    }

    public static void logImportUserFromAddressBook(int screenId)
    {
        trackActionWithScreen(ACTION, "import user to point from address book", screenId);
    }

    /** The user closed the invite form without adding a contact. */
    public static void logSkipContact(int screenId)
    {
        trackActionWithScreen(ACTION, "skip new contact", screenId);
    }

    public static void logImportUserFromProject(int screenId)
    {
        trackActionWithScreen(ACTION, "import user to point from project", screenId);
    }

    /**
     * The screen is a plain choice between two fixed names, not a screen id.
     */
    public static void logLaunchSync(boolean fromSyncScreen)
    {
        String screenName = "projects";
        if (fromSyncScreen)
        {
            screenName = "project sync screen";
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(BUTTON, "launch sync", properties);
    }

    /**
     * Passes null properties, so trackEvent sends only the platform property.
     */
    public static void logLogin()
    {
        trackEvent(BUTTON, "login", null);
    }

    /**
     * The menu item text becomes the action, so each item yields its own event name, e.g.
     * "cli-menu-settings" for the item "settings".
     */
    public static void logMenuItem(String menuItem, int screenId)
    {
        String screenName = screenNameFor(screenId);

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(MENU, menuItem, properties);
    }

    /**
     * The literal strings "screenname" and "button" equal SCREEN_NAME and BUTTON, so these events
     * line up with the ones built from the constants. The delimiter argument is sent under the key
     * "units".
     */
    public static void logMeasureOnPlan(String mode, int screenId, String decimalDelimiter)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("screenname", screenNameFor(screenId));
        properties.put("used option", mode);
        properties.put("units", decimalDelimiter);

        trackEvent("button", "measure on plan", properties);
    }

    public static void logMeasureOnPlanClosed(String usedOption)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("used option", usedOption);

        // "event" is a category with no constant; here it names events that are not tied to a user
        // control.
        trackEvent("event", "measure on plan shape closed", properties);
    }

    public static void logOpenDocument(int screenId, String origin, String fileType, boolean needsPreload, boolean withPsPdfKit)
    {
        Map<String, String> properties = new HashMap<String, String>();
        // Besides the screen, it sends the origin and file type as given, the preload flag as
        // "true" or "false", and the viewer label from documentViewer.
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        properties.put("origin", origin);
        properties.put("file type", fileType);
        properties.put("preload", String.valueOf(needsPreload));
        properties.put("document viewer", documentViewer(withPsPdfKit));

        trackEvent(BUTTON, "open document", properties);
    }

    /**
     * A null or empty form id means the preload came from the project documents; any other id
     * means list documents. A count of exactly 1 is "single"; any other count, 0 included, is
     * "multiple".
     */
    public static void logPreloadDocument(String formId, int docQuantity)
    {
        String screenName = "list_documents";
        if (StringUtils.isNullOrEmpty(formId))
        {
            screenName = "project_documents";
        }
        String documentsQuantity = "multiple";
        if (docQuantity == 1)
        {
            documentsQuantity = "single";
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);
        properties.put("documentsquantity", documentsQuantity);

        trackEvent(BUTTON, "preload document", properties);
    }

    public static void logPreloadList(int screenId, String projectName, String projectId)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("project name", projectName);
        properties.put("project id", projectId);

        trackEventWithScreen(BUTTON, "preload list", properties, screenId);

    }

    /**
     * Uses the same form-id-to-screen rule as logPreloadDocument, not the presenceFlag mapping
     * used by the other form helpers.
     */
    public static void logReloadForm(String formId)
    {
        String screenName = "list_documents";
        if (StringUtils.isNullOrEmpty(formId))
        {
            screenName = "project_documents";
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent("event", "reload form", properties);
    }

    public static void logSaveReportTemplate(int screenId)
    {
        trackActionWithScreen(ACTION, "save report template", screenId);
    }

    public static void logSaveUserProfileSettings()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "left menu");

        trackEvent(ACTION, "save user profile settings", properties);
    }

    /**
     * The download state is sent as given under "sync state", and the screen is always "projects"
     * (id 0).
     */
    public static void logSelectProject(String downloadState, boolean thumbnailMode)
    {
        String viewMode = "list";
        if (thumbnailMode)
        {
            viewMode = "thumbnail";
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put("sync state", downloadState);
        properties.put("view mode", viewMode);
        properties.put(SCREEN_NAME, screenNameFor(0));

        trackEvent(BUTTON, "select project", properties);
    }

    public static void logShowTasksOnDocument(int screenId, String optionsSelected, boolean noRemovedItems)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        // The "visible" property carries noRemovedItems as "true" or "false".
        properties.put("visible", String.valueOf(noRemovedItems));
        properties.put("task type", optionsSelected);

        trackEvent(BUTTON, "show tasks on document", properties);
    }

    /**
     * Counts are sent as decimal strings, so 3 of 10 gives "3" and "10". The screen is "intro"
     * when fromIntroduction is true and "sync settings" otherwise.
     */
    public static void logUpdateMultipleProjectsToSync(int selectedNoOf, int totalNoOf, boolean fromIntroduction)
    {
        String screenName = "sync settings";
        if (fromIntroduction)
        {
            screenName = "intro";
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put("number of projects to sync", String.valueOf(selectedNoOf));
        properties.put("total number of projects", String.valueOf(totalNoOf));
        properties.put(SCREEN_NAME, screenName);

        trackEvent(BUTTON, "update multiple projects to sync", properties);
    }

    public static void logUpdatePoint(int screenId)
    {
        trackActionWithScreen(BUTTON, "update point", screenId);
    }

    /**
     * Takes a ready-made screen name rather than an id, and stores the download state under the
     * key "action".
     */
    public static void logUpdateSingleProjectToSync(String downloadState, String screenName)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(ACTION, downloadState);
        properties.put(SCREEN_NAME, screenName);

        trackEvent(ACTION, "update single project to sync", properties);
    }

    public static void logUploadDocumentInForm(String formId)
    {
        String screenName = screenNameForId(formId);

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(ACTION, "upload document in a form", properties);
    }

    /**
     * This method uses Segment.io library
     */
    public static void identifyUser(Traits traits)
    {
        // Ties the given traits to the analytics user id of the current session.
        // trackUserQualification calls this before it sends its event.
        Analytics.with(SolreFenApplication.getAppContext()).identify(SolreFenApplication.getInstance().getSessionInfo().getAnalyticsUserId(), traits, null);
    }

    public static void logEditHeaderFooter(int screenId)
    {
        trackActionWithScreen(ACTION, "edit header_footer_information", screenId);
    }

    public static void logViewFaq()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "settings");

        trackEvent(MENU, "view faq", properties);
    }

    public static void logViewFormDetails(String formId)
    {
        String screenName = screenNameForId(formId);

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenName);

        trackEvent(BUTTON, "view form details", properties);
    }

    public static void logUsedAdvancedSearch(int screenId)
    {
        trackActionWithScreen(ACTION, "used advanced search", screenId);
    }

    public static void logViewPointDetails(int screenId)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(screenId));

        trackEvent(BUTTON, "view point details", properties);
    }

    public static void logViewUserProfileSettings()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "left menu");

        trackEvent(MENU, "view user profile settings", properties);
    }

    public static void logCompareDocument()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "document viewer");

        trackEvent("button", "compare document", properties);
    }

    public static void logDrawOnDocument(int screenId, String option, boolean usePsPDFKit)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        properties.put("used option", option);
        properties.put("document viewer", documentViewer(usePsPDFKit));

        trackEvent("button", "draw on document", properties);
    }

    /**
     * Returns the document viewer label: "PSPDFKit viewer" when true, "Tile viewer" otherwise.
     * logSwitchViewer also uses it as the view mode.
     */
    private static String documentViewer(boolean usePsPDFKit)
    {
        String viewer = "Tile viewer";
        if (usePsPDFKit)
        {
            viewer = "PSPDFKit viewer";
        }
        return viewer;
    }

    public static void logRotateDocument()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "document viewer");

        trackEvent("button", "rotate document", properties);
    }

    public static void logZoomOnDocument(int screenId, boolean usePsPDFKit)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        properties.put("document viewer", documentViewer(usePsPDFKit));

        trackEvent(ACTION, "zoom on document", properties);
    }

    /**
     * The boolean names the viewer switched to, using the same labels as documentViewer.
     */
    public static void logSwitchViewer(boolean viewerSwitchedTo)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("view mode", documentViewer(viewerSwitchedTo));

        trackEvent(SWITCH, "document viewer", properties);
    }

    public static void logEditComment(int screenId, String origin)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        properties.put("origin", origin);

        trackEvent(ACTION, "edit comment", properties);
    }

    public static void logCreateComment(int screenId, String origin)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        properties.put("origin", origin);

        trackEvent(ACTION, "create comment", properties);
    }

    public static void logDeleteComment(int screenId, String origin)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        properties.put("origin", origin);

        trackEvent(ACTION, "delete comment", properties);
    }

    /**
     * Error counts become strings and the run time is bucketed by formatDuration, so no raw
     * duration is sent.
     */
    public static void trackSyncFinished(int downloadErrors, int uploadErrors, LocalDateTime startTime, LocalDateTime endTime)
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("download errors", String.valueOf(downloadErrors));
        properties.put("upload errors", String.valueOf(uploadErrors));
        properties.put("duration", formatDuration(startTime, endTime));

        trackEvent("event", "sync finished", properties);
    }

    /**
     * This method uses Segment.io library
     */
    public static void trackUserQualification(String organization, String size, String role, String phoneNumber)
    {
        // Company type, size and role go both into the event properties and, under other names,
        // into Segment traits. A non-null phone number adds the Phone trait and sends "User
        // qualification done"; null sends "User qualification aborted". In both branches the user
        // is identified before the event is tracked.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("company type", organization);
        properties.put("company size", size);
        properties.put("user role", role);
        // This literal key equals SCREEN_NAME.
        properties.put("screenname", "user onboarding");

        Traits traits = new Traits();
        traits.putValue("profession", organization);
        traits.putValue("employees", size);
        traits.putValue("role", role);
        if (phoneNumber != null)
        {
            properties.put("phone number provided", "true");
            traits.putValue("Phone", phoneNumber);
            identifyUser(traits);
            trackEvent("event", "User qualification done", properties);
        }
        else
        {
            properties.put("phone number provided", "false");
            identifyUser(traits);
            trackEvent("event", "User qualification aborted", properties);
        }
    }

    /**
     * Returns 0 for a null id and 1 for any other id, including an empty string. Callers pass the
     * result to screenNameFor as a screen id.
     */
    public static int presenceFlag(String selectedFormId)
    {
        int formCount = 1;
        if (selectedFormId == null)
        {
            formCount = 0;
        }
        return formCount;
    }

    /**
     * Turns the span between two times into a coarse label for analytics.
     */
    public static String formatDuration(LocalDateTime fromTime, LocalDateTime endTime)
    {
        // elapsed time in seconds
        long elapsedSeconds = ((long) endTime.getMillisOfDay() - (long) fromTime.getMillisOfDay()) / 1000L;

        // The seconds come from the difference of the two millisecond-of-day values, so only the
        // time of day is compared, not the date. Example: 10:00:00 to 10:02:30 gives 150 seconds,
        // which is not below 60 but is below 300, so the result is "1-5mins".
        if (elapsedSeconds < 5)
        {
            return "<5secs";
        }
        else if (elapsedSeconds < 30)
        {
            return "5-30secs";
        }
        else if (elapsedSeconds < 60)
        {
            return "30-60secs";
        }
        else if (elapsedSeconds < 5 * 60)
        {
            return "1-5mins";
        }
        else if (elapsedSeconds < 30 * 60)
        {
            return "5-30mins";
        }
        else if (elapsedSeconds < 60 * 60)
        {
            return "30-60mins";
        }
        else if (elapsedSeconds < 8 * 60 * 60)
        {
            return "1-8h";
        }
        else if (elapsedSeconds > 8 * 60 * 60)
        {
            return ">8h";
        }

        return "Unknown";
    }

    public static void logUnsupportedVersion()
    {
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(SCREEN_NAME, "Not supported OS popup");

        trackEvent("event", "unsupported version", properties);
    }

    /**
     * Starts from a fresh map, so only the screen name and the platform are sent.
     */
    public static void trackActionWithScreen(String event, String action, int screenId)
    {
        trackEventWithScreen(event, action, new HashMap<String, String>(), screenId);
    }

    /**
     * Mutates the caller's map: the screen name is written into it, replacing any value already
     * under screenname.
     */
    public static void trackEventWithScreen(String event, String action, Map<String, String> properties, int screenId)
    {
        properties.put(SCREEN_NAME, screenNameFor(screenId));
        trackEvent(event, action, properties);
    }

    /**
     * @param event      the event type would be send
     * @param action     the event name would be send
     * @param properties user defined parameters
     */
    public static void trackEvent(String event, String action, Map<String, String> properties)
    {
        // The event name is "cli-<category>-<action>", e.g. "cli-button-add point".
        final String mainProperty = String.format("%s-%s-%s", CLI, event, action);
        final Properties props = new Properties();
        final Bundle propsFireBase = new Bundle();

        // Add app name
        props.put(mainProperty + "-" + PLATFORM, "android");
        // Firebase gets the bare key "platform", while Segment gets it prefixed with the event
        // name, e.g. "cli-button-add point-platform".
        propsFireBase.putString(PLATFORM, "android");

        // Null properties are allowed; then only the platform entry is sent.
        if (properties != null)
        {
            Set<Map.Entry<String, String>> entrySet = properties.entrySet();
            for (Map.Entry<String, String> entry : entrySet)
            {
                // Segment keys keep their spaces and dashes and carry the event name as a prefix.
                // Firebase keys are bare, with dashes and spaces turned into underscores, so "new
                // sync state" becomes "new_sync_state".
                props.put(mainProperty + "-" + entry.getKey(), entry.getValue());

                final String keyForSubProperty = entry.getKey().replace("-", "_");
                propsFireBase.putString(keyForSubProperty.replace(" ", "_"), entry.getValue());
            }
        }

        // all following commands are of segment.io SDK
        Analytics.with(SolreFenApplication.getAppContext()).track(mainProperty, props);

        // all following commands are of FireBase SDK
        final String mainPropertyWithSubstitution = mainProperty.replace("-", "_").replace(" ", "_");
        // The Firebase event name is the same string with dashes and spaces replaced, e.g.
        // "cli_button_add_point". Each call sends the event to both back ends.
        FirebaseAnalytics.getInstance(SolreFenApplication.getAppContext()).logEvent(mainPropertyWithSubstitution, propsFireBase);
    }
}
