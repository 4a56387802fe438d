/*
 * Saves project details for ProjectInfoDialog and reports back through MvpView calls. saveProject
 * keeps the new name, code and logo URI in fields, because later repository and upload callbacks
 * read them. A given id takes the existing-project path: rename, then an optional logo upload. No
 * id takes the create path: create, then onProjectCreated, then an optional upload. Paths that
 * create a project or upload a logo end by waiting for a sync broadcast before calling
 * onSaveSuccess, and errors go through handleError or showSaveError.
 */
package com.solrefen.solrefen.features.project.projectinfo;

import app.intercom.SyncCoordinator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import features.FeatureKeys;
import app.listeners.DocumentManager;
import mvp.MvpPresenter;
import mvp.MvpView;
import app.send.SendDocumentListener;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.ErrorParser;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProjectInfoPresenter implements ProjectInfoView, SendDocumentListener, ProjectRepository.CreateProjectListener, MvpPresenter {
    protected String logTag = ProjectInfoPresenter.class.getSimpleName();
    MvpView view;
    private boolean isNewProject;
    private FeatureKeys newProjectStore;
    private FeatureKeys existingProjectStore;
    private String projectId;
    private  String projectName;
    private  String projectCode;
    private Uri logoUri;
    private DocumentManager logoUploader;
    private BroadcastReceiver syncReceiver;
    private Context context;
    private ProjectRepository projectRepository;
    private ProjectInfoDialog.ProjectDraft draft;

    public ProjectInfoPresenter(MvpView view, Context context, String projectId,
                                FeatureKeys newProjectStore, FeatureKeys existingProjectStore, ProjectRepository projectRepository,DocumentManager logoUploader) {
        this.view = view;
        this.context = context;
        this.newProjectStore = newProjectStore;
        // True exactly when a non-empty id is given; saveProject and loadProject branch on this
        // flag.
        this.isNewProject = !StringUtils.isNullOrEmpty(projectId);
        this.projectId = projectId;
        this.existingProjectStore = existingProjectStore;
        this.projectRepository = projectRepository;
        this.logoUploader = logoUploader;
    }

    /**
     * Locked accounts and bad credentials are handed to SyncCoordinator without clearing the
     * loading state. Any other code hides the progress and shows the mapped message together with
     * the code.
     */
    private void handleError(String errorCode) {
        if ("ACCOUNT_LOCKED".equals(errorCode)) {
            SyncCoordinator.getInstance().onAccountBlocked();
        } else if ("INVALID_USERNAME_OR_PASSWORD".equals(errorCode)) {
            SyncCoordinator.getInstance().onAuthError();
        } else {
            view.setLoading(false);
            view.showSaveError(ErrorParser.getMessageForErrorCode(errorCode),errorCode);
        }
    }

    /**
     * Success is reported only when the broadcast arrives. The receiver unregisters itself on the
     * first one, so it fires once.
     */
    private void registerSyncReceiver() {
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                unregisterSyncReceiver();

                view.setLoading(false);
                view.onSaveSuccess();
            }
        };
        // Registered before the refresh is requested, so a broadcast sent in response can reach
        // it.
        BroadcastUtils.registerReceiver(context,
                syncReceiver,
                "FEATURE_MEETINGS_SCREEN");
        SyncCoordinator.getInstance().refreshMeetingScreen(SolreFenApplication.getCurrentProjectId());
    }

    private void saveNewProject() {
        if (TextUtils.isEmpty(projectName)) {
            view.showNameError(R.string.input_name_error);
            return;
        }
        view.setLoading(true);
        // Cuts the code to 10 characters: "ABCDEFGHIJKL" is stored as "ABCDEFGHIJ".
        if (projectCode.length() > 10) {
            projectCode = projectCode.substring(0,10);
        }
        projectRepository.createProject(projectName, projectCode, this);
    }

    /**
     * With a logo, success waits for the upload and the sync broadcast. Without one, it is
     * reported at once. The name check in updateProjectDetails only skips the rename and does not
     * stop these steps.
     */
    private void saveExistingProject() {
        view.setLoading(true);
        if(!StringUtils.isUriEmpty(logoUri)) {
            updateProjectDetails();
            uploadLogo();

        }else {
            updateProjectDetails();
            view.setLoading(false);
            view.onSaveSuccess();
        }
    }

    private void unregisterSyncReceiver() {
        BroadcastUtils.unregisterReceiver(context, syncReceiver);
    }

    private void updateProjectDetails() {
        if (TextUtils.isEmpty(projectName)) {
            view.showNameError(R.string.input_name_error);
            return;
        }
        if (projectCode.length() > 10) {
            projectCode = projectCode.substring(0,10);
        }
        projectRepository.renameProject(this.projectId, projectName, projectCode);
    }

    /**
     * When offline, goes straight to the failure path instead of uploading.
     */
    private void uploadLogo() {
        if (!NetworkUtils.isConnected()) {
            onFailure(ErrorParser.getMessageForErrorCode("NETWORK_IS_OFF"));
            return;
        }
        // The document name comes from the current local time in the pattern yyyyMMdd_HHmmss,
        // followed by .jpg.
        DateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = sdf.format(new Date());
        final String logoName = timeStamp +".jpg";
        logoUploader.sendDocument(projectId, logoUri, logoName, this);
    }

    /**
     * Links the uploaded document as the logo, then waits for sync before reporting success.
     */
    @Override
    public void onLogoUploaded(String documentId) {
        projectRepository.updateLogo(projectId, documentId);
        registerSyncReceiver();
    }

    @Override
    public void onUploadError(String errorCode) {
        view.setLoading(false);
        view.showSaveError(errorCode,null);
    }

    @Override
    public void onPickLogoRequested() {
        view.openImagePicker();
    }

    @Override
    public void onFailure(String errorCode) {
        handleError(errorCode);
    }

    /**
     * With no id, the add-logo action decides whether the logo can be changed and nothing is
     * shown. With an id, the project is looked up and shown. A missing project returns early, so
     * setLogoEnabled is not called and the logo button stays unwired.
     */
    @Override
    public void loadProject() {
        KtProject project;
        boolean allowLogoChange;
        if (!isNewProject) {
            allowLogoChange = newProjectStore.isAllowed(projectId);
        } else {
            allowLogoChange = existingProjectStore.isAllowed(projectId);
            try {
                project = projectRepository.findById(projectId);
                if (project == null) {
                    throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
                }
            } catch (EntityException e) {
                return;
            }
            view.showProject(project);
        }
        view.setLogoEnabled(allowLogoChange);
    }

    /**
     * Keeps the created id so uploadLogo attaches the logo to the new project.
     */
    @Override
    public void onProjectCreated(String projectId) {
        this.projectId = projectId;
        if (!StringUtils.isUriEmpty(logoUri)) {
            uploadLogo();
        } else {
            registerSyncReceiver();
        }
    }

    /**
     * An empty URI string shows the permission error; any other URI needs no action here.
     */
    @Override
    public void onLogoSelected(Uri uri) {
        if (StringUtils.isNullOrEmpty(uri.toString())) {
            view.showPermissionError();
        }
    }

    @Override
    public void onRequestError(String errorCode) {
        handleError(errorCode);
    }

    @Override
    public void onError(String errorCode) {
        view.setLoading(false);
        view.showSaveError(errorCode,null);
    }

    @Override
    public void saveProject(Uri newLogoUri, String newName, String newCode, ProjectInfoDialog.ProjectDraft originalDraft) {
        // A null picked URI becomes an empty URI, so it matches a draft that has no logo.
        draft = originalDraft;
        if(newLogoUri == null){
            newLogoUri = Uri.parse("");
        }
        // All three comparisons ignore case. Draft name "Solar" and new name "SOLAR" therefore
        // count as unchanged, and the save returns silently even though the dialog's
        // case-sensitive flag enabled the save item.
        if(originalDraft.logoUri.toString().equalsIgnoreCase(newLogoUri.toString())
        && originalDraft.name.equalsIgnoreCase(newName) && originalDraft.code.equalsIgnoreCase(newCode)){
            return;
        }
        this.logoUri = newLogoUri;
        this.projectName = newName;
        this.projectCode = newCode;
        // While sync is paused, a changed save is stopped with the sync error; its OK resumes sync.
        if(SyncCoordinator.getInstance().isPaused()){
            view.showSaveError(ErrorParser.getMessageForErrorCode("SYNCHRO_IS_ACTIVE"),"SYNCHRO_IS_ACTIVE");
            return;
        }
        // The network check comes after the sync check, so a paused sync is reported first.
        if (!NetworkUtils.isConnected()) {
            view.showSaveError(ErrorParser.getMessageForErrorCode("NETWORK_IS_OFF"),"NETWORK_IS_OFF");
            return;
        }

        if (isNewProject) {
            saveExistingProject();
        } else {
            saveNewProject();
        }
    }

    @Override
    public void onPause() {
        unregisterSyncReceiver();
    }
}
