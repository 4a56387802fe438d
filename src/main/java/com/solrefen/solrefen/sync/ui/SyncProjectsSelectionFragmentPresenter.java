/*
 * Builds the list the selection screen shows and turns ticks into sync flags. Outside onboarding,
 * loading runs two passes, selected=true then false, each appended after a header whose isVisible
 * names the group, so isVisible is treated as a project's current side and isChecked as its wanted
 * side; onboarding runs one pass with null. selectedItems keeps rows whose two flags differ, and
 * applySelection saves them through AsyncRunner.
 */
package com.solrefen.solrefen.sync.ui;

import app.document.model.ShareOptions;

import app.intercom.SyncCoordinator;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

import sorting.ProjectGroupBy;

import tasks.AsyncRunner;
import tasks.TaskCallback;

public class SyncProjectsSelectionFragmentPresenter implements ProjectRepository.ProjectListener {
    private SyncProjectsSelectionFragment fragment;
    private int selectedTotal = 0;
    private int unselectedTotal = 0;
    private List<ShareOptions> items;
    /**
     * Pending changes keyed by each option's hashCode; filled only outside onboarding.
     */
    private SparseArray<ShareOptions> selectedItems;

    @State
    String searchingKey = "";
    @State
    String searchedKey = "";

    private Handler handler;

    private ProjectRepository repository = new ProjectRepository();

    public SyncProjectsSelectionFragmentPresenter(SyncProjectsSelectionFragment fragment) {
        this.fragment = fragment;
        this.items = new ArrayList<>();
        this.selectedItems = new SparseArray<>();
        // Fires 500 ms after the last keystroke; an unchanged key is ignored, otherwise every row
        // is reset to its group's state and the list reloads. In onboarding both setAllChecked
        // calls touch every row, so all rows end unchecked.
        this.handler = new Handler(msg -> {
            if(searchingKey.equals(searchedKey)) {
                return false;
            }

            searchedKey = searchingKey;
            setAllChecked(true, true);
            setAllChecked(false, false);
            this.reload();
            return false;
        });
    }

    private int countSelected() {
        int selected = 0;
        if(this.items != null) {
            for(ShareOptions item: this.items) {
                if(item.isChecked())
                    selected++;
            }
        }

        return selected;
    }

    private Void saveSelection() throws Exception {
        List<String> selectedProjectIds = new ArrayList<>();

        // Onboarding writes every project's flag from its tick; otherwise only pending changes are
        // written, each flipped from its current side, and only newly synced names join the list.
        // Example: a synced row left unchecked gets flag false and is not listed.
        if(fragment.onboarding) {
            for (int i = 0; i < items.size(); i++) {
                ShareOptions item = items.get(i);

                if(!"TYPE_HEADER".equals(item.getVersion())) {
                    repository.setSyncFlag(item.getName(), item.isChecked());
                    if(item.isChecked())
                        selectedProjectIds.add(item.getName());
                }
            }
        } else {
            for (int i = 0; i < selectedItems.size(); i++) {
                ShareOptions item = selectedItems.valueAt(i);

                if(!"TYPE_HEADER".equals(item.getVersion())) {
                    repository.setSyncFlag(item.getName(), !item.isVisible());
                    if(!item.isVisible())
                        selectedProjectIds.add(item.getName());
                }
            }
        }


        SyncCoordinator.getInstance().selectAndDownload(selectedProjectIds);
        return null;
    }

    private void search(boolean selected) {
        repository.loadProjects(SolreFenApplication.getInstance().getProjectIdOrDefault(),
                searchingKey,
                true,
                ProjectGroupBy.fromKey(ProjectGroupBy.NAME.getKey()),
                fragment.onboarding? null: selected,
                this);
    }

    /**
     * isVisible picks the group: its plain rows go through setItemChecked so selectedItems stays
     * in step, and its header is set directly; in onboarding plain rows of both groups change.
     */
    public void setAllChecked(boolean isVisible, boolean isChecked) {
        for(ShareOptions i: items) {
            if(i.isVisible() == isVisible || fragment.onboarding) {
                if(!"TYPE_HEADER".equals(i.getVersion()))
                    setItemChecked(i, isChecked);
            }

            if(i.isVisible() == isVisible) {
                if("TYPE_HEADER".equals(i.getVersion()))
                    i.setChecked(isChecked);
            }
        }

        refreshHeaders();

        fragment.adapter.setProjects(items);
    }

    /**
     * Outside onboarding a row is pending when its tick differs from its side. Example:
     * visible=true with isChecked=false is stored, and ticking it again removes it. The button is
     * enabled while anything is pending.
     */
    public void setItemChecked(ShareOptions option, boolean isChecked) {
        if(!fragment.onboarding) {
            if((option.isVisible() && !isChecked) || (!option.isVisible() && isChecked)) {
                selectedItems.put(option.hashCode(), option);
            } else {
                selectedItems.remove(option.hashCode());
            }
        }

        fragment.updateSelectAllButton(selectedItems.size() != 0);

        for(ShareOptions i: items) {
            if(!"TYPE_ITEM".equals(i.getVersion()))
                continue;

            if(i.getName() != null && i.getName().equals(option.getName()))
                i.setChecked(isChecked);
        }
    }

    /**
     * Drops pending changes and sets each row's tick back to its side, so synced rows read checked
     * and unsynced ones unchecked.
     */
    public void clearSelection() {
        selectedItems = new SparseArray<>();

        for(ShareOptions item: items) {
            item.setChecked(item.isVisible());
        }

        fragment.adapter.setProjects(items);
    }

    @Override
    public void onItemsLoaded(List<ShareOptions> items, Boolean selected) {
        if(selected != null && !selected)
            unselectedTotal = items.size();
        else
            selectedTotal = items.size();

        // Each pass gets its own header before its rows; the selected pass starts the unselected
        // pass, and only the last pass shows the list.
        ShareOptions header = new ShareOptions();
        header.setVisible(selected != null && selected);
        header.setChecked(selected != null && selected);
        header.setVersion("TYPE_HEADER");
        this.items.add(header);

        this.items.addAll(items);

        if(selected != null && selected) {
            search(false);
        } else {
            fragment.showItems(this.items);
        }
    }

    public String getTagName() {
        return "SyncProjectsSelectionFragmentPresenter";
    }

    public int getUnselectedTotal() {
        return unselectedTotal;
    }

    public int getSelectedTotal() {
        return selectedTotal;
    }

    public List<ShareOptions> getItems() {
        return items;
    }

    @Override
    public void onNoItems(Boolean selected) {
        // An empty pass adds no header; the list is shown now, and after the selected pass the
        // unselected one still runs.
        if(selected != null && selected)
            search(false);

        fragment.showItems(this.items);
    }

    public void reload() {
        this.items = new ArrayList<>();
        search(true);
    }

    void onSearchKeyChanged(String newKey) {
        this.searchingKey = newKey;
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * A header ends checked when every row on its side is checked, with rows grouped by isVisible
     * rather than by position. Example: unsynced rows A checked and B unchecked leave the unsynced
     * header unchecked.
     */
    public void refreshHeaders() {
        ShareOptions headerSelected = null;
        ShareOptions headerUnselected = null;
        boolean selectedAreChecked = true;
        boolean unselectedAreUnchecked = true;

        for(ShareOptions option: items) {
            if("TYPE_HEADER".equals(option.getVersion())) {
                if(option.isVisible()) {
                    headerSelected = option;
                } else {
                    headerUnselected = option;
                }

                continue;
            }

            if(option.isVisible() && !option.isChecked())
                selectedAreChecked = false;

            if(!option.isVisible() && !option.isChecked())
                unselectedAreUnchecked = false;
        }

        if(headerSelected != null)
            headerSelected.setChecked(selectedAreChecked);

        if(headerUnselected != null)
            headerUnselected.setChecked(unselectedAreUnchecked);
    }

    /**
     * Logs counts, then saves through AsyncRunner; on success the list reloads, pending changes
     * are dropped and toggleMode(false) switches mode without clearing ticks. Failures are only
     * logged.
     */
    public void applySelection() {
        AnalyticsTracker.logUpdateMultipleProjectsToSync(countSelected(), CollectionUtils.sizeOrDefault(items, 0), fragment.onboarding);
        AsyncRunner.execute(fragment.getContext(), () -> saveSelection(), new TaskCallback<Void>() {
            @Override
            public void onError(Context context, Exception e) {
                ApiLogger.errorThrowable(getTagName(), e);
            }

            @Override
            public void onSuccess(Context context, Void result) {
                reload();

                items = new ArrayList<>();
                selectedItems = new SparseArray<>();

                fragment.toggleMode(false);
            }
        });
    }
}
