/*
 * Unlike the SDK's PdfFragment, which loads documents in the background and renders, zooms and
 * scrolls real pages, it opens the document synchronously in onViewCreated, and only the first
 * time, since a kept document returns early. It restores the page index from saved state and
 * clamps it into the page range. It fits the one page to the view without zoom or scrolling.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PdfDocument;
import com.pspdfkit.document.PdfDocumentLoader;
import com.pspdfkit.listeners.DocumentListener;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.utils.Size;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF SDK's PdfFragment (the SDK is not served by any registry). No page is
 * rendered: the fragment opens the document (keeping its file and annotations), shows the current
 * page as a blank sheet with its annotations' boxes, turns taps into page clicks in page
 * coordinates (points from the page's top left corner), and tells its DocumentListeners. In
 * annotation creation mode a tap adds an annotation of the active tool's type, a square a tenth of
 * the page wide centred on the tap.
 */
public class PdfFragment extends Fragment {

    private static final String ARG_URI = "pspdfkit_extra_uri";
    private static final String ARG_CONFIGURATION = "pspdfkit_extra_configuration";
    private static final String ARG_IMAGE = "pspdfkit_extra_image";
    private static final String STATE_PAGE_INDEX = "pspdfkit_page_index";

    private final List<DocumentListener> listeners = new ArrayList<>();
    private PdfDocument document;
    private int pageIndex;
    private PageView pageView;
    private AnnotationTool creationTool;
    private final com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry annotationConfiguration =
            new com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry() { };

    public static PdfFragment newInstance(Uri documentUri, PdfConfiguration configuration) {
        return newInstance(documentUri, configuration, false);
    }

    public static PdfFragment newImageInstance(Uri imageUri, PdfConfiguration configuration) {
        return newInstance(imageUri, configuration, true);
    }

    private static PdfFragment newInstance(Uri uri, PdfConfiguration configuration, boolean image) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        args.putParcelable(ARG_CONFIGURATION, configuration);
        args.putBoolean(ARG_IMAGE, image);
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PdfConfiguration getConfiguration() {
        PdfConfiguration configuration = requireArguments().getParcelable(ARG_CONFIGURATION);
        return configuration != null ? configuration : new PdfConfiguration(new Bundle());
    }

    /** The per-type annotation configurations: the stand-in keeps none. */
    public com.pspdfkit.annotations.configuration.AnnotationConfigurationRegistry getAnnotationConfiguration() {
        return annotationConfiguration;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageIndex = savedInstanceState.getInt(STATE_PAGE_INDEX);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        pageView = new PageView(inflater.getContext());
        return pageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (document != null) {
            return;
        }
        Uri uri = requireArguments().getParcelable(ARG_URI);
        try {
            document = requireArguments().getBoolean(ARG_IMAGE)
                    ? PdfDocumentLoader.openImageDocument(requireContext(), uri)
                    : PdfDocumentLoader.openDocument(requireContext(), uri);
        } catch (RuntimeException e) {
            for (DocumentListener listener : new ArrayList<>(listeners)) {
                listener.onDocumentLoadFailed(e);
            }
            return;
        }
        pageIndex = Math.max(0, Math.min(pageIndex, document.getPageCount() - 1));
        for (DocumentListener listener : new ArrayList<>(listeners)) {
            listener.onDocumentLoaded(document);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE_INDEX, pageIndex);
    }

    /** The open document, or null before it is loaded. */
    @Nullable
    public PdfDocument getDocument() {
        return document;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        int count = document == null ? Integer.MAX_VALUE : document.getPageCount();
        if (pageIndex < 0 || pageIndex >= count) {
            throw new IllegalArgumentException("No page " + pageIndex);
        }
        this.pageIndex = pageIndex;
        if (pageView != null) {
            pageView.invalidate();
        }
        if (document != null) {
            for (DocumentListener listener : new ArrayList<>(listeners)) {
                listener.onPageChanged(document, pageIndex);
            }
        }
    }

    /** The part of the page that is visible: here always the whole page. */
    public void getVisiblePdfRect(RectF targetRect, int pageIndex) {
        if (document == null) {
            targetRect.setEmpty();
            return;
        }
        Size size = document.getPageSize(pageIndex);
        targetRect.set(0f, 0f, size.width, size.height);
    }

    public void addDocumentListener(DocumentListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDocumentListener(DocumentListener listener) {
        listeners.remove(listener);
    }

    /** Adds the annotation to its page of the open document. */
    public void addAnnotationToPage(Annotation annotation, boolean selectAnnotation) {
        if (document == null) {
            throw new IllegalStateException("No document loaded");
        }
        document.getAnnotationProvider().addAnnotationToPage(annotation);
        notifyAnnotationHasChanged(annotation);
    }

    public void notifyAnnotationHasChanged(Annotation annotation) {
        if (pageView != null) {
            pageView.invalidate();
        }
    }

    /**
     * Taps on the page add annotations of the tool's type until the mode is left. The tool must be
     * enabled by the configuration, with annotation editing on.
     */
    public void enterAnnotationCreationMode(AnnotationTool tool) {
        PdfConfiguration configuration = getConfiguration();
        if (!configuration.isAnnotationEditingEnabled() || !configuration.getEnabledAnnotationTools().contains(tool)) {
            throw new IllegalStateException("Annotation tool " + tool + " is not enabled");
        }
        creationTool = tool;
    }

    public void exitCurrentlyActiveMode() {
        creationTool = null;
    }

    /** The tool of the creation mode, or null outside it. */
    @Nullable
    public AnnotationTool getActiveAnnotationTool() {
        return creationTool;
    }

    // Members the measurement undo executor and the property inspector helper call.
    /** The editor of the document's measurement configurations: none here. */
    @Nullable
    public com.pspdfkit.annotations.measurements.MeasurementValueConfigurationEditor getMeasurementValueConfigurationEditor() {
        return null;
    }

    /** The zoom of a page: pages are not zoomed here. */
    public float getZoomScale(int pageIndex) {
        return 1f;
    }

    /** Maps page points to view points: the identity here. */
    public com.pspdfkit.ui.projection.ViewProjection getViewProjection() {
        return new com.pspdfkit.ui.projection.ViewProjection() {
            @Override
            public android.graphics.Matrix getPageToViewTransformation(int pageIndex, @Nullable android.graphics.Matrix reuse) {
                android.graphics.Matrix matrix = reuse != null ? reuse : new android.graphics.Matrix();
                matrix.reset();
                return matrix;
            }
        };
    }

    /**
     * Every tool gives the same red-stroked square, sized from the page width: a 600-point-wide
     * page gives half = 30, so a 60-point square. The SDK instead applies each tool's own defaults
     * and gestures.
     */
    private void createAnnotation(PointF point) {
        Size size = document.getPageSize(pageIndex);
        float half = size.width / 20f;
        try {
            JSONObject json = new JSONObject();
            json.put("v", 1);
            json.put("type", creationTool.toAnnotationType().getJsonType());
            json.put("pageIndex", pageIndex);
            json.put("name", java.util.UUID.randomUUID().toString());
            JSONArray bbox = new JSONArray();
            bbox.put((double) (point.x - half));
            bbox.put((double) (point.y - half));
            bbox.put((double) (2 * half));
            bbox.put((double) (2 * half));
            json.put("bbox", bbox);
            json.put("strokeColor", "#FF0000");
            if (creationTool.toAnnotationType() == AnnotationType.FREETEXT) {
                json.put("text", "");
            }
            addAnnotationToPage(Annotation.fromInstantJson(json), true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The current page as a blank sheet, scaled to fit, with the boxes of its annotations. */
    private final class PageView extends View {
        private final Paint sheet = new Paint();
        private final Paint box = new Paint();

        PageView(Context context) {
            super(context);
            setBackgroundColor(Color.LTGRAY);
            sheet.setColor(Color.WHITE);
            box.setStyle(Paint.Style.STROKE);
            box.setStrokeWidth(2f);
        }

        private float scale() {
            Size size = document.getPageSize(pageIndex);
            return Math.min(getWidth() / size.width, getHeight() / size.height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (document == null || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            float scale = scale();
            Size size = document.getPageSize(pageIndex);
            canvas.drawRect(0, 0, size.width * scale, size.height * scale, sheet);
            for (Annotation annotation : document.getAnnotationProvider().getAnnotations(pageIndex)) {
                RectF r = annotation.getBoundingBox();
                box.setColor(annotation.getColor());
                canvas.drawRect(r.left * scale, r.top * scale, r.right * scale, r.bottom * scale, box);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (document == null) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                return true;
            }
            if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                return false;
            }
            float scale = getWidth() == 0 || getHeight() == 0 ? 1f : scale();
            PointF point = new PointF(event.getX() / scale, event.getY() / scale);
            if (creationTool != null) {
                createAnnotation(point);
                return true;
            }
            Annotation clicked = null;
            for (Annotation annotation : document.getAnnotationProvider().getAnnotations(pageIndex)) {
                if (annotation.getBoundingBox().contains(point.x, point.y)) {
                    clicked = annotation;
                }
            }
            boolean handled = false;
            for (DocumentListener listener : new ArrayList<>(listeners)) {
                handled |= listener.onPageClick(document, pageIndex, event, point, clicked);
            }
            if (!handled) {
                performClick();
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }

    // Where the signature dialogs keep saved signatures; none is set here
    @Nullable
    public com.pspdfkit.signatures.storage.SignatureStorage getSignatureStorage() {
        return null;
    }

    // The selection and scroll listeners the Compose fragment registers (kept; the
    // stand-in selects and scrolls nothing, so none is told anything)
    private final List<com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationSelectedListener>
            annotationSelectedListeners = new ArrayList<>();
    private final List<com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationDeselectedListener>
            annotationDeselectedListeners = new ArrayList<>();
    private final List<com.pspdfkit.listeners.scrolling.DocumentScrollListener> documentScrollListeners =
            new ArrayList<>();

    public void addOnAnnotationSelectedListener(
            com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationSelectedListener listener) {
        annotationSelectedListeners.add(listener);
    }

    public void addOnAnnotationDeselectedListener(
            com.pspdfkit.ui.special_mode.manager.AnnotationManager.OnAnnotationDeselectedListener listener) {
        annotationDeselectedListeners.add(listener);
    }

    public void addDocumentScrollListener(com.pspdfkit.listeners.scrolling.DocumentScrollListener listener) {
        documentScrollListeners.add(listener);
    }
}
