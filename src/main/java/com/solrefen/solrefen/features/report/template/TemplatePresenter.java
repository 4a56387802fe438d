/*
 * Drives the report template editing screen: it loads one template on a background thread, applies
 * the user's edits to that in-memory template, and then either previews it or saves it. onCreate
 * restores saved fields and starts loadDataOnce, which fills reportTemplate, the permission flags
 * and the project off the main thread, then posts to loadHandler to update the view. Edit
 * callbacks change reportTemplate directly and renumber display orders after list changes.
 * onSaveClicked builds a preview and reset persists the template; both first upload pending custom
 * logos and copy the returned paths into the logos. The isMeeting flag picks which repository
 * loads, copies and saves the template.
 */
package com.solrefen.solrefen.features.report.template;

import report.template.ReportOptions;

import app.report.ReportColumnBase;
import app.report.ReportDefinition;
import app.report.upload.ReportUploadCallback;
import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ProjectReportTemplateRepository;
import app.repository.report.ReportGroupAndSortRepository;
import app.repository.report.ReportLogoRepository;
import app.repository.report.ReportNoteColumnRepository;
import app.repository.report.ReportParticipantColumnRepository;
import app.listeners.DocumentManager;
import app.access.ActionProvider;
import app.ui.attrs.PermissionManager;

import report.template.ReportTemplateDialog;
import report.template.ReportTemplateView;

import response.ReportItem;

import print.filter.PrintConfigFilter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.report.action.ReportAction;
import com.solrefen.solrefen.features.report.config.ReportActionConfigBuilder;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.exceptions.EntityException.EntityErrorType;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.room.models.report.KtMeetingReportTemplate;
import com.solrefen.solrefen.room.models.report.KtProjectReportTemplate;
import com.solrefen.solrefen.room.models.report.KtReportGroupAndSort;
import com.solrefen.solrefen.room.models.report.KtReportLogo;
import com.solrefen.solrefen.room.models.report.KtReportNoteColumn;
import com.solrefen.solrefen.room.models.report.KtReportParticipantColumn;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TemplatePresenter implements ReportTemplateDialog {

    private ReportTemplateView view;

    private ReportTemplateActivity activity;
    private String templateId;
    private String organizationId;
    private String sourceId;
    /**
     * Point ids passed unchanged to the preview builder and to view.applyTemplate.
     */
    private List<String> selectedIds;
    /**
     * When non-null, loadTemplate edits a copy made under this name instead of the template with
     * templateId.
     */
    private String duplicateName;
    private ReportAction reportAction;
    /**
     * Kept across loads: loadTemplate looks it up by organizationId only while it is still null.
     */
    KtProject project;
    /**
     * Only passed to the analytics calls when a logo is added and when the template is saved.
     */
    int progressId;
    private boolean isMeeting;

    private ProjectReportTemplateRepository meetingTemplateRepository;

    private MeetingReportTemplateRepository templateRepository;

    public TemplatePresenter(ReportTemplateActivity view, boolean isMeeting, String templateId, String organizationId,
                             String sourceId, List<String> selectedIds, String duplicateName, ProjectReportTemplateRepository meetingTemplateRepository,
                             MeetingReportTemplateRepository templateRepository, ReportAction reportAction, int progressId) {
        this.view = view;
        this.activity = view;
        this.templateId = templateId;
        this.organizationId = organizationId;
        this.sourceId = sourceId;
        this.selectedIds = selectedIds;
        this.duplicateName = duplicateName;
        this.reportAction = reportAction;
        this.progressId = progressId;
        this.isMeeting = isMeeting;
        this.meetingTemplateRepository = meetingTemplateRepository;
        this.templateRepository = templateRepository;
    }

    /**
     * Set once loadTemplate has replaced the template with a copy; it picks the message key in
     * onCloseClicked.
     */
    @State
    boolean isCreatingNewTemplate = false;

    @State
    ReportDefinition reportTemplate;

    /**
     * Filled by loadPermissions; each flag says whether one part of the layout may be edited.
     */
    @State
    ReportOptions editingTemplatePermission;

    /**
     * Restored from the Bundle, so a recreated presenter skips the repository load in
     * loadDataOnce.
     */
    @State
    boolean isLoadedData = false;

    /**
     * A Handler built without a Looper binds to the thread that constructs the presenter, so the
     * background save can post here to touch the view on that thread.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // saveTemplate always posts Boolean true here, which dismisses the dialog and shows
            // the saved template.
            Boolean isSuccess = (Boolean) msg.obj;
            if (isSuccess) {
                view.dismissDialog();
                view.showTemplate(reportTemplate);
            } else {
                view.showContent();
            }
            return false;
        }
    });

    Handler loadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // reportTemplate stays null when loadTemplate caught an EntityException, so the view
            // is left untouched and only the error is logged.
            if (reportTemplate == null) {
                ApiLogger.errorThrowable(getLogTag(), new NullPointerException("Report FormTemplate is null"));
                return false;
            }
            view.showStatus(reportTemplate.getName());
            view.loadProject(project, reportTemplate, isMeeting, editingTemplatePermission);
            return false;
        }
    });

    private void startSaving() {
        // The repository save runs on a new thread, and saveTemplate reports back through
        // resultHandler.
        new Thread(this::saveTemplate).start();
    }

    // region Data Assignment
    private void updateSortOrders() {
        // Numbering starts at 1 when the fragment has a user-in-charge sort and at 0 otherwise.
        // With three entries that is 1, 2, 3 versus 0, 1, 2. Nothing is renumbered while the
        // fragment is null.
        if (activity.getGroupAndSortFragment() != null) {
            if (activity.getGroupAndSortFragment().getUserInChargeSort() != null) {
                if (reportTemplate.getGroupAndSorts() != null)
                    for (KtReportGroupAndSort sort : reportTemplate.getGroupAndSorts()) {
                        // indexOf returns the first equal element, so the order numbers match list
                        // positions only while no two entries compare equal.
                        sort.setDisplayOrder(reportTemplate.getGroupAndSorts().indexOf(sort) + 1);
                    }
            } else if (reportTemplate.getGroupAndSorts() != null) {
                for (KtReportGroupAndSort sort : reportTemplate.getGroupAndSorts()) {
                    sort.setDisplayOrder(reportTemplate.getGroupAndSorts().indexOf(sort));
                }
            }
        }
    }

    private void updateNoteColumnOrders() {
        if (reportTemplate.getNotesColumns() != null) {
            for (int i = 0; i < reportTemplate.getNotesColumns().size(); i++) {
                // Note columns get 0-based orders in list order: after removing the first of three
                // columns, the remaining two become 0 and 1.
                reportTemplate.getNotesColumns().get(i).setDisplayOrder(i);
            }
        }
    }

    private void updateParticipantColumnOrders() {
        // Requires reportTemplate to be a KtMeetingReportTemplate; any other type makes the cast
        // throw.
        List<KtReportParticipantColumn> columns = ((KtMeetingReportTemplate) reportTemplate).getParticipantsColumns();
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                columns.get(i).setDisplayOrder(i);
            }
        }
    }

    /**
     * The map is keyed by logo id. Logos whose id is absent keep their current path.
     */
    private void applyLogoValues(Map<String, String> logoPaths) {
        if (reportTemplate.getLogos() != null)
            for (KtReportLogo logo : reportTemplate.getLogos()) {
                if (logoPaths.containsKey(logo.getId())) {
                    logo.setPath(logoPaths.get(logo.getId()));
                }
            }
    }
    // endregion

    private void loadDataOnce() {
        // The flag is set after loadTemplate returns, even if loading failed and was only logged.
        if (!isLoadedData) {
            loadTemplate();
            isLoadedData = true;
        }
        // Posted on every call, including after a restore, so the view is always refreshed from
        // the current fields.
        loadHandler.sendEmptyMessage(0);
    }

    private static int compareSortIndex(final KtReportGroupAndSort o1, final KtReportGroupAndSort o2) {
        // Gives an ascending order by display order, e.g. orders 2 and 0 compare as 2, so the
        // entry with 0 comes first.
        return o1.getDisplayOrderValue() - o2.getDisplayOrderValue();
    }

    private void saveTemplate() {
        if (isMeeting) {
            meetingTemplateRepository.saveTemplate((KtProjectReportTemplate) reportTemplate);
        } else {
            templateRepository.saveTemplate((KtMeetingReportTemplate) reportTemplate);
        }

        Message message = new Message();
        message.obj = true;
        // Sent even though the repository result is not checked, so the view always takes the
        // success branch.
        resultHandler.sendMessage(message);
    }

    private void loadTemplate() {
        try {
            ApiLogger.debug(getLogTag(), String.format("Loading Report FormTemplate with id %s", templateId));
            if (isMeeting) {
                // Runs on the background thread started in onCreate; repository calls here may
                // block.
                reportTemplate = meetingTemplateRepository.loadTemplate(templateId);
            } else {
                reportTemplate = templateRepository.loadTemplate(templateId);
            }
            if (reportTemplate == null) {
                throw new EntityException(EntityErrorType.ENTITY_NOT_FOUND);
            }
            if (duplicateName != null) { // duplicate for system template
                ApiLogger.debug(getLogTag(), String.format("Report FormTemplate %s is system. Duplicating with name %s", templateId, duplicateName));
                if (isMeeting) {
                    // The copy replaces the loaded template, and templateId moves to the copy's id
                    // so that logos, sorts and columns created later attach to the copy.
                    reportTemplate = meetingTemplateRepository.copyTemplate(templateId, duplicateName);
                } else {
                    reportTemplate = templateRepository.copyTemplate(templateId, duplicateName);
                }
                templateId = reportTemplate.getId();
                isCreatingNewTemplate = true;
            }
            // Runs with the system flag of the copy when a duplicate was made, not of the source
            // template.
            loadPermissions(reportTemplate.isSystem());
            if (project == null) {
                project = new ProjectRepository().findById(organizationId);
            }
        } catch (EntityException e) {
            ApiLogger.errorThrowable(getLogTag(), e);
        }
    }

    /**
     * Each flag asks the current action provider whether one configuration action is accepted for
     * this organization and system flag.
     */
    private void loadPermissions(boolean isSystem) {
        ActionProvider actionProvider = PermissionManager.getActionProvider();
        editingTemplatePermission = new ReportOptions();
        editingTemplatePermission.hasLayoutCover = actionProvider.getDocumentAction(PrintConfigFilter.ConfigAction.CONFIG_ADD_INFO).accepts(organizationId, isSystem);
        editingTemplatePermission.hasLayoutBorder = actionProvider.getDocumentAction(PrintConfigFilter.ConfigAction.CONFIG_ATTACHMENTS).accepts(organizationId, isSystem);
        editingTemplatePermission.hasColumns = actionProvider.getDocumentAction(PrintConfigFilter.ConfigAction.CONFIG_COLUMNS).accepts(organizationId, isSystem);
        editingTemplatePermission.hasLayoutTable = actionProvider.getDocumentAction(PrintConfigFilter.ConfigAction.CONFIG_LAYOUT).accepts(organizationId, isSystem);
        editingTemplatePermission.hasLogo = actionProvider.getDocumentAction(PrintConfigFilter.ConfigAction.CONFIG_LOGO).accepts(organizationId, isSystem);
        editingTemplatePermission.hasSort = actionProvider.getDocumentAction(PrintConfigFilter.ConfigAction.CONFIG_SORT).accepts(organizationId, isSystem);
    }

    private void generateReport() {
        // The builder's first argument is the inverse of isMeeting. The current in-memory
        // template, including unsaved edits, is sent for the preview.
        ReportActionConfigBuilder reportActionConfigBuilder = new ReportActionConfigBuilder(!isMeeting, organizationId)
                .withSelectedPointIds(selectedIds).withItemId(sourceId)
                .withTemplate(reportTemplate);
        reportAction.loadReportPreview(reportActionConfigBuilder, new ReportAction.ReportCallback() {
            @Override
            public void onResponse(ReportItem reportItem) {

            }

            @Override
            public void onError(String error) {
                // On error both the loading indicator and the content are hidden.
                view.hideLoading();
                view.hideContent();
            }

            @Override
            public void onSuccess(String value) {
                view.setStatusText(value);
            }
        });
    }

    @Override
    public void onCloseClicked() {
        // A copied template gets the "new" message key and any other gets the "edit" key; the key
        // is handed to view.selectPage.
        int errorMessage = isCreatingNewTemplate ? R.string.template_configuration_error_new : R.string.template_configuration_error_edit;
        view.selectPage(errorMessage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before the load thread starts so that isLoadedData and the template reflect the
        // saved state.
        StateSaver.restoreInstanceState(this, savedInstanceState);
        new Thread(this::loadDataOnce).start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onAddLogoClicked() {
        // A missing list is created first so that the size check and add below work on a fresh
        // template.
        if (reportTemplate.getLogos() == null)
            reportTemplate.setLogos(new ArrayList<>());

        // At most three logos: with three present the click does nothing.
        if (reportTemplate.getLogos().size() >= 3) {
            return;
        }

        KtReportLogo logo = new ReportLogoRepository().createLogo(templateId);
        reportTemplate.getLogos().add(logo);
        view.showLogos(reportTemplate.getLogos());

        AnalyticsTracker.logAddLogoToReport(progressId);
    }

    @Override
    public void onAddGroupAndSortClicked() {
        // Same cap of three. With no list yet, nothing is shown.
        if (reportTemplate.getGroupAndSorts() != null) {
            if (reportTemplate.getGroupAndSorts().size() >= 3) {
                return;
            }
            view.updateGroupAndSorts(reportTemplate.getGroupAndSorts());
        }
    }

    @Override
    public void onGroupAndSortRemoved(int index) {
        if (reportTemplate.getGroupAndSorts() != null) {
            // Removal is by position, and the remaining entries are then renumbered without gaps.
            reportTemplate.getGroupAndSorts().remove(index);
            updateSortOrders();
        }
    }

    @Override
    public void onGroupAndSortOrderChanged(List<KtReportGroupAndSort> items) {
        // The template keeps its own list, so later removals do not change the list the caller
        // passed in.
        reportTemplate.setGroupAndSorts(new ArrayList<>(items));
        updateSortOrders();
    }

    @Override
    public void onGroupAndSortPicked(String title) {
        // The new sort is created under the current templateId, which is the copy's id after a
        // duplicate.
        KtReportGroupAndSort sort = new ReportGroupAndSortRepository().createSort(templateId, title);
        if (reportTemplate.getGroupAndSorts() == null)
            reportTemplate.setGroupAndSorts(new ArrayList<>());
        reportTemplate.getGroupAndSorts().add(sort);
        updateSortOrders();
        view.showGroupAndSorts(reportTemplate.getGroupAndSorts());
    }

    @Override
    public void removeNoteColumn(int index) {
        if (reportTemplate.getNotesColumns() != null) {
            reportTemplate.getNotesColumns().remove(index);
            updateNoteColumnOrders();
            // The view is refreshed only when a list existed; the index must be inside it or
            // remove throws.
            view.showNoteColumns(reportTemplate.getNotesColumns());
        }
    }

    @Override
    public void removeParticipantColumn(int index) {
        List<KtReportParticipantColumn> columns = ((KtMeetingReportTemplate) reportTemplate).getParticipantsColumns();
        if (columns != null) {
            columns.remove(index);
            updateParticipantColumnOrders();
            view.showParticipantColumns(columns);
        }
    }

    @Override
    public void setPlanPreviewPin(int index) {
        // Stores the index as given.
        reportTemplate.setPlanPreviewPin(index);
    }

    @Override
    public void onGroupAndSortDirectionChanged(int index, boolean b) {
        // Only the ascending flag of the entry at index changes; its display order stays the same.
        if (reportTemplate.getGroupAndSorts() != null)
            reportTemplate.getGroupAndSorts().get(index).setAscending(b);
    }

    @Override
    public void setCommentAuthor(int order) {
        reportTemplate.setCommentAuthor(order);
    }

    @Override
    public void changeLogoType(int index, int type) {
        if (reportTemplate.getLogos() != null) {
            // The path is cleared when the type changes. Re-selecting the current type keeps the
            // existing path.
            if (reportTemplate.getLogos().get(index).getTypeValue() != type) {
                reportTemplate.getLogos().get(index).setPath(null);
            }
            reportTemplate.getLogos().get(index).setType(type);
            view.showLogos(reportTemplate.getLogos());
        }
    }

    @Override
    public void setLogoPath(int index, int type, String path) {
        // Stores the picked local path as a pending upload and clears the stored path. With type
        // 3, hasCustomLogo and uploadLogos then pick this logo up for upload.
        if (reportTemplate != null) {
            if (reportTemplate.getLogos() != null) {
                if (reportTemplate.getLogos().get(index) != null) {
                    reportTemplate.getLogos().get(index).setType(type);
                    reportTemplate.getLogos().get(index).setTempUploadedLogoUri(path);
                    reportTemplate.getLogos().get(index).setPath(null);
                }
                view.showLogos(reportTemplate.getLogos());
            }
        }
    }

    @Override
    public void setAdditionalInformation(String name) {
        reportTemplate.setAdditionalInformation(name);
    }

    @Override
    public void setRoot(int pageCount) {
        // The page count is stored as the notes detail value unchanged.
        reportTemplate.setNotesDetail(pageCount);
    }

    @Override
    public void setNoteList(int layoutIndex) {
        // Stored 1-based: layout index 0 is saved as 1.
        reportTemplate.setNoteList(layoutIndex + 1);
    }

    @Override
    public void setNdOneNoteByPage(boolean isChecked) {
        reportTemplate.setNdOneNoteByPage(isChecked);
    }

    @Override
    public void setMeetingHeader(boolean isChecked) {
        ((KtMeetingReportTemplate) reportTemplate).setMeetingHeader(isChecked);
    }

    @Override
    public void setAdditionalInformationShown(boolean isChecked) {
        reportTemplate.setAdditionalInformationA(isChecked);
    }

    @Override
    public void setJoinExcel(boolean isChecked) {
        reportTemplate.setJoinExcel(isChecked);
    }

    @Override
    public void setHideDateTimePhoto(boolean isChecked) {
        reportTemplate.setHideDateTimePhoto(isChecked);
    }

    @Override
    public void setJoinOriginalPlanSize(boolean isChecked) {
        reportTemplate.setJoinOriginalPlanSize(isChecked);
    }

    @Override
    public void setPictureA5(boolean isChecked) {
        reportTemplate.setPictureA5(isChecked);
    }

    @Override
    public void setSubjectLikeRow(boolean isChecked) {
        reportTemplate.setSubjectLikeRow(isChecked);
    }

    @Override
    public void setLogoEnabled(int position, boolean isChecked) {
        if (reportTemplate.getLogos() != null) {
            // Only the flag for the logo at this position changes; the list is not redrawn.
            reportTemplate.getLogos().get(position).setAllPages(isChecked);
        }
    }

    @Override
    public void setMeetingFooter(boolean isChecked) {
        ((KtMeetingReportTemplate) reportTemplate).setMeetingFooter(isChecked);
    }

    @Override
    public void updateLogoType(int index, int margin) {
        if (reportTemplate.getLogos() != null) {
            // The given value is stored as the logo's position.
            reportTemplate.getLogos().get(index).setPosition(margin);
        }
    }

    @Override
    public void removeLogo(int index) {
        if (reportTemplate.getLogos() != null) {
            // Logos are not renumbered after removal, unlike sorts and columns.
            reportTemplate.getLogos().remove(index);
            view.showLogos(reportTemplate.getLogos());
        }
    }

    @Override
    public void setParticipants(boolean isChecked) {
        ((KtMeetingReportTemplate) reportTemplate).setParticipants(isChecked);
    }

    @Override
    public void setParticipantColumnOrder(ArrayList<KtReportParticipantColumn> columns) {
        ((KtMeetingReportTemplate) reportTemplate).setParticipantsColumns(columns);
        updateParticipantColumnOrders();
    }

    @Override
    public void addNoteColumn(String s) {
        ReportColumnBase column = new ReportNoteColumnRepository().createNoteColumn(templateId, s);
        // New columns start enabled and go at the end, so after renumbering their order equals the
        // last index.
        column.setEnabled(true);
        if (reportTemplate.getNotesColumns() == null) {
            reportTemplate.setNotesColumns(new ArrayList<>());
        }
        ((List) reportTemplate.getNotesColumns()).add(column);
        updateNoteColumnOrders();
        view.showNoteColumns(reportTemplate.getNotesColumns());
    }

    @Override
    public void addParticipantColumn(String s) {
        List columns = ((KtMeetingReportTemplate) reportTemplate).getParticipantsColumns();
        ReportColumnBase column = new ReportParticipantColumnRepository().createParticipantColumn(templateId, s);
        column.setEnabled(true);

        if (columns == null) {
            // A fresh list is attached to the template before the add, so the new column is stored
            // in the template and not only in the local variable.
            columns = new ArrayList<>();
            ((KtMeetingReportTemplate) reportTemplate).setParticipantsColumns((ArrayList) columns);
        }
        columns.add(column);
        updateParticipantColumnOrders();
        view.showParticipantColumns(columns);
    }

    @Override
    public void setTransferredDocs(boolean isChecked) {
        ((KtMeetingReportTemplate) reportTemplate).setTransferredDocs(isChecked);
    }

    @Override
    public void setNoteColumnOrder(ArrayList<KtReportNoteColumn> columns) {
        // Copied into a new list before renumbering, so the caller's list object is not stored in
        // the template.
        reportTemplate.setNotesColumns(new ArrayList<>(columns));
        updateNoteColumnOrders();
    }

    @Override
    public void onPreviewClicked() {
        // Passes the in-memory template with unsaved edits along with the selection and source
        // ids.
        view.applyTemplate(reportTemplate, isMeeting, selectedIds, sourceId, organizationId);
    }

    private boolean hasCustomLogo() {
        if (reportTemplate.getLogos() != null) {
            for (KtReportLogo logo : reportTemplate.getLogos()) {
                // True when at least one type-3 logo has no stored path yet, which is the state
                // setLogoPath leaves a newly picked file in.
                if (logo.getTypeValue() == 3 && StringUtils.isNullOrEmpty(logo.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    // region Save Events Callback
    private void uploadLogos(final ReportUploadCallback callback) {
        List<KtReportLogo> logos = new ArrayList<>();
        if (reportTemplate.getLogos() != null) {
            for (KtReportLogo logo : reportTemplate.getLogos()) {
                // Applies the same test as hasCustomLogo, so exactly the logos that made it return
                // true are uploaded.
                if (logo.getTypeValue() == 3 && StringUtils.isNullOrEmpty(logo.getPath())) {
                    logos.add(logo);
                }
            }
        }
        String documentId = reportTemplate.getId();
        // Uploads under the template's id. The callback receives a map from logo id to path, which
        // applyLogoValues consumes.
        DocumentManager.getInstance().createReport(documentId, logos, callback, organizationId, true);
    }

    @Override
    public void onSaveClicked() {
        // Offline the preview is skipped: the view saves and hides its content, and no logo upload
        // is tried.
        if (!NetworkUtils.isConnected()) {
            view.save();
            view.hideContent();
            return;
        }

        if (!hasCustomLogo()) {
            generateReport();
        } else {
            // Logos are uploaded first so the preview request carries their paths. On failure no
            // preview is built.
            uploadLogos(new ReportUploadCallback() {
                @Override
                public void onSuccess(Map<String, String> logoPaths) {
                    applyLogoValues(logoPaths);
                    generateReport();
                }

                @Override
                public void onFailure() {
                    view.showEmpty();
                }
            });
        }
    }

    @Override
    public void reset() {
        AnalyticsTracker.logSaveReportTemplate(progressId);
        if (activity != null) {
            // The fragment's user-in-charge sort, if any, is appended before sorting. The list is
            // then ordered by display order, so the added sort lands by its own order value, not
            // at the end: with stored orders 0 and 1 and an added sort of 0, the added sort and
            // the first entry share the front two places.
            KtReportGroupAndSort sort = null;
            if (activity.getGroupAndSortFragment() != null) {
                sort = activity.getGroupAndSortFragment().getUserInChargeSort();
            }
            if (sort != null) {
                if (reportTemplate.getGroupAndSorts() == null)
                    reportTemplate.setGroupAndSorts(new ArrayList<>());
                reportTemplate.getGroupAndSorts().add(sort);
            }
        }
        if (reportTemplate.getGroupAndSorts() != null) {
            Collections.sort(reportTemplate.getGroupAndSorts(), (o1, o2) -> compareSortIndex(o1, o2));
        }

        // With no pending logo upload the template is saved at once. Otherwise it is saved only
        // after the upload succeeds and the returned paths are copied in.
        if (!hasCustomLogo()) {
            startSaving();
        } else {
            view.clearSelection();
            uploadLogos(new ReportUploadCallback() {
                @Override
                public void onSuccess(Map<String, String> logoPaths) {
                    // onBack runs on both upload outcomes, before the paths are applied and the
                    // save starts.
                    view.onBack();
                    applyLogoValues(logoPaths);
                    startSaving();
                }

                @Override
                public void onFailure() {
                    view.onBack();
                    view.showEmpty();
                }
            });
        }
    }
    // endregion

    public String getLogTag() {
        return "TemplatePresenter";
    }

}
