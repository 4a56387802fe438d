/*
 * Shows one document's details and thumbnail, and acts as the display side of a
 * DocumentDetailPresenter. The constructor inflates the layout, finds the child views, wires the
 * thumbnail and more-button clicks, and then creates the presenter. A caller binds a document
 * through bindFolder. The presenter loads it and calls back showDocument, setLoadingViewVisible,
 * openDetails or showShareOptions. A thumbnail click reaches presenter.onShowDetails, which ends
 * in openDetails choosing a viewer; the more button reaches presenter.share, which ends in the
 * share popup. If no LayoutInflater is available, only an error is logged and every view field and
 * the presenter stay null.
 */
package com.solrefen.solrefen.features.document.treeview.documentdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import app.document.loader.DocumentFileLoader;
import app.document.model2.UploadStatus;
import baseview.BaseDocumentView;
import app.listeners.DocumentManager;
import app.listeners.DocumentMenuController;

import app.document.detail.DocumentDetailPresenter;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.viewer.ViewerCallback;

import com.solrefen.solrefen.SolreFenApplication;
import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.DocumentActivity;
import com.solrefen.solrefen.features.document.treeview.customviews.DocumentThumbImageView;
import com.solrefen.solrefen.repository.ktrepositories.DocumentRepository;
import com.solrefen.solrefen.repository.ktrepositories.FolderRepository;
import com.solrefen.solrefen.room.models.folders.KtFolder;
import com.solrefen.solrefen.room.models.documents.KtDocument;
import com.solrefen.solrefen.utils.ApiLogger;
import com.solrefen.solrefen.utils.BitmapUtils;
import com.solrefen.solrefen.utils.DateTimeUtils;
import com.solrefen.solrefen.utils.StringUtils;

import java.util.ArrayList;

public class DocumentDetailView extends BaseDocumentView implements app.document.detail.DocumentDetailView {

    /**
     * Sibling document ids passed to DocumentActivity; null until bindFolder stores them.
     */
    private ArrayList<String> relativeDocumentIds;
    /**
     * Launch type passed on to DocumentActivity; 0 gives the origin label "document project" and
     * any other value gives "document list".
     */
    private int launchType;

    protected DocumentThumbImageView thumbView;

    protected ImageView thumbImage;

    protected View notUploadedOverlay;

    protected ImageView moreButton;

    protected TextView nameView;

    protected TextView pathView;

    protected TextView pathIconView;

    protected TextView descriptionView;

    protected TextView dateView;

    protected TextView ownerView;

    protected TextView ownerLabelView;

    protected ProgressBar loadingBar;

    protected Group detailGroup;

    /**
     * Created only in the constructor's success branch, so it stays null when the inflater lookup
     * fails, and every method that forwards to it then throws a NullPointerException.
     */
    DocumentDetailPresenter presenter;

    public DocumentDetailView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(getLayoutResId(), this);
            thumbView = findViewById(R.id.thumb_view);
            notUploadedOverlay = findViewById(R.id.not_uploaded_overlay);
            moreButton = findViewById(R.id.more_button);
            nameView = findViewById(R.id.name_view);
            pathView = findViewById(R.id.path_view);
            pathIconView = findViewById(R.id.path_icon_view);
            descriptionView = findViewById(R.id.description_view);
            dateView = findViewById(R.id.date_view);
            ownerView = findViewById(R.id.owner_view);
            ownerLabelView = findViewById(R.id.owner_label_view);
            loadingBar = findViewById(R.id.loading_bar);
            detailGroup = findViewById(R.id.detail_group);
            // Must run after the findViewById calls above, because it dereferences
            // notUploadedOverlay, thumbView and moreButton.
            setupListeners();
            // Created last so the presenter receives a view whose children and listeners already
            // exist.
            presenter = new DocumentDetailPresenter(context, this, new DocumentRepository());
        } else {
            ApiLogger.error(getLogTag(), "Could not create view", new NullPointerException(String.format("Could not get LayoutInflater from Context %s", context)));
        }
    }

    /**
     * For example, launchType 0 sends origin "document project" and launchType 2 sends "document
     * list", together with the id and the sibling ids stored by bindFolder.
     */
    private void startDocumentActivity(String documentId) {
        Intent intent = new Intent(getContext(), DocumentActivity.class);
        intent.putExtra("DocumentId", documentId);
        intent.putExtra("launchType", launchType);
        intent.putExtra("DocumentLaunchOrigin", launchType == 0 ? "document project" : "document list");
        intent.putExtra("launchType", launchType);
        intent.putStringArrayListExtra("relativeDocumentIds", relativeDocumentIds);
        getContext().startActivity(intent);
    }

    private void setupListeners() {
         // SRC_IN keeps the background's shape and alpha and paints it white; with alpha 0.9 the
         // overlay becomes a nearly opaque white veil over the thumbnail.
         notUploadedOverlay.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
         notUploadedOverlay.setAlpha(0.9f);
         // Clicks go to thumbView itself, not to this inner image; clearThumbClickListener
         // removes the thumb click set here.
         this.thumbImage = thumbView.thumbImage;
         thumbView.setOnClickListener(view -> onThumbnailClick(view));
         moreButton.setOnClickListener(view -> onMoreClick(view));
    }

    private void onThumbnailClick(View view) {
        dispatchThumbAction();
    }

    private void onMoreClick(View view) {
        dispatchMoreAction();
    }

    /**
     * The folder path of the document, from the top folder down to its own folder, joined with
     * " / ". Null when the document has no id or no folder is found.
     */
    private String buildFolderPath(KtDocument document) {
        if (document.getId() == null) {
            return null;
        }
        FolderRepository folderRepository = new FolderRepository();
        // For a document in folder B whose parent is A, and A has no parent, the first pass gives
        // "B" and the second prepends "A / ", which yields "A / B".
        KtFolder folder = folderRepository.getFolderOfDocument(document.getId());
        StringBuilder path = new StringBuilder();
        // The depth bound stops a broken parent chain from looping.
        int depth = 0;
        // The post-increment means at most 32 folders are prepended, so on a deeper chain only the
        // 32 folders nearest the document appear.
        while (folder != null && depth++ < 32) {
            if (path.length() > 0) {
                path.insert(0, " / ");
            }
            path.insert(0, folder.getDisplayName());
            folder = folder.getParentFolderId() != null ? folderRepository.findById(folder.getParentFolderId()) : null;
        }
        return path.length() > 0 ? path.toString() : null;
    }

    @Override
    public void showDocument(KtDocument document, boolean enableMoreButton, String tag) {

        // The more button is only ever hidden here and never made visible again, so once a call
        // passes false it stays GONE for later binds of this view.
        if (!enableMoreButton) {
            moreButton.setVisibility(GONE);
        }

        // Each optional field follows the same rule: it is GONE when its value is missing and it
        // gets text and VISIBLE otherwise, so a reused view never shows an earlier document's
        // value.
        if (StringUtils.isNullOrEmpty(document.getName())) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setText(document.getName());
            nameView.setVisibility(VISIBLE);
        }

        String folderPath = buildFolderPath(document);
        if (StringUtils.isNullOrEmpty(folderPath)) {
            pathView.setVisibility(GONE);
            pathIconView.setVisibility(GONE);
        } else {
            pathView.setText(folderPath);
            pathView.setVisibility(VISIBLE);
            pathIconView.setVisibility(VISIBLE);
        }

        if (StringUtils.isNullOrEmpty(document.getSubject())) {
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setText(document.getSubject());
            descriptionView.setVisibility(VISIBLE);
        }

        if (document.getDate() == null) {
            dateView.setVisibility(GONE);
        } else {
            dateView.setText(DateTimeUtils.formatDate(document.getDate(), "MMM dd, yyyy, HH:mm"));
            dateView.setVisibility(VISIBLE);
        }

        // Only null hides the owner row; an empty author name still shows the label with empty
        // text.
        if (document.getAuthorName() == null) {
            ownerView.setVisibility(GONE);
            ownerLabelView.setVisibility(GONE);
        } else {
            ownerView.setText(document.getAuthorName());
            ownerView.setVisibility(VISIBLE);
            ownerLabelView.setVisibility(VISIBLE);
        }

        thumbView.setDocumentId(document.getId());
        // The overlay flag follows the archived state, not the upload state; the upload state
        // drives notUploadedOverlay below.
        thumbView.setPreloadStatus(document.getPreloadStatus(),0);
        thumbView.setOverlayVisible(document.isArchived());
        // The placeholder is set on every bind, so a reused view does not keep the previous
        // document's thumbnail while the new one loads or when no load starts.
        thumbImage.setImageDrawable(ContextCompat.getDrawable(SolreFenApplication.getAppContext(), R.drawable.p3_document_placeholder));
        // With no id or tiles path the thumbnail is never requested and the placeholder stays.
        if(document.getId() != null &&  document.getTilesPath() != null) {

            // The bitmap is delivered to the anonymous target, rotated by the angle of the
            // document captured from this call, and then set on the inner image; onLoadCleared
            // does nothing, so the last bitmap stays shown.
            DocumentManager.getInstance().loadBigThumbnail(document.getId(), document.getTilesPath(), new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable android.graphics.drawable.Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap image, @Nullable Transition<? super Bitmap> transition) {
                    Bitmap rotatedImage = BitmapUtils.rotateBitmap(image, document.getRotateAngleValue());
                    thumbImage.setImageBitmap(rotatedImage);
                }
            }, tag);
        }

            // equals is called on the label, so a null plan status simply hides the overlay.
            if (UploadStatus.NOT_UPLOADED.getLabel().equals(document.getPlanStatus())) {
                notUploadedOverlay.setVisibility(VISIBLE);
            } else {
                notUploadedOverlay.setVisibility(GONE);
            }

    }

    @Override
    public void openDetails(final String documentId, final String projectId) {
        // DocumentManager decides which viewer to use. The external path loads the file through
        // DocumentFileLoader with this projectId and no meeting id; the internal path opens
        // DocumentActivity.
        DocumentManager.getInstance().selectPdfViewer(getContext(), new ViewerCallback() {
            @Override
            public void onExternalViewerSelected() {
                DocumentFileLoader loader = new DocumentFileLoader(getContext(), documentId, projectId, null,-1);
                loader.loadDocumentFile();
            }

            @Override
            public void onInternalViewerSelected() {
                startDocumentActivity(documentId);
            }
        });
    }

    @Override
    public void showShareOptions(
            DocumentMenuController menuController,
            boolean showDelete,
            boolean visibleShare,
            boolean visibleDelete,
            boolean visibleUpload,
            String documentId,
            String projectId,
            String recipientType) {
        // The popup is anchored to the more button. The share-link and add-link items are hidden
        // first, and then the controller applies its own visibility rules to the same menu.
        PopupMenu popupMenu = new PopupMenu(getContext(), moreButton);
        popupMenu.getMenuInflater().inflate(R.menu.menu_document, popupMenu.getMenu());
        popupMenu.getMenu().findItem(R.id.menu_share_link).setVisible(false);
        popupMenu.getMenu().findItem(R.id.menu_add_link).setVisible(false);

        // The controller takes visibleUpload before the ids and visibleDelete last, which differs
        // from this method's parameter order.
        menuController.updateMenuVisibility(
                popupMenu.getMenu(),
                showDelete,
                visibleShare,
                visibleUpload,
                documentId,
                projectId,
                visibleDelete);
        // Every click is handed to the controller and reported as consumed.
        popupMenu.setOnMenuItemClickListener(item -> {
            menuController.handleMenuItem(item);
            return true;
        });
        popupMenu.show();
    }

    @Override
    public void setSelectedDocument(String documentId) {
        // A changed selection is handled as an update of that document through
        // presenter.onDocumentUpdated.
        presenter.onDocumentUpdated(documentId);
    }

    /**
     * launchType is stored after presenter.loadDocument, so anything loadDocument triggers synchronously still
     * sees the previous launchType.
     */
    public void bindFolder(String documentId, ArrayList<String> relativeDocumentIds, boolean selectable, int launchType) {
        // The sibling ids are stored before the load, so anything that loadDocument triggers
        // synchronously already sees the new list.
        this.relativeDocumentIds = relativeDocumentIds;
        presenter.loadDocument(documentId, selectable);
        this.launchType = launchType;
    }

    public int getLayoutResId() {
        return R.layout.view_document_detail;
    }

    @Override
    public String getLogTag() {
        return "DocumentDetailView";
    }

    /**
     * Removes the listener that setupListeners put on thumbView, so thumbnail taps stop reaching
     * dispatchThumbAction.
     */
    public void clearThumbClickListener() {
        thumbView.setOnClickListener(null);
    }

    @Override
    public void setLoadingViewVisible(boolean show) {
        // The bar's visibility follows the flag exactly: VISIBLE for true and GONE for false.
        if (show) {
            loadingBar.setVisibility(VISIBLE);
        } else {
            loadingBar.setVisibility(GONE);
        }
    }

    public void hideDetailGroup() {
        // A ConstraintLayout Group passes its visibility on to every view it references, so this
        // hides all of them at once.
        detailGroup.setVisibility(GONE);
    }

    public void applySearchFilter(String searchQuery) {
        // The query is forwarded to presenter.onLanguageChanged.
        presenter.onLanguageChanged(searchQuery);
    }

    /**
     * The more button's click target; a subclass can override it to change what the button does
     * instead of sharing.
     */
    protected void dispatchMoreAction() {
        presenter.share();
    }

    /**
     * Forwards teardown to presenter.onDestroy.
     */
    public void releasePresenter() {
        presenter.onDestroy();
    }

    /**
     * The thumbnail's click target; by default it asks the presenter to show details, which ends
     * in openDetails.
     */
    protected void dispatchThumbAction() {
        presenter.onShowDetails();
    }
}
