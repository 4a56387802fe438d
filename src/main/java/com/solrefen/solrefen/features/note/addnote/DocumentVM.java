/*
 * Holds one attached document tile: its id, local tile path, upload flag, rotation, and preload
 * state. Equality and hashing use only documentId, so two objects with the same id are
 * interchangeable in sets and as map keys.
 */
package com.solrefen.solrefen.features.note.addnote;

import androidx.annotation.Nullable;

import org.parceler.Parcel;

@Parcel
public class DocumentVM {
    /**
     * TAG is a mutable field that is parcelled like the data fields, so it can come back from a
     * parcel as null.
     */
    protected String TAG = "DocumentVM";
    public String documentId;
    public String tilePath;
    public boolean uploadProgress;
    public int rotateAngle;
    public String preloadStatus = null;
    public boolean shouldShowPreloadProgress = false;

    public DocumentVM() {

    }

    /**
     * preloadStatus and shouldShowPreloadProgress keep their null and false defaults on this path.
     */
    public DocumentVM(String documentId, String tilePath, boolean uploadProgress, int rotateAngle) {
        this.documentId = documentId;
        this.tilePath = tilePath;
        this.uploadProgress = uploadProgress;
        this.rotateAngle = rotateAngle;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only documentId is compared, and it must be non-null, since equals and hashCode call it
        // directly.
        return obj != null && obj instanceof DocumentVM && documentId.equals(((DocumentVM) obj).documentId);
    }

    @Override
    public int hashCode() {
        return documentId.hashCode();
    }

    public String getLogTag() {
        // Falls back to the runtime class name when TAG is null, for example after a parcel
        // restored a null tag.
        if (TAG == null) TAG = this.getClass().getSimpleName();
        return TAG;
    }
}
