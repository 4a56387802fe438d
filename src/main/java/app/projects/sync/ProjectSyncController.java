/*
 * Drives the dialog for projects that are not yet synced. For a project picked by index in
 * projectIds, it either stores a sync flag and optionally downloads the project, or records a
 * last-open date and moves the dialog on. The constructor registers the instance with the shared
 * SyncCoordinator, so unregister() must be called to detach it; of the listener callbacks only
 * onRetryRequested acts. Repository work runs off the main thread, through AsyncRunner in
 * syncProject and through the RxJava io scheduler in updateLastOpenDate.
 */
package app.projects.sync;

import io.reactivex.rxjava3.schedulers.Schedulers;

import observers.ResultObserver;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.briraria.DocumentPreloadManager;
import app.fragments.StatefulPresenter;
import app.intercom.SyncCoordinator;
import app.intercom.SyncListener;
import app.upload.DownloadCategory;
import app.upload2.UploadManager;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.features.project.syncprojectnotsynced.ProjectNotSyncedDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.ApiLogger;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import tasks.AsyncRunner;
import tasks.TaskCallback;

public class ProjectSyncController extends StatefulPresenter implements SyncListener {

    /**
     * Read by position in syncProject and updateLastOpenDate; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    private List<String> projectIds;

    private ProjectNotSyncedDialog dialog;

    public ProjectSyncController(ProjectNotSyncedDialog dialog, List<String> ids) {

        this.dialog = dialog;

        this.projectIds = ids;

        SyncCoordinator syncCoordinator = SyncCoordinator.getInstance();

        syncCoordinator.addListener(this);
    }

    /**
     * SyncListener methods
     */
    @Override
    public void onSyncStart() {}

    @Override
    public void onNodeStart(String folderId, String parentFolderId, DownloadCategory category) {}

    @Override
    public void onNodeFail(String folderId, String parentFolderId, DownloadCategory category) {}

    @Override
    public void onNodeFinish(String folderId, String parentFolderId, DownloadCategory category) {}

    @Override
    public void onSyncPause() {}

    @Override
    public void onSyncResume() {}

    @Override
    public void onStageProgress(DocumentPreloadManager.PreloadCounts counts, String stage) {}

    @Override
    public void onStatusChanged(UploadManager.UploadStatus status) {}

    @Override
    public void onRetryRequested() {

        // Ignored while the dialog sleeps; otherwise the first id is always flagged and
        // downloaded, whichever project the dialog shows.
        if(!dialog.isSleeping()) {

            syncProject(0, true);
        }
    }

    @Override
    public void onSyncDone() {}

    @Override
    public void onLastSyncUpdated(Date d) {}

    @Override
    public void onAccountError() {}

    public String getTag() {

        return "ProjectNotSyncedDialogPresentern";
    }

    public String describeProject(KtProject project) {

        ProjectRepository projectRepository = new ProjectRepository();

        // Returns the URL the repository derives from the project's id and its stored logo URL.
        String logoUrl = projectRepository.getProjectLogoUrl(project.getId(), project.getLogoUrl());
        return logoUrl;
    }

    public KtProject findProject(String idProject) {

        KtProject project = null;

        try {
            ProjectRepository projectRepository = new ProjectRepository();

            project = projectRepository.findById(idProject);

            // A project that is not found becomes an EntityException only to be logged, so callers
            // still get null and must check for it.
            if(project == null)
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);

        }catch (EntityException e) {
            ApiLogger.errorThrowable(getTag(), e);
        }

        return project;
    }

    public void syncIfOnline() {

        // When offline, the sync is not resumed and the dialog is asked to confirm the project
        // instead.
        if(NetworkUtils.isConnectedOrConnecting()) {

            SyncCoordinator syncCoordinator = SyncCoordinator.getInstance();
            syncCoordinator.resumeSync();
        } else dialog.confirmProject();
    }

    public void openWirelessSettings() {

        Intent dialogIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application context.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        SolreFenApplication.getAppContext().startActivity(dialogIntent);
    }

    public void unregister() {

        SyncCoordinator syncCoordinator = SyncCoordinator.getInstance();
        // Undoes the addListener call made in the constructor.
        syncCoordinator.removeListener(this);
    }

    public void updateLastOpenDate(int index) {

        String projectId = projectIds.get(index);

        ProjectRepository projectRepository = new ProjectRepository();

        // subscribeOn runs the write on the io scheduler and observeOn delivers results on the
        // main thread, so moveToNext touches the dialog on the UI thread; on error the dialog is
        // not advanced.
        projectRepository.updateLastOpenDate(projectId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ResultObserver<Boolean>(getTag()+" -- updateLastOpenDateField") {

                    @Override
                    public void onSuccess(Boolean b) {
                        super.onSuccess(b);

                        getDialog(ProjectSyncController.this).moveToNext();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        ApiLogger.errorThrowable(ProjectSyncController.this.getTag(), e);
                    }
                });
    }

    public void syncProject(int index, boolean shouldSync) {

        String projectId = projectIds.get(index);

        // onError only logs, so on failure the dialog is neither skipped nor advanced.
        AsyncRunner.execute(
                SolreFenApplication.getAppContext()

                ,() -> {

                    return saveProjectState(projectId, shouldSync);
                }

                ,new TaskCallback<Void>() {

                    @Override
                    public void onError(Context context, Exception ex) {

                        ApiLogger.errorThrowable(ProjectSyncController.this.getTag(), ex);
                    }

                    @Override
                    public void onSuccess(Context context, Void result) {

                        // The download runs on a new thread so selectAndDownload does not block
                        // the callback, and it runs only for a project flagged for sync.
                        if (shouldSync)
                            new Thread(() -> downloadProject(projectId)).start();

                        // A running dialog skips past this project whether or not a download was
                        // started.
                        if(ProjectSyncController.this.getDialog(ProjectSyncController.this) != null && getDialog(ProjectSyncController.this).isRunning()) getDialog(ProjectSyncController.this).skipProject();
                    }

                    private void downloadProject(String id) {

                        SyncCoordinator syncCoordinator = SyncCoordinator.getInstance();

                        syncCoordinator.selectAndDownload(Collections.singletonList(id));
                    }
                });
    }

    /**
     * Returns null because the callable's type is Void; repository exceptions propagate to
     * AsyncRunner.
     */
    private static Void saveProjectState(String projectId, boolean shouldSync) throws Exception {

        ProjectRepository projectRepository = new ProjectRepository();
        projectRepository.setSyncFlag(projectId, shouldSync);
        return null;
    }

    static ProjectNotSyncedDialog getDialog(ProjectSyncController projectSyncController) {
        return projectSyncController.dialog;
    }
}
