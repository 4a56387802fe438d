/*
 * Drives the add or edit meeting screen. It builds a participant list of section headers and
 * participant items, tracks chosen and deleted documents and captured signatures, and pushes
 * titles, lists and counts to MeetingAddView. For a new meeting (null meetingId) the list is a
 * fixed header set plus the current user; otherwise it comes from the stored meeting concerns.
 * loadParticipants skips both when a list already exists, such as one restored by restoreState.
 * Contract callbacks change participants and call refreshView, and saveMeeting creates or updates
 * the meeting and hands items, documents and deleted document ids to MeetingRepository.
 */
package com.solrefen.solrefen.features.meeting.addmeeting;

import api.ApiUrls;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import app.permission.MeetingAccessPolicy;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantHeaderViewModel;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantItemViewModel;
import com.solrefen.solrefen.features.meeting.addmeeting.participants.ParticipantViewModel;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.meetings.KtMeetingConcern;
import com.solrefen.solrefen.room.models.users.KtUser;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.PointTransforms;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MeetingAddPresenter implements MeetingAddPresenterContract {
    protected String logTag = "MeetingAddPresenter";
    private MeetingAddView view;

    /**
     * meetingId, projectId and deletedMeetingDocumentIdList are saved and restored by the
     * StateSaver helper under their field names; a null meetingId marks a new meeting.
     */
    @State
    String meetingId;
    @State
    String projectId;
    private MeetingRepository meetingRepository;
    private UserRepositoryKt userRepository;
    private MeetingAccessPolicy projectAccess;
    /**
     * Mixed list of headers (type 0) and participant items (type 1), where each item follows the
     * header of its section; callbacks from the view address entries by their position in this
     * list.
     */
    List<ParticipantViewModel> participants;
    /**
     * Items taken out through onParticipantRemoved; the list is created on the first removal.
     */
    List<ParticipantViewModel> removedParticipants;
    private Context context;

    /**
     * Documents added in this session, created lazily by addDocument and carried across recreation
     * through Parcels in onSaveInstanceState.
     */
    ArrayList<MeetingDocumentHolder> documents;
    /**
     * Ids passed to removeDocument that matched no document added in this session; handed to
     * MeetingRepository.saveMeeting together with the documents.
     */
    @State ArrayList<String> deletedMeetingDocumentIdList;

    public MeetingAddPresenter(Context context, MeetingAddView view, String projectId, String meetingId, MeetingRepository meetingRepository,
                               UserRepositoryKt userRepository, MeetingAccessPolicy projectAccess) {
        this.context = context;
        this.view = view;
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.meetingRepository = meetingRepository;
        this.userRepository = userRepository;
        this.projectAccess = projectAccess;
    }

    /**
     * Rebuilds participants from the meeting's concerns and skips disabled ones. Header type is 4
     * minus the access level (4 representative, 3 common worker, 2 worker, 1 guest, 0 contact).
     * Because previousLevel starts at 5, each drop in level emits headers for every level passed.
     * Example: levels 4, 4, 1 give representative, item, item, common worker, worker, guest, item,
     * and the trailing loop then adds contact. Headers fall in the right place only when concerns
     * arrive ordered by descending level.
     */
    private void loadParticipantsFromConcerns() {
        participants = new ArrayList<>();

        List<KtMeetingConcern> concerns = meetingRepository.fetchMeetingConcerns(meetingId);
        ParticipantHeaderViewModel currentHeader = null;
        int previousLevel = 5;
        for (KtMeetingConcern concern : concerns) {
            if(concern.isDisabledValue()) continue;
            try {
                int accessToLevel = concern.getAccessRightLevelValue();
                // Add a header for every access level between the previous concern and this one
                if (accessToLevel < previousLevel) {
                    for (int level = previousLevel - 1; level >= accessToLevel; level--) {
                        switch (level) {
                            case 4:
                                currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_representative), 0, 0);
                                participants.add(currentHeader);
                                break;

                            case 3:
                                currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_common_worker), 1, 0);
                                participants.add(currentHeader);
                                break;

                            case 2:
                                currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_worker), 2, 0);
                                participants.add(currentHeader);
                                break;

                            case 1:
                                currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_guest), 3, 0);
                                participants.add(currentHeader);
                                break;

                            case 0:
                                currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_contact), 4, 0);
                                participants.add(currentHeader);
                                break;
                        }
                    }
                }
                // A later concern at the same level adds no header, so its count goes to the
                // header already current.
                previousLevel = accessToLevel;
                currentHeader.addCount();

                KtUser user = userRepository.getUserById(concern.getUserId().getId());

                // Presence status defaults to 0 when the concern has none; the final flag is false
                // for owners and for the user whose id equals getProjectIdOrDefault().
                participants.add(new ParticipantItemViewModel(user.getDisplayName(), user.getAlias(),
                        concern.getAccessRightLevelValue(), concern.isOwnerValue(), concern.getUserId().getId(), concern.getPresenceStatus() != null ? concern.getPresenceStatus() : 0,
                        concern.getSignature(), concern.getSignatureDate(), !concern.isOwnerValue() && !user.getId().equals(SolreFenApplication.getInstance().getProjectIdOrDefault())));
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getLogTag(), e);
            }
        }

        // Adds headers for the levels below the last one seen, so sections with no concerns still
        // appear; with no concerns at all previousLevel is still 5 and all five headers are added.
        if (previousLevel > 0) {
            for (int level = previousLevel - 1; level >= 0; level--) {
                switch (level) {
                    case 4:
                        currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_representative), 0, 0);
                        participants.add(currentHeader);
                        break;

                    case 3:
                        currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_common_worker), 1, 0);
                        participants.add(currentHeader);
                        break;

                    case 2:
                        currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_worker), 2, 0);
                        participants.add(currentHeader);
                        break;

                    case 1:
                        currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_guest), 3, 0);
                        participants.add(currentHeader);
                        break;

                    case 0:
                        currentHeader = new ParticipantHeaderViewModel(context.getString(R.string.participant_header_contact), 4, 0);
                        participants.add(currentHeader);
                        break;
                }
            }
        }
    }

    /**
     * Starting list for a new meeting: all five headers, with the representative header count
     * preset to 1 for the current user, who is inserted right after it.
     */
    private void buildNewMeetingParticipants() {
        participants = new ArrayList<>();

        participants.add(new ParticipantHeaderViewModel(context.getString(R.string.participant_header_representative), 0, 1));

        addCurrentUser();

        participants.add(new ParticipantHeaderViewModel(context.getString(R.string.participant_header_common_worker), 1, 0));
        participants.add(new ParticipantHeaderViewModel(context.getString(R.string.participant_header_worker), 2, 0));
        participants.add(new ParticipantHeaderViewModel(context.getString(R.string.participant_header_guest), 3, 0));
        participants.add(new ParticipantHeaderViewModel(context.getString(R.string.participant_header_contact), 4, 0));
    }

    /**
     * Appends the current user as an owner item with access level 4 when they may view project
     * settings, else 3; if the user lookup fails, the error is logged and nothing is added.
     */
    private void addCurrentUser() {
        KtUser user;

        try {
            user = userRepository.getCurrentUser();
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            return;
        }
        
        int status;

        if (projectAccess.canViewSettings(projectId)) {
            status = 4;
        } else {
            status = 3;
        }

        ParticipantItemViewModel itemViewModel = new ParticipantItemViewModel(user.getDisplayName(), user.getAlias(),
                status, true, user.getId(), 0, null, null, false);

        participants.add(itemViewModel);
    }

    /**
     * The title is the meeting title, or the new-meeting string, followed by " | " and the current
     * user's name when a user is found. The date shows the current time for a new meeting, else
     * the stored meeting date. If the meeting cannot be loaded, only the user part reaches the
     * title and no date is shown.
     */
    private void updateHeader() {
        StringBuilder builder = new StringBuilder();
        KtMeeting meeting;
        if (isNewMeeting()) {
            this.view.showDate(DateTimeUtils.formatDate(new Date(), "dd MMM yyyy | HH:mm"));
            builder.append(SolreFenApplication.getInstance().getString(R.string.title_new_meeting));
        } else {
            try {
                meeting = meetingRepository.getMeetingOrThrow(meetingId);
                if (meeting != null) {
                    builder.append(meeting.getTitle());
                    this.view.showDate(DateTimeUtils.formatDate(meeting.getDate(), "dd MMM yyyy | HH:mm"));
                } else {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getLogTag(), e);
            }
        }

        if (getCurrentUser() != null) {
            builder.append(" | ");
            builder.append(getCurrentUser().getDisplayName());
        }

        this.view.showTitle(builder.toString());
    }

    /**
     * Returns the position of the first header of the given type, or -1 when there is none.
     */
    private int findHeaderIndex(int headerType) {
        for (int index = 0; index < participants.size(); index++) {
            if (participants.get(index).getType() == 0 && ((ParticipantHeaderViewModel) participants.get(index)).getHeaderType() == headerType) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Position of the first contact header (type 4), or -1; addParticipant inserts before it so a
     * new entry ends up last in the guest section.
     */
    private int findFinalHeaderIndex() {
        for (ParticipantViewModel participant : participants) {
            if (participant.getType() == 0 && ((ParticipantHeaderViewModel) participant).getHeaderType() == 4) {
                return participants.indexOf(participant);
            }
        }
        return -1;
    }

    /**
     * Looks up the user whose id is the value getProjectIdOrDefault() returns; logs and returns
     * null when the lookup fails.
     */
    private KtUser getCurrentUser() {
        try {
            return userRepository.getUserById(SolreFenApplication.getInstance().getProjectIdOrDefault());
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
            return null;
        }
    }

    /**
     * Dates are compared by day only, so a change to the time alone does not count, and the new
     * time is written only when some other field also differs.
     */
    private boolean hasMeetingChanged(KtMeeting original, String code, int numberingType, String title, String floor,
                               String building, Date date) {
        return !StringUtils.equalsNullSafe(original.getCode(), code) ||
                original.getNumberingTypeValue() != numberingType ||
                !DateTimeUtils.isSameDay(original.getDate(), date) ||
                !StringUtils.equalsNullSafe(building, original.getBuilding()) ||
                !StringUtils.equalsNullSafe(title, original.getTitle()) ||
                !StringUtils.equalsNullSafe(floor, original.getFloor());
    }

    /**
     * Null-safe comparison, so a null and a non-null value differ while two nulls are equal.
     */
    private boolean hasDetailsChanged(KtMeeting original, String header, String footer,
                                     String remarks) {
        return !StringUtils.equalsNullSafe(header, original.getHeader()) ||
                !StringUtils.equalsNullSafe(footer, original.getFooter()) ||
                !StringUtils.equalsNullSafe(remarks, original.getRemarks());
    }

    private boolean isNewMeeting() {
        return meetingId == null;
    }

    /**
     * Offers every participant item as a choice built from its title, email and user id. The
     * project picker URL is used only when the project is synced and the current user is its
     * admin; otherwise the general picker URL is used.
     */
    private void updatePickerChoices() {
        List<ChoiceModel> choices = new ArrayList<ChoiceModel>(participants.size());
        for (int index = 0; index < participants.size(); index++) {
            if (participants.get(index).getType() == 1) {
                choices.add(new ChoiceModel(1, participants.get(index).getTitle(), ((ParticipantItemViewModel) participants.get(index)).getEmail(), false, true, ((ParticipantItemViewModel) participants.get(index)).getUserId()));
            }
        }

        String url;
        // Fresh repository instances are created on each call.
        ProjectRepository projectRepository = new ProjectRepository();
        ContactDetailsRepository contactDetailsRepository = new ContactDetailsRepository();
        boolean canUseProjectId = projectRepository.isSyncedProject(projectId) && contactDetailsRepository.isCurrentUserAdmin(projectId);
        if (canUseProjectId) {
            url = new ApiUrls().getProjectPickerUrl(projectId);
        } else {
            url = new ApiUrls().getPickerUrl(projectId);
        }

        this.view.showParticipantPicker(url, choices);
    }

    /**
     * Pushes the list, its summary and the derived counts; call it after any change to
     * participants.
     */
    private void refreshView() {
        this.view.showParticipants(participants);
        this.view.showParticipantSummary(participants);
        this.view.showParticipantCount(countParticipants());
        this.view.showSignatureProgress(countPending(), countUnsigned());
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The @State fields are restored first, then participants and documents from the same keys
        // onSaveInstanceState writes.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        if (savedInstanceState != null) {
            participants = Parcels.unwrap(savedInstanceState.getParcelable("PARTICIPANT_LIST"));
            documents = Parcels.unwrap(savedInstanceState.getParcelable("CHOSEN_DOCUMENTS"));
        }
    }

    /**
     * Counts items with status 0 that already hold a non-empty signature string; headers are
     * skipped.
     */
    public int countUnsigned() {
        int count = 0;
        for (ParticipantViewModel participant : participants) {
            if (participant instanceof ParticipantItemViewModel) {
                ParticipantItemViewModel participantItem = (ParticipantItemViewModel) participant;
                if (participantItem.getStatus() == 0 && !StringUtils.isNullOrEmpty(participantItem.getSignaturePointString())) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Keeps the given list itself rather than a copy, so later edits here also change the caller's
     * list.
     */
    @Override
    public void setParticipants(List<ParticipantViewModel> participants) {
        this.participants = participants;
        refreshView();
    }

    @Override
    public void onPickerRequested() {
        updatePickerChoices();
    }

    /**
     * Counts items with status 0; countUnsigned counts the subset of these that has a signature.
     */
    public int countPending() {
        int count = 0;
        for (ParticipantViewModel participant : participants) {
            if (participant instanceof ParticipantItemViewModel) {
                if (((ParticipantItemViewModel) participant).getStatus() == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts participant items only, not headers.
     */
    public int countParticipants() {
        int count = 0;
        for (ParticipantViewModel participant : participants) {
            if (participant instanceof ParticipantItemViewModel) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onPickerRefreshed() {
        updatePickerChoices();
    }

    /**
     * position and headerPosition index participants; the header count is lowered before the item
     * is removed.
     */
    @Override
    public void onParticipantRemoved(int position, int headerPosition) {
        ((ParticipantHeaderViewModel) participants.get(headerPosition)).reduceCount();
        if (removedParticipants == null) {
            removedParticipants = new ArrayList<>();
        }

        // The item is read before removal, because removing it shifts every later position down by
        // one.
        removedParticipants.add(participants.get(position));

        participants.remove(position);

        refreshView();
    }

    /**
     * Falls back to the runtime class's simple name when logTag is null.
     */
    public String getLogTag() {
        if (this.logTag == null) {
            this.logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    /**
     * These keys must match the ones read in restoreState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("CHOSEN_DOCUMENTS", Parcels.wrap(documents));
        outState.putParcelable("PARTICIPANT_LIST", Parcels.wrap(participants));
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        updateHeader();
    }

    /**
     * A document added in this session is dropped from documents, searching from the end and
     * stopping at the first match. Any other id is recorded in deletedMeetingDocumentIdList. That
     * list is created even when the id is then found among documents.
     */
    @Override
    public void removeDocument(String randomMeetingId) {
        if (deletedMeetingDocumentIdList == null)
            deletedMeetingDocumentIdList = new ArrayList<>(3);
        if (documents != null) {
            for (int i = documents.size() - 1; i >= 0; i--) {
                if (documents.get(i).randomMeetingId.equals(randomMeetingId)) {
                    documents.remove(i);
                    return;
                }
            }
        }
        deletedMeetingDocumentIdList.add(randomMeetingId);
    }

    /**
     * signedParticipant must be the position of an item in participants, not of a header, or the
     * cast fails.
     */
    @Override
    public void onSignatureCaptured(ArrayList<Point> points, int signedParticipant) {
        ((ParticipantItemViewModel) participants.get(signedParticipant)).setSignaturePointString(PointTransforms.toSignatureString(points));
        ((ParticipantItemViewModel) participants.get(signedParticipant)).setSignatureDate(new Date());
        // Only the signature counts are refreshed; the list itself is not pushed again.
        this.view.showSignatureProgress(countPending(), countUnsigned());
    }

    /**
     * A new meeting is created from the arguments and always reported as changed. An existing one
     * is loaded, and if loading fails the method returns without saving or notifying the view.
     * removeParticipant is passed only to createMeeting.
     */
    @Override
    public void saveMeeting(String code, int numberingType, String title, String floor, String building,
                            Date date, String header, String footer, String remarks, boolean removeParticipant) {
        boolean hasChanges = false;
        KtMeeting meeting;
        if (isNewMeeting()) {
            meeting = meetingRepository.createMeeting(projectId, code, numberingType, title, floor, building, date, header, footer, remarks, removeParticipant);
            hasChanges = true;
        } else {
            try {
                meeting = meetingRepository.getMeetingOrThrow(meetingId);
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getLogTag(), e);
                return;
            }
        }

        // Each changed group logs one analytics edit event and overwrites all of its fields, not
        // only those that differ.
        if (hasMeetingChanged(meeting, code, numberingType, title, floor, building, date)) {
            AnalyticsTracker.logEditInfo(4);
            meeting.setCode(code);
            meeting.setNumberingType(numberingType);
            meeting.setTitle(title);
            meeting.setFloor(floor);
            meeting.setBuilding(building);
            meeting.setDate(date);
            hasChanges = true;
        }

        if (hasDetailsChanged(meeting, header, footer, remarks)) {
            AnalyticsTracker.logEditHeaderFooter(4);
            meeting.setHeader(header);
            meeting.setFooter(footer);
            meeting.setRemarks(remarks);
            hasChanges = true;
        }

        // Only items (type 1) are passed on; headers are dropped.
        List<ParticipantItemViewModel> participantsToSave = new ArrayList<>();
        for (ParticipantViewModel participant : participants) {
            if (participant.getType() == 1) {
                participantsToSave.add((ParticipantItemViewModel) participant);
            }
        }

        // One add-document event is logged per listed document; a null list counts as 0.
        for (int i = 0; i < CollectionUtils.sizeOrDefault(documents, 0); i++) {
            AnalyticsTracker.logAddDocument(4);
        }

        // Participants and documents are saved even when hasChanges is false, so hasChanges does
        // not reflect edits to them.
        meetingRepository.saveMeeting(meeting, participantsToSave, documents, deletedMeetingDocumentIdList);

        this.view.onMeetingSaved(meeting.getId(), hasChanges);
    }

    /**
     * The holder carries the current meetingId, null for a new meeting, and stores newMeetingCode
     * as its randomMeetingId, the key removeDocument matches.
     */
    @Override
    public void addDocument(String documentId, String newMeetingCode) {
        if (documents == null)
            documents = new ArrayList<>(3);
        documents.add(new MeetingDocumentHolder(meetingId, documentId, newMeetingCode));
    }

    /**
     * Builds the list only when it is null or empty, so a list restored by restoreState or given
     * to setParticipants is kept; the counts are pushed in every case.
     */
    @Override
    public void loadParticipants() {
        if (CollectionUtils.isNullOrEmpty(participants)) {
            if (isNewMeeting()) {
                buildNewMeetingParticipants();
            } else {
                loadParticipantsFromConcerns();
            }
        }

        this.view.showAllCounts(participants, countParticipants(), countPending(), countUnsigned());
    }

    /**
     * New participants go into the guest section: its header (type 3) count is raised first.
     */
    @Override
    public void addParticipant(ChoiceModel participantToAdd) {
        ((ParticipantHeaderViewModel) participants.get(findHeaderIndex(3))).addCount();
        // Title, subtitle and entity id come from the chosen entry; access level 1 matches the
        // guest section.
        ParticipantItemViewModel itemViewModel = new ParticipantItemViewModel(participantToAdd.getValue(), participantToAdd.getSubtitle(), 1, false, participantToAdd.getEntityId(), 0, null, null, true);
        // Inserting at the contact header's index shifts that header down and leaves the new item
        // last among the guests.
        int finalHeaderIndex = findFinalHeaderIndex();
        if (finalHeaderIndex >= 0) {
            participants.add(finalHeaderIndex, itemViewModel);
        }
        refreshView();
    }
}
