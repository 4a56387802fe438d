/*
 * Lets the user pick documents, or a single folder, inside one project and hands the choice back
 * to the caller through setResult. Folder navigation is kept in a LinkedHashMap used as a stack:
 * its insertion order is the path from a synthetic root entry keyed by a random UUID, and its last
 * entry is the folder on screen. The grid view reports folder and document clicks through the two
 * listener fields; folder clicks push onto the stack, while back presses and the header icon pop
 * it and then push the new top folder to the grid via refreshCurrentFolder. Fields marked @State
 * survive recreation through StateSaver in onCreate and onSaveInstanceState.
 */
package com.solrefen.solrefen.features.document.treeview.pickerpopup;

import app.databinding.DocumentTreeBinding;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.core.BaseActivity;
import com.solrefen.solrefen.features.document.tileview.DocumentViewActivity;
import com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridView;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class DocumentPickerActivity extends BaseActivity {

    private final String rootFolderName = "Project folder";
    @State
    boolean isRecentMode = false;
    String projectId;
    private int launchType;
    String searchText;
    String noteBaseId;
    boolean waitingForDocumentId;
    private BroadcastReceiver uploadReceiver;
    @State
    boolean isFormDocumentMode = false;
    @State
    LinkedHashMap<String, String> folderNavigationMap;
    @State
    String currentFolderId = null;
    @State
    String currentFolderName = null;
    private DocumentTreeBinding binding;
    private boolean pickFolderOnly;
    /**
     * Pushes the clicked folder onto the navigation stack; a folder id that is already a key keeps
     * its original position, because LinkedHashMap.put does not reorder existing keys.
     */
    DocumentGridView.FolderClickListener folderClickListener = new DocumentGridView.FolderClickListener() {
        @Override
        public void onFolderClicked(String folderId, String folderName) {
            folderNavigationMap.put(folderId, folderName);
            currentFolderName = folderName;
            currentFolderId = folderId;
            updateSelectButtonState();
            updateFolderHeader();
        }
    };
    View.OnClickListener selectFolderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // currentFolderId is null while at the root (see refreshCurrentFolder), so confirming
            // at the root shows a message instead of returning a folder.
            if (StringUtils.isNullOrEmpty(currentFolderId))
                showNoFolderMessage();
            else {
                Intent intent = new Intent();
                intent.putExtra("pickedFolderId", currentFolderId);
                intent.putExtra("pickedFolderName", currentFolderName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }

        private void showNoFolderMessage() {
            DialogUtils.showMessageDialog(DocumentPickerActivity.this, getStringSafe(R.string.no_folder_selected));
        }
    };
    DocumentGridView.DocumentClickListener documentClickListener = new DocumentGridView.DocumentClickListener() {
        @Override
        public void onDocumentClicked(String documentId, ArrayList<String> list) {
            openDocumentView(documentId, list);
        }

        @Override
        public void onDocumentAction(String documentId, ArrayList<String> relativeDocumentIds, String clickedAction, String title, int fileSize, int pageCount, String extension) {
            // Document actions only end the activity when the caller launched it with
            // isWaitingForPickingDocumentId; an empty selection leaves the picker open.
            if (waitingForDocumentId) {
                ArrayList<PickedDocument> selectedDocuments = binding.gridView.getPickedDocuments();
                if (selectedDocuments.size() == 0) return;
                returnPickedDocuments(selectedDocuments);
            }
        }
    };

    /**
     * Opens the viewer over this picker; a launchType of 0 is reported as origin "document
     * project", any other value as "document list".
     */
    public void openDocumentView(String documentId, ArrayList<String> relativeDocumentIds) {
        Intent intent = new Intent(this, DocumentViewActivity.class);
        intent.putExtra("DocumentId", documentId);
        intent.putStringArrayListExtra("relativeDocumentIds", relativeDocumentIds);
        intent.putExtra("launchType", launchType);
        intent.putExtra("DocumentLaunchOrigin", launchType == 0 ? "document project" : "document list");
        startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return binding.getRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.document_tree;
    }

    protected String logTag = "DocumentPickerActivity";

    /**
     * Falls back to the class's simple name if logTag has been set to null.
     */
    @Override
    public String getLogTag() {
        if (logTag == null)
            logTag = this.getClass().getSimpleName();
        return logTag;
    }

    @Override
    public void onBackPressed() {
        // Recent and form-document modes show no folder hierarchy, so back always leaves the
        // activity.
        if (isRecentMode || isFormDocumentMode) {
            super.onBackPressed();
            return;
        }
        // Only the root entry remains, so back closes the picker; otherwise the last entry is
        // dropped, e.g. root, A, B becomes root, A, and the header and grid move to A.
        if (folderNavigationMap.size() == 1) {
            super.onBackPressed();
        } else {
            List<String> keySetList = new ArrayList<>(folderNavigationMap.keySet());
            LinkedHashMap<String, String> newMap = new LinkedHashMap<>();
            for (int i = 0; i < keySetList.size(); i++) {
                if (i == keySetList.size() - 1) {
                    break;
                }
                String folderId = keySetList.get(i);
                String folderName = folderNavigationMap.get(folderId);
                newMap.put(folderId, folderName);
            }
            folderNavigationMap = newMap;
            updateFolderHeader();
            refreshCurrentFolder();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getContentView returns this binding's root, so the binding is created before
        // super.onCreate runs.
        binding = DocumentTreeBinding.inflate(getLayoutInflater());

        super.onCreate(savedInstanceState);
        // State is restored before the intent is read, so a saved isRecentMode is in place when
        // tab visibility and tabs are set up below.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        projectId = getIntent().getStringExtra("projectId");
        launchType = getIntent().getIntExtra("launchType", 0);
        waitingForDocumentId = getIntent().getBooleanExtra("isWaitingForPickingDocumentId", false);
        pickFolderOnly = getIntent().getBooleanExtra("isPickFolderOnly", false);


        // A non-empty noteBaseId switches to form-document mode, which hides the tab strip and
        // filters the grid by that id.
        if (getIntent().hasExtra("noteBaseId")) {
            noteBaseId = getIntent().getStringExtra("noteBaseId");
            if (!StringUtils.isNullOrEmpty(noteBaseId))
                isFormDocumentMode = true;
        }

        binding.actionIcon.setOnClickListener(this::onCloseClicked);
        binding.tabScroll.setVisibility(isRecentMode || isFormDocumentMode ? View.GONE : View.VISIBLE);

        if (pickFolderOnly)
            setupPickFolderOnlyMode();
        else
            setupTabs();

        // setupDocumentList asks getTopFolderId before initFolderNavigation runs: on a fresh start
        // the map is still null and the grid starts at the root, after recreation it starts at the
        // restored top folder.
        setupDocumentList();

        initFolderNavigation();

        // The receiver must be created here, before onResume registers it.
        registerUploadReceiver();

        setupToolbarListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registered in onResume and unregistered here, so uploads are only reacted to while the
        // picker is in the foreground.
        BroadcastUtils.unregisterReceiver(this, uploadReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BroadcastUtils.registerReceiver(this, uploadReceiver, "NEW_DOCUMENT_UPLOADED");
    }

    /**
     * Stores the shown folder's id as the icon's tag so onFolderTagClicked can pop back from it;
     * the icon is only visible below the root.
     */
    private void bindFolderHeader(String folderId, String folderName, boolean isShowIcon) {
        binding.gridView.resetSearchText();
        binding.iconImage.setTag(folderId);
        binding.titleText.setText(folderName);
        binding.iconImage.setVisibility(isShowIcon ? View.VISIBLE : View.GONE);
        binding.iconImage.setOnClickListener(this::onFolderTagClicked);
    }

    /**
     * Keeps every entry before selectedId and drops it and all later ones. Since the header icon
     * carries the current top folder, root, A, B with B selected becomes root, A; an id not in the
     * map leaves the path unchanged.
     */
    private void popFolderStackTo(String selectedId) {
        LinkedHashMap<String, String> newFolderNavigationMap = new LinkedHashMap<>();
        for (String key : this.folderNavigationMap.keySet()) {
            if (key.equals(selectedId)) {
                break;
            }
            newFolderNavigationMap.put(key, this.folderNavigationMap.get(key));
        }
        this.folderNavigationMap = newFolderNavigationMap;
    }

    /**
     * Returns null for the root (or no map) so the grid shows the project's top level rather than
     * the synthetic root key.
     */
    private String getTopFolderId() {
        if (folderNavigationMap == null || folderNavigationMap.size() == 1)
            return null;

        List<String> keysAsArray = new ArrayList<String>(folderNavigationMap.keySet());
        String topFolderId = keysAsArray.get(keysAsArray.size() - 1);
        return topFolderId;
    }

    private ArrayList<String> getDocumentListExtra() {
        return getIntent().hasExtra("documentList")
                ? getIntent().getStringArrayListExtra("documentList")
                : null;
    }


    private void registerUploadReceiver() {
        uploadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only uploads for this picker's project are handled; the grid is then filtered to
                // the new document.
                if (BroadcastUtils.isForProject(intent, projectId, "NEW_DOCUMENT_UPLOADED")) {
                    String documentId = BroadcastUtils.getStringExtra(intent, "documentId");

                    selectDocumentById(documentId);
                }
            }
        };
    }

    private void setupToolbarListeners() {
        binding.toolbar.setNavigationOnClickListener(this::onNavigateUpClicked);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);
    }

    private void onFolderTagClicked(View view) {
        String folderId = ((String) view.getTag());
        if (folderId == null) return;

        popFolderStackTo(folderId);
        updateFolderHeader();
        refreshCurrentFolder();
    }

    private void onNavigateUpClicked(View view) {
        // Leaving selection mode clears the grid's document list and restores the header toolbar.
        binding.gridView.setDocumentEntityList(null);
        setToolbarMode(false);
    }

    private boolean onMenuItemSelected(MenuItem item) {
        ArrayList<PickedDocument> selectedDocumentsList = binding.gridView.getPickedDocuments();

        // With nothing selected the menu action does nothing and the picker stays open.
        if (selectedDocumentsList.size() == 0) return false;
        returnPickedDocuments(selectedDocumentsList);

        return false;
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void selectDocumentById(String documentId) {
        // An empty document id leaves the grid filter unchanged.
        if (!documentId.isEmpty()) {
            binding.gridView.applyAdapterFilter(documentId);
        }
    }

    private void updateFolderHeader() {
        // The header always reflects the last entry in the stack; the back icon appears only when
        // there is at least one folder below the root.
        if (folderNavigationMap.size() == 0) return;
        List<String> keySetList = new ArrayList<>(folderNavigationMap.keySet());
        String folderId = keySetList.get(keySetList.size() - 1);
        bindFolderHeader(folderId, folderNavigationMap.get(folderId), folderNavigationMap.size() > 1);
    }

    private void returnPickedDocuments(ArrayList<PickedDocument> selectedDocumentsList) {
        Intent intent = new Intent();
        // Callers read the selection from the "documents" extra as a list of PickedDocument
        // parcelables.
        intent.putParcelableArrayListExtra("documents", selectedDocumentsList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void setupDocumentList() {
        // An optional "documentList" extra seeds the grid with a fixed set of documents.
        if (getDocumentListExtra() != null)
            binding.gridView.setDocumentEntityList(getDocumentListExtra());

        binding.gridView.setPickerFolderMode(isRecentMode);
        binding.gridView.setIsPickingFolderOnly(pickFolderOnly);
        binding.gridView.init(projectId, searchText, false, false, false, getSupportFragmentManager(), launchType);
        binding.gridView.setCurrentFolderId(getTopFolderId());
        binding.gridView.setOnFolderClicked(folderClickListener);
        binding.gridView.setOnDocumentClicked(documentClickListener);
    }

    /**
     * The root entry uses a random UUID key so it cannot equal a real folder id;
     * refreshCurrentFolder and getTopFolderId translate it back to null.
     */
    private void initFolderNavigation() {
        if (folderNavigationMap == null) {
            folderNavigationMap = new LinkedHashMap<>();
            folderNavigationMap.put(UUID.randomUUID().toString(), getString(R.string.project_folder));
        }

        updateFolderHeader();
    }

    private void setupTabs() {
        // Form-document mode shows a single tab and filters the grid by noteBaseId; otherwise tab
        // 0 is folders and tab 1 is recent files.
        if (isFormDocumentMode) {
            binding.gridView.setFilter(true, noteBaseId);
            binding.tabLayout.addTab(binding.tabLayout.newTab()
                    .setText(getStringSafe(R.string.linked_documents)));
        } else {
            binding.tabLayout.addTab(binding.tabLayout.newTab()
                    .setText(getStringSafe(R.string.folders)));

            binding.tabLayout.addTab(binding.tabLayout.newTab()
                    .setText(getStringSafe(R.string.recent_files)));

            // The tab is selected before the listener below is added, so restoring recent mode
            // fires no tab callback.
            if (isRecentMode)
                binding.tabLayout.getTabAt(1)
                        .select();
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean isRecentTabOpen = tab.getPosition() == 1;
                // In form mode the only tab has position 0, so isRecentTabOpen is false and the
                // strip stays hidden; otherwise only a real change between folders and recent
                // updates the strip and grid.
                if (isRecentMode != isRecentTabOpen || isFormDocumentMode) {
                    binding.tabScroll.setVisibility(isRecentTabOpen || isFormDocumentMode
                            ? View.GONE
                            : View.VISIBLE);

                    isRecentMode = isRecentTabOpen;
                    binding.gridView.setPickerFolderMode(isRecentTabOpen);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void setupPickFolderOnlyMode() {
        binding.emptyText.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the tab row still takes its space in the layout.
        binding.tabLayout.setVisibility(View.INVISIBLE);
        binding.actionButton.setOnClickListener(selectFolderClickListener);
    }

    /**
     * true shows the selection toolbar and hides the folder header layout; false does the reverse.
     */
    private void setToolbarMode(boolean isFolderMode) {
        binding.toolbarLayout.setVisibility(isFolderMode ? View.GONE : View.VISIBLE);
        binding.toolbar.setVisibility(!isFolderMode ? View.GONE : View.VISIBLE);
    }

    public void setSelectedCount(int count) {
        // The title uses a plural string with the count, e.g. count 3 picks the plural form;
        // reaching zero also leaves selection mode.
        binding.toolbar.setTitle(getResources().getQuantityString(R.plurals.owner_count, count, count));

        if (count == 0) {
            binding.gridView.setDocumentEntityList(null);
            setToolbarMode(false);
        }
    }

    private void updateSelectButtonState() {
        binding.actionButton.setEnabled(!StringUtils.isNullOrEmpty(currentFolderId));
    }

    private void refreshCurrentFolder() {
        String folderId;
        // At the root the folder id and name are cleared, which disables the select button;
        // deeper, the last entry becomes current, e.g. root, A gives A.
        if (folderNavigationMap.size() == 1) {
            folderId = null;
            currentFolderName = null;
        } else {
            List<String> keySetList = new ArrayList<>(folderNavigationMap.keySet());
            folderId = keySetList.get(keySetList.size() - 1);
            currentFolderName = folderNavigationMap.get(folderId);
        }
        binding.gridView.setCurrentFolderPath(folderId);
        currentFolderId = folderId;

        updateSelectButtonState();
    }

    public void enterFolderMode() {
        // Starting selection shows a count of one before switching to the selection toolbar.
        setSelectedCount(1);
        setToolbarMode(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving runs after the base class has written its own state.
        StateSaver.saveInstanceState(this, outState);
    }
}
