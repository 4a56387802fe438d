/*
 * Drives the send-report screen: it gathers defaults, validates the form and hands the report to
 * ReportAction to send or preview. onCreate restores the saved fields and starts a thread running
 * loadData. On the first run only, loadData fills the sender, recipients, note count, subject,
 * body, template and permission flag, then posts to handler, whose callback pushes those values to
 * the view. send runs a chain of checks, uploads logos with type value 3 when there are any, and
 * goes through sendForNotes to sendReport. The @State fields survive recreation through the
 * generated StateSaver, while the constructor arguments must be supplied again.
 */
package com.solrefen.solrefen.features.report.sendingreport;

import app.intercom.SyncCoordinator;
import app.listeners.DocumentManager;
import app.report.ReportDefinition;
import app.report.upload.ReportUploadCallback;
import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ProjectReportTemplateRepository;
import app.ui.attrs.PermissionManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.action.ReportAction;
import com.solrefen.solrefen.features.report.config.ReportActionConfigBuilder;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ContactDetailsRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.repository.ktrepositories.UserRepositoryKt;
import com.solrefen.solrefen.room.models.contacts.KtContactDetails;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.storages.AuthenticationInfo;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.popup.picker.ChoiceModel;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import features.FeatureKeys;
import print.filter.PrintConfigFilter;

import response.ReportItem;
import contracts.SendReportContract;
import contracts.SendReportView;

public class SendReportPresenter implements SendReportContract {
    /**
     * Initialized from the class literal, so a subclass still logs under this class's name unless
     * tag is set to null, when getTag falls back to the runtime class.
     */
    protected String tag = SendReportPresenter.class.getSimpleName();
    /**
     * Guards loadData so the repository reads happen once. When restored as true, loadData only
     * reposts the handler message with the restored values.
     */
    @State
    boolean isLoaded = false;
    /**
     * Second format argument of the default email body. It stays 0 for a project report built
     * without noteIds.
     */
    @State
    int noteIdsCount;
    @State
    boolean generatePerUserInChargeSelected = false;
    /**
     * Computed in loadData from the user-in-charge print config filter and passed to the view as
     * the first report option.
     */
    @State
    boolean canSendReportPerUserInCharge = false;

    SendReportView view;

    @State
    String emailBody;
    @State
    String subject;
    @State
    ArrayList<ChoiceModel> selectedReceipts;
    /**
     * Starts as the constructor argument and is replaced by the repository copy when
     * loadReportTemplate finds one.
     */
    @State
    ReportDefinition reportTemplate;
    /**
     * Random UUID created once in loadData and reused as the id for the logo upload, the sent
     * report and the preview download.
     */
    @State
    String newReportTemplateId;

    @State
    String fromEmail;

    private ArrayList<String> noteIds; //can be null
    private String projectId;
    private String meetingId; //can be null
    private String templateId;
    private boolean isProject;
    private ReportAction reportAction;

    //shows the loaded data on the main thread once loading is done
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            view.showEmailFields(fromEmail,
                    subject, emailBody);
            updateRecipientsText();
            view.showReportOptions(canSendReportPerUserInCharge, reportTemplate.isJoinExcel(), reportTemplate.isJoinOriginalPlanSize());
            return false;
        }
    });

    /**
     * Only stores the arguments; nothing is loaded until onCreate. noteIds and meetingId may be
     * null.
     */
    public SendReportPresenter(SendReportView view, ReportDefinition reportTemplate, boolean isProject, String templateId, String projectId, String meetingId, ArrayList<String> noteIds, ReportAction reportAction) {
        this.view = view;
        this.reportTemplate = reportTemplate;
        this.isProject = isProject;
        this.templateId = templateId;
        this.projectId = projectId;
        this.meetingId = meetingId;
        this.noteIds = noteIds; //if noteIds list is null or empty then it's a report for the whole meeting
        this.reportAction = reportAction;
    }

    @Override
    public void setEmailBody(String emailBody) {
        this.emailBody = emailBody;
    }

    @Override
    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void onRecipientRemoved(ChoiceModel choiceModel) {
        //on item removed
        updateRecipientsText();
    }

    @Override
    public void selectRecipients() {
        //the selection of destinations is done from the view
        view.openRecipientsPicker(projectId, selectedReceipts);
    }

    @Override
    public void onRecipientAdded(ChoiceModel choiceModel) {
        //an item was added
        updateRecipientsText();
    }

    @Override
    public void setGeneratePerUserInChargeSelected(boolean isSelected) {
        generatePerUserInChargeSelected = isSelected;
        // Refreshes the recipient summary so the per-responsible label appears or disappears at
        // once.
        updateRecipientsText();
    }

    @Override
    public void send(final boolean perUserInCharge) {
        if (!NetworkUtils.isConnected()) {
            view.showNoConnection();
            return;
        }

        if (!PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.SEND_REPORT).isAllowed(projectId)){
            view.showSendReportNotAllowed();
            return;
        }

        if (StringUtils.isNullOrEmpty(subject)) {
            view.showEmptySubjectError();
            return;
        }

        if (selectedReceipts.size() == 0 && !perUserInCharge) {
            view.showNoRecipientsError();
            return;
        }

        if (StringUtils.isNullOrEmpty(emailBody)) {
            view.showEmptyEmailBodyError();
            return;
        }

        if (SyncCoordinator.getInstance().isSyncing()){
            view.showSyncInProgress();
            return;
        }

        // With no type-3 logo the report goes out directly. Otherwise the logos are uploaded
        // first, and sending continues only from the upload callback.
        if (!hasSpecialLogo()) {
            sendForNotes(perUserInCharge, newReportTemplateId);
        } else {
            view.showLogosUploadProgress();
            uploadPendingLogos(new ReportUploadCallback() {
                @Override
                public void onSuccess(Map<String, String> uploadedLogosMap) {
                    view.hideLogosUploadProgress();

                    //each uploaded logo is mapped with its ID
                    applyLogoValues(uploadedLogosMap);

                    // Runs after applyLogoValues, so the template given to the report config
                    // already holds the uploaded logo paths.
                    sendForNotes(perUserInCharge, newReportTemplateId);
                }

                @Override
                public void onFailure() {
                    view.hideLogosUploadProgress();

                    // On failure sendForNotes is not called, so nothing is sent.
                    view.showLogosUploadError();
                }
            });
        }
    }

    /**
     * For per-user-in-charge sending, notes are counted by whether they have a user in charge. If
     * every note has one, the report is sent. If none has one, the send is refused. Otherwise the
     * view is asked to confirm, with the count. For example, with 5 notes of which 2 have no user
     * in charge, the view gets 2. A whole-meeting report without noteIds skips this check.
     */
    private void sendForNotes(boolean perUserInCharge, String newReportTemplateId) {
        // Counts the notes that have no user in charge, with one NoteInChargeRepository lookup per
        // note id.
        int countIntercomClosed = 0;

        if (perUserInCharge) {
            //check for the Notes in Charge for all the notes in this report
            if (noteIds != null) {
                for (String noteId : noteIds) {
                    NoteInChargeRepository noteInChargeRepository = new NoteInChargeRepository();
                    if (!noteInChargeRepository.hasInCharge(noteId))
                        countIntercomClosed++;
                }
            }

            if (countIntercomClosed == 0) {
                sendReport(true, newReportTemplateId);
            } else if (countIntercomClosed == noteIds.size()) {
                view.showNoUserInChargeForAnyNote();
            } else {
                view.showNotesWithoutUserInCharge(countIntercomClosed, true, newReportTemplateId);
            }
        } else {
            sendReport(false, newReportTemplateId);
        }
    }

    /**
     * Runs on the thread started by onCreate and does blocking repository reads. loadNoteIdsCount
     * must come before buildEmailDefaults, which formats the count into the body.
     * buildEmailDefaults runs before loadReportTemplate, so the project subject uses the template
     * passed in, and the template is loaded there only when it is null. The handler message is
     * sent even when isLoaded was already true, so a restored presenter still refreshes the view.
     */
    private void loadData() {
        if (!isLoaded) {
            AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().getSessionInfo();
            if (authenticationInfo != null) {
                fromEmail = authenticationInfo.getEmail();
            }

            loadSelectedReceipts();

            loadNoteIdsCount();

            buildEmailDefaults();

            loadReportTemplate();

            linkMeetingLogos();

            // Created only on the first load; after a restore the saved id is reused.
            newReportTemplateId = UUID.randomUUID().toString();

            // This depends on loadReportTemplate having set reportTemplate. If the template could
            // not be found and none was passed in, it stays null here and this line throws.
            canSendReportPerUserInCharge = PermissionManager.getInstance().getPrintConfigFilter(PrintConfigFilter.ConfigAction.CONFIG_BY_USER_IN_CHARGE).accepts(projectId, reportTemplate.isSystem());

            isLoaded = true;
        }
        handler.sendEmptyMessage(0);
    }

    /**
     * For a meeting report whose template wants additional information but has none, this fills it
     * with the meeting's remarks. Project reports and a null meetingId leave the template
     * unchanged. It runs after loadReportTemplate, so the loaded copy is the one modified.
     */
    private void linkMeetingLogos() {
        if (!isProject && meetingId != null) {
            if (reportTemplate.isAdditionalInformation() && StringUtils.isNullOrEmpty(reportTemplate.getAdditionalInformation())) {
                MeetingRepository meetingRepository = new MeetingRepository();
                reportTemplate.setAdditionalInformation(meetingRepository.getMeetingRemarks(meetingId));
            }
        }
    }

    /**
     * An explicit selection uses its size, so three note ids give 3. A whole-meeting report asks
     * the repository for the meeting's note count. A project report without noteIds returns early
     * and keeps the current value, which is 0 on the first load.
     */
    private void loadNoteIdsCount() {
        if (!CollectionUtils.isNullOrEmpty(noteIds)) {
            noteIdsCount = noteIds.size();
        } else {
            if (isProject) {
                return;
            }

            MeetingRepository meetingRepository = new MeetingRepository();
            noteIdsCount = meetingRepository.getMeetingNoteCount(meetingId);
        }
    }

    private void loadSelectedReceipts() {
        // The list starts out empty, so this loop never returns early. The current user's own
        // contact is then added.
        selectedReceipts = new ArrayList<>();

        String fromProjectId = AppSharedPreferences.getInstance().getUserId();
        for (ChoiceModel choiceModel : selectedReceipts) {
            if (choiceModel.getEntityId().equals(fromProjectId)) {
                return;
            }
        }
        ContactDetailsRepository contactDetailsRepository = new ContactDetailsRepository();
        // Runs on the loading thread, which may read the repository directly.
        KtContactDetails done = contactDetailsRepository.getContactDetails(fromProjectId, projectId);
        if (done != null) {
            // A contact whose userId is null is shown with an empty label, but its id still
            // becomes a recipient.
            selectedReceipts.add(new ChoiceModel(done.getUserId() == null ? "" : done.getDisplayName(), done.getId()));
        }
    }

    /**
     * Picks the project or meeting template repository according to isProject and loads the
     * constructor's templateId.
     */
    private void loadReportTemplate() {
        try {
            ReportDefinition loadedTemplate;
            if (isProject) {
                ProjectReportTemplateRepository repository = new ProjectReportTemplateRepository();
                loadedTemplate = repository.loadTemplate(templateId);
            } else {
                MeetingReportTemplateRepository repository = new MeetingReportTemplateRepository();
                loadedTemplate = repository.loadTemplate(templateId);
            }
            // A missing template is turned into an EntityException and only logged. reportTemplate
            // then keeps its previous value, which may be null.
            if (loadedTemplate == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
            reportTemplate = loadedTemplate;
        } catch (EntityException solrefenEntityException) {
            ApiLogger.errorThrowable(getTag(), solrefenEntityException);
        }
    }

    /**
     * Builds the subject as the project name, then " - " and either the template name or the
     * meeting title with its occurrence, for example "Site - Weekly N°4". Any exception, including
     * a missing meeting from getMeetingOrThrow, sets the subject to the no_subject string and
     * leaves emailBody as it was.
     */
    private void buildEmailDefaults() {
        try {
            ProjectRepository projectRepository = new ProjectRepository();
            KtProject project = projectRepository.findById(projectId);
            // An unknown project gives an empty prefix, so the subject then starts with " - ".
            subject = project != null ? project.getName() : "";
            if (isProject) {
                if (reportTemplate == null) {
                    loadReportTemplate();
                }
                subject += " - " + reportTemplate.getName();
            } else {
                MeetingRepository meetingRepository = new MeetingRepository();
                KtMeeting meeting = meetingRepository.getMeetingOrThrow(meetingId);
                subject += " - " + meeting.getTitle() + " N°" + meeting.getOccurrence();
            }
            AuthenticationInfo authenticationInfo = SolreFenApplication.getInstance().getSessionInfo();
            String currentUserFullName = authenticationInfo != null ? authenticationInfo.getDisplayName() : null;
            // The format arguments are, in order, the subject, the note count and the sender's
            // display name, which is null when there is no session.
            emailBody = String.format(SolreFenApplication.getInstance().getResources().getString(R.string.emailBody), subject, noteIdsCount,
                    currentUserFullName);
        } catch (Exception e) {
            subject = SolreFenApplication.getAppContext().getString(R.string.no_subject);
        }
    }

    /**
     * Returns true at the first logo with type value 3, and a null logo list counts as none. It
     * must stay in step with the filter in uploadPendingLogos.
     */
    private boolean hasSpecialLogo() {
        if (reportTemplate.getLogos() != null) {
            for (KtReportLogo logo : reportTemplate.getLogos()) {
                if (logo.getTypeValue() == 3) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rebuilds the whole recipient line each time: the per_responsible label first when selected,
     * then each recipient's value, joined so that three entries read "A, B, C".
     */
    private void updateRecipientsText() {
        List<String> texts = new ArrayList<>();

        if (generatePerUserInChargeSelected) {
            texts.add(SolreFenApplication.getAppContext().getString(R.string.per_responsible));
        }

        for (ChoiceModel model : selectedReceipts) {
            texts.add(model.getValue());
        }

        String strings = TextUtils.join(", ", texts);
        view.showRecipients(strings);
    }

    /**
     * Sets the path of each template logo whose id is a key in the upload result. Logos absent
     * from the map keep their path.
     */
    private void applyLogoValues(Map<String, String> uploadedLogosMap) {
        if (reportTemplate.getLogos() != null) {
            for (KtReportLogo logo : reportTemplate.getLogos()) {
                if (uploadedLogosMap.containsKey(logo.getId())) {
                    logo.setPath(uploadedLogosMap.get(logo.getId()));
                }
            }
        }
    }

    /**
     * Collects the same type-3 logos that hasSpecialLogo looks for and uploads them under
     * newReportTemplateId; the callback decides whether sending goes on. send only calls this
     * after hasSpecialLogo found such a logo, so the list is non-null there.
     */
    private void uploadPendingLogos(ReportUploadCallback reportUploadCallback) {
        List<KtReportLogo> logos = new ArrayList<>();
        if (reportTemplate.getLogos() != null) {
            for (KtReportLogo logo : reportTemplate.getLogos()) {
                if (logo.getTypeValue() == 3) {
                    logos.add(logo);
                }
            }

            DocumentManager.getInstance().createReport(newReportTemplateId, logos, reportUploadCallback, projectId, false);
        }
    }

    @Override
    public void sendReport(final boolean perUserInCharge, String newReportTemplateId) {
        view.showReportProgress(false);

        // Recipients are sent as entity ids only; the display values serve only the on-screen
        // summary.
        ArrayList<String> destinations = new ArrayList<>();

        for (ChoiceModel contact : selectedReceipts) {
            destinations.add(contact.getEntityId());
        }

        // subject is used as both the mail subject and the report title, and templateId as both
        // the template id and the template to copy. perUserInCharge selects the detailed mode.
        ReportActionConfigBuilder reportActionConfigBuilder = new ReportActionConfigBuilder(!isProject, projectId)
                .withReportTemplateId(templateId)
                .withSelectedPointIds(noteIds)
                .withTemplate(reportTemplate)
                .withItemId(meetingId)
                .withMailSubject(subject)
                .withReportTitle(subject)
                .withMailBody(emailBody)
                .withTemplateIdToCopy(templateId)
                .withDetailed(perUserInCharge)
                .withRecipientIds(destinations);

        reportAction.sendReport(reportActionConfigBuilder, newReportTemplateId, new ReportAction.ReportCallback() {
            @Override
            public void onSuccess(String message) {
                // The report just sent counts in the user's number of generated reports
                // (nbReportGenerated), from which the remaining credit below is taken.
                new UserRepositoryKt().bumpEntityVersion();

                view.hideReportProgress();
                int productId = PermissionManager.getInstance().getProductId(projectId);

                // Only a product id strictly between 0 and 1000000 leads to the credit display.
                // The credit is productId minus the entity version read after the bump, so 50 and
                // 12 give 38. Any other id shows plain success and closes the screen.
                if ((productId > 0) && (productId < 1000000)) {
                    // productId is the package's report allowance (NbReport); the credit left is
                    // that allowance less the reports the user has generated.
                    int credit = productId - new UserRepositoryKt().getEntityVersion();
                    view.showRemainingCredits(credit, productId);
                } else {
                    view.showReportSuccess(false);
                    view.finishReport(false);
                }
            }

            @Override
            public void onResponse(ReportItem reportItem) {
                view.hideReportProgress();
                view.showReportItem(reportItem);
            }

            @Override
            public void onError(String message) {
                view.hideReportProgress();
                view.showError(message);
            }
        });
    }

    @Override
    public void previewReport() {
        if (!NetworkUtils.isConnected()) {
            view.showNoConnection();
            return;
        }

        view.showReportProgress(true);

        ReportActionConfigBuilder reportActionConfigBuilder = new ReportActionConfigBuilder(!isProject, projectId)
                .withItemId(meetingId);
        reportAction.downloadReport(reportActionConfigBuilder, newReportTemplateId,
                new ReportAction.ReportCallback() {
                    @Override
                    public void onSuccess(String message) {
                        view.hideReportProgress();
                        view.showReportSuccess(true);
                        view.finishReport(true);
                    }

                    @Override
                    public void onResponse(ReportItem reportItem) {

                    }

                    @Override
                    public void onError(String message) {
                        view.hideReportProgress();
                        view.showError(message);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StateSaver.restoreInstanceState(this, savedInstanceState);
        new Thread(() -> loadData()).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    public String getTag() {
        // A null tag falls back to the runtime class name, which is then cached.
        if (tag == null) {
            tag = getClass().getSimpleName();
        }
        return tag;
    }
}
