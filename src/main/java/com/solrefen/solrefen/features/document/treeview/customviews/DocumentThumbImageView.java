/*
 * Thumbnail frame that inflates a layout into itself and exposes its image, an overlay that is
 * shown or gone, and a preload status badge, forwarding document ids and statuses to that badge.
 */
package com.solrefen.solrefen.features.document.treeview.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solrefen.solrefen.R;

public class DocumentThumbImageView extends FrameLayout {

    protected String logTag = DocumentThumbImageView.class.getSimpleName();

    protected PreloadingStatusView preloadingStatus;
    public View overlayView;
    public ImageView thumbImage;


    public DocumentThumbImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public DocumentThumbImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without an inflater the child fields stay null and the setters below cannot be used.
        if (inflater == null) {
            return;
        }

        // getLayoutResId is overridable, so a subclass may swap the layout, which must still hold
        // the overlay, image_thumb and preloading_status ids.
        inflater.inflate(getLayoutResId(), this);

        this.overlayView = findViewById(R.id.overlay);
        this.thumbImage = findViewById(R.id.image_thumb);
        this.preloadingStatus = findViewById(R.id.preloading_status);
    }

    public void setDocumentId(String documentId) {
        this.preloadingStatus.setDocumentId(documentId);
    }

    public void setOverlayVisible(boolean isVisible) {
        this.overlayView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setPreloadStatus(String status, int progress) {
        // A null status becomes none, which PreloadingStatusView.setStatus hides through its
        // default case.
        this.preloadingStatus.setStatus(status == null? "none" : status, progress);
    }

    public int getLayoutResId() {
        return R.layout.document_thumb_image_view;
    }

    public String getLogTag() {
        // Falls back to the runtime class name if logTag was cleared.
        if (logTag == null) {
            logTag = getClass().getSimpleName();
        }
        return logTag;
    }
}
