/*
 * Runs list actions on form attachments by doing repository work off the main thread. Delete and
 * detach each start a new thread. That thread calls markSubmittedById or resetNoteBaseById on a
 * fresh FormRepository for each id, then notifies the optional AttachmentsChangeListener once on
 * that same thread. removeAttachment instead deletes a single id directly on the caller's thread.
 */
package com.solrefen.solrefen.features.forms;

import listactions.ItemActionCallback;
import listing.LoadingController;

import com.solrefen.solrefen.repository.ktrepositories.FormRepository;

import java.util.ArrayList;
import java.util.List;

public class FormAttachmentCallback extends ItemActionCallback {

    /**
     * Fired once per batch, after every id has been handled, and it runs on the worker thread
     * rather than the main thread.
     */
    interface AttachmentsChangeListener {
        void onAttachmentsChanged();
    }

    private AttachmentsChangeListener listener;

    public FormAttachmentCallback(LoadingController.OnReloadListener reloadListener, AttachmentsChangeListener listener) {
        super(reloadListener);
        this.listener = listener;
    }

    // The ids are copied before the work moves to a background thread
    @Override
    public void onDeleteItems(List<String> ids, int direction) {
        List<String> copy = new ArrayList<>(ids);
        new Thread(() -> deleteAttachments(copy)).start();
    }

    @Override
    public void onDetachItems(List<String> ids) {
        List<String> copy = new ArrayList<>(ids);
        new Thread(() -> detachAttachments(copy)).start();
    }

    /**
     * A repository exception here ends the loop early and skips the listener call, since nothing
     * catches it on the worker thread.
     */
    private void detachAttachments(List<String> ids) {
        for (String id : ids) {
            new FormRepository().resetNoteBaseById(id);
        }
        if (listener != null) {
            listener.onAttachmentsChanged();
        }
    }
    private void deleteAttachments(List<String> ids) {
        for (String id : ids) {
            new FormRepository().markSubmittedById(id);
        }
        if (listener != null) {
            listener.onAttachmentsChanged();
        }
    }

    public void removeAttachment(String id) {
        new FormRepository().deleteById(id);
    }
}
