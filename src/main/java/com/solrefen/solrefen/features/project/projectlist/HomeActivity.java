/*
 * Hosts the home screen, which shows the project list inside a drawer layout and opens a project
 * from a list action, an app link or a checklist form link. onCreate inflates the binding before
 * the base class setup, adds the list fragment on a fresh start, and opens a linked note when the
 * intent has an app link id but no form id. While started, the activity listens to
 * SyncCoordinator; failed or held download states and referential-synced node starts launch a
 * background purge of deleted note uploads. Each project launch records the project id and launch
 * type in preferences, the application and the project repository before starting a task stack
 * rooted at ProjectContentActivity.
 */
package com.solrefen.solrefen.features.project.projectlist;

import app.update.InAppUpdateManager;
import dialogs.CustomDialog;
import dialogs.DialogAction;
import infodialog.InfoDialogFragment;
import app.databinding.DrawerMainBinding;
import app.document.model.FolderEntry;
import app.document.model.ShareOptions;
import app.briraria.DocumentPreloadManager;
import app.intercom.SyncCoordinator;
import app.intercom.SyncListener;
import app.network.SessionManager;
import app.projectsync.CheckListProjectSyncDialog;
import app.upload.DownloadCategory;
import app.upload2.UploadManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.features.tordafen.TordafenActivity;
import com.solrefen.solrefen.features.checklist.CheckListErrorActivity;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.features.settings.SettingsActivity;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.LocalEntityToUploadRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteCommentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteInChargeRepository;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.room.models.notes.KtNoteComment;
import com.solrefen.solrefen.room.models.notes.KtNoteDocument;
import com.solrefen.solrefen.room.models.notes.KtNoteInCharge;
import com.solrefen.solrefen.room.models.upload.KtLocalEntityToUpload;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.sync.ui.synconboarding.SyncOnboardingDialogFragment;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.google.android.material.appbar.AppBarLayout;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class HomeActivity extends BaseActivityWithDrawer implements View.OnClickListener, ProjectListFragment.ProjectListCallbacks, SyncListener {
    /**
     * Passed as the caller tag to ensureValidToken in onStart.
     */
    private final String className = getClass().getSimpleName();
    SyncOnboardingDialogFragment onboardingDialog;
    /**
     * Guards showSyncOnboarding so the dialog appears at most once per resume; onPause clears it.
     */
    boolean onboardingShown = false;
    private LocalEntityToUploadRepository localEntityRepository;
    private NoteCommentRepository noteCommentRepository;
    private NoteDocumentRepository noteDocumentRepository;
    private NoteInChargeRepository noteInChargeRepository;
    private DrawerMainBinding binding;
    private ProjectListFragment projectListFragment;
    /**
     * Filled from the coordinator's synced project ids in onCreate and extended with them each
     * time a sync node finishes.
     */
    private Set<Integer> seenProjectIds;
    /**
     * Set on the first handleChecklistLink call that sees a form link, so later calls from the
     * list fragment do nothing.
     */
    private boolean checklistRedirected = false;
    /**
     * Created at the end of onCreate, so the lifecycle forwards below check it for null before
     * use.
     */
    private InAppUpdateManager appLinkController = null;

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getDrawerLayoutId() {
        return binding.drawerLayout.getId();
    }

    @Override
    protected int getLeftMenuId() {
        return binding.contentInclude.menuView.getId();
    }

    @Override
    protected int getToolbarId() {
        return binding.toolbar.getId();
    }

    @Override
    public int getContentId() {
        return R.id.coordinator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.drawer_main;
    }

    @Override
    protected void setupDrawer() {
        super.setupDrawer();

        // Fab clicks go to onClick, and app bar offsets are passed to the list fragment so it can
        // adjust its bottom margins.
        binding.fab.setOnClickListener(this);
        ((AppBarLayout) binding.appBar).addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);
        leftMenu.refreshUser();
    }

    private void showProjectDialog(ShareOptions description) {
        // Offline users get the wireless settings prompt instead of the sync dialog.
        if (!NetworkUtils.isConnected()) {
            showWirelessSettingsDialog();
            return;
        }

        // The last argument is the inverse of isVisible, so a visible project passes false.
        CheckListProjectSyncDialog d = new CheckListProjectSyncDialog(
                description.getDescription(),
                description.getSharedWith(),
                description.getName(),
                !description.isVisible()
        );

        d.show(getSupportFragmentManager(), "");
    }

    private void showWirelessSettingsDialog() {
        // Not cancelable, so the user must pick a button; the positive button opens the system
        // wireless settings.
        new CustomDialog.CustomDialogBuilder(getContext())
                .withTwoButtons()
                .setCancelable(false)
                .setAutoDismiss(true)
                .setTitle(SolreFenApplication.getAppContext().getString(R.string.wifi_network))
                .setNegativeText(SolreFenApplication.getAppContext().getString(R.string.id_no_connection_to_server))
                .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.continue_))
                .setPositiveListener(HomeActivity::openWirelessSettings).show();
    }

    private void launchProjectContent(Context context, String projectId, boolean showLoading, boolean moveToSettings) {
        // The key is specific to both the project and the value from getProjectIdOrDefault; for
        // project "42" and value "7" it is "CURRENT_MEETING_ID_OF_PROJECT_42_OF_USERID_7".
        final String name = "CURRENT_MEETING_ID_OF_PROJECT_" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getProjectIdOrDefault();
        String meetingId = AppSharedPreferences.getInstance().getUserString(name);
        // The launch type comes from the stored meeting id, which is null or empty when none was
        // saved for this key.
        int launchType = AnalyticsTracker.presenceFlag(meetingId);
        Intent intent = new Intent(context, ProjectContentActivity.class);
        intent.putExtra("extra_project_id", projectId);
        intent.putExtra("extra_launch_type", launchType);
        // The current project is recorded in preferences, the application and the repository
        // before any activity starts, so the screens launched below see the same selection.
        AppSharedPreferences.getInstance().putInt("CURRENT_LAUNCHTYPE", launchType);
        AppSharedPreferences.getInstance().putString("CURRENT_PROJECT_ID", projectId);
        SolreFenApplication.setCurrentProjectId(projectId);
        new ProjectRepository().selectProject(projectId);

        // ProjectContentActivity sits at the bottom of the stack, so backing out of settings or
        // the loading screen returns to the project content. moveToSettings takes priority over
        // showLoading; the only caller, launchProject, always passes false for showLoading.
        TaskStackBuilder tsb = TaskStackBuilder.create(context);
        tsb.addNextIntent(intent);
        if (moveToSettings) {
            Intent settingsIntent = new Intent(this, SettingsActivity.class);
            settingsIntent.putExtra("move_to_settings", true);
            tsb.addNextIntent(settingsIntent);
        } else if (showLoading) {
            tsb.addNextIntent(TordafenActivity.createIntentWithLoading(context, launchType, projectId, meetingId, true));
        }
        tsb.startActivities();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is assigned before super.onCreate so the layout getters above, which all
        // dereference it, are usable if the base class calls them during its setup.
        binding = DrawerMainBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        localEntityRepository = new LocalEntityToUploadRepository();
        noteCommentRepository = new NoteCommentRepository();
        noteDocumentRepository = new NoteDocumentRepository();
        noteInChargeRepository = new NoteInChargeRepository();
        seenProjectIds = SyncCoordinator.getInstance().getSyncedProjectIds();
        // Auto sync is switched on each time the home screen is created.
        SyncCoordinator.getInstance().setAutoSyncEnabled(true);

        // No transition animation; the content instead fades in from fully transparent over 500
        // ms.
        overridePendingTransition(0, 0);

        View root = findViewById(android.R.id.content);
        root.setAlpha(0f);
        root.animate().alpha(1f).setDuration(500).start();

        // The list fragment is added only on a fresh start; after recreation the fragment manager
        // restores it and the field here stays null.
        if (savedInstanceState == null) {
            ProjectListFragmentBuilder builder = new ProjectListFragmentBuilder();
            if (getIntent() != null) {
                builder.setProjectId(getIntent().getStringExtra("projectId"));
                builder.setProjectName(getIntent().getStringExtra("extra_project_name"));
                // A missing extra defaults to false, so the fragment treats the project as
                // inactive or deleted unless the caller says otherwise.
                builder.setActiveAndNotDeleted(getIntent().getBooleanExtra("extra_is_active_and_not_deleted", false));
            }

            projectListFragment = builder.build();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.home_content, projectListFragment);
            transaction.commit();
        }

        // firstCreate comes from the base class; the project sync with a null argument runs only
        // when it is set.
        if (firstCreate) {
            SyncCoordinator.getInstance().syncProject(null);
        }

        // Plain app links open here; links that also carry GB_FORM_ID wait for handleChecklistLink
        // once the project lists are known.
        if (hasAppLinkId()) {
            String noteId = BroadcastUtils.getStringExtra(getIntent(), "appLinkId");
            String userId = SolreFenApplication.getInstance().getProjectIdOrDefault();
            String type = BroadcastUtils.getStringExtra(getIntent(), "type");
            // May return null, which openProjectFromLink ignores.
            FolderEntry folderEntry = new ProjectRepository().findNoteProject(noteId, userId, type);
            openProjectFromLink(folderEntry);
        }

        appLinkController = new InAppUpdateManager(this);
        appLinkController.onCreate(savedInstanceState);
        appLinkController.registerInstallListener(getContentView());
    }

    /**
     * Returns true only once per intent, because the extra is reset to false before returning; a
     * second call returns false.
     */
    public boolean consumeSettingsExtra() {
        if (getIntent() != null && getIntent().getBooleanExtra("move_to_settings", false)) {
            getIntent().putExtra("move_to_settings", false);
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listener removal repeats the one in onStop.
        SyncCoordinator.getInstance().removeListener(this);

        if (appLinkController != null) {
            appLinkController.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        // The dialog is dismissed and the flag cleared so the onboarding can be shown again after
        // the next resume.
        if (onboardingDialog != null && onboardingDialog.isShown()) {
            onboardingDialog.dismiss();
        }
        onboardingShown = false;
        super.onPause();
    }

    private void startSyncThread() {
        // Each trigger starts a new thread, so the repository queries and deletions run off the
        // main thread.
        new Thread(this::syncPendingUploads).start();
    }

    private String getGbProjectId() {
        // A missing extra yields an empty string, which handleChecklistLink treats as no form id
        // and stops.
        if (getIntent() != null && getIntent().hasExtra("GB_PROJECT_ID")) {
            return getIntent().getStringExtra("GB_PROJECT_ID");
        } else {
            return "";
        }
    }

    /**
     * Matches on getName ignoring case and returns the first hit, so "abc" finds a project named
     * "ABC"; null names are skipped, and null comes back when nothing matches.
     */
    private ShareOptions findProjectById(String idToFind, List<ShareOptions> keys) {

        for (ShareOptions projectDescription : keys) {
            if (projectDescription.getName() != null && projectDescription.getName().equalsIgnoreCase(idToFind)) {
                return projectDescription;
            }
        }
        return null;
    }

    // Removes the queued note document, in-charge and comment uploads together with their local entities
    private void syncPendingUploads() {

        // The three queries are merged into the first returned list, so that list is modified by
        // addAll.
        List<KtLocalEntityToUpload> localEntityToUploads = localEntityRepository.getDeletedNoteUploads("NoteDocument");
        localEntityToUploads.addAll(localEntityRepository.getDeletedNoteUploads("NoteInCharge"));
        localEntityToUploads.addAll(localEntityRepository.getDeletedNoteUploads("NoteComment"));

        for (KtLocalEntityToUpload localEntityToUpload : localEntityToUploads) {
            // The entity is deleted from the repository whose model simple name equals the upload
            // type; an entry matching none of the three still has its drawings and queue entry
            // removed below.
            if (KtNoteComment.class.getSimpleName().equals(localEntityToUpload.getUploadEntityType())) {
                noteCommentRepository.deleteById(localEntityToUpload.getEntityId());
            } else if (KtNoteDocument.class.getSimpleName().equals(localEntityToUpload.getUploadEntityType())) {
                noteDocumentRepository.deleteById(localEntityToUpload.getEntityId());
            } else if (KtNoteInCharge.class.getSimpleName().equals(localEntityToUpload.getUploadEntityType())) {
                noteInChargeRepository.deleteById(localEntityToUpload.getEntityId());
            }

            // Drawings linked to the entity id have their own upload-queue entries removed so none
            // of them is uploaded after the parent is gone.
            List<KtDrawing> drawings = new DrawingRepository().getDrawings(localEntityToUpload.getEntityId());

            for (KtDrawing drawing : drawings) {
                new LocalEntityToUploadRepository().deleteByEntityId(drawing.getId());
            }

            // The entity's own queue entry is removed last, after its drawings.
            localEntityRepository.deleteByEntityId(localEntityToUpload.getEntityId());
        }
    }

    /**
     * Nothing restarts if home_content holds no ProjectListFragment, for example before the first
     * transaction commits.
     */
    public void refreshProjectList() {
        if (projectListFragment == null) {
            projectListFragment = new ProjectListFragment();
        }
        Fragment fragmentProjects = getSupportFragmentManager().findFragmentById(R.id.home_content);
        if (fragmentProjects instanceof ProjectListFragment) {
            ((ProjectListFragment) fragmentProjects).restartSync();
        }
    }

    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The fragment is looked up in containerList, not home_content, and the call returns early
        // when that container is empty.
        ProjectListFragment fragment = (ProjectListFragment) getSupportFragmentManager().findFragmentById(R.id.containerList);
        if (fragment == null) return;
        fragment.adjustBottomMargins(appBarLayout.getTotalScrollRange(), verticalOffset);
    }

    @Override
    public void scrollBy(int dy) {
        // Only -1 shows the fab; every other value, including 0, hides it.
        if (dy == -1) {
            binding.fab.show(true);
        } else {
            binding.fab.hide(true);
        }
    }

    @Override
    public void setScrollPosition(int value) {
        View v = binding.toolbar;
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) v.getLayoutParams();
        layoutParams.setScrollFlags(value);
        v.setLayoutParams(layoutParams);
    }

    @Override
    public void onHostRefresh() {
        refreshProjectList();
    }

    @Override
    public void onHostDataChanged() {
        leftMenu.refreshUser();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (appLinkController != null) {
            appLinkController.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only a back press with the drawer closed asks whether to
        // exit.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            closeDrawer();
        } else {
            new CustomDialog.CustomDialogBuilder(this)
                    .setTitle(getResources().getString(R.string.exit_app_question))
                    .withTwoButtons()
                    .setAccentColor(R.color.project_action_mode_background)
                    .setPositiveText(R.string.dialog_ok)
                    .setPositiveListener(this::onExitConfirmed)
                    .setNegativeText(R.string.dialog_cancel)
                    .setNegativeListener(HomeActivity::onExitCancelled)
                    .setCancelable(true).show();
        }
    }

    private void onExitConfirmed(CustomDialog dialogFragment, DialogAction buttonType) {
        // Calls the default back behaviour, bypassing the confirmation in this class's override,
        // so the activity finishes only after the user confirms.
        super.onBackPressed();
    }

    private static void onExitCancelled(CustomDialog customDialog, DialogAction dialogAction) {
        //Nothing changes
    }

    @Override
    public void onClick(View v) {
        // The fab, registered in setupDrawer, is the only view whose clicks are handled here.
        if (v.getId() == R.id.fab) {
            showNewProjectInfo();
        }
    }

    private void onSyncStatusChanged(boolean stopping) {
        // The stopping flag is ignored; any status report refreshes the list.
        refreshProjectList();
    }

    private static void openWirelessSettings(CustomDialog customDialog, DialogAction dialogAction) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The intent starts from the application context rather than an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SolreFenApplication.getAppContext().startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appLinkController != null) {
            appLinkController.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is refreshed and the fab re-shown on every start, including returns from a
        // project.
        refreshProjectList();
        binding.fab.show(true);
        // Registered here and removed in onStop, so sync callbacks only arrive while the screen is
        // started.
        SyncCoordinator.getInstance().addListener(this);
        // The token check runs only when the token service is not required and sync is not paused;
        // its callback refreshes the project list.
        if (!SessionManager.getInstance().shouldRunTokenService() && !SyncCoordinator.getInstance().isPaused()) {
            SessionManager.getInstance().ensureValidToken(this::onSyncStatusChanged, className);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        SyncCoordinator.getInstance().removeListener(this);
    }

    public void launchProject(Context context, String projectId, boolean startMoveToSettings) {
        launchProjectContent(context, projectId, false, startMoveToSettings);
    }

    public void showSyncOnboarding() {
        // Returns without showing a second dialog while one has already been shown since the last
        // pause.
        if (onboardingShown) return;
        onboardingShown = true;

        onboardingDialog = new SyncOnboardingDialogFragment();
        onboardingDialog.show(getSupportFragmentManager(), onboardingDialog.getLogTag());
    }

    public void handleChecklistLink(List<ShareOptions> ownedProjects, List<ShareOptions> sharedProjects) {
        // The flag is set before the form id check, so an empty id also uses up the single
        // redirect.
        if (hasChecklistFormLink() && !checklistRedirected) {
            checklistRedirected = true;
            String formId = getGbProjectId();

            if (StringUtils.isNullOrEmpty(formId)) {
                return;
            }

            // With both lists null or empty the error screen is shown at once.
            if (CollectionUtils.isNullOrEmpty(ownedProjects) && CollectionUtils.isNullOrEmpty(sharedProjects)) {
                startActivity(CheckListErrorActivity.Companion.createIntent(this, getString(R.string.checklist_project_error_title),
                        getString(R.string.checklist_project_error_message), R.drawable.ic_checklist_error));
                return;
            }

            // Both lists are searched by the form id. If it appears in both, the shared project
            // wins, provided the list fragment field is set; otherwise the owned match opens the
            // form and no match shows the error screen.
            ShareOptions sharedProject = findProjectById(formId, sharedProjects);
            ShareOptions ownedProject = findProjectById(formId, ownedProjects);

            if (sharedProject != null && projectListFragment != null) {
                showProjectDialog(sharedProject);
            } else if (ownedProject != null) {
                openFormFromLink();
            } else {
                startActivity(CheckListErrorActivity.Companion.createIntent(this, getString(R.string.checklist_project_error_title),
                        getString(R.string.checklist_project_error_message), R.drawable.ic_checklist_error));
            }
        }
    }

    public boolean isSyncing() {
        return SyncCoordinator.getInstance().isSyncing();
    }

    public boolean hasAppLinkId() {
        // This and hasChecklistFormLink are mutually exclusive: both need appLinkId, and
        // GB_FORM_ID decides which one is true.
        return getIntent() != null && getIntent().hasExtra("appLinkId") && !getIntent().hasExtra("GB_FORM_ID");
    }

    public boolean hasChecklistFormLink() {
        return getIntent() != null && getIntent().hasExtra("appLinkId") && getIntent().hasExtra("GB_FORM_ID");
    }

    public void openFormFromLink() {
        String noteId = getIntent().getStringExtra("appLinkId");
        String userId = SolreFenApplication.getInstance().getProjectIdOrDefault();
        // The lookup type is fixed to Form, whatever type the link carried.
        String type = "Form";
        FolderEntry folderEntry = new ProjectRepository().findNoteProject(noteId, userId, type);

        // A null lookup result does nothing; an empty title shows the form error instead of
        // opening the project.
        if (folderEntry != null) {
            if (StringUtils.isNullOrEmpty(folderEntry.getTitle())) {
                startActivity(CheckListErrorActivity.Companion.createIntent(this, getString(R.string.checklist_form_error_title),
                        getString(R.string.checklist_form_error_message), R.drawable.ic_checklist_error));
            } else {
                // The entry is marked as a checklist, and the task id from the intent is stored in
                // its category so openProjectFromLink can forward it.
                folderEntry.setSelected(true);
                folderEntry.setCategory(getIntent().getStringExtra("GB_TASK_ID"));
                openProjectFromLink(folderEntry);
            }
        }
    }

    public void openProjectFromLink(FolderEntry folderEntry) {
        if (folderEntry == null) return;

        // Only a null title shows the unavailable dialog; an empty title passes through to the
        // launch below.
        if (folderEntry.getTitle() == null) {
            InfoDialogFragment dialog = InfoDialogFragment.newInstance(
                    getString(R.string.item_unavailable_title),
                    getString(R.string.item_unavailable_message),
                    R.drawable.ic_link_unavailable
            );
            dialog.show(getSupportFragmentManager(), "");
            return;
        }

        // The title supplies the project id and the owner the meeting id, which also sets the
        // launch type, as in launchProjectContent.
        int launchType = AnalyticsTracker.presenceFlag(folderEntry.getOwner());

        Intent intent = new Intent(this, ProjectContentActivity.class);
        intent.putExtra("extra_launch_type", launchType);
        intent.putExtra("extra_project_id", folderEntry.getTitle());
        intent.putExtra("extra_meeting_id", folderEntry.getOwner());
        // status becomes the link id, tag the type and selected the checklist flag for the content
        // screen.
        intent.putExtra("appLinkId", folderEntry.getStatus());
        intent.putExtra("type", folderEntry.getTag());
        intent.putExtra("is_gb_checklist", folderEntry.getSelected());

        // GB_TASK_ID is forwarded only when the category is non-empty, which in this class happens
        // only through openFormFromLink.
        if (!StringUtils.isNullOrEmpty(folderEntry.getCategory())) {
            intent.putExtra("GB_TASK_ID", folderEntry.getCategory());
        }

        // The current project is recorded the same way as in launchProjectContent before the stack
        // starts.
        AppSharedPreferences.getInstance().putInt("CURRENT_LAUNCHTYPE", launchType);
        AppSharedPreferences.getInstance().putString("CURRENT_PROJECT_ID", folderEntry.getTitle());
        SolreFenApplication.setCurrentProjectId(folderEntry.getTitle());
        new ProjectRepository().selectProject(folderEntry.getTitle());

        // Unlike launchProjectContent, this stack holds only the content screen.
        TaskStackBuilder.create(this)
                .addNextIntent(intent)
                .startActivities();
    }

    public void openSettings2() {
        // Opens settings directly, with no project content screen underneath.
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("move_to_settings", true);
        startActivity(intent);
    }

    @Override
    public String getLogTag() {
        return "HomeActivity";
    }

    public void setMenuIconOn() {
        // The toolbar menu may not contain the upload action, so a missing item is left alone.
        MenuItem menuItem = binding.toolbar.getMenu().findItem(R.id.action_upload);
        if (menuItem != null) {
            menuItem.setIcon(R.drawable.ic_upload_pending);
        }
    }

    public void setMenuIconOff() {
        MenuItem menuItem = binding.toolbar.getMenu().findItem(R.id.action_upload);
        if (menuItem != null) {
            menuItem.setIcon(R.drawable.ic_upload_done);
        }
    }

    @Override
    public void onAccountError() {

    }

    @Override
    public void onSyncStart() {

    }

    @Override
    public void onSyncResume() {

    }

    @Override
    public void onSyncPause() {

    }

    @Override
    public void onSyncDone() {

    }

    @Override
    public void onStatusChanged(UploadManager.UploadStatus previous) {
        // A failed or on-hold download state starts the background purge of deleted note uploads.
        if (SyncCoordinator.getInstance().getDownloadState() == UploadManager.UploadStatus.FAILED ||
                SyncCoordinator.getInstance().getDownloadState() == UploadManager.UploadStatus.ON_HOLD) {
            startSyncThread();
        }
    }

    @Override
    public void onNodeStart(String nodeId, String nodeName, DownloadCategory downloadCategory) {
        // Node starts trigger the purge only after the referential data is synced.
        if (SyncCoordinator.getInstance().isReferentialSynced()) {
            startSyncThread();
        }
    }

    @Override
    public void onNodeFinish(String nodeId, String nodeName, DownloadCategory downloadCategory) {
        // Each finished node adds the coordinator's current synced ids to the seen set.
        seenProjectIds.addAll(SyncCoordinator.getInstance().getSyncedProjectIds());
    }

    @Override
    public void onNodeFail(String nodeId, String nodeName, DownloadCategory downloadCategory) {

    }

    @Override
    public void onLastSyncUpdated(Date lastSyncDate) {

    }

    @Override
    public void onStageProgress(DocumentPreloadManager.PreloadCounts preloadCounts, String stage) {

    }

    @Override
    public void onRetryRequested() {

    }
}
