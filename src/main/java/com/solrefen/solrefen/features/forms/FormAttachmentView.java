/*
 * Shows one form attachment as a row with thumbnail, title, link icon, loading indicator, delete
 * and menu buttons, and reports taps to a FormAttachmentListener. bind fills the row from a
 * DocumentDetails, sets attachmentId and makes the view non-editable. bindFormItem and
 * bindAttachment then decide whether delete is visible from a permission and project membership;
 * they read attachmentId, so they belong after bind. onClick sends delete taps through a
 * confirmation dialog. Thumbnail and menu taps become add, linked-open or open callbacks,
 * depending on editable and hasMultipleItems.
 */
package com.solrefen.solrefen.features.forms;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.document.model.DocumentDetails;
import app.formreport.FormAccess;
import app.listeners.DocumentManager;
import app.permissions.NoteDetailsPermission;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.treeview.customviews.PreloadingStatusView;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;

public class FormAttachmentView extends RelativeLayout implements View.OnClickListener {

    protected String logTag = "FormAttachmentView";

    public FormAttachmentView(Context context) {
        this(context, null);
    }

    public interface FormAttachmentListener {
        void onAddAttachmentClicked(View anchorView);

        void onAttachmentOpened(String id);

        void onLinkedAttachmentClicked(View anchorView, String id);

        void onAttachmentDeleted(String id);
    }

    /**
     * Starts true, so a view that was never bound reports thumbnail and menu taps as
     * add-attachment requests; hideMenuButton, called from bind, clears it.
     */
    private boolean editable = true;
    /**
     * True only when the bound document has shares, more than one version and is not archived; it
     * picks onLinkedAttachmentClicked over onAttachmentOpened.
     */
    private boolean hasMultipleItems = false;
    /**
     * Empty until bind stores the document description here; this value goes to every callback and
     * to the project check.
     */
    private String attachmentId = "";
    private ImageView thumbnail;
    private ImageView deleteButton;
    private ImageView linkIcon;
    private View loadingView;
    private TextView titleView;
    private View menuButton;
    private View anchorView;
    private FormAttachmentListener clickListener;

    public FormAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's children directly to the
        // RelativeLayout, so the lookups below find them.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.form_attachment_item, this);

        thumbnail = view.findViewById(R.id.thumbnail);
        deleteButton = view.findViewById(R.id.form_attachment_item_remove_action);
        linkIcon = view.findViewById(R.id.form_attachment_item_link_icon);
        loadingView = view.findViewById(R.id.form_attachment_item_loading);
        titleView = view.findViewById(R.id.form_attachment_item_title);
        menuButton = view.findViewById(R.id.menu_button);
        anchorView = view.findViewById(R.id.anchor_holder);

        // Only these three children get clicks, and all of them go through onClick, which tells
        // them apart by id.
        thumbnail.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
    }

    private void setDeleteButtonVisible(boolean visible) {
        if (visible){
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from the dialog's yes button; the listener is checked again because it can be cleared
     * with setFormAttachmentClickListener(null) while the dialog is showing.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        if (clickListener != null) {
            clickListener.onAttachmentDeleted(attachmentId);
        }
    }

    private void showDeleteConfirmation(Context context) {
        // The message is the confirmation text, a blank line, then the current title, so the
        // dialog names the attachment; a null listener on no just dismisses it.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.confirm_delete_attachment) + "\n\n" + titleView.getText())
                .setTitle(context.getString(R.string.delete))
                .setPositiveButton(context.getString(R.string.yes), (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton(context.getString(R.string.no), null)
                .create()
                .show();
    }

    public void hideLoadingIndicator() {
        loadingView.setVisibility(View.GONE);
    }

    public void bindFormItem(FormAccess access) {
        // Delete is visible only with a non-null access that grants canDeleteDocument and an
        // attachment in the current project, where a null project id becomes an empty string; &&
        // skips the repository query when permission is missing.
        setDeleteButtonVisible((access != null && access.canDeleteDocument) && new DocumentRepository().isAttachmentInProject(attachmentId, SolreFenApplication.getInstance().getProjectIdOrDefault() != null ? SolreFenApplication.getInstance().getProjectIdOrDefault() : ""));
    }

    public void bindAttachment(NoteDetailsPermission access) {
        // Same rule as bindFormItem, but gated on canDeletePointDocument.
        setDeleteButtonVisible((access != null && access.canDeletePointDocument) && new DocumentRepository().isAttachmentInProject(attachmentId, SolreFenApplication.getInstance().getProjectIdOrDefault() != null ? SolreFenApplication.getInstance().getProjectIdOrDefault() : ""));
    }

    /**
     * Falls back to the runtime class's simple name only if a subclass has set logTag to null,
     * then caches it.
     */
    public String getLogTag() {
        if (logTag == null) {
            logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }

    public void bind(DocumentDetails document, String projectId) {
        // The description serves as the id everywhere here: the callbacks, the view tag and the
        // status view.
        attachmentId = document.getDescription();
        hasMultipleItems = document.hasShares() && document.getVersionCount() > 1 && !document.isArchived();
        // Clears editable as well as hiding the menu, so after bind, thumbnail taps open the
        // attachment instead of asking to add one.
        hideMenuButton();
        loadingView.setVisibility(document.isFavorite() ? View.VISIBLE : View.GONE);
        // The link icon shows when there is a non-empty local path or the document has shares.
        linkIcon.setVisibility(((document.getLocalPath() != null && !document.getLocalPath().isEmpty()) || document.hasShares()) ? View.VISIBLE : View.GONE);
        // set document id to container
        setTag(document.getDescription());
        // Read-only documents get a PreloadingStatusView added over the row; a null upload id is
        // passed as 0.
        if (document.isReadOnly()) {
            PreloadingStatusView loadingStatusView = PreloadingStatusView.create(getContext());
            loadingStatusView.setDocumentId(document.getDescription());
            loadingStatusView.setStatus(document.getThumbnailUrl(), document.getUploadId() != null ? document.getUploadId() : 0);
            addView(loadingStatusView);
        }

        // Clears the background and shows the default drawable before
        // loadTransformedSmallThumbnail receives the thumbnail view to fill.
        thumbnail.setBackgroundResource(0);
        thumbnail.setImageDrawable(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.document_default));
        DocumentManager.getInstance().loadTransformedSmallThumbnail(document.getDescription(), document.getPreviewUrlOrEmpty(), projectId, thumbnail, document.getLockState(), null, 10);

        titleView.setText(document.getTitle());
    }

    public void hideMenuButton() {
        editable = false;
        menuButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // With no listener every tap is ignored, including delete, so no dialog opens.
        if (clickListener != null) {
            if (view.getId() == R.id.form_attachment_item_remove_action) {
                showDeleteConfirmation(getContext());
            } else {
                // Example: after bind on a shared, unarchived document with two versions, editable
                // is false and hasMultipleItems is true, so a thumbnail tap calls
                // onLinkedAttachmentClicked with anchorView and the id.
                if (editable) {
                    clickListener.onAddAttachmentClicked(anchorView);
                } else {
                    if (hasMultipleItems) {
                        clickListener.onLinkedAttachmentClicked(anchorView, attachmentId);
                    } else {
                        clickListener.onAttachmentOpened(attachmentId);
                    }
                }
            }
        }
    }

    public void setFormAttachmentClickListener(FormAttachmentListener listener) {
        clickListener = listener;
    }
}
