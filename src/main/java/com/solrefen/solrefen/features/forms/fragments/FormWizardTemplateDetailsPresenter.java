/*
 * Runs the details step of a form wizard. It holds the user's choices (category, room, meeting,
 * date and people in charge), opens the pickers for them and applies their results, then creates
 * or updates a form through FormRepository in saveForm. The constructor takes the editing path
 * when a KtForm is passed and prefills from it. When a document id comes with a project and
 * meeting, it also prepares a pin drawing for that document. Pickers opened here carry request
 * codes that onPickerResult routes on, and the @State fields are saved and restored by the
 * companion state saver.
 */
package com.solrefen.solrefen.features.forms.fragments;

import dialogs.CustomDialog;
import dialogs.DialogAction;

import api.ApiUrls;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.DatePicker;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.meeting.MeetingContentProvider;
import com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddActivity;
import com.solrefen.solrefen.features.note.addnote.DocumentVM;
import com.solrefen.solrefen.features.note.addnote.DrawingData;
import com.solrefen.solrefen.features.note.addnote.UsersAdapter;
import com.solrefen.solrefen.features.participant.invitecontact.InviteNewContactDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.IssueTypeRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.SubCellRepository;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.form.KtForm;
import com.solrefen.solrefen.room.models.form.KtFormTemplate;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceDataLoaderInfo;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerBuilder;
import com.solrefen.solrefen.views.popup.picker.ChoicePickerFragment;
import com.evernote.android.state.State;

import app.annotation.layer.LayerDrawingInfo;
import app.annotation.layer.LayerType;
import app.drawing.xml.DrawingXMLBuilder;
import app.drawing.xml.DrawingXMLParser;
import app.model.CodeItem;
import app.ui.attrs.PermissionManager;

import features.FeatureKeys;

import datepicker.DatePickerBuilder;

import roles.CompanyRoleDialogs;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormWizardTemplateDetailsPresenter {

    /**
     * Null means no date is chosen; in that case refreshDateText hands null to the view, and
     * saveForm stores null as the form date.
     */
    protected Date date;

    /**
     * Set only by loadFromForm, and shown as the view title in the constructor.
     */
    protected String categoryName;
    private FormWizardTemplateDetailsFragment view;
    /**
     * Non-null while a picker opened by showMultiPicker is held, which blocks a second one from
     * opening until clearPicker runs.
     */
    private ChoicePickerFragment picker;
    /**
     * Contacts of the last selected category, read later by the replace dialog's callbacks.
     */
    private List<KtContactDetails> contactDetails;
    /**
     * Checks each selected user's company role for the current meeting, and can call back into
     * showPromptDialog.
     */
    private CompanyRoleDialogs requestHelper = new CompanyRoleDialogs();
    /**
     * Passed to createFormFromTemplate for a new form; when editing, its subject becomes the shown
     * template name.
     */
    KtFormTemplate formTemplate;

    /**
     * Stays null until saveForm creates a new form, then holds that form's id for openFormFill.
     */
    @State
    String formId = null;

    private Context context;
    /**
     * Used only when a new form is created from the template.
     */
    private final String sourceId;
    private final String projectId;
    /**
     * Changed by setMeetingId and by a successful onMeetingSelected, and used for saving and for
     * role checks.
     */
    private String meetingId;

    /**
     * Holds the form's template id on the editing path or the id of the picked meeting, and is
     * preselected in the meeting picker.
     */
    @State
    String currentSelectedMeetingId;
    @State
    String chosenRoomId;
    @State
    String chosenCategoryId;
    /**
     * The constructor always assigns a list, using the caller's ccUsers list itself when one is
     * given.
     */
    @State
    protected ArrayList<ChoiceModel> chosenUserInChargeList;
    @State
    String languageId; // TODO: Review if remove or not
    @State
    int launchType;
    @State
    boolean isInMultiAddPoint; // TODO: Review
    private final UsersAdapter userInChargeAdapter;
    /**
     * Non-null means an existing form is being edited.
     */
    private final KtForm form;
    /**
     * Drawing XML whose center becomes the pin placed on the document.
     */
    private String location;
    private int drawingStyle;

    // Mappings
    private Map<DocumentVM, DrawingData> documentDrawings;
    /**
     * Chooses between updateForm and createFormFromTemplate in saveForm.
     */
    private boolean isExistingForm;

    public FormWizardTemplateDetailsPresenter(FormWizardTemplateDetailsFragment fragment, KtFormTemplate formTemplate,
                                              String projectId, String meetingId, String sourceId, UsersAdapter usersAdapter,
                                              int launchType, KtForm form, ArrayList<ChoiceModel> ccUsers, String documentId,
                                              String location, int drawingStyle) {

        this.view = fragment;
        this.formTemplate = formTemplate;
        // requireActivity throws if the fragment is not attached, so the presenter can only be
        // built from an attached fragment.
        context = fragment.requireActivity();
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.sourceId = sourceId;
        if (ccUsers != null) {
            chosenUserInChargeList = ccUsers;
        } else {
            chosenUserInChargeList = new ArrayList<>();
        }
        this.userInChargeAdapter = usersAdapter;
        this.launchType = launchType;
        this.form = form;
        this.location = location;
        this.drawingStyle = drawingStyle;

        documentDrawings = new LinkedHashMap<>();

        // loadFromForm runs first so that categoryName and date are filled before the title and
        // date texts are set.
        if (form != null) {
            isExistingForm = true;
            loadFromForm();
            if (form.getRoomName() != null) {
                // The room name goes into the view's cancel text, the same place applyRoom writes
                // a picked room to.
                fragment.setCancelText(form.getRoomName());
            }
            if (categoryName != null) {
                view.setTitle(categoryName);
            }
            if (date != null) {
                // This first display uses the locale's default date style, while later changes go
                // through refreshDateText with the dd MMM yyyy pattern.
                view.setSubmitText(DateFormat.getDateInstance().format(date));
            }
            // The form keeps only its template's id; the name shown is the template's subject.
            if (formTemplate != null && formTemplate.getSubject() != null) {
                view.setTemplateName(formTemplate.getSubject());
            }
            if (ccUsers != null) {
                clearUsers();
                addUsers(ccUsers);
            }
        }

        // If adding from document
        if (meetingId != null && projectId != null) {
            if (documentId != null) {
                try {
                    // A missing document is raised as ENTITY_NOT_FOUND and caught just below, so a
                    // bad document id is only logged and documentDrawings stays empty.
                    KtDocument document = new DocumentRepository().findById(documentId);
                    if (document != null) {
                        DocumentVM documentVM = new DocumentVM(document.getId(), document.getName(), false,
                                document.getRotateAngleValue());
                        // The pin XML may be null when no location center can be found.
                        DrawingData drawingData = new DrawingData(buildLocationData(), "", drawingStyle);
                        documentDrawings.put(documentVM, drawingData);
                    } else {
                        throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                    }
                } catch (EntityException e) {
                    ApiLogger.errorThrowable(getLogTag(), e);
                }
            }
        } else {
            ApiLogger.errorThrowable(getLogTag(), new IllegalArgumentException("Must have project and meeting for adding a note"));
        }
    }

    /**
     * Copies only the parts of the form that are non-null, so fields keep their restored or
     * default values for parts the form lacks.
     */
    private void loadFromForm() {
        if (form.getIssueType() != null) {
            chosenCategoryId = form.getIssueType().getId();
        }
        if (form.getCellId() != null) {
            chosenRoomId = form.getCellId().getId();
        }
        if (form.getTemplateId() != null) {
            currentSelectedMeetingId = form.getTemplateId();
        }
        if (form.getDate() != null) {
            date = form.getDate();
        }

        if (chosenCategoryId != null && !chosenCategoryId.equals("00000000-0000-0000-0000-000000000000")) {
            // This name becomes the view title in the constructor.
            categoryName = new IssueTypeRepository().getIssueTypeName(chosenCategoryId);
        }
    }

    /**
     * A null date clears the shown text instead of formatting it.
     */
    private void refreshDateText() {
        if (date == null) {
            setDateText(null);
            return;
        }

        String dateText = DateTimeUtils.formatDate(date, "dd MMM yyyy");
        setDateText(dateText);
    }


    /**
     * Offers three contact sources, with the current people-in-charge list preselected in each.
     */
    private void showChargePicker() {

        ApiUrls urls = new ApiUrls();
        showMultiPicker(
                urls.getContactsUri(projectId),
                urls.getPhoneBookUri(projectId),
                urls.getOtherContactsUri(projectId),
                chosenUserInChargeList);
    }


    /**
     * Indexes the current list by entity id first, so that a contact whose user id is already
     * chosen is skipped. Each new contact goes through selectUser, which also starts a role check.
     */
    private void addContactsToChargeList(List<KtContactDetails> contacts) {
        HashMap<String, ChoiceModel> chargeListHash = new HashMap<>();
        for (int i = 0; i < chosenUserInChargeList.size(); i++) {
            chargeListHash.put(chosenUserInChargeList.get(i).getEntityId(), chosenUserInChargeList.get(i));
        }

        for (int i = 0; i < contacts.size(); i++) {
            KtContactDetails contact = contacts.get(i);
            if ((contact.getUserId() != null) && (!chargeListHash.containsKey(contacts.get(i).getUserId().getId()))) {
                // The value shown is the company when it has one, otherwise the display name. The
                // entity id is the user id only when there is no company, and an empty string
                // otherwise.
                ChoiceModel user = new ChoiceModel(
                        1,
                        StringUtils.isNullOrEmpty(contact.getCompany()) ? contact.getDisplayName() : contact.getCompany(),
                        true,
                        StringUtils.isNullOrEmpty(contact.getCompany()) ? contact.getUserId().getId() : "");
                this.selectUser(user);
            }
        }
    }

    /**
     * Returns null when there is no location or its center cannot be found. Otherwise it
     * serializes a single PIN layer, built with 8 and red, at that center.
     */
    private String buildLocationData() {
        if (StringUtils.isNullOrEmpty(location)) {
            return null;
        }

        DrawingXMLParser parser = new DrawingXMLParser();
        // This local PointF hides the field; this.location is the source XML.
        PointF location = parser.getCenter(this.location);
        if (location == null) {
            return null;
        }

        List<Float> coordinates = Arrays.asList(location.x, location.y);
        LayerDrawingInfo layerDrawingInfo = new LayerDrawingInfo(LayerType.PIN, 8, Color.RED, coordinates, null);
        List<LayerDrawingInfo> layers = Collections.singletonList(layerDrawingInfo);
        DrawingXMLBuilder xmlBuilder = new DrawingXMLBuilder();
        return xmlBuilder.serialize(layers);
    }

    /**
     * The user chose to replace: both the list and the view items are emptied before the
     * category's contacts are added.
     */
    private void onConfirmReplace(CustomDialog dialog, DialogAction which) {
        //TODO Is this correct?
        chosenUserInChargeList.clear();
        view.clearItems();
        addContactsToChargeList(contactDetails);
    }

    /**
     * The user chose to keep the current people; the category's contacts are added next to them,
     * with already-chosen user ids skipped.
     */
    private void onCancelReplace(CustomDialog dialog, DialogAction which) {
        addContactsToChargeList(contactDetails);
    }

    private void showPromptDialog(boolean isSelf) {
        CompanyRoleDialogs.showDialog(view.getFragmentManager(), isSelf);
    }

    /**
     * DatePicker and Calendar both count months from 0, so month is passed through as is; March
     * arrives as 2, which is Calendar.MARCH.
     */
    private void onDatePicked(DatePicker datePicker, int year, int month, int dayOfMonth) {
        setDate(year, month, dayOfMonth);
    }


    /**
     * Shows the parent cell's description and the room joined by a slash, for example Building A
     * and 101 give Building A/101. If the parent lookup throws, only the room value is shown.
     */
    private void applyRoom(ChoiceModel choice) {
        this.chosenRoomId = choice.getEntityId();

        try {
            CodeItem code = new SubCellRepository().getParentCell(chosenRoomId);
            String sb = code.getDescription() +
                    "/" +
                    choice.getValue();
            view.setCancelText(sb);

        } catch (EntityException e) {
            view.setCancelText(choice.getValue());
        }
    }

    //BUTTON FUNCTIONS
    public void onChargeButtonClick() {
        showChargePicker();
    }

    //ADAPTER FUNCTIONS
    public void clearPicker() {
        // Must be called once the picker is gone, or showMultiPicker returns early and never opens
        // a new one.
        picker = null;
    }

    public void clearUsers() {
        // Does nothing when there is no adapter or it is empty, which leaves
        // chosenUserInChargeList as it is.
        if (userInChargeAdapter != null) {
            if (userInChargeAdapter.getItemCount() > 0) {
                userInChargeAdapter.clearUsers();
                chosenUserInChargeList.clear();
            }
        }
    }

    public void deselectUser(ChoiceModel item) {
        if (item != null) {
            item.setSelected(false);
            removeUser(item);
        }
    }

    /**
     * Null items are ignored. Otherwise the item is marked selected and added, then its company
     * role is checked against the current meetingId.
     */
    public void selectUser(ChoiceModel item) {
        if (item != null) {
            item.setSelected(true);
            addUser(item);
            requestHelper.checkCompanyRole(item.getEntityId(), meetingId, this::showPromptDialog);
        }
    }

    /**
     * The list gets the user even without an adapter, and neither the adapter nor the list checks
     * for duplicates here.
     */
    public void addUser(ChoiceModel user) {
        if (userInChargeAdapter != null) {
            userInChargeAdapter.addUser(user);
        }
        chosenUserInChargeList.add(user);
    }

    /**
     * Acts only when an adapter exists. It removes, from the passed list itself, users whose
     * entity id matches one already in the adapter, then hands the rest to setUsers.
     * chosenUserInChargeList is not touched.
     */
    @Deprecated
    public void addUsers(List<ChoiceModel> users) {
        if (userInChargeAdapter != null) {
            for (int i = 0; i < users.size(); i++) {
                ChoiceModel c = users.get(i);

                for (int j = 0; j < userInChargeAdapter.getItemCount(); j++) {
                    if (c.getEntityId().equals(userInChargeAdapter.getUser(j).getEntityId())) {
                        users.remove(c);
                    }
                }
            }
            userInChargeAdapter.setUsers(users);
        }
    }

    /**
     * Both the adapter and the list are updated only when an adapter exists.
     */
    public void removeUser(ChoiceModel user) {
        if (userInChargeAdapter != null) {
            userInChargeAdapter.removeUser(user);
            chosenUserInChargeList.remove(user);
        }
    }

    public void setMeetingTitle(String title) {
        view.setMeetingTitle(title);
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    /**
     * Records the request code on the fragment, then launches MeetingAddActivity with the project
     * id.
     */
    public void startAddMeeting(int requestId) {
        Intent i = new Intent(view.getContext(), MeetingAddActivity.class);
        i.putExtra("project_id", projectId);
        view.addMeetingRequestCode = requestId;
        view.launchWithRequestCode(i, requestId);
    }

    /**
     * Not cancelable, so the user has to close it through its own actions.
     */
    public void showInviteContactDialog() {
        InviteNewContactDialog dialog = InviteNewContactDialog.newInstance(projectId, launchType);
        dialog.setCancelable(false);
        dialog.show(view.getFragmentManager(), "InviteNewContactDialog");
    }

    public void setDateText(String dateText) {
        view.setSubmitText(dateText);
    }

    /**
     * Preselects selectedDate, which may be null. A pick arrives in onDatePicked, and the other
     * callback clears the date.
     */
    public void showDatePicker(Date selectedDate) {
        DatePickerBuilder builder =
                new DatePickerBuilder(view.requireActivity());

        builder
                .show(
                        selectedDate,
                        true,
                        this::onDatePicked,
                        this::clearDate);
    }

    public void showMeetingChoices(String loaderUrl, List<ChoiceModel> currentItems) {

        // Loaders are enabled only when the MEETING_ADD feature is allowed for this project.
        boolean addMeetingEnabled = PermissionManager.getInstance()
                .forFeature(FeatureKeys.FeatureKey.MEETING_ADD)
                .isAllowed(projectId);

        // Show Meeting Picker
        ChoicePickerBuilder builder = new ChoicePickerBuilder(
                3288);

        builder
                .setLoadersEnabled(addMeetingEnabled)
                .setMultiSelect(false)
                .setCloseOnSelect(true)
                .addLoader(
                        "Choose a Meeting",
                        new ChoiceDataLoaderInfo(
                                8828,
                                loaderUrl,
                                "Name"), //TODO Extract
                        currentItems)
                .setLoadersEnabled(addMeetingEnabled);

        ChoicePickerFragment fragment = builder.build();

        fragment.show(
                view.requireActivity().getSupportFragmentManager(),
                view.getFragmentLogTag());
    }

    /**
     * Returns early while a picker is already held. The three loaders share currentItems as their
     * preselection, and request code 131317 sends results to selectUser through onPickerResult.
     */
    public void showMultiPicker(String contacts, String phones, String others, List<ChoiceModel> currentItems) {

        //Do not allow duplicates
        if (picker != null) {
            return;
        }

        // Show Charge Picker
        ChoiceDataLoaderInfo company = new ChoiceDataLoaderInfo(
                111114,
                contacts,
                null);

        ChoiceDataLoaderInfo phoneBook = new ChoiceDataLoaderInfo(
                111116,
                phones,
                null);

        ChoiceDataLoaderInfo otherCompanies = new ChoiceDataLoaderInfo(
                111115,
                others,
                null);

        ChoicePickerBuilder p = new ChoicePickerBuilder(131317);

        picker = p.enableSingleChoice()
                .setCloseOnSelect(true)
                .setLoadersEnabled(true)
                .addLoader(context.getString(R.string.label_cgemil_contacts), company, currentItems)
                .addLoader(context.getString(R.string.label_phone_book), phoneBook, currentItems)
                .addLoader(context.getString(R.string.label_others), otherCompanies, currentItems).build();

        picker.show(view.getFragmentManager(), null);
    }

    public void clearDate() {
        date = null;
        refreshDateText();
    }

    public String getLogTag() {
        return "formWizardTemplateDetailsPresenter";
    }

    //PICKER RESULTS
    public void onCategorySelected(ChoiceModel item) {

        view.setTitle(item.getValue());

        chosenCategoryId = item.getEntityId();

        if (contactDetails != null && !contactDetails.isEmpty())
            contactDetails.clear();
        contactDetails = new IssueTypeRepository().getContactDetails(chosenCategoryId);

        if (!contactDetails.isEmpty()) {
            // Check if has InCharge Users selected
            if ((chosenUserInChargeList != null && !chosenUserInChargeList.isEmpty()) && view.getContext() != null) {
                new CustomDialog.CustomDialogBuilder(view.getContext())
                        .withDefaults()
                        .setCancelable(false)
                        .setMessage(SolreFenApplication.getAppContext().getString(R.string.title_change_in_charge))
                        .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.ok))
                        .setPositiveListener(this::onConfirmReplace)
                        .setNegativeText(SolreFenApplication.getAppContext().getResources().getString(R.string.no))
                        .setNegativeListener(this::onCancelReplace)
                        .show();
            } else {

                if (chosenUserInChargeList != null) {
                    chosenUserInChargeList.clear();
                    view.clearItems();
                }
                addContactsToChargeList(contactDetails);
            }
        }
    }

    /**
     * Routes results by request code: 9003 to category, 3288 to meeting, 131317 to a person, 9004
     * to room. Any other code throws UnsupportedOperationException.
     */
    public void onPickerResult(int requestCode, ChoiceModel item) {
        switch (requestCode) {
            case 9003: {
                onCategorySelected(item);
                break;
            }
            case 3288: {
                onMeetingSelected(item);
            }
            break;

            case 131317:
                selectUser(item);
                break;
            case 9004: {
                applyRoom(item);
            }
            break;
            default:
                throw new UnsupportedOperationException("Unsupported Request Code: " + requestCode);
        }
    }

    //CLICK EVENTS
    public void onChargeListClick() {
        showChargePicker();
    }

    /*
     * CLICK HANDLERS
     */

    public void saveForm(String title, boolean doFill) throws EntityException {

        ArrayList<ChoiceModel> usersInCharge = chosenUserInChargeList;
        Date formDate = date;

        KtForm kForm = null;
        if (isExistingForm) {
            new FormRepository().updateForm(
                    form.getId(),
                    title,
                    chosenCategoryId,
                    chosenRoomId,
                    formDate,
                    meetingId,
                    usersInCharge
            );
            view.finishActivity();
        } else {
            kForm = new FormRepository().createFormFromTemplate(
                    projectId, meetingId, sourceId, title, chosenCategoryId, chosenRoomId,
                    formDate, usersInCharge, documentDrawings, formTemplate
            );
            // formId has to be set before openFormFill uses it.
            formId = kForm.getId();

            // Continue to form filling if requested, otherwise finish activity
            if (doFill) {

                // When online, the view waits for the upload through a receiver; when offline,
                // form filling opens directly. validateAndSave runs after either view call.
                if (NetworkUtils.isConnected()) {
                    view.registerFormUploadReceiver();
                } else {
                    view.openFormFill(formId);
                }

            } else {
                view.finishActivity();
            }

            // Save changes on database
            new FormRepository().validateAndSave(kForm);
        }
    }

    /**
     * The chosen id is stored even if the meeting lookup fails. The preferences key joins the
     * projectId with getProjectIdOrDefault, so p1 and d give ..._p1_OF_USERID_d. meetingId and the
     * shown title change only when the meeting is found.
     */
    public void onMeetingSelected(ChoiceModel item) {
        currentSelectedMeetingId = item.getEntityId();
        // Save prev meeting set by user
        AppSharedPreferences.getInstance()
                .putString("PREVIOUS_MEETING_ID_USED_IN_ADDNOTEACTIVITY_" +
						projectId +
                        "_OF_USERID_" +
                        SolreFenApplication.getInstance().getProjectIdOrDefault(), currentSelectedMeetingId);
        try {
            KtMeeting meeting = new MeetingRepository().getMeetingOrThrow(this.currentSelectedMeetingId);
            meetingId = meeting.getId();
            setMeetingTitle(meeting.getTitle());
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    public void setDate(int year, int month, int dayOfMonth) {

        // Calendar.getInstance starts at the current moment, so the stored date keeps the current
        // time of day; only year, month (counted from 0) and day are replaced.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);

        this.date = cal.getTime();
        refreshDateText();
    }

    //PICKER CALLS
    public void showCategoryPicker() {
        List<ChoiceModel> currentItems = new ArrayList<>(1);

        if (chosenCategoryId != null) {
            currentItems.add(new ChoiceModel(
                    1,
                    null,
                    true,
                    chosenCategoryId));
        }

        String issueColName = null;
        try {
            issueColName = StringUtils.buildCollapsedPreferenceKey(
                    projectId,
                    "CATEGORY");
        } catch (NullPointerException e) {
            ApiLogger.error(
                    getLogTag(),
                    String.format("Error getting collapsed category preference key for project %s", projectId),
                    e);
        }

        // Load Issue Types
        ApiUrls urls = new ApiUrls();
        view.showAddCategoryPicker(
                urls.getCategoriesUri(projectId),
                currentItems,
                urls.getCategoryFoldersUri(projectId),
                urls.getCategoryColumns(),
                issueColName
        );
    }

    public void openDatePicker() {
        showDatePicker(date);
    }

    public void showRoomPicker() {

        List<ChoiceModel> currentItems = new ArrayList<>(1);
        if (chosenRoomId != null) {
            currentItems.add(new ChoiceModel(
                    1,
                    null,
                    true,
                    chosenRoomId));
        }

        // Here any exception while building the key is caught, not only NullPointerException, and
        // the key falls back to null.
        String roomCollapsedPreferenceKey;
        try {
            roomCollapsedPreferenceKey = StringUtils.buildCollapsedPreferenceKey(
                    projectId,
                    "ROOM");
        } catch (Exception e) {
            ApiLogger.error(getLogTag(), String.format("Error getting collapsed category preference key for project %s", projectId), e);
            roomCollapsedPreferenceKey = null;
        }

        ApiUrls urls = new ApiUrls();
        view.showAddRoomPicker(
                urls.getRoomsUri(projectId),
                currentItems,
                urls.getRoomFoldersUri(projectId),
                urls.getRoomColumns(),
                roomCollapsedPreferenceKey
        );
    }

    public void showMeetingPicker() {
        // The current meeting id is always added as the preselected item, even when it is null.
        List<ChoiceModel> currentItems = new ArrayList<>(1);
        currentItems.add(new ChoiceModel(
                1,
                null,
                currentSelectedMeetingId));

        showMeetingChoices(
                MeetingContentProvider.buildMeetingsUri(projectId).toString(),
                currentItems);
    }
}
