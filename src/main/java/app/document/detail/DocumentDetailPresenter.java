/*
 * Loads one document by id on a worker thread, decides whether it must be shown read-only, and
 * hands it to a DocumentDetailView, while a DocumentMenuController built in the constructor
 * carries the share and download actions. loadDocument stores the id and read-only flag, and
 * loadDocumentAsync then shows the loading view and starts a thread that reads the repository and
 * permission state and messages the handler, which hides the loading view and shows the document.
 * The document, archived and readOnly fields are shared between that thread and the handler.
 * Update and language events reuse the same reload path, and onDestroy tears down the controller.
 */
package app.document.detail;

import app.briraria.DocumentPreloadManager;
import app.listeners.DocumentMenuController;
import app.model.BaseEntity;
import app.ui.attrs.PermissionManager;

import dormelin.Permission;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.StringUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import observers.ResultObserver;

public class DocumentDetailPresenter implements DocumentPresenter, DocumentMenuController.DocumentMenuHost {

    private String documentId;

    private DocumentDetailView view;

    private KtDocument document;
    boolean archived = false;
    /**
     * Runs on the looper of the thread that created the presenter, once per background load; the
     * loading view is hidden even when no document was found, and the view gets readOnly as true
     * when either archived or the caller's flag is set.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            view.setLoadingViewVisible(false);
            if (document == null) return false;
            boolean readOnly = DocumentDetailPresenter.this.archived || DocumentDetailPresenter.this.readOnly;
            view.showDocument(document, readOnly, userId);
            return false;
        }
    });
    private DocumentRepository repository;
    private String userId;
    private boolean readOnly;
    private DocumentMenuController downloader;

    /**
     * userId holds the current project id from getCurrentProjectId(), and the downloader is
     * created with it.
     */
    public DocumentDetailPresenter(Context context, DocumentDetailView view, DocumentRepository repository) {
        this.view = view;
        this.repository = repository;

        // User id
        this.userId = SolreFenApplication.getCurrentProjectId();

        // We create a downloader
        this.downloader = new DocumentMenuController(context, this, userId);

    }

    /**
     * Reads the preload status synchronously; refreshView sets no subscribeOn, so this runs on the
     * subscribing thread.
     */
    private void fetchContent(SingleEmitter<String> emitter) throws Throwable {
        // Fetch the preload status of the document
        String documentStatus = DocumentPreloadManager.getInstance().getStatus(documentId);
        emitter.onSuccess(documentStatus);
    }

    private void loadDocumentFromRepository() {
        this.document = repository.findById(documentId);
        // archived is false when the document or its folder is null; otherwise it is the
        // ARCHIVE_DOCUMENT permission for userId on that folder.
        this.archived = document != null && document.getFolder() != null && PermissionManager.getInstance().getPermission(Permission.PermissionType.ARCHIVE_DOCUMENT).hasPermission(userId, document.getFolder().getId());
        // Sent whether or not a document was found, so the loading view shown earlier is always
        // hidden again.
        handler.sendEmptyMessage(0);
    }

    private void loadDocumentAsync() {
        if (StringUtils.isNullOrEmpty(documentId)) return;

        view.setLoadingViewVisible(true);
        new Thread(this::loadDocumentFromRepository).start();
    }

    @Override
    public KtDocument getDocument() {
        return document;
    }


    @Override
    public void refreshView() {
        if (document != null) {
            // Refresh the document preload status
            Single.<String>create(this::fetchContent).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ResultObserver<String>(this.getLogTag()) {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);

                    // Set the document preload status
                    document.setPreloadStatus(s);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    document.setPreloadStatus(null);
                }
            });

        }
    }

    @Override
    public void onDocumentUpdated(String docUUID) {
        if (documentId != null && documentId.equals(docUUID)) {
            loadDocumentAsync();
        }
    }

    @Override
    public void onShowDetails() {
        BaseEntity document = this.document;
        if (document == null) return;
        view.openDetails(document.getId(), userId);
    }

    @Override
    public void loadDocument(String docId, boolean isReadOnly) {
        // The flag and id are stored before loading starts because the worker thread and the
        // handler read them.
        this.readOnly = isReadOnly;
        this.documentId = docId;
        downloader.setDocumentKey(this.documentId);
        loadDocumentAsync();
    }

    @Override
    public void share() {
        if (document == null) return;
        // Boolean.TRUE.equals turns a null thumbnail flag into false.
        view.showShareOptions(this.downloader, readOnly, archived, document.isArchived(), Boolean.TRUE.equals(document.getIsDownloadedThumb()), document.getPlanStatus(), document.getPreloadStatus(), userId);

    }

    @Override
    public void onLanguageChanged(String userLocal) {
        if (userLocal.equalsIgnoreCase(userId)) {
            loadDocumentAsync();
        }
    }

    public String getLogTag() {
        return "DocumentDetailPresenter";
    }

    @Override
    public void onDestroy() {
        // After this the downloader is null, so loadDocument must not be called again.
        downloader.unregisterReceiver();
        downloader = null;
    }
}
