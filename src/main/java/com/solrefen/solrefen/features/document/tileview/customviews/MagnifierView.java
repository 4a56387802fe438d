/*
 * Shows a magnified window onto another view. The inflated layout nests a CloneView inside
 * vertical and horizontal scroll views, and the clone draws its source at 1.5 times size.
 * updateMagnifier scrolls both views so that a given point sits in the middle, then notifies the
 * listener. setCloneSize must be given the source's size so the clone's layout matches that scale.
 */
package com.solrefen.solrefen.features.document.tileview.customviews;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.solrefen.solrefen.R;

public class MagnifierView extends GridLayout {
    ScrollView scrollView;
    HorizontalScrollView horizontalScrollView;
    CloneView cloneView;
    private MagnifierListener listener;

    public MagnifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.layout_magnifier, this);
        scrollView = root.findViewById(R.id.clone_scrollView);
        horizontalScrollView = root.findViewById(R.id.clone_horizontal_scrollView);
        cloneView = root.findViewById(R.id.clone_view);
    }

    private void scrollToPoint(PointF magnifyPoint) {
        // Scales the caller's PointF in place, so the caller sees the enlarged values afterwards.
        // Example: point (200,100) in a 300x200 magnifier becomes (300,150), scrolling to y = 150
        // - 100 = 50 and x = 300 - 150 = 150.
        magnifyPoint.x *= 1.5f;
        magnifyPoint.y *= 1.5f;
        scrollView.scrollTo(0, (int) magnifyPoint.y - getHeight() / 2);
        horizontalScrollView.scrollTo((int) magnifyPoint.x - getWidth() / 2, 0);
    }

    public void setCloneSize(int width, int height) {
        // The cast needs the clone view's parent in the inflated layout to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cloneView.getLayoutParams();
        params.width = (int) (width * 1.5f);
        params.height = (int) (height * 1.5f);
        cloneView.setLayoutParams(params);
    }

    public void refreshClone() {
        cloneView.invalidate();
    }

    public void updateMagnifier(PointF magnifyPoint) {
        scrollToPoint(magnifyPoint);
        if (listener != null) {
            listener.onMagnifierChanged();
        }
    }

    public String getLogTag() {
        return "MagnifierView";
    }

    public void setListener(MagnifierListener listener) {
        this.listener = listener;
    }

    public void setViewToClone(View mainContainer) {
        cloneView.setViewToClone(mainContainer);
    }

    public interface MagnifierListener {

        void onMagnifierChanged();
    }
}
