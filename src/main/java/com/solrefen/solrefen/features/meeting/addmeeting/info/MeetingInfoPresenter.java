/*
 * Drives the meeting info screen for a new or an existing meeting, and keeps the chosen numbering
 * type and the selected date in its own fields. onRestore may first fill chosenType, selectedDate
 * and meeting from a Bundle. onCreate then loads the meeting or pushes defaults to the view, and
 * later callbacks change the type or date and refresh the view. A null meeting means a new
 * meeting, so every branch that reads meeting fields first checks isNewMeeting.
 * onSaveInstanceState writes the type, the date and the edited meeting back, so onRestore can
 * rebuild the same state.
 */
package com.solrefen.solrefen.features.meeting.addmeeting.info;

import mainthread.SchedulerProvider;

import schedulers.IoScheduler;

import app.meeting.info.MeetingInfoPresenterContract;
import app.meeting.info.MeetingInfoView;
import app.meeting.info.MeetingTypes;

import android.content.Context;
import android.os.Bundle;

import app.permission.MeetingFieldPolicy.MeetingFieldAction;
import app.ui.attrs.PermissionManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import observers.ResultObserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MeetingInfoPresenter implements MeetingInfoPresenterContract {

    protected String logTag = MeetingInfoPresenter.class.getSimpleName();
    /**
     * -1 means no type chosen or restored yet, and updateView swaps in a default only then, so a
     * restored or user-picked value is kept.
     */
    @State
    int chosenType = -1;
    /**
     * Null until set; updateView fills it with the meeting's date or the current time, and
     * onSaveInstanceState skips the date key while it is still null.
     */
    Date selectedDate = null;
    private MeetingInfoView view;
    private String meetingId;
    private String meetingNumber;
    private UserRepositoryKt userRepository;
    private KtMeeting meeting;
    private MeetingRepository meetingRepository;

    public MeetingInfoPresenter(MeetingInfoView view, String projectId, String meetingId,
                                UserRepositoryKt userRepository, MeetingRepository meetingRepository){
        this.view = view;
        // The projectId argument is kept under this name and is later passed to every permission
        // check in onPickFile.
        this.meetingNumber = projectId;
        this.meetingId = meetingId;
        this.userRepository = userRepository;
        this.meetingRepository = meetingRepository;
    }

    /**
     * An EntityException is only logged, so meeting stays null and the view is left unfilled.
     */
    private void loadMeeting(){
        try {
            meeting = meetingRepository.getMeetingOrThrow(meetingId);
            updateView();
        } catch (EntityException e){
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    private boolean isNewMeeting(){
        return meeting == null;
    }

    /**
     * A new meeting gets type index 0 and today's date. An existing one takes its stored numbering
     * type and date unless restored state already set them, and its view is filled only after the
     * contact name arrives asynchronously.
     */
    private void updateView(){
        if (isNewMeeting()){
            if (chosenType == -1){
                chosenType = 0;
            }
            // Passes the type label to setDateText; for example, chosenType 0 shows the label that
            // MeetingTypes maps index 0 to.
            view.setDateText(SolreFenApplication.getAppContext().getString(MeetingTypes.indexToLabelRes(chosenType)));

            try {
                view.setTitleText(userRepository.getCurrentUser().getDisplayName());
            } catch (EntityException e) {
                ApiLogger.errorThrowable(getLogTag(), e);
            }

            if (selectedDate == null){
                selectedDate = Calendar.getInstance().getTime();
            }
            updateDateLabel();
        } else {
            //editing a meeting
            if (chosenType == -1){
                chosenType = meeting.getNumberingTypeValue();
            }

            if (selectedDate == null){
                selectedDate = meeting.getDate();
            }

            // The lookup runs on the IO scheduler, and fillFields runs on the main thread once the
            // name arrives. The callback reads chosenType and selectedDate at that moment, so a
            // change made before the callback still shows.
            meetingRepository.getConcernContactName(meetingId, meeting.getProjectId().getId())
                    .subscribeOn(IoScheduler.io())
                    .observeOn(SchedulerProvider.mainThread())
                    .subscribe(new ResultObserver<String>(getLogTag()){
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            view.fillFields(
                                    meeting.getCode(),
                                    MeetingTypes.indexToLabel(chosenType),
                                    meeting.getTitle(),
                                    s,
                                    meeting.getFloor(),
                                    meeting.getBuilding(),
                                    DateTimeUtils.formatDate(selectedDate, "dd MMM yyyy")
                            );
                        }
                    });
        }
    }

    /**
     * The formatted date goes to setLocation. When there is no date, an empty string is sent so
     * the label is cleared rather than left stale.
     */
    private void updateDateLabel() {
        if (selectedDate == null){
            this.view.setLocation("");
        } else {
            String name = DateTimeUtils.formatDate(selectedDate, "dd MMM yyyy");
            this.view.setLocation(name);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If onRestore has already put back a meeting, the repository is skipped so edits kept in
        // the Bundle are not overwritten.
        if (meetingId != null && meeting == null){
            loadMeeting();
        } else {
            updateView();
        }
    }

    @Override
    public void onRestore(Bundle savedInstanceState) {
        // Runs the generated state saver first so chosenType is set before any code here reads it.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        if (null != savedInstanceState) {
            // A missing date key falls back to the current time, matching the case where
            // onSaveInstanceState found no date to store.
            long selectedDateTime = savedInstanceState.getLong("BUNDLE_DATE", Calendar.getInstance().getTime().getTime());
            selectedDate = new Date(selectedDateTime);

            if (savedInstanceState.containsKey("BUNDLE_LIST")) {
                // The meeting is stored serialized and includes the field values copied from the
                // view at save time.
                meeting = (KtMeeting) savedInstanceState.getSerializable("BUNDLE_LIST");
            }
        }
    }

    @Override
    public void onStart() {
        view.showDatePicker(selectedDate);
    }

    @Override
    public void onDateClicked() {
        // Sets the date to now rather than opening a picker, then refreshes the label.
        selectedDate = Calendar.getInstance().getTime();
        updateDateLabel();
    }

    @Override
    public void onTypeSelected(String type) {
        // Stores the index that MeetingTypes gives for the label, and shows the label exactly as
        // it was passed in.
        chosenType = MeetingTypes.typeToIndex(type);
        view.setDateText(type);
    }


    @Override
    public java.util.Date getSelectedDate() {
        return selectedDate;
    }

    @Override
    public void onPickFile(Context context) {
        boolean canViewMeetingNumberOccurrenceSequence ;
        boolean canViewMeetingNumberCodeSequence ;
        boolean canViewMeetingNumberCodeOccurrenceSequence ;

        // For a new meeting only view rights are checked. For an existing one the same three
        // booleans come from canEdit, which also takes the meeting id and isSystemValue, so
        // meeting must be non-null there.
        if (isNewMeeting()) {
            canViewMeetingNumberOccurrenceSequence =
                    PermissionManager.getInstance()
                            .getMeetingFieldPolicy(MeetingFieldAction.MEETING_NUMBER_OCCURRENCE_SEQUENCE)
                            .canView(meetingNumber);
            canViewMeetingNumberCodeSequence =
                    PermissionManager.getInstance()
                            .getMeetingFieldPolicy(MeetingFieldAction.MEETING_NUMBER_CODE_SEQUENCE)
                            .canView(meetingNumber);
            canViewMeetingNumberCodeOccurrenceSequence =
                    PermissionManager.getInstance()
                            .getMeetingFieldPolicy(MeetingFieldAction.MEETING_NUMBER_CODE_OCCURRENCE_SEQUENCE)
                            .canView(meetingNumber);
        } else {
            canViewMeetingNumberOccurrenceSequence =
                    PermissionManager.getInstance()
                            .getMeetingFieldPolicy(MeetingFieldAction.MEETING_NUMBER_OCCURRENCE_SEQUENCE)
                            .canEdit(meetingId, meeting.isSystemValue(), meetingNumber);
            canViewMeetingNumberCodeSequence =
                    PermissionManager.getInstance()
                            .getMeetingFieldPolicy(MeetingFieldAction.MEETING_NUMBER_CODE_SEQUENCE)
                            .canEdit(meetingId, meeting.isSystemValue(), meetingNumber);
            canViewMeetingNumberCodeOccurrenceSequence =
                    PermissionManager.getInstance()
                            .getMeetingFieldPolicy(MeetingFieldAction.MEETING_NUMBER_CODE_OCCURRENCE_SEQUENCE)
                            .canEdit(meetingId, meeting.isSystemValue(), meetingNumber);
        }

        // Build choices count to allocate a proper list later
        int choicesCount = 0;
        if (canViewMeetingNumberOccurrenceSequence)     choicesCount++;
        if (canViewMeetingNumberCodeSequence)           choicesCount++;
        if (canViewMeetingNumberCodeOccurrenceSequence) choicesCount++;
        // The date choice is always offered, so the count starts at 1 before any permission is
        // counted.
        choicesCount++; // at least Date choice

        // The picker opens only when at least one sequence option is allowed. With only the date
        // option, nothing is shown.
        if (choicesCount > 1) {
            List<String> choices = new ArrayList<>(choicesCount);
            Context appCtx = SolreFenApplication.getInstance();

            String labelDate = appCtx.getResources().getString(R.string.meeting_info_pick_file_number_date_label);
            String labelMeetingNumberOccurrenceSequence = appCtx.getResources().getString(R.string.project_multi_project_type_choose_nested_property_occurrence_sequence);
            String labelMeetingNumberCodeSequence = appCtx.getResources().getString(R.string.project_multi_project_type_choose_nested_property_code_sequence);
            String labelMeetingNumberCodeOccurrenceSequence = appCtx.getResources().getString(R.string.project_multi_project_type_choose_nested_property_code_occurrence_sequence);

            choices.add(labelDate);
            if (canViewMeetingNumberOccurrenceSequence)     choices.add(labelMeetingNumberOccurrenceSequence);
            if (canViewMeetingNumberCodeSequence)           choices.add(labelMeetingNumberCodeSequence);
            if (canViewMeetingNumberCodeOccurrenceSequence) choices.add(labelMeetingNumberCodeOccurrenceSequence);

            // Defaults to the last option. For example, choices [date, code sequence] give a
            // default index of 1.
            int selectedChoiceIndex = choices.size() - 1;
            // chosenType is compared with the size of the filtered list, then matched by label
            // text. If no label equals MeetingTypes.indexToLabel(chosenType), the default stays,
            // and if several match, the last one wins.
            if (chosenType > -1 && chosenType < choices.size()) {
                // current type within allowed range for this meeting
                for (int choiceIndex = 0; choiceIndex < choices.size(); ++choiceIndex) {
                    String realChoiceMeetingTypeLabel = choices.get(choiceIndex);
                    String intentedChoiceMeetingTypeLabel = MeetingTypes.indexToLabel(chosenType);
                    if (realChoiceMeetingTypeLabel.equals(intentedChoiceMeetingTypeLabel)) {
                        selectedChoiceIndex = choiceIndex;
                    }
                }
            }

            // Choice rows
            List<ChoiceModel> choicesModel = new ArrayList<>(4);
            for (int index = 0; index < choices.size(); index++) {
                // Only the row at selectedChoiceIndex is flagged as selected, and that same model
                // is passed again as the single preselected item.
                choicesModel.add(new ChoiceModel(1, choices.get(index), index == selectedChoiceIndex, null));
            }
            List<ChoiceModel> selectedChoice = new ArrayList<>(1);
            selectedChoice.add(choicesModel.get(selectedChoiceIndex));
            view.showTypePicker(choicesModel, selectedChoice);
        }
    }

    @Override
    public void onDateSet(int year, int month, int dayOfMonth) {
        Calendar calendar= Calendar.getInstance();
        // Only the date fields are set. Calendar months are zero-based, and the time of day keeps
        // the current clock value.
        calendar.set(year,month,dayOfMonth);
        selectedDate = calendar.getTime();
        updateDateLabel();
    }

    /**
     * Get the current selected type index
    * */
    @Override
    public int getSelectedType() {
        return chosenType;
    }

    public String getLogTag() {

        // Lazily initialize the log tag
        if (logTag == null){
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The generated saver writes chosenType; the date and the meeting are added by hand below
        // under their own keys.
        StateSaver.saveInstanceState(this, outState);
        // The date is saved only once set; onRestore falls back to now when the key is missing.
        if (selectedDate != null) {
            outState.putLong("BUNDLE_DATE", selectedDate.getTime());
        }

        // Before the meeting is serialized, the view's current text is copied into it, so
        // onRestore brings back the user's unsaved edits.
        if (meeting!=null) {
            meeting.setTitle(view.getTitle());
            meeting.setCode(view.getMeetingTitle());
            meeting.setFloor(view.getDescription());
            meeting.setBuilding(view.getLocation());
            outState.putSerializable("BUNDLE_LIST",meeting);
        }
    }
}
