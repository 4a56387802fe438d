/*
 * Runs a screen that shows and edits a tiled document: it reads launch arguments, builds a
 * TileDocumentPresenter, and wires six helper controllers to that presenter in both directions.
 * Lifecycle callbacks then forward to those controllers and the presenter in a set order. onAttach
 * hands out the context and the host callbacks, onCreate builds the presenter, onCreateView
 * inflates the binding and attaches views, and onViewCreated hooks up touch listeners and may open
 * onboarding. Dialog, touch and view listener callbacks mostly forward to the presenter or to the
 * host activity through HostCallbacks. A broadcast receiver refreshes overlays or reloads the
 * document when a broadcast arrives for the current project.
 */
package com.solrefen.solrefen.features.document.tileview;

import app.braderia.AddItem;
import app.braderia.AddItemSheetFragment;
import app.annotation.layer.LayerDrawingInfo;
import app.databinding.TileViewBinding;
import app.dialog.LeaveDialogArgsBuilder;
import app.dialog.LeaveWithoutSavingDialog;
import app.dialog.NoInternetDialog;
import app.dialog.OnboardingArgsBuilder;
import app.dialog.OnboardingDialog;
import app.dialog.SaveDrawingDialog;
import app.document.menu.DocumentBottomBarController;
import app.document.menu.DocumentMenuHandler;
import app.document.menu.StepControllerPresenter;
import app.document.menu.TileViewController;
import app.document.menu.ToolbarDocumentEditorHandler;
import app.filters.QueryBuilder;
import app.fragments.BaseLayoutFragment;
import app.document.contract.DocumentInfo;
import app.document.contract.DocumentViewerPresenter;
import app.document.contract.NavigationHost;
import measure.MeasureMode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.bottombars.BottomBarDocumentLayout;
import com.solrefen.solrefen.features.document.tileview.customviews.TouchDrawingView;
import com.solrefen.solrefen.features.document.tileview.handlers.BottomBarEditorModeHandler;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ActivityUtils;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.solrefen.solrefen.views.SwipeGestureListener;
import com.solrefen.solrefen.views.dialog.SimpleInputDialog;
import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.List;

public class TileDocumentFragment extends BaseLayoutFragment implements TouchDrawingView.TouchDrawingListener,
        SimpleInputDialog.InputSubmitListener, SimpleInputDialog.InputCancelListener,
        AddItemSheetFragment.SheetListener, NavigationHost,
        BottomBarEditorModeHandler.ModeListener, SaveDrawingDialog.SaveListener,
        LeaveWithoutSavingDialog.LeaveListener, NoInternetDialog.RetryListener, OnboardingDialog.OnboardingListener {
    /**
     * These controllers are created once per fragment instance and are kept across view
     * recreation; onCreateView attaches views to them and onDestroyView and onDetach release them.
     */
    private final DocumentBottomBarController bottomBarViewerHandler = new DocumentBottomBarController();
    private final StepControllerPresenter documentLayoutHandler = new StepControllerPresenter();
    private final TileViewController touchHandler = new TileViewController();
    private final BottomBarEditorModeHandler editorModeHandler = new BottomBarEditorModeHandler();
    private final DocumentMenuHandler menuHandler = new DocumentMenuHandler();
    private final ToolbarDocumentEditorHandler toolbarHandler = new ToolbarDocumentEditorHandler();
    /**
     * Stays -1 until onCreate reads "launchType" from the arguments; Bundle.getInt returns 0 when
     * that key is absent.
     */
    public int launchType = -1;
    /**
     * Assigned in onCreateView, so any method that reaches binding.tileViewGroup needs the view to
     * exist.
     */
    public TileViewBinding binding;
    /**
     * These three fields are written and read by the generated state saver, but onCreate assigns
     * all three from the arguments again on every creation.
     */
    @State
    protected String documentId;
    @State
    protected String projectId;
    /**
     * onCreate also falls back to -1 when the arguments carry no versionNumber, which is the case
     * for both note factories.
     */
    @State
    protected int versionNumber = -1;
    private DocumentViewerPresenter presenter;
    private BottomBarDocumentLayout bottomBarLayout;
    private boolean viewOnly;
    private BroadcastReceiver documentReceiver;
    /**
     * Both note flags come from the arguments in onCreate; at most one of them is set by any
     * single factory method.
     */
    private boolean editingNoteDocument;
    private boolean creatingNoteDocument;
    /**
     * Set from the host activity in onAttach and cleared in onDetach; the callbacks that forward
     * to it rely on the fragment being attached.
     */
    private HostCallbacks hostCallbacks;
    /**
     * True only when this is neither a note-editing launch nor view-only; it chooses which
     * onboarding preference onViewCreated checks and which one onConfirm writes.
     */
    private boolean viewerMode;

    /**
     * The noteId argument is stored under the "preDrawingXML" key, which onCreate reads back into
     * preDrawingXml. No versionNumber or viewOnly is put, so onCreate uses -1 and false for them.
     */
    public static TileDocumentFragment newNoteCreationInstance(int launchType, String documentLaunchOrigin, String projectId, String documentId,
                                                               String noteId, int pageIndexInNote) {

        TileDocumentFragment fragment = new TileDocumentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("projectId", projectId);
        // The argument key is "DocumentId" with a capital D, which differs from the "documentId"
        // key the state saver uses.
        arguments.putString("DocumentId", documentId);
        arguments.putString("preDrawingXML", noteId);
        arguments.putInt("preDrawingXMLPageIndex", pageIndexInNote);
        arguments.putInt("launchType", launchType);
        arguments.putString("DocumentLaunchOrigin", documentLaunchOrigin);
        arguments.putBoolean("isCreatingNoteDocumentMode", true);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * The casts to ArrayList throw ClassCastException if the caller passes any other List type; a
     * null list is stored as null. Neither note flag is set, so onCreate treats this launch as a
     * new document.
     */
    public static TileDocumentFragment newDocumentInstance(int launchType, String documentLaunchOrigin, String projectId, String documentId, int versionNumber, boolean viewOnly, String meetingId, List<String> relativeDocumentIds) {

        TileDocumentFragment fragment = new TileDocumentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("projectId", projectId);
        arguments.putString("DocumentId", documentId);
        arguments.putInt("versionNumber", versionNumber);
        arguments.putBoolean("viewOnly", viewOnly);
        arguments.putString("meetingId", meetingId);
        arguments.putStringArrayList("relativeDocumentIds", (ArrayList<String>) relativeDocumentIds);
        arguments.putInt("launchType", launchType);
        arguments.putString("DocumentLaunchOrigin", documentLaunchOrigin);

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * attachmentId is stored as "noteDocumentId" and the page index uses the same key as the
     * creation factory. The editing flag makes viewerMode false in onCreate whatever viewOnly is.
     */
    public static TileDocumentFragment newNoteEditingInstance(int launchType, String documentLaunchOrigin, String projectId, String documentId,
                                                              String attachmentId, String noteId, boolean viewOnly, List<String> relativeDocumentIds, List<String> relativeNoteDocumentIds, int pageIndexInNote) {

        TileDocumentFragment fragment = new TileDocumentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("projectId", projectId);
        arguments.putString("DocumentId", documentId);
        arguments.putString("noteDocumentId", attachmentId);
        arguments.putString("noteId", noteId);
        arguments.putBoolean("isEditingNoteDocumentMode", true);
        arguments.putBoolean("viewOnly", viewOnly);
        arguments.putStringArrayList("relativeDocumentIds", (ArrayList<String>) relativeDocumentIds);
        arguments.putStringArrayList("relativeNoteDocumentIds", (ArrayList<String>) relativeNoteDocumentIds);
        arguments.putInt("launchType", launchType);
        arguments.putString("DocumentLaunchOrigin", documentLaunchOrigin);
        arguments.putInt("preDrawingXMLPageIndex", pageIndexInNote);

        fragment.setArguments(arguments);

        return fragment;
    }

    // Creates the receiver that reloads notes or the document when a matching broadcast arrives.
    private void registerDocumentReceiver() {
        // Each call replaces the field with a new receiver; registerReceiverFilters and
        // unregisterDocumentReceiver act on whichever instance the field holds at that moment.
        documentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts for other projects are ignored, and actions are compared without
                // regard to case.
                if (BroadcastUtils.isForProject(intent, projectId)) {
                    String action = BroadcastUtils.getAction(intent);
                    if (action.equalsIgnoreCase("NEW_NOTE_UPLOADED")) {
                        presenter.refreshOverlays();
                    } else if (action.equalsIgnoreCase("DOCUMENT_UPDATED")) {
                        String docId = BroadcastUtils.getStringExtra(intent, "documentId");
                        // A document update only reloads when its id matches the shown documentId,
                        // compared without regard to case.
                        if (docId.equalsIgnoreCase(documentId)) {
                            presenter.reloadDocument();
                        }
                    }
                }
            }
        };
    }

    /**
     * versionNumber is read from the field rather than passed in, so onCreate must assign it
     * before calling here. savedInstanceState == null tells the presenter whether this is a first
     * creation rather than a restore.
     */
    private void initPresenter(Bundle savedInstanceState, int launchType, String projectId, boolean viewOnly, 
                              DocumentInfo documentInfo, String documentLaunchOrigin) {

        TileDocumentPresenter presenterImpl = new TileDocumentPresenter(
            this, documentInfo, new NoteRepositoryKt(), new FormRepository(), 
            new DocumentRepository(), new DrawingRepository(), 
            viewOnly, projectId, launchType, 
            savedInstanceState == null, documentLaunchOrigin, versionNumber);
            
        this.presenter = presenterImpl;

        // Each controller first gets a reference to the presenter. The presenter then gets each
        // controller as one of its view roles, so calls can flow both ways.
        bottomBarViewerHandler.bind(projectId, presenterImpl, this);
        documentLayoutHandler.setViewer(presenter);
        touchHandler.attachViewer(presenter, this);
        menuHandler.init(presenter, launchType, this);
        editorModeHandler.setHost(presenter, launchType, this);
        toolbarHandler.setEditorCallback(presenter, launchType);

        // Presenter output is split by role: toolbar to bottomBarViewerHandler, page navigation to
        // documentLayoutHandler, document actions to touchHandler, overlays to editorModeHandler,
        // document info to menuHandler, and mode to toolbarHandler.
        presenter.setToolbarView(bottomBarViewerHandler);
        presenter.setPageNavigator(documentLayoutHandler);
        presenter.setDocumentActions(touchHandler);
        presenter.setOverlayView(editorModeHandler);
        presenter.setDocumentInfoView(menuHandler);
        presenter.setModeView(toolbarHandler);
    }

    @Override
    public void onSheetDismissed() {
        touchHandler.onSheetDismissed();
        bottomBarViewerHandler.onSheetDismissed();
    }

    @Override
    public void onRetry() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.tile_view;
    }

    @Override
    public void onModeChanged(boolean isMeasuring, String title) {
        toolbarHandler.setMessage(isMeasuring, title);
    }

    /**
     * canceled ends the pending action. next calls moveToDocument(false) and previous calls
     * moveToDocument(true). An ExitMode value not listed here does nothing.
     */
    @Override
    public void onLeave(LeaveWithoutSavingDialog.ExitMode exitMode) {
        switch (exitMode) {
            case canceled:
                presenter.onActionDone();
                break;
            case next:
                presenter.moveToDocument(false);
                break;
            case previous:
                presenter.moveToDocument(true);
                break;
        }
    }

    /**
     * A host activity may implement this optionally; handleBackPressed and onBackPressedCheck
     * check for it with instanceof before asking about edits.
     */
    public interface EditStateProvider {
        boolean hasPendingEdits();
        boolean hasUnsavedDrawing();
    }

    /**
     * Returns the drawing XML and page index to whoever started the host activity as a RESULT_OK
     * result, then finishes that activity.
     */
    @Override
    public void returnDrawingResult(String drawingXml, int pageIndex) {
        Intent data = new Intent();
        data.putExtra("DocumentDrawingXML", drawingXml);
        data.putExtra("DocumentDrawingPageIndex", pageIndex);
        getHostActivity().setResult(Activity.RESULT_OK, data);
        getHostActivity().finish();
    }

    @Override
    public void onMeasureModeChanged(MeasureMode measureMode) {
        binding.tileViewGroup.setupMeasureBackground(measureMode);
    }

    @Override
    public View createContentView() {
        return binding.getRoot();
    }

    /**
     * Once the "do not show" preference is true, the dialog is skipped and the same confirm and
     * close steps as onSaveChoice run directly, without writing the preference again.
     */
    @Override
    public void showCreatePointDialog() {
        if (getHostActivity() == null) return;

        if (AppSharedPreferences.getInstance().getBooleanWithDefault("DO_NOT_SHOW_CREATE_POINT_DIALOG", false)) {
            presenter.confirmSelection();
            closeDocument();
        } else {
            SaveDrawingDialog dialog = new SaveDrawingDialog();
            dialog.show(getChildFragmentManager(), dialog.getLogTag());
        }
    }

    @Override
    public void onPointSelected(String annotationId, int pageIndex) {
        hostCallbacks.onPointAddedToHost(annotationId, pageIndex);
    }

    public interface HostCallbacks {

        void onAnnotationUpdated(String annotationId, int pageIndex);
        void onPointAddedToHost(String annotationId, int pageIndex);
        BottomBarDocumentLayout getBottomBarLayout();

        void onCommentsOpened();

        void onAnnotationAddedToHost(String annotationId, int pageIndex);

        void onTextNoteSaved(String annotationId);

        void onDocumentOpened(BaseDocumentViewModelKt documentRdo);

        void onDiscardRequested();

        void onMessageSent(String message);

        void onFinishRequested();
    }

    @Override
    public void onCommentsRequested() {
        hostCallbacks.onCommentsOpened();
    }

    @Override
    public void showDiscardDialog() {
        // The only button set is a negative one labelled yes, which finishes the host activity.
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog.
        new AlertDialog.Builder(getContext())
            .setMessage(R.string.alert_tile_view_warning_exit_without_saving)
            .setCancelable(false)
            .setNegativeButton(R.string.alert_yes, this::finishHostActivity)
            .show();
    }

    /**
     * The parameters match DialogInterface.OnClickListener so it can be passed as a method
     * reference; both arguments are ignored.
     */
    private void finishHostActivity(DialogInterface dialogInterface, int not_used_which) {
        getHostActivity().finish();
    }

    @Override
    public void registerReceiverFilters() {
        // Registers whichever receiver the field holds, so registerDocumentReceiver must have run
        // first, which onCreateView does.
        BroadcastUtils.registerReceiver(documentReceiver, new String[]{"NEW_NOTE_UPLOADED", "DOCUMENT_UPDATED"});
    }

    /**
     * If the host reports pending edits, back handling stops here and leaves it to the host.
     * Otherwise the document is closed without saving.
     */
    public void handleBackPressed() {
        if (getHostActivity() instanceof EditStateProvider) {
            EditStateProvider edits = (EditStateProvider) getHostActivity();
            if (edits.hasPendingEdits()) {
                return;
            }
        }

        discardAndFinish();
    }

    @Override
    public void onTextNoteRequested(String annotationId) {
        hostCallbacks.onTextNoteSaved(annotationId);
    }

    @Override
    public boolean shouldContinueFrom(List<LayerDrawingInfo> drawingItems) {
        // Asks the tile view whether it already contains the given drawing items.
        return binding.tileViewGroup.containsAnnotations(drawingItems);
    }

    @Override
    public void showNavigationDialog(LeaveWithoutSavingDialog.ExitMode exitMode) {
        if (getHostActivity() == null) return;
        LeaveWithoutSavingDialog dialog = new LeaveDialogArgsBuilder(exitMode).build();
        dialog.show(getChildFragmentManager(), dialog.getLogTag());
    }

    @Override
    public void onTouch(MotionEvent lastEvent) {
        // The input dialog is shown with a null tag. Its submit and cancel callbacks come back to
        // onTextSubmitted and onCancelled, which refresh the measure layers.
        new SimpleInputDialog().show(getChildFragmentManager(), null);
        binding.tileViewGroup.getTileView().showMarkerAtEvent(lastEvent);
    }

    @Override
    public void unregisterDocumentReceiver() {
        BroadcastUtils.unregisterReceiver(documentReceiver);
    }

    @Override
    public void onItemSelected(AddItem addItem, int itemId, String message, String description) {
        bottomBarViewerHandler.onItemSelected(addItem, itemId, message, description);
    }

    @Override
    public String getFragmentLogTag() {
        return "TileDocumentFragment";
    }

    @Override
    public void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // This fragment receives touch-drawing events and touchHandler receives tile view
        // callbacks; both need binding, so this must run after onCreateView.
        binding.tileViewGroup.getTouchDrawingView().setTouchDrawingViewListener(this);
        binding.tileViewGroup.setCallback(touchHandler);
    }

    /**
     * The host activity must implement HostCallbacks, otherwise the cast throws
     * ClassCastException. Each controller gets the context here, before onCreate builds the
     * presenter.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostCallbacks = (HostCallbacks) getHostActivity();
        bottomBarViewerHandler.attach(context, getHostActivity(), hostCallbacks);
        editorModeHandler.setContext(context);
        menuHandler.setContext(context);
        toolbarHandler.setContext(context);
        touchHandler.setContext(context, hostCallbacks);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // getArguments is assumed to be non-null, which holds when the fragment comes from one of
        // the three factory methods.
        Bundle args = getArguments();
        projectId = args.getString("projectId");
        launchType = args.getInt("launchType");
        documentId = args.getString("DocumentId");
        versionNumber = args.getInt("versionNumber", -1);

        String meetingId = args.getString("meetingId");
        // A missing meeting id becomes an empty string so DocumentInfo never receives null for it.
        if (meetingId == null) meetingId = "";

        ArrayList<String> relativeDocumentIds = args.getStringArrayList("relativeDocumentIds");
        ArrayList<String> relativeNoteDocumentIds = args.getStringArrayList("relativeNoteDocumentIds");

        String noteDocumentId = args.getString("noteDocumentId");
        String noteId = args.getString("noteId");

        String preDrawingXml = args.getString("preDrawingXML");
        // Defaults to 0 when absent, as with newDocumentInstance, which never puts this key.
        int pageIndexInNote = args.getInt("preDrawingXMLPageIndex");
        creatingNoteDocument = args.getBoolean("isCreatingNoteDocumentMode", false);
        editingNoteDocument = args.getBoolean("isEditingNoteDocumentMode", false);

        // Example: a newNoteEditingInstance launch with viewOnly false sets editingNoteDocument
        // true, so newDocument is false and viewerMode is false.
        boolean newDocument = !creatingNoteDocument && !editingNoteDocument;

        viewOnly = args.getBoolean("viewOnly", false);
        viewerMode = !editingNoteDocument && !viewOnly;

        DocumentInfo documentInfo = new DocumentInfo(documentId, meetingId, relativeDocumentIds, relativeNoteDocumentIds, noteDocumentId, noteId, preDrawingXml, pageIndexInNote, creatingNoteDocument, editingNoteDocument, newDocument);
        String documentLaunchOrigin = args.getString("DocumentLaunchOrigin");

        // The presenter has to exist before onCreateView, onCreateOptionsMenu and the lifecycle
        // callbacks that use it.
        initPresenter(savedInstanceState, launchType, projectId, viewOnly, documentInfo, documentLaunchOrigin);

        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Both handlers inflate into the same menu. The presenter is told the view is attached
        // only after both menus exist.
        menuHandler.inflateMenu(menu, inflater);
        toolbarHandler.inflateMenu(menu, inflater, presenter.isPreviewMode());
        presenter.onViewAttached();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated first because the controllers below attach to its views. It is
        // assigned before the super call, and createContentView returns its root.
        binding = TileViewBinding.inflate(inflater, container, false);

        // Depends on hostCallbacks from onAttach; the bottom bars belong to the host and are only
        // bound here, not inflated.
        bottomBarLayout = hostCallbacks.getBottomBarLayout();
        bottomBarViewerHandler.bindBottomBar(bottomBarLayout.getBottomBarDocumentViewerWidget());
        documentLayoutHandler.setStepController(binding.stepController);
        touchHandler.attachTileView(getHostActivity(), binding.tileViewGroup, projectId);
        binding.tileViewGroup.setIsViewOnly(viewOnly);
        editorModeHandler.attach(bottomBarLayout.getBottomBarDocumentEditorLayout(), bottomBarLayout.getBottomBarDocumentEditorWidget(), binding.tileViewGroup);
        menuHandler.attach(getHostActivity(), ActivityUtils.isLargeScreen(getContext()));
        // The toolbar controller is attached only when the host is a DocumentActivity; with any
        // other host it keeps just its context.
        if (getHostActivity() instanceof DocumentActivity) {
            toolbarHandler.attach((DocumentActivity) getHostActivity(), binding.tileViewGroup, ActivityUtils.isLargeScreen(getContext()));
        }
        presenter.onAttach(getHostActivity());
        // A new receiver is created with every view creation, while registration happens
        // separately through registerReceiverFilters.
        registerDocumentReceiver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        touchHandler.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view-bound parts of the controllers; the context-level parts are cleared
        // later in onDetach.
        bottomBarViewerHandler.unbindBottomBar();
        presenter.onDestroyView();
        menuHandler.detach();
        toolbarHandler.detach();
        bottomBarLayout = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, callbacks that forward to hostCallbacks would fail until the next onAttach.
        hostCallbacks = null;
        bottomBarViewerHandler.detach();
        touchHandler.clear();
        menuHandler.clearContext();
        toolbarHandler.clearContext();
        editorModeHandler.clearContext();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // menuHandler gets the first chance at each item and toolbarHandler the second. When the
        // toolbar handles an item during a measure mode, the floating marker is hidden.
        if (menuHandler.onMenuItemSelected(item)) {
            return true;
        }
        if (toolbarHandler.onMenuItemSelected(item)) {
            if (editorModeHandler.getMeasureMode() != null) {
                binding.tileViewGroup.getTileView().hideFloatingMarker();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // touchHandler.onStop here pairs with touchHandler.onResume in onResume. The tap target is
        // dismissed so it is not left showing while paused.
        touchHandler.onStop();
        presenter.onPause();
        bottomBarViewerHandler.dismissTapTarget();
    }

    @Override
    public void onResume() {
        super.onResume();
        touchHandler.onResume();
        toolbarHandler.registerObserver();
        editorModeHandler.registerListener();
        // Bottom-bar onboarding starts on each resume, and editingNoteDocument is passed to it.
        bottomBarViewerHandler.startOnboarding(editingNoteDocument);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each part writes its own state into outState; editorModeHandler reads its part back in
        // onViewCreated.
        presenter.onSaveInstanceState(outState);
        editorModeHandler.saveState(outState);
        toolbarHandler.saveState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewCreated(view);
        // Called even on a first creation, when savedInstanceState is null.
        editorModeHandler.restore(savedInstanceState);

        // Onboarding is considered only on a first creation. It needs viewer onboarding still
        // enabled (default true), not yet started, and either viewer mode or editor onboarding not
        // yet done. Example: an editing session with DOCUMENT_EDITOR_ONBOARDING true shows
        // nothing.
        if (savedInstanceState == null) {
            if (AppSharedPreferences.getInstance().getBooleanWithDefault("DOCUMENT_VIEWER_ONBOARDING", true)
                    && !AppSharedPreferences.getInstance().getBooleanWithDefault("DOCUMENT_VIEWER_ONBOARDING_STARTED", false)
                    && (viewerMode || !AppSharedPreferences.getInstance().getBooleanWithDefault("DOCUMENT_EDITOR_ONBOARDING", false))
            ) {
                // Looking up the tag first avoids adding a second dialog if one is already in the
                // child fragment manager.
                OnboardingDialog dialog = (OnboardingDialog) getChildFragmentManager().findFragmentByTag("DOCUMENT_VIEWER_ONBOARDING");
                if (dialog == null) {
                    // The flag passed is true for note editing or view-only launches.
                    dialog = OnboardingArgsBuilder.newInstance(editingNoteDocument || viewOnly);
                    getChildFragmentManager().beginTransaction()
                            .add(dialog, "DOCUMENT_VIEWER_ONBOARDING")
                            .commit();
                }
            }
        }
    }

    /**
     * Saves the current item. Both this and discardAndFinish also leave measure mode.
     */
    void finishEditing() {
        presenter.saveCurrentItem();
        editorModeHandler.exitMeasureMode();
    }

    void discardAndFinish() {
        presenter.onCloseRequested();
        editorModeHandler.exitMeasureMode();
    }

    @Override
    public void onDocumentClick(BaseDocumentViewModelKt documentRdo, int editItemPosition) {
        touchHandler.onDocumentClick(documentRdo, editItemPosition);
    }

    /**
     * Left and right swipes are decided by whether touchHandler can fling. Any other direction is
     * accepted only when no measure mode is active.
     */
    boolean onSwipeGesture(MotionEvent e1, MotionEvent e2, SwipeGestureListener.GestureSwipeDirection swipeGestureDirection) {
        if (swipeGestureDirection == SwipeGestureListener.GestureSwipeDirection.right || swipeGestureDirection == SwipeGestureListener.GestureSwipeDirection.left) {
            return touchHandler.canFling(e1, e2, swipeGestureDirection);
        } else {
            return editorModeHandler.isMeasureModeNone();
        }
    }

    public void refreshContent() {
        presenter.refreshView();
    }

    @Override
    public ArrayList<AddItem> getItems() {
        return bottomBarViewerHandler.getItems();
    }

    @Override
    public void onTextEntered(String inputText) {
        presenter.onOverlayChanged(inputText);
    }

    @Override
    public void onTextSubmitted(String text) {
        // Null or empty text is dropped, so no empty text layer is added.
        if (StringUtils.isNullOrEmpty(text)) return;
        binding.tileViewGroup.getTouchDrawingView().addTextLayer(text);
        binding.tileViewGroup.getTileView().refreshMeasureLayers();
    }

    @Override
    public void onCancelled() {
        binding.tileViewGroup.getTileView().refreshMeasureLayers();
    }

    /**
     * In viewer mode, turning off DOCUMENT_VIEWER_ONBOARDING fails the first check in
     * onViewCreated next time. In editor mode, setting DOCUMENT_EDITOR_ONBOARDING fails the third
     * check whenever viewerMode is false.
     */
    @Override
    public void onConfirm() {
        if (viewerMode) {
            AppSharedPreferences.getInstance().putBoolean("DOCUMENT_VIEWER_ONBOARDING", false);
        } else {
            AppSharedPreferences.getInstance().putBoolean("DOCUMENT_EDITOR_ONBOARDING", true);
        }
    }

    @Override
    public void onCancel() {
        // Cancelling the dialog shows the bottom bar's own onboarding instead.
        bottomBarViewerHandler.showOnboarding();
    }

    /**
     * Unlike handleBackPressed, this checks for an unsaved drawing and then saves through
     * finishEditing instead of discarding.
     */
    public void onBackPressedCheck() {
        if (getHostActivity() instanceof EditStateProvider) {
            EditStateProvider edits = (EditStateProvider) getHostActivity();
            if (edits.hasUnsavedDrawing()) {
                return;
            }
        }

        finishEditing();
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        // The rotate toggle is skipped while the view is not ready.
        if (isViewReady()) {
            bottomBarViewerHandler.setRotateEnabled(editMode);
        }
    }

    public void onSearchQuery(String searchQuery) {
        presenter.onNoteSelected(searchQuery);
    }

    public void onFilterChanged(String filter) {
        presenter.onOverlayChanged(filter);
    }

    public void onPageSelected(QueryBuilder queryBuilder) {
        presenter.setNoteFilter(queryBuilder);
    }

    public void onPageDeselected(QueryBuilder queryBuilder) {
        presenter.setFormFilter(queryBuilder);
    }

    public void closeIfUnchanged() {
        // Reads the current page state from the tile view and passes it to
        // presenter.onBackPressed. A true answer keeps the screen and resumes the presenter; a
        // false answer finishes the host activity.
        String drawingEmpty = binding.tileViewGroup.getCurrentPageId();
        boolean hasTextNotes = binding.tileViewGroup.getTileView().hasLayerContent();
        boolean hasPendingEdits = binding.tileViewGroup.getTileView().hasNewDrawing();
        if (presenter.onBackPressed(drawingEmpty, hasTextNotes, hasPendingEdits)) {
            presenter.onResume();
        } else {
            getHostActivity().finish();
        }
    }

    @Override
    public void closeDocument() {
        closeIfUnchanged();
    }

    boolean isSwipeHandled(SwipeGestureListener.GestureSwipeDirection swipeGestureDirection) {
        return touchHandler.onSwipe(swipeGestureDirection);
    }

    /**
     * Confirms and closes before storing the checkbox choice; a true choice makes
     * showCreatePointDialog skip the dialog from then on.
     */
    @Override
    public void onSaveChoice(boolean pDoNotShowAgain) {
        presenter.confirmSelection();
        closeDocument();
        AppSharedPreferences.getInstance().putBoolean("DO_NOT_SHOW_CREATE_POINT_DIALOG", pDoNotShowAgain);
    }

    @Override
    public void onAnnotationAdded(String annotationId, int pageId) {
        // Annotation, removal and message events are only relayed to the host through
        // HostCallbacks; a removal is reported as onAnnotationUpdated.
        hostCallbacks.onAnnotationAddedToHost(annotationId, pageId);
    }

    @Override
    public void onAnnotationRemoved(String annotationId, int pageId) {
        hostCallbacks.onAnnotationUpdated(annotationId, pageId);
    }

    @Override
    public void onMessageReceived(String message) {
        hostCallbacks.onMessageSent(message);
    }

    @Override
    public void close() {
        // Host activity may already be gone, so finish is called only when one is present.
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    public void onDocumentIdChanged(String documentId) {
        // The given document id is passed to the presenter's onPointSelected.
        presenter.onPointSelected(documentId);
    }
}
