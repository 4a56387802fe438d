/*
 * Groups child indicators built by the subclass, registers this drawable as each child's callback,
 * and forwards drawing, bounds, color and start/stop to them. Drawing runs the inherited draw and
 * then each child in turn. The canvas state is saved and restored around every child, so one
 * child's transforms do not carry into the next.
 */
package app.ui.progress;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import app.ui.util.AnimatorUtils;

public abstract class ContainerDrawable extends Indicator {
    private Indicator[] children;

    private int color;

    public ContainerDrawable() {
        // createChildren is called from this constructor, so it runs before the subclass's own
        // field initialisers have run.
        children = createChildren();
        attachCallbacks();

        setChildren(children);
    }

    private void attachCallbacks() {
        if (children != null) {
            for (Indicator child : children) {
                child.setCallback(this);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawChildren(canvas);
    }

    public void drawChildren(Canvas canvas) {
        if (children != null) {
            for (Indicator child : children) {
                // Restoring to the saved count discards any transform a child left on the canvas.
                int count = canvas.save();
                child.draw(canvas);
                canvas.restoreToCount(count);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }

    @Override
    public boolean isRunning() {
        // Children are checked first, and the inherited state is consulted only when no child is
        // running.
        return AnimatorUtils.anyRunning(children) || super.isRunning();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Requires createChildren to have returned an array. Every child receives the same full
        // bounds.
        for (Indicator child : children) {
            child.setBounds(bounds);
        }
    }

    public abstract Indicator[] createChildren();

    @Override
    public ValueAnimator createAnimator(){
       // The container supplies no animator of its own; motion comes from the children started in
       // start().
       return null;
    }

    public void setChildren(Indicator... children) {
    }

    public Indicator getChild(int index) {
        if (children == null) {
            return null;
        }
        // The index must lie in 0..getChildCount()-1, otherwise the array access throws.
        return children[index];
    }

    public int getChildCount() {
        return (children == null) ? 0 : children.length;
    }

    @Override
    public void start() {
        super.start();
        AnimatorUtils.startAll(children);
    }

    @Override
    public void stop() {
        super.stop();
        AnimatorUtils.stopAll(children);
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        // Every child receives the same color, and getColor returns the stored value rather than a
        // child's.
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).setColor(color);
        }
    }
}
