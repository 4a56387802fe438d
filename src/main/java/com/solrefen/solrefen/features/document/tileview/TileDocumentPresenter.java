/*
 * Drives a tiled document viewer. It loads a document and its page versions from repositories,
 * pushes mode and permission flags into several attached view interfaces, and overlays the notes
 * and forms of the current page. The views are injected through setters and must be present before
 * onAttach, because onAttach builds the menu controller and immediately runs refreshDocument
 * against them. currentDocumentId, currentPage and currentDisplayVersion decide what is shown;
 * moveToDocument, showPage and setDisplayVersion change them and then reload. The maps
 * noteIndexById and formIndexById link marker ids to page indexes so that selecting a marker can
 * jump to its page. Fields marked @State survive recreation through onSaveInstanceState and
 * onCreate.
 */
package com.solrefen.solrefen.features.document.tileview;

import app.dialog.LeaveWithoutSavingDialog;
import app.document.model2.ComparePageModel;
import app.document.model2.PageCollection;
import app.document.model2.PageModel;
import app.document.contract.NavigationHost;
import app.document.contract.DocumentActions;
import app.document.contract.DocumentActionsView;
import app.document.contract.DocumentInfo;
import app.document.contract.DocumentInfoView;
import app.document.contract.DocumentViewerPresenter;
import app.document.contract.EditorCallback;
import app.document.contract.ModeView;
import app.document.contract.PageNavigator;
import features.FeatureKeys;
import app.filters.QueryBuilder;
import app.listeners.DocumentMenuController;
import app.api.params.FileType;
import app.permission.FormPermission;
import app.permission.ItemPolicy;
import dormelin.Permission;
import schedulers.IoScheduler;
import observers.ResultObserver;
import mainthread.SchedulerProvider;
import app.ui.attrs.PermissionManager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.exceptions.EntityException;
import com.solrefen.solrefen.repository.ktrepositories.DrawingRepository;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FormRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteDocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.NoteRepositoryKt;
import com.solrefen.solrefen.repository.ktrepositories.ProjectRepository;
import com.solrefen.solrefen.room.custommodels.BaseDocumentViewModelKt;
import com.solrefen.solrefen.room.custommodels.FormDocumentViewModelKt;
import com.solrefen.solrefen.room.custommodels.NoteDocumentViewModelKt;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.room.models.notes.KtDrawing;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.NetworkUtils;
import com.solrefen.solrefen.utils.StringUtils;
import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TileDocumentPresenter implements DocumentViewerPresenter, DocumentMenuController.DocumentMenuHost {

	protected String tag = "TileDocumentPresenter";
	/**
	 * Set only by onViewAttached; while it is false, updateViews skips bindDocumentView.
	 */
	boolean viewReady = false;
	/**
	 * Zero-based index into currentVersion.pages. It starts from documentInfo.pageIndex, and
	 * reloadDocument resets it to 0.
	 */
	@State
	public int currentPage = 0;
	@State
	boolean hadRightToAddNote = false;
	/**
	 * Stays null until setNoteFilter or setFormFilter is called; each is passed as is to its
	 * repository query.
	 */
	QueryBuilder noteFilter;
	QueryBuilder formFilter;
	@State
	boolean isShowingLastestVersion = false;
	@State
	boolean isDocumentPreviewMode = false;
	@State
	boolean isDocumentMode = false;
	/**
	 * Index into versions. -1 means "use the latest", which loadDocument turns into
	 * versions.size() - 1.
	 */
	@State
	int currentDisplayVersion = -1;
	@State
	boolean viewOnly;
	@State
	String meetingId;
	@State
	String currentDocumentId;
	@State
	String currentNoteDocumentId;
	@State
	boolean userCanAddNote;
	@State
	boolean userCanAddForm;
	@State
	boolean canPreloadDocument;
	@State
	ArrayList<String> formIdList;
	/**
	 * Maps a note id or form id to its page index. These are filled from overlay queries and read
	 * by onNoteSelected, onPointSelected and restorePendingPage.
	 */
	HashMap<String, Integer> noteIndexById;
	HashMap<String, Integer> formIndexById;
	/**
	 * Parallel lists built by buildPageItems, with one entry per version that reaches currentPage;
	 * they feed the comparison view and the page picker.
	 */
	ArrayList<ComparePageModel> pageItems;
	ArrayList<String> pageTitles;
	private NavigationHost host;
	private DocumentInfo documentInfo;
	private NoteRepositoryKt documentInfoRepository;
	private FormRepository formRepository;
	private DocumentRepository documentRepository;
	private DrawingRepository noteRepository;
	private String sourceKey;
	private int sourceType;
	private String sourceTitle;
	private DocumentMenuController menuController;
	private boolean shouldTrackOpen;
	private DocumentActionsView toolbarView;
	private PageNavigator pageNavigator;
	private DocumentActions documentActions;
	private EditorCallback overlayView;
	private DocumentInfoView documentInfoView;
	private ModeView modeView;
	private KtDocument currentDocument;
	private List<PageCollection> versions;
	private boolean canArchive;
	private PageCollection currentVersion;
	/**
	 * Cached first drawing from observeDrawings. moveToDocument clears it so that a drawing is not
	 * reused on another document.
	 */
	private KtDrawing currentDrawing;
	/**
	 * True only when onCreate received no saved bundle; restorePendingPage acts on it once and
	 * then clears it.
	 */
	private boolean pendingPageRestore;

	public TileDocumentPresenter(NavigationHost host, DocumentInfo documentInfo, NoteRepositoryKt documentInfoRepository, FormRepository formRepository, DocumentRepository documentRepository, DrawingRepository noteRepository, boolean viewOnly, String sourceKey, int sourceType, boolean shouldTrackOpen, String sourceTitle, int currentDisplayVersion) {
		this.host = host;
		this.documentInfo = documentInfo;
		this.documentInfoRepository = documentInfoRepository;
		this.formRepository = formRepository;
		this.documentRepository = documentRepository;
		this.noteRepository = noteRepository;
		this.sourceKey = sourceKey;
		this.sourceType = sourceType;
		this.sourceTitle = sourceTitle;
		this.shouldTrackOpen = shouldTrackOpen;
		this.viewOnly = viewOnly;
		this.meetingId = documentInfo.getMeetingId();
		// currentDocumentId has no initializer, so it is null here and the id from documentInfo is
		// taken. A saved id replaces it only later, when onCreate restores state.
		if (StringUtils.isNullOrEmpty(currentDocumentId)) {
			this.currentDocumentId = documentInfo.getDocumentId();
		}
		if (StringUtils.isNullOrEmpty(currentNoteDocumentId)) {
			this.currentNoteDocumentId = documentInfo.getNoteDocumentId();
		}

		noteIndexById = new HashMap<>();
		formIndexById = new HashMap<>();
		this.currentDisplayVersion = currentDisplayVersion;
		this.currentPage = documentInfo.pageIndex;
		// May replace the meetingId set above with a looked-up private meeting id.
		loadUserPermissions(viewOnly, sourceKey);
		initPreviewMode();
	}

	/**
	 * With no list of sibling documents, swiping is disabled and both arrows are hidden. Otherwise
	 * the arrows depend on the document's position in that list.
	 */
	private void updateNavigationButtons() {
		if (documentInfo.getDocumentIds() == null || documentInfo.getDocumentIds().isEmpty()) {
			documentActions.updatePageSwipe(false, false, false, documentInfo.isPreviewMode());
		} else {
			updateNavigationArrows();
		}
	}

	private void updatePageControls() {
		// The page navigator appears only in preview mode for a version with at least two pages; a
		// single-page version hides it.
		if (currentVersion != null && currentVersion.pages != null && currentVersion.pages.size() > 1 && isDocumentPreviewMode) {
			pageNavigator.show(currentVersion.pages.size(), currentPage);
		} else {
			pageNavigator.hide();
		}
	}

	private void updateToolbar() {
		// Comparison needs at least two versions that contain currentPage. History also requires
		// the tablet resource flag.
		boolean multiPage = hasMultipleVersionsOnPage();
		toolbarView.setComparisonEnabled(multiPage);
		boolean versionsState = multiPage && SolreFenApplication.getAppContext().getResources().getBoolean(R.bool.isTablet);
		toolbarView.setHistoryEnabled(versionsState);
	}

	private void updateNavigationArrows() {
		boolean showPrevButton, showNextButton;

		// Example: with three ids and the current one at index 0, prev is false and next is true.
		// At index 2 it is the other way round. An id missing from the list gives -1, so prev is
		// false and next is true.
		showPrevButton = indexOfCurrentDocument() > 0;
		showNextButton = indexOfCurrentDocument() < documentInfo.getDocumentIds().size() - 1;
		documentActions.updatePageSwipe(true, showPrevButton, showNextButton, documentInfo.isPreviewMode());

	}

	/**
	 * Does nothing until loadDocument has found a document. It is called from onViewAttached, and
	 * from updateViews only once viewReady is set.
	 */
	private void bindDocumentView() {
		if (currentDocument == null) return;

		documentInfoView.applyState(
				menuController,
				documentInfo.isPreviewMode(),
				currentDocument.isArchived(),
				false,
				currentDocument.getPlanStatus(),
				canPreloadDocument,
				canArchive,
				currentDocument.getPreloadStatus(),
				isDocumentPreviewMode);
		modeView.setPreviewMode(isDocumentPreviewMode, viewOnly);
	}

	/**
	 * Keeps, in their original order, the items whose page index equals currentPage. An empty
	 * input gives an empty list.
	 */
	private List<? extends BaseDocumentViewModelKt> filterCurrentPage(List<? extends BaseDocumentViewModelKt> allPointItems) {
		List<BaseDocumentViewModelKt> pageItems = new ArrayList<>();
		for (BaseDocumentViewModelKt item : allPointItems) {
			if (item.getPageIndex() == currentPage) {
				pageItems.add(item);
			}
		}
		return pageItems;
	}

	/**
	 * Rebuilds both lists from scratch. Example: versions with 5, 2 and 4 pages and currentPage 3
	 * yield two items, from the first and third versions. Each title is the format of that
	 * version's first page.
	 */
	private void buildPageItems() {
		pageItems = new ArrayList<>();
		pageTitles = new ArrayList<>();
		for (PageCollection version : versions) {
			if (version.pages.size() <= currentPage) continue;

			PageModel page = version.pages.get(currentPage);
			ComparePageModel pageModel = new ComparePageModel(page, version.number, version.title, version.date);
			pageItems.add(pageModel);
			pageTitles.add(version.pages.get(0).format);
		}
	}

	/**
	 * Looks in the note document id list when there is one, otherwise in the document id list. It
	 * returns -1 when the id is absent.
	 */
	private int indexOfCurrentDocument() {
		if (documentInfo.getNoteDocumentIds() != null) {
			return documentInfo.getNoteDocumentIds().indexOf(currentNoteDocumentId);
		}
		return documentInfo.getDocumentIds().indexOf(currentDocumentId);
	}

	private void initPreviewMode() {
		isDocumentPreviewMode = documentInfo.isPreviewMode();
	}

	private void loadUserPermissions(boolean viewOnly, String sourceKey) {
		String meetingId = documentInfo.getMeetingId();

		// If there is no meeting, it looks up the private meeting for the source and writes it
		// back into documentInfo and the meetingId field. If that lookup throws, both add rights
		// stay false and the meetingId field keeps the value copied in the constructor.
		if (meetingId.isEmpty()) {
			try {
				ProjectRepository repository = new ProjectRepository();
				String privateMeetingId = (repository.getPrivateMeetingId(sourceKey));
				documentInfo.setMeetingId(privateMeetingId);
				this.meetingId = privateMeetingId;

				userCanAddNote = !viewOnly && PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_POINT).canModify(privateMeetingId);
				userCanAddForm = !viewOnly && ((FormPermission) PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_FORM)).canAddPointToForm(privateMeetingId, sourceKey);
			} catch (EntityException e) {
				ApiLogger.errorThrowable(getTag(), e);
			}
		} else {
			// With viewOnly true, both rights are false and the permission policies are not
			// consulted at all.
			userCanAddNote = !viewOnly && PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_POINT).canModify(meetingId);
			userCanAddForm = !viewOnly && ((FormPermission) PermissionManager.getInstance().getItemPolicy(ItemPolicy.ItemAction.ADD_FORM)).canAddPointToForm(meetingId, sourceKey);
		}

		// The preload right is checked on every path, regardless of viewOnly or of whether the
		// meeting lookup failed.
		canPreloadDocument = PermissionManager.getInstance().forFeature(FeatureKeys.FeatureKey.DOCUMENT_PRELOAD).isAllowed(sourceKey);
	}

	private boolean hasCurrentVersion() {
		return currentVersion != null && !CollectionUtils.isNullOrEmpty(currentVersion.pages);
	}

	/**
	 * Counts the versions long enough to contain currentPage and stops at two. Example: page 2
	 * with versions of 1, 3 and 5 pages gives a count of 2, which is true.
	 */
	private boolean hasMultipleVersionsOnPage() {
		int count = 0;
		for (PageCollection version : versions) {
			if (version.pages.size() <= currentPage) continue;

			count++;
			if (count > 1) {
				break;
			}
		}

		return count > 1;
	}

	/**
	 * On a fresh start, jumps to the page holding the note id passed in documentInfo, checking
	 * notes before forms. The flag is cleared even when no map holds the id, so this runs at most
	 * once.
	 */
	private void restorePendingPage() {
		if (pendingPageRestore) {
			if (noteIndexById.containsKey(documentInfo.getNoteId())) {
				onPageSelected(noteIndexById.get(documentInfo.getNoteId()));
			} else if (formIndexById.containsKey(documentInfo.getNoteId())) {
				onPageSelected(formIndexById.get(documentInfo.getNoteId()));
			}
			pendingPageRestore = false;
		}
	}

	private void loadDocument() {
		// Uses a new repository instance rather than the injected documentRepository.
		currentDocument = new DocumentRepository().findById(currentDocumentId);

		if (currentDocument == null) {
			host.close();
		}

		menuController.setDocumentKey(currentDocumentId);

		// Archiving is allowed only for a document with an author, and only if the author passes
		// the archive permission check for sourceKey.
		canArchive = currentDocument != null
					 && currentDocument.getAuthorId() != null
					 && PermissionManager.getInstance().getPermission(Permission.PermissionType.ARCHIVE_DOCUMENT).hasPermission(sourceKey, currentDocument.getAuthorId().getId());

		versions = new DocumentRepository().getPageCollections(currentDocumentId);

		// With no versions, currentVersion and the page lists keep their previous values.
		if (versions.isEmpty()) {
			return;
		}

		// Example: four versions and -1 select index 3, so isShowingLastestVersion becomes true.
		if (currentDisplayVersion == -1) {
			currentDisplayVersion = versions.size() - 1;
		}
		currentVersion = versions.get(currentDisplayVersion);

		this.isShowingLastestVersion = this.currentDisplayVersion == versions.size() - 1;

		buildPageItems();

		documentRepository.recordOpened(currentDocumentId);

		// The flag is cleared before logging, so the open event is sent once per presenter even
		// when reloadDocument runs this again for another document.
		if (shouldTrackOpen) {
			shouldTrackOpen = false;
			AnalyticsTracker.logOpenDocument(sourceType,
					sourceTitle,
					FileType.fromId(currentDocument.getFileType()).getName(),
					"preloaded".equals(currentDocument.getPreloadStatus()),
					false);
		}
	}

	/**
	 * Queries forms with the current meetingId and formFilter and refreshes formIndexById.
	 * Highlights are drawn for the current page only, and only for an unarchived document while
	 * documentInfo is in preview mode.
	 */
	private void loadForms(String activeMarkerKey) {
		List<FormDocumentViewModelKt> allPointItems = documentInfo != null
				? formRepository.getDocumentForms(currentDocumentId, meetingId, formFilter)
				: new ArrayList<>();
		indexForms(allPointItems);
		if (currentDocument != null && !currentDocument.isArchived() && documentInfo.isPreviewMode()) {
			documentActions.highlightAnnotations(filterCurrentPage(allPointItems), activeMarkerKey);
		}
	}

	/**
	 * Same flow as loadForms, but for notes, using noteFilter and noteIndexById.
	 */
	private void loadNotes(String activeMarkerKey) {
		List<NoteDocumentViewModelKt> allPointItems;
		if (documentInfo != null) {
			allPointItems = new NoteDocumentRepository()
					.queryNotesForDocument(currentDocumentId, meetingId, noteFilter);
		} else {
			allPointItems = new ArrayList<>();
		}

		indexNotes(allPointItems);
		if (currentDocument != null && !currentDocument.isArchived() && documentInfo.isPreviewMode()) {
			documentActions.highlightAnnotations(filterCurrentPage(allPointItems), activeMarkerKey);
		}
	}

	/**
	 * Chooses the drawing to show. In preview mode nothing is shown. In drawing mode the caller's
	 * drawing id is selected. In note mode the cached drawing is used if it belongs to this page,
	 * and otherwise drawings are fetched.
	 */
	private void loadDrawing() {

		if (documentInfo.isPreviewMode()) {
			return;
		}

		if (documentInfo.isDrawingMode() && !StringUtils.isNullOrEmpty(documentInfo.getDrawingId())) {
			// A drawing handed in by the caller only belongs to its own page
			if (documentInfo.pageIndex != currentPage) {
				return;
			}
			documentActions.onTileSelected(documentInfo.getDrawingId());
			return;
		}

		if (!documentInfo.isNoteMode()) {
			return;
		}

		// Reuses the cached drawing only when it sits on the current page. Otherwise it queries
		// again, which for a cached drawing on another page shows nothing.
		if (host != null && currentDrawing != null && currentDrawing.getPageIndexOrZero() == currentPage) {
			documentActions.onTileSelected(currentDrawing.getDrawingShapesXml());
			return;
		}

		// Runs the query on the IO scheduler and handles the result on the main thread. Only the
		// first drawing is used, and it is applied only if it is on the page that is current when
		// the result arrives.
		noteRepository
				.observeDrawings(currentNoteDocumentId)
				.subscribeOn(IoScheduler.io())
				.observeOn(SchedulerProvider.mainThread())
				.subscribe(new ResultObserver<List<KtDrawing>>(getTag()) {
					@Override
					public void onSuccess(List<KtDrawing> t) {
						super.onSuccess(t);
						if (t.isEmpty()) {
							return;
						}

						currentDrawing = t.get(0);
						if (currentDrawing.getPageIndexOrZero() == currentPage) {
							if (host != null) {
								documentActions.onTileSelected(currentDrawing.getDrawingShapesXml());
							}
						}
					}
				});

	}

	/**
	 * Called after moveToDocument. It clears annotations, starts the new document at page 0 and
	 * tells the host the new id.
	 */
	public void reloadDocument() {
		documentActions.clearAnnotations();
		currentPage = 0;
		refreshDocument();
		updateToolbar();
		host.onDocumentIdChanged(currentDocumentId);
	}

	/**
	 * loadDocument must run first so that currentVersion is set. A version with no pages leads to
	 * the discard dialog instead of rendering.
	 */
	private void refreshDocument() {
		loadDocument();
		if (currentDocument == null) return;
		if (hasCurrentVersion()) {
			updateViews();
			// currentPage must be a valid index into the version's pages.
			documentActions.registerPage(currentVersion.pages.get(currentPage));
			updateDocumentInfo();
			updateToolbar();
			loadDrawing();
		} else {
			host.showDiscardDialog();
		}
	}

	private void loadOverlays(String activeMarkerKey) {
		documentActions.stopLoading();

		// Both preferences default to true. A note id in documentInfo forces both loads even when
		// the user has hidden them.
		if (AppSharedPreferences.getInstance().getBooleanWithDefault("show_points_on_documents", true)
			|| !TextUtils.isEmpty(documentInfo.getNoteId())) {
			loadNotes(activeMarkerKey);
		}
		if (AppSharedPreferences.getInstance().getBooleanWithDefault("show_forms_on_documents", true)
			|| !TextUtils.isEmpty(documentInfo.getNoteId())) {
			loadForms(activeMarkerKey);
		}
	}

	/**
	 * Sends the same permission and mode flags to the actions, overlay and toolbar views. It needs
	 * currentDocument to be non-null.
	 */
	private void updateViews() {
		documentActions.applyState(userCanAddNote, userCanAddForm, isDocumentPreviewMode, viewOnly, !currentDocument.isArchived());
		overlayView.onStateChanged(userCanAddNote, userCanAddForm, isDocumentPreviewMode, viewOnly, sourceTitle);
		toolbarView.updateBarState(userCanAddNote, userCanAddForm, isDocumentPreviewMode, currentDocument.isArchived(), isShowingLastestVersion, viewOnly);
		updatePageControls();
		updateNavigationButtons();
		if (viewReady) {
			bindDocumentView();
		}
	}

	private void indexForms(List<? extends BaseDocumentViewModelKt> allPointItems) {
		// An empty result returns before clear, so the previous entries stay in the map.
		if (CollectionUtils.isNullOrEmpty(allPointItems)) {
			return;
		}
		formIndexById.clear();
		for (BaseDocumentViewModelKt noteItem : allPointItems) {
			formIndexById.put(noteItem.getNoteId(), noteItem.getPageIndex());
		}
	}

	private void indexNotes(List<? extends NoteDocumentViewModelKt> allPointItems) {
		if (CollectionUtils.isNullOrEmpty(allPointItems)) {
			return;
		}
		noteIndexById.clear();
		for (NoteDocumentViewModelKt noteItem : allPointItems) {
			noteIndexById.put(noteItem.getNoteId(), noteItem.getPageIndex());
		}
	}

	/**
	 * displayVersion must be a valid index into versions. refreshDocument reloads the versions and
	 * reads currentDisplayVersion again, so the chosen version stays in effect.
	 */
	@Override
	public void setDisplayVersion(int displayVersion) {
		this.currentDisplayVersion = displayVersion;
		currentVersion = versions.get(displayVersion);
		isShowingLastestVersion = this.currentDisplayVersion == versions.size() - 1;
		refreshDocument();
		refreshOverlays();
	}

	@Override
	public void onPointShown(String noteId) {
		host.onPointSelected(noteId, currentPage);
	}

	@Override
	public void setNoteFilter(QueryBuilder filter) {
		this.noteFilter = filter;
		refreshOverlays();
	}

	@Override
	public void setToolbarView(DocumentActionsView toolbarView) {
		this.toolbarView = toolbarView;
	}

	/**
	 * Archives, then reloads so the archived flag reaches the views. Edit mode is switched off in
	 * the host only when the device is online.
	 */
	@Override
	public void onArchiveRequested() {
		AnalyticsTracker.logRotateDocument();
		documentRepository.archiveDocuments(java.util.Collections.singletonList(currentDocumentId));
		refreshDocument();
		refreshOverlays();

		if (NetworkUtils.isConnected()) {
			host.onEditModeChanged(false);
		}
	}

	@Override
	public void onCloseRequested() {
		documentActions.clearAnnotations();
		host.closeDocument();
	}

	@Override
	public void onPreviewStarted() {
		host.onEditModeChanged(true);
		refreshDocument();
		refreshOverlays();
	}

	@Override
	public void onUnarchiveRequested() {
		AnalyticsTracker.logRotateDocument();
		documentRepository.unarchiveDocuments(java.util.Collections.singletonList(currentDocumentId));
		refreshDocument();
		refreshOverlays();
		if (NetworkUtils.isConnected()) {
			host.onEditModeChanged(false);
		}
	}

	@Override
	public void onRefreshRequested() {
		refreshOverlays();
	}

	@Override
	public void onPrintRequested() {
		AnalyticsTracker.logCompareDocument();
		toolbarView.openComparison(pageTitles, pageItems);
	}

	/**
	 * Steps one place through documentInfo's id list and does nothing at either end. Example: with
	 * ids [a, b, c] and b current, moving to previous selects a. An id absent from the list gives
	 * -1, so previous returns while next selects index 0.
	 */
	@Override
	public void moveToDocument(boolean toPrevious) {

		if (CollectionUtils.isNullOrEmpty(documentInfo.getDocumentIds())) {
			String errorMsg = "TileDocumentInfo has null or empty RelativeDocumentIds %s";
			ApiLogger.warn(getTag(),
					"Error while trying to move to new document",
					new NullPointerException(String.format(errorMsg, documentInfo)));
			return;
		}
		int currentIndex = documentInfo.getDocumentIds().indexOf(currentDocumentId);
		int newIndex;

		if (toPrevious) {
			if (currentIndex <= 0) return;
			newIndex = currentIndex - 1;
		} else {
			if (currentIndex >= documentInfo.getDocumentIds().size() - 1) return;
			newIndex = currentIndex + 1;
		}

		currentDrawing = null;
		currentDocumentId = documentInfo.getDocumentIds().get(newIndex);

		// The note document id is taken from the same index, so the two lists are treated as
		// parallel.
		if (documentInfo.getNoteDocumentIds() != null) {
			currentNoteDocumentId = documentInfo.getNoteDocumentIds().get(newIndex);
		}
		// Reset to -1 so that the new document opens at its latest version.
		currentDisplayVersion = -1;

		reloadDocument();
	}

	@Override
	public void onPreviousPressed() {
		if (!documentInfo.isPreviewMode()) {
			moveToDocument(true);
			return;
		}

		// In preview mode, when a page item is selected, the host is asked to confirm leaving
		// before any move.
		if (!StringUtils.isNullOrEmpty(documentActions.getCurrentPageId())) {
			host.showNavigationDialog(LeaveWithoutSavingDialog.ExitMode.previous);
		} else {
			moveToDocument(true);
		}
	}

	@Override
	public void setDocumentActions(DocumentActions documentActions) {
		this.documentActions = documentActions;
	}

	@Override
	public void onActionDone() {
		documentActions.clearAnnotations();
	}

	@Override
	public void setPageNavigator(PageNavigator documentPageNavigatorView) {
		this.pageNavigator = documentPageNavigatorView;
	}

	@Override
	public void setDocumentInfoView(DocumentInfoView documentInfoView) {
		this.documentInfoView = documentInfoView;
	}

	@Override
	public void onResume() {
		refreshOverlays();
	}

	@Override
	public KtDocument getDocument() {
		return currentDocument;
	}

	@Override
	public void onNoteOpened(String noteId) {
		host.onAnnotationAdded(noteId, currentPage);
	}

	@Override
	public void setOverlayView(EditorCallback overlayView) {
		this.overlayView = overlayView;
	}

	@Override
	public void refreshView() {
		refreshDocument();
	}

	@Override
	public void onVersionsRequested() {
		toolbarView.showPagePicker(pageItems, currentDisplayVersion);
	}

	@Override
	public void onDocumentSelected(String documentKey, boolean hasSelection) {

		// In preview mode, a selection opens the create-point dialog. In every other case the
		// current item is saved.
		if (documentInfo.isPreviewMode()) {
			if (hasSelection) {
				host.showCreatePointDialog();
			} else {
				confirmSelection();
			}
		} else {
			confirmSelection();
		}

	}


	@Override
	public void onFormOpened(String formKey) {
		host.onAnnotationRemoved(formKey, currentPage);
	}

	@Override
	public void setModeView(ModeView modeView) {
		this.modeView = modeView;
	}

	@Override
	public void onDataChanged() {
		refreshOverlays();
	}

	@Override
	public void onViewAttached() {
		viewReady = true;
		bindDocumentView();
	}

	/**
	 * In note mode, creates a drawing or updates the cached one with the selected key for this
	 * page, then closes the document. In drawing mode the key and page go back to the host. Other
	 * modes do nothing.
	 */
	@Override
	public void saveCurrentItem() {
		String selectedItemKey = documentActions.getCurrentPageId();

		if (documentInfo.isNoteMode()) {

			if (currentDrawing == null) {
				noteRepository.createDrawing(documentInfo.getNoteId(), currentDocumentId, currentNoteDocumentId, selectedItemKey, null, currentPage);
			} else {
				noteRepository.updateLayersXml(currentDrawing, selectedItemKey, currentPage);
			}
			documentActions.clearAnnotations();
			documentActions.pauseRendering();
			host.closeDocument();

		} else if (documentInfo.isDrawingMode()) {
			host.returnDrawingResult(selectedItemKey, currentPage);
		}

	}

	/**
	 * A form on the current page is previewed in place. For a form on another page, the view
	 * switches pages with the id as marker key so it is highlighted, and the navigator is then
	 * synced.
	 */
	@Override
	public void onPointSelected(String s) {
		if (formIndexById == null || formIndexById.size() == 0) {
			return;
		}

		if (!formIndexById.containsKey(s)) {
			return;
		}

		int toPage = formIndexById.get(s);
		if (toPage == currentPage) {
			documentActions.loadPreview(s);
			return;
		}

		TileDocumentPresenter.this.showPage(toPage, s);
		pageNavigator.setCurrentPage(currentPage);
	}

	@Override
	public void onZoomChanged(int scaleType, int zoomSource, float zoomFactor) {
		overlayView.onScaleChanged(scaleType, zoomSource, zoomFactor);
	}

	/**
	 * Same page-jump logic as onPointSelected, but over noteIndexById.
	 */
	@Override
	public void onNoteSelected(String noteId) {
		if (noteIndexById == null || noteIndexById.isEmpty()) {
			return;
		}

		if (!noteIndexById.containsKey(noteId)) {
			return;
		}

		int toPage = noteIndexById.get(noteId);
		if (toPage == currentPage) {
			documentActions.loadPreview(noteId);
			return;
		}

		TileDocumentPresenter.this.showPage(toPage, noteId);
		pageNavigator.setCurrentPage(currentPage);
	}

	@Override
	public void refreshOverlays() {
		loadOverlays(null);
	}

	@Override
	public void onOverlayChanged(String key) {
		refreshOverlays();
	}

	public String getTag() {
		return "TileDocumentPresenter";
	}

	@Override
	public void onShareRequested() {
		host.onMessageReceived(documentActions.getCurrentPageId());
		documentActions.clearAnnotations();
	}

	/**
	 * Does nothing if the mode is unchanged. When documentInfo is in preview mode, document mode
	 * and preview mode are kept opposite.
	 */
	@Override
	public void setDocumentMode(boolean isDocumentMode) {
		if (this.isDocumentMode == isDocumentMode) return;

		this.isDocumentMode = isDocumentMode;
		if (documentInfo.isPreviewMode()) {
			this.isDocumentPreviewMode = !isDocumentMode;
		}
		host.onCommentsRequested();
		updateViews();
	}

	/**
	 * Restoring here overwrites the values set in the constructor. A pending page jump is set up
	 * only without saved state, since a restored currentPage then takes precedence.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		StateSaver.restoreInstanceState(this, savedInstanceState);
		this.pendingPageRestore = savedInstanceState == null;
	}

	@Override
	public void onDestroyView() {
		// menuController is null afterwards until onAttach creates a new one.
		menuController.unregisterReceiver();
		menuController = null;
	}

	@Override
	public void onPageSelected(int page) {
		showPage(page, null);
	}

	@Override
	public void onPause() {
		host.unregisterDocumentReceiver();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void onStart() {
		host.registerReceiverFilters();
		updatePageControls();
		restorePendingPage();
	}

	/**
	 * Checked in this order: the overlay may consume the press, then unsaved changes raise the
	 * leave dialog, then leaving document mode returns to preview. It returns true when the press
	 * was handled.
	 */
	@Override
	public boolean onBackPressed(String selectedKey, boolean hasPoints, boolean hasChanges) {
		if (overlayView.onBackPressed()) return true;

		if (hasChanges) {
			host.showNavigationDialog(LeaveWithoutSavingDialog.ExitMode.canceled);
			return true;
		}

		if (documentInfo.isPreviewMode() && !isPreviewMode()) {
			setDocumentMode(false);
			return true;
		}
		return false;
	}

	/**
	 * page must be a valid index into currentVersion.pages. The page items are rebuilt because
	 * they depend on currentPage.
	 */
	public void showPage(int page, String markerKey) {
		documentActions.clearAnnotations();
		currentPage = page;
		documentActions.registerPage(currentVersion.pages.get(page));
		loadDrawing();
		loadOverlays(markerKey);
		updateToolbar();
		buildPageItems();
	}

	public void confirmSelection() {
		saveCurrentItem();
	}

	@Override
	public void updateDocumentInfo() {
		documentInfoView.setTitle(currentDocument.getName(), currentDocument.isArchived());
	}

	@Override
	public void onNextRequested() {
		// Returns silently when there is no id list; moveToDocument would otherwise log a warning.
		if (documentInfo.getDocumentIds() == null) {
			return;
		}

		if (!documentInfo.isPreviewMode()) {
			moveToDocument(false);
			return;
		}

		if (!StringUtils.isNullOrEmpty(documentActions.getCurrentPageId())) {
			host.showNavigationDialog(LeaveWithoutSavingDialog.ExitMode.next);
		} else {
			moveToDocument(false);
		}
	}

	@Override
	public boolean isPreviewMode() {
		return isDocumentPreviewMode;
	}

	@Override
	public void setFormFilter(QueryBuilder filter) {
		this.formFilter = filter;
		refreshOverlays();
	}

	@Override
	public void onAttach(Context context) {
		// The controller must exist before refreshDocument, because loadDocument sets its document
		// key.
		menuController = new DocumentMenuController(context, this, sourceKey);
		refreshDocument();
	}

	@Override
	public void onOpenInfo() {
		host.onTextNoteRequested(documentInfo.getSourceId());
	}
}
