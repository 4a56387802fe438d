/*
 * Shows a note's attachment group: author, relative date, avatar, a row of thumbnails and a
 * counter label. Binding reads the row's document map uid and formItemId from the adapter's
 * cursor, asks the note actions for the matching EditorState list, and rebuilds one
 * FormPictureView per entry in list order. Tapping a thumbnail opens that document read-only in a
 * viewer and passes the ids of the whole group. A picture action animates the thumbnail and then
 * reports it with the stored formItemId. The fields hold values from the last bind that got past
 * the cursor checks.
 */
package com.solrefen.solrefen.features.note.notelist;

import app.document.model.EditorState;
import app.document.loader.DocumentFileLoader;
import app.listeners.DocumentManager;
import app.api.params.FileType;
import app.profile.avatar.AvatarUrls;
import settings.AppSettings;
import app.document.intent.DocumentIntentBuilder;
import app.ui.holder.PositionViewHolder;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.pspdfview.PSPdfPreviewActivity;
import com.solrefen.solrefen.features.forms.fill.formitems.FormPictureView;
import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.ViewUtils;
import com.solrefen.solrefen.views.RoundCornerAvatar;

import java.util.ArrayList;
import java.util.List;

public class NoteDocumentViewHolder extends PositionViewHolder implements FormPictureView.PictureActionListener {

    private final NoteListAdapter adapter;
    protected RoundCornerAvatar avatarView;
    protected TextView authorView;
    protected TextView dateView;
    protected TextView countView;
    protected LinearLayout documentsContainer;
    private String documentMapUid;
    /**
     * Kept from bind so that launchDocumentActivity can list every document in the group, not just
     * the tapped one.
     */
    private List<EditorState> relativeDocuments;
    private String formItemId;

    public NoteDocumentViewHolder(NoteListAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
        avatarView = itemView.findViewById(R.id.note_item_author_avatar);
        authorView = itemView.findViewById(R.id.note_item_authors);
        dateView = itemView.findViewById(R.id.note_item_date);
        countView = itemView.findViewById(R.id.document_counter_tv);
        documentsContainer = itemView.findViewById(R.id.documentsContainer);
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);

        Cursor cursor = adapter.getCursor();
        if (cursor == null || cursor.isClosed()) return;
        // When the cursor is closed or the mapped row is missing, nothing is rebound and the
        // previous thumbnails stay.
        if (!cursor.moveToPosition(adapter.getCursorPosition(position))) return;

        // uidTowardsDocumentMap keys the getFormFields lookup below; formItemId is kept for
        // onPictureAction.
        documentMapUid = cursor.getString(cursor.getColumnIndex("uidTowardsDocumentMap"));
        formItemId = cursor.getString(cursor.getColumnIndex("formItemId"));
        authorView.setText(cursor.getString(cursor.getColumnIndex("author")));

        long ms = cursor.getLong(cursor.getColumnIndex("date"));
        dateView.setText(DateUtils.getRelativeDateTimeString(getContext(), ms, DateUtils.DAY_IN_MILLIS, DateUtils.DAY_IN_MILLIS, 0));

        relativeDocuments = adapter.getNoteListActions().getFormFields(documentMapUid);

        // The container is cleared before rebuilding so a recycled holder never keeps another
        // note's thumbnails, and so the child order matches the indexes set below.
        documentsContainer.removeAllViews();

        if (!CollectionUtils.isNullOrEmpty(relativeDocuments)) {
            boolean hasPhoto = false;
            boolean hasFile = false;
            int photoCount = 0;
            int fileCount = 0;

            int childIndex = 0;
            for (EditorState iterator : relativeDocuments) {
                FormPictureView view = new FormPictureView(getContext());
                view.setNoteDocumentId(iterator.getOwner());
                view.setCallback(this);
                view.setUidTowardsDocumentMap(documentMapUid);
                // The index equals the view's child position in documentsContainer, which
                // onPictureAction relies on when it calls getChildAt.
                view.setIndex(childIndex++);

                // In read-only mode, each thumbnail's delete icon is hidden.
                if (adapter.getNoteListActions().isReadOnly()) {
                    view.getDeletePictureIv().setVisibility(View.GONE);
                }

                // A null current project id becomes an empty string, both for the thumbnail loader
                // and for the click handler.
                String currentProjectId2 = "";
                if (SolreFenApplication.getCurrentProjectId() != null) {
                    currentProjectId2 = SolreFenApplication.getCurrentProjectId();
                }

                // The thumbnail request uses the entry's title, description and position, together
                // with the project id, and passes no callback.
                DocumentManager.getInstance().loadRotatedSmallThumbnail(
                        iterator.getTitle(),
                        iterator.getDescription(),
                        currentProjectId2,
                        view.getPictureIv(),
                        iterator.getPosition(),
                        null
                );

                // Copied into a final local because the click lambda captures it.
                String finalCurrentProjectId = currentProjectId2;
                view.setOnClickListener(v -> onDocumentClick(iterator, finalCurrentProjectId, v));

                documentsContainer.addView(view);

                // An entry counts as a photo when getCount equals the PHOTO type id, and as a file
                // otherwise. For example, two photos and one file give photoCount 2 and fileCount
                // 1.
                if (iterator.getCount() == FileType.PHOTO.getId()) {
                    hasPhoto = true;
                    photoCount++;
                } else {
                    hasFile = true;
                    fileCount++;
                }
            }

            // With no attachments this is never called; the label is hidden in the branch below.
            updateCountLabel(hasPhoto, hasFile, photoCount, fileCount, itemView.getContext());
        } else {
            // With no entries, the container stays empty and the counter is hidden.
            countView.setVisibility(View.GONE);
        }

        // Avatar setup follows the same steps as the comment row: placeholder, small font size, a
        // URL from the server, author id and thumbnail, and a 7dp text size.
        String avatarThumbnail = cursor.getString(cursor.getColumnIndex("authorAvatar"));
        String authorId = cursor.getString(cursor.getColumnIndex("authorId"));

        Drawable placeholderDrawable = SolreFenApplication.getInstance().getResources().getDrawable(R.drawable.avatar_placeholder_small);

        avatarView.setInitialsStyle(SolreFenApplication.getInstance().getResources().getDimension(R.dimen.small_font_size), placeholderDrawable);

        String url = AvatarUrls.buildUrl(AppSettings.getInstance().getServerUrl(), authorId, avatarThumbnail, "");
        avatarView.setAvatarWithTextSize(url, cursor.getString(cursor.getColumnIndex("author")), ViewUtils.dpToPx(7.0F, getContext()));
    }

    private void onDocumentClick(EditorState editorState, String projectId, View view) {
        // The EditorState title is used as the document id for the viewer.
        openDocument(editorState.getTitle(), projectId, itemView.getContext(), editorState);
    }

    /**
     * Two paths: prepareIntent first fetches the file and then launches the viewer; prepareDefaultIntent
     * launches directly.
     */
    private void openDocument(String documentId, String projectId, Context context, EditorState editorState) {
        // Both overrides below end in launchDocumentActivity, and only when getIntent returns a
        // non-null intent.
        DocumentManager.getInstance().selectPdfViewer(itemView.getContext(), new DocumentIntentBuilder(itemView.getContext(), documentId, PSPdfPreviewActivity.class) {
            @Override
            public void prepareIntent() {
                // Runs super.prepareIntent only after loading completes, so getIntent is
                // built from the loaded file.
                new DocumentFileLoader(itemView.getContext(), documentId, projectId, "", -1).loadDocument(() -> {
                    super.prepareIntent();

                    Intent intent = getIntent();
                    if (intent != null) {
                        launchDocumentActivity(intent, context, editorState);
                    }

                    return null;
                });
            }

            @Override
            public void prepareDefaultIntent() {
                super.prepareDefaultIntent();

                Intent intent = getIntent();
                if (intent != null) {
                    launchDocumentActivity(intent, context, editorState);
                }
            }
        });
    }

    /**
     * Marks the viewer as read-only and not in note-document editing mode. It adds the tapped
     * entry's title as DocumentId, its owner as NoteDocumentId and its owner alias as NoteId.
     */
    private void launchDocumentActivity(Intent intent, Context context, EditorState editorState) {
        intent.putExtra("DocumentId", editorState.getTitle());
        intent.putExtra("NoteDocumentId", editorState.getOwner());
        intent.putExtra("NoteId", editorState.getOwnerAlias());
        intent.putExtra("forceReadOnly", true);
        intent.putExtra("isEditingNoteDocumentMode", false);

        ArrayList<String> documentIds = new ArrayList<>();
        ArrayList<String> noteDocumentIds = new ArrayList<>();
        // Builds two parallel lists in relativeDocuments order, so entry i of relativeDocumentIds
        // and entry i of relativeNoteDocumentIds describe the same attachment.
        for (EditorState doc : relativeDocuments) {
            documentIds.add(doc.getTitle());
            noteDocumentIds.add(doc.getOwner());
        }
        intent.putStringArrayListExtra("relativeDocumentIds", documentIds);
        intent.putStringArrayListExtra("relativeNoteDocumentIds", noteDocumentIds);
        intent.putExtra("DocumentLaunchOrigin", "form item");
        intent.putExtra("launchType", adapter.mode);
        context.startActivity(intent);
    }

    private void updateCountLabel(boolean hasPhoto, boolean hasFile, int photoCount, int fileCount, Context context) {
        countView.setVisibility(View.VISIBLE);
        // When both types are present, the combined attachment string shows the total; for
        // example, 2 photos and 1 file show 3. A single type uses its own plural resource with
        // that type's count, so 1 file picks the quantity form for 1 of document_counter.
        if (hasFile && hasPhoto) {
            countView.setText(String.format(context.getString(R.string.attachment_counter_note), photoCount + fileCount));
        } else if (hasFile) {
            countView.setText(SolreFenApplication.getInstance().getResources().getQuantityString(R.plurals.document_counter, fileCount, fileCount));
        } else if (hasPhoto) {
            countView.setText(SolreFenApplication.getInstance().getResources().getQuantityString(R.plurals.picture_counter, photoCount, photoCount));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPictureAction(String documentId, String noteDocumentId, int index) {
        // Every child of documentsContainer is a FormPictureView added by bind, which this cast
        // requires.
        FormPictureView view = (FormPictureView) documentsContainer.getChildAt(index);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_to_middle);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (adapter != null) {
                    adapter.getNoteListActions().onAttachmentAdded(documentId, noteDocumentId, formItemId);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animation);
    }

    @Override
    public String getLabel() {
        return "NoteDocumentViewHolder";
    }
}
