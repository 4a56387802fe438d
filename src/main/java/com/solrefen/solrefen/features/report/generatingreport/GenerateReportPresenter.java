/*
 * Runs a report-generation screen from a fixed list of templates given at construction. It picks a
 * current template, works out edit, delete and duplicate rights for it, and asks a `ReportAction`
 * for a preview file whose path goes to the view. `attach` must run first, since it sets the view
 * and the current template that every later handler reads. `onViewReady` then requests the
 * preview. The `@State` fields are restored at the start of `attach` and saved by `onSaveState`,
 * and the chosen template id is also kept in shared preferences so the next screen starts with it.
 */
package com.solrefen.solrefen.features.report.generatingreport;

import app.report.ReportDefinition;
import app.repository.report.MeetingReportTemplateRepository;
import app.repository.report.ProjectReportTemplateRepository;
import app.ui.attrs.PermissionManager;

import android.os.Bundle;

import com.solrefen.solrefen.core.common.anchorviewdropdown.AnchorViewModel;
import com.solrefen.solrefen.features.report.action.ReportAction;
import com.solrefen.solrefen.features.report.config.ReportActionConfigBuilder;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;

import print.filter.PrintConfigFilter;

import response.ReportItem;
import reportcontract.GenerateReportPresenterContract;
import reportcontract.GenerateReportView;

public class GenerateReportPresenter implements GenerateReportPresenterContract {

    private GenerateReportView view;
    /**
     * Mode 0 is sent to the view as `defaultMode`; modes 1 and 3 make the preview request a
     * meeting one and send deletes to the meeting template repository.
     */
    private int mode;
    /**
     * Passed to the config builder, to every permission filter check and to each view navigation
     * call.
     */
    private String userScope;

    private String reportDate;
    private List<String> userInCharge;
    private ReportAction reportAction;

    /**
     * Filled only by a successful preview callback, then kept through state saving.
     */
    @State
    public String previewFilePath;

    /**
     * The template's subtitle serves as its id everywhere in this class; the field stays null
     * until `attach` picks a template or restores one.
     */
    @State
    AnchorViewModel<ReportDefinition> currentTemplate;

    /**
     * Set from the current template by `updatePermissions`.
     */
    @State
    boolean isSystemTemplate;

    /**
     * The three rights flags are recomputed together each time the current template changes.
     */
    @State
    boolean canEdit;

    @State
    boolean canDelete;

    @State
    boolean canCreate;

    @State
    ArrayList<String> chosenUserInCharge;

    @State
    String mailBody;

    @State
    String reportTitle;
    @State
    String reportSubject;

    /**
     * Used only for the analytics call in `onViewReady`; `onOpenTemplate` has a parameter of the
     * same name that hides it.
     */
    private int templateId;
    /**
     * Held as given and never reloaded, even after a delete.
     */
    private List<AnchorViewModel<ReportDefinition>> templates;

    public GenerateReportPresenter(
            int mode,
            String userScope,
            String reportDate,
            List<String> userInCharge,
            ReportAction reportAction,
            int templateId,
            List<AnchorViewModel<ReportDefinition>> templates
    ) {
        this.mode = mode;
        this.userScope = userScope;
        this.reportDate = reportDate;
        this.userInCharge = userInCharge;
        this.reportAction = reportAction;
        this.templateId = templateId;
        this.templates = templates;
    }

    private List<AnchorViewModel<ReportDefinition>> getTemplates() {
        return templates;
    }

    /**
     * Uses the same test as `meetingMode` in `generatePreview`: true only for modes 1 and 3.
     */
    private boolean isPreviewMode() {
        return mode == 1 || mode == 3;
    }

    /**
     * A template already present, for example one restored from saved state, is kept and not
     * re-added to the preview. Otherwise the stored id is matched against subtitles. With stored
     * id "42" and subtitles ["7", "42"], the second entry wins; with no match or no stored id, the
     * first entry is used. The collection must be non-empty, which `attach` checks before calling
     * this.
     */
    private void selectDefaultTemplate(List<AnchorViewModel<ReportDefinition>> collection) {
        if (currentTemplate != null) {
            return;
        }

        // The id written by `onTemplateSelected` and `onNewTemplateCreated`.
        String selectedTemplateId = AppSharedPreferences.getInstance().getSelectedTemplateId();

        if (StringUtils.isNullOrEmpty(selectedTemplateId)) {
            currentTemplate = collection.get(0);
            view.addPreviewItem(currentTemplate.getValue());
            return;
        }

        for (AnchorViewModel<ReportDefinition> viewModel : collection) {
            if (viewModel.getSubtitle().equals(selectedTemplateId)) {
                currentTemplate = viewModel;
                view.addPreviewItem(currentTemplate.getValue());
                return;
            }
        }

        currentTemplate = collection.get(0);
        view.addPreviewItem(currentTemplate.getValue());
    }

    /**
     * With no network the view shows an error and closes, and no request is made.
     */
    private void generatePreview() {
        if (!NetworkUtils.isConnected()) {
            view.showErrorMessage();
            view.closeScreen();
            return;
        }

        boolean meetingMode = mode == 1 || mode == 3;

        // The template subtitle becomes the template id, the people in charge become the selected
        // point ids, and the report date becomes the item id.
        ReportActionConfigBuilder builder = new ReportActionConfigBuilder(meetingMode, userScope)
                .withReportTemplateId(currentTemplate.getSubtitle())
                .withSelectedPointIds(userInCharge)
                .withItemId(reportDate);

        ReportAction.ReportCallback callback = new ReportAction.ReportCallback() {
            @Override
            public void onResponse(ReportItem report) {

            }

            @Override
            public void onSuccess(String previewFilePath) {
                GenerateReportPresenter.this.previewFilePath = previewFilePath;
                view.showPreviewText(previewFilePath);
            }

            @Override
            public void onError(String message) {
                // A failed preview clears the view and closes the screen rather than staying open
                // empty.
                view.clearPreview();
                view.closeScreen();
            }
        };

        reportAction.loadReportPreview(builder, callback);
    }

    /**
     * `updatePermissions` must run after every change of `currentTemplate`, because the rights and
     * the preview button depend on it.
     */
    private void updatePermissions() {
        isSystemTemplate = true;
        ReportDefinition reportDefinition = currentTemplate.getValue();
        isSystemTemplate = reportDefinition.isSystem();
        // A template that has a company counts as a sub-object report. It can never be deleted or
        // edited, but the duplicate right does not look at this.
        boolean isSubObjectReport = reportDefinition.getCompany() != null;

        canDelete = PermissionManager.getInstance().getPrintConfigFilter(PrintConfigFilter.ConfigAction.DELETE).accepts(userScope, isSystemTemplate) && !isSubObjectReport;
        canEdit = PermissionManager.getInstance().getPrintConfigFilter(PrintConfigFilter.ConfigAction.EDIT).accepts(userScope, isSystemTemplate) && !isSubObjectReport;
        canCreate = PermissionManager.getInstance().getPrintConfigFilter(PrintConfigFilter.ConfigAction.DUPLICATE).accepts(userScope, isSystemTemplate);

        // The preview button is shown when at least one of the three actions is allowed.
        boolean isEnabled = canDelete || canCreate || canEdit;

        view.setPreviewButtonVisible(isEnabled);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDuplicateTemplate() {
        boolean defaultMode = mode == 0;
        view.openTemplateWithoutResult(defaultMode, currentTemplate.getSubtitle(), userScope, reportDate, userInCharge);
    }

    @Override
    public void onSaveState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * State is restored before the template is picked, so a restored template survives
     * `selectDefaultTemplate`. The view is also set first because that method calls it. If the
     * template list is empty, the screen is closed and `currentTemplate` stays null.
     */
    @Override
    public void attach(GenerateReportView view, Bundle savedInstanceState) {
        StateSaver.restoreInstanceState(this, savedInstanceState);
        this.view = view;

        List<AnchorViewModel<ReportDefinition>> templates = getTemplates();

        if (CollectionUtils.isNullOrEmpty(templates)) {
            view.showLoadError();
            view.closeScreen();
            return;
        }

        selectDefaultTemplate(templates);
        view.setButtonText(currentTemplate.getValue().getName());
        updatePermissions();
    }

    @Override
    public void onViewReady() {
        // Logs with the constructor's template id, then starts the preview request.
        AnalyticsTracker.logGenerateReport(templateId, false, true);
        generatePreview();
    }

    @Override
    public void onOpenTemplate(int templateId) {
        boolean defaultMode = mode == 0;
        view.openReportOrSend(defaultMode, currentTemplate.getSubtitle(), userScope, reportDate, userInCharge, templateId);
    }

    /**
     * Choosing the template that is already current does nothing, so there is no preference write
     * and no permission refresh. Selecting a template does not request a new preview.
     */
    @Override
    public void onTemplateSelected(AnchorViewModel<ReportDefinition> viewModel) {
        if (currentTemplate.getSubtitle().equals(viewModel.getSubtitle())) {
            return;
        }

        currentTemplate = viewModel;

        AppSharedPreferences.getInstance().setSelectedTemplateId(currentTemplate.getSubtitle());

        view.setButtonText(currentTemplate.getTitle());

        updatePermissions();
    }

    /**
     * The new template becomes current with the name as title and the id as subtitle, and its id
     * is persisted so a later `attach` selects it.
     */
    @Override
    public void onNewTemplateCreated(String id, String name, ReportDefinition reportDefinition) {
        currentTemplate = new AnchorViewModel<>(name, id, reportDefinition);

        AppSharedPreferences.getInstance().setSelectedTemplateId(id);

        view.setButtonText(name);

        updatePermissions();
    }

    @Override
    public void onDeleteTemplate() {
        String deletedId = currentTemplate.getSubtitle();
        // Modes 1 and 3 delete through the meeting repository, other modes through the project
        // repository.
        if (isPreviewMode()) {
            new MeetingReportTemplateRepository().deleteTemplate(currentTemplate.getSubtitle());
        } else {
            new ProjectReportTemplateRepository().deleteTemplate(currentTemplate.getSubtitle());
        }

        // The first entry of the list held since construction other than the deleted template
        // becomes current; the list is not reloaded after the delete.
        currentTemplate = getTemplates().get(0);
        // With subtitles ["5", "9"], deleting "5" makes "9" current and deleting "9" makes "5"
        // current.
        for (AnchorViewModel<ReportDefinition> item : getTemplates()) {
            if (!item.getSubtitle().equals(deletedId)) {
                currentTemplate = item;
                break;
            }
        }
        view.setButtonText(currentTemplate.getTitle());

        updatePermissions();
    }

    /**
     * Titles are compared exactly and case-sensitively. Any existing template with that title
     * stops the flow with an error, and the editor opens only for a new name.
     */
    @Override
    public void onCheckName(String name) {
        List<AnchorViewModel<ReportDefinition>> templates = getTemplates();
        for (AnchorViewModel<ReportDefinition> item : templates) {
            if (item.getTitle().equals(name)) {
                view.showUnknownError();
                return;
            }
        }

        boolean defaultMode = mode == 0;
        view.openReportTemplate(defaultMode, currentTemplate.getSubtitle(), userScope, reportDate, userInCharge, name);
    }

    @Override
    public void onEditTemplateInfo() {
        view.showInputDialog(currentTemplate.getSubtitle(), currentTemplate.getTitle());
    }

    @Override
    public void onShowDetails() {
        view.showChoicePicker();
    }

    @Override
    public void onChooseTemplate() {
        view.updateAnchorViewModels(getTemplates(), currentTemplate);
    }

    @Override
    public void onRefreshActions() {
        // Editing is offered only when the edit right holds and the template is not a report V2.
        view.showPopupMenu(canEdit && !currentTemplate.getValue().isReportV2(), canDelete, canCreate);
    }


}
