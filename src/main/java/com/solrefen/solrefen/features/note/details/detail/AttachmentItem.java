/*
 * Immutable holder for one attachment: a key, a label, a MIME type and a content Uri, all set once
 * by the constructor.
 */
package com.solrefen.solrefen.features.note.details.detail;

import android.net.Uri;

public final class AttachmentItem {
    public final String key;
    public final String label;
    public final String mimeType;
    public final Uri uri;

    public AttachmentItem(String key, String label, String mimeType, Uri uri) {
        this.key = key;
        this.label = label;
        this.mimeType = mimeType;
        this.uri = uri;
    }
}
