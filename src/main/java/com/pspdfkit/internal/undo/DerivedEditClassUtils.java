package com.pspdfkit.internal.undo;

public final class DerivedEditClassUtils {
    /** Default check: an executor does not handle classes derived from its edit class. */
    public static boolean canHandleDerivedEditClass(UndoExecutor<?> undoExecutor, Class<? extends Edit> cls) {
        return false;
    }
}
