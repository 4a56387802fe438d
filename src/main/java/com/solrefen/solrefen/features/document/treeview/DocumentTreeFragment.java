/*
 * Runs the project document list inside ProjectContentActivity and switches between a grid view
 * and a folder-tree view held in one layout binding. The fragment is the passive side of a
 * DocumentTreePresenter built in onCreate: it forwards lifecycle events, menu taps, FAB clicks and
 * activity results to the presenter, and it implements the show/setup/open methods that change the
 * views or launch the camera, file chooser and folder picker. The camera and file buttons belong
 * to the host activity's action menu and are wired in onCreateView. Two pending flags, kept across
 * recreation, let each chooser or picker result be handled once. Between onStart and onStop a
 * broadcast receiver filtered by projectId refreshes the views or applies newly uploaded document
 * ids.
 */
package com.solrefen.solrefen.features.document.treeview;

import documenttree.DocumentTreePresenterContract;
import documenttree.DocumentTreeView;

import screens.DocumentTreeScreen;

import app.databinding.DocumentListBinding;
import app.briraria.DocumentPreloadManager;
import app.fragments.BaseLayoutFragment;
import app.listeners.StoredDocumentInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.foldermode.FolderModeView;
import com.solrefen.solrefen.features.document.treeview.gridmode.DocumentGridView;
import com.solrefen.solrefen.features.document.treeview.pickerpopup.DocumentPickerActivity;
import com.solrefen.solrefen.features.project.projectcontent.ProjectContentActivity;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.DialogUtils;
import com.solrefen.solrefen.utils.FilePaths;
import com.solrefen.solrefen.utils.PermissionUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.evernote.android.state.State;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.yalantis.cameramodule.activity.CameraActivity;

import java.util.ArrayList;
import java.util.List;

public class DocumentTreeFragment extends BaseLayoutFragment
        implements DocumentTreeScreen,
        DocumentTreeView {
    /**
     * CAMERA and FILE codes route both permission results (onRequestPermissionsResult) and launch
     * results (onActivityResultReceived); FOLDER is only matched in onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 1001;
    private static final int FILE_REQUEST_CODE = 1002;
    private static final int FOLDER_REQUEST_CODE = 1003;
    /**
     * Stays -1 until a screen is shown, then is 2001 after showGridScreen and 2002 after
     * showFolderScreen; the state saver keeps it across recreation.
     */
    @State protected int currentView = -1;
    /**
     * Filled from the arguments in onCreate; it filters incoming broadcasts and is the value the
     * grid view opens on refresh.
     */
    private String projectId = "";
    private DocumentTreePresenterContract presenter;
    private BroadcastReceiver broadcastReceiver;
    private DocumentListBinding binding;
    /**
     * True means no folder picker is awaiting a result; openFolderPicker clears it and
     * onActivityResult accepts a pick only while it is false, then sets it back.
     */
    private boolean pickerPending = true;
    /**
     * Same scheme for the system file chooser: cleared just before launch, and
     * onActivityResultReceived accepts a FILE result only while it is false.
     */
    private boolean contentIntentPending = true;

    /**
     * Bundle keys for the two flags above, written in onSaveInstanceState and read in onCreate.
     */
    private static final String KEY_PICKER_PENDING = "DocumentTreeFragment.pickerPending";
    private static final String KEY_CONTENT_INTENT_PENDING = "DocumentTreeFragment.contentIntentPending";

    /**
     * Set from the arguments in onCreate and replaced by applyLaunchParams; it is passed on to the
     * folder picker and to both child views.
     */
    @State int launchType;
    /**
     * Created on the first setLoading call and reused afterwards.
     */
    ProgressDialog progressDialog;

    /**
     * Belongs to the host activity's navigation panel; this fragment only attaches click listeners
     * and closes it.
     */
    FloatingActionMenu fabMenu;
    FloatingActionButton cameraButton;
    FloatingActionButton fileButton;

    /**
     * Returns null under any other host, so callers must check before using activity-only methods.
     */
    private ProjectContentActivity getProjectContentActivity() {
        if (getHostActivity() instanceof ProjectContentActivity) {
            return (ProjectContentActivity) getHostActivity();
        }
        return null;
    }

    public DocumentTreeFragment() {

    }

    /**
     * When the permission helper returns 101 the camera starts at once; otherwise starting waits
     * for onRequestPermissionsResult with CAMERA_REQUEST_CODE.
     */
    private void onCameraButtonClick(View v) {
        if (PermissionUtils.requestCameraPermissionsFromFragment(this, CAMERA_REQUEST_CODE) == 101) {
            startCamera();
        }
    }

    /**
     * Same pattern as the camera button, keyed on FILE_REQUEST_CODE.
     */
    private void onFileButtonClick(View v) {
        if (PermissionUtils.requestGalleryPermissionsFromFragment(this, FILE_REQUEST_CODE) == 101) {
            startFilePicker();
        }
    }

    /**
     * Asks the presenter to switch mode and animates out the folder view being left; the grid
     * toggle below does the reverse.
     */
    private void onGridModeToggle(View view) {
        presenter.toggleViewMode();
        ViewUtils.animateOut(binding.folderModeView);
    }

    private void onFolderModeToggle(View view) {
        presenter.toggleViewMode();
        ViewUtils.animateOut(binding.documentGridView);
    }

    /**
     * The keys written here are read back in onCreate; meetingId is only passed to the presenter
     * there.
     */
    public static DocumentTreeFragment newInstance(int launchType, String projectId, String meetingId) {
        DocumentTreeFragment fragment = new DocumentTreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        bundle.putString("meetingId", meetingId);
        bundle.putInt("launchType", launchType);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty id is ignored; otherwise the id becomes the grid adapter's filter and the folder
     * view's search term, so the new upload is what both views show.
     */
    private void addUploadedDocument(String documentId) {
        if (!documentId.isEmpty()) {
            binding.documentGridView.applyAdapterFilter(documentId);
            binding.folderModeView.applySearch(documentId);
        }
    }

    /**
     * Starts the shared document preload manager in the background.
     */
    private void clearDocumentCache() {
        DocumentPreloadManager.getInstance().startInBackground();
    }

    /**
     * Skipped until the view is ready; then the grid reopens for projectId and the folder view
     * updates its selection.
     */
    private void refreshViews() {
        if (!isViewReady()) {
            return;
        }
        if (binding != null) {
            binding.documentGridView.openUrl(projectId);
            binding.folderModeView.updateSelection();
        }
    }

    /**
     * Hands the request to the presenter, passing the current context, and then closes the FAB
     * menu with animation.
     */
    private void startCamera() {
        presenter.onCameraRequested(getContext());
        fabMenu.close(true);
        fabMenu.close(true);
    }

    private void startFilePicker() {
        presenter.onAddFolderRequested();
        fabMenu.close(true);
    }

    /**
     * After a screen switch, lets a ProjectContentActivity host adjust its FAB margin; other hosts
     * are left alone.
     */
    private void notifyContentChanged() {
        ProjectContentActivity activity = getProjectContentActivity();
        if (activity != null) {
            activity.updateFabMargin();
        }
    }

    //region DocumentTreeScreen
    @Override
    public void saveViewState() {
        // Grid preferences are stored only when the toRememberTheView boolean resource is true and
        // the binding exists.
        if (binding != null && getBooleanResource(R.bool.toRememberTheView)) {
            binding.documentGridView.saveViewPreferences();
        }
    }
    //endregion

    //region DocumentTreeView
    @Override
    public void openCamera(String folderPath) {
        // The captured file paths come back under CAMERA_REQUEST_CODE in the "captured_path"
        // extra, which onActivityResultReceived reads.
        Intent openCameraIntent = new Intent(getHostActivity(), CameraActivity.class);
        openCameraIntent.putExtra("path", folderPath);
        openCameraIntent.putExtra("open_photo_preview", false);
        openCameraIntent.putExtra("multiple_capture_with_confirm", true);
        openCameraIntent.putExtra("layout_id", R.layout.content_main);
        launchWithRequestCode(openCameraIntent, CAMERA_REQUEST_CODE);
    }

    @Override
    @SuppressLint("InlinedApi")
    public void openFileChooser() {
        // Without a context the package manager can't be queried, so nothing is launched.
        if (getContext() == null) {
            return;
        }
        Intent fileChooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileChooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fileChooserIntent.setType("*/*");
        fileChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
        PackageManager packageManager = getContext().getPackageManager();
        // Launches only if some activity can handle an openable any-type GET_CONTENT; if none
        // matches, nothing opens and contentIntentPending keeps its value.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(fileChooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if ((activities != null) && (activities.size() > 0)) {
            contentIntentPending = false;
            launchWithRequestCode(fileChooserIntent, FILE_REQUEST_CODE);
        }
    }

    @Override
    public void openFolderPicker(String projectId) {
        // The flag is cleared before launch, so the result delivered to onActivityResult is
        // accepted once; the picker is limited to folders.
        pickerPending = false;
        Intent openCameraIntent = new Intent(getHostActivity(), DocumentPickerActivity.class);
        openCameraIntent.putExtra("projectId", projectId);
        openCameraIntent.putExtra("launchType", launchType);
        openCameraIntent.putExtra("isPickFolderOnly", true);
        startActivityForResult(openCameraIntent, FOLDER_REQUEST_CODE);
    }

    @Override
    public void applyLaunchParams(int launchType, String projectId, String defaultFolderId, String holdId) {
        // Stores launchType before selecting the default folder, because selecting goes through
        // the presenter and also updates the grid toolbar.
        this.launchType = launchType;
        setSelectedFolder(defaultFolderId);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // A ProgressDialog needs a context, so calls made while detached are dropped.
        if (!isAdded()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getStringSafe(R.string.loading));
        }
        // Dismisses only if the dialog is showing, so a false call with nothing shown does
        // nothing.
        if (isLoading) {
            progressDialog.show();
        } else if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showGridScreen() {
        // Has the presenter confirm grid mode first, then hides the folder view, reloads the grid
        // header, records 2001 and lets the host adjust its FAB.
        if (!isViewReady()) {
            return;
        }

        presenter.ensureGridMode();
        binding.folderModeView.setVisibility(View.GONE);
        binding.documentGridView.setVisibility(View.VISIBLE);
        binding.documentGridView.reloadHeader();
        currentView = 2001;
        notifyContentChanged();
    }

    @Override
    public void showFolderScreen() {
        // Mirror of showGridScreen for the folder tree: refreshes its levels and records 2002.
        if (!isViewReady()) {
            return;
        }
        binding.documentGridView.setVisibility(View.GONE);
        binding.folderModeView.setVisibility(View.VISIBLE);
        binding.folderModeView.refreshLevels();
        currentView = 2002;
        notifyContentChanged();
    }

    @Override
    public void showErrorMessage() {
        DialogUtils.showMessageDialog(getHostActivity(), getStringSafe(R.string.message_error_message));
    }

    @Override
    public void showGenericError() {
        DialogUtils.showMessageDialog(getHostActivity(), getStringSafe(R.string.something_went_wrong));
    }

    @Override
    public void showSupportedTypes() {
        // For extensions pdf and jpg the joined text is "PDF/JPG", which is put into the
        // upload-types message.
        String extensionString = TextUtils.join("/", FilePaths.supportedExtensions).toUpperCase();
        DialogUtils.showMessageDialog(
                getHostActivity(),
                String.format(getString(R.string.text_upload_file_extensions), extensionString));
    }

    @Override
    public void showItemCount(StoredDocumentInfo chosenFiles) {
        // The count is cast to int and used twice: once to pick the plural form and once as the
        // number formatted into it.
        DialogUtils.showMessageDialog(
                getHostActivity(),
                SolreFenApplication.getAppContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.items_count,
                                (int) chosenFiles.byteSize,
                                (int) chosenFiles.byteSize));
    }

    @Override
    public void refreshScreen() {
        // Posts the refresh to the UI thread so it can be called from any thread; with no host
        // activity it does nothing.
        if (getHostActivity() == null) {
            return;
        }
        getHostActivity().runOnUiThread(this::refreshViews);
    }

    @Override
    public void setupGridView(String selectedFolderId, String selectedFolder,
                              boolean isRoot, boolean isFolder, boolean isSharedContents) {
        // Passes the fragment manager and launchType to the grid and sets its toggle button to
        // switch to folder mode.
        binding.documentGridView.init(
                selectedFolderId,
                selectedFolder,
                isRoot,
                isFolder,
                isSharedContents,
                getFragmentManager(),
                launchType);
        binding.documentGridView.setOnToggleFolderModeClick(this::onFolderModeToggle);
    }

    @Override
    public void setupFolderView(String selectedFolderId, String selectedTitle,
                                boolean isCreateMode, boolean isUploadMode, boolean isSharedContents) {
        // Folder-view counterpart of setupGridView; its toggle switches back to the grid.
        binding.folderModeView.initialize(
                selectedFolderId,
                selectedTitle,
                isCreateMode,
                isUploadMode,
                isSharedContents,
                getFragmentManager(),
                launchType);
        binding.folderModeView.setOnToggleGridModeClick(this::onGridModeToggle);
    }
    //endregion

    //region framework
    @Override
    public int getLayoutResId() {
        return R.layout.document_list;
    }

    @Override
    public View createContentView() {
        // Returns the root of the binding inflated at the start of onCreateView, so that inflation
        // has to happen first.
        return binding.getRoot();
    }

    @Override
    public String getFragmentLogTag() {
        return "DocumentTreeFragment";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful folder picks that carry data are handled; a second delivery while
        // pickerPending is already true is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FOLDER_REQUEST_CODE && data != null) {
                if (!pickerPending) {
                    pickerPending = true;
                    String pickedFolderName = data.getStringExtra("pickedFolderName");
                    String folderCapturedMessage = getStringSafe(R.string.message_picked_folder);
                    // The toast shows only when both the picked name and the format string are
                    // non-empty; the id is passed to the presenter either way.
                    if (!StringUtils.isNullOrEmpty(pickedFolderName) && !StringUtils.isNullOrEmpty(folderCapturedMessage)) {
                        Toast.makeText(
                                getContext(),
                                String.format(folderCapturedMessage, pickedFolderName),
                                Toast.LENGTH_LONG).show();
                    }

                    String pickedFolderId = data.getStringExtra("pickedFolderId");
                    presenter.onFolderPicked(pickedFolderId);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pending flags default to true when missing, meaning no picker or chooser is
        // outstanding.
        if (savedInstanceState != null) {
            pickerPending = savedInstanceState.getBoolean(KEY_PICKER_PENDING, true);
            contentIntentPending = savedInstanceState.getBoolean(KEY_CONTENT_INTENT_PENDING, true);
        }

        String meetingId = null;
        Bundle args = getArguments();
        // The arguments set by newInstance give projectId, meetingId and launchType; projectId
        // must be known before the presenter is built below.
        if (args != null) {
            projectId = args.getString("projectId");
            meetingId = args.getString("meetingId");
            launchType = args.getInt("launchType");
        }
        // The presenter is created on each onCreate and receives the saved state in its own
        // onCreate.
        presenter = new DocumentTreePresenter(this, projectId, meetingId, AppSharedPreferences.getInstance());
        setHasOptionsMenu(true);

        presenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated before the FAB wiring and loadDocuments, so presenter callbacks
        // that touch the binding can find it.
        binding = DocumentListBinding.inflate(inflater);

        if (getHostActivity() != null) {
            // Assumes the host is a ProjectContentActivity and uses its action menu; the same
            // listener fields are attached each time the view is created.
            fabMenu = ((ProjectContentActivity) getHostActivity()).binding.navigationPanel.actionMenu;
        }
        cameraButton = fabMenu.findViewById(R.id.fab_item1);
        cameraButton.setOnClickListener(cameraClickListener);
        fileButton = fabMenu.findViewById(R.id.fab_item2);
        fileButton.setOnClickListener(fileClickListener);
        fabMenu.setClosedOnTouchOutside(true);

        presenter.loadDocuments();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the folder view release its own presenter when the view hierarchy goes away.
        if (binding != null) {
            binding.folderModeView.releasePresenter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The grid button toggles the mode, and the item is still passed to the base handler.
        if (item.getItemId() == R.id.document_grid_btn) {
            presenter.toggleViewMode();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the system dialog, the matching start runs only if every requested permission was
        // granted; a denial does nothing.
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (PermissionUtils.allGranted(grantResults)) {
                startCamera();
            }
        } else if (requestCode == FILE_REQUEST_CODE) {
            if (PermissionUtils.allGranted(grantResults)) {
                startFilePicker();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the flags so that a chooser or picker result arriving after recreation is still
        // accepted once.
        outState.putBoolean(KEY_PICKER_PENDING, pickerPending);
        outState.putBoolean(KEY_CONTENT_INTENT_PENDING, contentIntentPending);
        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        // A new receiver is made on each onStart and unregistered in onStop, so broadcasts are
        // only handled while the fragment is started.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A documents-screen broadcast refreshes and starts the preload, an archive update
                // only refreshes, and an upload applies its documentId to both views.
                if (BroadcastUtils.isForProject(intent, projectId, new String[]{
                        "FEATURE_DOCUMENTS_SCREEN", "NEW_DOCUMENT_UPLOADED", "com.solrefen.document_archive_updated"})) {
                    String projectAction = BroadcastUtils.getAction(intent);
                    if ("FEATURE_DOCUMENTS_SCREEN".equals(projectAction)) {
                        refreshScreen();
                        clearDocumentCache();
                    } else if ("com.solrefen.document_archive_updated".equals(projectAction)) {
                        refreshScreen();
                    } else if ("NEW_DOCUMENT_UPLOADED".equals(projectAction)) {
                        String documentId = BroadcastUtils.getStringExtra(intent, "documentId");
                        addUploadedDocument(documentId);
                    }

                } else if (BroadcastUtils.isForProject(intent, projectId, "PROJECT_RESET_INITIATED")) {
                    binding.folderModeView.hideDocumentDetail();
                    refreshScreen();
                    clearDocumentCache();
                }
            }
        };
        if (getContext() != null) {
            BroadcastUtils.registerReceiver(getContext(), broadcastReceiver,
                    new String[]{"FEATURE_DOCUMENTS_SCREEN", "NEW_DOCUMENT_UPLOADED",
                            "PROJECT_RESET_INITIATED", "com.solrefen.document_archive_updated"});
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            BroadcastUtils.unregisterReceiver(getContext(), broadcastReceiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Once the view exists, the presenter pushes its current state back through the show/setup
        // methods.
        presenter.refreshView();
    }
    //endregion

    //region other
    public void resetViews() {
        // Clears the grid search and resets the folder view's layouts.
        binding.documentGridView.clearSearch();
        binding.folderModeView.resetGridLayouts();
    }

    public void setSelectedFolder(String documentId) {
        presenter.onFolderSelected(documentId);
        // A null id hides the grid toolbar, and any non-null id shows it.
        binding.documentGridView.updateToolbarVisibility(documentId != null);
    }

    public void setMeetingId(String meetingId) {
        presenter.setMeetingId(meetingId);
    }

    public void reloadPresenter() {
        presenter.onProjectChanged();
    }

    @Override
    public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
        super.onActivityResultReceived(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case FILE_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                // A FILE result is dropped when no chooser was launched from here; the flag is set
                // back before the presenter call, so a repeat is dropped too.
                if (contentIntentPending) {
                    return;
                }
                contentIntentPending = true;
                presenter.onFilePicked(data);
                break;
            case CAMERA_REQUEST_CODE:
                // The camera screen returns its captured file paths as a string list, which goes
                // straight to the presenter for storing.
                ArrayList<String> capturedFilenames = data.getStringArrayListExtra("captured_path");
                presenter.storeDroppedFiles(capturedFilenames);
                break;
            default:
                // Unknown request codes are only logged at debug level.
                ApiLogger.debug(getFragmentLogTag(), String.format(
                        ("Received an activity result for an unknown requestCode.\n"
                                + "RequestCode = %s;\n"
                                + "resultCode = %s;\n"
                                + "Intent = %s"),
                        requestCode, resultCode, data));
                break;
        }
    }
    /**
     * These accessors need the view to have been created, because they read the binding.
     */
    public DocumentGridView getGridView() {
        return binding.documentGridView;
    }

    public FolderModeView getFolderView() {
        return binding.folderModeView;
    }

    public int getCurrentView() {
        return currentView;
    }
    //endregion

    //region Listeners
    View.OnClickListener cameraClickListener = v -> onCameraButtonClick(v);
    /**
     * Kept as fields so onCreateView attaches the same listener instances to the host's camera and
     * file buttons.
     */
    View.OnClickListener fileClickListener = v -> onFileButtonClick(v);
    //endregion
}
