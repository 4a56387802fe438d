/*
 * Receives drawing data keyed by document, plus a separate completion signal, from a drawing load.
 */
package com.solrefen.solrefen.repository.ktrepositories;

import com.solrefen.solrefen.features.note.addnote.DocumentVM;
import com.solrefen.solrefen.features.note.addnote.DrawingData;

import java.util.Map;

public interface DrawingCallback {
    void onComplete();
    void onDrawingsLoaded(Map<DocumentVM, DrawingData> drawingDataMap);
}
