/*
 * Shows the user's projects in two recycler views and keeps a footer in step with background sync.
 * A presenter built in initPresenter drives the screen through the view methods here. The fragment
 * sends clicks, search text and filter and sort menu choices back to that presenter. Sync events
 * from the shared SyncCoordinator arrive on listener callbacks. Most of them start a thread that
 * reads the coordinator's state and posts footer changes to the UI thread. The host activity must
 * implement ProjectListCallbacks, and it takes part in scrolling, opening projects and settings.
 */
package com.solrefen.solrefen.features.project.projectlist;

import app.fragments.BaseFragment;
import app.databinding.RefreshListBinding;
import dialogs.CustomDialog;
import dialogs.DialogAction;
import app.briraria.DocumentPreloadManager;
import app.document.model.ShareOptions;
import infodialog.InfoDialogFactory;
import infodialog.InfoDialogFragment;
import app.network.TokenManager;
import app.upload2.UploadManager;
import projects.GridSpacingDecoration;
import sorting.ProjectGroupBy;
import projects.ProjectListPresenterContract;
import projects.ProjectListView;
import app.intercom.SyncCoordinator;
import app.intercom.SyncListener;
import watchers.SimpleTextWatcher;
import app.upload.DownloadCategory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivityWithDrawer;
import com.solrefen.solrefen.features.project.syncprojectnotsynced.ProjectNotSyncedDialog;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.models.projects.KtProject;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@FragmentWithArgs
public class ProjectListFragment extends BaseFragment implements ProjectListView, View.OnClickListener,
        ProjectListAdapter.ProjectItemListener, SyncListener,
        ProjectNotSyncedDialog.ProjectNotSyncedCallback {

    /**
     * Runtime class name, passed as the caller tag to TokenManager.ensureValidToken during swipe
     * refresh.
     */
    private final String simpleName = getClass().getSimpleName();

    /* VIEWS AND ADAPTERS */
    private RefreshListBinding binding;
    /**
     * Adapter behind secondaryRecyclerView, fed with the first list of showProjectLists; its
     * holders are paused when sync starts and resumed on retry.
     */
    private ProjectListAdapter gridAdapter;
    /**
     * Adapter behind recyclerView, fed with the second list of showProjectLists.
     */
    private ProjectListAdapter listAdapter;

    /**
     * Created in onViewCreated, so registerSyncReceiver run before the view exists would pass a
     * null receiver.
     */
    private BroadcastReceiver syncReceiver;

    /* PRESENTER AND HANDLER */
    private ProjectListPresenterContract presenter;
    /**
     * The same singleton that refreshInBackground and other methods reach through
     * SyncCoordinator.getInstance(); this fragment adds itself as listener in onStart and removes
     * itself in onStop and onDestroy.
     */
    private SyncCoordinator syncManager;

    /**
     * Non-null while a single-project not-synced dialog is up; onDialogDetached clears it so the
     * next request can show another.
     */
    private ProjectNotSyncedDialog projectNotSyncedDialog;
    /**
     * Set the first time showSleepDialog shows a dialog and never cleared in this class, so later
     * calls do nothing for the life of the fragment.
     */
    private ProjectNotSyncedDialog projectSleepDialog;

    /* STATE VARIABLES */
    @State
    boolean mIsShowingGrid;
    /*========ARGUMENTS=========== */
    @Arg(key = "projectId", required = false)
    String projectId;
    /**
     * Both projectId and projectName must be non-null for onViewCreated to show a dialog on first
     * creation.
     */
    @Arg(key = "extra_project_name", required = false)
    String projectName;
    /**
     * Chooses which dialog onViewCreated shows: true opens the not-synced dialog for projectId,
     * false the info dialog for projectName.
     */
    @Arg(key = "extra_is_active_and_not_deleted", required = false)
    boolean isActiveAndNotDeleted = false;

    /**
     * The host activity, cast in onActivityCreated; scroll updates and host refresh forwarding use
     * it, so those paths need onActivityCreated to have run.
     */
    private ProjectListCallbacks callbacks;
    /**
     * Last text typed into the search field, passed to presenter.search both on each edit and on
     * the IME search action.
     */
    private String searchText = "";
    /**
     * One-shot listener added to both recycler views after each list update; it resets the host's
     * scroll position once the new layout is done, then detaches from the view that fired.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {

        private void scrollTo(int delta) {
            callbacks.setScrollPosition(delta);
        }

        // Always resets to 0 first; on phones, when the secondary list can scroll either way, it
        // then sets 5, so a short list that cannot scroll stays at 0. Tablets never get the second
        // call.
        private void restorePosition() {
            scrollTo(0);

            if (!getBooleanResource(R.bool.isTablet)
                    && (binding.secondaryRecyclerView.canScrollVertically(1) || binding.secondaryRecyclerView.canScrollVertically(-1)))
                scrollTo(5);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            restorePosition();
            // Removing itself here makes the listener fire once per addOnLayoutChangeListener call
            // instead of on every later layout pass.
            v.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * A visible option opens the project: presenter first, then the repository mark and the
     * CURRENT_PROJECT_ID preference, then the host launch when the host is HomeActivity. A hidden
     * option only shows the not-synced dialog.
     */
    @Override
    public void onProjectToggled(ShareOptions projectOption, boolean fromSettings) {
        if (projectOption.isVisible()) {
            presenter.openProject(projectOption.getName());
            new ProjectRepository().markProjectOpened(projectOption.getName());
            AppSharedPreferences.getInstance().putString("CURRENT_PROJECT_ID", projectOption.getName());

            if (getHostActivity() != null && getHostActivity() instanceof HomeActivity)
                ((HomeActivity) getHostActivity()).launchProject(getHostActivity(), projectOption.getName(), fromSettings);

        } else {
            showNotSyncedDialog(projectOption.getName());
        }
    }


    /**
     * The first list fills secondaryRecyclerView and the subtitle, the second fills recyclerView
     * and the title. Each header reads "label (count)", e.g. three items give "label (3)", and is
     * hidden when its list is null or empty.
     */
    @Override
    public void showProjectLists(List<ShareOptions> activeAndNotDeleted, List<ShareOptions> active) {

        // Presenter results can arrive after the fragment is detached; views and resources are not
        // touched then.
        if (!isAdded())
            return;

        // Only the secondary list is hidden when empty; recyclerView is made visible below
        // whatever its list holds.
        binding.secondaryRecyclerView.setVisibility(CollectionUtils.isNullOrEmpty(activeAndNotDeleted) ? View.GONE : View.VISIBLE);

        // Counts are set before the data swap so the refreshed holders see the current totals.
        gridAdapter.setCounts(presenter.getActiveCount(), presenter.getSyncedCount());

        /* just swap the dataset with the data and update the views accordingly */
        gridAdapter.setProjectsAndRefresh(activeAndNotDeleted);

        // Re-adding the one-shot listener here lets the scroll position reset after the new items
        // are laid out.
        binding.secondaryRecyclerView.addOnLayoutChangeListener(layoutChangeListener);

        /* display only if the list is not empty */
        if (!CollectionUtils.isNullOrEmpty(activeAndNotDeleted)) {
            binding.subtitleText.setText(String.format("%s (%s)",
                    SolreFenApplication.getAppContext().getString(R.string.active_and_sync), activeAndNotDeleted.size()));

            binding.subtitleText.setVisibility(View.VISIBLE);
        } else binding.subtitleText.setVisibility(View.GONE);

        binding.recyclerView.setVisibility(View.VISIBLE);
        listAdapter.setCounts(presenter.getActiveCount(), presenter.getSyncedCount());

        /* operate the same way as activeAndSync list */
        listAdapter.setProjectsAndRefresh(active);
        binding.recyclerView.addOnLayoutChangeListener(layoutChangeListener);

        if (!CollectionUtils.isNullOrEmpty(active)) {
            binding.titleText.setText(
                    String.format("%s (%s)", SolreFenApplication.getAppContext().getString(R.string.active), active.size()));
            binding.titleText.setVisibility(View.VISIBLE);
        } else binding.titleText.setVisibility(View.GONE);
    }
    /**
     * Headers are left as they are; only the two lists are hidden.
     */
    @Override
    public void hideProjectLists() {

        binding.secondaryRecyclerView.setVisibility(View.GONE);

        binding.recyclerView.setVisibility(View.GONE);
    }

    /**
     * Hands both lists to the host only when it is HomeActivity; otherwise the call has no effect.
     */
    @Override
    public void onProjectsLoaded(
            List<ShareOptions> active,
            List<ShareOptions> activeNotDeleted) {
        if (getHostActivity() != null && getHostActivity() instanceof HomeActivity) {
            ((HomeActivity) getHostActivity()).handleChecklistLink(active, activeNotDeleted);
        }
    }

    /**
     * Anchored to the clearButton. groupBy.getMenuIndex() is used as a position in group_by_menu,
     * so the enum's indices must follow the menu's item order.
     */
    @Override
    public void showSortMenu(ProjectGroupBy groupBy) {
        // Create the popup menu
        PopupMenu popupMenu = new PopupMenu(getContext(), binding.searchBar.clearButton);
        MenuInflater inflater = popupMenu.getMenuInflater();

        // Get the index of the menu option related to the group by type
        int menuOptionId = groupBy.getMenuIndex();

        // Inflate the menu in memory
        inflater.inflate(R.menu.group_by_menu, popupMenu.getMenu());

        // Set corresponding option as checked
        popupMenu.getMenu().getItem(menuOptionId).setChecked(true);

        // Display the menu
        popupMenu.setOnMenuItemClickListener(this::onSortMenuItem);
        // Choices come back through onSortMenuItem.
        popupMenu.show();
    }

    /**
     * Anchored to the searchButton; true checks the active-and-sync item, false the only-active
     * item, and choices come back through onFilterMenuItem.
     */
    @Override
    public void showFilterMenu(boolean isActiveListed) {

        // Create the popup menu
        PopupMenu popupMenu = new PopupMenu(getContext(), binding.searchBar.searchButton);

        // Inflate the menu in memory
        popupMenu.getMenuInflater().inflate(R.menu.filter_menu, popupMenu.getMenu());

        // Select the correct menu item
        int menuItemId = isActiveListed ? R.id.filterActiveAndSync : R.id.filterOnlyActive;
        popupMenu.getMenu().findItem(menuItemId).setChecked(true);

        // Display the menu
        popupMenu.setOnMenuItemClickListener(this::onFilterMenuItem);
        popupMenu.show();
    }

    /**
     * Sets the error row's and the progress bar's bottom margin to half the combined value, e.g.
     * offset 40 and bottomMargin 20 give 30 px for both. Does nothing when the fragment has no
     * view.
     */
    public void adjustBottomMargins(int offset, int bottomMargin) {
        // The root view is cast to FrameLayout, so the layout must keep a FrameLayout root.
        ViewGroup root = (FrameLayout) getView();
        if (root == null) return;

        ((ViewGroup.MarginLayoutParams) binding.itemRow.rowLayout.getLayoutParams()).bottomMargin = (offset + bottomMargin) / 2;
        ((ViewGroup.MarginLayoutParams) binding.progressBar.getLayoutParams()).bottomMargin = (offset + bottomMargin) / 2;

        // updateViewLayout makes the parent apply the edited margins.
        root.updateViewLayout(binding.itemRow.rowLayout, binding.itemRow.rowLayout.getLayoutParams());
        root.updateViewLayout(binding.progressBar, binding.progressBar.getLayoutParams());
    }

    /**
     * 100 hides the error row and shows both headers; 200 and 300 set the no-projects or no-data
     * content and show the row. Any other code also shows the row but keeps whatever content it
     * had before.
     */
    @Override
    public void updateErrorView(int errorCode) {

        boolean showErrorView = errorCode != 100;

        /* update error's view images text and description */
        if (errorCode == 200) {

            binding.itemRow.iconImage.setImageResource(R.drawable.ic_unchecked_black_24dp);
            binding.itemRow.titleText.setText(R.string.msg_no_projects_title);
            binding.itemRow.detailText.setText(R.string.msg_no_projects_description);

        } else if (errorCode == 300) {

            binding.itemRow.iconImage.setImageResource(R.drawable.ic_no_data_white);
            binding.itemRow.titleText.setText(R.string.msg_no_data_title);
            binding.itemRow.detailText.setText(R.string.msg_no_info_description);

        }

        binding.itemRow.rowLayout.setVisibility(showErrorView ? View.VISIBLE : View.GONE);

        // Headers are hidden while the error row is up and both made visible otherwise, even if
        // showProjectLists had hidden one for an empty list.
        binding.subtitleText.setVisibility(showErrorView ? View.GONE : View.VISIBLE);
        binding.titleText.setVisibility(showErrorView ? View.GONE : View.VISIBLE);
    }

    /**
     * Both lists drop to one column; horizontal padding is zeroed while top and bottom padding are
     * kept.
     */
    @Override
    public void setListLayout() {
        gridAdapter.setGridMode(false);

        binding.secondaryRecyclerView.setPadding(0, binding.secondaryRecyclerView.getPaddingTop(), 0, binding.secondaryRecyclerView.getPaddingBottom());
        // The cast relies on setupViews installing a GridLayoutManager in both modes; list mode is
        // just one span.
        GridLayoutManager layoutManager = (GridLayoutManager) binding.secondaryRecyclerView.getLayoutManager();
        layoutManager.setSpanCount(1);

        listAdapter.setGridMode(false);

        binding.recyclerView.setPadding(0, binding.recyclerView.getPaddingTop(), 0, binding.recyclerView.getPaddingBottom());
        GridLayoutManager layoutManager2 = (GridLayoutManager) binding.recyclerView.getLayoutManager();
        layoutManager2.setSpanCount(1);
    }

    /**
     * Computes a column count for each list from the screen width and applies them only when both
     * are available; -1 from either leaves the layout unchanged.
     */
    @Override
    public void setGridLayout() {
        if (getHostActivity() == null)
            return;

        // One metrics object is filled in place by each calculateSpanCount call.
        DisplayMetrics metrics = new DisplayMetrics();
        int columns = calculateSpanCount(metrics, true);
        int columns2 = calculateSpanCount(metrics, false);
        if (columns == -1 || columns2 == -1)
            return;

        GridLayoutManager layoutManager = (GridLayoutManager) binding.secondaryRecyclerView.getLayoutManager();
        layoutManager.setSpanCount(columns);
        gridAdapter.setGridMode(true);
        binding.secondaryRecyclerView.setPadding(0, 0, 0, 0);

        GridLayoutManager layoutManager2 = (GridLayoutManager) binding.recyclerView.getLayoutManager();
        layoutManager2.setSpanCount(columns2);
        listAdapter.setGridMode(true);
        binding.recyclerView.setPadding(0, 0, 0, 0);
    }

    /**
     * The swipe indicator is always stopped; only the progress bar follows the flag.
     */
    @Override
    public void setRefreshing(boolean refresh) {
        binding.refreshLayout.setRefreshing(false);
        binding.progressBar.setVisibility(refresh ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSyncIndicator() {
        binding.emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An accent tint on the filter button marks that the list is narrowed to only active projects;
     * clearing it marks the wider filter.
     */
    @Override
    public void setFilterTint(boolean isShowingOnlyActive){
        if(isShowingOnlyActive){
            int filterColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
            binding.searchBar.searchButton.setColorFilter(filterColor);
        } else {
            binding.searchBar.searchButton.clearColorFilter();
        }
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * Listens for the projects-screen result and network-on broadcasts; the receiver must already
     * have been created in onViewCreated.
     */
    @Override
    public void registerSyncReceiver() {
        BroadcastUtils.registerReceiver(syncReceiver, new String[]{"FEATURE_PROJECTS_SCREEN", "NETWORK_IS_ON"});
    }

    @Override
    public void unregisterSyncReceiver() {
        BroadcastUtils.unregisterReceiver(syncReceiver);
    }

    /**
     * True only when the host is HomeActivity and reports a pending app link id; onResume then
     * skips auto-opening the current project.
     */
    private boolean isHomeActivityBusy() {
        return getHostActivity() != null
                && getHostActivity() instanceof HomeActivity
                && ((HomeActivity) getHostActivity()).hasAppLinkId();
    }

    /**
     * SYNC CALLBACKS
     */

    @Override
    public void onSyncStart() {
        // gridAdapter is null until onCreate, hence the check.
        if(gridAdapter != null)
            gridAdapter.pauseHolders();
        // Sync is disabled in the presenter and the footer switches to the placeholder with an
        // in-progress message, until onRetryRequested reverses this.
        presenter.setSyncEnabled(false);
        showEmptyPlaceholder();
        binding.footer.messageText.setText(getString(R.string.sync_in_progress));
    }

    @Override
    public void onSyncResume() {
        presenter.setSyncActive(true);
    }

    @Override
    public void onAccountError() {
        presenter.setSyncActive(false);
    }

    @Override
    public void onProjectSkipped(String project) {
        // The skipped project's name is not used; the presenter only learns that some project was
        // skipped.
        presenter.setProjectSkipped(true);
    }

    /**
     * Node, stage, status, failure and finish events all trigger the same footer refresh on a new
     * thread, which reads current coordinator state rather than the event's arguments.
     */
    @Override
    public void onNodeStart(String project, String node, DownloadCategory type) {
        refreshProjectsAsync();
    }

    @Override
    public void onStageProgress(DocumentPreloadManager.PreloadCounts counts, String phase) {
        refreshProjectsAsync();
    }

    @Override
    public void onStatusChanged(UploadManager.UploadStatus status) {
        refreshProjectsAsync();
    }

    @Override
    public void onNodeFail(String project, String node, DownloadCategory type) {
        refreshProjectsAsync();
    }

    @Override
    public void onNodeFinish(String project, String node, DownloadCategory type) {
        refreshProjectsAsync();
    }

    /**
     * Reverses onSyncStart: holders resumed, sync re-enabled, footer back to normal state, then a
     * refresh of the sync icon.
     */
    @Override
    public void onRetryRequested() {
        if (gridAdapter != null)
            gridAdapter.resumeHolders();
        presenter.setSyncEnabled(true);
        showNormalState();
        refreshProjectsAsync();
    }

    /**
     * The date text is posted to the UI thread rather than set directly; nothing happens once the
     * fragment has no host.
     */
    @Override
    public void onLastSyncUpdated(Date date) {
        if (getHostActivity() == null)
            return;

        getHostActivity().runOnUiThread(() -> {
            showLastSyncDate(date);
        });
        refreshProjectsAsync();
    }

    /**
     * The pattern gives the month abbreviation, day and year, then the time on a 24-hour clock.
     */
    private void showLastSyncDate(Date date) {
        // Hide the progress container
        binding.footer.frameLayout.setVisibility(View.GONE);
        // Show the sync time.
        binding.footer.messageText.setText(DateTimeUtils.formatDate(date, "MMM dd, yyyy, HH:mm"));
        binding.footer.messageText.setVisibility(View.VISIBLE);
    }

    /**
     * The footer's three views share onClick, which dispatches on view id.
     */
    private void setupClickListeners() {
        binding.footer.bottomImage.setOnClickListener(this);
        binding.footer.spinner.setOnClickListener(this);
        binding.footer.messageText.setOnClickListener(this);
    }

    /**
     * Stops any rotation, then shows the red exclamation icon; the post below hides it again after
     * 5000 ms.
     */
    private void showSyncErrorIcon() {
        stopSyncAnimation();
        binding.footer.bottomImage.setVisibility(View.VISIBLE);
        binding.footer.iconImage.setVisibility(View.VISIBLE);
        binding.footer.iconImage.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.background_circle_red_gradient));
        binding.footer.iconImage.setImageResource(R.drawable.ic_exclamation_white_24dp);

        // Display the error syncIcon for 5 seconds, then make it disappear
        binding.footer.iconImage.postDelayed(this::hideSyncIcon, 5000);
    }

    private void hideSyncIcon() {
        binding.footer.iconImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Sync events repeat often; the check keeps a running rotation from being restarted on each
     * one.
     */
    private void startSyncAnimation() {
        // Already animating, do nothing
        if (binding.footer.iconImage.getAnimation() != null) return;

        // Show progress container and hide last sync text
        binding.footer.frameLayout.setVisibility(View.VISIBLE);
        binding.footer.messageText.setVisibility(View.GONE);
        // Set the pause icon to the right.
        binding.footer.topImage.setImageResource(R.drawable.ic_pause_24dp);
        // Set the refresh icon to the left, with a loading background.
        binding.footer.iconImage.setBackground(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.background_circle_blue_gradient));
        binding.footer.iconImage.setImageResource(R.drawable.ic_refresh_24dp);
        binding.footer.iconImage.setVisibility(View.VISIBLE);

        binding.footer.bottomImage.setVisibility(View.VISIBLE);

        // Infinite linear rotation
        Animation rotate = new RotateAnimation(0, 360,
                ViewUtils.dpToPx(8), ViewUtils.dpToPx(8));
        // Linear timing keeps the speed even; one turn per 1000 ms, repeated without end, pivoting
        // 8 dp in from the icon's left and top edges, until stopSyncAnimation clears it.
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);

        binding.footer.iconImage.startAnimation(rotate);
    }

    /**
     * Guarded by host presence so late callbacks are harmless; it also swaps the progress
     * container back for the last sync text.
     */
    private void stopSyncAnimation() {
        // Stop the sync animation.
        if (binding.footer.iconImage != null && getHostActivity() != null) {
            binding.footer.iconImage.clearAnimation();
            binding.footer.frameLayout.setVisibility(View.GONE);
            binding.footer.messageText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on a worker thread and only reads state there; every view change is posted to the UI
     * thread. Paused wins over syncing, syncing over a stored sync error, and otherwise the status
     * icon is hidden. With no host nothing is posted.
     */
    private void refreshInBackground() {
        if (SyncCoordinator.getInstance().isPaused() && getHostActivity() != null) {
            getHostActivity().runOnUiThread(this::showEmptyPlaceholder);
            return;
        }

        if (SyncCoordinator.getInstance().isSyncing() && getHostActivity() != null) {
            // Start the sync animation.
            getHostActivity().runOnUiThread(this::startSyncAnimation);

        } else if (syncManager.hasSyncError() && getHostActivity() != null) {
            getHostActivity().runOnUiThread(this::showSyncErrorIcon);

        } else if (getHostActivity() != null) {
            // Sync is completed, stop the sync animation.
            getHostActivity().runOnUiThread(this::hideSyncStatus);
        }
    }

    // Runs on a background thread
    private void refreshProjectsAsync() {
        // A new thread is started per event, so several refreshes can run at once; each ends by
        // posting at most one footer update.
        new Thread(this::refreshInBackground).start();
    }

    /**
     * UI CALLBACKS
     */

    @Override
    public void onProjectChecked(ShareOptions shareOption, boolean fromSettings) {
    }

    /**
     * Confirming a project shows the not-synced dialog for it, subject to the one-dialog rule in
     * showNotSyncedDialog.
     */
    @Override
    public void onProjectConfirmed(String projectId) {
        showNotSyncedDialog(projectId);
    }

    /**
     * Ignored while sync is paused; otherwise asks the presenter to pause and logs the
     * disable-sync event.
     */
    protected void onTopIconClick() {
        if (SyncCoordinator.getInstance().isPaused())
            return;

        presenter.onPauseClicked();
        AnalyticsTracker.logDisableSync(false);
    }

    /**
     * Does not start a second sync while the presenter reports one running, unlike
     * onBottomIconClick which always starts.
     */
    protected void onMiddleIconClick() {
        if (presenter.isSyncing()) return;
        presenter.startSync();
    }

    protected void onBottomIconClick() {
        presenter.startSync();
    }

    private void onFilterButtonClick(View view){
        presenter.onFilterClicked();
    }

    private void onSortButtonClick(View view){presenter.onSortClicked();}

    /**
     * Only the search action runs a search and hides the keyboard; true is returned for every
     * action, so the field never gets the default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            binding.secondaryRecyclerView.requestFocus();
            presenter.search(searchText);
            InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.searchBar.searchEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    /**
     * Maps each group-by item to its ProjectGroupBy; unknown ids do nothing, and the click is
     * always reported as handled.
     */
    private boolean onSortMenuItem(MenuItem item) {
        // Interpret each menu item differently
       switch(item.getItemId()){
           case R.id.groupByName:{
               presenter.groupBy(ProjectGroupBy.NAME);
               break;
           }
           case R.id.groupByCode:{
               presenter.groupBy(ProjectGroupBy.CODE);
               break;
           }
           case R.id.groupByStart:{
               presenter.groupBy(ProjectGroupBy.START_DATE);
               break;
           }
           case R.id.groupByEnd:{
               presenter.groupBy(ProjectGroupBy.END_DATE);
               break;
           }
       }
       return true;
    }

    /**
     * The active-and-sync item passes true and only-active passes false, matching the flag
     * showFilterMenu uses to pick the checked item.
     */
    private boolean onFilterMenuItem(MenuItem item){
        switch(item.getItemId()){
            case R.id.filterActiveAndSync:{
                presenter.setFilter(true);
                break;
            }
            case R.id.filterOnlyActive:{
                presenter.setFilter(false);
                break;
            }
        }
        return true;
    }

    /**
     * Both host notifications pass straight to callbacks, so they need onActivityCreated to have
     * set it.
     */
    @Override
    public void onHostRefresh() {
        callbacks.onHostRefresh();
    }

    @Override
    public void onHostDataChanged() {
        callbacks.onHostDataChanged();
    }

    /**
     * Shows at most one sleep dialog: skipped when the host is gone or finishing, when this
     * fragment already made one, or when the fragment manager already holds one under the same
     * tag.
     */
    public void showSleepDialog(ArrayList<String> projects) {
        if (getHostActivity() != null && projectSleepDialog == null && !getHostActivity().isFinishing()) {
            // Check if a sleep dialog is already displayed.
            if (getHostActivity().getSupportFragmentManager().findFragmentByTag("ProjectSleepDialog") != null)
                return;

            projectSleepDialog = ProjectNotSyncedDialog.newInstanceForProjects(projects);
            projectSleepDialog.setCallback(this);
            projectSleepDialog.show(getHostActivity().getSupportFragmentManager(), "ProjectSleepDialog");
        }
    }

    /**
     * Re-runs the presenter's start sequence, the same call used when the network returns and
     * after a good token check.
     */
    public void restartSync() {
        presenter.onStart();
    }

    @Override
    public void onSwitchToHome() {
        if (getHostActivity() != null)
            ((HomeActivity) getHostActivity()).showSyncOnboarding();
    }

    /**
     * Called when the not-synced dialog goes away; clearing the reference lets showNotSyncedDialog
     * open a new one.
     */
    @Override
    public void onDialogDetached() {
        projectNotSyncedDialog = null;
    }

    /**
     * One not-synced dialog at a time: skipped while projectNotSyncedDialog is set or the host is
     * gone or finishing.
     */
    public void showNotSyncedDialog(String projectId) {
        if (getHostActivity() != null && projectNotSyncedDialog == null && !getHostActivity().isFinishing()) {
            projectNotSyncedDialog = ProjectNotSyncedDialog.newInstanceForProject(projectId);
            projectNotSyncedDialog.setCallback(this);
            projectNotSyncedDialog.show(getHostActivity().getSupportFragmentManager(), "ProjectNotSyncedDialog");
        }
    }

    /**
     * Sync done and sync paused both refresh the footer from current coordinator state.
     */
    @Override
    public void onSyncDone() {
        refreshProjectsAsync();
    }

    @Override
    public void onSyncPause() {
        refreshProjectsAsync();
    }

    /**
     * Positive action of the no-connection dialog; opens the system wireless settings in a new
     * task.
     */
    private void openWirelessSettings(CustomDialog dialog, DialogAction action) {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * UTIL METHODS
     */

    private void onKeyboardHidden() {
        // Moving focus to the list when the keyboard closes keeps the search field from holding
        // focus.
        binding.searchBar.searchEdit.clearFocus();
        binding.secondaryRecyclerView.requestFocus();
    }

    /**
     * With a network and no pause, the token is checked first and the result arrives in
     * onSyncFinished; when paused or offline the spinner stops at once. Offline also shows a
     * non-cancelable dialog that offers wireless settings.
     */
    private void onSwipeRefresh() {

        if (NetworkUtils.isConnected()) {

            if (!syncManager.isPaused())
                TokenManager.getInstance().ensureValidToken(this::onSyncFinished, simpleName);
            else binding.refreshLayout.setRefreshing(false);

        } else {

            binding.refreshLayout.setRefreshing(false);

            if (!NetworkUtils.isConnected()) {
                new CustomDialog.CustomDialogBuilder(getHostActivity())
                        .withDefaults()
                        .setCancelable(false)
                        .setAutoDismiss(true)
                        .setTitle(SolreFenApplication.getAppContext().getString(R.string.wifi_network))
                        .setMessage(SolreFenApplication.getAppContext().getString(R.string.id_no_connection_to_server))
                        .setPositiveText(SolreFenApplication.getAppContext().getResources().getString(R.string.continue_))
                        .setPositiveListener(this::openWirelessSettings)
                        .show();
            }
        }
    }

    /**
     * A good network restarts the presenter and asks the coordinator to refresh the screen for the
     * current project; otherwise only the spinner stops.
     */
    private void onSyncFinished(boolean isNetworkGood) {

        if (isNetworkGood) {
            presenter.onStart();
            syncManager.refreshProjectsScreen(SolreFenApplication.getCurrentProjectId());
        } else {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Reports only the direction of each scroll step, as +1 or -1; an unchanged position reports
     * nothing.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // up
        if (scrollY > oldScrollY) {
            callbacks.scrollBy(1);
        }
        // down
        if (scrollY < oldScrollY) {
            callbacks.scrollBy(-1);
        }
    }

    /**
     * Routes clicks by view id: the info icon shows project info from the view's String tag, icon
     * pauses, replay_button always starts sync, and statusImage starts sync only when none runs.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.info_icon && getHostActivity() != null) {
            ((BaseActivityWithDrawer) getHostActivity()).showProjectInfo((String) view.getTag());
        } else if (view.getId() == R.id.icon) {
            onTopIconClick();
        } else if (view.getId() == R.id.replay_button) {
            onBottomIconClick();
        } else if(view.getId() == R.id.statusImage){
            onMiddleIconClick();
        }
    }

    /* METHODS */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must implement ProjectListCallbacks; any other host fails this cast.
        callbacks = (ProjectListCallbacks) getHostActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* inject arguments into the fragment before any use */
        FragmentArgs.inject(this);
        // The list/grid toggle is this fragment's item in the host's toolbar.
        setHasOptionsMenu(true);

        /* initialize adapters */
        gridAdapter = new ProjectListAdapter(null, this, false);
        // Both adapters start with no data; showProjectLists fills them.
        listAdapter = new ProjectListAdapter(null, this, false);

        // Held for the fragment's whole life; onStart, onStop and onDestroy use it for listener
        // registration.
        syncManager = SyncCoordinator.getInstance();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_search_menu, menu);
    }

    /**
     * binding is created here, so every method that touches it needs onCreateView to have run
     * first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* inflates the views to be shown */
        binding = RefreshListBinding.inflate(inflater, container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed again here; onStop also removes it.
        syncManager.removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The flag flips before the presenter switches layouts; onPrepareOptionsMenu then shows
        // the grid-off icon while in grid mode.
        if (item.getItemId() == R.id.list_or_grid) {
            /* toggle status and proceed */
            mIsShowingGrid = !mIsShowingGrid;
            presenter.toggleLayout();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.list_or_grid).setIcon(mIsShowingGrid
                ? R.drawable.ic_grid_off_white_24dp
                : R.drawable.ic_grid_on_white_24dp);
    }

    /**
     * On each resume the host's settings extra is consumed. When a current project exists, must be
     * synced and the host is idle, that project is reopened through onProjectToggled.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();

        binding.secondaryRecyclerView.requestFocus();

        boolean fromSettings = getHostActivity() != null
                && getHostActivity() instanceof HomeActivity
                && ((HomeActivity) getHostActivity()).consumeSettingsExtra();

        // if there is a current project defined, open it
        String currentProjectId = new ProjectRepository().getCurrentProjectId();
        // With no usable current project, or with onboarding still pending, only the settings
        // request is honoured and the method stops.
        if (StringUtils.isNullOrEmpty(currentProjectId) || "00000000-0000-0000-0000-000000000000".equals(currentProjectId) || SolreFenApplication.shouldSyncOnboarding()) {
            if (fromSettings) {
                ((HomeActivity) getHostActivity()).openSettings2();
            }
            return;
        }

        try {
            KtProject currentProject = new ProjectRepository().findById(currentProjectId);
            // A missing project becomes the same EntityException the repository may throw, so both
            // end in the warning log below.
            if (currentProject == null) {
                throw new EntityException(EntityException.EntityErrorType.ENTITY_NOT_FOUND);
            }
            // ShareOptions carries the project: name holds the id, description the name, owner the
            // code, and visible is true since the check above passed.
            if (currentProject.getId().equalsIgnoreCase(currentProjectId) && currentProject.isHasToBeSynced()) {
                ShareOptions projectOption = new ShareOptions();
                projectOption.setName(currentProjectId);
                projectOption.setDescription(currentProject.getName());
                projectOption.setOwner(currentProject.getCode());
                projectOption.setVisible(currentProject.isHasToBeSynced());
                // Not reopened while the host handles an app link or a home sync.
                if (!isHomeActivityBusy() && !isHomeSyncing())
                    onProjectToggled(projectOption, fromSettings);
            }
        } catch (EntityException e) {
            ApiLogger.warn(getScreenName(), String.format("Could not get Project %s", currentProjectId), e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.onSaveInstanceState(outState);
    }

    /**
     * presenter is set by initPresenter; until then the fragment neither listens to sync events
     * nor starts the presenter.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (presenter == null) return;

        syncManager.addListener(this);

        presenter.onStart();
    }

    /**
     * The presenter stops before the listener is removed, and both happen before super.onStop.
     */
    @Override
    public void onStop() {
        presenter.onStop();

        syncManager.removeListener(this);

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The stored preference decides the initial mode, replacing any value restored from saved
        // state.
        mIsShowingGrid = AppSharedPreferences.getInstance().getBoolean("IS_SHOWING_PROJECT_LIST_AS_GRID");

        /* initialize sync broadcast receiver */
        syncReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                /* broadcast is for project list screen */
                if (BroadcastUtils.getAction(intent).equalsIgnoreCase("FEATURE_PROJECTS_SCREEN")) {
                    if (!intent.getBooleanExtra("success", false))
                        presenter.onSyncFailed();
                } else if (BroadcastUtils.getAction(intent).equalsIgnoreCase("NETWORK_IS_ON")) {
                    presenter.onStart();
                }
            }
        };

        // Argument dialogs are shown only on first creation, so a recreated fragment does not
        // reopen them.
        if (savedInstanceState == null) {
            if (projectId != null && projectName != null) {
                if (isActiveAndNotDeleted) {
                    showNotSyncedDialog(projectId);
                } else {
                    showInfoDialog(projectName);
                }
            }
        }

        setupClickListeners();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.refresh_list;
    }

    @Override
    public String getScreenName() {
        return "ProjectListFragment";
    }

    @Override
    protected int getTitleResId() {
        return R.string.request_list_home_title;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * The fragment is passed both as view and as the last argument; the presenter then restores
     * from the bundle that onSaveInstanceState fills.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new ProjectListPresenter(this, AppSharedPreferences.getInstance(), new ProjectRepository(), this);
        presenter.init(savedInstanceState);
    }

    /**
     * Implemented by the host activity: scrollBy gets +1 or -1 per scroll step, setScrollPosition
     * gets 0 or 5 from the layout listener, and the two refresh calls are forwarded from
     * onHostRefresh and onHostDataChanged.
     */
    interface ProjectListCallbacks {

        void scrollBy(int delta);

        void onHostRefresh();

        void onHostDataChanged();

        void setScrollPosition(int delta);
    }

    /**
     * Footer for the paused or sync-disabled state: no icons, the no-data image on top, white text
     * on the project gradient.
     */
    public void showEmptyPlaceholder() {
        stopSyncAnimation();
        binding.footer.iconImage.setVisibility(View.INVISIBLE);
        binding.footer.topImage.setImageResource(R.drawable.iconn_nodata_white);
        binding.footer.bottomImage.setImageResource(R.drawable.ic_refresh_24dp);
        binding.footer.messageText.setTextColor(Color.WHITE);
        binding.footer.contentLayout.setBackground(getDrawableSafe(R.drawable.project_gradient));
        binding.footer.bottomImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Footer for normal idle use: pause on top, manual sync visible below, black text.
     */
    public void showNormalState() {
        stopSyncAnimation();
        binding.footer.contentLayout.setBackground(getDrawableSafe(R.drawable.background_normal_state_gradient));
        binding.footer.iconImage.setVisibility(View.INVISIBLE);
        binding.footer.topImage.setImageResource(R.drawable.ic_pause_24dp);
        binding.footer.bottomImage.setImageResource(R.drawable.ic_manual_sync_24dp);
        binding.footer.messageText.setTextColor(Color.BLACK);
        binding.footer.contentLayout.setBackground(getDrawableSafe(R.drawable.background_normal_state_gradient));
        binding.footer.bottomImage.setVisibility(View.VISIBLE);
    }

    /**
     * Stops the rotation and hides the status icon, leaving the rest of the footer as it was.
     */
    private void hideSyncStatus() {
        stopSyncAnimation();
        binding.footer.iconImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean isHomeSyncing() {
        if (getHostActivity() != null && getHostActivity() instanceof HomeActivity) {
            return ((HomeActivity) getHostActivity()).isSyncing();
        }
        return false;
    }

    /**
     * Like showNormalState but with the data-sync top image and the manual sync button hidden;
     * updateSyncUi uses it when offline.
     */
    @Override
    public void resetSyncState() {
        stopSyncAnimation();
        binding.footer.iconImage.setVisibility(View.INVISIBLE);
        binding.footer.topImage.setImageResource(R.drawable.iconn_data_white_sync);
        binding.footer.bottomImage.setImageResource(R.drawable.ic_manual_sync_24dp);
        binding.footer.messageText.setTextColor(Color.BLACK);
        binding.footer.contentLayout.setBackground(getDrawableSafe(R.drawable.background_normal_state_gradient));
        binding.footer.bottomImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Shown through the child fragment manager, tagged with the dialog's own log tag.
     */
    private void showInfoDialog(String projectName) {
        InfoDialogFragment dialog = InfoDialogFactory.newInstance(projectName);
        dialog.show(getChildFragmentManager(), dialog.getLogTag());
    }

    /**
     * Fills metrics with the default display size and divides its width by a card width dimension,
     * e.g. 1080 px over 360 px gives 3 columns, with the remainder dropped. Returns -1 when the
     * fragment is not running or has no host or context.
     */
    private int calculateSpanCount(DisplayMetrics metrics, boolean isSecondaryRecyclerView) {
        if (!isRunning() || getHostActivity() == null || getContext() == null)
            return -1;

        getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The secondary list uses the tablet card width, the other list the regular card width.
        if (isSecondaryRecyclerView)
            return metrics.widthPixels / getContext().getResources().getDimensionPixelSize(R.dimen.project_tablet_grid_width);
        else
            return metrics.widthPixels / getContext().getResources().getDimensionPixelSize(R.dimen.project_card_grid_width);

    }

    /**
     * Wires the search, filter and sort controls and attaches adapters and layout managers for the
     * current mode. It then sets up swipe refresh and the footer's sync text and state.
     */
    @Override
    public void setupViews(View rootView) {
        super.setupViews(rootView);

        binding.searchBar.searchButton.setOnClickListener(this::onFilterButtonClick);

        binding.searchBar.clearButton.setOnClickListener(this::onSortButtonClick);

        // Each edit searches right away; clearing the field also hides the keyboard and searches
        // with an empty string.
        binding.searchBar.searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchText = s.toString();

                if (s.length() < 1) {
                    searchText = "";
                    InputMethodManager imm = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.searchBar.searchEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                presenter.search(searchText);
            }
        });

        binding.searchBar.searchEdit.setOnEditorActionListener(this::onSearchEditorAction);
        binding.searchBar.searchEdit.setImeActionLabel(getStringSafe(R.string.search), EditorInfo.IME_ACTION_SEARCH);

        binding.emptyLayout.setVisibility(View.GONE);
        binding.secondaryRecyclerView.setAdapter(gridAdapter);
        binding.recyclerView.setAdapter(listAdapter);

        /* first time setup of recycler and adapter */
        if (mIsShowingGrid) {
            // In grid mode the counts come from calculateSpanCount; list mode uses one column, the
            // same as setListLayout.
            binding.secondaryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), calculateSpanCount(new DisplayMetrics(), true)));
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), calculateSpanCount(new DisplayMetrics(), false)));
        } else {
            binding.secondaryRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        }

        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        // The decorations keep the span counts computed here, even after setGridLayout or
        // setListLayout changes the spans.
        binding.secondaryRecyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), calculateSpanCount(new DisplayMetrics(), true), true));
        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(getContext(), calculateSpanCount(new DisplayMetrics(), false), false));
        binding.searchBar.searchEdit.setKeyboardAwareListener(this::onKeyboardHidden);

        /* add swipe to refresh functionality */
        binding.refreshLayout.setColorSchemeResources(R.color.colorAccent);

        binding.refreshLayout.setOnRefreshListener(this::onSwipeRefresh);

        // Initialize the sync time.
        Date lastSyncTime = SyncCoordinator.getInstance().getLastFullSyncDate();
        // Without a recorded full sync the text is INVISIBLE, so it still takes its space.
        if (lastSyncTime != null) {
            binding.footer.messageText.setText(DateTimeUtils.formatDate(lastSyncTime, "MMM dd, yyyy, HH:mm"));
            binding.footer.messageText.setVisibility(View.VISIBLE);
        } else {
            binding.footer.messageText.setVisibility(View.INVISIBLE);
        }
        updateSyncUi(NetworkUtils.isConnected());
    }

    /**
     * Online, the footer is refreshed from coordinator state on a worker thread; offline it is
     * reset and shows the no-connection message.
     */
    public void updateSyncUi(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            refreshProjectsAsync();
        } else {
            resetSyncState();
            binding.footer.messageText.setText(R.string.id_no_connection_to_server);
        }
    }
}
