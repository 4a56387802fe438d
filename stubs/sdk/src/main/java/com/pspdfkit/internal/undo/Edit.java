package com.pspdfkit.internal.undo;

/**
 * Stand-in for the PDF SDK's internal Edit (the SDK is not served by any registry): the marker of
 * an undoable edit.
 */
public interface Edit {
}
