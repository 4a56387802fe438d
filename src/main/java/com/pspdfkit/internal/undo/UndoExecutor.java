/*
 * Contract for reverting and reapplying edits of one type; canUndo and canRedo report per edit
 * whether undo or redo applies, and those throw on failure.
 */
package com.pspdfkit.internal.undo;

import com.pspdfkit.undo.exceptions.RedoEditFailedException;
import com.pspdfkit.undo.exceptions.UndoEditFailedException;

public interface UndoExecutor<E extends Edit> {
    <T extends E> boolean canHandleDerivedEditClass(Class<T> cls);

    boolean canRedo(E edit);

    boolean canUndo(E edit);

    Class<? extends Edit> getEditClass();

    void redo(E edit) throws RedoEditFailedException;

    void undo(E edit) throws UndoEditFailedException;
}
