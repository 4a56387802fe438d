/*
 * Template base for undo executors, bound to one edit class and an optional listener. The public
 * undo and redo methods are final: each runs the subclass's performUndo or performRedo and, only
 * if that returns without throwing, queues a listener notification on the main-thread scheduler.
 * Subclasses supply the two perform methods plus canUndo and canRedo.
 */
package com.pspdfkit.internal.undo;

import mainthread.SchedulerProvider;

import com.pspdfkit.internal.utilities.Preconditions;
import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;
import com.pspdfkit.utils.PdfLog;

import io.reactivex.rxjava3.core.Observable;

public abstract class BaseUndoExecutor<T extends Edit> implements UndoExecutor<T> {
    private final String LOG_TAG = "PSPDF.BaseUndoExecutor";
    private final Class<T> editClass;
    private final UndoExecutorListener<? super T> listener;

    public interface UndoExecutorListener<T extends Edit> {
        void onUndoRedo(BaseUndoExecutor<? extends T> baseUndoExecutor, T edit);
    }

    protected BaseUndoExecutor(Class<T> cls) {
        this(cls, null);
    }

    private void notifyListeners(final T edit) {
        final UndoExecutorListener<? super T> undoExecutorListener = this.listener;
        if (undoExecutorListener == null) {
            return;
        }
        // The listener is invoked on the provided scheduler rather than on the calling thread.
        Observable.just(undoExecutorListener).observeOn(SchedulerProvider.mainThread()).subscribe(notifiedListener -> {
            // A listener failure is logged and swallowed. Without this catch it would reach a
            // subscription that has no error handler, and RxJava would route it to its global
            // error handler.
            try {
                notifiedListener.onUndoRedo(this, edit);
            } catch (Exception e) {
                PdfLog.e(LOG_TAG, e, "UndoExecutorListener listener threw unexpected exception", new Object[0]);
            }
        });
    }

    /**
     * Delegates to DerivedEditClassUtils, which as shown returns false for every class.
     */
    @Override
    public <E extends T> boolean canHandleDerivedEditClass(Class<E> cls) {
        return DerivedEditClassUtils.canHandleDerivedEditClass(this, cls);
    }

    @Override
    public final Class<T> getEditClass() {
        return this.editClass;
    }

    @Override
    public final void redo(T edit) throws RedoEditFailedException {
        performRedo(edit);
        notifyListeners(edit);
    }

    protected abstract void performRedo(T edit) throws RedoEditFailedException;

    protected abstract void performUndo(T edit) throws UndoEditFailedException;

    @Override
    public final void undo(T edit) throws UndoEditFailedException {
        performUndo(edit);
        notifyListeners(edit);
    }

    /**
     * The edit class must be non-null. A null listener is allowed and makes notifyListeners return
     * early.
     */
    protected BaseUndoExecutor(Class<T> cls, UndoExecutorListener<? super T> undoExecutorListener) {
        Preconditions.requireArgumentNotNull(cls, "editClass");
        this.editClass = cls;
        this.listener = undoExecutorListener;
    }
}
