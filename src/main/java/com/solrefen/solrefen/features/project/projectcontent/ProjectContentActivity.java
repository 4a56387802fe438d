/*
 * Hosts a project screen: a pager of notes, forms, optional documents and optional participants
 * pages, for a whole project (launchType 0) or one meeting (launchType 1). onCreate resolves the
 * project and meeting, then loadProjectData loads the meeting, sets the tab flags, builds the
 * pager and adds the tabs. TabLayout, pager swipes and the tablet image buttons all route through
 * selectTab. List fragments report selections back, which starts one shared ActionModeCallback
 * whose menu follows selectionMode. Add-permission checks run on background threads and post to
 * the main looper to enable the FABs; child screens return by request code.
 */
package com.solrefen.solrefen.features.project.projectcontent;

import actionmode.ActionModeCallback;

import app.databinding.MainDrawerBinding2;

import app.briraria.DocumentPreloadManager;

import features.FeatureKeys;

import app.formreport.FormAccess;
import app.formreport.FormListAdapter;

import app.fragments.FragmentCallbacks;

import gridactions.DocumentGridActionListener;

import lifecycle.ProjectLifecycleHelper;

import app.permissions.NoteDetailsPermission;

import pager.ProjectContentPagerAdapter;

import app.permission.FormPermission;
import app.permission.ItemPolicy;
import app.permission.MeetingAccessPolicy;
import app.permission.MeetingFieldPolicy;

import app.ui.attrs.PermissionManager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.features.tordafen.TordafenActivity;
import com.solrefen.solrefen.features.document.treeview.DocumentTreeFragment;
import com.solrefen.solrefen.features.document.treeview.foldermode.FolderModeListActionListener;
import com.solrefen.solrefen.features.document.treeview.foldermode.FolderModeListView;
import com.solrefen.solrefen.features.document.treeview.foldermode.FolderModeView;
import com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridView;
import com.solrefen.solrefen.features.forms.FormHeaderActivity;
import com.solrefen.solrefen.features.forms.FormHeaderFragment;
import com.solrefen.solrefen.features.forms.FormListFragment;
import com.solrefen.solrefen.features.forms.FormWizardPagerActivity;
import com.solrefen.solrefen.features.meeting.MeetingListActivity;
import com.solrefen.solrefen.features.meeting.addmeeting.MeetingAddActivity;
import com.solrefen.solrefen.features.note.addnote.AddNoteActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsActivity;
import com.solrefen.solrefen.features.note.details.NoteDetailsFragment;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListAdapter;
import com.solrefen.solrefen.features.note.notelist.NoteBaseListFragment;
import com.solrefen.solrefen.features.note.notelist.NoteListAdapter;
import com.solrefen.solrefen.features.note.notelist.NoteListFragment;
import com.solrefen.solrefen.features.participant.list.ParticipantsFragment;
import com.solrefen.solrefen.features.report.generatingreport.GenerateReportActivity;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.MeetingRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.meetings.KtMeeting;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.Logger;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ProjectContentActivity extends BaseActivityWithDrawer
        implements
        NoteBaseListFragment.HostCallback,
        NoteDetailsFragment.NoteDetailsListener, ActionModeCallback.Callback,
        FragmentCallbacks,
        FormHeaderFragment.HeaderListener, View.OnClickListener {

    /**
     * Pager indexes of the four pages. The constructor sets them to 0 to 3, and notes and forms
     * keep 0 and 1. updateTabVisibility moves participants to 2 and sets documents to -1 when the
     * documents tab is hidden.
     */
    @State
    protected int notePagePosition;
    @State
    protected int formPagePosition;
    @State
    protected int documentPagePosition;
    @State
    protected int participantsPagePosition;
    /**
     * Index of the open page, compared against the position fields above. updateTabVisibility
     * remaps it when the page layout changes.
     */
    @State
    protected int currentSelectedTab;

    /**
     * Id of the note last opened in the tablet details pane. isItemSelected skips reopening it; an
     * empty string or null means nothing was opened yet.
     */
    @State
    protected String previousNoteId;
    /**
     * Meeting title in effect when previousNoteId was recorded. When meetingName differs from it,
     * previousNoteId is reset.
     */
    @State
    protected String previousMeetingName;
    /**
     * 0 means the entire project and 1 means one meeting. It is -1 until onCreate reads the
     * intent. The add-point and add-form checks throw on any other value.
     */
    @State
    protected int launchType;
    @State
    protected String projectId;
    /**
     * A null meetingId stands for the entire project; code that needs a real meeting looks up the
     * project's private meeting instead.
     */
    @State
    protected String meetingId;
    /**
     * Passed to the pager adapter, to adapter reloads and to the note export choices.
     */
    @State
    protected String documentId;
    /**
     * Set by applyToolbarTitles from the loaded meeting title, or from the entire-project label.
     */
    @State
    protected String meetingName;
    /**
     * Selections remembered while the user is on another tab. syncNoteSelection and
     * syncFormSelection write them back into the list fragments.
     */
    @State
    protected String selectedNoteId;
    @State
    protected String selectedFormId;
    /**
     * Copied directly from the argument of setEmptyState. isItemSelected only short-circuits a
     * repeated note id while this is true.
     */
    @State
    protected boolean listOfPointsIsNotEmpty;
    /**
     * Mirrors the last setMultiSelectMode call. It is saved so the one-shot layout listener in
     * onCreate can reapply it after recreation.
     */
    @State
    protected boolean multiSelectOn;
    /**
     * Result of the MEETINGS_VIEW feature check for the project. It gates openMeetingList and the
     * visibility of the meeting selector.
     */
    @State
    protected boolean canSeeListOfMeetings;
    /**
     * Tab flags computed by loadProjectData before the pager is built; they decide which tabs and
     * pages exist.
     */
    @State
    protected boolean hasDocumentsTab;
    @State
    protected boolean hasParticipantsTab;
    /**
     * Meeting loaded for meetingId. It is null in entire-project mode and until the first
     * successful lookup.
     */
    @State
    protected KtMeeting currentMeeting;
    /**
     * Set by loadReportPermission, and controls whether the notes report action is enabled.
     */
    private boolean canGenerateReport;
    /**
     * Enables the edit, move and reorder actions in the note and form action menus.
     */
    private boolean canEditNotes;
    /**
     * True after an app-link launch until consumeAppLinkType or readAppLinkId consumes it.
     */
    @State
    protected boolean isFromAppLink;
    /**
     * Set by handleMeetingResult when the meeting list returns another meeting. onResume then
     * rebuilds the data and the pager and clears it.
     */
    private boolean meetingChanged;
    // 100: notes, 101: folder documents, 102: grid documents, 104: forms
    private int selectionMode = -1;
    /**
     * Tablet FAB right margin in pixels. -1 means it has not been computed; updateFabMargin
     * computes it once, after layout.
     */
    private int fabMargin = -1;
    /**
     * Inflated at the very start of onCreate; every view access in this class goes through it.
     */
    public MainDrawerBinding2 binding;
    private ProjectContentPagerAdapter pagerAdapter;
    /**
     * Detail fragments cached by onBackPressed when it looks them up. onHeaderUpdated drops the
     * header reference.
     */
    private NoteDetailsFragment noteDetailsFragment;
    private FormHeaderFragment formHeaderFragment;
    /**
     * Folder list registered through setFolderModeView. It supplies the folder action listener and
     * is cleared when the action mode is destroyed.
     */
    private FolderModeListView folderModeView;
    /**
     * Created lazily by startActionMode(int) or restored in onPostCreate. onClosed sets it back to
     * null.
     */
    private ActionModeCallback actionMode;
    private Toolbar toolbar;
    /**
     * Created in onCreate once projectId is known, and forwarded onResume, onPause and onDestroy.
     */
    private ProjectLifecycleHelper lifecycleHelper;

    public ProjectContentActivity() {
        notePagePosition = 0;
        formPagePosition = 1;
        documentPagePosition = 2;
        participantsPagePosition = 3;

        currentSelectedTab = 0;
        previousNoteId = "";
        previousMeetingName = "";
        launchType = -1;
        projectId = null;
        documentId = null;
        meetingName = null;

        multiSelectOn = false;
        hasDocumentsTab = true;
        hasParticipantsTab = true;
        canGenerateReport = false;
        canEditNotes = false;
        meetingChanged = false;
    }

    /**
     * Keeps the tab strip in step with pager swipes. Selecting the matching tab fires
     * tabSelectedListener, and a position with no tab (a hidden page) is ignored.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The tab layout binding may be null in some layouts, so both it and the tab at the
            // position are checked first.
            if (binding.tabLayout != null) {
                if (binding.tabLayout.getTabAt(position) != null) {
                    binding.tabLayout.getTabAt(position).select();
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };



    /**
     * Maps a page position to an analytics label. A position that matches no tab, such as -1, logs
     * a null name.
     */
    private void trackTabOpened(int position) {
        String name = null;
        if (position == notePagePosition) {
            name = "open points";
        } else if (position == formPagePosition) {
            name = "open forms";
        } else if (position == documentPagePosition) {
            name = "open documents";
        } else if (position == participantsPagePosition) {
            name = "open participants";
        }

        AnalyticsTracker.logMenuItem(name, launchType);
    }

    /**
     * A tab selection opens the page through selectTab with firstTime true, so the documents and
     * participants pages refresh. A reselect only recolours the tablet image icons.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectTab(tab.getPosition(), true);
            // Update the tab color
            updateTabColor(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            updateTabColor(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            updateTabIconColors();
        }
    };

    /**
     * Checks the permission of adding points and posts the result to the callback on the main thread.
     * @param launchType 0 for the entire project, 1 for a meeting
     * @param meetingId meeting id, or null for the project's private meeting
     * @param callback callback
     */
    private void resolveAddPointPermission(int launchType, String meetingId, ResultCallback callback) {
        // Runs on an executor thread, started by checkAddPointPermission with snapshotted
        // arguments. In meeting mode the given id is checked as is. In project mode a null id is
        // replaced by the project's private meeting. A lookup failure denies the right.
        ItemPolicy itemPermission = PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_POINT);
        boolean canAddPoint;
        switch (launchType) {
            case 1:
                canAddPoint = itemPermission.canModify(meetingId);
                break;
            case 0:
                String meetingIdOfAddAction = "";
                try {
                    if (meetingId == null) {
                        ProjectRepository projectRepo = new ProjectRepository();
                        meetingIdOfAddAction = projectRepo.getPrivateMeetingId(this.projectId);
                    } else {
                        meetingIdOfAddAction = meetingId;
                    }
                    canAddPoint = itemPermission.canModify(meetingIdOfAddAction);
                } catch (EntityException e) {
                    canAddPoint = false;
                }
                break;
            default:
                // Values other than 0 and 1 throw here, on the executor thread rather than on the
                // caller's thread.
                throw new IllegalArgumentException("LaunchType can not be handled!");
        }

        final boolean finalCanAddPoint = canAddPoint;
        // The result is posted to the main looper because the callback enables FAB views, which
        // must be touched on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> postPointPermission(callback, finalCanAddPoint));
    }

    private static void postPointPermission(ResultCallback callback, boolean permission) {
        callback.onResult(permission);
    }

    /**
     * Checks the permission of adding forms and posts the result to the callback on the main thread.
     * @param launchType 0 for the entire project, 1 for a meeting
     * @param meetingId meeting id, or null for the project's private meeting
     * @param callback the callback result
     */
    private void resolveAddFormPermission(int launchType, String meetingId, ResultCallback callback) {
        // The ADD_FORM policy is cast to FormPermission to reach canAddPointToForm, which also
        // needs projectId. Meeting resolution and error handling match the add-point check.
        FormPermission formPermission = (FormPermission) PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_FORM);
        boolean canAddForm;
        switch (launchType) {
            case 1:
                canAddForm = formPermission.canAddPointToForm(meetingId, projectId);
                break;
            case 0:
                String meetingIdOfAddAction = "";
                try {
                    if (meetingId == null) {
                        ProjectRepository projectRepo = new ProjectRepository();
                        meetingIdOfAddAction = projectRepo.getPrivateMeetingId(this.projectId);
                    } else {
                        meetingIdOfAddAction = meetingId;
                    }
                    canAddForm = formPermission.canAddPointToForm(meetingIdOfAddAction, projectId);
                } catch (EntityException e) {
                    canAddForm = false;
                }
                break;
            default:
                // As with add-point, an unknown launchType throws on the executor thread.
                throw new IllegalArgumentException("LaunchType can not be handled!");
        }

        final boolean finalCanAddForm = canAddForm;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> postFormPermission(callback, finalCanAddForm));
    }

    private static void postFormPermission(ResultCallback callback, boolean permission) {
        callback.onResult(permission);
    }

    /**
     * check the permission of adding document.
     * @param callback the callback result
     */
    private void checkAddDocumentPermission(final ResultCallback callback) {
        // resolveAddDocumentPermission reads launchType, meetingId and projectId from the fields
        // when it runs. The point and form checks instead snapshot them before dispatch.
        AsyncTask.execute(() -> resolveAddDocumentPermission(callback));
    }

    private void resolveAddDocumentPermission(ResultCallback callback) {
        boolean canAddDocument;
        // In meeting mode the ADD_DOC item policy is checked against meetingId. In project mode
        // the DOCUMENT_ADD feature grant is checked for the project. Any other launchType yields
        // false and does not throw.
        switch (launchType) {
            case 1:
                ItemPolicy permission = PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_DOC);
                canAddDocument = permission.canModify(meetingId);
                break;
            case 0:
                canAddDocument = PermissionManager.getInstance()
                        .forFeature(FeatureKeys.FeatureKey.DOCUMENT_ADD).isAllowed(projectId);
                break;
            default:
                canAddDocument = false;
        }

        final boolean finalCanAddDocument = canAddDocument;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(()-> postDocumentPermission(callback, finalCanAddDocument));
    }

    private static void postDocumentPermission(ResultCallback callback, boolean permission) {
        callback.onResult(permission);
    }


    /**
     * check the permission of adding point and run callback
     * @param callback the callback result
     */
    private void checkAddPointPermission(final ResultCallback callback) {
        // The fields are copied before dispatch, so a meeting switch while the check runs does not
        // change the arguments of this check.
        int launchType = this.launchType;
        String meetingId = this.meetingId;
        AsyncTask.execute(() -> resolveAddPointPermission(launchType, meetingId, callback));
    }

    /**
     * check the permission of adding form and run callback
     * @param callback the callback result
     */
    private void checkAddFormPermission(final ResultCallback callback) {
        int launchType = this.launchType;
        String meetingId = this.meetingId;
        AsyncTask.execute(() -> resolveAddFormPermission(launchType, meetingId, callback));
    }

    /**
     * With a meeting id set, the meeting is loaded to fill currentMeeting and to take projectId
     * from it. A failed lookup is logged and leaves both as they were.
     */
    private void loadProjectData() {
        String privateMeetingId = this.meetingId;
        if (!StringUtils.isNullOrEmpty(privateMeetingId)) {
            try {
                MeetingRepository meetingRepo = new MeetingRepository();
                this.currentMeeting = meetingRepo.getMeetingOrThrow(privateMeetingId);
                this.projectId = this.currentMeeting.getProjectId().getId();
            } catch (EntityException e) {
                Logger.error(getLogTag(), "Error while loading meeting list", e, true);
            }
        }

        // Every FAB is disabled first. The asynchronous checks in updateFabStates then re-enable
        // those the user may use.
        disableFabs();
        updateFabStates();

        // Project mode shows both extra tabs. Meeting mode hides documents for a system meeting
        // and shows participants per the view-participants policy. Meeting mode without a loaded
        // meeting keeps the current flags.
        if (this.launchType == 0) {
            this.hasParticipantsTab = true;
            this.hasDocumentsTab = true;
        } else if (this.launchType == 1 && currentMeeting != null) {
            this.hasDocumentsTab = !currentMeeting.isSystemValue();
            this.hasParticipantsTab = PermissionManager.getInstance()
                    .getMeetingAccessPolicy(MeetingAccessPolicy.MeetingAccessAction.VIEW_PARTICIPANTS).canEditAccess(
                    this.meetingId, currentMeeting.isSystemValue(),
                    currentMeeting.isArchivedValue(), this.projectId);
        }

        // The pager is built from the tab flags before updateTabVisibility remaps positions and
        // currentSelectedTab. setupTabs then selects the remapped tab.
        setupPager();

        updateTabVisibility();

        setupTabs();

        // image5 exists only in layouts that define it, hence the null check. It is shown only
        // when canEditMeeting allows it.
        if (binding.panel.image5 != null) {
            binding.panel.image5.setVisibility(canEditMeeting() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A null id matches only when the current meeting id is also null, and non-null ids are
     * compared case-insensitively.
     */
    private boolean isCurrentMeeting(String meetingId) {
        if (meetingId == null) {
            return this.meetingId == null;
        }
        return meetingId.equalsIgnoreCase(this.meetingId);
    }

    private DocumentTreeFragment getDocumentTreeFragment() {
        return (DocumentTreeFragment) pagerAdapter.findFragment(DocumentTreeFragment.class);
    }

    private ParticipantsFragment getParticipantsFragment() {
        return (ParticipantsFragment) pagerAdapter.findFragment(ParticipantsFragment.class);
    }

    /**
     * Returns meetingId, or, in entire-project mode, the project's private meeting id. A lookup
     * failure leaves null.
     */
    private String getMeetingIdOrEntireProject() {
        String meetingId = this.meetingId;
        if (meetingId == null) {
            try {
                ProjectRepository projectRepo = new ProjectRepository();
                meetingId = projectRepo.getPrivateMeetingId(projectId);
            } catch (EntityException e) {
            }
        }

        return meetingId;
    }

    /**
     * The FAB bindings are checked for null because some layouts may not include every button.
     */
    private void disableFabs() {
        if (binding.navigationPanel.fabFirst != null) {
            binding.navigationPanel.fabFirst.setEnabled(false);
        }
        if (binding.navigationPanel.fabSecond != null) {
            binding.navigationPanel.fabSecond.setEnabled(false);
        }
        if (binding.navigationPanel.fabThird != null) {
            binding.navigationPanel.fabThird.setEnabled(false);
        }
        if (binding.navigationPanel.fabFourth != null) {
            binding.navigationPanel.fabFourth.setEnabled(false);
        }
    }

    /**
     * Hides the tablet image buttons of absent tabs, moves a selection on a hidden page to notes,
     * and then renumbers the pages.
     */
    private void updateTabVisibility() {
        boolean isProjectLaunch = this.launchType == 0;
        if (isTabletLayout()) {
            if (binding.panel.image1 != null && binding.panel.image4 != null) {
                binding.panel.image1.setVisibility(this.hasDocumentsTab ? View.VISIBLE : View.GONE);
                binding.panel.image4.setVisibility(this.hasParticipantsTab ? View.VISIBLE : View.GONE);
            }
        }

        // A selected tab that is now hidden falls back to notes before the page positions are
        // recomputed.
        if (this.currentSelectedTab == documentPagePosition && !this.hasDocumentsTab) {
            this.currentSelectedTab = notePagePosition;
        }

        if (this.currentSelectedTab == participantsPagePosition && !this.hasParticipantsTab) {
            this.currentSelectedTab = notePagePosition;
        }

        // Example: with documents hidden and participants selected at 3, the selection becomes 2.
        // Documents become -1 and participants 2. Showing documents again maps participants from 2
        // back to 3.
        if (!this.hasDocumentsTab) {
            if (this.currentSelectedTab == participantsPagePosition) {
                this.currentSelectedTab = 2;
            }
            this.documentPagePosition = -1;
            this.participantsPagePosition = 2;
        } else {
            if (this.currentSelectedTab == participantsPagePosition) {
                this.currentSelectedTab = 3;
            }
            this.documentPagePosition = 2;
            this.participantsPagePosition = 3;
        }

        // In meeting mode the document tree's views are reset, so it redraws for the meeting.
        if (!isProjectLaunch) {
            DocumentTreeFragment fragment = getDocumentTreeFragment();
            if (fragment != null) {
                fragment.resetViews();
            }
        }
    }

    /**
     * currentSelectedTab is set before the pager moves. A nested selectTab that comes back through
     * pageChangeListener and the tab listener therefore sees no change and logs no analytics.
     */
    private void selectTab(int pos, boolean firstTime) {
        if (currentSelectedTab != pos) {
            trackTabOpened(pos);
        }
        currentSelectedTab = pos;
        binding.panel.header.pager.setCurrentItem(currentSelectedTab);
        updateFabMargin();
        updateTabIconColors();
        // Tablets show list and details side by side, so the stored selections and the toolbars
        // must follow the page as well.
        if (isTabletLayout()) {
            syncNoteSelection(pos);
            syncFormSelection(pos);
            updateTabFragmentVisibility(pos);
            updateTabIconColors();
        }
        // firstTime decides whether the documents and participants pages reload; the notes page
        // fetches on every call.
        refreshSelectedPage(firstTime, currentSelectedTab);
    }

    /**
     * Literal 0 and 1 work here because notePagePosition and formPagePosition never change from
     * their constructor values.
     */
    private void updateTabFragmentVisibility(int selectedPage) {
        if (selectedPage == 0) {
            hideNoteMenuButton();
            NoteBaseListFragment noteFrg = getNoteListFragment();
            if (noteFrg != null) {
                noteFrg.refreshDetailsIfSelected();
            }
        }
        if (selectedPage == 1) {
            hideDocumentMenuButton();
            NoteBaseListFragment formFrg = getFormFragment();
            if (formFrg != null) {
                formFrg.refreshDetailsIfSelected();
            }
        }
    }

    private void updateToolbar(String projectName, String meetingTitle, String meetingId) {
        applyToolbarTitles(projectName, meetingTitle, meetingId);
    }

    /**
     * Toolbar titles are read from repositories off the UI thread, and only for launch types 0 and
     * 1.
     */
    private void loadProjectOnResume() {
        if (this.launchType == 0 || this.launchType == 1) {
            AsyncTask.execute(() -> loadToolbarTitles());
        }
    }

    /**
     * Runs on an executor thread. A missing project gives an empty name, and entire-project mode
     * shows the entire_project string. The meeting id goes along so applyToolbarTitles can drop a
     * result for a meeting that is no longer current.
     */
    private void loadToolbarTitles() {
        ProjectRepository projectRepo = new ProjectRepository();
        KtProject projectValue = projectRepo.findById(projectId);
        String projectName = projectValue != null ? projectValue.getName() : "";
        String meetingNameValue;
        String meetingId = null;
        if (this.currentMeeting != null) {
            meetingNameValue = this.currentMeeting.getTitle();
            meetingId = this.currentMeeting.getId();
        } else {
            meetingNameValue = getStringSafe(R.string.entire_project);
        }

        String finalProjectName = projectName;
        String finalMeetingName = meetingNameValue;
        String finalMeetingId = meetingId;
        new Handler(Looper.getMainLooper()).post(()->updateToolbar(finalProjectName, finalMeetingName, finalMeetingId));
    }

    /**
     * Tablet image buttons per page: image1 documents, image4 participants, image2 forms, image3
     * notes. Notes is the fallback, so a hidden documents page at -1 never matches.
     */
    private void updateTabIconColors() {
        ImageView activeImageView;
        if (this.currentSelectedTab == documentPagePosition) {
            activeImageView = binding.panel.image1;
        } else if (this.currentSelectedTab == participantsPagePosition) {
            activeImageView = binding.panel.image4;
        } else if (this.currentSelectedTab == formPagePosition) {
            activeImageView = binding.panel.image2;
        } else {
            activeImageView = binding.panel.image3;
        }
        highlightTabIcon(binding.panel.image3, activeImageView);
        highlightTabIcon(binding.panel.image2, activeImageView);
        highlightTabIcon(binding.panel.image1, activeImageView);
        highlightTabIcon(binding.panel.image4, activeImageView);
    }

    /**
     * The active icon gets a white tint on the primary button background; the others get the other
     * tint and lose their background. Null views from layouts without the buttons are skipped.
     */
    private void highlightTabIcon(ImageView imageView, ImageView activeImageView) {
        if (imageView != null) {
            if (imageView == activeImageView) {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.formsreports_white), android.graphics.PorterDuff.Mode.SRC_IN);
                imageView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.button_primary_background));
            } else {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), R.color.sync_failed_tint), android.graphics.PorterDuff.Mode.SRC_IN);
                imageView.setBackground(null);
            }
        }
    }

    /**
     * Runs on every onCreate, including recreation, after the stored meeting has been read. An
     * app-link intent therefore replaces meetingId with its extra_meeting_id.
     */
    private void readAppLinkExtras() {
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("appLinkId")) {
            isFromAppLink = true;
            meetingId = getIntent().getStringExtra("extra_meeting_id");
        }
    }

    /**
     * Callback of the add-point check; the result enables or disables fabSecond.
     */
    private void setMeetingFabEnabled(boolean condition) {
        if (isCurrentMeeting(this.meetingId)) {
            if (binding.navigationPanel.fabSecond != null) {
                binding.navigationPanel.fabSecond.setEnabled(condition);
            }
        }
    }

    /**
     * Callback of the add-document check; one result drives both fabThird and fabFourth.
     */
    private void setLowerFabsEnabled(boolean condition) {
        if (binding.navigationPanel.fabThird != null) {
            binding.navigationPanel.fabThird.setEnabled(condition);
        }
        if (binding.navigationPanel.fabFourth != null) {
            binding.navigationPanel.fabFourth.setEnabled(condition);
        }
    }

    /**
     * Callback of the add-form check; the result drives fabFirst.
     */
    private void setFirstFabEnabled(boolean condition) {
        if (binding.navigationPanel.fabFirst != null) {
            binding.navigationPanel.fabFirst.setEnabled(condition);
        }
    }

    /**
     * New tabs get the unselected tint; tintTab recolours a tab when it is selected.
     */
    private void addTab(int icon, String title) {
        TabLayout.Tab tab = binding.tabLayout.newTab();
        tab.setText(title);
        tab.setIcon(icon);
        binding.tabLayout.addTab(tab);
        int color = ContextCompat.getColor(getContext(), R.color.project_tab_unselected_tint);
        tab.getIcon().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
    }


    /**
     * entire_project is true when no meeting is chosen, and meetingId then carries the private
     * meeting id. Request 275 refreshes the notes list on return if a note id comes back.
     */
    private void launchAddNote() {
        Intent intent = new Intent(ProjectContentActivity.this, AddNoteActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("entire_project", meetingId == null);
        intent.putExtra("meetingId", getMeetingIdOrEntireProject());
        intent.putExtra("launchType", launchType);
        startActivityForResult(intent, 275);
    }

    /**
     * Request 277 refreshes the forms list on return. The FAB menu is closed after the launch.
     */
    void openFormWizard() {

        Intent intent = new Intent(ProjectContentActivity.this, FormWizardPagerActivity.class);
        intent.putExtra("projectId", projectId);
        intent.putExtra("meetingId", getMeetingIdOrEntireProject());
        intent.putExtra("launchType", launchType);
        startActivityForResult(intent, 277);
        binding.navigationPanel.actionMenu.close(false);
    }

    /**
     * checkedIntent acts as a launch guard. While it holds an intent, further taps are ignored,
     * and onActivityResult clears it for requests 273 and 276.
     */
    void openMeetingList() {

        if (this.canSeeListOfMeetings) {
            if (checkedIntent != null) {
                return;
            }
            checkedIntent = new Intent(ProjectContentActivity.this, MeetingListActivity.class);
            checkedIntent.putExtra("extra_project_id", projectId);
            checkedIntent.putExtra("extra_selected_meeting_id", this.meetingId);
            startActivityForResult(checkedIntent, 273);
        }

    }

    /**
     * Opened after the notification permission step in requestNotificationPermission or
     * onRequestPermissionsResult.
     */
    private void openActivities() {
        startActivity(TordafenActivity.createIntent(this, this.launchType, this.projectId, this.meetingId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_drawer;
    }

    /**
     * These id getters dereference binding, which is why onCreate inflates it before
     * super.onCreate.
     */
    @Override
    public int getContentId() {
        return binding.coordinatorLayout.getId();
    }

    @Override
    protected int getDrawerLayoutId() {
        return binding.navigationDrawer.getId();
    }

    @Override
    protected int getLeftMenuId() {
        return binding.documentContent.menuView.getId();
    }

    @Override
    protected int getToolbarId() {
        return binding.bottomSheet.toolbar.getId();
    }

    /**
     * The meeting selector shows only with MEETINGS_VIEW. Tablets also hide the tab strip and
     * switch pages with the image buttons.
     */
    private void updateMeetingsListVisibility() {
        binding.bottomSheet.frameLayout.setVisibility(this.canSeeListOfMeetings ? View.VISIBLE : View.GONE);
        if (isTabletLayout()) {
            hideTabBar();
        }
    }


    /**
     * Leaving the notes page stores the fragment's selection (only if none is stored) and resets
     * its list. Returning writes the stored id back. Example: select n1, switch to forms, and
     * selectedNoteId becomes n1; return, and the fragment gets n1 again.
     */
    private void syncNoteSelection(int selectedPage) {
        NoteListFragment fragment = getNoteListFragment();
        if (fragment == null) {
            return;
        }
        if (selectedPage != 0) {
            if (this.selectedNoteId == null) {
                this.selectedNoteId = fragment.getSelectedId();
            }
            fragment.resetList();
        } else {
            fragment.selectedId = this.selectedNoteId;
        }
    }

    /**
     * Same scheme as syncNoteSelection, for the forms page at position 1.
     */
    private void syncFormSelection(int selectedPage) {
        FormListFragment fragment = getFormFragment();
        if (fragment == null) {
            return;
        }
        if (selectedPage != 1) {
            if (this.selectedFormId == null) {
                this.selectedFormId = fragment.getSelectedId();
            }
            fragment.resetList();
        } else {
            fragment.selectedId = this.selectedFormId;
        }
    }

    /**
     * Project mode asks for the project name and code edit grant. Meeting mode needs the loaded
     * meeting to pass its system flag to the edit policy; without it the answer is false.
     */
    private boolean canEditMeeting() {
        if (meetingId == null) {
            return PermissionManager.getInstance()
                    .forFeature(FeatureKeys.FeatureKey.PROJECT_EDIT_NAME_CODE).isAllowed(projectId);
        } else if (this.currentMeeting != null) {
            return PermissionManager.getInstance()
                    .getMeetingFieldPolicy(MeetingFieldPolicy.MeetingFieldAction.MEETING_EDIT)
                    .canEdit(meetingId, this.currentMeeting.isSystemValue(), projectId);
        } else {
            return false;
        }
    }

    /**
     * Permissions are rechecked each time the FAB menu opens, so the FABs reflect current rights;
     * closing does nothing.
     */
    private void onFabMenuToggled(boolean visible) {
        if (visible) {
            updateFabStates();
        }
    }

    /**
     * The three checks run concurrently, and each posts its own result; their completion order is
     * not fixed.
     */
    private void updateFabStates() {
        checkAddPointPermission(this::setMeetingFabEnabled);
        checkAddDocumentPermission(this::setLowerFabsEnabled);
        checkAddFormPermission(this::setFirstFabEnabled);
    }

    /**
     * The listener is removed so that clearing and re-adding tabs does not call selectTab. Tabs
     * are added in pager order: notes, forms, then documents and participants when present.
     */
    private void setupTabs() {
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        binding.tabLayout.removeAllTabs();
        addTab(R.drawable.ic_tab_notes, getString(R.string.note_count_many));
        addTab(R.drawable.ic_tab_forms, getString(R.string.tab_forms));
        if (hasDocumentsTab) {
            addTab(R.drawable.ic_tab_documents, getString(R.string.tab_documents));
        }
        if (hasParticipantsTab){
            addTab(R.drawable.ic_tab_participants, getString(R.string.meeting_tab_participants));
        }

        // TabLayout auto-selects the first tab added while the listener is off. For tab 0,
        // select() is then only a reselect, so tintTab sets the colour directly.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener);
        TabLayout.Tab tab = binding.tabLayout.getTabAt(currentSelectedTab);
        if (tab != null) {
            tab.select();
            tintTab(tab, true);
        }
    }

    /**
     * Forwards a toolbar click to the form list's detail fragment, which is cast to
     * FormHeaderFragment.
     */
    private boolean onFormMenuItemClick(MenuItem item) {
        FormListFragment fragment = getFormFragment();
        if (fragment != null) {
            return ((FormHeaderFragment) fragment.getDetailFragment()).onFormMenuItem(item);
        }
        return false;
    }

    private boolean onNoteMenuItemClick(MenuItem item) {
        NoteListFragment fragment = getNoteListFragment();
        if (fragment != null) {
            return ((NoteDetailsFragment) fragment.getDetailFragment()).onMenuItemClick(item);
        }
        return false;
    }

    /**
     * On tablets the main toolbar carries the form header menu and the secondary toolbar carries
     * the note details menu.
     */
    private void setupActionMenu() {
        if (isTabletLayout()) {
            binding.toolbar.setOnMenuItemClickListener(this::onFormMenuItemClick);
        }
    }

    private void setupSecondMenu() {
        if (isTabletLayout()) {
            binding.secondaryToolbar.setOnMenuItemClickListener(this::onNoteMenuItemClick);
        }
    }

    /**
     * Phone-only (by the participants_grid flag). The notes list adjusts its bottom margin from
     * the app bar's scroll range and current offset.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (isTablet()) {
            return;
        }
        NoteBaseListFragment fragment = getNoteListFragment();
        if (fragment == null) {
            return;
        }

        fragment.updateBottomMargin(appBarLayout.getTotalScrollRange(), verticalOffset);
    }

    /**
     * Needs the final projectId, so onCreate calls it after loadProjectData.
     */
    private void initLifecycleHelper() {
        this.lifecycleHelper = new ProjectLifecycleHelper();
        lifecycleHelper.attach(binding.bottomSheet.text);
        lifecycleHelper.setProjectId(this.projectId);
    }

    /**
     * The image buttons are optional and null-checked; the bottom sheet views and the first two
     * FABs are expected in every layout.
     */
    private void setupClickListeners() {
        binding.bottomSheet.frameLayout.setOnClickListener(this);
        binding.bottomSheet.button.setOnClickListener(this);
        if (binding.panel.image5 != null) {
            binding.panel.image5.setOnClickListener(this);
        }
        if (binding.panel.image3 != null) {
            binding.panel.image3.setOnClickListener(this);
        }
        if (binding.panel.image1 != null) {
            binding.panel.image1.setOnClickListener(this);
        }

        if (binding.panel.image4 != null) {
            binding.panel.image4.setOnClickListener(this);
        }

        if (binding.panel.image2 != null) {
            binding.panel.image2.setOnClickListener(this);
        }
        binding.navigationPanel.fabFirst.setOnClickListener(this);
        binding.navigationPanel.fabSecond.setOnClickListener(this);
    }

    private void tintTab(TabLayout.Tab tab, boolean selected) {
        if (tab != null && tab.getIcon() != null) {
            int colorRes = selected ? R.color.project_tab_selected_tint : R.color.project_tab_unselected_tint;
            int color = ContextCompat.getColor(getContext(), colorRes);
            tab.getIcon().setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * A result for a meeting that is no longer current is dropped. For example, titles loaded for
     * meeting A are ignored after a switch to B.
     */
    private void applyToolbarTitles(String projectName, String meetingTittle, String meetingId) {

        if (!isCurrentMeeting(meetingId)) {
            return;
        }

        this.toolbar = this.findViewById(getToolbarId());
        if (this.toolbar != null) {
            TextView projectTextView = this.toolbar.findViewById(R.id.toolbar_project_name);
            if (projectTextView != null) {
                projectTextView.setText(projectName);
            }
            TextView meetingTextView = this.toolbar.findViewById(R.id.toolbar_meeting_name);
            if (meetingTextView != null) {
                meetingTextView.setText(meetingTittle);
            }
        }
        // isItemSelected compares this against previousMeetingName to detect a meeting switch.
        this.meetingName = meetingTittle;
    }

    private void updateTabColor(TabLayout.Tab tab, boolean selected) {
        tintTab(tab, selected);
    }

    /**
     * Paging is disabled so that only the image buttons change pages. image5 gets the same edit
     * check as in loadProjectData.
     */
    private void hideTabBar() {
        binding.tabLayout.setVisibility(View.GONE);
        updateTabIconColors();
        binding.panel.header.pager.setPagingEnabled(false);
        if (binding.panel.image5 != null) {
            binding.panel.image5.setVisibility(canEditMeeting() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pager state saving is turned off, so a recreated pager starts from the new adapter rather
     * than a restored page state.
     */
    private void setupPager() {
        binding.panel.header.pager.setSaveEnabled(false);
        binding.panel.header.pager.setSaveFromParentEnabled(false);
        pagerAdapter = new ProjectContentPagerAdapter(
                getSupportFragmentManager(), getApplicationContext(),
                launchType, projectId, meetingId,
                documentId, hasDocumentsTab, hasParticipantsTab);
        binding.panel.header.pager.setAdapter(pagerAdapter);
        // An offscreen limit of 3 keeps all four pages alive, so the fragment getters can find
        // pages that are not visible.
        binding.panel.header.pager.setOffscreenPageLimit(3);
        binding.panel.header.pager.addOnPageChangeListener(pageChangeListener);
    }

    private void refreshDocumentTree() {
        DocumentTreeFragment fragment = getDocumentTreeFragment();
        if (fragment != null) {
            fragment.refreshScreen();
        }
    }
    /**
     * Notes fetch from the network for the application's current project id, not for projectId.
     * Documents and participants reload only when firstTime is set.
     */
    private void refreshSelectedPage(boolean firstTime, int selectedPage) {
        if (selectedPage == notePagePosition) {
            Fragment currentFragment = pagerAdapter.getFragment(0);
            if (currentFragment instanceof NoteListFragment) {
                ((NoteListFragment) currentFragment).fetchNetworkData(SolreFenApplication.getCurrentProjectId());
            }
        } else if (selectedPage == documentPagePosition) {
            if (firstTime) {
                refreshDocumentTree();
            }
        } else if (selectedPage == participantsPagePosition) {
            if (firstTime) {
                refreshParticipants();
            }
        }
    }

    private void refreshParticipants() {
        ParticipantsFragment fragment = getParticipantsFragment();
        if (fragment != null){
            fragment.reload(this.launchType, this.meetingId);
        }
    }

    /**
     * false refreshes the forms list and reopens the selected form's details; true refreshes the
     * notes list.
     */
    private void refreshFormsOrNotes(boolean isNoteAdded) {

        if (!isNoteAdded) {
            FormListFragment formFragment = getFormFragment();
            if (formFragment != null) {
                formFragment.refreshList();
                formFragment.showDetailsFor(this.selectedFormId);
            }
        } else {
            NoteListFragment noteFragment = getNoteListFragment();
            if (noteFragment != null) {
                noteFragment.refreshList();
            }
        }
    }
    /**
     * Reads the participants_grid bool resource, which can differ from the screen-size check in
     * isTabletLayout.
     */
    public boolean isTablet() {
        return getResources().getBoolean(R.bool.participants_grid);
    }

    /**
     * The resolve methods deliver results on the main thread, so implementations may touch views.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * Runs from onActivityResult before onResume. When the meeting changes, it clears selections
     * and ends the action mode, and onResume then rebuilds the pages through meetingChanged.
     */
    private void handleMeetingResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            final String oldMeetingId = meetingId;

            //Track if meeting is changed
            handleEntireProjectExtra(data, oldMeetingId);

            if (this.getDocumentTreeFragment() != null) {
                this.getDocumentTreeFragment().setMeetingId(this.meetingId);
            }

            // onCreate reads back the per-project, per-user meeting key on a fresh start, so the
            // chosen meeting persists.
            AppSharedPreferences.getInstance().putInt("CURRENT_LAUNCHTYPE", launchType);
            AppSharedPreferences.getInstance().putString("CURRENT_MEETING_ID_OF_PROJECT_" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getSessionInfo().getUserId(), meetingId);
            meetingChanged = !TextUtils.equals(oldMeetingId, meetingId);

            if (meetingChanged) {
                onClosed();

                if (this.getDocumentTreeFragment() != null) {
                    this.getDocumentTreeFragment().reloadPresenter();
                }
                if (this.getNoteListFragment() != null) {
                    this.getNoteListFragment().resetList();
                }
                if (this.getFormFragment() != null) {
                    this.getFormFragment().resetList();
                }
            }
        }
    }

    /**
     * No data leaves the meeting unchanged. Entire project clears the meeting and sets launchType
     * 0. Otherwise the returned meeting id is taken with launchType 1, and loadProjectData reloads
     * currentMeeting later.
     */
    private void handleEntireProjectExtra(Intent fromMeetingList, String oldMeetingId) {
        if (fromMeetingList == null) {
            return;
        }

        if (fromMeetingList.getBooleanExtra("extra_entire_project", false)) {
            AppSharedPreferences.getInstance().putBoolean("ENTIRE_PROJECT_OF_PROJECT" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getSessionInfo().getUserId(), true);
            meetingId = null;
            currentMeeting = null;
            launchType = 0;
        } else {

            AppSharedPreferences.getInstance().putBoolean("ENTIRE_PROJECT_OF_PROJECT" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getSessionInfo().getUserId(), false);
            meetingId = fromMeetingList.getStringExtra("extra_meeting");
            launchType = 1;
        }

        // Example: an old id of m1 and a new null, or m1 and m2, clears both stored selections.
        // null and null, or m1 and m1, keep them.
        if ((meetingId == null && oldMeetingId != null) || (meetingId != null && !meetingId.equals(oldMeetingId))) {

            selectedNoteId = null;
            selectedFormId = null;
            AppSharedPreferences.getInstance().putBoolean("REMEMBER_LIST_CHANGED", true);
        }
    }

    /**
     * Only folder (101) and grid (102) modes have document selections; any other mode returns an
     * empty list.
     */
    private List<String> getSelectedDocumentIds() {
        if (selectionMode == 101) {
            FolderModeListView folderModeView = getFolderModeView();
            if (folderModeView != null) {
                return folderModeView.getSelectedDocumentsIds();
            }
        } else if (selectionMode == 102) {
            DocumentGridView gridView = getDocumentGridView();
            if (gridView != null) {
                return gridView.getSelectedDocumentsIds();
            }
        }
        return new ArrayList<>();
    }

    /**
     * True when at least one selected document is not archived; the loop stops at the first match.
     */
    private boolean hasDeletableDocuments() {
        List<String> selectedIds = getSelectedDocumentIds();
        if (CollectionUtils.isNullOrEmpty(selectedIds)) {
            return false;
        }

        for (String id : selectedIds) {
            DocumentRepository repository = new DocumentRepository();
            if (!repository.isArchived(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when at least one selected document is archived.
     */
    private boolean hasDocumentsToMove() {
        List<String> selectedIds = getSelectedDocumentIds();
        if (CollectionUtils.isNullOrEmpty(selectedIds)) {
            return false;
        }

        for (String id : selectedIds) {
            DocumentRepository repository = new DocumentRepository();
            if (repository.isArchived(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any selected note is not completed according to the repository. A null id list gives
     * false.
     */
    private boolean hasIncompleteNotes() {
        NoteBaseListFragment fragment = getNoteListFragment();
        if (fragment == null) {
            return false;
        }

        List<String> selectedIds = fragment.getSelectedIds();
        if (selectedIds == null) {
            return false;
        }

        for (String id : selectedIds) {
            NoteRepositoryKt noteRepository = new NoteRepositoryKt();
            if (!noteRepository.isNoteBaseCompleted(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True if any selected note is completed according to the repository.
     */
    private boolean hasCompleteNotes() {
        NoteBaseListFragment fragment = getNoteListFragment();
        if (fragment == null) {
            return false;
        }

        List<String> selectedIds = fragment.getSelectedIds();
        if (selectedIds == null) {
            return false;
        }

        for (String id : selectedIds) {
            NoteRepositoryKt noteRepository = new NoteRepositoryKt();
            if (noteRepository.isNoteBaseCompleted(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when at least one selected document is exportable.
     */
    private boolean hasDocumentsToExport() {
        List<String> selectedIds = getSelectedDocumentIds();
        if (CollectionUtils.isNullOrEmpty(selectedIds)) {
            return false;
        }

        for (String id : selectedIds) {
            DocumentRepository repository = new DocumentRepository();
            if (repository.isExportable(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when at least one selected document is shareable.
     */
    private boolean hasDocumentsToShare() {
        List<String> selectedIds = getSelectedDocumentIds();

        if (CollectionUtils.isNullOrEmpty(selectedIds)) {
            return false;
        }

        for (String id : selectedIds) {
            DocumentRepository repository = new DocumentRepository();
            if (repository.isShareable(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when at least one selected document can be deleted permanently.
     */
    private boolean hasDocumentsToDelete() {
        List<String> selectedDocumentIds = getSelectedDocumentIds();
        if (CollectionUtils.isNullOrEmpty(selectedDocumentIds)) {
            return false;
        }

        for (String docId : selectedDocumentIds) {
            DocumentRepository repo = new DocumentRepository();
            if (repo.isPermanentlyDeletable(docId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the form list selection. true looks for a form that is not completed, false looks for
     * one that is. The first match returns early.
     */
    private boolean hasNotesSyncState(boolean withoutSyncCondition) {
        // The forms list's selection is checked against FormRepository, not the note repository.
        NoteBaseListFragment fragment = getFormFragment();

        if (fragment == null) {
            return false;
        }

        List<String> selectedNoteIds = fragment.getSelectedIds();

        if (selectedNoteIds == null) {
            return false;
        }

        for (String id : selectedNoteIds) {
            if (withoutSyncCondition && !new FormRepository().isNoteBaseCompleted(id)) {
                return true;
            }

            if (!withoutSyncCondition && new FormRepository().isNoteBaseCompleted(id)) {
                return true;
            }
        }

        return false;
    }
    /**
     * A null previousNoteId never matches a note id, so the next tap on the tablet reopens the
     * note.
     */
    private void clearNoteSelection() {
        previousNoteId = null;
        NoteBaseListFragment noteListFragment = getNoteListFragment();
        if (noteListFragment != null) {
            noteListFragment.resetList();
        }

    }

    private void clearFormSelection() {
        NoteBaseListFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.resetList();
        }
    }

    private void removeLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer != null) {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }

    /**
     * ids is checked against the stored note selection first and the form selection second. At
     * most one is cleared per call. Both fragments' selectedId are then cleared regardless.
     */
    private void clearRemovedSelections(List<String> noteSelectedIds) {
        if (noteSelectedIds.contains(selectedNoteId)) {
            clearNoteSelection();
            selectedNoteId = null;
        } else if(noteSelectedIds.contains(selectedFormId)) {
            clearFormSelection();
            selectedFormId = null;
        }

        //Reset last selected id as it is removed
        if (getNoteListFragment() != null) {
            getNoteListFragment().selectedId = null;
        }
        if (getFormFragment() != null) {
            getFormFragment().selectedId = null;
        }
    }

    /**
     * Select and cancel in the folder action bar act on the folder listener from the registered
     * folder view.
     */
    private void onFolderSelectClick(View view) {
        getFolderModeListener().selectAll();
    }

    private void onFolderCancelClick(View view) {
        getFolderModeListener().clearSelection();
    }

    /**
     * Returns null when the notes page is not a NoteListFragment.
     */
    protected NoteListAdapter getNoteAdapter() {
        NoteListFragment noteFragment = getNoteListFragment();
        if (noteFragment != null) {
            return noteFragment.getNoteListAdapter();
        }
        return null;
    }

    /**
     * The forms fragment's adapter is cast to FormListAdapter.
     */
    protected FormListAdapter getFormAdapter() {
        NoteBaseListFragment formFragment = getFormFragment();
        if (formFragment != null) {
            return (FormListAdapter) formFragment.getAdapter();
        }
        return null;
    }

    /**
     * Items are looked up by numeric id. Each visibility follows FormAccess flags, and the last
     * two are complementary on hasSyncState while both require canArchive.
     */
    @Override
    public void onFormAction(boolean hasSyncState, FormAccess permission) {
        if (binding.toolbar.getMenu() != null) {
            binding.toolbar.getMenu().findItem(2131362941).setVisible(permission.canViewMeetings && permission.canEditInfo);
            binding.toolbar.getMenu().findItem(2131362939).setVisible(permission.canDeletePoint);
            binding.toolbar.getMenu().findItem(2131362936).setVisible(!hasSyncState && permission.canArchive);
            binding.toolbar.getMenu().findItem(2131362943).setVisible(hasSyncState && permission.canArchive);
        }
    }

    /**
     * Each item shows when at least one selected document passes its repository check. Archive and
     * unarchive stay hidden in meeting mode.
     */
    public void updateGridMenu() {
        if (actionMode != null && actionMode.isActive()) {
            (actionMode.getMenu().findItem(R.id.action_grid_archive)).setVisible(hasDeletableDocuments() && launchType != 1);
            (actionMode.getMenu().findItem(R.id.action_grid_unarchive)).setVisible(hasDocumentsToMove() && launchType != 1);
            (actionMode.getMenu().findItem(R.id.action_grid_download)).setVisible(hasDocumentsToExport());
            (actionMode.getMenu().findItem(R.id.action_grid_cancel_download)).setVisible(hasDocumentsToShare());
            (actionMode.getMenu().findItem(R.id.action_grid_delete)).setVisible(hasDocumentsToDelete());
        }
    }

    /**
     * The folder counterpart of updateGridMenu, without the meeting-mode restriction.
     */
    public void updateFolderMenu() {
        if (actionMode != null && actionMode.isActive()) {
            (actionMode.getMenu().findItem(R.id.action_folder_archive)).setVisible(hasDeletableDocuments());
            (actionMode.getMenu().findItem(R.id.action_folder_move)).setVisible(hasDocumentsToMove());
            (actionMode.getMenu().findItem(R.id.action_folder_download)).setVisible(hasDocumentsToExport());
            (actionMode.getMenu().findItem(R.id.action_folder_unarchive)).setVisible(hasDocumentsToShare());
            (actionMode.getMenu().findItem(R.id.action_folder_delete)).setVisible(hasDocumentsToDelete());
        }
    }

    /**
     * Needs an active mode and the forms fragment. Select all shows only while not every row is
     * selected, and deselect all only when every row is, so exactly one of them is visible.
     */
    public void updateActionMenu() {
        if (actionMode != null && actionMode.isActive()) {
            NoteBaseListFragment formFragment = getFormFragment();
            if (formFragment != null && actionMode.getMenu() != null) {
                MenuItem menuMarkAsComplete = actionMode.getMenu().findItem(R.id.action_form_mark_complete);
                MenuItem menuMarkAsOngoing = actionMode.getMenu().findItem(R.id.action_form_mark_ongoing);
                MenuItem menuReorder = actionMode.getMenu().findItem(R.id.action_form_reorder);

                if (menuMarkAsComplete != null) {
                    menuMarkAsComplete.setVisible(hasNotesSyncState(true));
                }

                if (menuMarkAsOngoing != null) {
                    menuMarkAsOngoing.setVisible(hasNotesSyncState(false));
                }

                if (menuReorder != null) {
                    menuReorder.setEnabled(this.canEditNotes);
                }
                NoteBaseListAdapter adapter = getFormAdapter();

                if (adapter != null) {
                    // The title reads the selected label, a space and the adapter's count, for
                    // example "Selected 3".
                    actionMode.setTitle(getResources().getString(R.string.selected_label) + " " + adapter.getSelectedCount());
                    MenuItem selectAllMenuItem = actionMode.getMenu().findItem(R.id.action_form_select_all);
                    if (selectAllMenuItem != null) {
                        selectAllMenuItem.setVisible(!adapter.isAllSelected(adapter.getRowCount()));
                    }

                    MenuItem deselectAllMenuItem = actionMode.getMenu().findItem(R.id.action_form_deselect_all);
                    if (deselectAllMenuItem != null) {
                        deselectAllMenuItem.setVisible(adapter.isAllSelected(adapter.getRowCount()));
                    }
                }
            }
        }
    }

    /**
     * The notes counterpart of updateActionMenu. It returns early when there is no active mode or
     * no notes list.
     */
    public void updateNoteActionMenu() {
        if (actionMode == null) {
            return;
        }

        if (!actionMode.isActive()) {
            return;
        }

        NoteListFragment fragment = getNoteListFragment();

        if (fragment == null) {
            return;
        }

        actionMode.getMenu().findItem(R.id.action_notes_mark_complete).setVisible(hasIncompleteNotes());
        actionMode.getMenu().findItem(R.id.action_notes_mark_ongoing).setVisible(hasCompleteNotes());
        actionMode.getMenu().findItem(R.id.action_notes_edit).setEnabled(this.canEditNotes);
        actionMode.getMenu().findItem(R.id.action_notes_move).setEnabled(this.canEditNotes);
        actionMode.getMenu().findItem(R.id.action_notes_report).setEnabled(this.canGenerateReport);

        NoteBaseListAdapter adapter = getNoteAdapter();
        if (adapter != null) {
            actionMode.setTitle(getResources().getString(R.string.selected_label) + " " + adapter.getSelectedCount());
            actionMode.getMenu().findItem(R.id.action_notes_select_all).setVisible(!adapter.isAllSelected(adapter.getRowCount()));
            actionMode.getMenu().findItem(R.id.action_notes_deselect_all).setVisible(adapter.isAllSelected(adapter.getRowCount()));
        }
    }

    /**
     * Only meeting mode with a meeting id consults the report policy, and a failed meeting lookup
     * denies it. Project mode allows reports.
     */
    public void loadReportPermission() {
        if (launchType == 1 && !StringUtils.isNullOrEmpty(meetingId)) {
            try {
                MeetingRepository repository = new MeetingRepository();
                KtMeeting meeting = repository.getMeetingOrThrow(meetingId);
                canGenerateReport = PermissionManager.getInstance()
                        .getMeetingFieldPolicy(MeetingFieldPolicy.MeetingFieldAction.GENERATE_MEETING_REPORT)
                        .canEdit(meetingId, meeting.isSystemValue(), projectId);
            } catch (EntityException e) {
                canGenerateReport = false;
            }
        } else {
            canGenerateReport = true;
        }

    }

    /**
     * On tablets the note and form menus live on separate toolbars, and only one is shown at a
     * time; on phones these methods do nothing.
     */
    public void showNoteMenuButton() {
        if (!isTabletLayout()) {
            return;
        }
        binding.secondaryToolbar.setVisibility(View.VISIBLE);
        binding.toolbar.setVisibility(View.GONE);
    }

    public void showMenuForForm() {
        if (!isTabletLayout()) {
            return;
        }
        binding.toolbar.setVisibility(View.VISIBLE);
        binding.secondaryToolbar.setVisibility(View.GONE);
    }

    public void hideNoteMenuButton() {
        if (!isTabletLayout()) {
            return;
        }
        binding.toolbar.setVisibility(View.GONE);
    }

    public void hideDocumentMenuButton() {
        if (!isTabletLayout()) {
            return;
        }
        binding.secondaryToolbar.setVisibility(View.GONE);
    }


    /**
     * Large-screen check; the split list and details layout and the image tab buttons depend on
     * it.
     */
    public boolean isTabletLayout() {
        return ActivityUtils.isLargeScreen(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is created before super.onCreate so that the overridden getters, which all
        // dereference it, can be used from there.
        binding = MainDrawerBinding2.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);

        DocumentPreloadManager.getInstance().resumeInBackground();
        AppSharedPreferences prefs = AppSharedPreferences.getInstance();
        // Fresh start only. The launch type comes from the intent (default 0), the project id from
        // the intent or the application's current project, and the meeting from the stored
        // per-project, per-user preference. On recreation the @State fields hold these values.
        if (savedInstanceState == null) {
            launchType = getIntent().getIntExtra("extra_launch_type", 0);
            this.projectId = getIntent().getStringExtra("extra_project_id");
            if (StringUtils.isNullOrEmpty(this.projectId)) {
                this.projectId = SolreFenApplication.getCurrentProjectId();
            }
            meetingId = prefs.getString("CURRENT_MEETING_ID_OF_PROJECT_" + projectId + "_OF_USERID_" + SolreFenApplication.getInstance().getSessionInfo().getUserId());
        }

        PermissionManager permissionManager = PermissionManager.getInstance();
        this.canSeeListOfMeetings = permissionManager.forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW).isAllowed(projectId);

        // Reset on every create, so the tablet pane reopens the selected note after recreation.
        previousNoteId = "";

        readAppLinkExtras();

        loadProjectData();

        // One-shot listener: after the first layout it removes itself and reapplies the
        // multi-select UI and the action menus from restored state.
        ViewTreeObserver viewTreeObserver = binding.tabLayout.getViewTreeObserver();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                removeLayoutListener(binding.tabLayout.getViewTreeObserver(), this);
                setMultiSelectMode(multiSelectOn);
                updateNoteActionMenu();
                updateActionMenu();
                if (getNoteAdapter() != null & selectionMode == 100) {
                    getNoteAdapter().setSelectMode(actionMode != null && actionMode
                            .isActive());

                }
                if (getFormAdapter() != null & selectionMode == 104) {
                    getFormAdapter().setSelectMode(actionMode != null && actionMode
                            .isActive());
                }

            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(listener);

        updateMeetingsListVisibility();

        binding.appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onAppBarOffsetChanged);

        //region FAB section
        // The document-import FAB follows the same project-level DOCUMENT_ADD grant as adding a document.
        if (PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.DOCUMENT_ADD).isAllowed(projectId)) {
            binding.navigationPanel.fabFourth.setVisibility(View.VISIBLE);
        } else {
            binding.navigationPanel.fabFourth.setVisibility(View.GONE);
        }

        binding.navigationPanel.actionMenu.setOnMenuToggleListener(this::onFabMenuToggled);
        //endregion

        this.canEditNotes = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.MEETINGS_VIEW)
                .isAllowed(this.projectId);

        // On tablets, a restored selection reopens its details pane and shows the matching
        // toolbar.
        if (isTabletLayout() && this.selectedNoteId != null) {
            if (currentSelectedTab == notePagePosition) {
                isItemSelected(this.selectedNoteId);
                showNoteMenuButton();
            } else if (currentSelectedTab == formPagePosition && this.selectedFormId != null) {
                isItemChecked(this.selectedFormId);
                showMenuForForm();
            }
        }

        // Give the fifth child of the FAB menu a fixed id
        View v = binding.navigationPanel.actionMenu.getChildAt(4);
        v.setId(R.id.fab_menu_extra_item);

        // The helper, menus and click listeners are set up last, after loadProjectData has fixed
        // projectId and built the pages.
        initLifecycleHelper();

        setupSecondMenu();

        setupActionMenu();

        setupClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies a meeting change from handleMeetingResult. It reloads the data and the adapter
        // and clears the flag so the reload happens once.
        if (meetingChanged) { // did meeting change?
            loadProjectData();
            this.pagerAdapter.reload(launchType, projectId, meetingId, documentId);
            meetingChanged = false;
        }

        // With no stored form, the forms list selection is cleared on return to the screen.
        if (this.selectedFormId == null) {
            clearFormSelection();
        }
        this.lifecycleHelper.onResume();
        loadProjectOnResume();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The action mode is restored only after views exist, and only when it was active;
        // otherwise startActionMode builds it. Menus are then updated from the restored selection.
        ActionModeCallback restored = ActionModeCallback.restore(savedInstanceState, this, this);
        actionMode = restored.isActive() ? restored : null;
        updateNoteActionMenu();
        updateActionMenu();
    }

    @Override
    protected void onPause() {

        super.onPause();
        this.lifecycleHelper.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * One-shot check: returns true once when the intent's type matches, ignoring case, then clears
     * the flag. Later calls return false.
     */
    public boolean consumeAppLinkType(String type) {
        if (!isFromAppLink) {
            return false;
        }

        if (!type.equalsIgnoreCase(getIntent().getStringExtra("type"))) {
            return false;
        }

        isFromAppLink = false;
        return true;
    }

    /**
     * Clears the app-link flag whether or not an id is present. A Note link opens the notes tab;
     * any other type opens forms.
     */
    public String readAppLinkId() {
        String appLinkId = getIntent().getStringExtra("appLinkId");
        String appLinkType = getIntent().getStringExtra("type");
        isFromAppLink = false;

        if (appLinkId != null) {
            //For showing up the right Tab
            if (appLinkType.equalsIgnoreCase("Note")) {
                selectTab(notePagePosition, true);
            } else {
                selectTab(formPagePosition, true);
            }
        }
        return appLinkId;
    }

    /**
     * Reads the is_gb_checklist intent extra, default false.
     */
    public boolean isGbChecklist() {
        return getIntent().getBooleanExtra("is_gb_checklist", false);
    }

    /**
     * Phones open NoteDetailsActivity (request 276), guarded by checkedIntent. Tablets show the
     * note in the list fragment's pane. Only the notes page accepts a selection.
     */
    @Override
    public boolean isItemSelected(String noteId) {
        if (currentSelectedTab == notePagePosition && !StringUtils.isNullOrEmpty(noteId)) {
            this.selectedNoteId = noteId;
            AnalyticsTracker.logViewPointDetails(this.launchType);
            if (!isTabletLayout()) {
                if (checkedIntent != null) {
                    return false;
                }
                checkedIntent = new Intent(ProjectContentActivity.this, NoteDetailsActivity.class);
                checkedIntent.putExtra("extra_note_id", noteId);
                checkedIntent.putExtra("projectId", projectId);
                checkedIntent.putExtra("launchType", launchType);
                startActivityForResult(checkedIntent, 276);
                return true;
            } else {
                // Another meeting is shown: forget the previously opened note
                if (this.meetingName != null && !this.meetingName.equalsIgnoreCase(previousMeetingName)) {
                    previousMeetingName = this.meetingName;
                    previousNoteId = "";
                }

                // Example: in meeting A with previousNoteId n1, tapping n1 again returns true
                // without reloading. After switching to meeting B, previousNoteId resets, so n1
                // opens again.
                if (noteId.equalsIgnoreCase(previousNoteId) && this.listOfPointsIsNotEmpty) {
                    return true;
                }

                previousNoteId = noteId;

                NoteBaseListFragment notesFragment = getNoteListFragment();
                if (notesFragment != null) {
                    return notesFragment.showDetailsFor(noteId);
                }
            }
        }
        return false;
    }

    /**
     * Returns the GB_TASK_ID extra only when the intent is an app link, the checklist flag is set,
     * and the link id equals noteId ignoring case; otherwise null.
     */
    public String getGbTaskId(String noteId) {

        if (getIntent() == null) {
            return null;
        }

        if (!getIntent().hasExtra("appLinkId")) {
            return null;
        }

        if (!isGbChecklist()) {
            return null;
        }

        String appLinkNoteId = getIntent().getStringExtra("appLinkId");
        if (appLinkNoteId == null || !appLinkNoteId.equalsIgnoreCase(noteId)) {
            return null;
        }

        if (getIntent().hasExtra("GB_TASK_ID")) {
            return getIntent().getStringExtra("GB_TASK_ID");
        }

        return null;
    }

    /**
     * Only the forms page accepts a selection, and only while the activity is running. Phones open
     * FormHeaderActivity with request 276 and the optional task id. Tablets ask the forms fragment
     * to open the form.
     */
    @Override
    public boolean isItemChecked(String formId) {
        if (currentSelectedTab == formPagePosition && !StringUtils.isNullOrEmpty(formId) && this.isRunning()) {
            this.selectedFormId = formId;
            String gbTaskId = getGbTaskId(formId);

            if (!isTabletLayout()) {
                if (checkedIntent != null) {
                    return false;
                }
                checkedIntent = new Intent(ProjectContentActivity.this, FormHeaderActivity.class);
                checkedIntent.putExtra("extra_form_id", formId);
                checkedIntent.putExtra("extra_project_id", projectId);
                checkedIntent.putExtra("extra_meeting_id", this.meetingId);
                if (!StringUtils.isNullOrEmpty(gbTaskId)) {
                    checkedIntent.putExtra("extra_gb_task_id", gbTaskId);
                }
                checkedIntent.putExtra("launchType", launchType);
                startActivityForResult(checkedIntent, 276);
                return true;
            } else {
                NoteBaseListFragment formFragment = getFormFragment();
                if (formFragment != null) {
                    return formFragment.canOpenNote(formId, gbTaskId);
                }
            }
        }
        return false;
    }

    public void onNoteSearchClosed() {
        NoteBaseListFragment listFragment = getNoteListFragment();
        if (listFragment != null) {
            listFragment.refreshList();
        }
    }

    /**
     * Precondition: startActionMode(int) must have created actionMode first, as every caller here
     * does.
     */
    public void startActionMode() {
        if (!actionMode.isActive()) {
            actionMode.start(this, false);
            setMultiSelectMode(true);
            ViewUtils.hideKeyboard(this, binding.navigationDrawer);
        }
    }

    /**
     * Hides the four form toolbar items, looked up by numeric id.
     */
    @Override
    public void onNoteCreated() {
        if (binding.toolbar.getMenu() != null) {
            binding.toolbar.getMenu().findItem(2131362941).setVisible(false);
            binding.toolbar.getMenu().findItem(2131362939).setVisible(false);
            binding.toolbar.getMenu().findItem(2131362936).setVisible(false);
            binding.toolbar.getMenu().findItem(2131362943).setVisible(false);
        }
    }

    /**
     * Refreshes the notes list, then shows the updated note's details.
     */
    @Override
    public void onNoteUpdated(final String noteId) {
        onNoteSearchClosed();

        NoteBaseListFragment notesFragment = getNoteListFragment();
        if (notesFragment != null) {
            notesFragment.showDetailsFor(noteId);
        }
    }

    /**
     * Clears the stored note selection and the list's selection after the refresh.
     */
    @Override
    public void onNoteSynced(String noteId) {
        this.selectedNoteId = null;
        this.onNoteSearchClosed();
        this.clearNoteSelection();

    }

    /**
     * The two items are complementary on hasSyncState, and both require canArchive.
     */
    @Override
    public void onNoteStateLoaded(boolean hasSyncState, NoteDetailsPermission permission) {
        if (binding.secondaryToolbar.getMenu() != null) {
            binding.secondaryToolbar.getMenu().findItem(2131362936).setVisible(!hasSyncState && permission.canArchive);
            binding.secondaryToolbar.getMenu().findItem(2131362943).setVisible(hasSyncState && permission.canArchive);
        }
    }

    @Override
    public void onNoteStateUpdated(NoteDetailsPermission permission) {
        if (binding.secondaryToolbar.getMenu() != null) {
            binding.secondaryToolbar.getMenu().findItem(2131362938).setVisible(true);
            // Duplicating creates a new point, so it needs the add-point right as well as edit-info.
            binding.secondaryToolbar.getMenu().findItem(2131362941).setVisible(permission.canAddPoint && permission.canEditInfo);
            binding.secondaryToolbar.getMenu().findItem(2131362939).setVisible(permission.canDelete);
        }
    }

    /**
     * Ignored when the activity is not running. Otherwise it clears the stored note selection and
     * resets and reloads the notes list.
     */
    @Override
    public void onNoteDeleted() {
        if (!isRunning()) {
            return;
        }
        NoteBaseListFragment listFragment = getNoteListFragment();
        if (listFragment != null) {
            selectedNoteId = null;
            listFragment.resetList();
            listFragment.refreshList();
        }
    }

    /**
     * Ignored when not running. Otherwise it clears the stored form selection and resets and
     * reloads the forms list.
     */
    @Override
    public void onNoteSelected(String formId) {
        if (!isRunning()) {
            return;
        }
        NoteBaseListFragment formFragment = getFormFragment();
        if (formFragment != null) {
            selectedFormId = null;
            formFragment.resetList();
            formFragment.refreshList();
        }
    }

    @Override
    public void onEditRequested() {
        NoteBaseListFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.refreshList();
        }
    }

    @Override
    public void onNoteDuplicated(final String noteId) {
    }

    /**
     * The cached header fragment is dropped, and the forms fragment reopens the stored form's
     * details.
     */
    @Override
    public void onHeaderUpdated() {
        formHeaderFragment = null;
        NoteBaseListFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.showDetailsFor(selectedFormId);
        }
    }

    @Override
    public void onHeaderClosed() {
        onHeaderRefresh();
    }

    /**
     * Refreshes the form details first, then resets the list selection.
     */
    @Override
    public void onHeaderRefresh() {
        refreshFormsOrNotes(false);
        NoteBaseListFragment formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.resetList();
        }
    }

    @Override
    public void onCloseRequested() {
    }

    public void onSearchCleared() {
    }

    public boolean isDetailsScreen() {
        return false;
    }

    /**
     * Clears the stored and fragment-level note selection after reloading the list.
     */
    @Override
    public void onNoteChanged(String noteId) {
        selectedNoteId = null;
        this.onNoteSearchClosed();
        this.clearNoteSelection();
        if (getNoteListFragment() != null) {
            getNoteListFragment().selectedId = null;
        }
    }

    /**
     * Clears the adapter selection that matches selectionMode, then finishes the mode and drops
     * the callback. The next selection builds a fresh one in startActionMode(int).
     */
    @Override
    public void onClosed() {
        NoteBaseListAdapter adapter = getNoteAdapter();
        if (adapter != null && selectionMode == 100) {
            adapter.clearAllSelection();
        }
        NoteBaseListAdapter formAdapter = getFormAdapter();
        if (formAdapter != null && selectionMode == 104) {
            formAdapter.clearAllSelection();
        }
        if (actionMode != null && actionMode
                .isActive()) {
            actionMode.getMode().finish();
            actionMode = null;
        }
    }

    /**
     * Request 9999 comes from requestNotificationPermission. The activity screen opens whatever
     * the grant result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 9999) {
            openActivities();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.lifecycleHelper.onDestroy();
    }

    public void setSelectedNoteId(String noteId) {
        this.selectedNoteId = noteId;
    }

    @Override
    public void setCheckedIds(List<String> ids) {
        // Stale selections are checked unless both lists use sort type 2 (archived and active rows shown).
        if ((getNoteListFragment() != null && getNoteListFragment().getFilterId() != 2) || (getFormFragment() != null && getFormFragment().getFilterId() != 2)) {
            //Double check if selected ids is still valid
            clearRemovedSelections(ids);
        }
    }

    public void setSelectedFormId(String formId) {
        this.selectedFormId = formId;
    }

    /**
     * Same check as setCheckedIds, applied to the ids the list reports as selected.
     */
    @Override
    public void setSelectedIds(List<String> ids) {
        if ((getNoteListFragment() != null && getNoteListFragment().getFilterId() != 2) || (getFormFragment() != null && getFormFragment().getFilterId() != 2)) {
            //Double check if selected ids is still valid
            clearRemovedSelections(ids);
        }
    }

    /**
     * The argument is stored as given; isItemSelected reads the field.
     */
    @Override
    public void setEmptyState(boolean isEmpty) {
        listOfPointsIsNotEmpty = isEmpty;
    }

    @Override
    public boolean isEmptyStateShown() {
        return true;
    }

    @Override
    public boolean hasPendingChanges() {
        // The project screen edits nothing itself; unsaved edits live in the detail screens.
        return false;
    }

    @Override
    public void onFilterChanged() {
        // The lists apply their own filters; the project screen keeps no filter state.
    }

    /**
     * Returns false without a notes list, even for document and form items. Every other item id is
     * consumed and returns true.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public boolean onActionItemClicked(MenuItem menuItem) {
        DocumentGridActionListener gridActionListener = getGridActionListener();
        FolderModeListActionListener folderModeListener = getFolderModeListener();
        NoteListFragment listFragment = getNoteListFragment();

        if (listFragment == null) {
            return false;
        }

        NoteBaseListAdapter noteAdapter = getNoteAdapter();
        switch (menuItem.getItemId()) {
            // Grid mode document menus
            case R.id.action_grid_archive:
                if (gridActionListener != null) {
                    gridActionListener.deleteSelected();
                }
                break;
            case R.id.action_grid_delete:
                if (gridActionListener != null) {
                    gridActionListener.deleteSelectedPermanently();
                }
                break;
            case R.id.action_grid_deselect_all:
                if (gridActionListener != null) {
                    gridActionListener.deselectAll();
                }
                break;
            case R.id.action_grid_download:
                if (gridActionListener != null) {
                    gridActionListener.exportSelected();
                }
                break;
            case R.id.action_grid_select_all:
                if (gridActionListener != null) {
                    gridActionListener.selectAll();
                }
                break;
            case R.id.action_grid_unarchive:
                if (gridActionListener != null) {
                    gridActionListener.moveSelected();
                }
                break;
            case R.id.action_grid_cancel_download:
                if (gridActionListener != null) {
                    gridActionListener.shareSelected();
                }
                break;
            // Folder mode document menus
            case R.id.action_folder_archive:
                if (folderModeListener != null) {
                    folderModeListener.archiveSelected();
                }
                break;
            case R.id.action_folder_delete:
                if (folderModeListener != null) {
                    folderModeListener.deleteSelected();
                }
                break;
            case R.id.action_folder_download:
                if (folderModeListener != null) {
                    folderModeListener.moveSelected();
                }
                break;
            case R.id.action_folder_move:
                if (folderModeListener != null) {
                    folderModeListener.downloadSelected();
                }
                break;
            case R.id.action_folder_unarchive:
                if (folderModeListener != null) {
                    folderModeListener.unarchiveSelected();
                }
                break;
            // Form menus
            case R.id.action_form_mark_complete:
                // Finishing or reopening selected forms is followed by onClosed, which ends the
                // action mode.
                if (getFormFragment() != null) {
                    getFormFragment().closeSelected();
                    this.onClosed();
                }
                break;
            case R.id.action_form_deselect_all:
                resetFormAdapter();
                break;
            case R.id.action_form_reorder:
                if (getFormFragment() != null) {
                    getFormFragment().showChoicePicker(22221);
                }
                break;
            case R.id.action_form_select_all:
                // clearFormAdapter selects every form row and refreshes the menu.
                clearFormAdapter();
                break;
            case R.id.action_form_mark_ongoing:
                if (getFormFragment() != null) {
                    getFormFragment().reopenSelected();
                    this.onClosed();
                }
                break;
            // Note menus
            case R.id.action_notes_mark_complete:
                listFragment.closeSelected();
                this.onClosed();
                break;
            case R.id.action_notes_export:
                listFragment.getNoteService().showStatusChoices(listFragment.getChildFragmentManager(),
                        launchType, projectId, meetingId, documentId);
                break;
            case R.id.action_notes_edit:
                listFragment.showChoicePicker(2203);
                break;
            case R.id.action_notes_deselect_all:
                clearNoteAdapterSelection();
                break;
            case R.id.action_notes_report: {
                // Builds a report of the selected notes. The report launch type is 1 only for a
                // non-system meeting and 0 otherwise, including when the meeting cannot be loaded.
                AnalyticsTracker.logGenerateReport(launchType, false, false);
                Intent intent = new Intent(this, GenerateReportActivity.class);
                intent.putStringArrayListExtra("NOTE_TO_PRINT", new ArrayList<>(noteAdapter.getSelectedNoteIds()));
                intent.putExtra("projectId", listFragment.getProjectId());
                intent.putExtra("meetingId", this.meetingId);
                int reportLaunchType = 0;
                if (launchType == 1) {
                    KtMeeting meeting;
                    try {
                        MeetingRepository repository = new MeetingRepository();
                        meeting = repository.getMeetingOrThrow(this.meetingId);
                    } catch (EntityException ex) {
                        // A missing meeting is expected and not logged. Any other lookup error is
                        // logged as a warning.
                        if (ex.getErrorType() != EntityException.EntityErrorType.ENTITY_NOT_FOUND) {
                            ApiLogger.warn(getLogTag(), String.format("Could not retrieve Meeting %s to generate report and this is not a ENTITY_NOT_FOUND error", this.meetingId), ex);
                        }
                        meeting = null;
                    }
                    if (meeting != null) {
                        reportLaunchType = !meeting.isSystemValue() ? 1 : 0;
                    }
                }
                intent.putExtra("launchType", reportLaunchType);

                startActivity(intent);
                break;
            }
            case R.id.action_notes_move:
                listFragment.showChoicePicker(22221);
                break;
            case R.id.action_notes_select_all:
                selectAllNotes();
                break;
            case R.id.action_notes_mark_ongoing:
                listFragment.reopenSelected();
                this.onClosed();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Turns on select mode for the adapter that matches selectionMode. The folder and grid
     * listeners are notified whenever they exist.
     */
    @Override
    public boolean onActionModeCreate(ActionModeCallback callback, Menu menu) {
        if ((getNoteAdapter() != null) & selectionMode == 100) {
            getNoteAdapter()
                    .setSelectMode(true);
        }
        if ((getFormAdapter() != null) & selectionMode == 104) {
            getFormAdapter()
                    .setSelectMode(true);
        }

        FolderModeListActionListener folderModeListener = getFolderModeListener();
        if (folderModeListener != null) {
            folderModeListener.showSelectionMenu();
        }

        DocumentGridActionListener gridActionListener = getGridActionListener();
        if (gridActionListener != null) {
            gridActionListener.onActionModeCreated();
        }
        return true;
    }

    /**
     * Clears the document selections, then the selection of the active list adapter, and restores
     * the normal UI.
     */
    @Override
    public boolean onActionModeDestroy(ActionModeCallback callback) {
        FolderModeListActionListener folderModeListener = getFolderModeListener();
        if (folderModeListener != null) {
            folderModeListener.clearSelection();
        }

        DocumentGridActionListener gridActionListener = getGridActionListener();
        if (gridActionListener != null) {
            gridActionListener.onActionModeDestroyed();
        }

        if (selectionMode == 100 /* Notes */) {
            NoteBaseListAdapter noteListAdapter = getNoteAdapter();
            if (noteListAdapter == null) {
                return false;
            }
            noteListAdapter.clearAllSelection();
            noteListAdapter.setSelectMode(false);
        }

        if (selectionMode == 104 /* Forms */) {
            NoteBaseListAdapter formListAdapter = getFormAdapter();
            if (formListAdapter == null) {
                return false;
            }
            formListAdapter.clearAllSelection();
            formListAdapter.setSelectMode(false);
        }

        setMultiSelectMode(false);

        // Dropping the folder view means the next folder selection registers its view again.
        this.folderModeView = null;
        return true;
    }

    public ActionModeCallback getActionMode() {
        return actionMode;
    }

    @Override
    public String getLogTag() {
        return "ProjectContentActivity";
    }

    @Override
    public void addObserver(NoteListFragment.SelectionProvider selectionProvider) {
    }

    @Override
    public void removeObserver(NoteListFragment.SelectionProvider selectionProvider) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (actionMode != null) {
            actionMode.saveState(outState);
        }
    }

    public void showSelectionChanged() {
        clearNoteSelection();
    }

    /**
     * Title through the selected_items_count plural, for example "3 selected" for count 3.
     */
    public void showSelectedCount(int count) {
        actionMode.setTitle(getResources().getQuantityString(
                R.plurals.selected_items_count,
                count, count));
    }

    /**
     * Notes selection count callback. A positive count sets mode 100, loads the notes menu and
     * starts the mode. A count of 0 only updates an existing title.
     */
    @Override
    public void onPositionChanged(int selectedCount) {
        if (!this.isRunning()) {
            return;
        }

        if (selectedCount > 0) {
            selectionMode = 100;
        }

        if (selectedCount > 0) {
            startActionMode(R.menu.menu_action_mode_notes);
            startActionMode();
            // On tablets the bar is padded by half the screen width on the right, so it covers
            // only the list pane. For example, a width of 1600 px gives 800 px of padding.
            if (isTabletLayout()) {
                actionMode.getView().setPadding(0, 0, ActivityUtils.getScreenWidth(this) / 2, 0);
            }
            updateNoteActionMenu();
        }

        if (actionMode != null) {
            actionMode.setTitle(getResources().getString(R.string.selected_label) + " " + selectedCount);
        }
    }

    /**
     * Forms counterpart of onPositionChanged: mode 104, the forms menu and updateActionMenu.
     */
    @Override
    public void onPositionSelected(int selectedCount) {
        if (!this.isRunning()) {
            return;
        }

        if (selectedCount > 0) {
            selectionMode = 104;
        }

        if (selectedCount > 0) {
            startActionMode(R.menu.menu_action_mode_forms);
            startActionMode();
            if (isTabletLayout()) {
                actionMode.getView().setPadding(0, 0, ActivityUtils.getScreenWidth(this) / 2, 0);
            }

            updateActionMenu();
        }

        if (actionMode != null) {
            actionMode.setTitle(getResources().getString(R.string.selected_label) + " " + selectedCount);
        }
    }

    @Override
    public void onRefreshRequested() {
        NoteListFragment notesFragment = getNoteListFragment();
        if (notesFragment != null) {
            notesFragment.refreshFromNetwork();
        }
    }

    public void onFinish() {
    }

    /**
     * Switching views clears the selection in the old one, because the listener is read before the
     * field is replaced; the same view is a no-op.
     */
    public void setFolderModeView(FolderModeListView view) {
        if (this.folderModeView == view) {
            return;
        }

        FolderModeListActionListener folderModeListener = getFolderModeListener();
        if (folderModeListener != null) {
            folderModeListener.clearSelection();
        }

        this.folderModeView = view;
    }

    /**
     * The callback is built once and reused, and only its menu resource changes between modes.
     */
    public void startActionMode(int menuRes) {
        if (actionMode == null) {
            actionMode = new ActionModeCallback(this, R.id.action_mode_bar).setIcon(R.drawable.ic_action_mode_close).setTitleGravity(16)
                    .setBackgroundColor(ContextCompat.getColor(this, R.color.project_action_mode_active_background)).setTitleViewId(R.id.action_mode_title);
        }
        actionMode.setMenu(menuRes);
    }

    /**
     * Multi-select hides the FABs, app bar, footers and (on phones) tabs, and shows the action
     * bar. It also disables swiping and phone paging and recolours the status bar. The result is
     * recorded in multiSelectOn for restore.
     */
    public void setMultiSelectMode(boolean active) {
        int footerVisibility = active ? View.GONE : View.VISIBLE;
        int actionModeVisibility = active ? View.VISIBLE : View.GONE;

        DocumentGridView gridView = getDocumentGridView();
        if (gridView != null) {
            gridView.setSwipeEnabled(!active);
        }

        FolderModeListView folderView = getFolderModeView();
        if (folderView != null) {
            folderView.setSwipeEnabled(!active);
        }

        if (!isTabletLayout()) {
            binding.panel.header.pager.setPagingEnabled(!active);
        }
        binding.navigationPanel.actionMenu.setVisibility(footerVisibility);
        if (!isTabletLayout()) {
            binding.tabLayout.setVisibility(footerVisibility);
        }
        binding.appBarLayout.setVisibility(footerVisibility);
        // The notes list first, then the forms list, get the same footer and empty-view toggles.
        NoteBaseListFragment formFragment = getNoteListFragment();
        if (formFragment != null) {
            formFragment.setEmptyViewVisibility(actionModeVisibility);
            View viewToHide = formFragment.getFooterView();
            if (viewToHide != null) {
                viewToHide.setVisibility(footerVisibility);
            }
        }

        formFragment = getFormFragment();
        if (formFragment != null) {
            formFragment.setEmptyViewVisibility(actionModeVisibility);
            View viewToHide = formFragment.getFooterView();
            if (viewToHide != null) {
                viewToHide.setVisibility(footerVisibility);
            }
        }

        DocumentTreeFragment fragment = getDocumentTreeFragment();
        if (fragment != null) {
            FolderModeView view = fragment.getFolderView();
            if (view != null) {
                view.setGridMode(!active);
            }
        }

        if (gridView != null) {
            View spinner = gridView.getFullTopBarContainer();
            if (spinner != null) {
                spinner.setVisibility(footerVisibility);
            }
        }

        if (binding.panel.footerFrame != null) {
            // Page 2 is documents when shown and participants otherwise. There, on tablets, the
            // footer frame toggles at once; elsewhere it slides left by its own width over 200 ms
            // before its visibility changes.
            if (isTabletLayout() && binding.panel.header.pager.getCurrentItem() == 2) {
                if (active) {
                    binding.panel.footerFrame.setVisibility(View.GONE);
                } else {
                    binding.panel.footerFrame.setVisibility(View.VISIBLE);
                }
            } else if (binding.panel.footerFrame != null) {
                binding.panel.footerFrame.animate()
                        .translationX(active ?
                                -binding.panel.footerFrame.getWidth() : 0.0F)
                        .setDuration(200)
                        .setListener(new MultiSelectAnimatorListener(active, footerVisibility) {

                            @Override
                            public void runAction() {
                                binding.panel.footerFrame.setVisibility(index);
                            }
                        });
            }
        }

        if (actionMode != null && actionMode.getView() != null) {
            actionMode.getView().setVisibility(actionModeVisibility);
            actionMode.setSelectionActive(active);
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this,
                active ? R.color.project_action_mode_active_background : R.color.project_action_mode_background));
        this.multiSelectOn = active;
    }

    /**
     * Folder selection: mode 101, the folder menu, and a title for one item. The arguments set
     * which items are enabled; updateFolderMenu then sets which are visible from the selection.
     */
    public void startFolderActionMode(boolean moveAndDelete,
                                      boolean share) {
        if (!isRunning()) {
            return;
        }

        selectionMode = 101;

        startActionMode(R.menu.menu_action_mode_documents_folder);
        startActionMode();
        // The select and cancel items use action views, so their clicks are wired directly rather
        // than through onActionItemClicked.
        actionMode.getMenu().findItem(R.id.action_folder_select).getActionView().setOnClickListener(this::onFolderSelectClick);
        actionMode.getMenu().findItem(R.id.action_folder_cancel).getActionView().setOnClickListener(this::onFolderCancelClick);
        actionMode.setTitle(
                getResources().getQuantityString(
                        R.plurals.selected_items_count, 1, 1));

        actionMode.getMenu().findItem(R.id.action_folder_archive)
                .setEnabled(moveAndDelete);

        actionMode.getMenu().findItem(R.id.action_folder_move)
                .setEnabled(moveAndDelete);

        actionMode.getMenu().findItem(R.id.action_folder_download)
                .setEnabled(share);

        actionMode.getMenu().findItem(R.id.action_folder_unarchive)
                .setEnabled(share);

        actionMode.getMenu().findItem(R.id.action_folder_delete)
                .setEnabled(share);

        // The padding is cleared because the note and form modes may have left the tablet
        // half-screen padding on the shared bar.
        actionMode.getView().setPadding(0, 0, 0, 0);

        updateFolderMenu();
    }

    /**
     * Grid counterpart of startFolderActionMode: mode 102 and the grid menu, with visibility set
     * by updateGridMenu.
     */
    public void startGridActionMode(boolean moveAndDelete,
                                    boolean share) {
        if (!isRunning()) {
            return;
        }

        selectionMode = 102;

        startActionMode(R.menu.menu_action_mode_documents_grid);

        startActionMode();
        actionMode.setTitle(
                getResources().getQuantityString(
                        R.plurals.selected_items_count, 1, 1));

        actionMode.getMenu().findItem(R.id.action_grid_archive)
                .setEnabled(moveAndDelete);

        actionMode.getMenu().findItem(R.id.action_grid_unarchive)
                .setEnabled(moveAndDelete);

        actionMode.getMenu().findItem(R.id.action_grid_download)
                .setEnabled(share);

        actionMode.getMenu().findItem(R.id.action_grid_cancel_download)
                .setEnabled(share);

        actionMode.getMenu().findItem(R.id.action_grid_delete)
                .setEnabled(share);

        actionMode.getView().setPadding(0, 0, 0, 0);

        updateGridMenu();
    }

    /**
     * Selects every note row (keyed by "noteId") and refreshes the menu.
     */
    public void selectAllNotes() {
        NoteBaseListAdapter adapter = getNoteAdapter();
        if (adapter == null) {
            return;
        }

        adapter.selectAllNotes("noteId");
        updateNoteActionMenu();
    }

    public void clearNoteAdapterSelection() {
        NoteBaseListAdapter adapter = getNoteAdapter();
        if (adapter == null) {
            return;
        }

        adapter.clearAllSelection();
        updateNoteActionMenu();
    }

    /**
     * Selects every form row (keyed by "formId") and refreshes the form menu.
     */
    public void clearFormAdapter() {
        NoteBaseListAdapter adapter = getFormAdapter();
        if (adapter == null) {
            return;
        }

        adapter.selectAllNotes("formId");
        updateActionMenu();
    }

    /**
     * Clears every form row selection and refreshes the form menu.
     */
    public void resetFormAdapter() {
        NoteBaseListAdapter adapter = getFormAdapter();
        if (adapter == null) {
            return;
        }

        adapter.clearAllSelection();
        updateActionMenu();
    }

    /**
     * Finishes the mode but keeps the callback object, unlike onClosed, which also drops it.
     */
    public void closeActionMode() {
        if (actionMode != null && actionMode.isActive()) {
            actionMode.getMode().finish();
        }
    }

    /**
     * On tablets with notes, forms, or the documents page in view 2002, the FAB sits beside the
     * centred panel; elsewhere it uses the standard margin.
     */
    public void updateFabMargin() {
        if (isTabletLayout() && (
                (this.currentSelectedTab == notePagePosition)
                        || (this.currentSelectedTab == formPagePosition)
                        || (this.currentSelectedTab == documentPagePosition
                        && getDocumentTreeFragment() != null
                        && getDocumentTreeFragment().getCurrentView() == 2002))) {
            int fabMargin = this.fabMargin;
            if (fabMargin == -1) { // Compute the margin once the pager is laid out
                ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.panel.header.pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Example: a screen width of 1600, a panel of 1000 and a FAB margin of 16
                        // give (1600 - 1000) / 2 + 16 = 316 px.
                        ProjectContentActivity.this.fabMargin =
                                (ActivityUtils.getScreenWidth(ProjectContentActivity.this) -
                                        getDimensionSafe(R.dimen.project_tablet_panel_width)) / 2 +
                                        getResources().getDimensionPixelSize(R.dimen.project_fab_margin);
                        setFabMargin(ProjectContentActivity.this.fabMargin);
                    }
                };

                binding.panel.header.pager.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {
                setFabMargin(fabMargin);
            }
        } else {
            setFabMargin(getResources().getDimensionPixelSize(R.dimen.project_fab_margin));
        }
    }

    /**
     * Changes the right margin on the existing CoordinatorLayout params, then requests layout so
     * the change applies.
     */
    private void setFabMargin(final int fabMargin) {
        final CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) binding.navigationPanel.actionMenu.getLayoutParams();
        layoutParams.rightMargin = fabMargin;
        binding.navigationPanel.actionMenu.requestLayout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 273 is the meeting list, 274 the meeting editor, 275 add note, 276 note or form details,
        // 277 and 278 form screens, and 279 notes.
        switch (requestCode) {
            case 273:
                checkedIntent = null;
                handleMeetingResult(resultCode, data);
                break;
            case 274:
                refreshDocumentTree();
                refreshParticipants();
                break;
            case 275:
                if (data != null && data.getStringExtra("result_noteId") != null) {
                    this.onNoteSearchClosed();
                }
                break;
            case 276:

                // Clears the launch guard and tells the notes list that details were requested.
                checkedIntent = null;
                NoteBaseListFragment listFragment = getNoteListFragment();
                if (listFragment != null) {
                    listFragment.setDetailsRequested(true);
                }
                break;
            case 277:
            case 278:
                refreshFormsOrNotes(false);
                break;
            case 279:
                refreshFormsOrNotes(true);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The activity handles back only when no detail fragment is open or the fragment's
     * onBackPressed returns true.
     */
    @Override
    public void onBackPressed() {
        if (currentSelectedTab == notePagePosition) {
            NoteListFragment noteList = getNoteListFragment();
            noteDetailsFragment = noteList != null ? ViewUtils.castOrNull(noteList.getDetailFragment(), NoteDetailsFragment.class) : null;
            if (noteDetailsFragment == null || noteDetailsFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else if (currentSelectedTab == formPagePosition) {
            FormListFragment formList = getFormFragment();
            formHeaderFragment = formList != null ? ViewUtils.castOrNull(formList.getDetailFragment(), FormHeaderFragment.class) : null;
            if (formHeaderFragment == null || formHeaderFragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    /**
     * The image buttons map to pages as in updateTabIconColors, and image5 opens the meeting or
     * project editor.
     */
    @Override
    public void onClick(View view) {

        int id = view.getId();

        switch (id) {
            case R.id.fab_add_form:
                openFormWizard();
                break;
            case R.id.fab_add_note:
                onAddNoteClick();
                break;
            case R.id.meeting_selector:
                openMeetingList();
                break;
            case R.id.activity_center_button:
                requestNotificationPermission();
                break;

            case R.id.image1:
                openDocumentsTab();
                break;
            case R.id.image2:
                openFormsTab();
                break;
            case R.id.image3:
                openNotesTab();
                break;
            case R.id.image4:
                openParticipantsTab();
                break;
            case R.id.image5:
                openAddMeeting();
                break;
            default:
                break;
        }
    }

    /**
     * Forms and notes pass firstTime false; documents and participants pass true, so their pages
     * reload on each tap.
     */
    void openFormsTab() {
        selectTab(formPagePosition, false);
    }

    void openDocumentsTab() {
        selectTab(documentPagePosition, true);
    }

    void openNotesTab() {
        selectTab(notePagePosition, false);
    }

    void openParticipantsTab() {
        selectTab(participantsPagePosition, true);
    }

    void onAddNoteClick() {
        AnalyticsTracker.logAddPoint(this.launchType);
        launchAddNote();
        binding.navigationPanel.actionMenu.close(false);
    }

    /**
     * Below API 33 (TIRAMISU) notifications need no runtime grant. Otherwise the screen opens if
     * granted, or else permission is requested with code 9999.
     */
    void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            openActivities();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            openActivities();
        } else {
            PermissionUtils.requestPermissionsFromActivity(this, new String[]{"android.permission.POST_NOTIFICATIONS"}, 9999);
        }
    }

    /**
     * Project mode shows project info. Meeting mode opens the meeting editor, and its return (274)
     * refreshes documents and participants.
     */
    void openAddMeeting() {
        if (this.meetingId == null) {
            showProjectInfo(projectId);
        } else {
            Intent intent = new Intent(this, MeetingAddActivity.class);
            intent.putExtra("project_id", this.projectId);
            intent.putExtra("meeting_id", this.meetingId);
            startActivityForResult(intent, 274);
        }
    }
    /**
     * Toggles a pair of items: isVisible shows the first and hides the second. The flag picks the
     * grid pair or the folder pair, and missing items are skipped.
     */
    public void setMenuItemsVisible(boolean isVisible, boolean isDeletableNote) {
        if (isDeletableNote) {
            final MenuItem deleteNoteMenuItem = actionMode.getMenu().findItem(R.id.action_grid_select_all);
            if (deleteNoteMenuItem != null) {
                deleteNoteMenuItem.setVisible(isVisible);
            }
            final MenuItem noteDeleteSelected = actionMode.getMenu().findItem(R.id.action_grid_deselect_all);
            if (noteDeleteSelected != null) {
                noteDeleteSelected.setVisible(!isVisible);
            }

        } else {
            final MenuItem deleteFormMenuItem = actionMode.getMenu().findItem(R.id.action_folder_select);
            if (deleteFormMenuItem != null) {
                deleteFormMenuItem.setVisible(isVisible);
            }
            final MenuItem formDeleteSelected = actionMode.getMenu().findItem(R.id.action_folder_cancel);
            if (formDeleteSelected != null) {
                formDeleteSelected.setVisible(!isVisible);
            }
        }
    }

    /**
     * Null when the documents page is absent or not created.
     */
    protected DocumentGridView getDocumentGridView() {
        DocumentTreeFragment fragment = getDocumentTreeFragment();
        if (fragment == null) {
            return null;
        }
        return fragment.getGridView();
    }

    public FolderModeListView getFolderModeView() {
        return folderModeView;
    }

    protected DocumentGridActionListener getGridActionListener() {
        if (getDocumentGridView() != null) {
            return getDocumentGridView().getDocumentGridActionListener();
        }
        return null;
    }

    /**
     * The folder listener comes from the view registered through setFolderModeView, not from the
     * document tree fragment.
     */
    protected FolderModeListActionListener getFolderModeListener() {
        FolderModeListView folderModeListView = folderModeView;
        if (folderModeListView == null) {
            return null;
        }

        return folderModeListView.getFolderModeListActionListener();
    }

    /**
     * castOrNull gives null when the page at that position is not a FormListFragment.
     */
    protected FormListFragment getFormFragment() {
        return ViewUtils.castOrNull(pagerAdapter.getFragment(formPagePosition), FormListFragment.class);
    }

    /**
     * Notes stay at position 0, so this lookup holds whichever tabs are shown.
     */
    protected NoteListFragment getNoteListFragment() {

        return ViewUtils.castOrNull(pagerAdapter.getFragment(notePagePosition), NoteListFragment.class);
    }

}
