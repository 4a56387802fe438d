/*
 * Decides which document menu items are visible and enabled, and runs the chosen action on the
 * document the host supplies. Each action works on a one-element id list from buildDocumentIds and
 * goes to the archive collector, the preload manager or the mail screen. setDocumentKey starts
 * listening by registering a receiver that asks the host to refresh when that key's preload
 * progress changes or this document path's archive is updated. unregisterReceiver should be called
 * when the host goes away.
 */
package app.listeners;

import app.documents.DocumentCollector;
import app.document.model2.UploadStatus;
import app.briraria.DocumentPreloadManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.sendingmail.SendByMailActivity;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.storages.AppSharedPreferences;
import com.solrefen.solrefen.utils.AnalyticsTracker;
import com.solrefen.solrefen.utils.BroadcastUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;

/**
 * Controller that holds document menu logic decisions
 */
public class DocumentMenuController {

    /**
     * Implemented by the screen showing the menu. getDocument may return null, which makes the id
     * list null.
     */
    public interface DocumentMenuHost {

        KtDocument getDocument();

        void refreshView();
    }

    private String documentKey;
    private BroadcastReceiver receiver;
    private DocumentMenuHost host;
    private String documentPath;
    private Context context;

    public DocumentMenuController(Context context, DocumentMenuHost host, String documentPath) {
        this.context = context;
        this.host = host;
        this.documentPath = documentPath;
    }

    /**
     * Returns null, not an empty list, when the host has no document; callers pass that on
     * unchanged.
     */
    private ArrayList<String> buildDocumentIds() {
        final KtDocument currentDocument = host.getDocument();
        if (currentDocument == null) return null;

        ArrayList<String> documentIds = new ArrayList<>();
        documentIds.add(currentDocument.getId());

        return documentIds;
    }

    private void registerReceiver() {
        // The previous receiver is removed first, so repeated setDocumentKey calls leave at most
        // one registered; with an empty key none is registered.
        BroadcastUtils.unregisterReceiver(receiver);
        if (StringUtils.isNullOrEmpty(documentKey)) return;

        this.receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent myIntent) {
                String action = BroadcastUtils.getAction(myIntent);

                // The progress action has the key appended, so only this document's progress
                // broadcasts match.
                if (action.equals("com.solrefen.document_preload_progress_changed" + documentKey) || BroadcastUtils.isForProject(myIntent, documentPath, "com.solrefen.document_archive_updated")) {
                    host.refreshView();
                }
            }
        };

        BroadcastUtils.registerReceiver(receiver, new String[]{
                "com.solrefen.document_archive_updated",
                "com.solrefen.document_preload_progress_changed" + documentKey});
    }

    private void sendByMail() {
        // The document is used without a null check, so the host must have one when the mail item
        // is chosen.
        KtDocument document = host.getDocument();

        Intent intent = new Intent(context, SendByMailActivity.class);
        intent.putExtra("projectId", new DocumentRepository().getProjectIdByDocumentId(document.getId()));
        intent.putExtra("documentId", document.getId());

        context.startActivity(intent);
    }

    public void uploadDocument() {
        DocumentCollector.getInstance().archiveAsync(buildDocumentIds(), documentPath);
    }

    public void setDocumentKey(String documentKey) {
        this.documentKey = documentKey;
        registerReceiver();
    }

    /**
     * Queues the current document for preloading under the application's current project.
     */
    public void addToQueue() {
        DocumentPreloadManager.getInstance().enqueueDocuments(buildDocumentIds(), SolreFenApplication.getCurrentProjectId());
    }

    /**
     * Open, remove and queue items are shown only when online and the repository allows that
     * action for the project. Upload and cancel are shown only when isRefresh is true and the
     * stored launch type is not 1: upload when not syncing, cancel when syncing.
     */
    public void updateMenuVisibility(Menu menu, boolean isOnline, boolean isRefresh, boolean isSendByMail, String archiveDocument, String projectId, boolean isSync) {
        int currentLaunchType = AppSharedPreferences.getInstance().getIntValue("CURRENT_LAUNCHTYPE", 0);

        boolean canOpen = isOnline && new DocumentRepository().isOpenable(projectId);
        boolean canRemoveDevice = isOnline && new DocumentRepository().isRemovable(projectId);
        boolean canAddToQueue = isOnline && new DocumentRepository().isQueueable(projectId);

        menu.findItem(R.id.action_open_archive).setVisible(canOpen);
        menu.findItem(R.id.action_remove_device).setVisible(canRemoveDevice);
        menu.findItem(R.id.action_add_to_queue).setVisible(canAddToQueue);

        menu.findItem(R.id.action_upload_document).setVisible(isRefresh && !isSync && currentLaunchType != 1);
        menu.findItem(R.id.action_cancel_upload).setVisible(isRefresh && isSync && currentLaunchType != 1);
        menu.findItem(R.id.action_send_by_mail).setVisible(isSendByMail);

        if (isRefresh) {
            // Both items are disabled when archiveDocument equals the NOT_UPLOADED label, ignoring
            // case; archiveDocument must not be null when isRefresh is true.
            menu.findItem(R.id.action_upload_document).setEnabled(!archiveDocument.equalsIgnoreCase(UploadStatus.NOT_UPLOADED.getLabel()));
            menu.findItem(R.id.action_cancel_upload).setEnabled(!archiveDocument.equalsIgnoreCase(UploadStatus.NOT_UPLOADED.getLabel()));
        }
    }

    /**
     * Returns true for the six handled items and false otherwise, so the caller can pass other
     * items on.
     */
    public boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_add_to_queue:
                addToQueue();
                break;

            case R.id.action_remove_device:
                removeFromDevice();
                break;

            case R.id.action_open_archive:
                openDocument();
                break;

            case R.id.action_upload_document:
                uploadDocument();
                break;

            case R.id.action_cancel_upload:
                cancelUpload();
                break;

            case R.id.action_send_by_mail:
                sendByMail();
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Enqueues for preload like addToQueue and also logs a preload analytics event.
     */
    public void openDocument() {
        DocumentPreloadManager.getInstance().enqueueDocuments(buildDocumentIds(), SolreFenApplication.getCurrentProjectId());

        AnalyticsTracker.logPreloadDocument(null, 1);
    }

    public void cancelUpload() {
        DocumentCollector.getInstance().unarchiveAsync(buildDocumentIds(), documentPath);
    }

    public void removeFromDevice() {
        DocumentPreloadManager.getInstance().unloadAsync(buildDocumentIds());
    }

    public void unregisterReceiver() {
        BroadcastUtils.unregisterReceiver(receiver);
    }

}
