/*
 * Keeps the form id and launch type as saved state and holds the last bound FormViewModel, whose
 * cursors are closed by dispose when a newer result arrives or when the fragment is destroyed.
 * Document broadcasts reach refreshIfAffected, which reloads only the drawings of the bound model
 * and passes it to the header.
 */
package com.solrefen.solrefen.features.forms;

import app.fragments.StatefulPresenter;

import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.utils.ApiLogger;
import com.evernote.android.state.State;

import java.util.Arrays;

/**
 * Loads a form through LoaderFormRepository and pushes the result to the header. A deleted form is
 * forwarded to the host as a selection instead of being bound.
 */
public class FormHeaderPresenter extends StatefulPresenter implements LoaderFormRepository.FormLoadListener {

    private final FormHeaderFragment header;
    @State protected String formId;
    private FormViewModel formViewModel;
    private LoaderFormRepository loader;
    @State protected int launchType;

    public FormHeaderPresenter(FormHeaderFragment header, String formId, int launchType) {
        this.header = header;
        this.launchType = launchType;
        // The loader takes the header's context as it is when the presenter is created.
        loader = new LoaderFormRepository(header.getContext());
    }

    @Override
    public void onFormLoaded(FormViewModel viewModel) {
        // Cancels any load still running and closes the cursors of the previously bound model
        // before it is replaced.
        dispose();
        if (viewModel.isDeleted) {
            // Passes the stored formId, not an id from the model, on to the header.
            header.onFormSelected(formId);
        } else {
            formViewModel = viewModel;
            header.showHeader(viewModel);
        }
    }

    @Override
    public void onFormItemsLoaded(FormViewModel viewModel) {
    }

    @Override
    public void onLoadFailed(Exception e) {
        ApiLogger.error(getLogTag(), String.format("Error while loading header for Form %s", formId), e);
        // A null model tells the header that no form could be bound.
        header.showHeader(null);
    }

    public void dispose() {
        if (loader != null) {
            loader.cancelLoad();
        }
        if(formViewModel != null) {
            formViewModel.closeCursors();
        }
    }

    public String getLogTag() {
        return "FormHeaderPresenter";
    }

    public void loadForm(String formId) {
        // Stored first so that log messages and reloadForm use the newest id.
        this.formId = formId;
        loader.loadForm(formId, this);
    }

    public void reloadForm() {
        // A no-op until loadForm or a state restore has set formId.
        if (this.formId != null) {
            loader.loadForm(this.formId, this);
        }
    }

    /**
     * A form's header after it was moved to a meeting: its id, its number, the meeting's project and
     * whether the form is now linked to that meeting.
     */
    public static class FormHeaderItem {
        public final String formId, number, projectId;
        public final boolean isLinked;

        public FormHeaderItem(String formId, String number, String projectId, Boolean isLinked) {
            this.formId = formId;
            this.number = number;
            this.projectId = projectId;
            // A null isLinked counts as false.
            this.isLinked = isLinked != null && isLinked;
        }
    }

    public static class LoadParams {
        final String formId, projectId, documentId;
        final boolean isCreating;

        public LoadParams(String documentId, String formId, String projectId, boolean isCreating) {
            this.formId = formId;
            this.projectId = projectId;
            this.documentId = documentId;
            this.isCreating = isCreating;
        }
    }

    public void refreshIfAffected(String[] ids) {
        // Example: ids [r1, r7] with a bound reportId of r7 reload the drawings for r7 in the
        // model's project and update the header. With null ids, no bound model or no matching
        // reportId, nothing happens.
        if (ids != null && formViewModel != null && formViewModel.reportId != null && Arrays.asList(ids).contains(formViewModel.reportId)) {
            formViewModel.drawings = new DocumentRepository().getDocumentsByReport(formViewModel.reportId, formViewModel.projectId);
            header.updateFormDetails(formViewModel);
        }
    }
}
