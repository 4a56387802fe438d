/*
 * Answers permission questions for the current user about projects, meetings and notes. It keeps
 * the answers in three in-memory maps so repeated checks skip the database. Project rights are
 * cached per contact-details id and module key, meeting rights per meeting id and feature key, and
 * access levels per meeting id, and each map is filled on its first miss. Every read or fill of
 * the maps runs between acquire and release, a flag-based lock on this object's monitor. A
 * receiver registered in the constructor empties all three maps when access rights, contact
 * details, meetings or the general invalidation action are broadcast.
 */
package app.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.AccessRightRepository;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingConcernRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.room.SolrefenDatabase;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedAccessRightChecker implements PermissionChecker {

    protected String logTag = "CachedAccessRightChecker";
    /**
     * Keyed by contact-details id, then by module key; hasModulePermission creates the inner map
     * before loadProjectRight writes into it.
     */
    private Map<String, Map<String, Boolean>> projectRights = new HashMap<>();
    /**
     * Keyed by meeting id, then by feature key; hasFeaturePermission creates the inner map before
     * loadMeetingRight writes into it.
     */
    private Map<String, Map<String, Boolean>> meetingRights = new HashMap<>();
    /**
     * Access level per meeting id, filled by loadAccessLevel; lookup failures are cached as 0 and
     * stay until the next invalidation broadcast.
     */
    private Map<String, Integer> accessLevels = new HashMap<>();

    /**
     * True while some caller holds the lock taken by acquire; read and written only inside
     * synchronized methods.
     */
    private boolean locked = false;

    public CachedAccessRightChecker() {
        registerReceiver();
    }

    /**
     * Called from the broadcast receiver; clearCaches takes the same lock as the lookups, so it
     * waits for any lookup in progress to finish.
     */
    static void onCacheInvalidated(CachedAccessRightChecker checker) {
        checker.clearCaches();
    }

    private void clearCaches() {
        acquire();
        projectRights.clear();
        meetingRights.clear();
        accessLevels.clear();
        release();
    }

    /**
     * Looks up the current user's contact in the project whose id arrives as meetingId, with
     * getProjectIdOrDefault as the other key; a closed database or an empty id is logged and
     * yields null.
     */
    private KtContactDetails getContactDetails(String meetingId) {
        if (!SolrefenDatabase.Companion.isOpen()) {
            ApiLogger.error(getLogTag(), "Could not get Contact Details for project because Cache isn't initialized", new IllegalStateException("Could not get Contact Details for project because Cache isn't initialized"));
            return null;
        }
        if (StringUtils.isNullOrEmpty(meetingId)) {
            ApiLogger.error(getLogTag(), "Could not get Contact Details for project project ID is null", new NullPointerException("Could not get Contact Details for project project ID is null"));
            return null;
        }
        return new ContactDetailsRepository().getContactInProject(SolreFenApplication.getInstance().getProjectIdOrDefault(), meetingId);
    }

    /**
     * use the Concern privileges for the given Current User
     *
     * @return the meeting concern of the current user, or null if there is none
     */
    private KtMeetingConcern getMeetingConcern(String meetingId) {
        if (meetingId == null) return null;

        if (!SolrefenDatabase.Companion.isOpen()) {
            return null;
        }

        // Callers treat a null concern as no concern and fall back to getMeetingAccessLevel.
        return new MeetingConcernRepository().getAuthorConcern(meetingId, SolreFenApplication.getInstance().getProjectIdOrDefault());
    }

    /**
     * use the right of the current user, given his role in the meeting
     *
     * @return the access level id or 0 if there is none.
     */
    private int getMeetingAccessLevel(String meetingId) {
        if (StringUtils.isNullOrEmpty(meetingId)) {
            ApiLogger.error(getLogTag(), "Error while getting project access right level for list", new NullPointerException("Error while getting project access right level for list. List ID is null"));
            return 0;
        }

        KtMeeting meeting;
        try {
            // A missing meeting raises EntityException, which maps to level 0 like the other
            // lookup failures below.
            meeting = new MeetingRepository().getMeetingOrThrow(meetingId);
        } catch (EntityException e) {
            return 0;
        }
        if (meeting.getProjectId() == null) return 0;
        // The meeting's project id is what reaches getContactDetails, so the level comes from the
        // user's contact in that project.
        KtContactDetails contact = getContactDetails(meeting.getProjectId().getId());
        if (contact == null) return 0;
        return contact.getAccessRightLevelOrZero();
    }

    private boolean checkMeetingRight(FeaturePermission meetingModule, int accessLevelId) {
        if (!SolrefenDatabase.Companion.isOpen()) {
            ApiLogger.error(getLogTag(), "Could not fetch MeetingAccessRight on second level class for project because Cache isn't initialized", new IllegalStateException("Could not get Contact Details for project because Cache isn't initialized"));
            return false;
        }
        // Asks whether the level grants the key within the Meeting scope; checkProjectRight makes
        // the same call with the Project scope.
        return new AccessRightRepository().hasAccessRight(meetingModule.key, accessLevelId, "Meeting");
    }

    private boolean checkProjectRight(ModulePermission projectModule, KtContactDetails contact) {
        // Uses the contact's level, or 0 when it has none; the only caller, loadProjectRight, has
        // already handled a null contact.
        return new AccessRightRepository().hasAccessRight(projectModule.key, contact.getAccessRightLevelOrZero(), "Project");
    }

    /**
     * Compares the cached level with an exact value and fills the cache on a miss. Example: a
     * meeting cached at 3 gives canArchiveItem true, but canAddItem and canEditSection false.
     */
    private boolean hasAccessLevel(int level, String meetingId) {
        acquire();
        if (!accessLevels.containsKey(meetingId)) loadAccessLevel(meetingId);
        Integer cachedLevel = accessLevels.get(meetingId);
        // loadAccessLevel stores an int in both branches, so after a load the entry is present; a
        // null meeting id is cached as well, under the null key, at level 0.
        boolean result = cachedLevel != null && cachedLevel == level;
        release();
        return result;
    }

    private void registerReceiver() {
        // Registered once per instance; each listed action drops all three caches.
        BroadcastUtils.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                CachedAccessRightChecker.onCacheInvalidated(CachedAccessRightChecker.this);
            }
        }, new String[]{"NEW_ACCESS_RIGHT_AVAILABLE", "NEW_CONTACT_DETAILS_AVAILABLE", "NEW_MEETING_AVAILABLE", BroadcastUtils.ACTION_INVALIDATE_CACHES});
    }

    /**
     * A meeting concern for the current user overrides the role-based level; with no concern,
     * getMeetingAccessLevel supplies the level, which falls to 0 on any failure.
     */
    private void loadAccessLevel(String meetingId) {
        KtMeetingConcern customAccessRight = getMeetingConcern(meetingId);

        if (customAccessRight == null) {
            int level = getMeetingAccessLevel(meetingId);
            accessLevels.put(meetingId, level);
        } else {
            int level = customAccessRight.getAccessRightLevelValue();
            accessLevels.put(meetingId, level);
        }
    }

    private void loadMeetingRight(FeaturePermission meetingModule, String meetingId) {
        KtMeetingConcern customAccessRight = getMeetingConcern(meetingId);

        if (!SolrefenDatabase.Companion.isOpen()) {
            ApiLogger.error(getLogTag(), "Could not fetch MeetingAccessRight for project because Cache isn't initialized", new IllegalStateException("Could not get Contact Details for project because Cache isn't initialized"));
            // Returning without storing leaves the key absent, so hasFeaturePermission answers
            // false and the next call tries the load again.
            return;
        }

        // Adding a document is refused on a flagged meeting whatever the user's level, and that
        // false is cached like any other answer.
        if (FeaturePermission.ADD_DOCUMENT.key.equals(meetingModule.key) &&
                new MeetingRepository().isMeetingFlagged(meetingId)) {
            meetingRights.get(meetingId).put(meetingModule.key, false);
        } else if (customAccessRight == null) {
            // Same precedence as loadAccessLevel: the concern's level first, otherwise the level
            // of the user's contact in the meeting's project.
            int accessLevelId = getMeetingAccessLevel(meetingId);
            boolean hasRight = checkMeetingRight(meetingModule, accessLevelId);
            meetingRights.get(meetingId).put(meetingModule.key, hasRight);
        } else {
            int accessLevelId = customAccessRight.getAccessRightLevelValue();
            boolean hasRight = checkMeetingRight(meetingModule, accessLevelId);
            meetingRights.get(meetingId).put(meetingModule.key, hasRight);
        }
    }

    /**
     * Both branches store a value, so hasModulePermission can read the entry straight after
     * calling this.
     */
    private void loadProjectRight(ModulePermission projectModule, String contactDetailsId) {
        KtContactDetails contact = getContactDetails(contactDetailsId);
        if (contact == null) {
            //Consider that user has no more access on project, do not check for anything else
            projectRights.get(contactDetailsId).put(projectModule.key, false);
            return;
        }
        boolean hasRight = checkProjectRight(projectModule, contact);
        projectRights.get(contactDetailsId).put(projectModule.key, hasRight);
    }

    /**
     * Clears the flag and wakes one caller waiting in acquire; each acquire needs a matching
     * release.
     */
    private synchronized void release() {
        locked = false;
        notify();
    }

    @Override
    public boolean canViewSection(String projectId) {
        // TextUtils.equals treats two nulls as equal, so a null id matches when
        // getProjectIdOrDefault also returns null.
        return TextUtils.equals(projectId, SolreFenApplication.getInstance().getProjectIdOrDefault());
    }

    @Override
    public boolean hasFeaturePermission(FeaturePermission meetingModule, String meetingId) {
        boolean result = false;
        // A null module or meeting id returns false without taking the lock or caching anything.
        if (meetingModule != null && meetingId != null) {
            acquire();
            if (!meetingRights.containsKey(meetingId)) meetingRights.put(meetingId, new HashMap<>());

            // rights is the same map that loadMeetingRight writes into, so the check below sees a
            // value loaded just now.
            Map<String, Boolean> rights = meetingRights.get(meetingId);
            if (rights == null || !rights.containsKey(meetingModule.key)) {
                loadMeetingRight(meetingModule, meetingId);
            }
            if (rights != null && rights.containsKey(meetingModule.key)) {
                result = rights.get(meetingModule.key);
            }

            release();
        }
        return result;
    }

    @Override
    public boolean canEditSection(String meetingId) {
        // Exact match on level 0, which is also the level cached when no concern or contact is
        // found.
        return hasAccessLevel(0, meetingId);
    }

    @Override
    public boolean hasModulePermission(ModulePermission projectModule, String contactDetailsId) {
        // A null or empty id is reported and answered false before the lock is taken.
        if (StringUtils.isNullOrEmpty(contactDetailsId)) {
            ApiLogger.errorReport(getLogTag(), "Error on checking right on project. Project id is null", new NullPointerException("Error on checking right on project. Project id is null"), true);
            return false;
        }

        acquire();

        if (!projectRights.containsKey(contactDetailsId)) projectRights.put(contactDetailsId, new HashMap<>());
        if (!projectRights.get(contactDetailsId).containsKey(projectModule.key)) {
            loadProjectRight(projectModule, contactDetailsId);
        }

        // Unboxes the stored Boolean; the load above has put an entry for this key if none
        // existed.
        boolean result = projectRights.get(contactDetailsId).get(projectModule.key);

        release();

        return result;
    }

    @Override
    public boolean canAddItem(String meetingId) {
        // True only when the cached level is exactly 4.
        return hasAccessLevel(4, meetingId);
    }

    @Override
    public boolean canDeleteItem(String noteId) {
        // Not cached and not locked: reads the note's charges on every call and grants deletion
        // when any charge's user id equals getProjectIdOrDefault; an empty list gives false.
        List<KtNoteInCharge> notes = new FormRepository().getNoteInCharges(noteId);

        for (KtNoteInCharge note: notes) {
            if (TextUtils.equals(note.getUserId(), SolreFenApplication.getInstance().getProjectIdOrDefault())) return true;
        }

        return false;
    }

    @Override
    public boolean canArchiveItem(String meetingId) {
        // Level 3 or 4 passes; the second call takes the lock again only when the first returns
        // false.
        return hasAccessLevel(3, meetingId) || hasAccessLevel(4, meetingId);
    }

    public String getLogTag() {
        // Falls back to the runtime class name when logTag has been set to null.
        if (logTag == null) logTag = getClass().getSimpleName();
        return logTag;
    }

    /**
     * Waits on this object's monitor until the flag is free, then takes it. The lock is not
     * reentrant, so calling acquire again on the same thread before release would wait forever.
     */
    protected synchronized void acquire() {
        while (locked) {
            try {
                wait();
            } catch (InterruptedException e) {
                // An interrupt is logged and the wait loop continues.
                ApiLogger.errorThrowable(getLogTag(), e);
            }
        }
        locked = true;
    }
}
