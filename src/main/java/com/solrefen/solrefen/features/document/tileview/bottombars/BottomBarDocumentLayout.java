/*
 * Inflates the document bottom bar as a vertical stack holding a viewer widget, an editor widget
 * and the editor's layout, and hands them to callers through getters. Swipe gestures are passed on
 * to the editor widget, which decides whether to consume them.
 */
package com.solrefen.solrefen.features.document.tileview.bottombars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solrefen.solrefen.R;
import com.solrefen.solrefen.features.document.tileview.bottombars.editor.BottomBarDocumentEditorWidget;
import com.solrefen.solrefen.features.document.tileview.bottombars.viewer.BottomBarDocumentViewerWidget;
import com.solrefen.solrefen.views.SwipeGestureListener;

public class BottomBarDocumentLayout extends LinearLayout {

    protected String logTag = "BottomBarDocumentWidget";
    BottomBarDocumentViewerWidget viewerWidget;
    BottomBarDocumentEditorWidget editorWidget;
    View editorLayout;

    public BottomBarDocumentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Orientation is set before inflating so the inflated children stack vertically; each lookup
     * returns null if the inflated layout has no view with that id.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        View v = inflate(context, R.layout.tile_bottom_bar_document_layout, this);
        viewerWidget = v.findViewById(R.id.bottom_bar_document_view_mode_widget);
        editorWidget = v.findViewById(R.id.bottom_bar_document_editor_widget);
        editorLayout = v.findViewById(R.id.bottom_bar_document_edit_mode_layout);
    }

    /**
     * Returns true only when the editor widget used the swipe to show or hide its menu container.
     */
    public boolean handleKeyEvent(SwipeGestureListener.GestureSwipeDirection key) {
        return editorWidget.handleKeyEvent(key);
    }

    public View getBottomBarDocumentEditorLayout() {
        return editorLayout;
    }

    public BottomBarDocumentEditorWidget getBottomBarDocumentEditorWidget() {
        return editorWidget;
    }

    public BottomBarDocumentViewerWidget getBottomBarDocumentViewerWidget() {
        return viewerWidget;
    }

    /**
     * Falls back to the runtime class's simple name if the field has been set to null.
     */
    public String getLogTag() {
        if (logTag == null) {
            logTag = this.getClass().getSimpleName();
        }
        return logTag;
    }
}
